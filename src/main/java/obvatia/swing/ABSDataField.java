/*
 * Groups several form fields into one: the not-null colour, the not-null flag and the tooltip are
 * stored on the group and passed to every member, clearing and destroying act on each member, and
 * the group counts as filled as soon as any member is.
 */
package obvatia.swing;

import java.awt.Color;

/**
 * A group of fields that counts as one field of a form (e.g. the delivery days of the week): it is filled when one
 * of them is.
 */
public class ABSDataField implements ABSDataEntryField {

	private final ABSDataEntryField[] fields;
	/**
	 * The name and the not-null text are kept on the group only and are not passed to the members.
	 */
	private String fieldName;
	/**
	 * Starts as the text field's not-null colour, while the members keep their own until
	 * setNotNullColor is called.
	 */
	private Color notNullColor = JABSTextField.NOT_NULL_COLOR;
	private String notNullText;
	private boolean notNull;
	private String absToolTipText;

	public ABSDataField(ABSDataEntryField... fields) {
		this.fields = fields;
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
		for (ABSDataEntryField field : fields) {
			field.setNotNullColor(color);
		}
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
		for (ABSDataEntryField field : fields) {
			field.setNotNull(notNull);
		}
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	@Override
	public boolean isFilled() {
		// Stops at the first filled member; a group with no members is never filled.
		for (ABSDataEntryField field : fields) {
			if (field.isFilled()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void clearField() {
		for (ABSDataEntryField field : fields) {
			field.clearField();
		}
	}

	@Override
	public void actionDestroy() {
		for (ABSDataEntryField field : fields) {
			field.actionDestroy();
		}
	}

	@Override
	public void setABSToolTipText(String text) {
		this.absToolTipText = text;
		for (ABSDataEntryField field : fields) {
			field.setABSToolTipText(text);
		}
	}

	@Override
	public String getABSToolTipText() {
		return absToolTipText;
	}
}
