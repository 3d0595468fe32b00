/*
 * Stand-in for the application server's PWBMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class PWBMgr extends GenericMgr {

	public PWBMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
