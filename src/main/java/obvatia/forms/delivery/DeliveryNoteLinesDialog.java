/*
 * Data-entry dialog for one delivery note line, whose presentation object is a JDeliveryNoteLines.
 * setRedisplayFields passes the customer, the department and the negative-values flag on to that
 * object.
 */
package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The window in which a line of a delivery note is added or modified (JDeliveryNoteLines).
 */
public class DeliveryNoteLinesDialog extends JDataEntryDialog {

	private static final long serialVersionUID = 1L;

	public DeliveryNoteLinesDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model, DeliveryNoteLinesTable table)
			throws Exception {
		super(dialogInfo, accessLevel, model);
		setTitleForm(ABSResourceBundle.getBundle("DeliveryNote_Res").getString("titleDeliveryNoteLine"));
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		return new JDeliveryNoteLines(getDialogInfo());
	}

	public void setRedisplayFields(Customer cust, Department dep, boolean negativeValues) {
		// The cast expects the presentation object made by createPresentationObject, so this must
		// only be called once that object exists.
		JDeliveryNoteLines lines = (JDeliveryNoteLines) getPresentationObject();
		lines.setCustomer(cust);
		lines.setDepartment(dep);
		lines.setNegativeValues(negativeValues);
	}
}
