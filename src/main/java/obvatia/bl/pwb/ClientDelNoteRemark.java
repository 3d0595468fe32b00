/*
 * One remark line for a customer, with a sequence number giving its place among that customer's
 * remarks.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A remark printed on the delivery notes of the customer's clients.
 */
public class ClientDelNoteRemark extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain int that is 0 by default; nothing here keeps sequences unique or gap-free per
	 * customer.
	 */
	private int sequence;
	private String remark;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
