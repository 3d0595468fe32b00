package obvatia.forms.customer;

import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a price or an amount with the number of decimals of the currency; nothing when there is none.
 */
public class NetPriceCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final NumberFormat format = NumberFormat.getNumberInstance();

	public NetPriceCellRenderer() {
		setHorizontalAlignment(RIGHT);
		setNoOfDecimals(2);
	}

	public void setNoOfDecimals(int decimals) {
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
	}

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Number ? format.format(value) : "");
	}
}
