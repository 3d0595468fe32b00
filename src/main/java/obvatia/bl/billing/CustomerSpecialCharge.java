/*
 * A special charge whose code and description come from its parent class. It is bound to one
 * customer, with an amount for that customer, and both fields are stored unchecked.
 */
package obvatia.bl.billing;

import obvatia.bl.customer.Customer;

public class CustomerSpecialCharge extends SpecialCharge {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private double amount;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
