/*
 * Links a numbered distribution point to a Department and to a Customer, each held in its own
 * field with its own setter. Nothing here checks that the department belongs to that customer.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A consumption (distribution) point of a customer's department, where pool items are delivered and used.
 */
public class DistributionPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Department department;
	private long distributionPointNumber;
	private String description;
	private Customer customer;

	public DistributionPoint() {
	}

	/**
	 * Only the ID is set; number 0 and null department, description and customer.
	 */
	public DistributionPoint(long id) {
		setID(id);
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public long getDistributionPointNumber() {
		return distributionPointNumber;
	}

	public void setDistributionPointNumber(long distributionPointNumber) {
		this.distributionPointNumber = distributionPointNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Returns the description alone, so a point without one yields null instead of text, and the
	 * number never shows.
	 */
	@Override
	public String toString() {
		return description;
	}
}
