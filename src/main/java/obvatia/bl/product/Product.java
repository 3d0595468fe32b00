package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;

/**
 * A product (article) of the plant: a code with a description per language.
 */
public class Product extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;
}
