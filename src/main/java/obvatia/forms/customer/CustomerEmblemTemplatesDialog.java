/*
 * Lists and edits the emblem templates of a customer, loaded from the server by customer ID
 * through the list panel. createItem links a new template to the customer by ID, and getEditPanel
 * builds the code and description fields. mapEditPanelToItem validates the code before copying
 * both values into the template. Editing needs a form mode other than 3, access level 0 and a
 * customer ID above zero, since templates are loaded and linked by that ID.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.EmblemTemplate;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JComponent;

/**
 * The emblem templates of a stored customer (the sets of emblems put on its garments); each change is stored at once.
 */
public class CustomerEmblemTemplatesDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final Customer customer;
	private JABSStringTextField txtCode;
	private JABSStringTextField txtDescription;

	public CustomerEmblemTemplatesDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, JABSPresentationObject form) {
		super(dialogInfo, owner, res.getString("titleEmblemTemplates") + " - " + customer, true,
				form.getMode() != 3 && form.getAccessLevel() == 0 && customer.getID() > 0);
		this.customer = customer;
		// Templates are loaded where the "customer" reference matches this customer's ID.
		populate(listPanel.loadChildren(EmblemTemplate.class, "customer", customer.getID()));
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colCode"), res.getString("colDescription") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		EmblemTemplate template = (EmblemTemplate) item;
		return column == 0 ? template.getCode() : template.getDescription();
	}

	@Override
	protected PersistentObject createItem() {
		EmblemTemplate template = new EmblemTemplate();
		// The new template refers to a Customer built from the ID alone.
		template.setCustomer(new Customer(customer.getID()));
		return template;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		EmblemTemplate template = (EmblemTemplate) item;
		txtCode = new JABSStringTextField(8);
		txtCode.setNoOfChars(10);
		txtCode.setUppercase(true);
		txtCode.setText(template.getCode());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(template.getDescription());
		return createEditPanel(res.getString("colCode"), txtCode, res.getString("colDescription"), txtDescription);
	}

	/**
	 * The code must be filled and not be used by another template of the customer.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (!txtCode.isFilled()) {
			return refuse(res.getString("msgCodeMissing"));
		}
		for (Object o : listPanel.getItems()) {
			// The typed code is trimmed before it is compared with each other template's code. The
			// template being edited is skipped, so it may keep its own code.
			if (o != item && txtCode.getText().trim().equals(((EmblemTemplate) o).getCode())) {
				return refuse(res.getString("msgCodeExists"));
			}
		}
		EmblemTemplate template = (EmblemTemplate) item;
		template.setCode(txtCode.getText().trim());
		// The description is stored as typed.
		template.setDescription(txtDescription.getText());
		return true;
	}
}
