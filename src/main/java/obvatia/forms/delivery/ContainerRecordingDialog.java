/*
 * Lists the container recordings loaded for one customer, with a type and a quantity column. A
 * recording is edited in a panel with a container type combo box and a quantity field.
 * getEditPanel builds those two fields from a recording and mapEditPanelToItem reads them back, so
 * the latter relies on the former having run for the same item. createItem gives a new recording
 * that is already tied to the customer.
 */
package obvatia.forms.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.ContainerRecording;
import obvatia.bl.delivery.ContainerType;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JComponent;

/**
 * The containers of each type kept at a stored customer; each change is stored at once.
 */
public class ContainerRecordingDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final Customer customer;
	private ContainerTypeComboBox cmbContainerType;
	private JABSNumberTextField txtQuantity;

	public ContainerRecordingDialog(DTODialogInfo dialogInfo, int accessLevel, JABSPresentationObject form, Frame owner,
			Customer customer, int mode) {
		// Editing is allowed only at access level 0, outside mode 3, and for a customer whose ID
		// is above zero.
		super(dialogInfo, owner, res.getString("titleContainerRecording") + " - " + customer, true,
				accessLevel == 0 && mode != 3 && customer.getID() > 0);
		this.customer = customer;
		populate(listPanel.loadChildren(ContainerRecording.class, "customer", customer.getID()));
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colContainerType"), res.getString("colQuantity") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		ContainerRecording recording = (ContainerRecording) item;
		// Column 0 joins code and description with " | ", e.g. code K1 and description Crate give
		// "K1 | Crate"; every other column gives the quantity.
		return column == 0 ? recording.getContainerType().getCode() + " | "
				+ recording.getContainerType().getDescription(ABSSettings.getCurrentLanguage()) : (Object) recording.getQuantity();
	}

	@Override
	protected PersistentObject createItem() {
		ContainerRecording recording = new ContainerRecording();
		// The recording points to the customer through a new Customer built from the ID alone, not
		// through the shown object.
		recording.setCustomer(new Customer(customer.getID()));
		return recording;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		ContainerRecording recording = (ContainerRecording) item;
		// A fresh combo box and quantity field are built on each call and kept in the fields that
		// mapEditPanelToItem reads.
		cmbContainerType = ContainerTypeComboBox.createComboBox(getDialogInfo());
		cmbContainerType.setSelectedItem(recording.getContainerType());
		txtQuantity = new JABSNumberTextField();
		txtQuantity.setNoOfChars(5);
		txtQuantity.setPositive(true);
		txtQuantity.setValue(recording.getQuantity());
		return createEditPanel(res.getString("colContainerType"), cmbContainerType, res.getString("colQuantity"), txtQuantity);
	}

	/**
	 * A container type must be picked, once.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		ContainerType type = (ContainerType) cmbContainerType.getSelectedItem();
		if (type == null) {
			return refuse(res.getString("msgContainerTypeMissing"));
		}
		for (Object o : listPanel.getItems()) {
			// Comparing IDs while skipping the edited item itself lets a recording keep its own
			// type, but a second recording of a type already listed is refused.
			if (o != item && ((ContainerRecording) o).getContainerType().getID() == type.getID()) {
				return refuse(res.getString("msgContainerTypeExists"));
			}
		}
		ContainerRecording recording = (ContainerRecording) item;
		recording.setContainerType(type);
		// The field value is cast to int before it is stored on the recording.
		recording.setQuantity((int) txtQuantity.getValue());
		return true;
	}
}
