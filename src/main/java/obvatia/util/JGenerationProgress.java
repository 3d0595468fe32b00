package obvatia.util;

import obvatia.callback.CallbackObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSCancelButton;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * The window that shows a long process running: its messages, and a Cancel button that asks the process to stop.
 * When the process ends, the window closes and the listeners are told.
 */
public class JGenerationProgress extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JLabel lblMessage = new JLabel(" ", SwingConstants.CENTER);
	private final JProgressBar progressBar = new JProgressBar();
	private final transient List<ABSProcessListener> listeners = new ArrayList<>();
	private transient CallbackObject callbackObject;
	private boolean processCancelled;

	public JGenerationProgress(String title) {
		super(MainFrame.getInstance(), title, false);
		progressBar.setIndeterminate(true);
		JABSCancelButton btnCancel = new JABSCancelButton();
		btnCancel.addActionListener(e -> actionCancel());
		JPanel buttons = new JPanel();
		buttons.add(btnCancel);
		getContentPane().setLayout(new BorderLayout(8, 8));
		getContentPane().add(lblMessage, BorderLayout.NORTH);
		getContentPane().add(progressBar, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void addABSProcessListener(ABSProcessListener listener) {
		listeners.add(listener);
	}

	public CallbackObject getCallbackObject() {
		return callbackObject;
	}

	public void setCallbackObject(CallbackObject callbackObject) {
		this.callbackObject = callbackObject;
	}

	public void setMessage(String message) {
		lblMessage.setText(message);
	}

	public boolean isProcessCancelled() {
		return processCancelled;
	}

	/**
	 * Asks the process to stop.
	 */
	public void actionCancel() {
		processCancelled = true;
		if (callbackObject != null) {
			callbackObject.cancel();
		}
	}

	public void startProcess() {
		for (ABSProcessListener listener : new ArrayList<>(listeners)) {
			listener.processStarted();
		}
	}

	/**
	 * Closes the window and tells the listeners that the process has ended.
	 */
	public void endProcess() {
		dispose();
		for (ABSProcessListener listener : new ArrayList<>(listeners)) {
			listener.processFinished();
		}
	}

	/**
	 * The two flags are kept for the callers that pass them: this window always offers Cancel and shows the messages.
	 */
	public JGenerationProgress(String title, boolean cancellable, boolean showMessages) {
		this(title);
	}
}
