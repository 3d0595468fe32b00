/*
 * A right-aligned decimal field whose text is checked against a pattern built from the count of
 * whole digits and decimals. It uses the locale's decimal separator, and setValue writes the value
 * with exactly that many decimals.
 */
package obvatia.swing;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * A text field for a decimal number with a fixed count of digits and decimals.
 */
public class JABSRealTextField extends JABSTextField {

	private static final long serialVersionUID = 1L;

	private final int totalDigits;
	private final int decimals;
	private boolean positive;

	public JABSRealTextField(int totalDigits, int decimals) {
		super();
		this.totalDigits = totalDigits;
		this.decimals = decimals;
		setHorizontalAlignment(RIGHT);
	}

	public void setPositive(boolean positive) {
		this.positive = positive;
	}

	@Override
	protected boolean isValidText(String text) {
		char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		// Example: with totalDigits 5, decimals 2 and separator '.', the pattern is
		// -?\d{0,3}(\.\d{0,2})?, so "-12.5" and "12." pass but "1234" fails.
		String regex = (positive ? "" : "-?") + "\\d{0," + (totalDigits - decimals) + "}"
				+ (decimals > 0 ? "(\\" + separator + "\\d{0," + decimals + "})?" : "");
		return text.matches(regex);
	}

	public double getValue() {
		if (!isFilled()) {
			return 0d;
		}
		try {
			return NumberFormat.getNumberInstance().parse(getText()).doubleValue();
		} catch (ParseException e) {
			return 0d;
		}
	}

	public void setValue(double value) {
		NumberFormat format = NumberFormat.getNumberInstance();
		// Without grouping, the text holds no thousands separators, which the pattern would
		// reject.
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		setText(format.format(value));
	}
}
