/*
 * Ties a customer to a rented product, together with its size definition and finishing method.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A product a customer rents for residents.
 */
public class ResidentialRent extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Product product;
	/**
	 * Typed as SizeDefinition, so it can also hold a ProductSize, which extends it; this class
	 * gives it only a getter.
	 */
	private SizeDefinition sizedefinition;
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

	public SizeDefinition getSizedefinition() {
		return sizedefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}
}
