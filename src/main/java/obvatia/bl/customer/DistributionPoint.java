package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A place of a department of the customer where articles are distributed.
 */
public class DistributionPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;
	private Department department;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	@Override
	public String toString() {
		return description;
	}
}
