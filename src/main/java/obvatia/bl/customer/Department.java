/*
 * Holds a numbered department of a customer with a description and a bulk-delivery flag; the ID
 * constructor builds one that carries only its ID, with every other field at its default.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A department of a customer.
 */
public class Department extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long number;
	private String description;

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

	private Customer customer;

	public Department() {
	}

	/**
	 * Only the ID is set: number 0, null description and customer, and bulk delivery false.
	 */
	public Department(long id) {
		setID(id);
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	/**
	 * False for a new department until set.
	 */
	private boolean bulkDelivery;

	/**
	 * The department receives the customer's bulk deliveries.
	 */
	public boolean isBulkDelivery() {
		return bulkDelivery;
	}

	public void setBulkDelivery(boolean bulkDelivery) {
		this.bulkDelivery = bulkDelivery;
	}
}
