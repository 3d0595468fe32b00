/*
 * A code-and-description record that adds nothing beyond its serialization version.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Competitor extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
