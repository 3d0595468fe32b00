package obvatia.forms.garment;

import obvatia.bl.garment.PickList;
import obvatia.bl.garment.PickListLine;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The pick lists of the status control: number, type, status, date, stock room, area, work order, route, lines,
 * items to pick, items picked and the mobile device on which the list is picked.
 */
public class PickListStatusControlTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");

	private static final String[] COLUMNS = { "colNumber", "colType", "colStatus", "colDate", "colStockRoom", "colArea",
			"colWorkOrder", "colRoute", "colLines", "colToPick", "colPicked", "colMobileDevice" };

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
		switch (column) {
		case 0:
		case 6:
			return Long.class;
		case 3:
			return java.util.Date.class;
		case 8:
		case 9:
		case 10:
			return Integer.class;
		default:
			return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		PickList pl = (PickList) getObjectAt(row);
		int toPick = 0;
		int picked = 0;
		for (PickListLine line : pl.getLines()) {
			toPick += line.getQuantity();
			picked += line.getPickedQuantity();
		}
		switch (column) {
		case 0:
			return pl.getID();
		case 1:
			return getTypeText(pl.getPickListType());
		case 2:
			return pl.getStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 3:
			return pl.getPickListDate();
		case 4:
			return pl.getStockRoom() == null ? "" : pl.getStockRoom().toString();
		case 5:
			return pl.getArea() == null ? "" : pl.getArea();
		case 6:
			return pl.getPickListType() == 1 ? pl.getWorkOrderNumber() : null;
		case 7:
			return pl.getRoute() == null ? "" : pl.getRoute().toString();
		case 8:
			return pl.getLines().size();
		case 9:
			return toPick;
		case 10:
			return picked;
		default:
			return pl.getMobileDevice() == null ? "" : pl.getMobileDevice().getCode();
		}
	}

	/**
	 * The name of a type of pick list: 1 manual, 2 optimized, 4 route based.
	 */
	public static String getTypeText(int pickListType) {
		return res.getString("type" + pickListType);
	}
}
