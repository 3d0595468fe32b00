/*
 * Shows and edits a customer's delivery schemes as a table on top of CustomerChildTable, set up
 * for the DeliveryScheme class. Rows show code, description and active flag. createItem links a
 * new scheme to the customer by ID, and getEditPanel builds the code, description and active
 * fields. mapEditPanelToItem validates the code before copying the fields into the scheme.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSStringTextField;

import javax.swing.JComponent;

/**
 * The delivery schemes of a customer (the linen delivery tab).
 */
public class CustomerDeliverySchemeTable extends CustomerChildTable {

	private static final long serialVersionUID = 1L;

	private JABSStringTextField txtCode;
	private JABSStringTextField txtDescription;
	private JABSCheckBox cbActive;

	public CustomerDeliverySchemeTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, DeliveryScheme.class);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colCode"), res.getString("colDescription"), res.getString("colActive") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		DeliveryScheme scheme = (DeliveryScheme) item;
		return column == 0 ? scheme.getCode() : column == 1 ? scheme.getDescription() : (Object) scheme.isActive();
	}

	@Override
	protected PersistentObject createItem() {
		DeliveryScheme scheme = new DeliveryScheme();
		// The new scheme refers to a Customer built from the ID alone, not to the customer object
		// itself.
		scheme.setCustomer(new Customer(getCustomer().getID()));
		return scheme;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		DeliveryScheme scheme = (DeliveryScheme) item;
		txtCode = new JABSStringTextField(8);
		txtCode.setNoOfChars(10);
		// Codes are typed in upper case and hold at most 10 characters.
		txtCode.setUppercase(true);
		txtCode.setText(scheme.getCode());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(scheme.getDescription());
		cbActive = new JABSCheckBox();
		cbActive.setSelected(scheme.isActive());
		return createEditPanel(res.getString("colCode"), txtCode, res.getString("colDescription"), txtDescription,
				res.getString("colActive"), cbActive);
	}

	/**
	 * The code must be filled and not be used by another scheme of the customer.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		String code = txtCode.getText().trim();
		if (code.isEmpty()) {
			return refuse(res.getString("msgCodeMissing"));
		}
		// isCodeUsed is given a function that reads each scheme's code and is checked against the
		// trimmed code typed here; an empty code is refused before it gets this far.
		if (isCodeUsed(item, code, o -> ((DeliveryScheme) o).getCode())) {
			return refuse(res.getString("msgCodeExists"));
		}
		DeliveryScheme scheme = (DeliveryScheme) item;
		scheme.setCode(code);
		// Only the code is trimmed; the description is kept as typed.
		scheme.setDescription(txtDescription.getText());
		scheme.setActive(cbActive.isSelected());
		return true;
	}
}
