package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Messages of the client shown in its own way.
 */
public class SwingUtils {

	private SwingUtils() {
	}

	/**
	 * An error message whose OK button is not selected, so that a scanner's Enter does not close it unread.
	 */
	public static void showErrorDialogWithNoDefaultSelection(DTODialogInfo dialogInfo, Component parent, String message, String title) {
		JOptionPane pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
				new Object[] { "OK" }, null);
		pane.createDialog(parent, title).setVisible(true);
	}
}
