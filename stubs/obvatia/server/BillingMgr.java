/*
 * Stand-in for the application server's BillingMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class BillingMgr extends GenericMgr {

	public BillingMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
