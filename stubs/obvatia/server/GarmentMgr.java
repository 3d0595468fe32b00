/*
 * Stand-in for the application server's GarmentMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class GarmentMgr extends GenericMgr {

	public GarmentMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
