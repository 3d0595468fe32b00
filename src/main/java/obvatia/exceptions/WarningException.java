package obvatia.exceptions;

/**
 * The application server refuses an action and tells the user why.
 */
public class WarningException extends ServerArchipelException {

	private static final long serialVersionUID = 1L;

	public WarningException(String message) {
		super(message);
	}
}
