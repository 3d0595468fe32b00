/*
 * Stand-in for the application server's ScanMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ScanMgr extends GenericMgr {

	public ScanMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
