package obvatia.swing;

import javax.swing.JRadioButton;

/**
 * The radio button of the client.
 */
public class JABSRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	public JABSRadioButton(String text) {
		super(text);
	}
}
