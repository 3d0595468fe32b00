/*
 * Declares nothing beyond its serialVersionUID; all its state comes from POCodeDescription.
 */
package obvatia.bl.enhancedcleanroom;

import obvatia.bl.POCodeDescription;

public class CleanroomCustomerType extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
