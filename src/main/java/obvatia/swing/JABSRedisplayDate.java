package obvatia.swing;

import java.awt.Color;
import java.text.DateFormat;

import javax.swing.JTextField;

/**
 * A field that only shows a date.
 */
public class JABSRedisplayDate extends JTextField {

	private static final long serialVersionUID = 1L;

	private final int dateStyle;

	public JABSRedisplayDate() {
		this(DateFormat.SHORT);
	}

	/**
	 * The field is disabled: its text shows in the disabled text colour (black unless set otherwise).
	 * @param dateStyle the style the date is shown in (DateFormat.SHORT, MEDIUM, LONG or FULL)
	 */
	public JABSRedisplayDate(int dateStyle) {
		this.dateStyle = dateStyle;
		setEditable(false);
		setEnabled(false);
		setDisabledTextColor(Color.BLACK);
	}

	public void setDate(java.util.Date date) {
		setText(date == null ? "" : DateFormat.getDateInstance(dateStyle).format(date));
	}

	/**
	 * Shows the date of the field as it changes.
	 */
	public void setRedisplayFor(JABSDateField field) {
		field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
			@Override
			public void insertUpdate(javax.swing.event.DocumentEvent e) {
				setDate(field.getDate());
			}

			@Override
			public void removeUpdate(javax.swing.event.DocumentEvent e) {
				setDate(field.getDate());
			}

			@Override
			public void changedUpdate(javax.swing.event.DocumentEvent e) {
				setDate(field.getDate());
			}
		});
	}
}
