/*
 * Renders a table cell as a centred, borderless check box whose tick follows the cell value and
 * whose background follows the selection.
 */
package obvatia.forms.delivery;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a yes/no column of the delivery note lines as a check box.
 */
public class BooleanCellForDeliveryNoteLineRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public BooleanCellForDeliveryNoteLineRenderer() {
		setHorizontalAlignment(CENTER);
		setBorderPainted(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Anything but Boolean.TRUE, including null or a non-Boolean value, shows an unticked box.
		setSelected(Boolean.TRUE.equals(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
