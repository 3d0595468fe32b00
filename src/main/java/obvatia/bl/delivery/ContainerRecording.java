/*
 * Pairs a customer with a ContainerType and an int quantity; nothing here keeps the quantity
 * non-negative or limits a customer to one record per type.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * The containers of a type kept at a customer.
 */
public class ContainerRecording extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private ContainerType containerType;
	/**
	 * 0 until set.
	 */
	private int quantity;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public ContainerType getContainerType() {
		return containerType;
	}

	public void setContainerType(ContainerType containerType) {
		this.containerType = containerType;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
