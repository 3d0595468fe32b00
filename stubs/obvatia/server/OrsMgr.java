/*
 * Stand-in for the application server's OrsMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class OrsMgr extends GenericMgr {

	public OrsMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
