/*
 * A code-and-description record with a default flag; the long constructor sets only the inherited
 * ID and leaves the flag false.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class CommunicationMethod extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	public CommunicationMethod() {
	}

	public CommunicationMethod(long id) {
		setID(id);
	}

	private boolean defaultValue;

	/**
	 * The method a new customer gets.
	 */
	public boolean isDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(boolean defaultValue) {
		this.defaultValue = defaultValue;
	}
}
