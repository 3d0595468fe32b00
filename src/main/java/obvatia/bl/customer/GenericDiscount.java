package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A discount in percent on a price.
 */
public class GenericDiscount extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private double discount;

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
