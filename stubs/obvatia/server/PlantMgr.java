/*
 * Stand-in for the application server's PlantMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class PlantMgr extends GenericMgr {

	public PlantMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
