package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.CustomerRentPrice;
import obvatia.bl.customer.GenericPrice;

/**
 * The rent price field of a product of a contract; its new prices are per the contract's invoice frequency.
 */
public class JGenericContractRentPriceField extends JGenericContractPriceField {

	private static final long serialVersionUID = 1L;

	private long invoiceFrequencyNumber;

	public JGenericContractRentPriceField(DTODialogInfo dialogInfo) {
		super(dialogInfo, 2);
	}

	/**
	 * @param invoiceFrequencyNumber 10 weekly, 40 four-weekly, 110 monthly
	 */
	public void changeRentPriceFrequency(long invoiceFrequencyNumber) {
		this.invoiceFrequencyNumber = invoiceFrequencyNumber;
	}

	@Override
	public GenericPrice createPriceObject() {
		GenericPrice price = super.createPriceObject();
		if (invoiceFrequencyNumber > 0 && price instanceof CustomerRentPrice) {
			((CustomerRentPrice) price).setInvoiceFrequencyNumber((int) invoiceFrequencyNumber);
		}
		return price;
	}
}
