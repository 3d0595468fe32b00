package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;

/**
 * A line of a delivery note: the amount of a product delivered.
 */
public class PackingNoteLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Product product;
	private int deliveredAmount;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public int getDeliveredAmount() {
		return deliveredAmount;
	}

	public void setDeliveredAmount(int deliveredAmount) {
		this.deliveredAmount = deliveredAmount;
	}
}
