/*
 * Runs the statement generation chosen in GenerateStatementsForm on a daemon thread behind a
 * progress dialog that the constructor opens. The constructor settles from the form's options
 * whether statements are previewed, printed and exported; run then generates finance charges if
 * asked, gets the debtors' statements from the billing manager and hands the debtor list to
 * printStatements to print, to export, or both. The progress callback is finished on every path
 * out of run.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.billing.DTOGenerateStatementsDlgFilter;
import obvatia.bl.plant.FormLayout;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Generates what GenerateStatementsForm asks for while its progress shows: the finance charges at their cut-off date,
 * then the statements of the selected debtors (a test run prints them, a final run keeps and prints them, a reprint
 * prints the kept ones again). With the AUJ customisation the statements may be exported instead of, or besides,
 * being printed.
 */
public class GenerateStatementsThread extends Thread {

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("GenerateStatements_Res");
	private final DTODialogInfo dialogInfo;
	private final DTOGenerateStatementsDlgFilter filter;
	private final boolean genFinanceCharge;
	private final Date cutOffDateFinance;
	private final int action;
	private final FormLayout layout;
	private final boolean preview;
	private final Date printInvoiceDate;
	private final String dlgName;
	private final boolean print;
	private final boolean export;
	private final JGenerationProgress progressDlg;

	public GenerateStatementsThread(DTODialogInfo dialogInfo, DTOGenerateStatementsDlgFilter filter, boolean genFinanceCharge,
			Date cutOffDateFinance, int action, FormLayout layout, boolean previewBeforePrint, Date printInvoiceDate,
			boolean isAMM, String dlgName, boolean hasAUJCustom, boolean exportForFinalRun, int reprintOptionForAUJ) {
		setDaemon(true);
		this.dialogInfo = dialogInfo;
		this.filter = filter;
		this.genFinanceCharge = genFinanceCharge;
		this.cutOffDateFinance = cutOffDateFinance;
		this.action = action;
		this.layout = layout;
		// An AMM final run is never previewed, whatever the form asked.
		this.preview = previewBeforePrint && !(isAMM && action == GenerateStatementsForm.FINAL_RUN_ACTION);
		this.printInvoiceDate = printInvoiceDate;
		this.dlgName = dlgName;
		boolean reprintExport = action == GenerateStatementsForm.REPRINT_ACTION
				&& reprintOptionForAUJ == GenerateStatementsForm.REPRINT_STATEMENTS_OPTION_EXPORT_PDF;
		// Printing is skipped only for an AUJ reprint chosen as PDF export.
		this.print = !(hasAUJCustom && reprintExport);
		// For example an AUJ final run with exportForFinalRun both prints and exports; && binds
		// before ||, so the final-run case needs both of its terms.
		this.export = hasAUJCustom && (reprintExport || action == GenerateStatementsForm.FINAL_RUN_ACTION && exportForFinalRun);

		progressDlg = new JGenerationProgress(res.getString("titleGenerate_Statements"));
		// The callback is keyed by this thread's hash code, and a separate CallbackThread follows
		// it for the progress dialog.
		progressDlg.setCallbackObject(new CallbackObject(String.valueOf(hashCode())));
		progressDlg.setVisible(true);
		new CallbackThread(progressDlg, progressDlg.getCallbackObject()).start();
	}

	@Override
	public void run() {
		CallbackObject callback = progressDlg.getCallbackObject();
		try {
			if (genFinanceCharge) {
				callback.setMessage(res.getString("msgGeneratingFinanceCharges"));
				ProxyAppServer.getInstance().getBillingMgr(dialogInfo).generateFinanceCharges(filter.getBuID(), cutOffDateFinance.getTime());
			}
			// A sort of -1 means only finance charges were wanted; the finally block still
			// finishes the callback.
			if (filter.getSortOn() == -1) {
				// no statements asked
				return;
			}
			callback.setMessage(res.getString("msgGeneratingStatements"));
			// A reprint fetches the statements kept by an earlier final run; otherwise they are
			// generated, and kept only for a final run.
			List<Long> debtors = action == GenerateStatementsForm.REPRINT_ACTION
					? ProxyAppServer.getInstance().getBillingMgr(dialogInfo).getFinalStatements(filter, layout)
					: ProxyAppServer.getInstance().getBillingMgr(dialogInfo).generateStatements(filter, layout,
							action == GenerateStatementsForm.FINAL_RUN_ACTION);
			if (debtors.isEmpty()) {
				JOptionPane.showMessageDialog(progressDlg, res.getString("msgNoStatements"), res.getString("msgWarning"),
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (print) {
				printStatements(debtors, null);
			}
			if (export) {
				Object path = ProxyAppServer.getInstance().getSettingValue(ABSSettings.getCurrentBusinessUnit().getPlant(), "PDFEXPORTPATH");
				// A missing or empty PDFEXPORTPATH setting falls back to the reports path.
				printStatements(debtors, path == null || path.toString().isEmpty() ? ABSPrintGrid.getPathReports() : path.toString());
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		} finally {
			callback.finish();
		}
	}

	/**
	 * Prints Statement.rpt for the debtors, or exports it into the folder; a printed report is shown first when asked.
	 */
	private void printStatements(List<Long> debtorNumbers, String exportPath) throws Exception {
		List<ReportParam> params = new ArrayList<>();
		// One parameter row per debtor, stored on the server under a run ID that the report reads.
		for (long number : debtorNumbers) {
			params.add(new ReportParam(number));
		}
		long reportRunID = ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).createReportParams(params);
		ReportEngineNew ren = new ReportEngineNew("Statement.rpt");
		ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));
		ren.setParameter("{?PARAM_ACTION}", String.valueOf(action));
		ren.setParameter("{?PARAM_STATEMENTDATE}", ABSDateUtils.formatSimpleDate(new Date(filter.getStatementDate())));
		// A cut-off of 0 is passed to the formatter as null.
		ren.setParameter("{?PARAM_CUTOFFDATE}", ABSDateUtils.formatSimpleDate(filter.getCutOffDate() == 0 ? null : new Date(filter.getCutOffDate())));
		ren.setParameter("{?PARAM_PRINTINVOICEDATE}", ABSDateUtils.formatSimpleDate(printInvoiceDate));
		// A null path prints; a folder makes the same run export there.
		ren.setPdfExportPath(exportPath);
		File file = PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), 0, dlgName, true, 0,
				ABSSettings.getWorkstationSettings());
		// Only a printed run is previewed; a missing viewer is logged and does not fail the run.
		if (preview && exportPath == null) {
			try {
				ABSSystemUtils.launchAssociatedApp(file.getPath());
			} catch (Exception e) {
				ExceptionHandler.handleWithLogOnly(e, "No viewer for " + file);
			}
		}
	}
}
