/*
 * Edits the list of numbered remarks of a customer inside a child list dialog. The dialog supplies
 * the column names, cell values, new-item defaults and an edit panel with sequence and remark
 * fields. mapEditPanelToItem validates and writes the fields back into the item. When the list is
 * handed back, the owning form is marked as changed so its save logic sees the edit.
 */
package obvatia.forms.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.pwb.ClientDelNoteRemark;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComponent;

/**
 * The remarks printed, in their order, on the delivery notes of the customer's clients; OK hands them back to the
 * form's list.
 */
public class CustomerClientDelNoteRemarksDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient JABSPresentationObject form;
	private JABSNumberTextField txtSequence;
	private JABSStringTextField txtRemark;

	public CustomerClientDelNoteRemarksDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, JABSPresentationObject form,
			List remarks) {
		// The last flag given to the list dialog is true only when the form's mode is not 3 and
		// its access level is 0.
		super(dialogInfo, owner, res.getString("titleClientDelNoteRemarks"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		// Populated only after form is assigned, because handBack and the rest depend on it.
		populate(remarks);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colSequence"), res.getString("colRemark") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		ClientDelNoteRemark remark = (ClientDelNoteRemark) item;
		// Column 0 shows the sequence number; any other column shows the remark text.
		return column == 0 ? (Object) remark.getSequence() : remark.getRemark();
	}

	@Override
	protected PersistentObject createItem() {
		ClientDelNoteRemark remark = new ClientDelNoteRemark();
		// The new remark gets the highest sequence in the list plus one: existing 1, 4, 2 give 5,
		// and an empty list gives 1. Gaps and duplicates entered by hand are not corrected.
		int sequence = 0;
		for (Object o : listPanel.getItems()) {
			sequence = Math.max(sequence, ((ClientDelNoteRemark) o).getSequence());
		}
		remark.setSequence(sequence + 1);
		return remark;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		ClientDelNoteRemark remark = (ClientDelNoteRemark) item;
		txtSequence = new JABSNumberTextField();
		// The sequence field allows at most three digits and positive values only; the remark
		// field allows 80 characters.
		txtSequence.setNoOfChars(3);
		txtSequence.setPositive(true);
		txtSequence.setValue(remark.getSequence());
		txtRemark = new JABSStringTextField(40);
		txtRemark.setNoOfChars(80);
		txtRemark.setText(remark.getRemark());
		return createEditPanel(res.getString("colSequence"), txtSequence, res.getString("colRemark"), txtRemark);
	}

	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		// Only the remark is required; a duplicate sequence number is not refused here.
		if (!txtRemark.isFilled()) {
			return refuse(res.getString("msgRemarkMissing"));
		}
		ClientDelNoteRemark remark = (ClientDelNoteRemark) item;
		// The number field's value is narrowed to int for the sequence.
		remark.setSequence((int) txtSequence.getValue());
		remark.setRemark(txtRemark.getText());
		return true;
	}

	@Override
	protected void handBack(List items) {
		super.handBack(items);
		// Flagged after the superclass has taken the items, so the form is marked changed on every
		// hand-back, even if nothing was edited.
		form.setSomethingChanged(true);
	}
}
