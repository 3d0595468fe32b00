package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * How a report of a form is printed: on which printer, and whether it is shown first.
 */
public class FormPrintConfiguration extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String formName;
	private String reportName;
	private String printerName;
	private boolean preview;

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public boolean isPreview() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}
}
