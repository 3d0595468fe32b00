/*
 * Stand-in for the application server's ProductMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ProductMgr extends GenericMgr {

	public ProductMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
