package obvatia.util;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * A small window over a process's progress window that counts the units of one step of the process.
 */
public class JABSProgressBar extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JProgressBar progressBar = new JProgressBar();

	public JABSProgressBar(JGenerationProgress owner) {
		super(owner, false);
		progressBar.setStringPainted(true);
		getContentPane().add(progressBar);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	public void setNoOfUnitsBar(int units) {
		progressBar.setMaximum(units);
	}

	public void increment() {
		progressBar.setValue(progressBar.getValue() + 1);
	}
}
