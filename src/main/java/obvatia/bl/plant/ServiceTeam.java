/*
 * A service team defined only by the code and description it inherits.
 */
package obvatia.bl.plant;

import obvatia.bl.POCodeDescription;

public class ServiceTeam extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
