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

	public Department() {
	}

	public Department(long id) {
		setID(id);
	}
}
