package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ContactPerson;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * The active contact persons of a customer (to pick the invoice, statement or consignment note contact).
 */
public class ContactPersonComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	private long loadedCustomerID = -1;

	public ContactPersonComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Shows the active contact persons of the list, leaving out those deleted in it.
	 */
	public void refresh(List contactPersons, boolean addNull) {
		ArrayList<ContactPerson> active = new ArrayList<>();
		if (contactPersons != null) {
			for (Object o : contactPersons) {
				ContactPerson cp = (ContactPerson) o;
				if (cp.isActive() && cp.getDbFlag() != 'D') {
					active.add(cp);
				}
			}
		}
		loadedCustomerID = -1;
		setItems(active, addNull);
	}

	/**
	 * Shows the stored active contact persons of the customer; when optimised, the same customer is not loaded twice.
	 */
	public void refresh(long customerID, boolean addNull) {
		if (isOptimiseCombo() && customerID == loadedCustomerID) {
			return;
		}
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customerID, 9);
		try {
			refresh(new ArrayList<>(loadAll(ContactPerson.class, sc)), addNull);
			loadedCustomerID = customerID;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
