/*
 * Table panel of the packing notes that offers only modify. Rows come from the delivery manager's
 * genericGetAll, limited to the current business unit when no criteria are given. Modify opens an
 * inner data-entry dialog with a JDeliveryNote. An inner model shows the note number, delivery
 * date, customer, department and status.
 */
package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.PackingNote;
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

import java.sql.Date;
import java.util.Collection;

/**
 * The delivery notes of the current business unit; a note opens in JDeliveryNote.
 */
public class DeliveryNoteTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");

	public DeliveryNoteTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, CONFIG_MODIFY);
		setTitle(res.getString("titleDeliveryNotes"));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new DeliveryNoteTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// Only a null argument gets the default condition on processBU_id with the current
		// business unit's ID; criteria passed in are used unchanged.
		if (sc == null) {
			sc = new SelectionCriteria();
			sc.addCondition("processBU_id", 1, ABSSettings.getCurrentBusinessUnit().getID(), 9);
		}
		return ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).genericGetAll(sc, PackingNote.class);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new DeliveryNoteDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	private static class DeliveryNoteDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		DeliveryNoteDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
			super(dialogInfo, accessLevel, model);
			setTitleForm(res.getString("titleDeliveryNote"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JDeliveryNote(getDialogInfo());
		}
	}

	private static class DeliveryNoteTableModel extends ABSPOTableModel<PackingNote> {

		private static final long serialVersionUID = 1L;

		private static final String[] COLUMNS = { "lblNoteNumber_Text1", "lblDeliveryDate", "lblCustomer_Text",
				"lblDepartment_Text", "lblStatus" };

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return res.getString(COLUMNS[column]);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Column 0 is typed Long and column 1 Date so the table renders them as such; the rest
			// are strings.
			return column == 0 ? Long.class : column == 1 ? Date.class : String.class;
		}

		@Override
		public Object getValueAt(int row, int column) {
			PackingNote pn = (PackingNote) getObjectAt(row);
			switch (column) {
			case 0:
				// A note number of zero or less shows as an empty cell instead of a number.
				return pn.getNoteNumber() > 0 ? pn.getNoteNumber() : null;
			case 1:
				return pn.getDeliveryDate();
			case 2:
				// Customer number and name are joined by a space, e.g. 1042 and Bakery give "1042
				// Bakery".
				return pn.getCustomer().getNumber() + " " + pn.getCustomer().getName();
			case 3:
				return pn.getDistributionPoint().getDepartment().getDescription();
			default:
				return pn.getStatus().getDescription();
			}
		}
	}
}
