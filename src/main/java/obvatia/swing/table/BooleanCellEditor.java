/*
 * Provides a check-box cell editor whose box is centred. The factory method builds and aligns the
 * box, then hands it to the protected constructor.
 */
package obvatia.swing.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * The cell editor of a yes/no value: a check box.
 */
public class BooleanCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	protected BooleanCellEditor(JCheckBox checkBox) {
		super(checkBox);
	}

	public static BooleanCellEditor createBooleanCellEditor() {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		return new BooleanCellEditor(checkBox);
	}
}
