/*
 * Extends the generic price with the three links that place an image care price: customer, product
 * and size definition. The price values come from GenericPrice. Each link is null until its setter
 * runs.
 */
package obvatia.bl.billing;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * The image care (insurance) price of a product of a customer.
 */
public class CustomerImageCarePrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Product product;
	/**
	 * Allows one product to carry different image care prices per size.
	 */
	private SizeDefinition sizeDefinition;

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
}
