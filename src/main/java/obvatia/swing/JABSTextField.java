/*
 * A text field whose document filter builds the full text the field would hold after each insert
 * or replace, and drops the edit when that text is longer than a positive noOfChars or isValidText
 * refuses it. Typed text first passes through filterInput. Subclasses override these two hooks,
 * and the defaults leave text unchanged and accept anything. The rest of the class holds the
 * field's name, its required flag with the matching background colour, and its tool tip text.
 */
package obvatia.swing;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The text field of the client: a limit on its length, and a filter that each subclass may narrow.
 */
public class JABSTextField extends JTextField implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	public static final Color NOT_NULL_COLOR = new Color(255, 255, 204);

	private String fieldName;
	/**
	 * This starts as the shared required colour, and each field can change it through
	 * setNotNullColor.
	 */
	private Color notNullColor = NOT_NULL_COLOR;
	private String notNullText;
	private boolean notNull;
	private String absToolTipText;
	private int noOfChars;

	public JABSTextField() {
		this(0);
	}

	public JABSTextField(int columns) {
		super(columns);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				// The whole current text is read so that the checks run on the complete result,
				// not just on the fragment being typed.
				String current = fb.getDocument().getText(0, fb.getDocument().getLength());
				// A null insert is handled as empty text, so a pure deletion still goes through
				// both checks.
				String input = filterInput(text == null ? "" : text);
				// For example, with "abcd", offset 1, length 2 and input "X", the result is "aXd".
				String result = current.substring(0, offset) + input + current.substring(offset + length);
				if ((noOfChars > 0 && result.length() > noOfChars) || !isValidText(result)) {
					return;
				}
				// The filtered input is inserted, not the raw text, so the document holds what
				// filterInput returned.
				fb.replace(offset, length, input, attrs);
			}
		});
	}

	/**
	 * Changes the typed text before it is inserted (e.g. to upper case).
	 */
	protected String filterInput(String text) {
		return text;
	}

	/**
	 * Whether the whole text, as it would be after an edit, may stand in the field.
	 */
	protected boolean isValidText(String text) {
		return true;
	}

	public void setNoOfChars(int noOfChars) {
		this.noOfChars = noOfChars;
	}

	@Override
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}

	@Override
	public void setNotNullColor(Color color) {
		this.notNullColor = color;
		// The flag is reapplied so that a required field shows the new colour at once.
		setNotNull(notNull);
	}

	@Override
	public Color getNotNullColor() {
		return notNullColor;
	}

	@Override
	public void setNotNullText(String text) {
		this.notNullText = text;
	}

	@Override
	public String getNotNullText() {
		return notNullText;
	}

	@Override
	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
		setBackground(notNull ? notNullColor : Color.WHITE);
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	@Override
	public boolean isFilled() {
		// Text made only of whitespace counts as not filled.
		return getText() != null && !getText().trim().isEmpty();
	}

	@Override
	public void clearField() {
		setText("");
	}

	@Override
	public void actionDestroy() {
		// nothing held
	}

	@Override
	public void setABSToolTipText(String text) {
		this.absToolTipText = text;
		setToolTipText(text);
	}

	@Override
	public String getABSToolTipText() {
		return absToolTipText;
	}
}
