package obvatia.swing.table;

import java.awt.Component;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * The cell editor of a decimal number of at most the given digits and decimals; the value is a Double, or null when
 * the cell is emptied.
 */
public class RealCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private final int maxDigits;
	private int noOfDecimals;
	private Double value;

	protected RealCellEditor(int maxDigits, int noOfDecimals) {
		super(new JTextField());
		this.maxDigits = maxDigits;
		this.noOfDecimals = noOfDecimals;
		((JTextField) editorComponent).setHorizontalAlignment(JTextField.RIGHT);
	}

	public static RealCellEditor createRealCellEditor(int maxDigits, int noOfDecimals) {
		return new RealCellEditor(maxDigits, noOfDecimals);
	}

	public void setNoOfDecimals(int noOfDecimals) {
		this.noOfDecimals = noOfDecimals;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		editorComponent.setBorder(new LineBorder(java.awt.Color.BLACK));
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(noOfDecimals);
		return super.getTableCellEditorComponent(table, value instanceof Number ? format.format(value) : value, isSelected, row, column);
	}

	/**
	 * Refuses a text that is no number or has too many digits or decimals; the editing goes on.
	 */
	@Override
	public boolean stopCellEditing() {
		String text = ((JTextField) editorComponent).getText().trim();
		char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		try {
			if (!text.matches("-?\\d{0," + (maxDigits - noOfDecimals) + "}(\\" + separator + "\\d{0," + noOfDecimals + "})?")) {
				throw new ParseException(text, 0);
			}
			value = text.isEmpty() ? null : NumberFormat.getNumberInstance().parse(text).doubleValue();
		} catch (ParseException e) {
			editorComponent.setBorder(new LineBorder(java.awt.Color.RED));
			return false;
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}
}
