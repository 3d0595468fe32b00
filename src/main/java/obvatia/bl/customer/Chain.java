/*
 * A code-and-description record that adds only its serialization version.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Chain extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
