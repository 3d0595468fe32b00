/*
 * Holds a numbered delivery place of a customer with a description and an active flag; values are
 * set through plain setters with no checks.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A place at the customer's site where the goods are delivered.
 */
public class DeliveryPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A number of its own, separate from the persistent ID.
	 */
	private long number;
	private String description;
	/**
	 * A new point starts active until setActive(false) is called.
	 */
	private boolean active = true;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
