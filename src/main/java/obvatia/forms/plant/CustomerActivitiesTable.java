/*
 * Customer child table of activities. Each row shows code, description and the flag for charges
 * not related to an activity. New activities are linked to the current customer by ID. The edit
 * panel offers code and description, and mapEditPanelToItem checks them before writing them to the
 * item.
 */
package obvatia.forms.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerActivity;
import obvatia.forms.customer.CustomerChildTable;
import obvatia.swing.JABSStringTextField;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The activities of a customer, each invoiced on its own; one may carry the charges not related to an activity.
 */
public class CustomerActivitiesTable extends CustomerChildTable {

	private static final long serialVersionUID = 1L;

	private JABSStringTextField txtCode;
	private JABSStringTextField txtDescription;

	public CustomerActivitiesTable(DTODialogInfo dialogInfo, JFrame frame) {
		super(dialogInfo, CustomerActivity.class);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colCode"), res.getString("colDescription"), res.getString("colNotActivityRelCharges") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		CustomerActivity activity = (CustomerActivity) item;
		// Column 2 yields the boolean flag, boxed as an Object so the column carries it as a
		// value.
		return column == 0 ? activity.getCode() : column == 1 ? activity.getDescription() : (Object) activity.isIncludeNotActivityRelCharges();
	}

	@Override
	protected PersistentObject createItem() {
		CustomerActivity activity = new CustomerActivity();
		activity.setCustomer(new Customer(getCustomer().getID()));
		return activity;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		CustomerActivity activity = (CustomerActivity) item;
		// Codes are upper-case and at most 10 characters.
		txtCode = new JABSStringTextField(8);
		txtCode.setNoOfChars(10);
		txtCode.setUppercase(true);
		txtCode.setText(activity.getCode());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(activity.getDescription());
		return createEditPanel(res.getString("colCode"), txtCode, res.getString("colDescription"), txtDescription);
	}

	/**
	 * The code must be filled and not be used by another activity of the customer.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		// The code is trimmed, so a code of only spaces counts as missing and surrounding spaces
		// never reach the duplicate check.
		String code = txtCode.getText().trim();
		if (code.isEmpty()) {
			return refuse(res.getString("msgCodeMissing"));
		}
		// The getter tells isCodeUsed which value of each activity to compare with the new code.
		if (isCodeUsed(item, code, o -> ((CustomerActivity) o).getCode())) {
			return refuse(res.getString("msgCodeExists"));
		}
		// The activity is changed only once both checks pass.
		CustomerActivity activity = (CustomerActivity) item;
		activity.setCode(code);
		activity.setDescription(txtDescription.getText());
		return true;
	}
}
