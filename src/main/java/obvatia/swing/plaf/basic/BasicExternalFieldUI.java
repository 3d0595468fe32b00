package obvatia.swing.plaf.basic;

import obvatia.swing.JABSExternalField;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The look of an external field: its text with the "..." button on the right.
 */
public class BasicExternalFieldUI extends ComponentUI {

	private JABSExternalField field;

	@Override
	public void installUI(JComponent c) {
		field = (JABSExternalField) c;
		field.getDotsButton().setMargin(new Insets(0, 2, 0, 2));
		field.setLayout(new BorderLayout());
		field.add(field.getTextField(), BorderLayout.CENTER);
		field.add(field.getDotsButton(), BorderLayout.EAST);
	}

	@Override
	public void uninstallUI(JComponent c) {
		c.removeAll();
	}

	/**
	 * Names the "..." button (so that access rights and tests can find it).
	 */
	public void setDotsButtonName(String name) {
		field.getDotsButton().setName(name);
	}
}
