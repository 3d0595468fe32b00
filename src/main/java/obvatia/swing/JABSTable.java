package obvatia.swing;

import obvatia.swing.table.ABSTableSorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The grid of the client. It shows its model through an ABSTableSorter: a click on a column header sorts by it.
 */
public class JABSTable extends JTable {

	private static final long serialVersionUID = 1L;

	public JABSTable(TableModel model, TableColumnModel columnModel) {
		super(new ABSTableSorter(model), columnModel);
		if (columnModel != null) {
			Enumeration<TableColumn> columns = columnModel.getColumns();
			while (columns.hasMoreElements()) {
				TableColumn column = columns.nextElement();
				if (column.getHeaderValue() == null) {
					column.setHeaderValue(model.getColumnName(column.getModelIndex()));
				}
			}
		}
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int viewColumn = columnAtPoint(e.getPoint());
				if (viewColumn < 0) {
					return;
				}
				int column = convertColumnIndexToModel(viewColumn);
				ABSTableSorter sorter = (ABSTableSorter) getModel();
				sorter.sortByColumn(column, sorter.getSortColumn() != column || !sorter.isAscending());
			}
		});
	}

	/**
	 * The row of the underlying table model shown at the given row of the grid.
	 */
	public int convertViewRowToModelRow(int viewRow) {
		if (viewRow < 0) {
			return -1;
		}
		return ((ABSTableSorter) getModel()).modelIndex(convertRowIndexToModel(viewRow));
	}

	/**
	 * The row of the grid that shows the given row of the underlying table model.
	 */
	public int convertModelRowToViewRow(int modelRow) {
		int sorterRow = ((ABSTableSorter) getModel()).viewIndex(modelRow);
		return sorterRow < 0 ? -1 : convertRowIndexToView(sorterRow);
	}

	public boolean shouldRowUseBoldFont(int row) {
		return false;
	}

	/**
	 * Sorts the rows again by the column they are sorted by.
	 */
	public void sort() {
		ABSTableSorter sorter = (ABSTableSorter) getModel();
		sorter.sortByColumn(sorter.getSortColumn(), sorter.isAscending());
	}
}
