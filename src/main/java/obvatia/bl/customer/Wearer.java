package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A person of a customer's department who wears the garments rented for him.
 */
public class Wearer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long number;
	private String name;
	private Department department;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
}
