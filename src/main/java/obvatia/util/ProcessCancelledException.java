package obvatia.util;

import obvatia.exceptions.ServerArchipelException;

/**
 * A process on the application server stopped because the user cancelled it.
 */
public class ProcessCancelledException extends ServerArchipelException {

	private static final long serialVersionUID = 1L;

	/**
	 * The message goes to the ServerArchipelException constructor unchanged; no cause is kept.
	 */
	public ProcessCancelledException(String message) {
		super(message);
	}
}
