/*
 * Table model for pick list lines. Each row is a PickListLine, read column by column through
 * getObjectAt, and column headers come from the status control bundle. Only the picked quantity
 * can be edited, and only when the model is built with pickedEditable. An edit writes straight
 * into the line and raises the edited flag.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.PickListLine;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The lines of a pick list: product, size, quantity to pick and the picked quantity, which is edited where the
 * picking is confirmed.
 */
public class PickListLinesTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");

	private static final String[] COLUMNS = { "colProduct", "colDescription", "colSize", "colQuantity", "colPickedQuantity" };

	private final boolean pickedEditable;

	public PickListLinesTableModel(boolean pickedEditable) {
		this.pickedEditable = pickedEditable;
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
		// Columns 3 and 4, the quantity and the picked quantity, are integers. The rest are text.
		return column >= 3 ? Integer.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return pickedEditable && column == 4;
	}

	@Override
	public Object getValueAt(int row, int column) {
		PickListLine line = (PickListLine) getObjectAt(row);
		switch (column) {
		case 0:
			return line.getProduct().getCode();
		case 1:
			return line.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 2:
			// A line without a size shows an empty cell instead of failing.
			return line.getSize() == null ? "" : line.getSize().getCode();
		case 3:
			return line.getQuantity();
		default:
			return line.getPickedQuantity();
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// A null value, such as from a cleared cell, is ignored, so the line keeps its previous
		// picked quantity.
		if (value == null) {
			return;
		}
		((PickListLine) getObjectAt(row)).setPickedQuantity(((Number) value).intValue());
		// Raising this flag marks the model as changed once any picked quantity has been written.
		isAnythingEdited = true;
		fireTableRowsUpdated(row, row);
	}
}
