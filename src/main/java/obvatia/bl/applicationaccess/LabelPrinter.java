/*
 * Adds no fields or behaviour to POCodeDescription; only its type differs.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.POCodeDescription;

public class LabelPrinter extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
