package obvatia.bl.garment;

import obvatia.bl.POCodeDescription;

/**
 * The reason given for a change (of a price, a quantity ...).
 */
public class ReasonCode extends POCodeDescription {

	private static final long serialVersionUID = 1L;

}
