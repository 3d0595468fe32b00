/*
 * Presents another table model's rows in sorted order without reordering that model. viewToModel
 * maps each shown row to a model row and is rebuilt by reindex whenever the sort changes or the
 * wrapped model fires an event, since the sorter listens to it. Cell reads, writes and editability
 * go through that map, while row count and column facts pass straight through. Sorting uses the
 * list of criteria when one is set, otherwise sortColumn.
 */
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
	/**
	 * Shown row i displays model row viewToModel.get(i); after each reindex its size equals the
	 * model's row count.
	 */
	private List<Integer> viewToModel = new ArrayList<>();
	/**
	 * -1 means unsorted: the map keeps the model's own order.
	 */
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
		// A view row outside the map gives -1.
		return viewRow >= 0 && viewRow < viewToModel.size() ? viewToModel.get(viewRow) : -1;
	}

	/**
	 * The row of this sorter that shows the given model row.
	 */
	public int viewIndex(int modelRow) {
		// Gives -1 when the model row is not in the map.
		return viewToModel.indexOf(modelRow);
	}

	public int getSortColumn() {
		return sortColumn;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void sortByColumn(int column, boolean ascending) {
		// The criteria are cleared because reindex prefers them over the single column.
		sortCriteria.clear();
		this.sortColumn = column;
		this.ascending = ascending;
		reindex();
		fireTableDataChanged();
	}

	public void removeSortingColumn(int column) {
		if (column == sortColumn) {
			sortCriteria.clear();
			sortColumn = -1;
			reindex();
			fireTableDataChanged();
		}
	}

	private void reindex() {
		List<Integer> rows = new ArrayList<>();
		for (int i = 0; i < model.getRowCount(); i++) {
			rows.add(i);
		}
		// Each later criterion only breaks ties left by the earlier ones, starting from a
		// comparator that calls every pair equal.
		if (!sortCriteria.isEmpty()) {
			Comparator<Integer> byCriteria = (a, b) -> 0;
			for (int[] criterion : sortCriteria) {
				Comparator<Integer> byValue = byColumn(criterion[0]);
				byCriteria = byCriteria.thenComparing(criterion[1] == 1 ? byValue : byValue.reversed());
			}
			rows.sort(byCriteria);
		} else if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
			Comparator<Integer> byValue = byColumn(sortColumn);
			rows.sort(ascending ? byValue : byValue.reversed());
		}
		viewToModel = rows;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Comparator<Integer> byColumn(int column) {
		return (a, b) -> {
			Object va = model.getValueAt(a, column);
			Object vb = model.getValueAt(b, column);
			if (va == null || vb == null) {
				// Nulls come first in ascending order: "b", null, "A" sort to null, "A", "b".
				// Strings compare ignoring case, and values of differing types fall back to their
				// text.
				return va == null ? (vb == null ? 0 : -1) : 1;
			}
			if (va instanceof Comparable && va.getClass().isInstance(vb)) {
				return va instanceof String ? ((String) va).compareToIgnoreCase((String) vb) : ((Comparable) va).compareTo(vb);
			}
			return va.toString().compareToIgnoreCase(vb.toString());
		};
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		List<Integer> before = viewToModel;
		reindex();
		// When unsorted the view order is the model order, so the event's row numbers stay valid
		// as they are. A last row of Integer.MAX_VALUE marks a change to all rows, so a full data
		// change is fired.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else if (sortColumn < 0) {
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		} else if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE && viewToModel.equals(before)) {
			// rows changed in place: the grid keeps its selection
			fireTableRowsUpdated(0, getRowCount() - 1);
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

	/**
	 * Java runs field initializers before any constructor body, so the constructor's reindex
	 * already finds this list.
	 */
	private final List<int[]> sortCriteria = new ArrayList<>();

	/**
	 * Sorts by the columns in turn; a criterion is {model column, 1 ascending or 0 descending}.
	 */
	public void sortByCriteria(List<int[]> criteria) {
		sortCriteria.clear();
		sortCriteria.addAll(criteria);
		// With {{2,1},{0,0}} the rows sort by column 2 ascending, with ties by column 0
		// descending, and column 2 ascending is reported. An empty list leaves the rows unsorted.
		sortColumn = criteria.isEmpty() ? -1 : criteria.get(0)[0];
		ascending = criteria.isEmpty() || criteria.get(0)[1] == 1;
		reindex();
		fireTableDataChanged();
	}
}
