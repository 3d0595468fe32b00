/*
 * A password field whose document filter caps the text at noOfChars characters; zero or less means
 * no limit.
 */
package obvatia.swing;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A field for a password or a pin code, with a limit on its length.
 */
public class JABSPasswordField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	private int noOfChars;

	public JABSPasswordField() {
		super();
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				// Typing goes through replace with nothing removed, so typing and pasting share
				// one length check.
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				int newLength = fb.getDocument().getLength() - length + (text == null ? 0 : text.length());
				// An edit that would pass the limit is dropped whole, not cut short. Example: with
				// a limit of 4 and 3 characters held, pasting "12" gives 5, and nothing is
				// inserted.
				if (noOfChars <= 0 || newLength <= noOfChars) {
					fb.replace(offset, length, text, attrs);
				}
			}
		});
	}

	public void setNoOfChars(int noOfChars) {
		this.noOfChars = noOfChars;
	}
}
