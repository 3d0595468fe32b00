package obvatia.swing;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * A field that only shows a decimal number, with a given number of decimals.
 */
public class JABSRealRedisplayField extends JABSRedisplayField {

	private static final long serialVersionUID = 1L;

	private final NumberFormat format = NumberFormat.getNumberInstance();

	public JABSRealRedisplayField(int totalDigits, int decimals) {
		super();
		setColumns(totalDigits);
		setHorizontalAlignment(RIGHT);
		setFractionDigits(decimals);
	}

	public void setFractionDigits(int decimals) {
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
	}

	public void setValue(double value) {
		setText(format.format(value));
	}

	/**
	 * The value shown; 0 when none is shown.
	 */
	public double getValue() {
		try {
			return getText().trim().isEmpty() ? 0d : format.parse(getText().trim()).doubleValue();
		} catch (ParseException e) {
			return 0d;
		}
	}
}
