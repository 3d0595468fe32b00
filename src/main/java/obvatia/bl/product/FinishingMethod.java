package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

/**
 * How an article is finished (folded, on hanger ...).
 */
public class FinishingMethod extends POCodeDescription {

	private static final long serialVersionUID = 1L;

}
