/*
 * Stand-in for the printing engine (obvatia.newprintingengine, a report server in the real product): it writes each
 * printed report (report name, parameters and the rows it was given: the parameters of its report run) as a file into
 * the client's reports folder and hands back that file.
 */
package obvatia.newprintingengine;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.server.AppServer;
import obvatia.server.ReportRun;
import obvatia.swing.ABSPrintGrid;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Map;

public class PrintingEngineManager {

	private static final String REPORT_RUN_ID = "{?PARAM_REPORT_RUN_ID}";

	private static final PrintingEngineManager instance = new PrintingEngineManager();

	private PrintingEngineManager() {
	}

	public static PrintingEngineManager getInstance() {
		return instance;
	}

	/**
	 * Prints the report as the form's print configuration of the workstation says: here into a file of the reports
	 * folder named after the report and the time of printing.
	 */
	public File doPrintConfigured(ReportEngineNew ren, String reportFileName, int printerIndex, String formName,
			boolean useConfiguration, int copies, Workstation workstation) throws IOException {
		String name = reportFileName.replaceFirst("\\.rpt$", "") + "_"
				+ new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new java.util.Date()) + ".txt";
		return write(ren, reportFileName, formName, new File(ABSPrintGrid.getPathReports(), name));
	}

	private File write(ReportEngineNew ren, String reportFileName, String formName, File file) throws IOException {
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
			out.println("Report: " + reportFileName);
			out.println("Form: " + formName);
			for (Map.Entry<String, String> p : ren.getParameters().entrySet()) {
				out.println(p.getKey() + "=" + p.getValue());
			}
			out.println("Rows:");
			String runID = ren.getParameters().get(REPORT_RUN_ID);
			ReportRun run = runID == null ? null : AppServer.getInstance().getStore().get(Long.parseLong(runID), ReportRun.class);
			if (run != null) {
				for (ReportParam rp : run.getParams()) {
					out.println(rp.getValue());
				}
			}
		}
		return file;
	}

	/**
	 * Exports the report (as the file of a printed report) into the report's PDF export folder under the name given.
	 */
	public File exportReport(ReportEngineNew ren, String reportFileName, String formName, String fileName) throws IOException {
		File folder = new File(ren.getPdfExportPath());
		folder.mkdirs();
		return write(ren, reportFileName, formName, new File(folder, fileName));
	}

	/**
	 * Checks that the report server answers; here it runs in the client.
	 */
	public void connectReportServer() {
		// the report server runs in the client
	}

	public void disconnectReportServer() {
		// the report server runs in the client
	}

	/**
	 * The port of the report server; here it runs in the client and needs none.
	 */
	public void setReportServerRMIport(int port) {
		// the report server runs in the client
	}
}
