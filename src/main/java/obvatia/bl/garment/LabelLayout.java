/*
 * Declares nothing beyond its serialVersionUID; all its state comes from POCodeDescription.
 */
package obvatia.bl.garment;

import obvatia.bl.POCodeDescription;

public class LabelLayout extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
