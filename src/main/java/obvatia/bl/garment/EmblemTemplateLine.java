/*
 * Links an emblem template line to a customer, stored as a bare ID, and to product and size
 * objects. It uses plain accessors and checks nothing.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * An emblem of an emblem template, on a product and size.
 */
public class EmblemTemplateLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds a long ID rather than a Customer object; it stays 0 until it is set.
	 */
	private long customerID;
	private Product product;
	private SizeDefinition sizeDefinition;

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}
}
