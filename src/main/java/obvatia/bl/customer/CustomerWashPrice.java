/*
 * Links a wash price to one entry of a customer's product list.
 */
package obvatia.bl.customer;

/**
 * The wash price of a product of a customer.
 */
public class CustomerWashPrice extends GenericWashPrice {

	private static final long serialVersionUID = 1L;

	private ProductListPerCustomer productListPerCustomer;
	/**
	 * This field hides the one in GenericWashPrice; the getter and setter below override the
	 * inherited ones, so calls on a CustomerWashPrice read and write only this copy.
	 */
	private int priceType;

	public ProductListPerCustomer getProductListPerCustomer() {
		return productListPerCustomer;
	}

	public void setProductListPerCustomer(ProductListPerCustomer productListPerCustomer) {
		this.productListPerCustomer = productListPerCustomer;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
}
