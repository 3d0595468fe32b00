package obvatia.swing;

import javax.swing.JCheckBox;

/**
 * The check box of the client.
 */
public class JABSCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	public JABSCheckBox() {
		super();
	}

	public JABSCheckBox(String text) {
		super(text);
	}

	public void clearField() {
		setSelected(false);
	}

	public void actionDestroy() {
		// nothing held
	}
}
