/*
 * A turnover segment that adds no field to its inherited code and description.
 */
package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

public class MISTurnoverSegment extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
