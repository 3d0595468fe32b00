package obvatia.swing;

import obvatia.swing.table.ABSTableSorter;
import obvatia.swing.table.IABSTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The grid of the client. It shows its model through an ABSTableSorter: a click on a column header sorts by it.
 * It keeps a column for every column of the model, shown or not; without a column model it shows the columns that
 * the model is supposed to show.
 */
public class JABSTable extends JTable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<TableColumn> dataModelColumns = new ArrayList<>();
	private Component compFocusWhenEditStop;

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
		for (int c = 0; c < model.getColumnCount(); c++) {
			dataModelColumns.add(null);
		}
		Enumeration<TableColumn> shown = getColumnModel().getColumns();
		while (shown.hasMoreElements()) {
			TableColumn column = shown.nextElement();
			dataModelColumns.set(column.getModelIndex(), column);
		}
		for (int c = 0; c < dataModelColumns.size(); c++) {
			if (dataModelColumns.get(c) == null) {
				TableColumn column = new TableColumn(c);
				column.setHeaderValue(model.getColumnName(c));
				dataModelColumns.set(c, column);
			} else if (columnModel == null && model instanceof IABSTableModel
					&& !((IABSTableModel) model).isColumnSuposeToShow(c)) {
				setAutoCreateColumnsFromModel(false);
				removeColumn(dataModelColumns.get(c));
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
	 * The column of the model column, shown or not; null when the model has no such column or is not supposed to
	 * show it.
	 */
	public TableColumn getDataModelColumn(int modelColumn) {
		if (modelColumn < 0 || modelColumn >= dataModelColumns.size()) {
			return null;
		}
		Object model = ((ABSTableSorter) getModel()).getModel();
		if (model instanceof IABSTableModel && !((IABSTableModel) model).isColumnSuposeToShow(modelColumn)) {
			return null;
		}
		return dataModelColumns.get(modelColumn);
	}

	/**
	 * Gives the model column its editor.
	 */
	public void setCellEditor(int modelColumn, TableCellEditor editor) {
		TableColumn column = getDataModelColumn(modelColumn);
		if (column != null) {
			column.setCellEditor(editor);
		}
	}

	public boolean isColumnShown(int modelColumn) {
		return convertColumnIndexToView(modelColumn) >= 0;
	}

	/**
	 * Shows the model column (as the last one) or hides it; from then on the grid scrolls sideways.
	 */
	public void showColumn(int modelColumn, boolean show) {
		TableColumn column = getDataModelColumn(modelColumn);
		if (column == null || show == isColumnShown(modelColumn)) {
			return;
		}
		setAutoCreateColumnsFromModel(false);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		if (show) {
			addColumn(column);
		} else {
			removeColumn(column);
		}
	}

	/**
	 * Whether Enter moves to the next row; if not, Enter only ends the editing.
	 */
	public void setNextRowOnEnter(boolean nextRowOnEnter) {
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		if (nextRowOnEnter) {
			getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(enter);
			return;
		}
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "stopEditing");
		getActionMap().put("stopEditing", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (isEditing()) {
					getCellEditor().stopCellEditing();
				}
			}
		});
	}

	/**
	 * The component that gets the focus when an editing ends.
	 */
	public void setCompFocusWhenEditStop(Component component) {
		compFocusWhenEditStop = component;
	}

	@Override
	public void removeEditor() {
		super.removeEditor();
		if (compFocusWhenEditStop != null) {
			compFocusWhenEditStop.requestFocusInWindow();
		}
	}

	/**
	 * Sorts the rows again by the column they are sorted by.
	 */
	public void sort() {
		ABSTableSorter sorter = (ABSTableSorter) getModel();
		sorter.sortByColumn(sorter.getSortColumn(), sorter.isAscending());
	}

	/**
	 * Gives the model column its renderer.
	 */
	public void setCellRenderer(int modelColumn, TableCellRenderer renderer) {
		TableColumn column = getDataModelColumn(modelColumn);
		if (column != null) {
			column.setCellRenderer(renderer);
		}
	}
}
