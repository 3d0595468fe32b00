/*
 * Extends GenericPrice with a customer, a SpecialCharge, a CustomerSpecialCharge link and minimum
 * and maximum amounts, each filled in through its own setter; only the customer has a getter here,
 * and the class adds no logic to the inherited price.
 */
package obvatia.bl.customer;

import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.SpecialCharge;

/**
 * The price of a special charge of a customer, with its minimum and maximum amount (-999: none).
 */
public class CustomerSpecialChargePrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private CustomerSpecialCharge customerSpecialCharge;
	private Customer customer;
	private SpecialCharge specialCharge;
	/**
	 * Both bounds start at 0 when never set; the -999 "none" marker is stored only when a caller
	 * sets it.
	 */
	private double minimumAmount;
	private double maximumAmount;

	public void setCustomerSpecialCharge(CustomerSpecialCharge customerSpecialCharge) {
		this.customerSpecialCharge = customerSpecialCharge;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setSpecialCharge(SpecialCharge specialCharge) {
		this.specialCharge = specialCharge;
	}

	public void setMinimumAmount(double minimumAmount) {
		this.minimumAmount = minimumAmount;
	}

	public void setMaximumAmount(double maximumAmount) {
		this.maximumAmount = maximumAmount;
	}
}
