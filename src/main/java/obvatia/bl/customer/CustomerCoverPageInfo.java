/*
 * Keeps the name, attention line and address of a cover page as plain properties on a
 * PersistentObject, with no logic between them.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The address printed on the cover page of a customer's invoices.
 */
public class CustomerCoverPageInfo extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The attention line printed with the name. Like every field here, it is null until set.
	 */
	private String attention;
	private Address address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
}
