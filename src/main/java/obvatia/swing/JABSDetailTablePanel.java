/*
 * A panel that edits detail rows in a table inside a dialog, and puts itself into the dialog's
 * content pane. The constructor hides the columns the model marks as not shown, and makes closing
 * the window behave like Cancel. Add, Delete and Save first end any cell edit, and stop if the
 * editor refuses the value. Save calls validateRows and then saveChanges, and closes the dialog
 * only when both succeed. Cancel discards the edit, calls cancelChanges and always closes. An
 * access level other than 0 disables the table and Add, Delete and Save.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.forms.JABSDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

/**
 * The rows of a detail (the prices of a price field ...) edited in the grid of a dialog: Add, Delete, then Save
 * (<code>validateRows()</code>, <code>saveChanges()</code>) or Cancel (<code>cancelChanges()</code>) close the dialog.
 * The constructor calls the hooks <code>createAddToolPanel</code>, <code>initTableModel(type)</code>,
 * <code>initTableColumnModel</code> and <code>configureTable</code> before the subclass's fields are set.
 */
public class JABSDetailTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned only after createAddToolPanel, initTableModel and initTableColumnModel have run, so
	 * those hooks see it as null; configureTable sees it set.
	 */
	protected JABSTable table;
	/**
	 * The default initTableModel answers null, so a subclass must supply a model: the constructor
	 * reads its column count at once.
	 */
	protected IABSTableModel tableModel;
	protected JPanel addToolPanel;
	protected JABSButton btnAdd;
	protected JABSButton btnDelete;
	protected JABSButton btnSave;
	protected JABSButton btnCancel;
	/**
	 * Stays null until a subclass calls loadCurrentUser; the constructor does not.
	 */
	protected SysUserProfile currentUser;
	protected JABSDialog parentFrame;

	private final DTODialogInfo dialogInfo;
	private final JABSFaddingLabel titleLabel = new JABSFaddingLabel();
	/**
	 * 0 means full access; refreshToolbar and setAccessLevel treat every other value as read-only.
	 */
	private int accessLevel;

	public JABSDetailTablePanel(DTODialogInfo dialogInfo, JABSDialog parentFrame, int type) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		this.parentFrame = parentFrame;
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		btnAdd = button(res.getString("btnAdd"), "/obvatia/icons/Add.gif", "btnAdd");
		btnAdd.addActionListener(e -> actionAdd());
		btnDelete = button(res.getString("btnDelete"), "/obvatia/icons/No.gif", "btnDelete");
		btnDelete.addActionListener(e -> actionDelete());
		btnSave = button(res.getString("btnSave"), "/obvatia/icons/Ok.gif", "btnSave");
		btnSave.addActionListener(e -> actionSave());
		btnCancel = new JABSCancelButton(true);
		btnCancel.addActionListener(e -> actionCancel());
		createAddToolPanel();
		tableModel = initTableModel(type);
		table = new JABSTable(tableModel, initTableColumnModel());
		// Model indexes are converted to view indexes on each pass, because removing a column
		// shifts the view positions of the later ones.
		for (int c = 0; c < tableModel.getColumnCount(); c++) {
			if (!isColumnSuposeToShow(c) && table.isColumnShown(c)) {
				table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(c)));
			}
		}
		// Runs after the hidden columns are removed, so it works on the final set of columns.
		configureTable();
		table.getSelectionModel().addListSelectionListener(e -> refreshToolbar());

		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnAdd);
		buttons.add(btnDelete);
		buttons.add(btnSave);
		buttons.add(btnCancel);
		JPanel header = new JPanel(new BorderLayout());
		header.add(titleLabel, BorderLayout.NORTH);
		header.add(new JABSScrollableToolBar(buttons), BorderLayout.CENTER);
		if (addToolPanel != null) {
			header.add(addToolPanel, BorderLayout.SOUTH);
		}
		add(header, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		parentFrame.getContentPane().add(this, BorderLayout.CENTER);
		// Without DO_NOTHING the window would close by itself; this way, closing goes through
		// actionCancel, so cancelChanges runs first.
		parentFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		parentFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				actionCancel();
			}
		});
		refreshToolbar();
	}

	private static JABSButton button(String text, String icon, String name) {
		JABSButton b = new JABSButton(true);
		b.setText(text);
		b.setIcon(ABSIconProvider.getInstance().getImageIcon(icon));
		b.setName(name);
		return b;
	}

	protected void loadCurrentUser() {
		try {
			// On failure the exception goes to ExceptionHandler and currentUser keeps its previous
			// value.
			currentUser = (SysUserProfile) ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo)
					.genericLoad(ProxyAppServer.getInstance().getCurrentSysUserID(), SysUserProfile.class);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	protected void createAddToolPanel() {
		// no additional tool panel by default
	}

	protected IABSTableModel initTableModel(int type) {
		return null;
	}

	protected TableColumnModel initTableColumnModel() {
		return null;
	}

	protected void configureTable() {
		// nothing to configure by default
	}

	protected Object createNewRow() {
		return null;
	}

	protected boolean verifyBeforeAddAction() {
		return true;
	}

	protected boolean validateRows() {
		return true;
	}

	public boolean validateDelete() {
		return true;
	}

	public void saveChanges() throws Exception {
		// subclasses save the rows
	}

	public void cancelChanges() throws Exception {
		// subclasses restore the rows
	}

	public void deleteRow(int modelIndex) throws Exception {
		tableModel.removeRow(modelIndex);
	}

	/**
	 * Called after a row was added, to start editing it.
	 */
	public void startEditing() {
		// nothing by default
	}

	private void actionAdd() {
		// Ending the cell edit first commits the typed value before the subclass checks whether a
		// row may be added.
		if (!stopEditing() || !verifyBeforeAddAction()) {
			return;
		}
		try {
			tableModel.addObject(createNewRow());
			// The new row is appended, so its model index is the row count minus one; with 4 rows
			// before, that is 4. It is converted because the view may show it at another position.
			int viewRow = table.convertModelRowToViewRow(tableModel.getRowCount() - 1);
			table.setRowSelectionInterval(viewRow, viewRow);
			startEditing();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private void actionDelete() {
		int modelRow = table.convertViewRowToModelRow(table.getSelectedRow());
		// A negative row means nothing is selected; no row is deleted and no error is shown.
		if (modelRow < 0 || !stopEditing() || !validateDelete()) {
			return;
		}
		try {
			deleteRow(modelRow);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private void actionSave() {
		if (!stopEditing() || !validateRows()) {
			return;
		}
		try {
			// The dialog is disposed only after saveChanges returns; if it throws, the dialog
			// stays open with the rows as they are.
			saveChanges();
			parentFrame.dispose();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private void actionCancel() {
		if (table.isEditing()) {
			// The edit is cancelled rather than stopped, so a value still being typed is
			// discarded.
			table.getCellEditor().cancelCellEditing();
		}
		try {
			cancelChanges();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Closes even when cancelChanges threw, after the error has been reported.
		parentFrame.dispose();
	}

	private boolean stopEditing() {
		// stopCellEditing answers false when the editor refuses its value; the calling action then
		// stops.
		return !table.isEditing() || table.getCellEditor().stopCellEditing();
	}

	/**
	 * Tells the user that the cell must be filled and selects it.
	 */
	protected void handleMustBeFilledError(int viewRow, int viewColumn) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		JOptionPane.showMessageDialog(parentFrame, res.getString("msgFieldMustBeFilled") + " " + table.getColumnName(viewColumn),
				res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
		// Moves the selection to that single cell, without toggling or extending it, so the user
		// sees which value is missing.
		table.changeSelection(viewRow, viewColumn, false, false);
	}

	protected void refreshToolbar() {
		// For example, level 1 disables Add, Delete and Save, while Cancel stays usable.
		boolean full = accessLevel == 0;
		btnAdd.setEnabled(full);
		btnDelete.setEnabled(full && table.getSelectedRow() >= 0);
		btnSave.setEnabled(full);
	}

	public boolean isColumnSuposeToShow(int columnIndex) {
		return tableModel.isColumnSuposeToShow(columnIndex);
	}

	public void setTitleLabel(String title) {
		titleLabel.setText(title);
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		// The table is disabled as well, so cells cannot be edited either.
		table.setEnabled(accessLevel == 0);
		refreshToolbar();
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setDataArray(List dataArray) {
		tableModel.setDataArray(dataArray);
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

	public JABSTable getTable() {
		return table;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	/**
	 * Places the dialog of the panel.
	 */
	public void setLocationRelativeTo(Component c) {
		parentFrame.setLocationRelativeTo(c);
	}

	/**
	 * Shows or hides the dialog of the panel.
	 */
	@Override
	public void setVisible(boolean visible) {
		// Acts on the dialog; the panel's own visibility inside the dialog is left as it is.
		parentFrame.setVisible(visible);
	}

	public void actionDestroy() {
		// Closes the dialog without calling cancelChanges.
		parentFrame.dispose();
	}
}
