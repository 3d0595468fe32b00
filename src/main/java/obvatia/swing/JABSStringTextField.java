package obvatia.swing;

/**
 * A text field for a string, in upper case when asked.
 */
public class JABSStringTextField extends JABSTextField {

	private static final long serialVersionUID = 1L;

	private boolean uppercase;

	public JABSStringTextField() {
		super();
	}

	public JABSStringTextField(int columns) {
		super(columns);
	}

	public void setUppercase(boolean uppercase) {
		this.uppercase = uppercase;
	}

	@Override
	protected String filterInput(String text) {
		return uppercase ? text.toUpperCase() : text;
	}
}
