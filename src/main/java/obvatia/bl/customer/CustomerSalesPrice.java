/*
 * Extends GenericPrice with the customer, product, size definition and size billing group that a
 * sales price is stored against. It has only accessors and no logic.
 */
package obvatia.bl.customer;

import obvatia.bl.product.Product;
import obvatia.bl.product.SizeBillingGroup;
import obvatia.bl.product.SizeDefinition;

/**
 * The price of a product sold to a customer, per volume.
 */
public class CustomerSalesPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as a raw ID rather than a Customer reference, unlike the other price classes, so
	 * getting the customer object needs a separate lookup. It is 0 until set.
	 */
	private long customerID;
	private Product product;
	private SizeDefinition sizeDefinition;
	/**
	 * Kept next to sizeDefinition. The class does not decide which of the two a price uses, and
	 * both may be null.
	 */
	private SizeBillingGroup sizeBillingGroup;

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

	public SizeBillingGroup getSizeBillingGroup() {
		return sizeBillingGroup;
	}

	public void setSizeBillingGroup(SizeBillingGroup sizeBillingGroup) {
		this.sizeBillingGroup = sizeBillingGroup;
	}
}
