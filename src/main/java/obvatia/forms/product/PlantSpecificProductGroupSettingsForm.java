/*
 * Lets the user copy chosen setting values from one row of the parent form's product settings grid
 * to every other row of that grid. The constructor finds the row of the selected product and
 * offers one checkbox for each editable, shown column from index 6 on. It then shows the dialog
 * from inside the constructor. On OK, actionCopy reads each ticked column's value from the source
 * row and writes it into all other rows through the grid's table model. The parent must be a
 * JPlantProductSettings, since its product table is the grid that is read and changed.
 */
package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.ProductGroup;
import obvatia.forms.JABSDialog;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Copies the settings of one product to the other products of its group in the plant: the user ticks the settings
 * (the grid's columns) to copy; they are put into the grid's rows and saved with the grid.
 */
public class PlantSpecificProductGroupSettingsForm extends JABSDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");

	private final PlantProductSettings1Table productTable;
	private final Map<Integer, JABSCheckBox> settings = new LinkedHashMap<>();
	/**
	 * Stays -1 when there is no selected row or no grid row holds its product; the constructor
	 * then returns before building or showing anything.
	 */
	private int sourceRow = -1;

	public PlantSpecificProductGroupSettingsForm(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject parent,
			Plant plant, ProductGroup productGroup, PlantProductSettings selectedRow, boolean loadOptimizerActive) {
		super(dialogInfo, owner, true);
		productTable = ((JPlantProductSettings) parent).getProductTable();
		// Matches rows by product ID rather than by object, so the selected settings need not be
		// the grid's own instance; if several rows share the ID, the last one wins.
		for (int row = 0; selectedRow != null && row < productTable.getTableModel().getRowCount(); row++) {
			if (((PlantProductSettings) productTable.getTableModel().getObjectAt(row)).getProduct().getID() == selectedRow
					.getProduct().getID()) {
				sourceRow = row;
			}
		}
		// No source row, plant or group means no dialog at all, not an empty one.
		if (sourceRow < 0 || plant == null || productGroup == null) {
			return;
		}
		setTitle(res.getString("btnCopyPerProductGroup"));
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		panel.addComponent(new JLabel(MessageFormat.format(res.getString("lblCopySettings"),
				selectedRow.getProduct().getCode(), productGroup.getCode(), plant.getCode())), 0, 0, 2, 1);
		// Column availability is judged on the source row, so a column that is read-only there
		// gets no checkbox.
		for (int col = 6; col < productTable.getTableModel().getColumnCount(); col++) {
			if (productTable.getTableModel().isCellEditable(sourceRow, col) && productTable.isColumnSuposeToShow(col)) {
				JABSCheckBox cb = new JABSCheckBox(productTable.getTableModel().getColumnName(col));
				cb.setName("cbCopy" + col);
				// Places two checkboxes per grid row below the label in row 0: with 0 boxes added
				// the next goes to (1,0), then (1,1), then the third to (2,0).
				panel.addComponent(cb, 1 + settings.size() / 2, settings.size() % 2);
				settings.put(col, cb);
			}
		}
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JABSOKButton btnOK = new JABSOKButton(false);
		btnOK.addActionListener(e -> actionCopy());
		JABSCancelButton btnCancel = new JABSCancelButton(false);
		btnCancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	private void actionCopy() {
		for (Map.Entry<Integer, JABSCheckBox> setting : settings.entrySet()) {
			if (setting.getValue().isSelected()) {
				// The value is read once per ticked column before the row loop, so every target
				// row gets the same source value.
				Object value = productTable.getTableModel().getValueAt(sourceRow, setting.getKey());
				for (int row = 0; row < productTable.getTableModel().getRowCount(); row++) {
					// The source row is skipped so its own value is not written back onto itself.
					if (row != sourceRow) {
						productTable.getTableModel().setValueAt(value, row, setting.getKey());
					}
				}
			}
		}
		// Closing follows all writes; Cancel closes without touching the grid.
		dispose();
	}
}
