/*
 * Defines the grid model on top of TableModel. It covers access to the row list, lookups between
 * row index and row ID, and column details by property. It also covers row changes, where
 * addObject and updateObject may refuse a row with TableModelConstraintException.
 */
package obvatia.swing.table;

import java.util.Collection;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * The table model of the grids: one row per object.
 */
public interface IABSTableModel extends TableModel {

	List getDataArray();

	void setDataArray(List dataArray);

	long getRowID(int row);

	int getIndexOf(long rowID);

	String getDBColumnName(int column);

	String getColumnProperty(int column);

	String getColumnName(String fieldProperty);

	int findColumn(String columnName);

	void addObject(Object obj) throws TableModelConstraintException;

	void addObjects(List objects);

	void removeRow(int row);

	void updateObject(int row, Object obj) throws TableModelConstraintException;

	void updateObjectWithoutFire(int row, Object obj);

	void removeAllRows();

	void populate(Collection objects);

	<T> T getObjectAt(int row);

	boolean isAnythingEdited();

	boolean isColumnSuposeToShow(int columnIndex);

	Object getColumnFooterValue(int columnIndex);
}
