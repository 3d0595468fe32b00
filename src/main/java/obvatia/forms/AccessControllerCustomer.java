package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.UserGroupDialogAccess;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * What the signed-in user's group may see of the customers: everything (access profile 0 of the dialog "Customer",
 * or no profile) or, with profile 1, the limited part (no adding, fewer columns and fields).
 */
public class AccessControllerCustomer {

	private final boolean fullAccess;

	public AccessControllerCustomer(DTODialogInfo dialogInfo) {
		UserGroupDialogAccess access = null;
		boolean loadFailed = false;
		// Any exception here is logged only and gives limited access. This includes a null group,
		// which fails on the access lookup.
		try {
			ProxyAppServer server = ProxyAppServer.getInstance();
			UserGroup group = (UserGroup) server.getApplicationAccessMgr(dialogInfo)
					.genericLoad(server.getSysUserProfile().getUserGroup().getID(), UserGroup.class);
			access = group.getUserGroupDialogAccessForDialogCode("Customer");
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "The customer access profile can't be read");
			loadFailed = true;
		}
		// Full access when the group has no "Customer" profile or has profile 0. Any other
		// profile, or a failed load, gives limited access.
		fullAccess = !loadFailed && (access == null || access.getProfile() == 0);
	}

	public boolean isFullAccess() {
		return fullAccess;
	}
}
