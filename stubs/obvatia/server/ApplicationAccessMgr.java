/*
 * Stand-in for the application server's ApplicationAccessMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.UserGroupDialogAccess;
import obvatia.exceptions.ServerArchipelException;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class ApplicationAccessMgr extends GenericMgr {

	public ApplicationAccessMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Keeps the parameters of a report run; returns the run's ID.
	 */
	public long createReportParams(List<ReportParam> params) throws ServerArchipelException {
		return genericCreate(new ReportRun(params));
	}

	private List<SysUserProfile> usersWithNoPassword(long userGroupID) {
		return store().getAll(SysUserProfile.class).stream()
				.filter(u -> u.getUserGroup() != null && u.getUserGroup().getID() == userGroupID
						&& (u.getPassword() == null || u.getPassword().isEmpty()))
				.collect(Collectors.toList());
	}

	public int getNumberOfUsersWithNoPasswordSetForUserGroup(long userGroupID) {
		return usersWithNoPassword(userGroupID).size();
	}

	/**
	 * The users of the group that have no password must set one when they sign in next.
	 */
	public void updateUsersForChangePasswordNextLogin(long userGroupID) {
		for (SysUserProfile user : usersWithNoPassword(userGroupID)) {
			user.setChangePasswordNextLogin(true);
			store().put(user);
		}
	}

	/**
	 * The buttons ADD, MODIFY and DELETE of the dialog for the user's group: 0 allowed, 1 not; null when the group has
	 * no access defined for the dialog (all allowed).
	 */
	public HashMap<String, Integer> getFormControls(long sysUserID, String dialogCode) throws ServerArchipelException {
		SysUserProfile user = genericLoad(sysUserID, SysUserProfile.class);
		UserGroupDialogAccess access = genericLoad(user.getUserGroup().getID(), UserGroup.class)
				.getUserGroupDialogAccessForDialogCode(dialogCode);
		if (access == null) {
			return null;
		}
		HashMap<String, Integer> controls = new HashMap<>();
		controls.put("ADD", access.getButtonAdd());
		controls.put("MODIFY", access.getButtonModify());
		controls.put("DELETE", access.getButtonDelete());
		return controls;
	}
}
