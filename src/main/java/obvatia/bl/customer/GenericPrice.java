package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.ProductSize;

/**
 * A price of a product size.
 */
public class GenericPrice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private ProductSize productSize;
	private boolean lastActiveDefinedPrice;

	public ProductSize getProductSize() {
		return productSize;
	}

	public void setProductSize(ProductSize productSize) {
		this.productSize = productSize;
	}

	public boolean isLastActiveDefinedPrice() {
		return lastActiveDefinedPrice;
	}

	public void setLastActiveDefinedPrice(boolean lastActiveDefinedPrice) {
		this.lastActiveDefinedPrice = lastActiveDefinedPrice;
	}
}
