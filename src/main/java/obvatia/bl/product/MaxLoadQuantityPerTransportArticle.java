package obvatia.bl.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/**
 * How many pieces of a product a transport article (a cart, a trolley) holds at most in a plant.
 */
public class MaxLoadQuantityPerTransportArticle extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Plant plant;
	private Product product;
	private Product transportArticle;
	private int maxLoadQuantity;

	public Plant getPlant() {
		return plant;
	}

	public Product getProduct() {
		return product;
	}

	public Product getTransportArticle() {
		return transportArticle;
	}

	public int getMaxLoadQuantity() {
		return maxLoadQuantity;
	}
}
