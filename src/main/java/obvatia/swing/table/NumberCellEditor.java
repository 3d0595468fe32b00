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
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		if (selectAll) {
			((JTextField) editorComponent).selectAll();
		}
		return c;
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
		if (newValue != null && (minValue != null && newValue < minValue || maxValue != null && newValue > maxValue)) {
			editorComponent.setBorder(new LineBorder(java.awt.Color.RED));
			return false;
		}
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

	private Long minValue;
	private Long maxValue;
	private boolean selectAll;

	/**
	 * Any whole number of at most the given number of digits.
	 */
	public static NumberCellEditor createNumberCellEditor(int maxDigits) {
		return new NumberCellEditor(maxDigits, false);
	}

	/**
	 * @param minValue the least value accepted, or null
	 * @param maxValue the greatest value accepted, or null
	 * @param selectAll whether the editing starts with the text selected, so that typing replaces it
	 */
	public static NumberCellEditor createNumberCellEditor(int maxDigits, boolean positive, Long minValue, Long maxValue,
			boolean selectAll) {
		NumberCellEditor editor = new NumberCellEditor(maxDigits, positive);
		editor.minValue = minValue;
		editor.maxValue = maxValue;
		editor.selectAll = selectAll;
		return editor;
	}
}
