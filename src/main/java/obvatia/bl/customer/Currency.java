package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Currency extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
