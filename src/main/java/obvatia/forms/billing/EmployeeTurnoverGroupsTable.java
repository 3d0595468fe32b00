/*
 * Edits an employee's commission per turnover group in a grid: getCollection merges the employee's
 * stored lines with a blank line for each turnover group that has none, and the model lets only
 * the commission column change, marking the line with db flag 'U'. Saving walks every row and
 * creates or updates the lines that qualify for the employee of the parent presentation object.
 * displayCounter needs the label that createFooterPanel builds.
 */
package obvatia.forms.billing;

import obvatia.bl.billing.EmployeeTurnoverGroup;
import obvatia.bl.billing.TurnoverGroup;
import obvatia.bl.plant.Employee;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The commission of an employee per turnover group: one row per turnover group, the commission edited in the grid.
 */
public class EmployeeTurnoverGroupsTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private JLabel lblCounter;

	public EmployeeTurnoverGroupsTable(JABSPresentationObject presentationObject) {
		super(presentationObject.getDialogInfo(), false, 0);
		// The parent object is read as the Employee on each save.
		setParentPresentationObject(presentationObject);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new EmployeeTurnoverGroupTableModel();
	}

	@Override
	protected void createFooterPanel() {
		lblCounter = new JLabel();
		footerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		footerPanel.add(lblCounter);
	}

	/**
	 * The employee's commission lines, and a new line for each turnover group that has none.
	 */
	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// Copied into a new list so that placeholder lines can be appended.
		List<EmployeeTurnoverGroup> lines = new ArrayList<>(
				ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericGetAll(sc, EmployeeTurnoverGroup.class));
		for (Object o : ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericGetAll(null, TurnoverGroup.class)) {
			TurnoverGroup group = (TurnoverGroup) o;
			// Matched by turnover group ID: with groups A, B and C and a stored line for A only,
			// the grid shows A's line plus new lines for B and C.
			if (lines.stream().noneMatch(l -> l.getTurnoverGroup().getID() == group.getID())) {
				EmployeeTurnoverGroup line = new EmployeeTurnoverGroup();
				line.setTurnoverGroup(group);
				lines.add(line);
			}
		}
		return lines;
	}

	public void displayCounter() {
		// Counts every row, unsaved placeholders included.
		lblCounter.setText(ABSResourceBundle.getBundle("Employee_Res").getString("lblNumberOfLines") + " "
				+ tableModel.getRowCount());
	}

	/**
	 * Saves the lines changed in the grid.
	 */
	public void actionSave() {
		save(false);
	}

	/**
	 * Saves every line that has a commission for the employee of the parent object (a new or copied employee).
	 */
	public void saveAllLines() {
		save(true);
	}

	private void save(boolean allLines) {
		// Ends an open cell edit first, so its value reaches setValueAt and the line is flagged
		// before the loop reads it.
		cancelEditing();
		try {
			for (Object o : tableModel.getDataArray()) {
				EmployeeTurnoverGroup line = (EmployeeTurnoverGroup) o;
				// When saving all lines those with zero commission are skipped; otherwise only
				// lines flagged 'U' by an edit go on.
				if (allLines ? line.getCommission() == 0 : line.getDbFlag() != 'U') {
					continue;
				}
				line.setEmployee((Employee) getParentObject());
				// Saving all lines creates each one anew, as a new or copied employee has none
				// stored; otherwise a line with an ID below zero is created and the rest updated.
				if (allLines || line.getID() < 0) {
					line.setID(ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericCreate(line));
				} else {
					ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericUpdate(line);
				}
				// Clears the flag so the next actionSave skips this line; an exception stops the
				// loop, leaving later lines flagged.
				line.setDbFlag(' ');
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void cancelEditing() {
		if (table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
	}

	private static class EmployeeTurnoverGroupTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private static final String[] COLUMNS = { "colTurnoverGroup", "colDescription", "colCommission" };

		private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return res.getString(COLUMNS[column]);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Commission, index 2, is the only Double and the only editable column.
			return column == 2 ? Double.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 2;
		}

		@Override
		public Object getValueAt(int row, int column) {
			EmployeeTurnoverGroup line = (EmployeeTurnoverGroup) getObjectAt(row);
			switch (column) {
			case 0:
				return line.getTurnoverGroup().getCode();
			case 1:
				return line.getTurnoverGroup().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
			default:
				return line.getCommission();
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			EmployeeTurnoverGroup line = (EmployeeTurnoverGroup) getObjectAt(row);
			// A cleared cell stores a commission of 0.
			line.setCommission(value == null ? 0 : ((Number) value).doubleValue());
			line.setDbFlag('U');
			isAnythingEdited = true;
			fireTableRowsUpdated(row, row);
		}
	}
}
