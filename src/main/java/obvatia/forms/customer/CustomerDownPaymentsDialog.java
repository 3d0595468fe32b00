/*
 * Lists and edits the down payments passed in, as a child list on top of ABSChildListDialog, and
 * marks the form changed when the list is handed back. When a customer is given, it is appended to
 * the title. createItem dates a new payment today, and getEditPanel builds the date, amount and
 * description fields. mapEditPanelToItem validates the date and amount before copying the fields
 * into the payment. Editing is allowed only when the form's mode is not 3 and its access level is
 * 0.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerDownPayment;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.sql.Date;
import java.util.List;

import javax.swing.JComponent;

/**
 * The down payments of a customer; OK hands them back to the form's list.
 */
public class CustomerDownPaymentsDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient JABSPresentationObject form;
	private JABSDateField dfDate;
	private JABSRealTextField txtAmount;
	private JABSStringTextField txtDescription;

	public CustomerDownPaymentsDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form, List downPayments,
			Customer customer) {
		// A null customer leaves the title without the " - " suffix.
		super(dialogInfo, owner, res.getString("titleDownPayments") + (customer == null ? "" : " - " + customer), false,
				form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		populate(downPayments);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colDate"), res.getString("colAmount"), res.getString("colDescription") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		CustomerDownPayment payment = (CustomerDownPayment) item;
		return column == 0 ? payment.getPaymentDate() : column == 1 ? (Object) payment.getAmount() : payment.getDescription();
	}

	@Override
	protected PersistentObject createItem() {
		CustomerDownPayment payment = new CustomerDownPayment();
		// A new payment is dated with the client's current time, wrapped as a java.sql.Date.
		payment.setPaymentDate(new Date(System.currentTimeMillis()));
		return payment;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		CustomerDownPayment payment = (CustomerDownPayment) item;
		dfDate = new JABSDateField();
		dfDate.setNotNull(true);
		dfDate.setDate(payment.getPaymentDate());
		txtAmount = new JABSRealTextField(10, 2);
		txtAmount.setPositive(true);
		txtAmount.setValue(payment.getAmount());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(60);
		txtDescription.setText(payment.getDescription());
		return createEditPanel(res.getString("colDate"), dfDate, res.getString("colAmount"), txtAmount,
				res.getString("colDescription"), txtDescription);
	}

	/**
	 * A down payment needs its date and an amount above zero.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (dfDate.getSQLDate() == null) {
			return refuse(res.getString("msgDateMissing"));
		}
		// Zero is refused as well as negative amounts: 0.00 fails, while 0.01 passes.
		if (txtAmount.getValue() <= 0) {
			return refuse(res.getString("msgAmountMissing"));
		}
		CustomerDownPayment payment = (CustomerDownPayment) item;
		payment.setPaymentDate(dfDate.getSQLDate());
		payment.setAmount(txtAmount.getValue());
		// The description is stored untrimmed and may be empty.
		payment.setDescription(txtDescription.getText());
		return true;
	}

	@Override
	protected void handBack(List items) {
		// Each handback marks the form as changed, whether or not any payment differs.
		super.handBack(items);
		form.setSomethingChanged(true);
	}
}
