/*
 * Lists and edits the non-business days of a customer, loaded from the server by customer ID
 * through the list panel. createItem links a new day to the customer by ID, and getEditPanel
 * builds the date and description fields. mapEditPanelToItem checks the date before copying both
 * values into the day. The dialog info and parent frame come from the form, while the access level
 * is passed as a separate argument.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerNonBusinessDay;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import javax.swing.JComponent;

/**
 * The days on which a stored customer is not served (e.g. its holidays); each change is stored at once.
 */
public class CustomerNonBusinessDaysForm extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final Customer customer;
	private JABSDateField dfDate;
	private JABSStringTextField txtDescription;

	public CustomerNonBusinessDaysForm(int accessLevel, Customer customer, JABSPresentationObject form) {
		super(form.getDialogInfo(), form.getParentFrame(), res.getString("titleNonBusinessDays") + " - " + customer, true,
				accessLevel == 0 && customer.getID() > 0);
		this.customer = customer;
		// Days are loaded where the "customer" reference matches this customer's ID.
		populate(listPanel.loadChildren(CustomerNonBusinessDay.class, "customer", customer.getID()));
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colDate"), res.getString("colDescription") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		CustomerNonBusinessDay day = (CustomerNonBusinessDay) item;
		return column == 0 ? day.getDate() : day.getDescription();
	}

	@Override
	protected PersistentObject createItem() {
		CustomerNonBusinessDay day = new CustomerNonBusinessDay();
		// The new day refers to a Customer built from the ID alone.
		day.setCustomer(new Customer(customer.getID()));
		return day;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		CustomerNonBusinessDay day = (CustomerNonBusinessDay) item;
		dfDate = new JABSDateField();
		dfDate.setNotNull(true);
		dfDate.setDate(day.getDate());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(day.getDescription());
		return createEditPanel(res.getString("colDate"), dfDate, res.getString("colDescription"), txtDescription);
	}

	/**
	 * The date must be filled, once.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (dfDate.getSQLDate() == null) {
			return refuse(res.getString("msgDateMissing"));
		}
		for (Object o : listPanel.getItems()) {
			// Dates are compared with ABSDateUtils.compareSQLDates, and a result of 0 counts as
			// the same day. The day being edited is skipped, so it can keep its own date.
			if (o != item && ABSDateUtils.compareSQLDates(((CustomerNonBusinessDay) o).getDate(), dfDate.getSQLDate()) == 0) {
				return refuse(res.getString("msgDateExists"));
			}
		}
		CustomerNonBusinessDay day = (CustomerNonBusinessDay) item;
		day.setDate(dfDate.getSQLDate());
		// The description is stored as typed and may be empty.
		day.setDescription(txtDescription.getText());
		return true;
	}
}
