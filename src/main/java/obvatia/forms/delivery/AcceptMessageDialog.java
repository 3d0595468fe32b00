/*
 * Builds a dialog that shows a read-only, word-wrapped message above a single OK button. The OK
 * button disposes the dialog, which is sized by pack and centred on its owner.
 */
package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A message the user must accept with OK (Enter of a scanner does not close it).
 */
public class AcceptMessageDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public AcceptMessageDialog(DTODialogInfo dialogInfo, Frame owner, String title, String message, boolean modal) {
		super(owner, title, modal);
		JTextArea text = new JTextArea(message, 4, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		JButton btnOk = new JButton("OK");
		// Without focus the button cannot be pressed from the keyboard, so only a mouse click on
		// OK disposes the dialog.
		btnOk.setFocusable(false);
		btnOk.addActionListener(e -> dispose());
		JPanel south = new JPanel();
		south.add(btnOk);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
