package obvatia.swing;

import obvatia.util.ABSDateUtils;

import javax.swing.JTextField;

/**
 * A field that only shows a date.
 */
public class JABSRedisplayDate extends JTextField {

	private static final long serialVersionUID = 1L;

	public JABSRedisplayDate() {
		super();
		setEditable(false);
	}

	public JABSRedisplayDate(int columns) {
		super(columns);
		setEditable(false);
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
