/*
 * Stand-in for the application server's CustomerMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;

public class CustomerMgr extends GenericMgr {

	public CustomerMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public Customer getCustomerInfo(long customerID) throws ServerArchipelException {
		return genericLoad(customerID, Customer.class);
	}
}
