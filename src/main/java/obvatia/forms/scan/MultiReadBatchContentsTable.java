/*
 * Scroll pane with a single-selection table over a list of BatchTableRowInfo. Each addItem or
 * clear regroups the whole list through group, and the model builds its columns and cells through
 * getColumnKeys and getValue, so subclasses change the table by overriding those three methods.
 * Here every item is its own row.
 */
package obvatia.forms.scan;

import obvatia.scan.multiread.view.table.BatchTableRowInfo;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The tags of a multi-read, one row each: the item's customer, department and product and whether it is approved.
 */
public class MultiReadBatchContentsTable extends JScrollPane {

	private static final long serialVersionUID = 1L;

	protected final transient ABSResourceBundle res;
	private final List<BatchTableRowInfo> items = new ArrayList<>();
	/**
	 * Rebuilt from items after every change; each inner list is one table row and is never empty,
	 * since group makes rows only from items.
	 */
	private List<List<BatchTableRowInfo>> rows = new ArrayList<>();
	private final AbstractTableModel tableModel;
	private final JTable table;

	public MultiReadBatchContentsTable(ABSResourceBundle res) {
		this.res = res;
		// Called from the constructor, so an override runs before the subclass's own fields are
		// set and must not rely on them.
		String[] columns = getColumnKeys();
		tableModel = new AbstractTableModel() {

			private static final long serialVersionUID = 1L;

			@Override
			public int getRowCount() {
				return rows.size();
			}

			@Override
			public int getColumnCount() {
				return columns.length;
			}

			@Override
			public String getColumnName(int column) {
				// Column keys are resource keys; the header text is looked up on each call.
				return res.getString(columns[column]);
			}

			@Override
			public Object getValueAt(int row, int column) {
				return getValue(rows.get(row), column);
			}
		};
		table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setViewportView(table);
	}

	protected String[] getColumnKeys() {
		return new String[] { "colTag", "colCustomer", "colDepartment", "colProduct", "colStatus" };
	}

	/**
	 * The rows of the items: here one each.
	 */
	protected List<List<BatchTableRowInfo>> group(List<BatchTableRowInfo> items) {
		List<List<BatchTableRowInfo>> result = new ArrayList<>();
		// List.of gives each item an immutable one-element row.
		items.forEach(info -> result.add(List.of(info)));
		return result;
	}

	protected Object getValue(List<BatchTableRowInfo> row, int column) {
		// Only the first item of a row is shown; in this class a row holds exactly one.
		BatchTableRowInfo info = row.get(0);
		switch (column) {
		case 0:
			return info.getTag();
		case 1:
			return customerText(info);
		case 2:
			return departmentText(info);
		case 3:
			return info.getProductText();
		default:
			// Column 4 and any higher index fall through to the status text.
			return statusText(info);
		}
	}

	protected String customerText(BatchTableRowInfo info) {
		// Items that are not approved show an empty customer cell.
		return info.isApproved() ? info.getCustomerNumber() + " " + info.getCustomerName() : "";
	}

	protected String departmentText(BatchTableRowInfo info) {
		// A department ID of 0 or less means none, shown as an empty cell.
		return info.getDepartmentID() > 0 ? info.getDepartmentNumber() + " " + info.getDepartmentDescription() : "";
	}

	protected String statusText(BatchTableRowInfo info) {
		// Three cases: approved, no item behind the tag (unknown tag), or an item without a
		// customer.
		return res.getString(info.isApproved() ? "lblApproved" : info.getItem() == null ? "msgUnknownTag" : "msgNoCustomer");
	}

	public void addItem(BatchTableRowInfo info) {
		items.add(info);
		// Every add regroups all items and tells the model that everything changed, so the
		// selection is reset.
		rows = group(items);
		tableModel.fireTableDataChanged();
	}

	public void clear() {
		items.clear();
		rows = group(items);
		tableModel.fireTableDataChanged();
	}

	public List<BatchTableRowInfo> getItems() {
		// A copy, so callers can't change the table's list.
		return new ArrayList<>(items);
	}

	public int getNoOfApprovedItems() {
		return (int) items.stream().filter(BatchTableRowInfo::isApproved).count();
	}

	/**
	 * Whether the approved items belong to more than one customer.
	 */
	public boolean isMixedCustomer() {
		Set<Long> customers = new HashSet<>();
		items.stream().filter(BatchTableRowInfo::isApproved).forEach(info -> customers.add(info.getCustomerID()));
		// Only approved items count; for example customer IDs 5, 5 and 7 give the set {5, 7}, size
		// 2, so the batch is mixed.
		return customers.size() > 1;
	}

	/**
	 * The (first) item of the selected row; when no row is selected, the first approved item (null when there is none).
	 */
	public BatchTableRowInfo getTableRowInfo() {
		int row = table.getSelectedRow();
		// The view index is converted to the model index so that a sorted view still picks the
		// right row.
		return row >= 0 ? rows.get(table.convertRowIndexToModel(row)).get(0)
				: items.stream().filter(BatchTableRowInfo::isApproved).findFirst().orElse(null);
	}

	public AbstractTableModel getTableModel() {
		return tableModel;
	}

	public JTable getTable() {
		return table;
	}
}
