/*
 * Stand-in for the application server's HelperMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class HelperMgr extends GenericMgr {

	public HelperMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
