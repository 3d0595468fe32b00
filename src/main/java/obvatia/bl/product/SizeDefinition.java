package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;

/**
 * A size in which a product is made, as the deliveries and the customers' product lists name it (see ProductSize).
 */
public class SizeDefinition extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;
}
