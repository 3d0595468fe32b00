package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A distribution point of a customer: the department to which deliveries are made and counted.
 */
public class DistributionPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long distributionPointNumber;
	private String description;
	private Customer customer;
	private Department department;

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

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
}
