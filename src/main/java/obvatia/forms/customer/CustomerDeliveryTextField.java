package obvatia.forms.customer;

import obvatia.swing.JABSStringTextField;

/**
 * The type of a delivery day typed as one letter: "D" a delivery, "B" a delivery that is also billed; empty when the
 * customer is not delivered that day.
 */
public class CustomerDeliveryTextField extends JABSStringTextField {

	private static final long serialVersionUID = 1L;

	public CustomerDeliveryTextField() {
		super(2);
		setNoOfChars(1);
		setUppercase(true);
		setHorizontalAlignment(CENTER);
	}

	@Override
	protected boolean isValidText(String text) {
		return text.isEmpty() || "D".equals(text) || "B".equals(text);
	}
}
