/*
 * Plain persistent record: a GenericPrice subclass that adds the customer, product, size
 * definition and price component a price is stored against. It has no logic, so each getter
 * returns exactly what its setter stored, and nothing is validated.
 */
package obvatia.bl.customer;

import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A budget protection price of a product of a customer, per price component.
 */
public class CustomerBgProtectionPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Product product;
	private SizeDefinition sizeDefinition;
	/**
	 * An int code that is 0 until set. This class does not define which components exist, so every
	 * reader and writer must use the same numbering.
	 */
	private int priceComponent;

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

	public int getPriceComponent() {
		return priceComponent;
	}

	public void setPriceComponent(int priceComponent) {
		this.priceComponent = priceComponent;
	}
}
