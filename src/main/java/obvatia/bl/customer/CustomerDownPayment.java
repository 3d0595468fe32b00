/*
 * Records a single down payment by a customer: its date, amount and description, with a link back
 * to the customer.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * A PersistentObject whose fields are set and read only through plain accessors. No rule ties the
 * amount to the date or the customer.
 */
public class CustomerDownPayment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Date paymentDate;
	/**
	 * Neither the sign nor the size of the amount is checked, and it is 0.0 until set.
	 */
	private double amount;
	private String description;

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
