package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.IABSTableModel;

/**
 * The details of the selected line of a delivery note, read only.
 */
public class PackingNoteLineDetailsDialog extends DeliveryNoteLinesDialog {

	private static final long serialVersionUID = 1L;

	private final transient DeliveryNoteLinesTable table;

	public PackingNoteLineDetailsDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model, DeliveryNoteLinesTable table)
			throws Exception {
		super(dialogInfo, accessLevel, model, table);
		this.table = table;
	}

	public void setRedisplayFields(Customer cust, Department dep) {
		setRedisplayFields(cust, dep, false);
	}

	/**
	 * Shows the line selected in the grid.
	 */
	public void actionOpen() {
		actionOpen(JABSPresentationObject.MODE_INQUIRY, table, table.getParentPresentationObject());
	}
}
