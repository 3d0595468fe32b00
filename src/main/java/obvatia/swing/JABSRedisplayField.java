package obvatia.swing;

import javax.swing.JTextField;

/**
 * A field that only shows a value, e.g. a code with its description.
 */
public class JABSRedisplayField extends JTextField {

	private static final long serialVersionUID = 1L;

	public JABSRedisplayField() {
		super();
		setEditable(false);
	}

	/**
	 * Shows the code followed by its description.
	 */
	public void setText(String code, String description) {
		StringBuilder sb = new StringBuilder(code == null ? "" : code);
		if (description != null && !description.isEmpty()) {
			sb.append(sb.length() > 0 ? " - " : "").append(description);
		}
		setText(sb.toString());
	}
}
