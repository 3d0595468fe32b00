package obvatia.swing.table;

import obvatia.swing.JABSDateField;

import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

/**
 * The cell editor of a date; the value is a java.sql.Date, or null when the cell is emptied.
 */
public class DateCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private final JABSDateField dateField;

	public DateCellEditor(JABSDateField dateField) {
		super(dateField);
		this.dateField = dateField;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		dateField.setBorder(new LineBorder(java.awt.Color.BLACK));
		dateField.setDate((Date) value);
		return dateField;
	}

	/**
	 * Refuses a text that is no date; the editing goes on.
	 */
	@Override
	public boolean stopCellEditing() {
		if (dateField.isFilled() && dateField.getDate() == null) {
			dateField.setBorder(new LineBorder(java.awt.Color.RED));
			return false;
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return dateField.getSQLDate();
	}
}
