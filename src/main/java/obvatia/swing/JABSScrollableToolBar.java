package obvatia.swing;

import obvatia.swing.button.JABSButton;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The toolbar of a form: a row of buttons.
 */
public class JABSScrollableToolBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public JABSScrollableToolBar(ArrayList<JABSButton> buttons) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		addButtonsToolBar(buttons, false);
	}

	public void addButtonsToolBar(ArrayList<JABSButton> buttons, boolean removeOld) {
		if (removeOld) {
			removeAll();
		}
		if (buttons != null) {
			for (JABSButton b : buttons) {
				add(b);
			}
		}
		revalidate();
	}
}
