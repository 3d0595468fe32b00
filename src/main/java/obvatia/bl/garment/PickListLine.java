package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;

/**
 * A line of a pick list: the quantity of a product in a size to be picked from the stock room, and how much of it
 * is picked.
 */
public class PickListLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Product product;
	private ProductSize size;
	private int quantity;
	private int pickedQuantity;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public ProductSize getSize() {
		return size;
	}

	public void setSize(ProductSize size) {
		this.size = size;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getPickedQuantity() {
		return pickedQuantity;
	}

	public void setPickedQuantity(int pickedQuantity) {
		this.pickedQuantity = pickedQuantity;
	}
}
