package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

/**
 * A size of the size range of a product ("*" when the product has no sizes).
 */
public class SizeDefinition extends POCodeDescription {

	private static final long serialVersionUID = 1L;

}
