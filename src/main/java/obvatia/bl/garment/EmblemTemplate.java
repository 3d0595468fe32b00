package obvatia.bl.garment;

import obvatia.bl.POCodeDescription;
import obvatia.bl.customer.Customer;

/**
 * A set of emblems put on the customer's garments.
 */
public class EmblemTemplate extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
