/*
 * Lists and edits the delivery points passed in, as a child list on top of ABSChildListDialog, and
 * marks the owning form changed when the list is handed back. The constructor fills the list from
 * the given points. createItem proposes a number, getEditPanel builds the fields for one point,
 * and mapEditPanelToItem validates them and copies them into the point. Editing is allowed only
 * when the form's mode is not 3 and its access level is 0.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComponent;

/**
 * The delivery points of a customer; OK hands them back to the form's list. A new point gets the next number.
 */
public class CustomerDeliveryPointsDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient JABSPresentationObject form;
	private JABSNumberTextField txtNumber;
	private JABSStringTextField txtDescription;
	private JABSCheckBox cbActive;

	public CustomerDeliveryPointsDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, JABSPresentationObject form,
			List deliveryPoints) {
		super(dialogInfo, owner, res.getString("titleDeliveryPoints"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		populate(deliveryPoints);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colNumber"), res.getString("colDescription"), res.getString("colActive") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		DeliveryPoint point = (DeliveryPoint) item;
		// Column 0 is the number, 1 the description, and any other index the active flag; the
		// casts box the primitives so the conditional yields an Object.
		return column == 0 ? (Object) point.getNumber() : column == 1 ? point.getDescription() : (Object) point.isActive();
	}

	@Override
	protected PersistentObject createItem() {
		DeliveryPoint point = new DeliveryPoint();
		// The proposed number is one above the highest in the list: with points 1, 4 and 2 it is
		// 5, and with an empty list it is 1.
		long number = 0;
		for (Object o : listPanel.getItems()) {
			number = Math.max(number, ((DeliveryPoint) o).getNumber());
		}
		point.setNumber(number + 1);
		return point;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		DeliveryPoint point = (DeliveryPoint) item;
		txtNumber = new JABSNumberTextField();
		txtNumber.setNoOfChars(4);
		txtNumber.setPositive(true);
		txtNumber.setValue(point.getNumber());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(point.getDescription());
		cbActive = new JABSCheckBox();
		cbActive.setSelected(point.isActive());
		return createEditPanel(res.getString("colNumber"), txtNumber, res.getString("colDescription"), txtDescription,
				res.getString("colActive"), cbActive);
	}

	/**
	 * The description must be filled, and no other point of the customer may have the number.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (!txtDescription.isFilled()) {
			return refuse(res.getString("msgDescriptionMissing"));
		}
		for (Object o : listPanel.getItems()) {
			DeliveryPoint other = (DeliveryPoint) o;
			// The point being edited and points flagged 'D' are skipped, so a point may keep its
			// own number and a deleted point's number may be taken again.
			if (other != item && other.getDbFlag() != 'D' && other.getNumber() == txtNumber.getValue()) {
				return refuse(res.getString("msgNumberExists"));
			}
		}
		DeliveryPoint point = (DeliveryPoint) item;
		point.setNumber(txtNumber.getValue());
		// The description is trimmed before it is stored.
		point.setDescription(txtDescription.getText().trim());
		point.setActive(cbActive.isSelected());
		return true;
	}

	@Override
	protected void handBack(List items) {
		// Each handback marks the form as changed, whether or not any point differs.
		super.handBack(items);
		form.setSomethingChanged(true);
	}
}
