/*
 * Table panel of the container types with add, modify, delete and print. Rows come from the
 * delivery manager's genericGetAll and are shown by an inner model with code, description, tare
 * weight and active columns. Add and modify open an inner data-entry dialog whose presentation
 * object is a JContainerType. Delete builds a JContainerType with only the ID set and calls remove
 * on it.
 */
package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.ContainerType;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * The list of the container types; add and modify open JContainerType in a data-entry dialog.
 */
public class ContainerTypeTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("ContainerType_Res");

	public ContainerTypeTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, CONFIG_ADD + CONFIG_MODIFY + CONFIG_DELETE + CONFIG_PRINT);
		setTitle(res.getString("titleContainerTypes"));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ContainerTypeTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// The selection criteria are passed on as given; no default condition is added when they
		// are null.
		return ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).genericGetAll(sc, ContainerType.class);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new ContainerTypeDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	@Override
	public void deleteRecord(long id) throws Exception {
		JContainerType containerType = new JContainerType(getDialogInfo());
		// Only the ID is set on the new form's current object before remove is called; the record
		// is not loaded here first.
		containerType.getCurrentObject().setID(id);
		containerType.remove();
	}

	private static class ContainerTypeDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		ContainerTypeDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
			super(dialogInfo, accessLevel, model);
			setTitleForm(res.getString("titleContainerType"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JContainerType(getDialogInfo());
		}
	}

	private static class ContainerTypeTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private static final String[] COLUMNS = { "colCode", "colDescription", "colTareWeight", "colActive" };

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			// Column names are resource keys, looked up in ContainerType_Res on each call.
			return res.getString(COLUMNS[column]);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Column 2 is typed Double and column 3 Boolean, so the table picks matching renderers
			// for them; the other columns are strings.
			return column == 2 ? Double.class : column == 3 ? Boolean.class : String.class;
		}

		@Override
		public Object getValueAt(int row, int column) {
			ContainerType ct = (ContainerType) getObjectAt(row);
			switch (column) {
			case 0:
				return ct.getCode();
			case 1:
				// The description is taken for the language currently set in ABSSettings.
				return ct.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
			case 2:
				return ct.getDefaultTareWeight();
			default:
				// Any column index other than 0 to 2 returns the active flag.
				return ct.isActive();
			}
		}
	}
}
