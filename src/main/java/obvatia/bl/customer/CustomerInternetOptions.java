/*
 * Keeps a customer's web portal switches as plain boolean properties on a PersistentObject,
 * together with the customer they belong to.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The web portal options of a customer, with its My Uniform Assistant settings.
 */
public class CustomerInternetOptions extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	/**
	 * Both flags default to false, so a new record allows neither ordering nor size changes until
	 * they are set. The two flags are independent, and neither implies the other.
	 */
	private boolean muaOrderAllowed;
	private boolean muaSizeChangeAllowed;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public boolean isMuaOrderAllowed() {
		return muaOrderAllowed;
	}

	public void setMuaOrderAllowed(boolean muaOrderAllowed) {
		this.muaOrderAllowed = muaOrderAllowed;
	}

	public boolean isMuaSizeChangeAllowed() {
		return muaSizeChangeAllowed;
	}

	public void setMuaSizeChangeAllowed(boolean muaSizeChangeAllowed) {
		this.muaSizeChangeAllowed = muaSizeChangeAllowed;
	}
}
