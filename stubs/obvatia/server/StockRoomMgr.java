/*
 * Stand-in for the application server's StockRoomMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class StockRoomMgr extends GenericMgr {

	public StockRoomMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
