/*
 * Stand-in for the application server's ApplicationAccessHelperMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ApplicationAccessHelperMgr extends GenericMgr {

	public ApplicationAccessHelperMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
