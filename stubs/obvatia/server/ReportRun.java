/*
 * Stand-in for the application server's table of report runs: the parameters a report is run with, under the run's
 * ID (the report server reads them by that ID).
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.ReportParam;

import java.util.ArrayList;
import java.util.List;

public class ReportRun extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private final ArrayList<ReportParam> params;

	public ReportRun(List<ReportParam> params) {
		this.params = new ArrayList<>(params);
	}

	public List<ReportParam> getParams() {
		return params;
	}
}
