package obvatia.swing.table;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A table model of the child rows of a business object. The rows keep their flags ('I' insert, 'U' update, 'D'
 * delete) until the parent is saved; deleted rows stay in <code>objectList</code> but are not shown.
 */
public abstract class ABSPOChildTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Every row, the deleted ones too; the table reaches it only through visibleIndexes, so a
	 * table row number is never an index of objectList.
	 */
	protected List objectList = new ArrayList();
	/** The indexes in objectList of the rows shown. */
	protected List<Integer> visibleIndexes = new ArrayList<>();

	protected abstract Object getValueAtColumn(IPOChild poChild, int col);

	@Override
	public Object getValueAt(int row, int col) {
		return getValueAtColumn((IPOChild) getObjectAt(row), col);
	}

	@Override
	public int getRowCount() {
		return visibleIndexes.size();
	}

	@Override
	public Object getObjectAt(int row) {
		// A row out of range gives null rather than an exception.
		return row >= 0 && row < visibleIndexes.size() ? objectList.get(visibleIndexes.get(row)) : null;
	}

	/**
	 * All rows, the deleted ones too, as the parent saves them.
	 */
	@Override
	public List getDataArray() {
		return objectList;
	}

	@Override
	public void setDataArray(List dataArray) {
		populate(dataArray);
	}

	@Override
	public void populate(Collection objects) {
		// A copy, so adding and removing rows leaves the caller's collection as it was; null gives
		// no rows.
		objectList = objects == null ? new ArrayList() : new ArrayList(objects);
		isAnythingEdited = false;
		restoreVisisbleIndexes();
		fireTableDataChanged();
	}

	@Override
	public void removeAllRows() {
		populate(null);
	}

	/**
	 * Shows every row that is not deleted.
	 */
	public void restoreVisisbleIndexes() {
		visibleIndexes = new ArrayList<>();
		for (int i = 0; i < objectList.size(); i++) {
			if (((IPOChild) objectList.get(i)).getDbFlag() != 'D') {
				visibleIndexes.add(i);
			}
		}
	}

	@Override
	public void addObject(Object obj) throws TableModelConstraintException {
		((IPOChild) obj).setDbFlag('I');
		objectList.add(obj);
		// The new row is the last of objectList and, flagged 'I', is shown, so it is appended here
		// without a rebuild and is the last table row.
		visibleIndexes.add(objectList.size() - 1);
		isAnythingEdited = true;
		fireTableRowsInserted(visibleIndexes.size() - 1, visibleIndexes.size() - 1);
	}

	@Override
	public void addObjects(List objects) {
		if (objects != null) {
			for (Object o : objects) {
				try {
					addObject(o);
				} catch (TableModelConstraintException e) {
					// A constraint exception of a subclass is rethrown unchecked, as this method
					// declares none; rows added before it stay.
					throw new IllegalArgumentException(e);
				}
			}
		}
	}

	/**
	 * Removes a shown row: a row not saved yet goes, a saved one is flagged to be deleted with the parent.
	 */
	@Override
	public void removeRow(int row) {
		int index = visibleIndexes.get(row);
		IPOChild child = (IPOChild) objectList.get(index);
		if (child.getDbFlag() == 'I') {
			// Removing shifts the later indexes down by one, so visibleIndexes is rebuilt below.
			// Example: rows A 'U', B 'I', C 'U'; removing shown row 1 drops B, C moves to index 1,
			// and the shown indexes become [0, 1].
			objectList.remove(index);
		} else {
			child.setDbFlag('D');
		}
		isAnythingEdited = true;
		restoreVisisbleIndexes();
		fireTableRowsDeleted(row, row);
	}

	@Override
	public void updateObject(int row, Object obj) throws TableModelConstraintException {
		updateObject(row, obj, true);
	}

	/**
	 * Replaces the object of a shown row and flags it to be updated.
	 */
	public void updateObject(int row, Object obj, boolean fireEvent) throws TableModelConstraintException {
		objectList.set(visibleIndexes.get(row), obj);
		// A row not saved yet stays 'I', so the parent still inserts it.
		if (((IPOChild) obj).getDbFlag() != 'I') {
			((IPOChild) obj).setDbFlag('U');
		}
		isAnythingEdited = true;
		if (fireEvent) {
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void updateObjectWithoutFire(int row, Object obj) {
		try {
			updateObject(row, obj, false);
		} catch (TableModelConstraintException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Merges the chosen objects into the rows: rows that are chosen again stay, the others are removed, the new ones
	 * are added. Objects are the same when their IDs are.
	 */
	public void synchroniseWithModel(List newObjectList) throws TableModelConstraintException {
		List merged = new ArrayList();
		for (Object o : objectList) {
			// The deleted rows are checked too, so a row flagged 'D' that is chosen again comes
			// back.
			if (indexOfID(newObjectList, ((PersistentObject) o).getID()) >= 0) {
				setFlagWhenPOChildInList((IPOChild) o);
				merged.add(o);
			} else {
				setFlagWhenPoChildNOTInList(merged, (PersistentObject) o, (IPOChild) o);
			}
		}
		objectList = merged;
		// Rebuilt before adding, as addObject appends to visibleIndexes and needs it to match
		// objectList.
		restoreVisisbleIndexes();
		if (newObjectList != null) {
			for (Object o : newObjectList) {
				// Checked against the merged rows, so an object whose ID is already kept is not
				// added twice; the kept instance stays.
				if (indexOfID(objectList, ((PersistentObject) o).getID()) < 0) {
					addObject(o);
				}
			}
		}
		restoreVisisbleIndexes();
		fireTableDataChanged();
	}

	private static int indexOfID(List list, long id) {
		for (int i = 0; list != null && i < list.size(); i++) {
			if (((PersistentObject) list.get(i)).getID() == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A row chosen again stays; one that was to be deleted is kept after all.
	 */
	protected void setFlagWhenPOChildInList(IPOChild poChild) {
		if (poChild.getDbFlag() == 'D') {
			// Set to 'U' so the parent updates the row instead of deleting it.
			poChild.setDbFlag('U');
		}
	}

	/**
	 * A row not chosen any more: a saved one stays in the list flagged to be deleted, an unsaved one goes.
	 */
	protected void setFlagWhenPoChildNOTInList(List mergeObjectList, PersistentObject po, IPOChild poChild) {
		// An 'I' row is never added to the merged list, so it is dropped.
		if (poChild.getDbFlag() != 'I') {
			poChild.setDbFlag('D');
			mergeObjectList.add(po);
		}
	}
}
