/*
 * Shows each RentalQuantityAdjustment as its date, quantity and reason, with header texts from
 * ProductListPerCustomer_Res.
 */
package obvatia.models.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The adjustments of a quantity of a product at a distribution point: date, quantity and reason.
 */
public class RentalQuantityAdjustmentTableModel extends ABSPOTableModel<RentalQuantityAdjustment> {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "colDate", "colQuantity", "colReason" };

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");

	public RentalQuantityAdjustmentTableModel(DTODialogInfo dialogInfo) {
		super();
	}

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
		// Column classes follow COLUMNS: a date, a Long quantity, and the reason as text.
		return column == 0 ? java.util.Date.class : column == 1 ? Long.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		RentalQuantityAdjustment adjustment = (RentalQuantityAdjustment) getObjectAt(row);
		// Column 0 gives the date, column 1 the quantity, and any column past 1 the reason.
		return column == 0 ? adjustment.getAdjustmentDate() : column == 1 ? (Object) adjustment.getQuantity() : adjustment.getReason();
	}
}
