package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

/**
 * How a product is finished for delivery (folded, on a hanger ...).
 */
public class FinishingMethod extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
