/*
 * Adds one link to the generic price, an entry of the customer's product list. The minimum
 * residual value therefore belongs to that list line as a whole.
 */
package obvatia.bl.billing;

import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.ProductListPerCustomer;

/**
 * The minimum residual value charged for a product of a customer.
 */
public class CustomerMinResValueAmount extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private ProductListPerCustomer productListPerCustomer;

	public ProductListPerCustomer getProductListPerCustomer() {
		return productListPerCustomer;
	}

	public void setProductListPerCustomer(ProductListPerCustomer productListPerCustomer) {
		this.productListPerCustomer = productListPerCustomer;
	}
}
