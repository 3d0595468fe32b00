package obvatia.swing;

import obvatia.util.ABSDateUtils;

import java.text.ParseException;
import java.util.Calendar;

/**
 * A text field for a date, in the client's short date format.
 */
public class JABSDateField extends JABSTextField {

	private static final long serialVersionUID = 1L;

	private boolean endDateField;

	public JABSDateField() {
		super(10);
	}

	/**
	 * Marks the field as the end of a period.
	 */
	public void setEndDateField() {
		endDateField = true;
	}

	public boolean isEndDateField() {
		return endDateField;
	}

	/**
	 * The date typed in the field; null when it is empty or not a date.
	 */
	public java.util.Date getDate() {
		if (!isFilled()) {
			return null;
		}
		try {
			return ABSDateUtils.getDefaultDateFormat().parse(getText().trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public java.sql.Date getSQLDate() {
		java.util.Date date = getDate();
		return date == null ? null : new java.sql.Date(date.getTime());
	}

	public void setDate(java.util.Date date) {
		setText(date == null ? "" : ABSDateUtils.getDefaultDateFormat().format(date));
	}

	public void setValue(Calendar calendar) {
		setDate(calendar == null ? null : calendar.getTime());
	}

	@Override
	public boolean isFilled() {
		return getText() != null && !getText().trim().isEmpty();
	}
}
