/*
 * Stand-in for the application server's ApplicationAccessMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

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
}
