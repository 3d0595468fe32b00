/*
 * Sends exceptions to the log and, unless a caller picks log-only, to an error dialog. The one-
 * and two-argument handle overloads always show a dialog over the main frame; the boolean overload
 * chooses between dialog and log. The dialog text joins the caller's message, the exception's own
 * message and a ServerArchipelException's original message, one per line.
 */
package obvatia.util;

import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.MainFrame;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shows the errors to the user and writes them to the log.
 */
public class ExceptionHandler {

	private static final Logger logger = LogManager.getLogger();

	private ExceptionHandler() {
	}

	public static void handle(Exception e) {
		handle(e, null);
	}

	public static void handle(Exception e, String message) {
		handleWithDialog(e, message);
	}

	public static void handle(Exception e, String message, boolean showDialog) {
		if (showDialog) {
			handleWithDialog(e, message);
		} else {
			handleWithLogOnly(e, message);
		}
	}

	public static void handleWithDialog(Exception e, String message) {
		handleWithDialog(e, message, MainFrame.getInstance());
	}

	public static void handleWithDialog(Exception e, String message, Component parent) {
		logger.error(message, e);
		StringBuilder text = new StringBuilder();
		if (message != null && !message.isEmpty()) {
			text.append(message);
		}
		// The exception's message is skipped when it equals the caller's text, so "Save failed"
		// given twice shows one line.
		if (e != null && e.getMessage() != null && !e.getMessage().equals(message)) {
			text.append(text.length() > 0 ? "\n" : "").append(e.getMessage());
		}
		// A server exception also shows its original message, on a line of its own.
		if (e instanceof ServerArchipelException && ((ServerArchipelException) e).getOriginalMessage() != null) {
			text.append("\n").append(((ServerArchipelException) e).getOriginalMessage());
		}
		// Without a display only the log gets the error, as JOptionPane would throw
		// HeadlessException.
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(parent, text.toString(),
					ABSResourceBundle.getBundle("MainFrame_Res").getString("msgError"), JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void handleWithLogOnly(Exception e, String message) {
		logger.error(message, e);
	}

	public static void addToLog(String message) {
		logger.info(message);
	}
}
