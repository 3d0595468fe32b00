package obvatia.swing;

import obvatia.util.ABSDateUtils;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A field that only shows a date.
 */
public class JABSRedisplayDate extends JTextField {

	private static final long serialVersionUID = 1L;

	public JABSRedisplayDate() {
		this(0);
	}

	/**
	 * The field is disabled: its text shows in the disabled text colour (black unless set otherwise).
	 */
	public JABSRedisplayDate(int columns) {
		super(columns);
		setEditable(false);
		setEnabled(false);
		setDisabledTextColor(Color.BLACK);
	}

	public void setDate(java.util.Date date) {
		setText(date == null ? "" : ABSDateUtils.getDefaultDateFormat().format(date));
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
