package obvatia.swing;

import obvatia.swing.button.JABSButton;

import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

/**
 * A button that lets the user pick a file and puts its path into the field.
 */
public class ABSFileChooserButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	private final JTextComponent pathField;

	public ABSFileChooserButton(JTextComponent pathField) {
		super("...");
		this.pathField = pathField;
		addActionListener(e -> actionChooseFile());
	}

	private void actionChooseFile() {
		JFileChooser chooser = new JFileChooser(pathField.getText());
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			pathField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}
}
