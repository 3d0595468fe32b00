/*
 * Records one date on which a customer is not served, with a free-text description, as plain
 * persistent fields.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * A day on which the customer is not served.
 */
public class CustomerNonBusinessDay extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	/**
	 * A java.sql.Date meant for a SQL DATE value. Nothing here stops two records for the same
	 * customer and date.
	 */
	private Date date;
	private String description;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
