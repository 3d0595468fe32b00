package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

/**
 * An activity of a customer that gets its own invoice; one of them may carry the charges not related to an activity.
 */
public class CustomerActivity extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private boolean includeNotActivityRelCharges;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public boolean isIncludeNotActivityRelCharges() {
		return includeNotActivityRelCharges;
	}

	public void setIncludeNotActivityRelCharges(boolean includeNotActivityRelCharges) {
		this.includeNotActivityRelCharges = includeNotActivityRelCharges;
	}
}
