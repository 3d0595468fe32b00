package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

/**
 * The unique-item service of a product: type 0 none, 1 pool items, 2 unique items.
 */
public class UniqueItemService extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private int type;

	public int getType() {
		return type;
	}
}
