package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The check whether a delivery to the customer is worth the trip: at least so many pieces or so much value.
 */
public class CustomerEfficiencyCheck extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private boolean active;
	private int minimumPieces;
	private double minimumValue;

	public CustomerEfficiencyCheck() {
	}

	public CustomerEfficiencyCheck(long id) {
		setID(id);
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getMinimumPieces() {
		return minimumPieces;
	}

	public void setMinimumPieces(int minimumPieces) {
		this.minimumPieces = minimumPieces;
	}

	public double getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(double minimumValue) {
		this.minimumValue = minimumValue;
	}
}
