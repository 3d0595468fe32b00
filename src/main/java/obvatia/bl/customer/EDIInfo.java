/*
 * Adds no fields or methods to POCodeDescription.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class EDIInfo extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
