/*
 * Stand-in for the application server's CustomerMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Language;
import obvatia.exceptions.ServerArchipelException;

public class CustomerMgr extends GenericMgr {

	public CustomerMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The customer's language; the language of its business unit's plant when it has none.
	 */
	public Language getLanguageForCustomer(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		if (customer.getLanguage() != null || customer.getBusinessUnit() == null) {
			return customer.getLanguage();
		}
		return customer.getBusinessUnit().getPlant().getLanguage();
	}
}
