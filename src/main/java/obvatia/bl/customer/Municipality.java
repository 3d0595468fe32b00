/*
 * Adds nothing to POCodeDescription and gives municipalities a type of their own.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Municipality extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
