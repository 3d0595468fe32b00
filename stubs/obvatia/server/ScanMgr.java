/*
 * Stand-in for the application server's ScanMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.exceptions.ServerArchipelException;

import java.sql.Date;

public class ScanMgr extends GenericMgr {

	public ScanMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The customer's product in the size and finishing, active on the date; null if none.
	 */
	public ProductListPerCustomer getProductListPerCustomer(long customerID, long productID, long sizeDefinitionID, long finishingMethodID,
			long date) throws ServerArchipelException {
		Date day = new Date(date);
		return store().getAll(ProductListPerCustomer.class).stream()
				.filter(p -> p.getCustomerID() == customerID && p.getProduct().getID() == productID && p.getSizeDefinition().getID() == sizeDefinitionID
						&& (p.getFinishingMethod() == null || p.getFinishingMethod().getID() == finishingMethodID)
						&& (p.getDateActive() == null || !p.getDateActive().after(day)) && (p.getDateInactive() == null || !p.getDateInactive().before(day)))
				.findFirst().orElse(null);
	}
}
