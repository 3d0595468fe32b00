/*
 * Right-aligned renderer that looks up the packing note line behind a row. Its text is red while
 * the delivered amount is below the amount to be delivered, and black otherwise.
 */
package obvatia.forms.delivery;

import obvatia.bl.delivery.PackingNoteLine;
import obvatia.models.delivery.DeliveryNoteLinesTableModel;
import obvatia.swing.JABSTable;
import obvatia.util.ABSStyleProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the quantities of a line in red while fewer pieces are delivered than are to be delivered.
 */
public class DeliveryColouredCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final DeliveryNoteLinesTableModel model;

	public DeliveryColouredCellRenderer(DeliveryNoteLinesTableModel model) {
		this.model = model;
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The view row is converted to the model row so that a sorted or filtered table still
		// finds the right line; the cast requires a JABSTable.
		PackingNoteLine pnl = (PackingNoteLine) model.getObjectAt(((JABSTable) table).convertViewRowToModelRow(row));
		// Selected cells keep the foreground the default renderer set.
		if (!isSelected) {
			setForeground(pnl != null && pnl.getDeliveredAmount() < pnl.getToBeDeliveredAmount() ? ABSStyleProperties.NEW_RED_COLOR
					: Color.BLACK);
		}
		return this;
	}
}
