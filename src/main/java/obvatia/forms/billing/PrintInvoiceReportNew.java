package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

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
		long reportRunID = ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo)
				.createReportParams(List.of(new ReportParam(ih.getID())));
		ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));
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
}
