package obvatia.swing;

import javax.swing.JLabel;

/**
 * The label of the client.
 */
public class JABSLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	/**
	 * Both constructors only pass on to JLabel; the class adds nothing.
	 */
	public JABSLabel() {
		super();
	}

	public JABSLabel(String text) {
		super(text);
	}
}
