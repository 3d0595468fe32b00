/*
 * Checked exception for errors the application server reports. It holds the message to show plus
 * an optional second message text, which is null when the one-argument constructor is used.
 */
package obvatia.exceptions;

/**
 * An error reported by the application server.
 */
public class ServerArchipelException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String originalMessage;

	public ServerArchipelException(String message) {
		this(message, null);
	}

	public ServerArchipelException(String message, String originalMessage) {
		super(message);
		this.originalMessage = originalMessage;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}
}
