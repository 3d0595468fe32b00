/*
 * Stand-in for the application server's AppServerMgr: the generic calls the client's base forms make.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class AppServerMgr extends GenericMgr {

	public AppServerMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Whether the access of user groups per dialog is licensed.
	 */
	public boolean isUserGroupDialogAccessModuleEnabled() {
		return AppServer.getInstance().hasModule("USERGROUPDIALOGACCESS");
	}
}
