package obvatia.bl.customer;

import obvatia.bl.POCodeMLDescription;

/**
 * A day of the week, with its code and its name in each language.
 */
public class Day extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;
}
