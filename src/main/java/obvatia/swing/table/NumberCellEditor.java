package obvatia.swing.table;

import obvatia.swing.ABSValidator;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * The cell editor of a whole number: at most the given number of digits; the value is an Integer, or null when
 * the cell is emptied. A validator may refuse the value, and the editing goes on.
 */
public class NumberCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private final int maxDigits;
	private final boolean positive;
	private ABSValidator validator;
	private Integer value;

	protected NumberCellEditor(int maxDigits, boolean positive) {
		super(new JTextField());
		this.maxDigits = maxDigits;
		this.positive = positive;
		((JTextField) editorComponent).setHorizontalAlignment(JTextField.RIGHT);
	}

	/**
	 * @param positive true when no negative number is accepted
	 */
	public static NumberCellEditor createNumberCellEditor(int maxDigits, boolean positive) {
		return new NumberCellEditor(maxDigits, positive);
	}

	public void setValidator(ABSValidator validator) {
		this.validator = validator;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		editorComponent.setBorder(new LineBorder(java.awt.Color.BLACK));
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean stopCellEditing() {
		String text = ((JTextField) editorComponent).getText().trim();
		String pattern = (positive ? "" : "-?") + "\\d{1," + maxDigits + "}";
		if (!text.isEmpty() && !text.matches(pattern)) {
			editorComponent.setBorder(new LineBorder(java.awt.Color.RED));
			return false;
		}
		Integer newValue = text.isEmpty() ? null : Integer.valueOf(text);
		if (validator != null && !validator.validateObject(newValue)) {
			return false;
		}
		value = newValue;
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}
}
