/*
 * Links a GenericPrice to a customer and a ReasonCode. Both are plain references with no logic
 * around them.
 */
package obvatia.bl.customer;

import obvatia.bl.garment.ReasonCode;

/**
 * The preparation charge of a customer.
 */
public class CustomerPrepCharge extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	/**
	 * Null until set. The class does not check it.
	 */
	private ReasonCode reasonCode;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}
}
