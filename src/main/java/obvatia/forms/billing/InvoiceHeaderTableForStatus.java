package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSTablePanel;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of invoices by their status; once filled again it can select again the invoices selected before.
 */
public abstract class InvoiceHeaderTableForStatus extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private final List<Long> selectedIDs = new ArrayList<>();

	protected InvoiceHeaderTableForStatus(DTODialogInfo dialogInfo, int config) {
		super(dialogInfo, false, config);
	}

	@Override
	public void populate(SelectionCriteria sc) {
		selectedIDs.clear();
		for (int row : table.getSelectedRows()) {
			selectedIDs.add(tableModel.getRowID(table.convertViewRowToModelRow(row)));
		}
		super.populate(sc);
	}

	/**
	 * Selects the invoices that were selected before the grid was filled again.
	 */
	public void reselectRows() {
		for (long id : selectedIDs) {
			int row = table.convertModelRowToViewRow(tableModel.getIndexOf(id));
			if (row >= 0) {
				table.addRowSelectionInterval(row, row);
			}
		}
	}
}
