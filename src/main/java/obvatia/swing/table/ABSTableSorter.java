package obvatia.swing.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a table model sorted by one column; the model itself keeps its order.
 */
public class ABSTableSorter extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final TableModel model;
	private List<Integer> viewToModel = new ArrayList<>();
	private int sortColumn = -1;
	private boolean ascending = true;

	public ABSTableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		reindex();
	}

	public TableModel getModel() {
		return model;
	}

	/**
	 * The model row shown at the given row of this sorter.
	 */
	public int modelIndex(int viewRow) {
		return viewRow >= 0 && viewRow < viewToModel.size() ? viewToModel.get(viewRow) : -1;
	}

	/**
	 * The row of this sorter that shows the given model row.
	 */
	public int viewIndex(int modelRow) {
		return viewToModel.indexOf(modelRow);
	}

	public int getSortColumn() {
		return sortColumn;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		reindex();
		fireTableDataChanged();
	}

	public void removeSortingColumn(int column) {
		if (column == sortColumn) {
			sortColumn = -1;
			reindex();
			fireTableDataChanged();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void reindex() {
		List<Integer> rows = new ArrayList<>();
		for (int i = 0; i < model.getRowCount(); i++) {
			rows.add(i);
		}
		if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
			Comparator<Integer> byValue = (a, b) -> {
				Object va = model.getValueAt(a, sortColumn);
				Object vb = model.getValueAt(b, sortColumn);
				if (va == null || vb == null) {
					return va == null ? (vb == null ? 0 : -1) : 1;
				}
				if (va instanceof Comparable && va.getClass().isInstance(vb)) {
					return ((Comparable) va).compareTo(vb);
				}
				return va.toString().compareToIgnoreCase(vb.toString());
			};
			rows.sort(ascending ? byValue : byValue.reversed());
		}
		viewToModel = rows;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		reindex();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else if (sortColumn < 0) {
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		} else {
			fireTableDataChanged();
		}
	}

	@Override
	public int getRowCount() {
		return model.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(modelIndex(row), column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return model.getValueAt(modelIndex(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, modelIndex(row), column);
	}
}
