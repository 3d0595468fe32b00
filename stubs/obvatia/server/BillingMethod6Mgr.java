/*
 * Stand-in for the application server's BillingMethod6Mgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.ProductGroup;
import obvatia.exceptions.ServerArchipelException;

public class BillingMethod6Mgr extends GenericMgr {

	public BillingMethod6Mgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public boolean isProductGroupSetForBM6(long productGroupID) throws ServerArchipelException {
		return ((ProductGroup) genericLoad(productGroupID, ProductGroup.class)).isSetForBM6();
	}
}
