/*
 * Stand-in for the application server's ApplicationAccessMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;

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
}
