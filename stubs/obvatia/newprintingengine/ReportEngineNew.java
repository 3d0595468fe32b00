/*
 * Stand-in for a report of the printing engine (obvatia.newprintingengine, a report server in the real product): the
 * report's file name and the values of its parameters.
 */
package obvatia.newprintingengine;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportEngineNew {

	private final String reportFileName;
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public ReportEngineNew(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public String getReportFileName() {
		return reportFileName;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	private String pdfExportPath;

	/**
	 * The folder the report is exported to; null to print it.
	 */
	public String getPdfExportPath() {
		return pdfExportPath;
	}

	public void setPdfExportPath(String pdfExportPath) {
		this.pdfExportPath = pdfExportPath;
	}

	/**
	 * The copies the report's configuration prints.
	 */
	public int getNoOfCopies() {
		return 1;
	}
}
