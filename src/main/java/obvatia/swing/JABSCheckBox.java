/*
 * A check box used as a data-entry field: it counts as filled only while ticked, and clearing it
 * unticks it. The field name, not-null flag, colour and text, and its own tooltip copy are kept in
 * plain fields for whoever checks the form.
 */
package obvatia.swing;

import java.awt.Color;

import javax.swing.JCheckBox;

/**
 * The check box of the client; as a field of a form it is filled when ticked.
 */
public class JABSCheckBox extends JCheckBox implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	public JABSCheckBox() {
		super();
	}

	public JABSCheckBox(String text) {
		super(text);
	}

	@Override
	public void clearField() {
		// Unticking makes isFilled false, so a not-null check box fails the form's check again
		// after a clear.
		setSelected(false);
	}

	@Override
	public void actionDestroy() {
		// nothing held
	}

	private String fieldName;
	/**
	 * Starts with the same not-null colour the text fields use.
	 */
	private Color notNullColor = JABSTextField.NOT_NULL_COLOR;
	private String notNullText;
	private boolean notNull;
	private String absToolTipText;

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
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	@Override
	public boolean isFilled() {
		// A not-null check box therefore passes only when ticked.
		return isSelected();
	}

	@Override
	public void setABSToolTipText(String text) {
		// The text is kept here and also passed to Swing, so getABSToolTipText answers it even if
		// Swing's tooltip is changed elsewhere.
		this.absToolTipText = text;
		setToolTipText(text);
	}

	@Override
	public String getABSToolTipText() {
		return absToolTipText;
	}
}
