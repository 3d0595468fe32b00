package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * A question answered by one of several buttons.
 */
public class JABSMultipleOptionsPanel {

	private final Frame owner;
	private final String title;
	private final String message;
	private final Icon icon;
	private final ArrayList<JButton> buttons;

	public JABSMultipleOptionsPanel(DTODialogInfo dialogInfo, Frame owner, String title, String message, Icon icon,
			ArrayList<JButton> buttons) {
		this.owner = owner;
		this.title = title;
		this.message = message;
		this.icon = icon;
		this.buttons = buttons;
	}

	/**
	 * Shows the question; the index of the button pressed, -1 when the question is closed.
	 */
	public int showOptionsDialog() {
		JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon,
				buttons.toArray(), buttons.get(0));
		for (JButton b : buttons) {
			b.addActionListener(e -> pane.setValue(b));
		}
		pane.createDialog(owner, title).setVisible(true);
		return buttons.indexOf(pane.getValue());
	}
}
