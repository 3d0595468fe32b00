/*
 * A web portal user belonging to a customer, with a user name, a name, an email and an active
 * flag; the class only stores these values and checks none of them.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class WebPortalUser extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private String userName;
	private String name;
	private String email;
	/**
	 * A new user starts active until setActive(false) is called.
	 */
	private boolean active = true;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
