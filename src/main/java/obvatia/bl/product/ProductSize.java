package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;

/**
 * A size in which a product is made: a code with a description per language.
 */
public class ProductSize extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;
}
