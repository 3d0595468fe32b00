/*
 * Extends GenericPrice with four references that together identify what the price applies to:
 * customer, product, size definition and finishing method. It has only accessors and no logic.
 */
package obvatia.bl.customer;

import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * The residential rent price of a product of a customer.
 */
public class CustomerResidentialRentPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Product product;
	private SizeDefinition sizeDefinition;
	/**
	 * Stored alongside product and size, so the same product and size can carry a different price
	 * per finishing method. Each of the four references is null until set.
	 */
	private FinishingMethod finishingMethod;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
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

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}
}
