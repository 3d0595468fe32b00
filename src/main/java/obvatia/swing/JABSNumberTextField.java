/*
 * A right-aligned field that accepts only digits, with a leading minus unless positive is set;
 * getValue parses the text as a long.
 */
package obvatia.swing;

/**
 * A text field for a whole number.
 */
public class JABSNumberTextField extends JABSTextField {

	private static final long serialVersionUID = 1L;

	private boolean positive;

	public JABSNumberTextField() {
		super();
		setHorizontalAlignment(RIGHT);
	}

	public void setPositive(boolean positive) {
		this.positive = positive;
	}

	@Override
	protected boolean isValidText(String text) {
		return text.matches(positive ? "\\d*" : "-?\\d*");
	}

	public long getValue() {
		try {
			return Long.parseLong(getText().trim());
		} catch (NumberFormatException e) {
			// An empty text, a lone "-" or a number beyond the range of long all give 0.
			return 0L;
		}
	}

	public void setValue(long value) {
		setText(String.valueOf(value));
	}
}
