/*
 * Edits a customer's web portal users as rows of a customer child table. The columns are user
 * name, name, e-mail and active flag. New users are tied to the table's current customer. The edit
 * panel's fields are kept in instance fields so mapEditPanelToItem can validate the user name and
 * copy the values back into the item.
 */
package obvatia.forms.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.WebPortalUser;
import obvatia.forms.customer.CustomerChildTable;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSStringTextField;

import javax.swing.JComponent;

/**
 * The users of a customer on the web portal.
 */
public class WebPortalUsersTable extends CustomerChildTable {

	private static final long serialVersionUID = 1L;

	private JABSStringTextField txtUserName;
	private JABSStringTextField txtName;
	private JABSStringTextField txtEmail;
	private JABSCheckBox cbActive;

	public WebPortalUsersTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, WebPortalUser.class);
	}

	@Override
	protected String[] getColumnNames() {
		// Column order here must match the indexes read in getValueAt.
		return new String[] { res.getString("colUserName"), res.getString("colName"), res.getString("colEmail"), res.getString("colActive") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		WebPortalUser user = (WebPortalUser) item;
		switch (column) {
		case 0:
			return user.getUserName();
		case 1:
			return user.getName();
		case 2:
			return user.getEmail();
		default:
			// Every column index beyond 2 yields the active flag.
			return user.isActive();
		}
	}

	@Override
	protected PersistentObject createItem() {
		WebPortalUser user = new WebPortalUser();
		// Links the new user to a fresh Customer carrying only the current customer's ID, not the
		// loaded customer object.
		user.setCustomer(new Customer(getCustomer().getID()));
		return user;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		WebPortalUser user = (WebPortalUser) item;
		txtUserName = new JABSStringTextField(15);
		// The user name field holds up to 30 characters, the name 60 and the e-mail 100.
		txtUserName.setNoOfChars(30);
		txtUserName.setText(user.getUserName());
		txtName = new JABSStringTextField(30);
		txtName.setNoOfChars(60);
		txtName.setText(user.getName());
		txtEmail = new JABSStringTextField(30);
		txtEmail.setNoOfChars(100);
		txtEmail.setText(user.getEmail());
		cbActive = new JABSCheckBox();
		cbActive.setSelected(user.isActive());
		return createEditPanel(res.getString("colUserName"), txtUserName, res.getString("colName"), txtName,
				res.getString("colEmail"), txtEmail, res.getString("colActive"), cbActive);
	}

	/**
	 * The user name must be filled and not be used by another user of the customer.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		// The trimmed user name is both checked and stored, so a name of only spaces counts as
		// missing.
		String userName = txtUserName.getText().trim();
		if (userName.isEmpty()) {
			return refuse(res.getString("msgUserNameMissing"));
		}
		// The check passes the edited item and a function reading each item's user name to the
		// superclass's isCodeUsed.
		if (isCodeUsed(item, userName, o -> ((WebPortalUser) o).getUserName())) {
			return refuse(res.getString("msgUserNameExists"));
		}
		WebPortalUser user = (WebPortalUser) item;
		user.setUserName(userName);
		// Name and e-mail are stored as typed, neither trimmed nor checked.
		user.setName(txtName.getText());
		user.setEmail(txtEmail.getText());
		user.setActive(cbActive.isSelected());
		return true;
	}
}
