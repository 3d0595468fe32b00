/*
 * Shows a pick list's header and lines without letting either be edited. When an object is set,
 * mapObjectToScreen copies each header value into a redisplay field and the lines into the lines
 * model. mapScreenToObject takes nothing back. addField lays out the nine header fields as label
 * and field pairs in three rows. When the view is read only, saveObject reports success without
 * storing anything.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.PickList;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTable;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A pick list: its type, status, date, stock room and what it is picked for, and its lines.
 */
public class JPickList extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");

	/**
	 * Fixed at construction, and only read by saveObject.
	 */
	private final boolean readOnly;

	private final JABSRedisplayField txtNumber = new JABSRedisplayField();
	private final JABSRedisplayField txtType = new JABSRedisplayField();
	private final JABSRedisplayField txtStatus = new JABSRedisplayField();
	private final JABSRedisplayField txtDate = new JABSRedisplayField();
	private final JABSRedisplayField txtStockRoom = new JABSRedisplayField();
	private final JABSRedisplayField txtArea = new JABSRedisplayField();
	private final JABSRedisplayField txtWorkOrder = new JABSRedisplayField();
	private final JABSRedisplayField txtRoute = new JABSRedisplayField();
	private final JABSRedisplayField txtMobileDevice = new JABSRedisplayField();
	private final PickListLinesTableModel linesModel = new PickListLinesTableModel(false);

	/**
	 * @param readOnly the pick list is only looked at, never stored
	 */
	public JPickList(DTODialogInfo dialogInfo, boolean readOnly) {
		super(dialogInfo);
		this.readOnly = readOnly;
		// The view starts on a new, empty PickList so that the fields have an object to show
		// before one is set.
		setCurrentObject(new PickList());
	}

	@Override
	protected void jbInit() throws Exception {
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		// The labels go in columns 1, 3 and 5 and each field in the column after its label, making
		// three pairs per row over three rows.
		addField(panel, "lblNumber", txtNumber, 1, 1);
		addField(panel, "lblType", txtType, 1, 3);
		addField(panel, "lblStatus", txtStatus, 1, 5);
		addField(panel, "lblDate", txtDate, 2, 1);
		addField(panel, "lblStockRoom", txtStockRoom, 2, 3);
		addField(panel, "lblArea", txtArea, 2, 5);
		addField(panel, "lblWorkOrder", txtWorkOrder, 3, 1);
		addField(panel, "lblRoute", txtRoute, 3, 3);
		addField(panel, "lblMobileDevice", txtMobileDevice, 3, 5);

		setLayout(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout());
		north.add(panel, BorderLayout.WEST);
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(new JABSTable(linesModel, null)), BorderLayout.CENTER);
	}

	private void addField(ABSGridBagPanel panel, String label, JABSRedisplayField field, int row, int col) {
		JLabel lbl = new JLabel(res.getString(label));
		lbl.setLabelFor(field);
		// The field's name comes from its label key, for example "lblWorkOrder" becomes
		// "txtWorkOrder". Only the first "lbl" is replaced.
		field.setName(label.replaceFirst("lbl", "txt"));
		// Stock room, route and status get long fields, and every other field gets a medium one.
		field.setPreferredSize(field == txtStockRoom || field == txtRoute || field == txtStatus ? ABSGridBagPanel.LONG_FIELD : ABSGridBagPanel.MEDIUM_FIELD);
		panel.addComponent(lbl, row, col);
		panel.addComponent(field, row, col + 1);
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		PickList pl = (PickList) po;
		// An ID of 0 or less, as on a pick list not yet stored, shows an empty number.
		txtNumber.setText(pl.getID() > 0 ? String.valueOf(pl.getID()) : "");
		// Type 0 counts as no type and shows empty. Other types take their text from the status
		// control model.
		txtType.setText(pl.getPickListType() == 0 ? "" : PickListStatusControlTableModel.getTypeText(pl.getPickListType()));
		txtStatus.setText(pl.getStatus() == null ? ""
				: pl.getStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		txtDate.setText(pl.getPickListDate() == null ? "" : ABSDateUtils.getDefaultDateFormat().format(pl.getPickListDate()));
		txtStockRoom.setText(pl.getStockRoom() == null ? "" : pl.getStockRoom().toString());
		txtArea.setText(pl.getArea());
		// The work order number is shown only for pick lists of type 1. Every other type leaves
		// the field empty.
		txtWorkOrder.setText(pl.getPickListType() == 1 ? String.valueOf(pl.getWorkOrderNumber()) : "");
		txtRoute.setText(pl.getRoute() == null ? "" : pl.getRoute().toString());
		txtMobileDevice.setText(pl.getMobileDevice() == null ? "" : pl.getMobileDevice().getCode());
		linesModel.populate(pl.getLines());
	}

	/**
	 * Nothing of the pick list is edited here.
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// nothing to take over
	}

	/**
	 * A pick list that is only looked at is not stored.
	 */
	@Override
	public boolean saveObject() throws Exception {
		// When readOnly is true, the short-circuit returns true without calling super.saveObject,
		// so callers see a successful save. Otherwise the inherited save decides.
		return readOnly || super.saveObject();
	}
}
