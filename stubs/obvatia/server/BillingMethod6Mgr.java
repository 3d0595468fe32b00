/*
 * Stand-in for the application server's BillingMethod6Mgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class BillingMethod6Mgr extends GenericMgr {

	public BillingMethod6Mgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
