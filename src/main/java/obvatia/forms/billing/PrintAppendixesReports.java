/*
 * Sends one invoice appendix through the InvoiceAppendix.rpt report, selected by invoice number
 * and appendix type. Mode 3 exports it into the given path; any other mode prints it on the
 * printer at printerIndex with the workstation settings.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceAppendix;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.swing.ABSSettings;

import java.awt.Frame;

/**
 * Prints the appendixes of invoices (mode 1) or exports them (mode 3) beside the exported invoice, named
 * <code>debtorNr_invoiceNr_appendixType</code>.
 */
public class PrintAppendixesReports {

	private static final String REPORT = "InvoiceAppendix.rpt";

	private final DTODialogInfo dialogInfo;
	private final int printerIndex;
	private final int mode;

	public PrintAppendixesReports(DTODialogInfo dialogInfo, Frame frame, int printerIndex, int mode) {
		this.dialogInfo = dialogInfo;
		this.printerIndex = printerIndex;
		this.mode = mode;
	}

	public void doPrintAndExportAppendix(InvoiceHeader ih, InvoiceAppendix ia, long debtorNumber, String path) throws Exception {
		// A new report engine per appendix, so parameters never carry over from the previous one.
		ReportEngineNew ren = new ReportEngineNew(REPORT);
		ren.setParameter("{?PARAM_INVOICENUMBER}", String.valueOf(ih.getInvoiceNumber()));
		ren.setParameter("{?PARAM_APPENDIXTYPE}", String.valueOf(ia.getInvoiceAppendixType()));
		// Only mode 3 exports, and the file name joins debtor, invoice and appendix type: 1001,
		// 5002 and 3 give 1001_5002_3.txt.
		if (mode == 3) {
			ren.setPdfExportPath(path);
			PrintingEngineManager.getInstance().exportReport(ren, REPORT, dialogInfo.getDialogName(),
					debtorNumber + "_" + ih.getInvoiceNumber() + "_" + ia.getInvoiceAppendixType() + ".txt");
		} else {
			PrintingEngineManager.getInstance().doPrintConfigured(ren, REPORT, printerIndex, dialogInfo.getDialogName(), true, 0,
					ABSSettings.getWorkstationSettings());
		}
	}
}
