package obvatia.scan.multiread.exceptions;

import obvatia.util.ExceptionHandler;

/**
 * Handles the errors of the multi-read devices. They occur on the devices' own threads (the reconnection runs every
 * few seconds), so they are logged rather than shown; the screen shows the state of the link.
 */
public class ExceptionHandlerFactory {

	private static final ExceptionHandlerFactory factory = new ExceptionHandlerFactory();

	public static ExceptionHandlerFactory getFactory() {
		return factory;
	}

	public void handle(Exception e) {
		handle(e, null);
	}

	public void handle(Exception e, String message) {
		ExceptionHandler.handleWithLogOnly(e, message);
	}
}
