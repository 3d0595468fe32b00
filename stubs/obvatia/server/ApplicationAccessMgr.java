/*
 * Stand-in for the application server's ApplicationAccessMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ApplicationAccessMgr extends GenericMgr {

	public ApplicationAccessMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
