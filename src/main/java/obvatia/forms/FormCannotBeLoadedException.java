package obvatia.forms;

/**
 * A form can't be opened as the workstation or the settings are; the message tells the user why.
 */
public class FormCannotBeLoadedException extends Exception {

	private static final long serialVersionUID = 1L;

	public FormCannotBeLoadedException(String message) {
		super(message);
	}
}
