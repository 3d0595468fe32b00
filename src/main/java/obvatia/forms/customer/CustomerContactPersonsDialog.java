/*
 * Edits a customer's contact persons, listed from what the form hands in. createItem numbers a new
 * person one above the highest number and fills phone and fax with the mask; mapEditPanelToItem
 * checks the name and copies the edit fields into the item, turning a phone or fax left at the
 * mask into empty text; handBack marks the form changed and gives it the list.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.PhoneFaxDefinition;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComponent;

/**
 * The contact persons of a customer; OK hands them back to the form. A new contact person gets the next number, and
 * its phone and fax the country's mask to fill in.
 */
public class CustomerContactPersonsDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient ICustomerForm form;
	private final Customer customer;
	private final String mask;
	private JABSStringTextField txtName;
	private JABSStringTextField txtFunction;
	private JABSStringTextField txtPhone;
	private JABSStringTextField txtFax;
	private JABSStringTextField txtEmail;
	private JABSCheckBox cbActive;

	/**
	 * @param mask the phone mask of the customer's country (may be empty)
	 * @param phoneFaxDefinitions the definitions the mask was taken from
	 * @param nationalMask whether the mask is the national one
	 */
	public CustomerContactPersonsDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, ICustomerForm form,
			List contactPersons, String mask, List<PhoneFaxDefinition> phoneFaxDefinitions, boolean nationalMask) {
		// The list is editable only when the form's mode is not 3 and its access level is 0.
		super(dialogInfo, owner, res.getString("titleContactPersons"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		this.customer = customer;
		// A null mask becomes empty text, so the equals checks on phone and fax need no null
		// check.
		this.mask = mask == null ? "" : mask;
		populate(contactPersons);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colNumber"), res.getString("colName"), res.getString("colFunction"),
				res.getString("colPhone"), res.getString("colEmail"), res.getString("colActive") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		ContactPerson cp = (ContactPerson) item;
		// Cases follow the order of getColumnNames; the default case serves the last column,
		// active.
		switch (column) {
		case 0:
			return cp.getContactPersonNumber();
		case 1:
			return cp.getName();
		case 2:
			return cp.getFunction();
		case 3:
			return cp.getPhone();
		case 4:
			return cp.getEmail();
		default:
			return cp.isActive();
		}
	}

	@Override
	protected PersistentObject createItem() {
		ContactPerson cp = new ContactPerson();
		// Highest number plus one: numbers 1, 2 and 5 give 6, an empty list gives 1, and gaps are
		// not filled.
		long number = 0;
		for (Object o : listPanel.getItems()) {
			number = Math.max(number, ((ContactPerson) o).getContactPersonNumber());
		}
		cp.setContactPersonNumber(number + 1);
		cp.setCustomer(customer);
		// Phone and fax start as the mask, for the user to fill in.
		cp.setPhone(mask);
		cp.setFax(mask);
		return cp;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		ContactPerson cp = (ContactPerson) item;
		// The edit fields are rebuilt for each item, and mapEditPanelToItem reads the ones made
		// last, so getEditPanel must run first for the same item.
		txtName = field(cp.getName(), 40);
		txtName.setNotNull(true);
		txtFunction = field(cp.getFunction(), 30);
		txtPhone = field(cp.getPhone(), 25);
		txtFax = field(cp.getFax(), 25);
		txtEmail = field(cp.getEmail(), 100);
		cbActive = new JABSCheckBox();
		cbActive.setSelected(cp.isActive());
		return createEditPanel(res.getString("colName"), txtName, res.getString("colFunction"), txtFunction,
				res.getString("colPhone"), txtPhone, res.getString("colFax"), txtFax, res.getString("colEmail"), txtEmail,
				res.getString("colActive"), cbActive);
	}

	private static JABSStringTextField field(String text, int noOfChars) {
		// Each field is 20 columns wide whatever its length limit.
		JABSStringTextField field = new JABSStringTextField(20);
		field.setNoOfChars(noOfChars);
		field.setText(text);
		return field;
	}

	/**
	 * The name must be filled; a phone or fax left as the mask is taken as empty.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (!txtName.isFilled()) {
			return refuse(res.getString("msgNameMissing"));
		}
		ContactPerson cp = (ContactPerson) item;
		// Only the name is trimmed; the other texts are stored as typed.
		cp.setName(txtName.getText().trim());
		cp.setFunction(txtFunction.getText());
		// A phone left exactly at the mask is stored as empty; with an empty mask the text is
		// stored as it is.
		cp.setPhone(mask.equals(txtPhone.getText()) ? "" : txtPhone.getText());
		cp.setFax(mask.equals(txtFax.getText()) ? "" : txtFax.getText());
		cp.setEmail(txtEmail.getText());
		cp.setActive(cbActive.isSelected());
		return true;
	}

	@Override
	protected void handBack(List items) {
		// The form is marked changed before it gets the list.
		form.setSomethingChanged(true);
		form.setContactPersons(items);
	}
}
