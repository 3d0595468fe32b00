package obvatia.bl.billing;

import java.io.Serializable;

/**
 * An e-mail the application server sent (or could not send): to whom, its subject and how it went.
 */
public class MailMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String recipient;
	private final String subject;
	private final String status;

	public MailMessage(String recipient, String subject, String status) {
		this.recipient = recipient;
		this.subject = subject;
		this.status = status;
	}

	@Override
	public String toString() {
		return subject + " - " + (recipient == null ? "" : recipient) + ": " + status;
	}
}
