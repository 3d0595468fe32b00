/*
 * Adds nothing to the coded description it extends. CustomerSpecialCharge builds on it.
 */
package obvatia.bl.billing;

import obvatia.bl.POCodeDescription;

public class SpecialCharge extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
