/*
 * Shows one invoice header in read-only fields. The constructor lays out one label and field per
 * LABELS entry and calls jbInit. setInvoice then loads the header again by ID, fills the fields by
 * index, titles the dialog with the invoice number and sizes and centres it.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.customer.Customer;
import obvatia.forms.ABSSimpleDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.text.NumberFormat;

import javax.swing.JLabel;

/**
 * The details of an invoice: number, date, customer, bill-to, frequency, business unit and amounts.
 */
public class MaintainInvHeaderForm extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Order matters: entry i is row i + 1 and fields[i], and setInvoice writes fields by index, so
	 * adding or moving a label means changing setInvoice too.
	 */
	private static final String[] LABELS = { "lblInvoiceNumber", "lblInvoiceDate", "lblCustomer", "lblBillTo",
			"lblInvoiceFrequency", "lblBusinessUnit", "lblNetAmount", "lblTaxAmount", "lblTotalAmount" };

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainInvoices_Res");

	private final JABSRedisplayField[] fields = new JABSRedisplayField[LABELS.length];

	public MaintainInvHeaderForm(DTODialogInfo dialogInfo, Frame frame) {
		super(dialogInfo, frame);
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		for (int i = 0; i < LABELS.length; i++) {
			fields[i] = new JABSRedisplayField();
			fields[i].setName(LABELS[i]);
			fields[i].setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			panel.addComponent(new JLabel(res.getString(LABELS[i])), i + 1, 1);
			panel.addComponent(fields[i], i + 1, 2);
		}
		try {
			// An exception here is only handled, and the panel is still added below.
			jbInit();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		getContentPane().add(panel, BorderLayout.CENTER);
	}

	/**
	 * Shows the invoice, loaded from the application server.
	 */
	public void setInvoice(InvoiceHeader invoice) throws Exception {
		// Only the argument's ID is used; the header shown is the one the billing manager returns.
		InvoiceHeader ih = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getInvoiceHeader(invoice.getID());
		NumberFormat amount = NumberFormat.getInstance();
		// Without a currency two decimals are used. Minimum and maximum are both set, so amounts
		// are rounded and padded to exactly that count.
		int decimals = ih.getCustomer().getCurrency() == null ? 2 : ih.getCustomer().getCurrency().getInvoiceAmountDecimals();
		amount.setMinimumFractionDigits(decimals);
		amount.setMaximumFractionDigits(decimals);
		fields[0].setText(String.valueOf(ih.getInvoiceNumber()));
		fields[1].setText(ABSDateUtils.getDefaultDateFormat().format(ih.getInvoiceDate()));
		fields[2].setText(customerText(ih.getCustomer()));
		fields[3].setText(customerText(ih.getBillToCustomer()));
		fields[4].setText(ih.getInvoiceFrequency().getCode(), ih.getInvoiceFrequency().getDescription());
		fields[5].setText(ih.getInvoiceBusinessUnit().getCode(), ih.getInvoiceBusinessUnit().getDescription());
		// Net is derived as amount minus tax: amount 121 and tax 21 with 2 decimals show 100.00.
		fields[6].setText(amount.format(ih.getAmount() - ih.getTaxAmount()));
		fields[7].setText(amount.format(ih.getTaxAmount()));
		fields[8].setText(amount.format(ih.getAmount()));
		setTitleDialog(res.getString("titleInvoice") + " " + ih.getInvoiceNumber());
		// Packing after the texts are set sizes the dialog to them before it is centred on its
		// owner.
		pack();
		setLocationRelativeTo(getOwner());
	}

	private static String customerText(Customer customer) {
		// A null customer shows as an empty field; otherwise number and name are joined, so 1001
		// and ABC give 1001 - ABC.
		return customer == null ? "" : customer.getNumber() + " - " + customer.getName();
	}
}
