/*
 * Stand-in for the printing engine (obvatia.newprintingengine, a report server in the real product): it writes each
 * printed report (report name, parameters and the rows it was given: the parameters of its report run; for an invoice
 * report the number, debtor and amount of each invoice) as a file into the client's reports folder and hands back that
 * file.
 */
package obvatia.newprintingengine;

import obvatia.bl.applicationaccess.FormPrintConfiguration;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.server.AppServer;
import obvatia.server.ReportRun;
import obvatia.swing.ABSPrintGrid;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.List;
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
	 * folder (or of the report's export folder) named after the report and the time of printing.
	 */
	public File doPrintConfigured(ReportEngineNew ren, String reportFileName, int printerIndex, String formName,
			boolean useConfiguration, int copies, Workstation workstation) throws IOException {
		String name = reportFileName.replaceFirst("\\.rpt$", "") + "_"
				+ new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new java.util.Date());
		String folder = ren.getPdfExportPath() == null ? ABSPrintGrid.getPathReports() : ren.getPdfExportPath();
		new File(folder).mkdirs();
		File file = new File(folder, name + ".txt");
		for (int i = 1; !file.createNewFile(); i++) {
			file = new File(folder, name + "-" + i + ".txt");
		}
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
					out.println(INVOICE_REPORTS.contains(reportFileName) ? invoice(rp.getValue()) : String.valueOf(rp.getValue()));
				}
			}
		}
		return file;
	}

	/** The reports whose rows are invoices, given by their numbers. */
	private static final List<String> INVOICE_REPORTS = List.of("Invoice.rpt", "ConsolidatedInvoice.rpt", "DirectInvoice.rpt",
			"DirectInvoiceEU.rpt");

	/**
	 * A row of an invoice report: the number, debtor and amount of the invoice with the number, as the store has them.
	 */
	private static String invoice(long number) {
		for (InvoiceHeader ih : AppServer.getInstance().getStore().getAll(InvoiceHeader.class)) {
			if (ih.getInvoiceNumber() == number) {
				return number + " " + ih.getDebtor().getNumber() + " " + ih.getAmount();
			}
		}
		return String.valueOf(number);
	}

	/**
	 * The print configuration of the form's report, from the store; null when there is none. The stand-in keeps one
	 * configuration for every workstation.
	 */
	public FormPrintConfiguration hasPrintConfiguration(String formName, String reportFileName, Workstation workstation) {
		for (FormPrintConfiguration fpc : AppServer.getInstance().getStore().getAll(FormPrintConfiguration.class)) {
			if (fpc.getFormName().equals(formName) && fpc.getReportName().equals(reportFileName)) {
				return fpc;
			}
		}
		return null;
	}

	/**
	 * The printer the form's report is configured for; empty when it has no configuration.
	 */
	public String getConfigurationPrinterName(String formName, String reportFileName, Workstation workstation) {
		FormPrintConfiguration fpc = hasPrintConfiguration(formName, reportFileName, workstation);
		return fpc == null ? "" : fpc.getPrinterName();
	}

	/**
	 * Prints the report once on the default printer.
	 */
	public File print(ReportEngineNew ren) throws IOException {
		return doPrintConfigured(ren, ren.getReportFileName(), 0, "", false, ren.getNoOfCopies(), null);
	}

	/**
	 * Exports the report into the report's export folder under the name given.
	 */
	public File exportReport(ReportEngineNew ren, String reportFileName, String formName, String fileName) throws IOException {
		File exported = doPrintConfigured(ren, reportFileName, 0, formName, false, 0, null);
		return Files.move(exported.toPath(), exported.toPath().resolveSibling(fileName), StandardCopyOption.REPLACE_EXISTING).toFile();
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
