/*
 * Keeps a grid's rows in one mutable list and fires the matching AbstractTableModel event after
 * each change. Subclasses supply the columns and the cell values. A row's ID comes from
 * PersistentObject.getID, and lookups by ID use it. The edited flag is cleared whenever the whole
 * list is replaced.
 */
package obvatia.swing.table;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose rows are business objects (of type T); subclasses tell the columns and the value of each cell.
 */
public abstract class ABSPOTableModel<T> extends AbstractTableModel implements IABSTableModel {

	private static final long serialVersionUID = 1L;

	protected List dataArray = new ArrayList();

	protected boolean isAnythingEdited = false;

	@Override
	public List getDataArray() {
		return dataArray;
	}

	@Override
	public void setDataArray(List dataArray) {
		// A null list becomes an empty one, so getRowCount and the other list calls never meet
		// null. A non-null list is stored as given, not copied.
		this.dataArray = dataArray == null ? new ArrayList() : dataArray;
		isAnythingEdited = false;
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return dataArray.size();
	}

	@Override
	public long getRowID(int row) {
		Object o = getObjectAt(row);
		// Any row that is not a PersistentObject reports -1, so getIndexOf(-1) finds the first
		// such row.
		return o instanceof PersistentObject ? ((PersistentObject) o).getID() : -1L;
	}

	@Override
	public int getIndexOf(long rowID) {
		for (int i = 0; i < getRowCount(); i++) {
			if (getRowID(i) == rowID) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String getDBColumnName(int column) {
		return null;
	}

	@Override
	public String getColumnProperty(int column) {
		return null;
	}

	@Override
	public String getColumnName(String fieldProperty) {
		for (int i = 0; i < getColumnCount(); i++) {
			// The null check makes a null property match no column, even one whose property is
			// also null.
			if (fieldProperty != null && fieldProperty.equals(getColumnProperty(i))) {
				return getColumnName(i);
			}
		}
		return null;
	}

	@Override
	public void addObject(Object obj) throws TableModelConstraintException {
		dataArray.add(obj);
		fireTableRowsInserted(dataArray.size() - 1, dataArray.size() - 1);
	}

	@Override
	public void addObjects(List objects) {
		if (objects != null) {
			dataArray.addAll(objects);
			fireTableDataChanged();
		}
	}

	@Override
	public void removeRow(int row) {
		dataArray.remove(row);
		fireTableRowsDeleted(row, row);
	}

	@Override
	public void updateObject(int row, Object obj) throws TableModelConstraintException {
		dataArray.set(row, obj);
		fireTableRowsUpdated(row, row);
	}

	@Override
	public void updateObjectWithoutFire(int row, Object obj) {
		dataArray.set(row, obj);
	}

	@Override
	public void removeAllRows() {
		dataArray = new ArrayList();
		fireTableDataChanged();
	}

	@Override
	public void populate(Collection objects) {
		// Copies the collection into a new list, so later changes to the caller's collection do
		// not reach the model.
		setDataArray(objects == null ? new ArrayList() : new ArrayList(objects));
	}

	@Override
	public Object getObjectAt(int row) {
		// An out-of-range row, such as -1, gives null instead of throwing.
		return row >= 0 && row < dataArray.size() ? dataArray.get(row) : null;
	}

	@Override
	public boolean isAnythingEdited() {
		return isAnythingEdited;
	}

	@Override
	public boolean isColumnSuposeToShow(int columnIndex) {
		return true;
	}

	@Override
	public Object getColumnFooterValue(int columnIndex) {
		return null;
	}
}
