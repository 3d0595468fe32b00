package obvatia.bl.billing;

import obvatia.bl.POCodeMLDescription;

/**
 * A group of products whose turnover is counted together, e.g. for the commission of employees.
 */
public class TurnoverGroup extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;
}
