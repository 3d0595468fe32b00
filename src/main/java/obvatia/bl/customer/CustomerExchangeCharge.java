/*
 * Ties a GenericPrice exchange charge to one customer, adding only the customer reference and its
 * accessors.
 */
package obvatia.bl.customer;

public class CustomerExchangeCharge extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
