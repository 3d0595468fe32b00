/*
 * Stand-in for the application server's ContractMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ContractMgr extends GenericMgr {

	public ContractMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
