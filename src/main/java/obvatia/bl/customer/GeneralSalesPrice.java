/*
 * A GenericPrice for a product, a size definition and a size billing group, with no customer
 * attached. It carries the same three references as CustomerReplacementPrice, minus that class's
 * customer ID.
 */
package obvatia.bl.customer;

import obvatia.bl.product.Product;
import obvatia.bl.product.SizeBillingGroup;
import obvatia.bl.product.SizeDefinition;

/**
 * A sales price of a general price list, per volume and size billing group.
 */
public class GeneralSalesPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Product product;
	private SizeDefinition sizeDefinition;
	/**
	 * Starts null. Nothing here checks that it fits the size definition.
	 */
	private SizeBillingGroup sizeBillingGroup;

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
