/*
 * Draws a footer cell. Numbers get exactly the given decimals and are right-aligned, and other
 * values are left-aligned. The font is read from the panel's table on every call and is made bold
 * when asked.
 */
package obvatia.swing.table;

import obvatia.swing.JABSTablePanel;

import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the footer of a grid (see <code>JABSTablePanel.addFooter</code>): amounts right-aligned with the decimals
 * given, texts as they are; in bold if asked, in the grid's font.
 */
public class FooterAmountCellRendererFromSelectedRows extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final JABSTablePanel tablePanel;
	private final int decimals;
	private final boolean bold;

	public FooterAmountCellRendererFromSelectedRows(JABSTablePanel tablePanel, int decimals, boolean bold) {
		this.tablePanel = tablePanel;
		this.decimals = decimals;
		this.bold = bold;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object shown = value;
		if (value instanceof Number) {
			// Builds a fresh format on each call to apply the decimals. For example, with decimals
			// 2, the value 1234.5 becomes 1,234.50 in an English locale, grouping included.
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(decimals);
			format.setMaximumFractionDigits(decimals);
			shown = format.format(((Number) value).doubleValue());
		}
		// Passes false for selection and focus, so a footer cell never takes the selected or
		// focused look.
		Component c = super.getTableCellRendererComponent(table, shown, false, false, row, column);
		setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
		Font font = tablePanel.getTable().getFont();
		c.setFont(bold ? font.deriveFont(Font.BOLD) : font);
		return c;
	}
}
