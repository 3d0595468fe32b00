/*
 * Completes settlement for the selected routes on a background daemon thread, then exports the
 * returned invoices to PDF one at a time. The constructor opens a progress dialog, registers this
 * object as its process listener and starts a CallbackThread that shares a CallbackObject with the
 * dialog. run passes that callback object to the billing manager's completeSettlement and then
 * prints each returned invoice while advancing a progress bar. processFinished hands control back
 * to the parent form.
 */
package obvatia.models.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Language;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.billing.ICompleteSettlement;
import obvatia.forms.billing.PrintInvoiceReportNew;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JABSProgressBar;
import obvatia.util.JGenerationProgress;

import java.awt.Dimension;
import java.util.List;

public class CompleteSettlementThread extends Thread implements ABSProcessListener{

	ABSResourceBundle res = ABSResourceBundle.getBundle("Settlement_Res");
	List<RouteControl> selectedRoutes;
	private ICompleteSettlement parent;
	private DTODialogInfo dialogInfo;
	private JGenerationProgress progressDlg;
	private String formName;

	public CompleteSettlementThread(final List<RouteControl> selectedRoutes, ICompleteSettlement parent, final DTODialogInfo dialogInfo){
		// As a daemon thread, it does not keep the JVM running on its own.
		setDaemon(true);
		this.selectedRoutes = selectedRoutes;
		this.parent = parent;
		this.dialogInfo = dialogInfo;
		
		// The opened form name is read at construction time on the creating thread, not when run
		// starts.
		formName = ABSSettings.getOpenedFormForReportEngine();
		
		//Create progress dialog
		this.progressDlg = new JGenerationProgress(res.getString("titleComplete_Settlement"), true, true);
		this.progressDlg.setSize(600, 300);
		this.progressDlg.setVisible(true);				
		this.progressDlg.addABSProcessListener(this);		
		// The callback object is keyed by this thread's hash code, and the same object is given to
		// both the dialog and the CallbackThread.
		final CallbackObject callbackObj = new CallbackObject(hashCode() + "");
		this.progressDlg.setCallbackObject(callbackObj);		
		CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
		callbackThread.start();
	}

	public void run(){		
		try{			
			List<InvoiceHeader> invoicesToBeExportedToPDF = ProxyAppServer.getInstance().getBillingMgr(dialogInfo).completeSettlement(progressDlg.getCallbackObject(),selectedRoutes,"Settlement");
			
			// When the returned list is empty, nothing is exported and no progress bar is created;
			// a null list would throw here and be reported by the catch below.
			if(invoicesToBeExportedToPDF.isEmpty()) {
				//nothing to export
				return ;
			}
			
			JABSProgressBar progressBar = new JABSProgressBar(progressDlg);
			progressBar.setTitle(res.getString("msgExport_invoices_PDF"));
			// The bar has one unit per invoice and advances once after each print attempt.
			progressBar.setNoOfUnitsBar(invoicesToBeExportedToPDF.size());
			progressBar.setSize(new Dimension(300, 50));
			progressBar.validate();
			
            Language language = getLanguage();
            // getLanguage has already reported the error when it returns null, so the export is
            // skipped.
            if(language == null)
            {
                return;
            }            

            ReportEngineNew ren = null;
			for (InvoiceHeader ih : invoicesToBeExportedToPDF) {				
				// A new report engine is created for each invoice.
				ren = new ReportEngineNew(null);
				printDirectInvoiceRpt(language, ren, ih);								
				progressBar.increment();
			}
			
			progressBar.dispose();
		    
		}catch (Exception ex) {
			ExceptionHandler.handle(ex, res.getString("msgCannot_complete"));
		}
	}
	
	 /**
	  * Failures are reported per invoice, so one invoice that cannot be printed does not stop the
	  * loop over the rest.
	  */
	 private void printDirectInvoiceRpt(Language language, ReportEngineNew ren, InvoiceHeader ih)
	    {
	        try
	        {
	            new PrintInvoiceReportNew(dialogInfo,formName,3).printDirectInvoiceRpt(ren, ih, language.getCode(), true);
	        }
	        catch(Exception e)
	        {
	            ExceptionHandler.handle(e);
	        }
	    }
	 
	 /**
	  * The user's current language is used when it translates descriptions; otherwise the plant
	  * language of the current business unit is reloaded from the server by its ID. The method
	  * returns null if any step throws.
	  */
	 private Language getLanguage() {
		    Language language = null;
		    try
            {
                if(ABSSettings.getCurrentLanguage().isTranslateDescription())
                      language = ABSSettings.getCurrentLanguage();
                else
                {
                    language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
                    language = (Language)ProxyAppServer.getInstance()
                            .getCustomerMgr(dialogInfo)
                            .genericLoad(language.getID(), Language.class);

                }
            }
            catch (Exception ex)
            {
                ExceptionHandler.handle(ex);               
            }
		    return language;
	 }

	@Override
	public void processFinished() {
		parent.actionAfterCompleteSettlement();
		progressDlg.requestFocus();		
	}

	@Override
	public void processStarted() {
		
	}
	
}
