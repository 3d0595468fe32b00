/*
 * A multi-line text area that wraps at word boundaries and, through a document filter, refuses any
 * insert or replace that would make the text longer than noOfChars characters. A limit of zero or
 * less lets any length through. setNotNull marks a required field by tinting the background with
 * the colour shared with JABSTextField.
 */
package obvatia.swing;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text area with a limit on its length.
 */
public class JABSTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	private int noOfChars;
	private boolean notNull;

	public JABSTextArea(int rows, int columns) {
		super(rows, columns);
		setLineWrap(true);
		setWrapStyleWord(true);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				// Inserting is treated as replacing zero characters, so one length check covers
				// both kinds of edit.
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				// The length after the edit is the current length, minus the replaced span, plus
				// the new text. For example, 10 characters with 2 replaced by "abc" gives 11.
				int newLength = fb.getDocument().getLength() - length + (text == null ? 0 : text.length());
				// An edit over the limit is dropped whole rather than cut to fit.
				if (noOfChars <= 0 || newLength <= noOfChars) {
					fb.replace(offset, length, text, attrs);
				}
			}
		});
	}

	public void setNoOfChars(int noOfChars) {
		this.noOfChars = noOfChars;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
		setBackground(notNull ? JABSTextField.NOT_NULL_COLOR : Color.WHITE);
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void clearField() {
		setText("");
	}
}
