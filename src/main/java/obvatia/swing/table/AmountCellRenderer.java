/*
 * Draws numeric cells right-aligned through one NumberFormat. Its minimum and maximum fraction
 * digits are set to the same value, so every number shows exactly that many decimals in the
 * default locale.
 */
package obvatia.swing.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an amount right aligned with a fixed number of decimals (2 unless set).
 */
public class AmountCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final NumberFormat format = NumberFormat.getNumberInstance();

	public AmountCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
		setFractionDigits(2);
	}

	public void setFractionDigits(int digits) {
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		// Formats only Number values; for example, 3.5 shows as 3.50 with two digits in an English
		// locale. Any other value, null included, goes to the default renderer unchanged.
		return super.getTableCellRendererComponent(table, value instanceof Number ? format.format(value) : value, isSelected, hasFocus, row, col);
	}
}
