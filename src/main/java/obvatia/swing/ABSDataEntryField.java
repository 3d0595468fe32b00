package obvatia.swing;

import java.awt.Color;

/**
 * A field of a data-entry form: it knows whether it must be filled, and whether it is.
 */
public interface ABSDataEntryField {

	void setFieldName(String fieldName);

	String getFieldName();

	void setNotNullColor(Color color);

	Color getNotNullColor();

	void setNotNullText(String text);

	String getNotNullText();

	void setNotNull(boolean notNull);

	boolean isNotNull();

	boolean isFilled();

	void clearField();

	void actionDestroy();

	void setABSToolTipText(String text);

	String getABSToolTipText();
}
