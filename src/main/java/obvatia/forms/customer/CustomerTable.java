/*
 * Shows customers of the current business unit in a sortable table and opens a nested edit dialog
 * for them. getCollection turns the panel's selection criteria into the server query: it forces
 * the business unit, optionally adds an active filter, and marks limited-access requests. The
 * access controller decides both the table model variant and the column layout, and these two must
 * agree on model column indices. Module flags, settings and per-user form controls are read from
 * the server once, and refreshToolbar and actionSelectionChanged use them to enable buttons. The
 * dialog stores its size and location in a settings file in the user config folder between
 * sessions.
 */
package obvatia.forms.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.AccessControllerCustomer;
import obvatia.models.customer.CustomerDetailsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSTableSorter;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSFolders;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerTable extends JABSTablePanel {
	private static final Logger logger = LogManager.getLogger();
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");
	protected JCheckBox cbOnlyShowActive;
	/**
	 * Holds the file path returned for the selected customer; the open-file button only launches
	 * it when it is not null.
	 */
	SelectionCriteria lastSelection;
	int settingDefaultCustomerNr;
	boolean hasCRM;
	private transient AccessControllerCustomer accessControllerCustomer;
	boolean hasTRADE;
	boolean useLoadOptimizer;
	protected JABSButton btnOpenFile;
	protected int settingBillingTab;
	protected long customerID;
	String path = null;

	/**
	 * Keys "ADD", "MODIFY" and "DELETE" are read by refreshToolbar, where a value of 0 is what
	 * lets the matching button be enabled; null means no per-form restriction is applied.
	 */
	protected HashMap<String, Integer> formControls;

	/**
	 * cbOnlyShowActive and btnOpenFile are used right after super returns and are not created
	 * here, so they must already exist once the superclass constructor has finished.
	 */
	public CustomerTable(DTODialogInfo dialogInfo, Frame parent) {
		super(dialogInfo, true, 127, false, true, true, true, "Customer");
		setTitle(res.getString("titleCustomers"));

		// Each toggle of the checkbox rebuilds the criteria through populate(boolean) and reloads
		// the rows.
		cbOnlyShowActive.addActionListener(e -> populate(cbOnlyShowActive.isSelected()));

		getTable().getSelectionModel().addListSelectionListener(e -> actionSelectionChanged());

		btnOpenFile.addActionListener(e -> {
			try {
				if (path != null) {
					ABSSystemUtils.launchAssociatedApp(path);
				}
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});


		// These flags and settings are read once per panel, and until this point they hold false
		// and 0, so any toolbar refresh that runs earlier treats the modules as absent.
		hasCRM = ProxyAppServer.getInstance().hasModule(ABSModules.CRMINTERFACE);
		settingDefaultCustomerNr = ProxyAppServer.getInstance().getIntegerSettingValue("DEFAULTCUSTOMERNR");
		hasTRADE = ProxyAppServer.getInstance().hasModule(ABSModules.TRADE);
		useLoadOptimizer = ProxyAppServer.getInstance().hasModule(ABSModules.LOADOPTIMIZER);
		settingBillingTab = ProxyAppServer.getInstance().getIntegerSettingValue("BILLINGTAB");

	}

	/**
	 * Skips the listeners, the title and the server settings, so here settingBillingTab stays 0:
	 * the open-file button is hidden and selection changes do nothing.
	 */
	public CustomerTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, 96, false, true, true, true);
	}


	@Override
	protected void configureTable() {
		// Any model column whose class is Color is painted as a plain coloured cell instead of
		// text.
		table.setDefaultRenderer(Color.class, new CustomerTable.MyColorCellRenderer());
	}

	/**
	 * Created lazily on first use, because initTableModel and initTableColumnModel may need it
	 * before the constructor body has run.
	 */
	private AccessControllerCustomer getAccessControllerCustomer() {
		if (accessControllerCustomer == null) {
			accessControllerCustomer = new AccessControllerCustomer(getDialogInfo());
		}
		return accessControllerCustomer;
	}

	private class MyColorCellRenderer extends DefaultTableCellRenderer {
		public MyColorCellRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
													   Object value, boolean isSelected, boolean hasFocus, int row, int col) {

			if (value != null) {
				// DefaultTableCellRenderer.setBackground stores this colour as the unselected
				// background, and the super call then applies it unless the row is selected.
				setBackground((Color) value);
			}

			// Passes an empty string as the value so that the colour's toString text is not drawn.
			java.awt.Component comp = super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, col);

			return comp;
		}

	}

	@Override
	protected void createAddToolPanel() {
		// Loads the bundle itself instead of relying on the field initializer, which has not run
		// yet if this method is called from the superclass constructor.
		res = ABSResourceBundle.getBundle("Customer_Res");
		addToolPanel = new JPanel();
		cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_show_active"));
		addToolPanel.add(cbOnlyShowActive);
	}

	@Override
	protected ArrayList getButtonsToolBarOthers() {
		ArrayList tbList = super.getButtonsToolBarOthers();
		res = ABSResourceBundle.getBundle("Customer_Res");
		btnOpenFile = new JABSButton(true);
		btnOpenFile.setText(res.getString("lblOpenFile"));
		btnOpenFile.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/next.gif"));
		btnOpenFile.setToolTipText(res.getString("lblOpenFile"));
		tbList.add(btnOpenFile);
		return tbList;
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// When Modify is disabled, the dialog gets the fixed access level 1 instead of the panel's
		// own level.
		return new CustomerTable.CustomerDialog(getDialogInfo(), (btnModify.isEnabled() ? getAccessLevel() : 1), tableModel);
	}

	@Override
	public void deleteRecord(long id) throws Exception {
		ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).deleteCustomer(id);
	}

	@Override
	protected IABSTableModel initTableModel() {
		// Model variant 0 is used for full access and 1 otherwise; initTableColumnModel must pick
		// the matching column indices.
		boolean allColumns = getAccessControllerCustomer().isFullAccess();
		if (allColumns) {
			return new CustomerDetailsTableModel(getDialogInfo(), (byte) 0);
		} else {
			return new CustomerDetailsTableModel(getDialogInfo(), (byte) 1);
		}
	}

	@Override
	public void actionsAfterShowColumns() {
		populate(getCurrentSelectionCriteria());
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		boolean allColumns = getAccessControllerCustomer().isFullAccess();
		TableColumnModel tcm = new DefaultTableColumnModel();
		// show only some columns
		if (allColumns) {
			// Each TableColumn takes a model index and a width, so model columns 1 and 6 to 8 stay
			// hidden for full access.
			tcm.addColumn(new TableColumn(0, 120));
			tcm.addColumn(new TableColumn(2, 75));
			tcm.addColumn(new TableColumn(3, 200));
			tcm.addColumn(new TableColumn(4, 75));
			tcm.addColumn(new TableColumn(5, 100));
			tcm.addColumn(new TableColumn(9, 100));
		} else {
			tcm.addColumn(new TableColumn(0, 120));
			tcm.addColumn(new TableColumn(1, 200));
			tcm.addColumn(new TableColumn(2, 100));
		}
		return tcm;
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		if (sc == null) {
			sc = new SelectionCriteria();
		}

		// A "Y" value for this field becomes 1 and anything else becomes 0, e.g. "N" gives 0,
		// before the query is sent.
		SelectionCriteria.ConditionObject co1 = sc.getConditionForField("PRINTLOADOPTIMIZERDOCUMENT");
		if (co1 != null) {
			co1.setValue(("Y".equals(co1.getValue()) ? 1 : 0));
		}

		// Any business unit condition already in the criteria is replaced, so rows always come
		// from the current business unit whatever the caller passed.
		if (sc.getConditionForField("businessunit_id") != null) {
			logger.debug("existing selection criteria Customer.BUSSINESSUNIT_ID_DorPorI = {}", sc.getConditionForField("businessunit_id").getValue());
			sc.removeCondition(sc.getConditionForField("businessunit_id"));
		}
		logger.debug(" ABSSettings.getCurrentBusinessUnit().getID() = {}", ABSSettings.getCurrentBusinessUnit().getID());
		sc.addCondition("businessunit_id", 1, ABSSettings.getCurrentBusinessUnit().getID(), 9);


		// The criteria object is changed in place, so the caller's instance also gets these
		// conditions.
		if (cbOnlyShowActive.isSelected()) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		boolean allColumns = getAccessControllerCustomer().isFullAccess();
		if (!allColumns) {
			// With limited access a marker condition with an empty value is added, and only once,
			// because an existing one is detected by field name.
			String fieldName = "RowHelperForCustomerLimitedAccess";

			SelectionCriteria.ConditionObject co = sc.getConditionForField(fieldName);
			if (co == null) {
				co = new SelectionCriteria.ConditionObject();
				co.setField(fieldName);
				co.setBoolOperator(1);
				co.setValue("");
				co.setRelOperator(9);
				sc.addCondition(co);
			}
		}
		return ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerDetailsDataContainer(sc);
	}


	@Override
	protected void openDialog(int mode) throws Exception {
		super.openDialog(mode);
	}

	/**
	 * Starts from the panel's current criteria, so filters the user already set are kept while
	 * only the active condition changes.
	 */
	protected void populate(boolean onlyShowActive) {
		SelectionCriteria sc = getCurrentSelectionCriteria();
		if (sc == null) {
			sc = new SelectionCriteria();
		}
		// An active condition is added only when none exists yet; otherwise the loop repeats the
		// removal of both the Boolean.TRUE form added here and the "Y" form added by
		// getCollection, bounded by the current condition count.
		if (onlyShowActive && sc.getConditionForField("active_YN") == null) {
			// add a default condition for active field
			sc.addCondition("active_YN", 1, Boolean.TRUE, 9);
		} else if (sc.getConditionForField("active_YN") != null) {
			//remove that condition
			for (int i = 0; i <= sc.getNoConditions(); i++) {
				sc.removeCondition("active_YN", 1, Boolean.TRUE, 9);
				sc.removeCondition("active_YN", 1, "Y", 9);
			}
		}
		populate(sc);
	}

	/**
	 * Edits one customer through a JCustomer form and remembers its own size and location between
	 * sessions.
	 */
	public class CustomerDialog extends JDataEntryDialog {
		private JCustomer myJCustomer;
		protected DialogDimensionData dSize = null;

		public CustomerDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel myModel) throws Exception {
			super(dialogInfo, accessLevel, myModel, true, true, "Customer");
			setTitleForm(CustomerTable.this.res.getString("titleCustomer"));

			// The size is always applied, including the 1250 x 650 default, but the location is
			// applied only when it was actually read from the file.
			dSize = retrieveDialogSize();
			if (dSize != null) {
				setSize(dSize.getSize());
				if (dSize.isLocationRetrieved()) {
					setLocation(dSize.getLocation());
				}
			}

			// Add a component listener
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent ce) {
					// Only resizing updates the stored size and location; both are written to disk
					// when the dialog is destroyed.
					if (dSize == null) {
						return;
					}
					dSize.setSize(getSize());
					dSize.setLocation(getLocation());
				}
			});
		}

		@Override
		synchronized public boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject) {
			// The form is null before createPresentationObject first runs; afterwards it is
			// enabled only in mode 2, and its fields are refreshed only after the superclass has
			// opened the dialog in that mode.
			if (myJCustomer != null) {
				myJCustomer.setEnabled(mode == 2);
			}
			boolean isOpen = super.actionOpen(mode, tablePanel, parentPresentationObject);
			if (mode == 2) {
				refreshAllFields(myJCustomer);
			}
			return isOpen;
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			myJCustomer = new JCustomer(getDialogInfo());
			myJCustomer.setAccessController(getAccessController());
			myJCustomer.srfCustomer.setShowInstructions(true, this, "Customer");
			myJCustomer.srfCustomer.bringToFrontInstructionsScreenDialog();
			return myJCustomer;
		}

		@Override
		protected void showDlgInFront() {
			myJCustomer.srfCustomer.bringToFrontInstructionsScreenDialog();
		}

		private DialogDimensionData retrieveDialogSize() {
			DialogDimensionData dialogDimensionData = null;

			// The file name comes from the runtime class name, e.g.
			// obvatia.forms.customer.CustomerTable$CustomerDialog.settings, so each dialog class
			// keeps its own file.
			String settingsFile = ABSFolders.getInstance().getUserConfigFolder() + File.separatorChar + getClass().getName() + ".settings";
			// A missing or unreadable file yields defaults with locationRetrieved false, so the
			// dialog opens at its default size without moving it.
			if (!new File(settingsFile).exists()) {
				logger.info("File {} was not found when trying to retrieve dialog size in Customer Table!", settingsFile);
				dialogDimensionData = new DialogDimensionData();
				dialogDimensionData.setLocationRetrieved(false);
				return dialogDimensionData;
			}

			FileInputStream fin = null;
			ObjectInputStream oin = null;
			try {
				fin = new FileInputStream(settingsFile);
				oin = new ObjectInputStream(fin);
				dialogDimensionData = (DialogDimensionData) oin.readObject();
				// locationRetrieved is not serialized, so it is set here after a successful read.
				dialogDimensionData.setLocationRetrieved(true);
			} catch (IOException | ClassNotFoundException e) {
				logger.error("", e);
				dialogDimensionData = new DialogDimensionData();
				dialogDimensionData.setLocationRetrieved(false);
			} finally {
				try {
					if (fin != null) {
						fin.close();
					}
					if (oin != null) {
						oin.close();
					}
				} catch (IOException ioe) {
					logger.error("", ioe);
				}
			}
			return dialogDimensionData;
		}

		private void saveDialogSize() {

			// Overwrites the whole file with the current dSize; a write failure is only logged and
			// the dialog still closes.
			String settingsFile = ABSFolders.getInstance().getUserConfigFolder() + File.separatorChar + getClass().getName() + ".settings";
			FileOutputStream fout = null;
			ObjectOutputStream out = null;
			try {
				fout = new FileOutputStream(settingsFile);
				out = new ObjectOutputStream(fout);
				out.writeObject(dSize);
			} catch (IOException e) {
				logger.error("", e);
			} finally {
				try {
					if (fout != null) {
						fout.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException ioe) {
					logger.error("", ioe);
				}
			}
		}

		@Override
		public boolean actionDestroy() {
			// Size is saved and the form released only if the superclass agrees to destroy the
			// dialog.
			if (super.actionDestroy()) {
				saveDialogSize();
				myJCustomer = null;
				return true;
			}
			return false;
		}

		@Override
		public boolean actionSave() {
			// Saving is refused while child dialogs of the customer form cannot be closed.
			if (!myJCustomer.canCloseChildDialogs()) {
				return false;
			}

			if (saveCurrentRecord()) {
				table.sort();
				// In modes 1 and 6, a save that created no customer returns false and keeps the
				// dialog open.
				if ((myJCustomer.getMode() == 1 || myJCustomer.getMode() == 6) && !myJCustomer.isCustomerCreated()) {
					return false;
				}
				myJCustomer.setSomethingChanged(false);
				// in duplicate mode, reopen the dialog for the next record
				if ((getMode() == 6)) {
					actionOpen(6, tablePanel, null);
					myJCustomer.setFocusOnFirstField();
				} else {
					// set the current row in the grid...
					updateCurrentRecordGrid();
					table.repaint();
					setVisible(false);
					tablePanel.dialogClosed();
					// The frame's location and size are captured before it is restored from
					// minimized and are applied again afterwards.
					JFrame frame = tablePanel.getParentFrame();
					// restore the parent frame if it is minimized
					if (frame != null && frame.getState() == Frame.ICONIFIED) {
						Point p = frame.getLocation();
						Dimension size = frame.getSize();
						frame.setState(Frame.NORMAL);
						frame.setLocation(p);
						frame.setSize(size);
						frame.setVisible(true);
					}
					if (frame != null) {
						frame.requestFocus();
					}
					table.requestFocus();
				}
				return true;
			}
			return false;
		}

		private class DialogDimensionData implements Serializable {
			private Dimension size = new Dimension(1250, 650);
			private Point p = new Point(0, 0);
			private boolean locationRetrieved = false;

			private Dimension getSize() {
				return size;
			}

			private void setSize(Dimension s) {
				size = s;
			}

			private void setLocation(Point location) {
				this.p = location;
			}

			private Point getLocation() {
				return p;
			}

			private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
				stream.writeObject(p);
				stream.writeObject(size);
			}

			private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
				p = (Point) stream.readObject();
				size = (Dimension) stream.readObject();
			}

			private void setLocationRetrieved(boolean b) {
				this.locationRetrieved = b;
			}

			private boolean isLocationRetrieved() {
				return locationRetrieved;
			}

		}
	}

	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();
		// With the CRM interface, Add and Duplicate stay disabled. Otherwise each button needs
		// access level 0, adding allowed in ErpSettings, and a form control value of 0 or no form
		// controls at all; e.g. level 0 with ADD=1 leaves Add disabled.
		if (hasCRM) {
			btnAdd.setEnabled(false);
			btnDuplicate.setEnabled(false);
		} else if (btnAdd != null) {
			btnAdd.setEnabled(
					(getAccessLevel() == 0 && ErpSettings.getInstance().isAllowingAdd() && (formControls == null || formControls.get("ADD") == 0)));
			btnDuplicate.setEnabled(
					(getAccessLevel() == 0 && ErpSettings.getInstance().isAllowingAdd() && (formControls == null || formControls.get("ADD") == 0)));
		}
		if (btnModify != null) {
			btnModify.setEnabled((getAccessLevel() == 0 && (formControls == null || formControls.get("MODIFY") == 0)));
		}
		if (btnDelete != null) {
			btnDelete.setEnabled(
					(getAccessLevel() == 0 && ErpSettings.getInstance().isAllowingAdd() && (formControls == null || formControls.get("DELETE") == 0)));
		}

		// The open-file button is visible only when the BILLINGTAB setting is 2, the same value
		// that makes actionSelectionChanged look up a path.
		if (settingBillingTab == 2) {
			btnOpenFile.setVisible(true);
		} else {
			btnOpenFile.setVisible(false);
		}
	}

	@Override
	public void actionBeforeSort() {
		ABSTableSorter tableSorter = (ABSTableSorter) table.getModel();
		if (useLoadOptimizer) {
			// Columns are found by their localized header text and removed from sorting only when
			// the matching module is present.
			tableSorter.removeSortingColumn(tableModel.findColumn(res.getString("lblTransportArticleDesc")));
		}
		if (hasTRADE) {
			tableSorter.removeSortingColumn(tableModel.findColumn(res.getString("colDeliveryTermCode")));
			tableSorter.removeSortingColumn(tableModel.findColumn(res.getString("colDeliveryTermDesc")));
		}
		super.actionBeforeSort();
	}

	public void actionSelectionChanged() {


		if (settingBillingTab == 2) {
			boolean isFullAccess = getAccessLevel() == 0;
			// A negative row means nothing is selected, and the method returns leaving path and
			// the button unchanged.
			int row = getTable().convertViewRowToModelRow(getTable().getSelectedRow());
			if (row < 0) {
				return;
			}
			Object obj = tableModel.getObjectAt(row);
			ArrayList record = (ArrayList) obj;
			// The first element of a row record is taken as the customer id.
			customerID = (Long) record.get(0);

			try {
				path = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getPathToOpenFile(customerID);
			} catch (Exception e) {
				//ignore
			}

			// Opening a file needs access level 0 and a path returned by the server.
			btnOpenFile.setEnabled(isFullAccess && path != null);
		}
	}

	@Override
	protected void createActionsAndButtons() {
		super.createActionsAndButtons();
		formControls = new HashMap<>();
		try {
			// The form controls are fetched for the current user and the "Customer" form; on
			// failure they become null, which refreshToolbar treats as no restriction.
			formControls = ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).getFormControls(ProxyAppServer.getInstance().getCurrentSysUserID(), "Customer");
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
			logger.error("", ex);
			formControls = null;
		}
	}

	@Override
	protected void openDialogFromExistingRow(int mode) throws Exception {
		// Without Modify enabled, an existing row is opened read-only instead.
		if (btnModify.isEnabled()) {
			super.openDialog(mode);
		} else {
			openDialogReadOnly(false, 3);
		}
	}
}
