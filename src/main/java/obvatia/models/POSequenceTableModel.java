package obvatia.models;

import obvatia.bl.IPOSequence;
import obvatia.swing.table.ABSPOChildTableModel;

/**
 * A table model of child rows kept in sequence; it asks <code>actionBeforeRemove</code> before a row is removed.
 */
public abstract class POSequenceTableModel extends ABSPOChildTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the row may be removed; subclasses ask the application server.
	 */
	public boolean actionBeforeRemove(IPOSequence poChild) {
		return true;
	}

	@Override
	public void removeRow(int row) {
		if (actionBeforeRemove((IPOSequence) getObjectAt(row))) {
			super.removeRow(row);
		}
	}
}
