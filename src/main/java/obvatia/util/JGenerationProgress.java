package obvatia.util;

import obvatia.bl.billing.MailMessage;
import obvatia.callback.CallbackObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSCancelButton;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The window that shows a long process running: its messages, and a Cancel button that asks the process to stop.
 * When the process ends, the window closes (or, when it lists the messages, stays until the user closes it) and the
 * listeners are told.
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
		btnCancel = new JABSCancelButton();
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
	 * Asks the process to stop; once it has ended, closes the window.
	 */
	public void actionCancel() {
		if (ended) {
			dispose();
			return;
		}
		processCancelled = true;
		if (callbackObject != null) {
			callbackObject.cancel();
		}
	}

	/**
	 * Closes the window. From a process's thread, the event thread closes it in an event of its own: the one Window
	 * waits for has the window as its source, and is dropped unrun (the wait never ends) when the window is closed on
	 * the event thread at the end of the process in the meantime.
	 */
	@Override
	public void dispose() {
		if (SwingUtilities.isEventDispatchThread()) {
			super.dispose();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(super::dispose);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			ExceptionHandler.handleWithLogOnly(e, getTitle());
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
		if (ended) {
			return;
		}
		ended = true;
		if (callbackObject != null) {
			callbackObject.finish();
		}
		if (log == null) {
			dispose();
		} else {
			SwingUtilities.invokeLater(() -> {
				progressBar.setIndeterminate(false);
				progressBar.setValue(progressBar.getMaximum());
				btnCancel.setText(ABSResourceBundle.getBundle("MainFrame_Res").getString("btnExit"));
				btnCancel.setVisible(true);
			});
		}
		for (ABSProcessListener listener : new ArrayList<>(listeners)) {
			listener.processFinished();
		}
	}

	private boolean ended;
	private JTextArea log;
	private JABSCancelButton btnCancel;

	/**
	 * A window that also lists the messages of the process (its errors, warnings and the e-mails sent) and stays open
	 * when the process has ended; Cancel is offered only if the process is cancellable.
	 */
	public JGenerationProgress(String title, boolean cancellable, boolean showMessages) {
		this(title);
		if (showMessages) {
			log = new JTextArea(10, 50);
			log.setEditable(false);
			JPanel north = new JPanel(new BorderLayout(8, 8));
			north.add(lblMessage, BorderLayout.NORTH);
			north.add(progressBar, BorderLayout.CENTER);
			getContentPane().add(north, BorderLayout.NORTH);
			getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
		}
		btnCancel.setVisible(cancellable);
	}

	/**
	 * The number of steps of the process; the bar shows how many are done. Processes call it (and the next methods)
	 * from their own thread: the window changes on the event thread.
	 */
	public void setNoOfUnitsBar(int units) {
		SwingUtilities.invokeLater(() -> {
			progressBar.setIndeterminate(false);
			progressBar.setMaximum(units);
			progressBar.setValue(0);
		});
	}

	public void incrementBar() {
		SwingUtilities.invokeLater(() -> progressBar.setValue(progressBar.getValue() + 1));
	}

	public void setErrorMessage(String message) {
		setMessage(message);
		appendLine(message);
	}

	public void setWarningMessage(String message) {
		setMessage(message);
		appendLine(message);
	}

	/**
	 * Lists the e-mails sent.
	 */
	public void append(List<MailMessage> messages) {
		if (messages != null) {
			messages.forEach(m -> appendLine(m.toString()));
		}
	}

	private void appendLine(String line) {
		if (log != null) {
			SwingUtilities.invokeLater(() -> log.append(line + "\n"));
		}
	}
}
