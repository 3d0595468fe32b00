package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A grid of business objects with its toolbar. The toolbar configuration is a sum of: 1 add, 2 modify, 4 delete,
 * 8 duplicate, 0x10 copy (<code>actionCopy</code>), 0x20 show columns, 0x40 print.<br/>
 * The constructor calls the hooks that subclasses override (<code>createActionsAndButtons</code>, the
 * <code>getButtonsToolBar...</code> methods, <code>createAddToolPanel</code>, <code>initTableModel</code>,
 * <code>initTableColumnModel</code>, <code>createJustGrid</code>, <code>configureTable</code>) before the subclass's own
 * fields are initialised. Add and modify open the data-entry dialog of <code>createDataEntryDialog()</code>.
 */
public class JABSTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogManager.getLogger();

	public static final int CONFIG_ADD = 1;
	public static final int CONFIG_MODIFY = 2;
	public static final int CONFIG_DELETE = 4;
	public static final int CONFIG_DUPLICATE = 8;
	public static final int CONFIG_COPY = 0x10;
	public static final int CONFIG_SHOW_COLUMNS = 0x20;
	public static final int CONFIG_PRINT = 0x40;

	protected JABSTable table;
	protected IABSTableModel tableModel;
	protected TableColumnModel tableColumnModel;
	protected JPanel addToolPanel;
	protected JPanel footerPanel;
	protected DataEntryFormIC dataEntryDialog;
	protected int currentConfig;

	protected JABSButton btnAdd;
	protected JABSButton btnModify;
	protected JABSButton btnDelete;
	protected JABSButton btnDuplicate;
	protected JABSButton btnCopy;
	protected JABSButton btnPrint;
	protected JABSButton btnShowColumns;

	private final DTODialogInfo dialogInfo;
	private final String formName;
	private int accessLevel;
	private Object parentObject;
	private JABSPresentationObject parentPresentationObject;
	private SelectionCriteria currentSelectionCriteria;
	private String title;
	private JABSFaddingLabel titleLabel;

	public JABSTablePanel(DTODialogInfo dialogInfo, boolean useAddToolPanel, int config) {
		this(dialogInfo, useAddToolPanel, config, false, true, true, true, null);
	}

	public JABSTablePanel(DTODialogInfo dialogInfo, boolean useAddToolPanel, int config, boolean option1) {
		this(dialogInfo, useAddToolPanel, config, option1, true, true, true, null);
	}

	public JABSTablePanel(DTODialogInfo dialogInfo, boolean useAddToolPanel, int config, boolean option1, boolean option2,
			boolean option3, boolean option4) {
		this(dialogInfo, useAddToolPanel, config, option1, option2, option3, option4, null);
	}

	/**
	 * The four options are kept for the subclasses that pass them; this grid does not read them.
	 */
	public JABSTablePanel(DTODialogInfo dialogInfo, boolean useAddToolPanel, int config, boolean option1, boolean option2,
			boolean option3, boolean option4, String formName) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		this.currentConfig = config;
		this.formName = formName;
		this.accessLevel = dialogInfo != null && dialogInfo.isReadOnly() ? 1 : 0;

		createActionsAndButtons();
		ArrayList buttons = new ArrayList();
		buttons.addAll(getButtonsToolBarStandard());
		buttons.addAll(getButtonsToolBarSpecial());
		buttons.addAll(getButtonsToolBarOthers());
		tableModel = initTableModel();
		tableColumnModel = initTableColumnModel();
		createJustGrid();
		configureTable();
		// after the grid: the panel's filters may fill it at once
		createAddToolPanel();
		createFooterPanel();

		titleLabel = new JABSFaddingLabel();
		JPanel header = new JPanel(new BorderLayout());
		header.add(titleLabel, BorderLayout.NORTH);
		header.add(new JABSScrollableToolBar(buttons), BorderLayout.CENTER);
		if (addToolPanel != null) {
			// in a row of its own, or beside the toolbar
			header.add(addToolPanel, useAddToolPanel ? BorderLayout.SOUTH : BorderLayout.EAST);
		}
		add(header, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		if (footerPanel != null) {
			add(footerPanel, BorderLayout.SOUTH);
		}

		table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				refreshToolbar();
			}
		});
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && btnModify != null && btnModify.isEnabled()) {
					btnModify.doClick();
				} else if (e.getClickCount() == 2 && table.getSelectedRow() >= 0) {
					// a row that may not be modified is viewed
					actionOpen(JABSPresentationObject.MODE_INQUIRY);
				}
			}
		});
		refreshToolbar();
	}

	/**
	 * Creates the standard buttons that the configuration asks for.
	 */
	protected void createActionsAndButtons() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		if ((currentConfig & CONFIG_ADD) != 0) {
			btnAdd = toolBarButton(res.getString("btnAdd"), "/obvatia/icons/Add.gif", "btnAdd");
			btnAdd.addActionListener(e -> actionOpen(JABSPresentationObject.MODE_ADD));
		}
		if ((currentConfig & CONFIG_MODIFY) != 0) {
			btnModify = toolBarButton(res.getString("btnModify"), "/obvatia/icons/details.gif", "btnModify");
			btnModify.addActionListener(e -> actionOpen(JABSPresentationObject.MODE_MODIFY));
		}
		if ((currentConfig & CONFIG_DUPLICATE) != 0) {
			btnDuplicate = toolBarButton(res.getString("btnDuplicate"), "/obvatia/icons/Add.gif", "btnDuplicate");
			btnDuplicate.addActionListener(e -> actionOpen(JABSPresentationObject.MODE_DUPLICATE));
		}
		if ((currentConfig & CONFIG_COPY) != 0) {
			btnCopy = toolBarButton(res.getString("btnCopy"), "/obvatia/icons/AddZero.gif", "btnCopy");
			btnCopy.addActionListener(e -> actionCopy());
		}
		if ((currentConfig & CONFIG_DELETE) != 0) {
			btnDelete = toolBarButton(res.getString("btnDelete"), "/obvatia/icons/No.gif", "btnDelete");
			btnDelete.addActionListener(e -> actionDelete());
		}
		if ((currentConfig & CONFIG_SHOW_COLUMNS) != 0) {
			btnShowColumns = toolBarButton(res.getString("btnShowColumns"), "/obvatia/icons/details.gif", "btnShowColumns");
			btnShowColumns.addActionListener(e -> actionShowColumns());
		}
		if ((currentConfig & CONFIG_PRINT) != 0) {
			btnPrint = toolBarButton(res.getString("btnPrint"), "/obvatia/icons/Print.gif", "btnPrint");
			btnPrint.addActionListener(e -> actionPrint());
		}
	}

	private static JABSButton toolBarButton(String text, String icon, String name) {
		JABSButton b = new JABSButton(true);
		b.setText(text);
		b.setToolTipText(text);
		b.setIcon(ABSIconProvider.getInstance().getImageIcon(icon));
		b.setName(name);
		return b;
	}

	protected ArrayList<JABSButton> getButtonsToolBarStandard() {
		ArrayList<JABSButton> list = new ArrayList<>();
		for (JABSButton b : new JABSButton[] { btnAdd, btnModify, btnDuplicate, btnCopy, btnDelete, btnShowColumns, btnPrint }) {
			if (b != null) {
				list.add(b);
			}
		}
		return list;
	}

	protected ArrayList getButtonsToolBarSpecial() {
		return new ArrayList();
	}

	protected ArrayList getButtonsToolBarOthers() {
		return new ArrayList();
	}

	protected void createAddToolPanel() {
		// no additional tool panel by default
	}

	protected IABSTableModel initTableModel() {
		return null;
	}

	protected TableColumnModel initTableColumnModel() {
		return null;
	}

	protected void createJustGrid() {
		table = new JABSTable(tableModel, tableColumnModel);
	}

	protected void configureTable() {
		// nothing to configure by default
	}

	protected void createFooterPanel() {
		// no footer by default
	}

	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return null;
	}

	/**
	 * The objects the grid shows for the selection; subclasses ask the application server.
	 */
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		return new ArrayList();
	}

	public void populate() {
		populate(currentSelectionCriteria);
	}

	public void populate(SelectionCriteria sc) {
		currentSelectionCriteria = sc;
		try {
			tableModel.populate(getCollection(sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		if (displayCounterInStatusBar && MainFrame.getInstance() != null) {
			MainFrame.getInstance().getStatusBarPanel().displayCounterLines(tableModel.getRowCount());
		}
		refreshToolbar();
	}

	/**
	 * Fills the grid again with the last selection, keeping the selected object selected.
	 */
	public void actionRefreshGrid() {
		int row = table.convertViewRowToModelRow(table.getSelectedRow());
		long selectedID = row < 0 ? -1 : tableModel.getRowID(row);
		populate(currentSelectionCriteria);
		if (row >= 0) {
			int viewRow = table.convertModelRowToViewRow(tableModel.getIndexOf(selectedID));
			if (viewRow >= 0) {
				table.setRowSelectionInterval(viewRow, viewRow);
			}
		}
	}

	/**
	 * The copy of the 0x10 button: the selected row opened as a new object. A table with another copy offers that one.
	 */
	protected void actionCopy() {
		actionOpen(JABSPresentationObject.MODE_COPY);
	}

	private void actionOpen(int mode) {
		try {
			if (mode == JABSPresentationObject.MODE_ADD) {
				openDialog(mode);
			} else {
				openDialogFromExistingRow(mode);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	protected void openDialog(int mode) throws Exception {
		if (dataEntryDialog == null) {
			dataEntryDialog = createDataEntryDialog();
		}
		if (dataEntryDialog == null) {
			return;
		}
		dataEntryDialog.setParentObject(getParentObject());
		dataEntryDialog.setAccessLevel(getAccessLevel());
		if (dataEntryDialog.actionOpen(mode, this, getParentPresentationObject())) {
			dialogOpened();
		}
	}

	protected void openDialogFromExistingRow(int mode) throws Exception {
		if (table.getSelectedRow() >= 0) {
			openDialog(mode);
		}
	}

	/**
	 * Deletes the selected object after the user confirms it.
	 */
	protected void actionDelete() {
		int row = table.convertViewRowToModelRow(table.getSelectedRow());
		Object selected = row < 0 ? null : tableModel.getObjectAt(row);
		if (selected == null) {
			return;
		}
		long id = tableModel.getRowID(row);
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		if (JOptionPane.showConfirmDialog(this, res.getString("msgDeleteRecord"), res.getString("btnDelete"),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			if (!actionsBeforeDelete(selected)) {
				return;
			}
			if (delFromDatabase) {
				deleteRecord(id);
			}
			tableModel.removeRow(tableModel.getIndexOf(id));
			actionsAfterDelete();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		refreshToolbar();
	}

	protected boolean actionsBeforeDelete(Object selected) throws Exception {
		return true;
	}

	public void deleteRecord(long id) throws Exception {
		// subclasses delete on the server
	}

	protected void actionsAfterDelete() {
		// nothing by default
	}

	/**
	 * Writes the grid to an HTML file in the reports folder and opens it.
	 */
	public void actionPrint() {
		try {
			JProgressBar progressBar = new JProgressBar(0, tableModel.getRowCount() + 5);
			String fileName = new ABSPrintGrid(this, printOnlySelectedLines()).printInFile(progressBar);
			logger.info("Grid printed to {}", fileName);
			try {
				ABSSystemUtils.launchAssociatedApp(fileName);
			} catch (Exception e) {
				ExceptionHandler.handleWithLogOnly(e, "No viewer for " + fileName);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public boolean printOnlySelectedLines() {
		return false;
	}

	public String getReportTitle() {
		return title;
	}

	public ABSPrintGridHeaderRow getSelectionCriteriaText() {
		return null;
	}

	public ArrayList getHeaderForPrint() {
		return null;
	}

	public boolean isRowShowInBold(int row) {
		return false;
	}

	/**
	 * The footer row of the grid; none by default.
	 */
	public JTableHeader getFooter() {
		return null;
	}

	public int getBoldColumnFooter() {
		return -1;
	}

	protected void refreshToolbar() {
		boolean selected = table != null && table.getSelectedRow() >= 0;
		boolean full = accessLevel == 0;
		if (btnAdd != null) {
			btnAdd.setEnabled(full);
		}
		if (btnModify != null) {
			btnModify.setEnabled(selected);
		}
		if (btnDuplicate != null) {
			btnDuplicate.setEnabled(full && selected);
		}
		if (btnCopy != null) {
			btnCopy.setEnabled(full && selected);
		}
		if (btnDelete != null) {
			btnDelete.setEnabled(full && selected);
		}
	}

	public void dialogOpened() {
		// nothing by default
	}

	public void dialogClosed() {
		// nothing by default
	}

	public boolean actionDestroy() {
		return actionDestroy(false);
	}

	public boolean actionDestroy(boolean poolJPO) {
		if (dataEntryDialog != null) {
			dataEntryDialog.actionDestroy();
			dataEntryDialog = null;
		}
		return true;
	}

	public Object getSelectedObject() {
		int row = table.convertViewRowToModelRow(table.getSelectedRow());
		return row < 0 ? null : tableModel.getObjectAt(row);
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	/**
	 * The name of the screen's form: the one given, else the class name of the screen the grid is part of (or of the
	 * grid itself when it is the screen).
	 */
	public String getFormName() {
		if (formName != null) {
			return formName;
		}
		return JABSPresentationObject.getClassNoDollar(parentPresentationObject != null ? parentPresentationObject.getClass() : getClass())
				.getSimpleName();
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		refreshToolbar();
	}

	public Object getParentObject() {
		return parentObject;
	}

	public void setParentObject(Object parentObject) {
		this.parentObject = parentObject;
	}

	public JABSPresentationObject getParentPresentationObject() {
		return parentPresentationObject;
	}

	public void setParentPresentationObject(JABSPresentationObject parentPresentationObject) {
		this.parentPresentationObject = parentPresentationObject;
	}

	public JFrame getParentFrame() {
		java.awt.Window w = SwingUtilities.getWindowAncestor(this);
		return w instanceof JFrame ? (JFrame) w : null;
	}

	public JABSTable getTable() {
		return table;
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

	public SelectionCriteria getCurrentSelectionCriteria() {
		return currentSelectionCriteria;
	}

	public void setTitle(String title) {
		this.title = title;
		titleLabel.setText(title);
	}

	/**
	 * The buttons that load the next rows or all rows of a long selection. This grid loads every row at once, so it
	 * has none of them.
	 */
	protected JABSButton btnLoadMore;
	protected JABSButton btnLoadAll;

	/**
	 * Called after the user has chosen the columns the grid shows.
	 */
	public void actionsAfterShowColumns() {
		// nothing by default
	}

	/**
	 * Lets the user choose the columns shown, among those the grid is supposed to show.
	 */
	protected void actionShowColumns() {
		JPopupMenu menu = new JPopupMenu();
		for (int c = 0; c < tableModel.getColumnCount(); c++) {
			if (isColumnSuposeToShow(c)) {
				int column = c;
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(tableModel.getColumnName(c), table.isColumnShown(c));
				item.addActionListener(e -> {
					table.showColumn(column, item.isSelected());
					actionsAfterShowColumns();
				});
				menu.add(item);
			}
		}
		menu.show(btnShowColumns, 0, btnShowColumns.getHeight());
	}

	public boolean isColumnSuposeToShow(int columnIndex) {
		return tableModel.isColumnSuposeToShow(columnIndex);
	}

	/**
	 * Drops the edit of the cell being edited.
	 */
	public void cancelEditing() {
		if (table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
	}

	/**
	 * Empties the grid.
	 */
	public void clearTable() {
		tableModel.removeAllRows();
		refreshToolbar();
	}

	/**
	 * Whether the user may change the data of the grid: with full access.
	 */
	public boolean canEnable() {
		return accessLevel == 0;
	}

	/**
	 * The selection saved with the user's view of the grid; this client saves none.
	 */
	protected SelectionCriteria getSelectionCriteriaFromDB() {
		return null;
	}

	/**
	 * Opens the selected row in the mode given, read only unless editable.
	 */
	protected void openDialogReadOnly(boolean editable, int mode) throws Exception {
		if (table.getSelectedRow() < 0) {
			return;
		}
		if (dataEntryDialog == null) {
			dataEntryDialog = createDataEntryDialog();
		}
		if (dataEntryDialog == null) {
			return;
		}
		dataEntryDialog.setParentObject(getParentObject());
		dataEntryDialog.setAccessLevel(editable ? getAccessLevel() : 1);
		if (dataEntryDialog.actionOpen(mode, this, getParentPresentationObject())) {
			dialogOpened();
		}
	}

	/**
	 * Called before the grid is sorted again; subclasses take columns out of the sorting.
	 */
	public void actionBeforeSort() {
		// nothing by default
	}

	/**
	 * The button that deletes all rows (configuration 0x80); no grid of this client offers it.
	 */
	protected JABSButton btnDeleteAll;
	private boolean delFromDatabase = true;
	private boolean displayCounterInStatusBar;

	/**
	 * Whether a deleted row is deleted on the server too, or only taken out of the grid.
	 */
	public void setDelFromDatabase(boolean delFromDatabase) {
		this.delFromDatabase = delFromDatabase;
	}

	/**
	 * The mode of the screen that holds the grid: that of its parent presentation object, else modify.
	 */
	public int getMode() {
		return parentPresentationObject == null ? JABSPresentationObject.MODE_MODIFY : parentPresentationObject.getMode();
	}

	/**
	 * Enables the buttons of the toolbar as the selection and the access allow; subclasses add their own buttons.
	 */
	protected void enableDisableToolbarButtons() {
		refreshToolbar();
	}

	/**
	 * Fills the grid again with the last selection.
	 */
	public void actionRefresh() {
		populate(currentSelectionCriteria);
		enableDisableToolbarButtons();
	}

	/**
	 * The object whose rows the grid shows.
	 */
	public Object getParentObjectSimple() {
		return parentObject;
	}

	/**
	 * Whether the main window's status bar shows the number of rows once the grid is filled.
	 */
	public void setDisplayCounterInStatusBar(boolean displayCounterInStatusBar) {
		this.displayCounterInStatusBar = displayCounterInStatusBar;
	}

	/**
	 * Selects the first row of the grid, when it has one.
	 */
	public void selectFirstRowByDefault() {
		if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * A read-only grid's Modify button shows the row: it is named View.
	 */
	public void adjustToolbarButtons(boolean readOnly) {
		if (btnModify != null) {
			String text = ABSResourceBundle.getBundle("MainFrame_Res").getString(readOnly ? "btnView" : "btnModify");
			btnModify.setText(text);
			btnModify.setToolTipText(text);
		}
	}

	private JTable footer;
	private TableCellRenderer footerRenderer;
	private boolean displayCounter;
	private final Set<Integer> openTableDialogs = new HashSet<>();

	private void showCounter() {
		String text = title == null ? "" : title;
		titleLabel.setText(displayCounter ? text + " (" + tableModel.getRowCount() + ")" : text);
	}

	/**
	 * Title and counter share one label; this grid has only that label.
	 */
	public void setOneFaddingLabel() {
		// the grid has one label only
	}

	/**
	 * The button runs the action, and so does the key anywhere in the window while the button is enabled.
	 */
	protected void linkActionToButton(Action action, JABSButton button, KeyStroke keyStroke) {
		button.addActionListener(action);
		if (keyStroke != null) {
			getInputMap(WHEN_IN_FOCUSED_WINDOW).put(keyStroke, keyStroke.toString());
			getActionMap().put(keyStroke.toString(), new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (button.isEnabled()) {
						button.doClick();
					}
				}
			});
		}
	}

	/**
	 * Called before the grid is filled again; false keeps the grid as it is: so it does while a dialog opened from it
	 * (which may walk through its rows) is open.
	 */
	protected boolean actionsBeforeRefresh() {
		return openTableDialogs.isEmpty();
	}

	protected void actionsAfterRefresh() {
		// nothing by default
	}

	/**
	 * Fills the grid again with the last selection.
	 */
	public void populateLastSelectionCriteria() {
		populate(currentSelectionCriteria);
	}

	/**
	 * Shows (or hides) a row below the grid with a value under each column (see
	 * <code>getColumnFooterValueFromSelectedRows</code>), drawn by the renderer; it follows the columns, the rows and
	 * the selection of the grid.
	 */
	public void addFooter(TableCellRenderer renderer, boolean visible) {
		footerRenderer = renderer;
		if (footer == null) {
			footer = new JTable(new AbstractTableModel() {
				private static final long serialVersionUID = 1L;

				@Override
				public int getRowCount() {
					return 1;
				}

				@Override
				public int getColumnCount() {
					return tableModel.getColumnCount();
				}

				@Override
				public Object getValueAt(int row, int column) {
					return getColumnFooterValueFromSelectedRows(column);
				}
			}, new DefaultTableColumnModel()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					return footerRenderer;
				}
			};
			footer.setName("footer");
			footer.setFocusable(false);
			footer.setRowSelectionAllowed(false);
			footer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableModel.addTableModelListener(e -> footer.repaint());
			table.getSelectionModel().addListSelectionListener(e -> footer.repaint());
			table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
				@Override
				public void columnAdded(TableColumnModelEvent e) {
					alignFooter();
				}

				@Override
				public void columnRemoved(TableColumnModelEvent e) {
					alignFooter();
				}

				@Override
				public void columnMoved(TableColumnModelEvent e) {
					alignFooter();
				}

				@Override
				public void columnMarginChanged(ChangeEvent e) {
					alignFooter();
				}

				@Override
				public void columnSelectionChanged(ListSelectionEvent e) {
					// the footer has no selection
				}
			});
			alignFooter();
			Component scroll = SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
			JPanel grid = new JPanel(new BorderLayout());
			remove(scroll);
			grid.add(scroll, BorderLayout.CENTER);
			grid.add(footer, BorderLayout.SOUTH);
			add(grid, BorderLayout.CENTER);
			revalidate();
		}
		footer.setVisible(visible);
		footer.repaint();
	}

	/**
	 * Gives the footer the columns the grid shows, as wide as there.
	 */
	private void alignFooter() {
		TableColumnModel columns = new DefaultTableColumnModel();
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			TableColumn shown = table.getColumnModel().getColumn(i);
			columns.addColumn(new TableColumn(shown.getModelIndex(), shown.getWidth()));
		}
		footer.setColumnModel(columns);
	}

	/**
	 * The value the footer shows under the model column; by default the table model's.
	 */
	public Object getColumnFooterValueFromSelectedRows(int columnIndex) {
		return tableModel.getColumnFooterValue(columnIndex);
	}

	/**
	 * Keeps track of the dialog (by its number) opened from the grid.
	 */
	public void openTableDialog(int dialog) {
		openTableDialogs.add(dialog);
	}

	public void closeTableDialog(int dialog) {
		openTableDialogs.remove(dialog);
	}

	public void dialogOpened(int dialog) {
		openTableDialog(dialog);
	}

	public void dialogClosed(int dialog) {
		closeTableDialog(dialog);
	}
}
