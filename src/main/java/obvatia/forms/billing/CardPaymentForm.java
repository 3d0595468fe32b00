/*
 * Charges a customer's card for chosen invoices: setARTransactions keeps the IDs of the payable
 * invoices and of the open credits, lists them with their open amounts and works out the total,
 * then Pay sends those IDs and the total to the billing manager's payByCard. After a successful
 * payment it refreshes the parent table and closes; a failure is reported and the dialog stays
 * open.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.customer.Customer;
import obvatia.forms.ABSSimpleDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.JABSTextArea;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSNumberUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Pays the selected invoices of a customer by card (module CREDITCARDONDEMAND): their open amounts less the open
 * credits, charged to the customer's card profile at the payment service.
 */
public class CardPaymentForm extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
	private final Customer customer;
	private final int decimals;
	private final JABSTextArea txtTransactions = new JABSTextArea(8, 40);
	/**
	 * Appended to by setARTransactions and sent as it stands by actionPay.
	 */
	private final List<Long> arTransactionIDs = new ArrayList<>();
	private double amount;
	/**
	 * Refreshed after a successful payment, so setParentTable must be called before Pay is
	 * pressed.
	 */
	private InvoicesChargeTable parentTable;

	public CardPaymentForm(DTODialogInfo dialogInfo, Frame frame, int decimals, Customer customer) throws Exception {
		super(dialogInfo, frame);
		this.customer = customer;
		this.decimals = decimals;
		jbInit();
		setTitleDialog(res.getString("btnCardPayment") + " - " + customer);
		txtTransactions.setEditable(false);
		getContentPane().add(new JScrollPane(txtTransactions), BorderLayout.CENTER);
	}

	@Override
	protected JABSScrollableToolBar buildToolBar() {
		JABSButton btnPay = new JABSButton(true);
		btnPay.setText(res.getString("btnPay"));
		btnPay.addActionListener(e -> actionPay());
		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnPay);
		buttons.add(btnExit);
		return new JABSScrollableToolBar(buttons);
	}

	/**
	 * The invoices to pay (those not exported, without parent, with an open amount) and the open credits that lower
	 * the amount.
	 */
	public void setARTransactions(List<ARTransaction> selected, List<ARTransaction> openCredits) {
		StringBuilder text = new StringBuilder();
		amount = 0;
		for (ARTransaction at : selected) {
			// Only invoices not yet exported, without a parent transaction and with something
			// still open count toward the payment.
			if (at.getExportStatus() == 0 && at.getParentARTransaction() == null && at.getAmountOpen() > 0) {
				arTransactionIDs.add(at.getID());
				amount += at.getAmountOpen();
				text.append(at.getInvoiceNumber()).append('\t').append(at.getAmountOpen()).append('\n');
			}
		}
		// Credits are not filtered; each open amount is added with its own sign, so a credit
		// lowers the total only when its open amount is negative.
		for (ARTransaction at : openCredits) {
			arTransactionIDs.add(at.getID());
			amount += at.getAmountOpen();
			text.append(at.getInvoiceNumber()).append('\t').append(at.getAmountOpen()).append('\n');
		}
		// Never below zero: invoices open for 120 and 80 with a credit of -250 give -50, shown and
		// charged as 0.
		amount = ABSNumberUtils.round(Math.max(0, amount), decimals);
		text.append(res.getString("lblAmountToPay")).append('\t').append(amount);
		txtTransactions.setText(text.toString());
		pack();
	}

	public void setParentTable(InvoicesChargeTable parentTable) {
		this.parentTable = parentTable;
	}

	private void actionPay() {
		try {
			ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).payByCard(customer.getID(), arTransactionIDs, amount);
			parentTable.actionRefreshGrid();
			// Reached only when payByCard and the refresh both succeed.
			actionClose();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
