package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.AccessControllerCustomer;
import obvatia.forms.JABSFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSExitButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The window in which one row of a grid is added, modified or looked at: a toolbar (save, cancel, exit and the
 * navigation through the grid's rows) above the presentation object that <code>createPresentationObject()</code> makes.
 */
public abstract class JDataEntryDialog extends JABSFrame implements DataEntryFormIC, JABSPresentationObjectGeneric {

	private static final long serialVersionUID = 1L;

	protected JABSPresentationObject absPresentationObject;
	protected IABSTableModel tableModel;
	protected JABSTablePanel tablePanel;
	protected RowIterator iterator = new RowIterator();
	protected JABSFaddingLabel titleLabel;
	protected JABSScrollableToolBar toolBar;
	protected JABSButton btnSave;
	protected JABSButton btnCancel;
	protected JABSButton btnExit;
	protected JABSButton btnFirst;
	protected JABSButton btnPrevious;
	protected JABSButton btnNext;
	protected JABSButton btnLast;

	private int mode;
	private int accessLevel;
	private Object parentObject;
	private final boolean useNavigationButtons;
	private final String formName;

	public JDataEntryDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
		this(dialogInfo, accessLevel, model, true);
	}

	public JDataEntryDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model, boolean modal) throws Exception {
		this(dialogInfo, accessLevel, model, modal, true);
	}

	public JDataEntryDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model, boolean modal,
			boolean useNavigationButtons) throws Exception {
		this(dialogInfo, accessLevel, model, modal, useNavigationButtons, null);
	}

	/**
	 * @param modal kept for the callers: a data-entry window is a frame and never blocks the others
	 */
	public JDataEntryDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model, boolean modal,
			boolean useNavigationButtons, String formName) throws Exception {
		super(dialogInfo);
		this.accessLevel = accessLevel;
		this.tableModel = model;
		this.useNavigationButtons = useNavigationButtons;
		this.formName = formName;
		// The screen is made before jbInit, which places it in the window; it is initialized
		// after, and pack comes last so the size includes the built screen.
		absPresentationObject = createPresentationObject();
		absPresentationObject.setParentDataEntryForm(this);
		absPresentationObject.setAccessLevel(accessLevel);
		jbInit();
		absPresentationObject.initializePresentationObject();
		pack();
		// Closing with the window's own button goes through actionClose, so unsaved changes are
		// asked about as with Exit.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				actionClose();
			}
		});
	}

	protected abstract JABSPresentationObject createPresentationObject();

	private void jbInit() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		ABSIconProvider icons = ABSIconProvider.getInstance();
		titleLabel = new JABSFaddingLabel();
		// A blank keeps a line's height for the title label when the window has no title yet.
		titleLabel.setText(getTitle().isEmpty() ? " " : getTitle());
		titleLabel.setLayout(new BorderLayout());

		btnSave = toolBarButton(res.getString("btnSave"), icons.getImageIcon("/obvatia/icons/Ok.gif"), "btnSave");
		btnSave.addActionListener(e -> actionSave());
		btnCancel = new JABSCancelButton(true);
		btnCancel.addActionListener(e -> actionCancel());
		btnExit = new JABSExitButton(true);
		btnExit.addActionListener(e -> actionClose());
		btnFirst = toolBarButton("|<", null, "btnFirst");
		btnFirst.addActionListener(e -> actionFirst());
		btnPrevious = toolBarButton("<", null, "btnPrevious");
		btnPrevious.addActionListener(e -> actionPrevious());
		btnNext = toolBarButton(">", null, "btnNext");
		btnNext.addActionListener(e -> actionNext());
		btnLast = toolBarButton(">|", null, "btnLast");
		btnLast.addActionListener(e -> actionLast());

		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnSave);
		buttons.add(btnCancel);
		buttons.add(btnExit);
		// The navigation buttons are always made, so updateNavigationButtons can set them, but
		// they are only put in the toolbar when used.
		if (useNavigationButtons) {
			buttons.add(btnFirst);
			buttons.add(btnPrevious);
			buttons.add(btnNext);
			buttons.add(btnLast);
		}
		toolBar = new JABSScrollableToolBar(buttons);

		JPanel header = new JPanel(new BorderLayout());
		header.add(titleLabel, BorderLayout.NORTH);
		header.add(toolBar, BorderLayout.CENTER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(absPresentationObject, BorderLayout.CENTER);
	}

	private static JABSButton toolBarButton(String text, javax.swing.Icon icon, String name) {
		JABSButton b = new JABSButton(true);
		b.setText(text);
		b.setIcon(icon);
		b.setName(name);
		return b;
	}

	/**
	 * Opens the window on the grid's selected row (or on a new object in add mode).
	 */
	@Override
	public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject) {
		this.mode = mode;
		this.tablePanel = tablePanel;
		// A model given at construction wins over the grid's.
		if (tablePanel != null && tableModel == null) {
			tableModel = tablePanel.getTableModel();
		}
		absPresentationObject.setMode(mode);
		absPresentationObject.setAccessLevel(accessLevel);
		absPresentationObject.setParentObject(parentObject);
		if (parentPresentationObject instanceof JABSPresentationObject) {
			absPresentationObject.setParentPresObj((JABSPresentationObject) parentPresentationObject);
		}
		// Enables again what an earlier read-only opening disabled; refreshToolbar then decides
		// anew.
		absPresentationObject.enableFields(true);
		try {
			if (mode == JABSPresentationObject.MODE_ADD) {
				// The new object is an instance of the current object's class, so a current object
				// must be set and its class needs a no-argument constructor this class can call.
				absPresentationObject.clearAllFields();
				absPresentationObject.setCurrentObject(newObject());
			} else {
				// The model row of the grid's selection, -1 when nothing is selected.
				iterator.setCurrentIndex(getCurrentRowInModel());
				updatePresentationObject(iterator.getCurrentIndex());
				if (mode == JABSPresentationObject.MODE_COPY || mode == JABSPresentationObject.MODE_DUPLICATE) {
					// The copy gets ID -1; saving creates it, since the mode is not modify.
					absPresentationObject.getCurrentObject().setID(-1);
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			// On a failed load the window is not shown.
			return false;
		}
		// Reset after loading, so mapping the object to the screen does not count as a change.
		absPresentationObject.setSomethingChanged(false);
		// The toolbar is set before the navigation buttons, and both before showing the window.
		refreshToolbar(accessLevel);
		updateNavigationButtons();
		setVisible(true);
		showDlgInFront();
		JComponent focused = absPresentationObject.getFocusedComponent(mode);
		if (focused != null) {
			focused.requestFocusInWindow();
		}
		return true;
	}

	private PersistentObject newObject() throws ReflectiveOperationException {
		return absPresentationObject.getCurrentObject().getClass().getDeclaredConstructor().newInstance();
	}

	/**
	 * The row of the table model selected in the grid.
	 */
	public int getCurrentRowInModel() {
		// Without a grid the iterator's own index stands for the selection.
		if (tablePanel == null) {
			return iterator.getCurrentIndex();
		}
		return tablePanel.getTable().convertViewRowToModelRow(tablePanel.getTable().getSelectedRow());
	}

	/**
	 * Shows the object of the given row of the table model, loaded again from the server.
	 */
	protected void updatePresentationObject(int index) throws Exception {
		Object row = tableModel.getObjectAt(index);
		if (row instanceof PersistentObject) {
			PersistentObject po = absPresentationObject.load(((PersistentObject) row).getID());
			// When the load gives null, the grid's own object is shown.
			absPresentationObject.setCurrentObject(po != null ? po : (PersistentObject) row);
		} else if (row != null) {
			// a row of values: the object is loaded by the row's ID
			absPresentationObject.setCurrentObject(absPresentationObject.load(tableModel.getRowID(index)));
		}
		// Keeps the grid's selection on the row shown, when that row is visible.
		if (tablePanel != null) {
			int viewRow = tablePanel.getTable().convertModelRowToViewRow(index);
			if (viewRow >= 0) {
				tablePanel.getTable().setRowSelectionInterval(viewRow, viewRow);
			}
		}
	}

	public void refreshToolbar(int accessLevel) {
		// Only full access (level 0) outside inquiry mode allows saving, cancelling and editing.
		boolean editable = accessLevel == 0 && mode != JABSPresentationObject.MODE_INQUIRY;
		btnSave.setEnabled(editable);
		btnCancel.setEnabled(editable);
		absPresentationObject.enableFields(editable);
	}

	protected void updateNavigationButtons() {
		// Moving through rows is only offered in modify and inquiry mode; first and previous share
		// one test, as do next and last.
		boolean navigate = mode == JABSPresentationObject.MODE_MODIFY || mode == JABSPresentationObject.MODE_INQUIRY;
		btnFirst.setEnabled(navigate && iterator.hasPrevious());
		btnPrevious.setEnabled(navigate && iterator.hasPrevious());
		btnNext.setEnabled(navigate && iterator.hasNext());
		btnLast.setEnabled(navigate && iterator.hasNext());
	}

	/**
	 * Whether the shown record may be left: when it has unsaved changes the user chooses to save them, drop them or stay.
	 */
	protected boolean canChangeRecord() {
		if (!absPresentationObject.isSomethingChanged()) {
			return true;
		}
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		int answer = JOptionPane.showConfirmDialog(this, res.getString("msgSaveChanges"), getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// Yes saves; when the save fails the record is not left.
			return saveCurrentRecord();
		}
		// Only No leaves without saving; Cancel and closing the question both stay.
		return answer == JOptionPane.NO_OPTION;
	}

	private boolean navigate(int index) {
		try {
			// An index of -1 means there is no such row, and nothing changes.
			if (index < 0 || !canChangeRecord()) {
				return false;
			}
			// The lock is released only once the user agreed to leave the record.
			actionRecordUnblock();
			iterator.setCurrentIndex(index);
			// Reset before loading, because the answer No left the flag set.
			absPresentationObject.setSomethingChanged(false);
			updatePresentationObject(index);
			updateNavigationButtons();
			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}

	public synchronized boolean actionFirst() {
		return navigate(iterator.getFirstIndex());
	}

	public synchronized boolean actionPrevious() {
		return navigate(iterator.getPreviousIndex());
	}

	public synchronized boolean actionNext() {
		return navigate(iterator.getNextIndex());
	}

	public synchronized boolean actionLast() {
		return navigate(iterator.getLastIndex());
	}

	/**
	 * Releases the lock on the shown record; the records are not locked here.
	 */
	public void actionRecordUnblock() {
		// records are not locked
	}

	/**
	 * Saves the shown object and shows the saved row in the grid.
	 */
	public boolean saveCurrentRecord() {
		try {
			if (!absPresentationObject.saveObject()) {
				return false;
			}
			updateCurrentRecordGrid();
			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}

	/**
	 * Reloads the grid and selects the saved object in it.
	 */
	public void updateCurrentRecordGrid() {
		if (tablePanel == null) {
			return;
		}
		// After the reload the saved row may stand elsewhere, so it is looked up by its ID.
		tablePanel.actionRefreshGrid();
		int index = tableModel.getIndexOf(absPresentationObject.getCurrentObject().getID());
		int viewRow = tablePanel.getTable().convertModelRowToViewRow(index);
		if (viewRow >= 0) {
			tablePanel.getTable().setRowSelectionInterval(viewRow, viewRow);
			// The iterator moves only when the saved row is shown.
			iterator.setCurrentIndex(index);
		}
	}

	/**
	 * Saves; a duplicate stays open with a new copy of the saved object, the other modes close the window.
	 */
	public boolean actionSave() {
		if (!saveCurrentRecord()) {
			return false;
		}
		if (mode == JABSPresentationObject.MODE_DUPLICATE) {
			// ID -1 makes the next save create yet another record from what the screen still
			// shows.
			absPresentationObject.getCurrentObject().setID(-1);
		} else {
			// saveObject has cleared the change flag, so closing asks nothing.
			actionClose();
		}
		return true;
	}

	/**
	 * Drops the changes: a new object closes, a loaded one is shown again as stored.
	 */
	public void actionCancel() {
		// Cleared first, so the close in add mode does not ask about the changes.
		absPresentationObject.setSomethingChanged(false);
		if (mode == JABSPresentationObject.MODE_ADD) {
			actionClose();
			return;
		}
		try {
			// Loading the row again from the server drops the edits; for a copy the reloaded
			// object again gets ID -1.
			updatePresentationObject(iterator.getCurrentIndex());
			if (mode == JABSPresentationObject.MODE_COPY || mode == JABSPresentationObject.MODE_DUPLICATE) {
				absPresentationObject.getCurrentObject().setID(-1);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public boolean actionsBeforeClosing() {
		return true;
	}

	public boolean actionClose() {
		// actionsBeforeClosing lets a subclass refuse closing after the changes were dealt with.
		if (!canChangeRecord() || !actionsBeforeClosing()) {
			return false;
		}
		// Only hidden, so actionOpen can show the window again; actionDestroy disposes of it.
		setVisible(false);
		if (tablePanel != null) {
			tablePanel.dialogClosed();
		}
		return true;
	}

	@Override
	public boolean actionDestroy() {
		absPresentationObject.actionDestroy();
		dispose();
		return true;
	}

	public void setTitleForm(String title) {
		setTitle(title);
		if (titleLabel != null) {
			titleLabel.setText(title);
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Keeps the screen's mode in step; the toolbar is not set again here.
		absPresentationObject.setMode(mode);
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	@Override
	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		absPresentationObject.setAccessLevel(accessLevel);
	}

	@Override
	public void setParentObject(Object parentObject) {
		this.parentObject = parentObject;
	}

	public String getFormName() {
		return formName;
	}

	public JABSPresentationObject getPresentationObject() {
		return absPresentationObject;
	}

	public JABSPresentationObjectGeneric getPresentationObjectGeneric() {
		return absPresentationObject;
	}

	public JABSTablePanel getTablePanel() {
		return tablePanel;
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Walks the rows of the table model in the order the grid shows them.
	 */
	public class RowIterator {

		private int currentIndex = -1;

		private int viewRow(int modelRow) {
			// Without a grid, model rows and view rows are the same.
			return tablePanel == null ? modelRow : tablePanel.getTable().convertModelRowToViewRow(modelRow);
		}

		private int modelRow(int viewRow) {
			// A view row outside the model gives -1, which navigate refuses: with 5 rows and the
			// current row shown at 4, the next index is modelRow(5) = -1.
			if (viewRow < 0 || tableModel == null || viewRow >= tableModel.getRowCount()) {
				return -1;
			}
			return tablePanel == null ? viewRow : tablePanel.getTable().convertViewRowToModelRow(viewRow);
		}

		public int getCurrentIndex() {
			return currentIndex;
		}

		public void setCurrentIndex(int currentIndex) {
			this.currentIndex = currentIndex;
		}

		public boolean hasPrevious() {
			return viewRow(currentIndex) > 0;
		}

		public boolean hasNext() {
			// False when no row is current or the current row is the last one shown.
			return tableModel != null && currentIndex >= 0 && viewRow(currentIndex) < tableModel.getRowCount() - 1;
		}

		public int getFirstIndex() {
			return modelRow(0);
		}

		public int getPreviousIndex() {
			return modelRow(viewRow(currentIndex) - 1);
		}

		public int getNextIndex() {
			return modelRow(viewRow(currentIndex) + 1);
		}

		public int getLastIndex() {
			// -1 without a model or with an empty one.
			return tableModel == null ? -1 : modelRow(tableModel.getRowCount() - 1);
		}
	}

	/**
	 * Shows the presentation object's current object again in all its fields.
	 */
	public void refreshAllFields(JABSPresentationObject presentationObject) {
		if (presentationObject != null && presentationObject.getCurrentObject() != null) {
			// Setting the same object again maps it to the screen again.
			presentationObject.setCurrentObject(presentationObject.getCurrentObject());
		}
	}

	/**
	 * Brings the window to the front when it is opened.
	 */
	protected void showDlgInFront() {
		toFront();
	}

	private boolean dbAccessEnabled = true;

	/**
	 * Whether saving a record goes to the server; without, the records are kept with their parent until it is saved.
	 */
	public void setDbAccessEnabled(boolean dbAccessEnabled) {
		this.dbAccessEnabled = dbAccessEnabled;
	}

	public boolean isDbAccessEnabled() {
		return dbAccessEnabled;
	}

	/**
	 * Whether the screen this window was opened from may be changed.
	 */
	public boolean isRootParentInModifyMode() {
		JABSPresentationObject parent = absPresentationObject.getParentPresObj();
		// Without a parent screen the window counts as opened from one that may be changed.
		return parent == null || parent.getMode() != JABSPresentationObject.MODE_INQUIRY;
	}

	/**
	 * Enables saving and cancelling, e.g. once something was changed.
	 */
	public void enableSaveExitButtons(boolean enabled) {
		btnSave.setEnabled(enabled);
		btnCancel.setEnabled(enabled);
	}

	/**
	 * Opens the window on the grid's selected row.
	 */
	public boolean actionOpen(int mode, JABSTablePanel tablePanel) {
		return actionOpen(mode, tablePanel, null);
	}

	/**
	 * The access of the signed-in user to the customers, for the customer form this window shows.
	 */
	public AccessControllerCustomer getAccessController() {
		// A new controller is made on every call.
		return new AccessControllerCustomer(getDialogInfo());
	}
}
