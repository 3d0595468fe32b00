/*
 * Shows a customer's debit AR transactions (invoices) in a grid inside the customer financial
 * details form, and lets the user reprint, email, view, move to another bill-to account, or pay
 * selected rows by card. Rows come from the billing manager in getCollection, filtered either to
 * open items or to a date range. populate first reads the currency's invoice decimals, which the
 * amount renderer, the selected-rows footer and the card payment form all use. Each selection
 * change runs valueChanged, which enables the toolbar buttons from the selected rows, the access
 * level and the card license. Child dialogs are kept in fields, so opening one disposes the
 * previous instance, and actionDestroy releases the invoice and card payment forms.
 */
package obvatia.forms.billing;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.Language;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.models.billing.InvoicesChargesTableModel;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.FooterAmountCellRendererFromSelectedRows;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSNumberUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvoicesChargeTable extends InvoicePaymentsTable implements ListSelectionListener {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Print modes passed to PrintInvoiceReportNew.printInvoice. PrintInvoiceAction sorts the
	 * selected invoices into one list per mode and prints each non-empty list with its matching
	 * constant.
	 */
	private static final int PRINT_CONSOLIDATED = 0;

	private static final int PRINT_DIRECT_EU = 1;

	private static final int PRINT_DIRECT_US = 2;

	private static final int PRINT_NOTDIRECT = 3;

	/**
	 * Fraction digits for invoice amounts, taken from the customer's currency in populate. Until
	 * the first populate with a valid customer it stays 0, so amounts render and total as whole
	 * numbers.
	 */
	int decimals;

	JABSButton btnPrintInvoice;

	JABSButton btnEmailInvoice;

	JABSButton btnViewDetails;

	JABSButton btnTransferBillTo;

	JABSButton btnCardPayment;

	ArrayList selectedInvoices;
	
	/**
	 * Read once at construction. PrintInvoiceAction uses it to send direct invoices to the US
	 * print mode when true and the EU print mode when false.
	 */
	boolean isSettlementActive;
	
	/**
	 * Set in getButtonsToolBarSpecial from the CREDITCARDONDEMAND module. btnCardPayment is only
	 * created when this is true, so every use of that button is guarded by this flag.
	 */
	boolean hasCreditCardOnDemandLicense;
	
	/**
	 * Adds no components and returns idx unchanged, so the next free grid position is the one
	 * passed in.
	 */
	@Override
	protected int createAdditionalHeaderPanel(final ABSGridBagPanel showFilterPanel, final int idx) {
		return idx;
	}

	public InvoicesChargeTable(final JABSPresentationObject parentDataEntryForm) {
		super(parentDataEntryForm.getDialogInfo(), false, 98, false);
		setTitle(res.getString("Invoices"));
		setAccessLevel(parentDataEntryForm.getAccessLevel());
		setParentPresentationObject(parentDataEntryForm);

		setDisplayCounterInStatusBar(true);
		setOneFaddingLabel();
		// Cached for the table's lifetime; a change on the server is not seen until a new table is
		// built.
		isSettlementActive = ProxyAppServer.getInstance().isSettlementActive();
		getTable().getSelectionModel().addListSelectionListener(this);
		formNameForPrint = getFormName();
		if (hasCreditCardOnDemandLicense) {
		    btnCardPayment.setVisible(true);
		}
	}
	
	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();
		// Reapplies the button enablement for the current selection after the toolbar is rebuilt;
		// the event argument is not used, so null is accepted.
		valueChanged(null);
		// Discards any open card payment dialog so it cannot keep working on transactions from
		// before the refresh.
		if (cardPaymentForm != null) {
			cardPaymentForm.dispose();
			cardPaymentForm = null;
		}
	}
	
	/**
	 * Prefers the DTO header when both are present. Returns 0 when the transaction has no header,
	 * which never equals 1, so View Details stays disabled for such rows.
	 */
	private int getInvoiceDocumentType(final ARTransaction arTransaction) {
		if (arTransaction.getDTOInvoiceHeader() != null) {
			return arTransaction.getDTOInvoiceHeader().getDocumentType();
		}		
		else if (arTransaction.getInvoiceHeader() != null) {
			return ((InvoiceHeader)arTransaction.getInvoiceHeader()).getDocumentType();
		}
		return 0;
	}
	
	@Override
	public void valueChanged(final ListSelectionEvent e) {
		final boolean fullAccess = this.getAccessLevel() == 0;
		final boolean gridFilled = this.tableModel.getRowCount() != 0;
		// Gives -1 when nothing is selected, and every button test below starts with row >= 0, so
		// nothing is enabled on an empty selection.
		final int row = table.convertViewRowToModelRow(table.getSelectedRow());
		final int selectedRows = table.getSelectedRowCount();
		int[] selected = table.getSelectedRows();

		// After the loop this holds either the first selected row that failed the test or the last
		// selected row. The View Details and Transfer checks below read this single row, not the
		// whole selection.
		ARTransaction atrans = null;
		boolean rowsAreDebitTypeOne = true;
		// Print and email need every selected row to be transaction type 1 with an invoice header.
		// For example, selecting an invoice and a credit note sets the flag to false and disables
		// both buttons.
		for (int i = 0; i < selected.length; i++) {
			atrans= (ARTransaction) tableModel.getObjectAt(table.convertViewRowToModelRow(selected[i]));
			if (atrans.getARTransactionType().getTypeNumber() != 1 || atrans.getInvoiceHeader() == null) {
				rowsAreDebitTypeOne = false;
				break;
			}
		}

		btnPrintInvoice.setEnabled(row >= 0 && rowsAreDebitTypeOne);
		btnEmailInvoice.setEnabled(row >= 0 && rowsAreDebitTypeOne && selectedRows == 1);
		// Only a single selected row whose invoice document type is 1 can be opened in the invoice
		// form.
		btnViewDetails.setEnabled(row >= 0 && atrans.getInvoiceHeader() != null && selectedRows == 1 && getInvoiceDocumentType(atrans)==1);
		boolean b = false;
		// Transfer needs full access (level 0) and a row not yet exported, not an applied
		// transaction and without a parent transaction.
		if (atrans != null) 
			b = fullAccess && row >= 0  && atrans.getExportStatus() == 0 && !atrans.isAppliedArtransaction() && atrans.getParentARTransaction() == null;
		btnTransferBillTo.setEnabled(b && selectedRows >= 1);
		
		boolean customerHasCreditCardProfile = false;
		boolean hasOutstandingBalance = false;
		if (hasCreditCardOnDemandLicense) {
			if (this.getParentObject() != null) {
				// A customer has a card profile when its debtor's billing info carries a non-null
				// profile number.
				Customer cust = ((CustomerBillingInfo) getParentObject()).getCustomer();
				// check customer's has an active CreditCardProfile:
				if (cust != null && cust.getDebtor() != null && cust.getDebtor().getCustomerBillingInfo() != null
						&& cust.getDebtor().getCustomerBillingInfo().getProfileNumber() != null  ) {
					customerHasCreditCardProfile = true;
				}
				
				// check to have at least one record with OpenAmount > 0 
				ArrayList<ARTransaction> arTransactions = new ArrayList<>();
				for (int i = 0; i < selected.length; i++) {
					arTransactions.add((ARTransaction) tableModel.getObjectAt(table.convertViewRowToModelRow(selected[i])));
				}
				if (arTransactions != null && !arTransactions.isEmpty()) {
					// At least one selected row must be unexported, have no parent, and still owe
					// money. For example, rows with open amounts 0 and 25.00 enable the button;
					// two fully paid rows do not.
					hasOutstandingBalance = row >= 0  && arTransactions.stream().filter(t -> t.getExportStatus() == 0)
															   .filter(t -> t.getParentARTransaction() == null)
															   .anyMatch(t -> t.getAmountOpen() > 0);
				}
			}			
	
			btnCardPayment.setEnabled(fullAccess && selectedRows >= 1 && customerHasCreditCardProfile && hasOutstandingBalance);
		}

		// Modify opens the linked-transactions dialog for a single row, so it needs exactly one
		// selected.
		btnModify.setEnabled(selectedRows == 1);
	}

	@Override
	protected ArrayList getButtonsToolBarSpecial() {
		final ArrayList tbList = new ArrayList();
		btnPrintInvoice = new JABSButton(true);
		btnPrintInvoice.setText(res.getString("btnReprintInvoice"));
		btnPrintInvoice.setToolTipText(res.getString("btnReprintInvoice") + " (F8)");
		btnPrintInvoice.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/printinvoice.gif"));
		final Action actionPrintInvoice = new PrintInvoiceAction();
		// Binds F8 to the same action as the button, matching the "(F8)" in the tooltip.
		linkActionToButton(actionPrintInvoice, btnPrintInvoice, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, true));
		tbList.add(btnPrintInvoice);

		btnViewDetails = new JABSButton(true);
		btnViewDetails.setText(res.getString("btnViewDetails"));
		btnViewDetails.setToolTipText(res.getString("btnViewDetails"));
		btnViewDetails.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/details.gif"));
		btnViewDetails.addActionListener(e -> actionViewInvoice());
		tbList.add(btnViewDetails);

		btnEmailInvoice = new JABSButton(true);
		btnEmailInvoice.setText(res.getString("btnEmailInvoice"));
		btnEmailInvoice.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/emailinvoice.gif"));
		btnEmailInvoice.addActionListener(e -> actionEmailInvoice());
		tbList.add(btnEmailInvoice);

		btnTransferBillTo = new JABSButton(true);
		btnTransferBillTo.setText(res.getString("btnTransferBillTo"));
		btnTransferBillTo.setToolTipText(res.getString("btnTransferBillTo"));
		btnTransferBillTo.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/transfercustomer4.gif"));
		btnTransferBillTo.addActionListener(e -> actionTransferBillTo());
		tbList.add(btnTransferBillTo);

		// Must be set before valueChanged runs, because that method only touches btnCardPayment
		// when this flag is true.
		hasCreditCardOnDemandLicense = ProxyAppServer.getInstance().hasModule(ABSModules.CREDITCARDONDEMAND);
		if (hasCreditCardOnDemandLicense) {
			btnCardPayment = new JABSButton(true);
			btnCardPayment.setText(res.getString("btnCardPayment"));
			btnCardPayment.setToolTipText(res.getString("btnCardPayment"));
			btnCardPayment.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/cardPayment.png"));
			btnCardPayment.addActionListener(ev -> actionCardPayment());
			tbList.add(btnCardPayment);
		}		
		
		// btnModify comes from the superclass; here it is relabelled and given a cash application
		// icon, and createDataEntryDialog decides what it opens.
		btnModify.setText(res.getString("btnModify_Text"));
		btnModify.setToolTipText(res.getString("btnModify_Text"));
		btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/cashapplication4.gif"));
		if (ABSSettings.isShowToolbarText())
			btnModify.setABSText();
		return tbList;
	}

	protected class PrintInvoiceAction extends AbstractAction {

		/**
		 * Reloads each selected invoice header from the server before printing. It then sorts the
		 * headers into consolidated, direct US, direct EU and non-direct groups, and prints each
		 * group as one batch with a shared ReportEngineNew.
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {
			final int[] selected = InvoicesChargeTable.this.table.getSelectedRows();
			Language language = null;
			try {
				// Uses the session language when descriptions are translated, otherwise the plant
				// language reloaded through the customer manager. If either lookup throws, nothing
				// is printed.
				if (ABSSettings.getCurrentLanguage().isTranslateDescription()) {
					language = ABSSettings.getCurrentLanguage();
				} else {
					language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
					language = (Language) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericLoad(language.getID(), Language.class);
				}
			} catch (final Exception ex) {
				ExceptionHandler.handle(ex);
				return;
			}

			final ArrayList consolidatedInvoices = new ArrayList();

			final ArrayList directInvoicesUS = new ArrayList();

			final ArrayList directInvoicesEU = new ArrayList();

			final ArrayList notDirectInvoices = new ArrayList();

			for (int i = 0; i < selected.length; i++) { // get only the invoices from the db to have the latest data
				final int row = InvoicesChargeTable.this.table.convertViewRowToModelRow(selected[i]);
				ARTransaction at = (ARTransaction) InvoicesChargeTable.this.tableModel.getObjectAt(row);
				InvoiceHeader invoiceHeader = null;
				try {
					invoiceHeader = (InvoiceHeader) ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getInvoiceHeader(at.getInvoiceHeader().getID());
				} catch (final Exception ex) {
					ExceptionHandler.handle(ex);
					// An invoice that fails to load is reported and skipped; the other selected
					// invoices still print.
					continue;
				}

				// A consolidated invoice is its own parent: a parent ID that is set (not -999) and
				// equal to the header's own ID. For example, ID 42 with parent 42 is consolidated,
				// while ID 43 with parent 42 is a child and falls through to the frequency checks.
				if (invoiceHeader.getParentInvoiceHeaderID() != -999L && invoiceHeader.getID() == invoiceHeader.getParentInvoiceHeaderID()) // consolidated
					consolidatedInvoices.add(invoiceHeader);
				else {
					// With settlement active, frequency numbers 0 and 200 print directly in US
					// format. Without settlement, only 0 prints directly in EU format. Every other
					// case, for example frequency 200 without settlement, goes to the non-direct
					// batch.
					boolean printDirect = isSettlementActive && (invoiceHeader.getInvoiceFrequency().getInvoiceFrequencyNumber() == 0 || invoiceHeader.getInvoiceFrequency().getInvoiceFrequencyNumber() == 200);
					if (printDirect)
						directInvoicesUS.add(invoiceHeader);
					else if (!isSettlementActive && invoiceHeader.getInvoiceFrequency().getInvoiceFrequencyNumber() == 0)
						directInvoicesEU.add(invoiceHeader); 
					else
						notDirectInvoices.add(invoiceHeader);
				}
			}

			try {
				final ReportEngineNew ren = new ReportEngineNew(null);
				// Print consolidated/parent Invoices.
				if (consolidatedInvoices.size() >= 1) {
					new PrintInvoiceReportNew(getDialogInfo(), formNameForPrint, 1).printInvoice(ren, PRINT_CONSOLIDATED,
							consolidatedInvoices, language, getParentFrame());
				}
				// Print all the direct invoices US format.
				if (directInvoicesUS.size() >= 1) {
					new PrintInvoiceReportNew(getDialogInfo(), formNameForPrint, 1).printInvoice(ren, PRINT_DIRECT_US,
							directInvoicesUS, language, getParentFrame());
				}
				
				// Print all the direct invoices EU format.
				if (directInvoicesEU.size() >= 1) {
					new PrintInvoiceReportNew(getDialogInfo(), formNameForPrint, 1).printInvoice(ren, PRINT_DIRECT_EU,
							directInvoicesEU, language, getParentFrame());
				}

				// Print all the not direct invoices regardless the format.
				if (notDirectInvoices.size() >= 1) {
					new PrintInvoiceReportNew(getDialogInfo(), formNameForPrint, 1).printInvoice(ren, PRINT_NOTDIRECT,
							notDirectInvoices, language, getParentFrame());
				}
			} catch (final Exception ex) {
				ExceptionHandler.handle(ex);
			}
		}
	}

	/**
	 * Takes only the lead selected row, which is why email is enabled for a single selection only.
	 * The header is used as held by the row and is not reloaded.
	 */
	private List<InvoiceHeader> fillSelectedInvoicesArray() {
		final int row = table.convertViewRowToModelRow(table.getSelectedRow());
		final ARTransaction at = (ARTransaction) tableModel.getObjectAt(row);
		final InvoiceHeader ih = (InvoiceHeader) at.getInvoiceHeader();
		final List<InvoiceHeader> selectedInvoicesArray = new ArrayList<>();
		selectedInvoicesArray.add(ih);
		return selectedInvoicesArray;
	}

	protected void actionEmailInvoice() {
		// The bill-to check runs before the confirmation prompt. If the accounts disagree, the
		// user sees the error and no prompt; 0 is the YES answer.
		if (!checkArBillToAccountHasChanged() && 0 == JOptionPane.showConfirmDialog(this.getParent(), res.getString("Email_Confirmation"),
				res.getString("Confirmation"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE))
			try {
				new SendReports(this).sendEmail(fillSelectedInvoicesArray());
			} catch (final Exception ex) {
				ExceptionHandler.handleWithDialog(ex, "Error");
			}
	}

	/**
	 * Returns true, after showing an error, when the invoice header's bill-to differs from the
	 * transaction's bill-to or from the current customer's debtor. For example, a transaction
	 * billed to 500 whose header names 700 is refused. When the header's bill-to is unknown (0),
	 * both checks are skipped and false is returned.
	 */
	private boolean checkArBillToAccountHasChanged() {
		final int row = table.convertViewRowToModelRow(table.getSelectedRow());
		final ARTransaction arTrans = (ARTransaction) tableModel.getObjectAt(row);
		long ihBillToCustomerId = 0;
		if (arTrans.getDTOInvoiceHeader() != null) ihBillToCustomerId = ((ARTransaction) arTrans).getDTOInvoiceHeader().getBillToCustomerID();
		else if (arTrans.getInvoiceHeader() != null && ((InvoiceHeader) arTrans.getInvoiceHeader()).getBillToCustomer() != null) 
			ihBillToCustomerId = ((InvoiceHeader) arTrans.getInvoiceHeader()).getBillToCustomer().getID();
		
		final long arBillToCustomerId = arTrans.getBillToCustomerLinK().getID();
		if (arBillToCustomerId != ihBillToCustomerId && ihBillToCustomerId > 0) {
			JOptionPane.showMessageDialog(null, res.getString("msgArBillToAccountHasChanged"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return true;
		}
		final Customer customerFinancialDetails = ((CustomerBillingInfo) getParentObject()).getCustomer();
		if (customerFinancialDetails != null && customerFinancialDetails.getDebtor() != null && ihBillToCustomerId > 0 && customerFinancialDetails.getDebtor().getID() != ihBillToCustomerId) {
			JOptionPane.showMessageDialog(null, res.getString("msgCustomerBillToAccountHasChanged"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return true;
		}
		return false;
	}

	protected void actionViewInvoice() {
		// The empty-grid, no-selection and no-header guards let the method be called safely from a
		// button that is currently enabled.
		final boolean gridFilled = this.tableModel.getRowCount() != 0;
		if (!gridFilled)
			return;
		
		final int row = table.convertViewRowToModelRow(table.getSelectedRow());
		if (row < 0)
			return;
		
		final ARTransaction at = (ARTransaction) tableModel.getObjectAt(row);
		if (at.getInvoiceHeader() == null)
			return;
		
		final long ihID = at.getInvoiceHeader().getID();
		openMaintainInvoiceForm(ihID);
	}

	/**
	 * The form gets a header built from the ID alone, and setInvoice is left to load it. Dialog
	 * slot 4 is marked open here and closed only when the form's actionClose succeeds, so a
	 * refused close keeps it open.
	 */
	protected void openMaintainInvoiceForm(final long ihID) {
		final InvoiceHeader ih = new InvoiceHeader(ihID);
		if (maintainInvoiceForm != null)
			maintainInvoiceForm.dispose();
		dialogOpened(4);
		maintainInvoiceForm = new MaintainInvHeaderForm(getDialogInfo(), getParentFrame()) {
			@Override
			public boolean actionClose() {
				final boolean b = super.actionClose();
				if (b) {
					InvoicesChargeTable.this.dialogClosed(4);
				}
				return b;
			}
		};
		try {
			maintainInvoiceForm.setInvoice(ih);
			maintainInvoiceForm.setVisible(true);
			maintainInvoiceForm.requestFocus();
		} catch (final Exception ex) {
			logger.error("", ex);
		}
	}
	
	protected void actionTransferBillTo() {
		final boolean gridFilled = this.tableModel.getRowCount() != 0;
		if (!gridFilled)
			return;
		
		final int[] rows = table.getSelectedRows();
		if (rows.length < 1)
			return;
		final List<ARTransaction> artransactions = new ArrayList<ARTransaction>();
		for (int i = 0; i < rows.length; i++) {
			final ARTransaction at = (ARTransaction) tableModel.getObjectAt(table.convertViewRowToModelRow(rows[i]));
			artransactions.add(at);
		}
		openTransferBillToForm(artransactions);
	}
	
	protected void openTransferBillToForm(final List<ARTransaction> artransactions) {
		if (transferBillToForm != null)
			transferBillToForm.dispose();
		try {
			// A new dialog is built for every transfer, so the ID lists it collects never carry
			// over from a previous selection.
			transferBillToForm = new TransferBillToForm(getDialogInfo(), getParentFrame());
			transferBillToForm.setARTransactions(artransactions);
			transferBillToForm.setVisible(true);
			transferBillToForm.requestFocus();
			// The grid is reloaded as soon as setVisible returns, so it reflects whatever transfer
			// the dialog made.
			populate();
		} catch (final Exception ex) {
			ExceptionHandler.handle(ex);
			logger.error("", ex);
		}
	}
	
	protected void actionCardPayment() {
		final boolean gridFilled = this.tableModel.getRowCount() != 0;
		if (!gridFilled)
			return;
		
		final int[] rows = table.getSelectedRows();
		if (rows.length < 1)
			return;
		
		ArrayList<ARTransaction> selectedARTransactions = new ArrayList<>();
		for (int i = 0; i < rows.length; i++) {
			final ARTransaction at = (ARTransaction) tableModel.getObjectAt(table.convertViewRowToModelRow(rows[i]));
			selectedARTransactions.add(at);
		}
		// Open credits start empty, so a lookup failure or a missing parent object still opens the
		// payment form, just without credits to offer. The all-business-units flag of the
		// financial details form decides the scope of the search.
		List<ARTransaction> openCredits = new ArrayList<ARTransaction>();
		if (getParentObject() != null) {
			long customerID = ((CustomerBillingInfo) getParentObject()).getCustomer().getID();
			try {
				openCredits = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo())
						.getOpenCreditARTransactions(customerID, ((JCustomerFinancialDetails) getParentPresentationObject()).isAllBuSelected());
			} catch (final Exception ex) {
				ExceptionHandler.handle(ex);
				logger.error("", ex);
			}
		}
		openCardPaymentForm(selectedARTransactions, openCredits);
	}
	
	protected void openCardPaymentForm(final List<ARTransaction> selectedARTransactions, final List<ARTransaction> openCredits) {
		if (cardPaymentForm != null) {
			cardPaymentForm.dispose();
			cardPaymentForm = null;
		}
		try {
			Customer customer = ((CustomerBillingInfo) getParentObject()).getCustomer();
			
			// The customer's decimals are passed in so the payment form formats amounts like this
			// grid does.
			cardPaymentForm = new CardPaymentForm(getDialogInfo(), getParentFrame(), decimals, customer);
			cardPaymentForm.setARTransactions(selectedARTransactions, openCredits);
			// Passing this table lets the payment form call back into the grid it was opened from.
			cardPaymentForm.setParentTable(this);
			cardPaymentForm.requestFocus();
			cardPaymentForm.setVisible(true);
			populate();
		} catch (final Exception ex) {
			ExceptionHandler.handle(ex);
		}
	}
	
	/**
	 * Dialog that moves the selected transactions, and their invoice headers, to another bill-to
	 * customer.
	 */
	public class TransferBillToForm extends ABSSelectionDialog {

		/**
		 * Loaded in initializeMainPanel, which must run before the constructor's setTitle call and
		 * before setARTransactions writes into txtInvoice.
		 */
		private transient ABSResourceBundle res;

		private JABSRedisplayField txtInvoice;

		private JABSCustomerSearchField srfCustomer;

		/**
		 * Filled by setARTransactions. billToCustIDs holds the current bill-to of each transaction
		 * so the search field can reject it. invoiceheaderIDs only gets entries for transactions
		 * that have a header, so it can be shorter than arTransactionIDs.
		 */
		private List<Long> arTransactionIDs = new ArrayList<>();
		
		private List<Long> invoiceheaderIDs = new ArrayList<>();
		
		private List<Long> billToCustIDs = new ArrayList<>();

		public TransferBillToForm(final DTODialogInfo dialogInfo, final Frame f) {
			super(dialogInfo, f, false, true, "");
			setTitle(res.getString("titleTransferBillToForm"));
		}

		/**
		 * For one transaction the field shows its invoice number; for several it shows the
		 * "Multiple" text. The text is rewritten on each pass, but the final value depends only on
		 * the list size.
		 */
		public void setARTransactions(final List<ARTransaction> arTransactions) {
			if (arTransactions != null && !arTransactions.isEmpty()) {
				final Iterator<ARTransaction> it = arTransactions.iterator();
				while (it.hasNext()) {
					final ARTransaction at = it.next();
					arTransactionIDs.add(at.getID());
					if (arTransactions.size() == 1)
						txtInvoice.setText("" + at.getInvoiceNumber());
					else
						txtInvoice.setText(res.getString("Multiple"));
					billToCustIDs.add(at.getBillToCustomerLinK().getID());
					if (at.getInvoiceHeader() != null) invoiceheaderIDs.add(at.getInvoiceHeader().getID());
				}
			} else {
				txtInvoice.setText("");
				arTransactionIDs = null;
				billToCustIDs = null;
			}
		}

		@Override
		public void initializeMainPanel() throws Exception {
			res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
			final JLabel lblInvoice = new JLabel();
			lblInvoice.setText(res.getString("lblMoveBillTo_Invoice_Text"));
			txtInvoice = new JABSRedisplayField();
			txtInvoice.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

			final JLabel lblBillToCustomer = new JLabel();
			lblBillToCustomer.setText(res.getString("lblMoveBillTo_BillToCustomer_Text"));
			srfCustomer = new JABSCustomerSearchField(getDialogInfo());
			srfCustomer.setNotNull(true);
			srfCustomer.setSearchForDebtor(true);
			srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			// Rejects a chosen customer that is already the bill-to of any selected transaction,
			// then clears the field so the user must pick again.
			srfCustomer.addActionListener(e -> {
				if (srfCustomer.getPersistentObject() != null && billToCustIDs != null && !billToCustIDs.isEmpty()) {
					final Iterator<Long> it = billToCustIDs.iterator();
					while (it.hasNext()) {
						final long billToCustID = it.next();
						if (srfCustomer.getPersistentObject().getID() == billToCustID) {
							JOptionPane.showMessageDialog(null, res.getString("msgNotCurrentBillToCust"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
							srfCustomer.clearField();
							break;
						}
					}
				}
			});
			lblBillToCustomer.setLabelFor(srfCustomer);

			btnOk.setText(res.getString("btnOk_MoveBillTo"));

			mainPanel = new ABSGridBagPanel(getDialogInfo());
			mainPanel.addComponent(lblInvoice, 1, 1);
			mainPanel.addComponent(txtInvoice, 1, 2, 3, 1);
			mainPanel.addComponent(lblBillToCustomer, 2, 1);
			mainPanel.addComponent(srfCustomer, 2, 2, 3, 1);
		}

		@Override
		public boolean actionOk() {
			if (srfCustomer.getSelectedCustomer() == null) {
				JOptionPane.showMessageDialog(this, res.getString("msgMoveBillTo_CustNotFilled"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}

			try {
				// The previous bill-to list is rebuilt from the parent grid's current selection
				// rather than from the stored IDs. The server call receives both, together with
				// the parent customer's number.
				final long parentCustomerNumber = ((CustomerBillingInfo) InvoicesChargeTable.this.getParentObject()).getCustomer().getNumber();
				final int[] selected = InvoicesChargeTable.this.table.getSelectedRows();
				final List<ARTransaction> previousARBillTo = new ArrayList<ARTransaction>();
				for (int i = 0; i < selected.length; i++) {
					final int row = InvoicesChargeTable.this.table.convertViewRowToModelRow(selected[i]);
					previousARBillTo.add((ARTransaction) InvoicesChargeTable.this.tableModel.getObjectAt(row));
				}

				ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).transferTransactionToBillTo(
						arTransactionIDs, srfCustomer.getSelectedCustomer().getID(), invoiceheaderIDs, previousARBillTo, parentCustomerNumber);
				// Reloads the invoice grid so the moved rows show their new bill-to. A server
				// failure is reported, and the method still returns true.
				InvoicesChargeTable.this.populate();
			} catch (final Exception ex) {
				ExceptionHandler.handle(ex);
			}
			return true;
		}
	}

	@Override
	protected void createFooterPanel() {
		// The footer is an aging panel; populate fills it with the customer, or clears it with
		// null.
		footerPanel = new AgingControl(getDialogInfo());
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// Marks the dialog as working on debit transactions before LinkedTransactionsDialog is
		// created with the shared table model.
		super.setDebitTransaction(true);
		return new LinkedTransactionsDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	@Override
	public void deleteRecord(final long id) throws Exception {
	}

	@Override
	public void populateLastSelectionCriteria() {
	}

	@Override
	public Object getColumnFooterValueFromSelectedRows(final int columnIndex) {
		// Column 0 carries the "Totals" caption. Amount columns 4 to 11 sum the selected rows, and
		// all other columns are blank.
		if (columnIndex == 0)
			return res.getString("Totals");
		else if (columnIndex > 3 && columnIndex < 12) {
			double s = 0, round;
			final int[] selected = table.getSelectedRows();
			Object x = null;
			for (int i = 0, r = selected.length; i < r; i++) {
				x = this.getTableModel().getValueAt(table.convertViewRowToModelRow(selected[i]), columnIndex);
				// Each value is rounded to the currency decimals before adding, and the sum is
				// rounded again to drop floating-point drift. For example, with 2 decimals, 10.123
				// and 5.456 become 10.12 and 5.46, and the footer shows 15.58.
				if (x != null && x instanceof Double) {
					round = ABSNumberUtils.round((Double) x, decimals);
					s += round;
				}
			}
			return ABSNumberUtils.round(s, decimals);
		} else
			return "";
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new InvoicesChargesTableModel(getDialogInfo());
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		// All columns are 80 pixels wide. Model columns 0 to 11 and 17 to 19 are shown; 12 to 16
		// are not added to the view.
		final TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 80));
		tcm.addColumn(new TableColumn(1, 80));
		tcm.addColumn(new TableColumn(2, 80));
		tcm.addColumn(new TableColumn(3, 80));
		tcm.addColumn(new TableColumn(4, 80));
		tcm.addColumn(new TableColumn(5, 80));
		tcm.addColumn(new TableColumn(6, 80));
		tcm.addColumn(new TableColumn(7, 80));
		tcm.addColumn(new TableColumn(8, 80));
		tcm.addColumn(new TableColumn(9, 80));
		tcm.addColumn(new TableColumn(10, 80));
		tcm.addColumn(new TableColumn(11, 80));
		tcm.addColumn(new TableColumn(17, 80));
		tcm.addColumn(new TableColumn(18, 80));
		tcm.addColumn(new TableColumn(19, 80));
		return tcm;
	}

	@Override
	protected void configureTable() {
		// Columns 4 to 11 are the amount columns, the same range the footer totals.
		table.setCellRenderer(4, new AmountCellRenderer());
		table.setCellRenderer(5, new AmountCellRenderer());
		table.setCellRenderer(6, new AmountCellRenderer());
		table.setCellRenderer(7, new AmountCellRenderer());
		table.setCellRenderer(8, new AmountCellRenderer());
		table.setCellRenderer(9, new AmountCellRenderer());
		table.setCellRenderer(10, new AmountCellRenderer());
		table.setCellRenderer(11, new AmountCellRenderer());
		// Multiple-interval selection is needed because print, transfer and card payment all act
		// on several rows at once.
		table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
	}

	@Override
	public Collection getCollection(final SelectionCriteria sc) {
		List collectedData = new ArrayList();
		if(getParentObject() == null)
			return collectedData;
		
		final Customer cust = ((CustomerBillingInfo) getParentObject()).getCustomer();
		if (cust != null && cust.getID() > 0) {
			// The footer is added on every load with a valid customer and totals only the selected
			// rows.
			this.addFooter(new FooterAmountCellRendererFromSelectedRows(this, decimals, true), true);
			try {
				// Radio value 1 means open items only. The date range is then ignored and -999 is
				// sent for both dates; any other value sends the From and To dates.
				final boolean filterOnlyOpen = rbShowFilter.getSelectedValue() == 1;
				final long fromDate = !filterOnlyOpen ? ABSDateUtils.fromDateToLong(dfFromDate.getSQLDate()) : -999L;
				final long toDate = !filterOnlyOpen ? ABSDateUtils.fromDateToLong(dfToDate.getSQLDate()) : -999L;

				collectedData = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo())
						.getDebitARTransactions(filterOnlyOpen, cust.getID(), fromDate, toDate, ((JCustomerFinancialDetails) getParentPresentationObject()).isAllBuSelected());
			} catch (final Exception ex) {
				ExceptionHandler.handle(ex);
			}
			return collectedData;
		} else
			return collectedData;
	}

	class AmountCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int col) {
			// Right-aligns every amount cell, including empty ones, so columns line up.
			this.setHorizontalAlignment(SwingConstants.RIGHT);

			if (value == null) {
				final Component comp = super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, col);
				setToolTipText(null);
				return comp;
			} else {
				final Double amount = (Double) value;
				// Always shows exactly the currency's decimals in the default locale. For example,
				// with 2 decimals 1234.5 renders as 1,234.50 and 7 as 7.00.
				final NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setMaximumFractionDigits(decimals);
				numberFormat.setMinimumFractionDigits(decimals);

				final Component comp = super.getTableCellRendererComponent(table, numberFormat.format(amount.doubleValue()), isSelected, hasFocus, row, col);
				return comp;
			}
		}
	}

	@Override
	public void actionRefreshGrid() {
		// actionsBeforeRefresh can veto the refresh, and then actionsAfterRefresh is skipped too.
		if (!actionsBeforeRefresh())
			return;

		populate();

		actionsAfterRefresh();
	}

	/**
	 * The argument is ignored and the superclass is always called with null, so loading goes
	 * through getCollection with the filter controls' current values.
	 */
	@Override
	public void populate(SelectionCriteria sc) {
		if (getParentObject() == null) {
			if (footerPanel != null)
				((AgingControl) footerPanel).populateAgeControls(null);
			return;
		}

		final Customer cust = ((CustomerBillingInfo) getParentObject()).getCustomer();
		if (cust != null && cust.getID() > 0) {
			// Decimals must be set before super.populate, because the footer built in
			// getCollection and the renderers read this field.
			decimals = cust.getCurrency().getInvoiceAmountDecimals();

			super.populate(null);

			((AgingControl) footerPanel).populateAgeControls(cust);
		} else {
			// A customer without a positive ID clears the grid and the aging panel instead of
			// querying the server.
			tableModel.removeAllRows();
			((AgingControl) footerPanel).populateAgeControls(null);
		}
	}

	@Override
	public ArrayList getHeaderForPrint() {
		final ArrayList header = new ArrayList();
		final Customer cust = ((CustomerBillingInfo) getParentObject()).getCustomer();
		// The print header is a single row holding the customer's number and name, taken from the
		// parent object.
		header.add(new ABSPrintGridHeaderRow(res.getString("Customer1"), Long.valueOf(cust.getNumber()), cust.getName()));
		return header;
	}
	
	@Override
	public boolean printOnlySelectedLines() {
		// Grid printing covers only the selected rows, the same rows the footer totals.
		return true;
	}

	@Override
	public void dialogOpened() {
		openTableDialog(1);
	}
	 
	@Override
	public void dialogClosed() {
		closeTableDialog(1);
	}
	
	protected MaintainInvHeaderForm maintainInvoiceForm;
	
	protected TransferBillToForm transferBillToForm;
	
	protected CardPaymentForm cardPaymentForm;
	
	private String formNameForPrint;
	
	@Override
	public boolean actionDestroy(boolean poolJPO) {
		if (maintainInvoiceForm != null) {
			maintainInvoiceForm.dispose();
			maintainInvoiceForm.actionDestroy();
			maintainInvoiceForm = null;
		}
		
		if (cardPaymentForm != null) {
			cardPaymentForm.dispose();			
			cardPaymentForm = null;
		}
		
		return super.actionDestroy(poolJPO);
	}
}
