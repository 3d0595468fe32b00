package obvatia.exceptions;

/**
 * A selection found more rows than the server hands back at once.
 */
public class ExhaustedResultSetException extends ServerArchipelException {

	private static final long serialVersionUID = 1L;

	public ExhaustedResultSetException(String message) {
		super(message);
	}
}
