/*
 * Emails invoices the user picked in a table panel. sendEmail hands a copy of the selection to a
 * background SendThread, which shows a progress dialog and reloads each invoice from the
 * application server. The thread expands consolidated parents and split-up groups into their
 * member invoices, exports each member to PDF through PrintInvoiceReportNew, exports the group's
 * appendixes, and then asks the billing manager to mail the group. A checkedInvoices list kept for
 * the whole run stops a group member from being sent again when it comes up later in the
 * selection. Static helpers set the report server RMI port from the client properties file and a
 * report engine's PDF export path from the plant setting.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceAppendix;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.MailMessage;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.customer.Language;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.MainFrame;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the originating table panel, its dialog info and its form name, captured once at
 * construction and read by the inner SendThread.
 */
public class SendReports{
    private static final Logger logger = LogManager.getLogger();

    /**
     * Supplies the parent frame for every printInvoice call, and is refreshed by processFinished
     * once the run ends.
     */
    JABSTablePanel parent;
    /**
     * Form name passed to PrintInvoiceReportNew and to sendAllInvoices.
     */
    private String dlgName;
    /**
     * Returned by getDialogInfo and passed to every server manager lookup in this class.
     */
    private DTODialogInfo dialogInfo;

    public SendReports(JABSTablePanel parent) {
        this.dialogInfo = parent.getDialogInfo();
        this.parent = parent;
        this.dlgName = parent.getFormName();
    }

    /**
     * Returns at once. The SendThread constructor runs on the caller's thread: it shows the
     * progress dialog and copies the list, so later changes to the caller's list do not affect the
     * run.
     */
    public void sendEmail(List<InvoiceHeader> selectedInvoices){

        new SendThread(dialogInfo, selectedInvoices).start();
    }

    /**
     * Removes child invoices of a consolidation from the list in place, depending on the company
     * short name. For STI every child is dropped. For BNL, BDE and LTS a child is dropped only
     * when shouldPrintInvoiceRpt rejects its consolidated layout. For other companies every child
     * is kept. Entries without a parent, and parent entries, are never touched.
     */
    private void filterNotPrintedChildInvoices(ArrayList invoices) {
        Iterator it = invoices.iterator();
        ArrayList messages = null;
        String companyShortName = null;
        String layout = null;
        try {
            // If the configuration lookup fails, the error is reported and an empty short name is
            // used for the comparisons below.
            companyShortName = ProxyAppServer.getInstance().getConfigurationMgr(getDialogInfo()).getCompanyShortName();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            companyShortName = "";
        }
        while (it.hasNext()) {
            InvoiceHeader ih = (InvoiceHeader) it.next();
            // -999 means no parent. A parent consolidated invoice carries its own ID as parent ID,
            // so only children pass this test.
            if(ih.getParentInvoiceHeaderID() != -999 && ih.getID() != ih.getParentInvoiceHeaderID()){
                if(CustomerCode.STI.getCode().equalsIgnoreCase(companyShortName)){
                    it.remove();
                }
                if(CustomerCode.BNL.getCode().equalsIgnoreCase(companyShortName) ||
                   CustomerCode.BDE.getCode().equalsIgnoreCase(companyShortName) ||
                   CustomerCode.LTS.getCode().equalsIgnoreCase(companyShortName)){
                    try {
                        // A null layout or a failed lookup both become an empty layout before the
                        // print check.
                        layout = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getConsolidatedInvoiceLayout(ih.getID());
                        if (layout == null) layout = "";
                    } catch (Exception ex) {
                        ExceptionHandler.handle(ex);
                        layout = "";
                    }
                    
                    if(!PrintInvoiceReportNew.shouldPrintInvoiceRpt(companyShortName, layout)){
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Maps an invoice to the report mode used for export. The checks run in order: document type 3
     * gives 4, even for a consolidation member; a parent consolidated invoice gives 0; a child
     * gives 3. Other invoices are decided by settlement and frequency number. Example: settlement
     * inactive, no parent, frequency number 200 gives 3, while frequency number 0 gives 1. With
     * settlement active, frequency number 0 or 200 gives 2.
     */
    private int getInvoiceType(InvoiceHeader ih, boolean isSettlementActive) {
        if (ih.getDocumentType() == 3)
            return 4;
        else if (ih.getParentInvoiceHeaderID() != -999 && ih.getID() == ih.getParentInvoiceHeaderID()) //Parent consolidated invoice.
            return 0;
        else if (ih.getParentInvoiceHeaderID() != -999 && ih.getID() != ih.getParentInvoiceHeaderID()) //Any children, other non-parent type.
            return 3;
        else {
            boolean printDirect = (isSettlementActive && (ih.getInvoiceFrequency().getInvoiceFrequencyNumber() == 0 || ih.getInvoiceFrequency().getInvoiceFrequencyNumber() == 200));
            if (printDirect)
                return 2;
            else if (!isSettlementActive && ih.getInvoiceFrequency().getInvoiceFrequencyNumber() == 0)
                return 1;
            else
                return 3;
        }
    }

    /**
     * Exports the appendixes of each invoice in the list to the plant PDF export path. An invoice
     * of type 4 ends the method at once, so that invoice and any later one in the list get no
     * appendix export. Parent consolidated invoices, other invoices with a parent, and invoices
     * without a parent each use a different query.
     */
    private void exportAppendixes(JGenerationProgress progressDlg, PrintAppendixesReports appendixPrintMgr, ArrayList invoices, boolean isSettlementActive) throws Exception {
        ArrayList appendixes = null;
        InvoiceHeader ih;
        int invoiceType;
        for (int i = 0; i < invoices.size(); i++) {
            ih = (InvoiceHeader) invoices.get(i);
            invoiceType = getInvoiceType(ih, isSettlementActive);
            if (invoiceType == 4) //No appendix.
                return;
            if (ih.getParentInvoiceHeaderID() != -999 && invoiceType == 0) //Parent consolidated invoice.
                appendixes = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getAppendixesToPrintForInvoice(ih.getID(), 18, true, false);
            else if (ih.getParentInvoiceHeaderID() != -999 && invoiceType != 0) //Any children, other non-parent type.
                appendixes = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getAppendixesToPrintForInvoice(ih.getID(), -18, true, false);
            else
                appendixes = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getAppendixesToPrintForInvoice(ih.getID(), false, false);

            // An invoice with no appendixes goes straight to the next invoice.
            if (appendixes == null || appendixes.isEmpty()) //No appendix.
                continue;
            int appendixIndex = 0;
            for (appendixIndex = 0; appendixIndex < appendixes.size(); appendixIndex++) {
                InvoiceAppendix ia = (InvoiceAppendix) appendixes.get(appendixIndex);
                // An appendix is skipped when its appendix type is 18 or its report type is 2.
                if (ia.getInvoiceAppendixType() != 18 && ia.getReportType() != 2) {
                    String pdfExportPath = null;
                    // The setting is read again for each appendix. When it is null, the appendix
                    // is only logged and not exported.
                    pdfExportPath = (String) ProxyAppServer.getInstance().getSettingValue(ABSSettings.getCurrentBusinessUnit().getPlant(), "PDFEXPORTPATH");
                    if (pdfExportPath != null) { //TO PRINT APPENDIX
                        appendixPrintMgr.doPrintAndExportAppendix(ih, ia, ih.getDebtor().getNumber(), pdfExportPath); //TO PRINT APPENDIX
                    } else
                        ExceptionHandler.addToLog("PDF Export path null!");
                    ia = null;
                    // Cancelling moves the index past the end, which ends the loop over this
                    // invoice's appendixes. The outer loop still goes on to the next invoice.
                    if (progressDlg.isProcessCancelled())
                        appendixIndex = appendixes.size() + 1;
                }
            }
            // True only after a cancellation. Being the last statement of the body, it behaves the
            // same as falling through.
            if (appendixIndex >= appendixes.size() + 1)
                continue;
        }

    }
    /*
     * Set the report server RMI-port from the client properties file.
     *
     * @return false if the properties file could not be loaded
     */
    public static boolean setReportServerRMIport() {
        boolean result = true;
        Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            // Opens the file named by MainFrame.getPropertyFileName(). Failing to open or load it
            // returns false after an error dialog.
            fis = new FileInputStream(MainFrame.getPropertyFileName());

            prop.load(fis);
            // This overload's return value is not used. A bad port shows that method's own dialog
            // while this method still returns true.
            setReportServerRMIport(prop);
        } catch (Exception ex) {
            ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
            ExceptionHandler.handleWithDialog(ex, res.getString("msgCannotLoad") + " absclient.properties.");
            result = false;
        } finally {
            // Closing runs even after a failed load. An error while closing is only logged.
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
                ExceptionHandler.handleWithLogOnly(e, "");
            }
        }
        prop = null;
        return result;
    }

    /**
     * Set the report server RMI-port.
     *
     * @param prop
     * @return true if the report server RMI port number is correctly set
     */
    public static boolean setReportServerRMIport(Properties prop) {
        boolean result = true;
        int rmiPortReportServer = 2004; // Default value.
        try {
            // NSReportServerRMIPort wins; NSRMIreportport is the fallback, then "2004". Example:
            // only NSRMIreportport=3001 set gives port 3001. A non-numeric value throws before the
            // engine manager is updated, so the method returns false after showing a dialog.
            rmiPortReportServer = Integer
                    .parseInt(prop.getProperty("NSReportServerRMIPort",
                            prop.getProperty("NSRMIreportport", "2004")));
            PrintingEngineManager.getInstance().setReportServerRMIport(rmiPortReportServer);
        } catch (Exception ex) {
            result = false;
            ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
            ExceptionHandler.handleWithDialog(ex, res.getString("msgPort") + " absclient.properties.");
        }
        return result;
    }

    /**
     * Set the PDF export path of the given report engine from the plant setting.
     *
     * @param ren
     */
    public static void
            setReportServerPDFExportPath(ReportEngineNew ren) {
        String pdfExportPath = null;

        pdfExportPath = (String) ProxyAppServer.getInstance().getSettingValue(
                ABSSettings.getCurrentBusinessUnit().getPlant(), "PDFEXPORTPATH");
        // A null or blank setting shows an error dialog but does not stop the method. The engine
        // still receives that null or blank value.
        if (pdfExportPath == null || pdfExportPath.trim().length() == 0) {
            Exception ex = new Exception();
            ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
            ExceptionHandler.handleWithDialog(ex, res.getString("msgPDFExport"));
        }
        ren.setPdfExportPath(pdfExportPath);
    }

    /**
     * Runs the whole send off the caller's thread and listens to the progress dialog. It shares
     * the outer parent, dlgName and getDialogInfo().
     */
    private class SendThread extends Thread implements ABSProcessListener {
        ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");
        private JGenerationProgress progressDlg;
        private List<InvoiceHeader> selectedInvoices;
        /**
         * Read once in the constructor and used for every getInvoiceType call in the run.
         */
        private boolean isSettlementActive;
        /**
         * Passed to PrintAppendixesReports. The server calls go through the outer getDialogInfo()
         * instead.
         */
        private DTODialogInfo dialogInfo;

        /**
         * Order matters: the listener is registered before the dialog is shown. The callback
         * object, named after this thread's hash code, is set on the dialog before a
         * CallbackThread is started for it. run later hands that same object to every server log
         * and send call.
         */
        public SendThread(DTODialogInfo dialogInfo, List<InvoiceHeader> invoices) {
            this.dialogInfo = dialogInfo;
            progressDlg = new JGenerationProgress("", true, true);
            progressDlg.addABSProcessListener(this);
            progressDlg.setTitle(res.getString("Email") + " " + res.getString("Invoices"));
            progressDlg.setSize(600, 300);
            progressDlg.setVisible(true);
            selectedInvoices = new ArrayList<>();
            selectedInvoices.addAll(invoices);
            isSettlementActive = ProxyAppServer.getInstance().isSettlementActive();
            CallbackObject callbackObj = new CallbackObject("" + this.hashCode());
            progressDlg.setCallbackObject(callbackObj);
            CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
            callbackThread.start();
        }

        @Override
        public void processFinished() {
            // Refreshes the originating panel: a status table is repopulated and its rows
            // reselected, and a charge table has its grid refreshed. Other panel types are not
            // refreshed. run calls this directly from the worker thread.
            if (parent instanceof InvoiceHeaderTableForStatus) {
                InvoiceHeaderTableForStatus table = (InvoiceHeaderTableForStatus) parent;
                table.populate();
                table.reselectRows();
            } else if (parent instanceof InvoicesChargeTable) {
                parent.actionRefreshGrid();
            }
        }

        @Override
        public void processStarted() {
        }

        @Override
        public void run() {
            try {
                String msg = null;
                String path = "";
                // Kept for the whole run, so the split-up question is asked at most once.
                // JOptionPane returns 0 for yes and 1 for no. Closing the dialog returns -1, which
                // leaves the answer unset, so the question comes back at the next split-up
                // invoice.
                int splitUpManualInvoiceAction = -1; // -1=not set; 0=yes,
                                                     // include; 1=no, do not
                                                     // include
                int NOT_INCLUDE_OTHER_SPLITUP_INVOICES = 1;

                // The plant language is reloaded from the server by ID. It is the language used
                // for any invoice whose customer language does not translate descriptions.
                Language plantLanguage = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
                plantLanguage = (Language) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericLoad(plantLanguage.getID(), Language.class);

                progressDlg.startProcess();

                // One unit per selected invoice, plus the step taken right away for preparation.
                progressDlg.setNoOfUnitsBar(selectedInvoices.size());
                progressDlg.incrementBar();
                msg = res.getString("msgPrepEmail") + "...";
                progressDlg.setMessage(msg);
                // A null log name makes the server start a new log. The returned name is passed to
                // every later log entry and to sendAllInvoices.
                String logName = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).writeSendInvoicesLog(progressDlg.getCallbackObject(), null, null, 1, true);

                // invoices holds the working group for the current selected invoice: just that
                // invoice, its consolidated children, or its split-up group. checkedInvoices keeps
                // every group member already handled, compared by invoice number.
                ArrayList invoices = new ArrayList();
                ArrayList checkedInvoices = new ArrayList();
                Iterator it = selectedInvoices.iterator();
                // One appendix print manager is reused for every invoice in the run.
                PrintAppendixesReports appendixPrintMgr = new obvatia.forms.billing.PrintAppendixesReports(dialogInfo, null, -1, 3);
                invoiceLoop: while (it.hasNext() && !progressDlg.isProcessCancelled()) {
                    // A new report engine per selected invoice, shared by all exports of that
                    // invoice's group.
                    ReportEngineNew ren = new ReportEngineNew(null);
                    InvoiceHeader ih = (InvoiceHeader) it.next();
                    try {
                        ih = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getInvoiceHeader(ih.getID());

                        // Continuing here ends the loop, because the while condition checks
                        // cancellation again.
                        if (progressDlg.isProcessCancelled())
                            continue;
        //Check if invoice was previously included inside a consolidated of split-up invoices, in order to avoid printing it twice.
                        int c = 0;
                        // On a match, c is set to size + 1 before the break. Without a match the
                        // loop leaves c equal to size. Example: with 3 checked invoices, a match
                        // leaves c at 4, and the test below skips this invoice.
                        for (c = 0; c < checkedInvoices.size(); c++) {
                            InvoiceHeader checkedInvoice = (InvoiceHeader) checkedInvoices.get(c);
                            if (ih.getInvoiceNumber() == checkedInvoice.getInvoiceNumber()) {
                                c = checkedInvoices.size() + 1;
                                break;
                            }
                        }
                        if (c == checkedInvoices.size() + 1) {
                            progressDlg.incrementBar();
                            continue invoiceLoop;
                        }
                        // The working list is reset to just the freshly loaded invoice.
                        if (!invoices.isEmpty())
                            invoices.set(0, null);
                        invoices.clear();
                        invoices.add(ih);
                        msg = null;
                        InvoiceHeader parentInvoice = null;
                        int invoiceType = getInvoiceType(ih, isSettlementActive);
                        // A child of a consolidation is never sent on its own. If its parent is
                        // also in the selection, it is skipped silently, since the parent's run
                        // sends it. Otherwise the user is told to select the parent, and the
                        // message is logged.
                        if (ih.getParentInvoiceHeaderID() != -999 && invoiceType != 0 && invoiceType != 4) {
                            for (c = 0; c < selectedInvoices.size(); c++) {
                                InvoiceHeader ihSelected = (InvoiceHeader) selectedInvoices.get(c);
                                if (ih.getParentInvoiceHeaderID() == ihSelected.getID()) {
                                    c = selectedInvoices.size() + 1;
                                    break;
                                }
                            }
                            if (c > selectedInvoices.size()) {
                                progressDlg.incrementBar();
                                continue invoiceLoop;
                            }
                            // The parent is loaded only to put its invoice number in the message.
                            parentInvoice = (InvoiceHeader) ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getInvoiceHeader(ih.getParentInvoiceHeaderID());
                            msg = res.getString("msgSelectConsolidated1") + " " + ih.getInvoiceNumber() + " " + res.getString("msgSelectConsolidated2") + " " + parentInvoice.getInvoiceNumber() + " " + res.getString("msgSelectConsolidated3");

                            progressDlg.setMessage(msg);
                            ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).writeSendInvoicesLog(progressDlg.getCallbackObject(), logName, msg, 1, true);
                            progressDlg.getCallbackObject().doNotifyAll();
                            progressDlg.incrementBar();
                            continue invoiceLoop;
                        }

                        if (ih.getParentInvoiceHeaderID() != -999 && invoiceType == 0 && invoiceType != 4) {
                            if (ih.getID() == ih.getParentInvoiceHeaderID()) {
                //Find children inside consolidation process.
                                if (ih.getCustomer().getDebtor().getCustomerBillingInfo().getEmailConsolidatedInvoice() == 0) {
                                    // The date range and the invoice number range both use this
                                    // parent's own values, which limits the query to this one
                                    // consolidation.
                                    ArrayList returnData = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getConsolidatedInvoices(
                                            ABSDateUtils.fromDateToLong(ih.getInvoiceDate()), -1, -1, -1, -1,
                                            ih.getInvoiceNumber(), ih.getInvoiceNumber(),
                                            ABSDateUtils.fromDateToLong(ih.getInvoiceDate()),
                                            ABSDateUtils.fromDateToLong(ih.getInvoiceDate()), false, true, true, false,
                                            true, -1);
                                    // Every returned child is marked as checked before filtering,
                                    // so a filtered-out child is also skipped when it comes up in
                                    // the selection.
                                    checkedInvoices.addAll(returnData);
                                    if (returnData != null && !returnData.isEmpty()) {
                                        invoices.clear();
                                        filterNotPrintedChildInvoices(returnData);
                                        invoices.addAll(returnData);
                                    }
                                }
                            }
                        }

                //Split-up Invoices.
                        if (ih.getSplitUpCode() != null && invoiceType != 4) {
                //Find other invoices in this invoice's split up.
                            ArrayList invoicesOtherSplitup = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getAddSplitUpInvoices(ih.getID(), ih.getCustomer().getID(), ABSDateUtils.fromDateToLong(ih.getInvoiceDate()), ih.getInvoiceFrequency().getID(), ih.getInvoiceBusinessUnit().getID(), 0, "2", true, true);
                            InvoiceHeader ihSplitup = null;
                  //Once selected, include or do not include ALL invoices inside the split up.
                            if (invoicesOtherSplitup != null && ih.getInvoiceFrequency().getID() == 200 && splitUpManualInvoiceAction == -1) { // -1=not set; 0=yes, include; 1=no, do not include
                                splitUpManualInvoiceAction = JOptionPane.showConfirmDialog(null, res.getString("msgSplitUpInvoices"), res.getString("msgQuestion"), JOptionPane.YES_NO_OPTION);
                            }
                            // Answering no keeps the working list as built above, without the
                            // other split-up invoices.
                            if (splitUpManualInvoiceAction == NOT_INCLUDE_OTHER_SPLITUP_INVOICES) {
                                ihSplitup = ih;
                            } else {
                    //Add all other invoices in this invoice's split up.
                                InvoiceHeader minInvoice = ih;
                                for (int s = 0; s < invoicesOtherSplitup.size(); s++) {
                                    ihSplitup = (InvoiceHeader) invoicesOtherSplitup.get(s);
                                    if (ihSplitup.getInvoiceNumber() < minInvoice.getInvoiceNumber())
                                        minInvoice = ihSplitup;

                                    // Each other split-up invoice is reloaded in full and replaces
                                    // its entry in the list.
                                    ihSplitup = (InvoiceHeader) ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getInvoiceHeader(ihSplitup.getID());
                                    invoicesOtherSplitup.set(s, ihSplitup);
                                }
                                // The group is the others plus this invoice. It replaces the
                                // working list, including any consolidated children, and every
                                // member is marked checked so it is skipped when it comes up in
                                // the selection.
                                invoicesOtherSplitup.add(ih);
                                invoices.clear();
                                invoices.addAll(invoicesOtherSplitup);
                                checkedInvoices.addAll(invoicesOtherSplitup);
                            }
                        }
                        InvoiceHeader ihExport = null;
                        try {
                            ArrayList invoicesExport = new ArrayList();
                            boolean exported = false;
                            int e = 0;
                            // Each group member is exported on its own, in a one-element list,
                            // with the report mode of its own type.
                            for (e = 0; e < invoices.size(); e++) {
                                ihExport = (InvoiceHeader) invoices.get(e);
                                invoiceType = getInvoiceType(ihExport, isSettlementActive);
                                exported = false;
                                Language usedLanguage = plantLanguage;

                                // A customer without a language gets one loaded from the server,
                                // which is then cached on the header's customer object.
                                if ((ihExport.getCustomer() != null) && (ihExport.getCustomer().getLanguage() == null)) {
                                    Language custLang = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getLanguageForCustomer(ihExport.getCustomer().getID());
                                    ihExport.getCustomer().setLanguage(custLang);
                                }
                                // The customer language is used only when it translates
                                // descriptions. Otherwise the plant language is used.
                                if (ihExport.getCustomer() != null && ihExport.getCustomer().getLanguage() != null && ihExport.getCustomer().getLanguage().isTranslateDescription()) {
                                    usedLanguage = ihExport.getCustomer().getLanguage();
                                }
                                if (!invoicesExport.isEmpty())
                                    invoicesExport.set(0, null);
                                invoicesExport.clear();
                                invoicesExport.add(ihExport);
                                try {
                                    // Connecting and then disconnecting checks that the report
                                    // server can be reached. On failure the run ends at the return
                                    // below: the finally block still ends the process, but
                                    // processFinished is not called.
                                    PrintingEngineManager.getInstance().connectReportServer();
                                    PrintingEngineManager.getInstance().disconnectReportServer();
                                } catch (Exception ex) {
                                    msg = res.getString("Invoice") + " " + ihExport.getInvoiceNumber() + " " + res.getString("failed_to_sent") + " " + res.getString("cannot_be_exported_to") + res.getString("cannot_con") + "!";
                                    progressDlg.setErrorMessage(msg);
                                    ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).writeSendInvoicesLog(progressDlg.getCallbackObject(), logName, msg, 1, true);
                                    progressDlg.getCallbackObject().doNotifyAll();
                                    progressDlg.incrementBar();
                                    e = invoices.size() + 1;
                                    return;
                                }
                                // Type 4 is printed in mode 3. A new PrintInvoiceReportNew is
                                // created for each export.
                                switch (invoiceType) {
                                    case 0:
                                        exported = (new PrintInvoiceReportNew(getDialogInfo(), dlgName, 3)).printInvoice(ren, 0, invoicesExport, usedLanguage, parent.getParentFrame());
                                        break;
                                    case 1:
                                        exported = (new PrintInvoiceReportNew(getDialogInfo(), dlgName, 3)).printInvoice(ren, 1, invoicesExport, usedLanguage, parent.getParentFrame());
                                        break;
                                    case 2:
                                        exported = (new PrintInvoiceReportNew(getDialogInfo(), dlgName, 3)).printInvoice(ren, 2, invoicesExport, usedLanguage, parent.getParentFrame());
                                        break;
                                    case 3:
                                        exported = (new PrintInvoiceReportNew(getDialogInfo(), dlgName, 3)).printInvoice(ren, 3, invoicesExport, usedLanguage, parent.getParentFrame());
                                        break;
                                    case 4:
                                        exported = (new PrintInvoiceReportNew(getDialogInfo(), dlgName, 3)).printInvoice(ren, 3, invoicesExport, usedLanguage, parent.getParentFrame());
                                        break;

                                }
                                // One failed export stops the rest of the group. The index is
                                // pushed past the end so the check below skips appendixes and
                                // sending for this selected invoice.
                                if (!exported) {
                                    msg = res.getString("Invoice") + " " + res.getString("cannot_be_sent");
                                    progressDlg.setWarningMessage(msg);
                                    ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).writeSendInvoicesLog(progressDlg.getCallbackObject(), logName, msg, 1, true);
                                    progressDlg.getCallbackObject().doNotifyAll();
                                    progressDlg.incrementBar();
                                    e = invoices.size() + 1;
                                }
                            }
                            if (e >= invoices.size() + 1) //Some children couldn't be sent to PDF. Skip to next invoice.
                                continue;
                        } catch (Exception ex) {
                            // The report name in the message follows invoiceType, which was last
                            // set for the member being exported. Example: type 2 names
                            // DirectInvoice.rpt.
                            String reportname = null;
                            switch (invoiceType) {
                                case 0:
                                    reportname = "ConsolidatedInvoice.rpt";
                                    break;
                                case 1:
                                    reportname = "DirectInvoiceEU.rpt";
                                    break;
                                case 2:
                                    reportname = "DirectInvoice.rpt";
                                    break;
                                case 3:
                                    reportname = "Invoice.rpt";
                                    break;
                                case 4:
                                    reportname = "Invoice.rpt";
                                    break;

                            }
                            msg = res.getString("Invoice") + " " + ihExport.getInvoiceNumber() + " " + res.getString("failed_to_sent") + " " + reportname + " " + res.getString("cannot_be_exported_to");
                            ExceptionHandler.handle(ex, msg);
                            progressDlg.setErrorMessage(msg);
                            ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).writeSendInvoicesLog(progressDlg.getCallbackObject(), logName, msg, 1, true);
                            progressDlg.getCallbackObject().doNotifyAll();
                            progressDlg.incrementBar();
                            continue invoiceLoop;
                        }
                        // Cancelling between export and appendixes skips this invoice's appendixes
                        // and its sending.
                        if (progressDlg.isProcessCancelled()) {
                            progressDlg.incrementBar();
                            continue;
                        }
                        exportAppendixes(progressDlg, appendixPrintMgr, invoices, isSettlementActive);

                        if (progressDlg.isProcessCancelled()) {
                            progressDlg.incrementBar();
                            continue;
                        }

                        // After the export loop, invoiceType holds the type of the last group
                        // member exported. So docType 3 is used when that member is type 4.
                        int docType = 1;
                        if (invoiceType == 4){
                            docType = 3;
                        }
                        // The whole working group is mailed in one call. The returned messages are
                        // appended to the progress dialog.
                        List<MailMessage> mailingLog = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).sendAllInvoices(progressDlg.getCallbackObject(), logName, invoices, docType, dlgName);
                        progressDlg.append(mailingLog);
                    } catch (Exception e) {
                        // Any other failure for this selected invoice shows a dialog, and the loop
                        // moves on to the next one.
                        ExceptionHandler.handleWithDialog(e, res.getString("msgFailedEmail")+" " + ih.getInvoiceNumber());
                    }
                    progressDlg.incrementBar();
                    if(progressDlg.isProcessCancelled()){
                    }
                }
                // Reached only when the loop ends normally, not after the return on a report
                // server failure.
                processFinished();
            } catch (Exception ex) {
                // An unexpected error is logged, shown in the progress dialog, and the dialog is
                // disposed before the error dialog appears.
                logger.error("", ex);
                try{
                    progressDlg.setMessage(ex.getMessage());
                    progressDlg.dispose();
                }catch(Exception ex2){
                    ExceptionHandler.handleWithDialog(ex2, "");
                }
                ExceptionHandler.handleWithDialog(ex, res.getString("Unexpected_error_"));
            } finally {
                try{
                    // Always runs, including after dispose or the early return. A failure here is
                    // only logged.
                    progressDlg.endProcess();
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            }
        }
    }

    /**
     * Returns the outer dialog info, used by the helpers and by SendThread for every server
     * manager lookup.
     */
    public DTODialogInfo getDialogInfo() {
        return dialogInfo;
    }

}
