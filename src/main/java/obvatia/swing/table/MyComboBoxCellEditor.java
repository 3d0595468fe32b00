package obvatia.swing.table;

import obvatia.swing.JABSComboBox;

import javax.swing.DefaultCellEditor;

/**
 * The cell editor that picks the value from a combo box; the value is the selected item.
 */
public class MyComboBoxCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public MyComboBoxCellEditor(JABSComboBox cmbField) {
		super(cmbField);
	}
}
