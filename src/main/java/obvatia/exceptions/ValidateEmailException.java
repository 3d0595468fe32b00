/*
 * Checked exception for an e-mail address that is not valid. It keeps the rejected address and
 * appends it to its message, so a null address reads as "null".
 */
package obvatia.exceptions;

/**
 * An e-mail address that is not valid.
 */
public class ValidateEmailException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String invalidEmailAddress;

	public ValidateEmailException(String invalidEmailAddress) {
		super("Invalid e-mail address: " + invalidEmailAddress);
		this.invalidEmailAddress = invalidEmailAddress;
	}

	public String getInvalidEmailAddress() {
		return invalidEmailAddress;
	}
}
