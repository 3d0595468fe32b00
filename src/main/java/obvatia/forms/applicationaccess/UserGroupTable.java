/*
 * Lists user groups and lets them be added, modified and copied: the base panel fills its
 * UserGroupTableModel through getCollection, which fetches the UserGroup records matching the
 * criteria, and for editing asks createDataEntryDialog for a UserGroupDialog whose form is a
 * JUserGroup.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.models.applicationaccess.UserGroupTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * The user groups; add, modify and copy open JUserGroup.
 */
public class UserGroupTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Static so that the nested static dialog, which has no outer instance, can read its title
	 * from the same bundle.
	 */
	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("UserGroup_Res");

	public UserGroupTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, CONFIG_ADD + CONFIG_MODIFY + CONFIG_COPY);
		setTitle(res.getString("titleUserGroups"));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new UserGroupTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		return ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).genericGetAll(sc, UserGroup.class);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// The dialog is built on this grid's own table model and its access level.
		return new UserGroupDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	private static class UserGroupDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		UserGroupDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
			super(dialogInfo, accessLevel, model);
			setTitleForm(res.getString("titleUserGroup"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			// A new form on each call, under the dialog info of this dialog.
			return new JUserGroup(getDialogInfo());
		}
	}
}
