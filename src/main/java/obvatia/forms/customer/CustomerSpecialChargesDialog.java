/*
 * Lists a customer's special charges (code, description, amount) for editing. The
 * ABSChildListDialog base drives the list: createItem makes a new charge, getEditPanel fills the
 * edit fields, and mapEditPanelToItem checks them and copies them back. handBack returns the list
 * and marks the form changed. The dialog is editable only when the form's mode is not 3 and its
 * access level is 0.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.customer.Customer;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComponent;

/**
 * The special charges put on a customer's invoices (e.g. a fuel surcharge); OK hands them back to the form's list.
 */
public class CustomerSpecialChargesDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient JABSPresentationObject form;
	private JABSStringTextField txtCode;
	private JABSStringTextField txtDescription;
	private JABSRealTextField txtAmount;

	public CustomerSpecialChargesDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form, List specialCharges) {
		super(dialogInfo, owner, res.getString("titleSpecialCharges"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		// Fills the table from the list the caller passed in.
		populate(specialCharges);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colCode"), res.getString("colDescription"), res.getString("colAmount") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		CustomerSpecialCharge charge = (CustomerSpecialCharge) item;
		// Column 0 is the code, 1 the description, and any other index the amount.
		return column == 0 ? charge.getCode() : column == 1 ? charge.getDescription() : (Object) charge.getAmount();
	}

	@Override
	protected PersistentObject createItem() {
		CustomerSpecialCharge charge = new CustomerSpecialCharge();
		// The customer is linked only when the form is showing a Customer; otherwise the new
		// charge has none.
		if (form.getCurrentObject() instanceof Customer) {
			charge.setCustomer((Customer) form.getCurrentObject());
		}
		return charge;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		CustomerSpecialCharge charge = (CustomerSpecialCharge) item;
		txtCode = new JABSStringTextField(8);
		txtCode.setNoOfChars(10);
		// The code is typed in uppercase, so the duplicate check below compares uppercase codes.
		txtCode.setUppercase(true);
		txtCode.setText(charge.getCode());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(charge.getDescription());
		txtAmount = new JABSRealTextField(10, 2);
		txtAmount.setPositive(true);
		txtAmount.setValue(charge.getAmount());
		return createEditPanel(res.getString("colCode"), txtCode, res.getString("colDescription"), txtDescription,
				res.getString("colAmount"), txtAmount);
	}

	/**
	 * The code must be filled and not be used by another charge of the customer.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (!txtCode.isFilled()) {
			return refuse(res.getString("msgCodeMissing"));
		}
		for (Object o : listPanel.getItems()) {
			CustomerSpecialCharge other = (CustomerSpecialCharge) o;
			// Skips the edited charge itself and charges flagged 'D', so a code freed by a deleted
			// charge can be reused. The check compares the trimmed input with the stored code,
			// which is also saved trimmed.
			if (other != item && other.getDbFlag() != 'D' && txtCode.getText().trim().equals(other.getCode())) {
				return refuse(res.getString("msgCodeExists"));
			}
		}
		CustomerSpecialCharge charge = (CustomerSpecialCharge) item;
		charge.setCode(txtCode.getText().trim());
		charge.setDescription(txtDescription.getText());
		charge.setAmount(txtAmount.getValue());
		return true;
	}

	@Override
	protected void handBack(List items) {
		super.handBack(items);
		// Marks the form changed only after the base class has handed the list back.
		form.setSomethingChanged(true);
	}
}
