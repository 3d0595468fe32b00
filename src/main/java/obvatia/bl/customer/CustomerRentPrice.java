package obvatia.bl.customer;

/**
 * The rent price of a product of a customer, per invoice frequency (10 weekly, 40 four-weekly, 110 monthly).
 */
public class CustomerRentPrice extends GenericRentPrice {

	private static final long serialVersionUID = 1L;

	private ProductListPerCustomer productListPerCustomer;
	private int invoiceFrequencyNumber;

	public ProductListPerCustomer getProductListPerCustomer() {
		return productListPerCustomer;
	}

	public void setProductListPerCustomer(ProductListPerCustomer productListPerCustomer) {
		this.productListPerCustomer = productListPerCustomer;
	}

	public int getInvoiceFrequencyNumber() {
		return invoiceFrequencyNumber;
	}

	public void setInvoiceFrequencyNumber(int invoiceFrequencyNumber) {
		this.invoiceFrequencyNumber = invoiceFrequencyNumber;
	}
}
