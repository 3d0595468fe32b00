/*
 * Stand-in for the application server's DeliveryMgr: container types, routes and delivery notes.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class DeliveryMgr extends GenericMgr {

	public DeliveryMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
