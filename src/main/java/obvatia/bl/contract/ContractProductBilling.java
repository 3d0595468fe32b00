package obvatia.bl.contract;

import obvatia.bl.customer.GenericDiscount;
import obvatia.bl.customer.ProductListPerCustomer;

/**
 * The billing of a product of a contract: its prices and the discounts on its wash and rent price.
 */
public class ContractProductBilling extends ProductListPerCustomer {

	private static final long serialVersionUID = 1L;

	private Contract contract;

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	private final GenericDiscount washDiscount = new GenericDiscount();
	private final GenericDiscount rentDiscount = new GenericDiscount();

	public GenericDiscount getDiscount(int priceType) {
		return priceType == 2 ? rentDiscount : washDiscount;
	}
}
