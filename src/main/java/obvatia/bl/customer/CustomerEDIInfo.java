package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The EDI settings of a customer.
 */
public class CustomerEDIInfo extends PersistentObject {

	private static final long serialVersionUID = 1L;
}
