package obvatia.models.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.List;

/**
 * The customers of the customer grid. A row is a list: the customer's ID (Long), then one value per column. With full
 * access (0) the columns are number, search name, legacy code, name, zip code, city, street, phone, active and debtor
 * number; with limited access (1) number, name and city.
 */
public class CustomerDetailsTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	public static final byte FULL_ACCESS = 0;
	public static final byte LIMITED_ACCESS = 1;

	private static final String[] FULL_COLUMNS = { "colNumber", "colSearchName", "colLegacyCode", "colName", "colZipCode",
			"colCity", "colStreet", "colPhone", "colActive", "colDebtor" };
	private static final String[] LIMITED_COLUMNS = { "colNumber", "colName", "colCity" };

	private final DTODialogInfo dialogInfo;
	private final String[] columns;

	public CustomerDetailsTableModel(DTODialogInfo dialogInfo, byte access) {
		this.dialogInfo = dialogInfo;
		this.columns = access == FULL_ACCESS ? FULL_COLUMNS : LIMITED_COLUMNS;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return ABSResourceBundle.getBundle("Customer_Res").getString(columns[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return "colActive".equals(columns[column]) ? Boolean.class : "colNumber".equals(columns[column]) ? Long.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		List record = (List) getObjectAt(row);
		return record == null || column + 1 >= record.size() ? null : record.get(column + 1);
	}

	@Override
	public long getRowID(int row) {
		List record = (List) getObjectAt(row);
		return record == null ? -1L : (Long) record.get(0);
	}
}
