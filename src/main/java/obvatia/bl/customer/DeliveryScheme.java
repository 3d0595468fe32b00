package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

/**
 * A delivery scheme of a customer: which route stops deliver what.
 */
public class DeliveryScheme extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private boolean active = true;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
