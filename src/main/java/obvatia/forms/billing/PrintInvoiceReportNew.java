package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.customer.Language;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints invoices (mode 1) or exports them (mode 3, into the plant's PDF export folder when it has one) through the
 * printing engine, as the print configuration of the form says.
 */
public class PrintInvoiceReportNew {

	private final DTODialogInfo dialogInfo;
	private final String formName;
	private final int mode;

	public PrintInvoiceReportNew(DTODialogInfo dialogInfo, String formName, int mode) {
		this.dialogInfo = dialogInfo;
		this.formName = formName;
		this.mode = mode;
	}

	/**
	 * Prints a direct invoice in the US layout (DirectInvoice.rpt) or the European one (DirectInvoiceEU.rpt).
	 */
	public void printDirectInvoiceRpt(ReportEngineNew ren, InvoiceHeader ih, String languageCode, boolean usLayout) throws Exception {
		setInvoices(ren, List.of(ih));
		ren.setParameter("{?PARAM_LANGUAGECODE}", languageCode);
		if (mode == 3) {
			Object path = ProxyAppServer.getInstance().getSettingValue(ABSSettings.getCurrentBusinessUnit().getPlant(), "PDFEXPORTPATH");
			if (path != null && !path.toString().isEmpty()) {
				ren.setPdfExportPath(path.toString());
			}
		}
		PrintingEngineManager.getInstance().doPrintConfigured(ren, usLayout ? "DirectInvoice.rpt" : "DirectInvoiceEU.rpt", 0,
				formName, true, 0, ABSSettings.getWorkstationSettings());
	}

	private static final String[] REPORTS = { "ConsolidatedInvoice.rpt", "DirectInvoiceEU.rpt", "DirectInvoice.rpt", "Invoice.rpt" };

	/**
	 * Prints or exports the invoices; false when an export could not be written.
	 */
	public boolean printInvoice(ReportEngineNew ren, int type, ArrayList invoices, Language language, Frame frame) throws Exception {
		ren.setParameter("{?PARAM_LANGUAGECODE}", language.getCode());
		if (mode != 3) {
			setInvoices(ren, invoices);
			PrintingEngineManager.getInstance().doPrintConfigured(ren, REPORTS[type], 0, formName, true, 0, ABSSettings.getWorkstationSettings());
			return true;
		}
		SendReports.setReportServerPDFExportPath(ren);
		if (ren.getPdfExportPath() == null || ren.getPdfExportPath().trim().isEmpty()) {
			return false;
		}
		for (Object o : invoices) {
			InvoiceHeader ih = (InvoiceHeader) o;
			setInvoices(ren, List.of(ih));
			String fileName = ih.getDebtor().getNumber() + "_" + ih.getInvoiceNumber() + ".txt";
			if (!PrintingEngineManager.getInstance().exportReport(ren, REPORTS[type], formName, fileName).isFile()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The report's rows: the numbers of the invoices.
	 */
	private void setInvoices(ReportEngineNew ren, List<?> invoices) throws Exception {
		List<ReportParam> params = new ArrayList<>();
		for (Object o : invoices) {
			params.add(new ReportParam(((InvoiceHeader) o).getInvoiceNumber()));
		}
		long runID = ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).createReportParams(params);
		ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(runID));
	}

	/**
	 * Whether an invoice consolidated into another is printed with its own report too: only when the consolidated
	 * invoice has no layout of its own (that would list it).
	 */
	public static boolean shouldPrintInvoiceRpt(String company, String layout) {
		return layout == null || layout.trim().isEmpty();
	}
}
