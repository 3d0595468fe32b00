/*
 * Declares nothing beyond its serialVersionUID; its code and description come from
 * POCodeDescription.
 */
package obvatia.bl.garment;

import obvatia.bl.POCodeDescription;

public class DeliveryTerm extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
