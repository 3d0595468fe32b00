/*
 * Holds one contact person of a customer as plain fields with getters and setters; toString
 * returns only the name.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class ContactPerson extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A reference back to the owning Customer, null until set; setting it does not add the contact
	 * to that customer.
	 */
	private Customer customer;
	private long contactPersonNumber;
	private String name;
	private String function;
	private String phone;
	private String fax;
	private String email;
	/**
	 * Starts true, so a new contact stays active until setActive(false) is called.
	 */
	private boolean active = true;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public long getContactPersonNumber() {
		return contactPersonNumber;
	}

	public void setContactPersonNumber(long contactPersonNumber) {
		this.contactPersonNumber = contactPersonNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		// Returns the name as it is, so a contact without a name gives null rather than its
		// number.
		return name;
	}
}
