package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * A product with its sizes. Type of merchandise: 1 linen, 2 garment, 3 sales, 4 emblem.
 */
public class Product extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_SALES = 3;
	public static final int TYPE_EMBLEM = 4;

	private ProductGroup productGroup;
	private int typeOfMerchandise;
	private ArrayList<ProductSize> sizes = new ArrayList<>();

	public ProductGroup getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(ProductGroup productGroup) {
		this.productGroup = productGroup;
	}

	public int getTypeOfMerchandise() {
		return typeOfMerchandise;
	}

	public void setTypeOfMerchandise(int typeOfMerchandise) {
		this.typeOfMerchandise = typeOfMerchandise;
	}

	public List<ProductSize> getSizes() {
		return sizes;
	}

	public void setSizes(List<ProductSize> sizes) {
		this.sizes = new ArrayList<>(sizes);
	}

	private boolean active = true;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private UniqueItemService uniqueItemService;
	private int packType;
	private boolean recordPassiveStock;
	private int minQtyToDeliver;
	private int maxQtyToDeliver;

	/**
	 * The unique-item service of the product; null when it has none.
	 */
	public UniqueItemService getUniqueItemService() {
		return uniqueItemService;
	}

	/**
	 * 2: packed by the piece count of the pack, no quantity entered by hand.
	 */
	public int getPackType() {
		return packType;
	}

	public boolean isRecordPassiveStock() {
		return recordPassiveStock;
	}

	public int getMinQtyToDeliver() {
		return minQtyToDeliver;
	}

	public int getMaxQtyToDeliver() {
		return maxQtyToDeliver;
	}
}
