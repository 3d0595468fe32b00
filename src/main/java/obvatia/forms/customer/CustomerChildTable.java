package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.swing.JABSChildListPanel;
import obvatia.util.ABSResourceBundle;

import java.util.function.Function;

/**
 * A grid of objects of a stored customer on a tab of the customer or in its own window; each change is stored at once.
 */
public abstract class CustomerChildTable extends JABSChildListPanel {

	private static final long serialVersionUID = 1L;

	protected static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final Class<? extends PersistentObject> type;
	private Customer customer;
	private int accessLevel;

	protected CustomerChildTable(DTODialogInfo dialogInfo, Class<? extends PersistentObject> type) {
		super(dialogInfo, true);
		this.type = type;
		setEditable(false);
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Shows the objects of the customer; only a stored customer's may be changed.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		setItems(customer == null ? null : loadChildren(type, "customer", customer.getID()));
		setEditable(accessLevel == 0 && customer != null && customer.getID() > 0);
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		setEditable(accessLevel == 0 && customer != null && customer.getID() > 0);
	}

	/**
	 * Whether another object of the list than the item has the code.
	 */
	protected boolean isCodeUsed(PersistentObject item, String code, Function<Object, String> codeOf) {
		for (Object o : getItems()) {
			if (o != item && code.equals(codeOf.apply(o))) {
				return true;
			}
		}
		return false;
	}
}
