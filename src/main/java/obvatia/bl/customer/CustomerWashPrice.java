package obvatia.bl.customer;

/**
 * A price per wash of a product on a customer's product list. Price type 1: laundry's own goods (LOG), 2: customer's
 * own goods (COG).
 */
public class CustomerWashPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private ProductListPerCustomer productListPerCustomer;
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
