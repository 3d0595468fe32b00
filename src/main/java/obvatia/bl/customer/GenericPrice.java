package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.ProductSize;

import java.sql.Date;

/**
 * A price valid from its start date until the next price of the same list starts.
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

	private double price;
	private Date startDate;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
