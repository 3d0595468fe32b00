/*
 * A sorting method that has only its inherited code and description.
 */
package obvatia.bl.pwb;

import obvatia.bl.POCodeDescription;

public class LTXSortingMethod extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
