/*
 * Shows one customer's route stops per delivery scheme and day in a Swing table, loading them from
 * the server's delivery manager and, by default, narrowing them to the currently relevant stops.
 * populateAndSelectFirstRowByDefault stores the customer and fills the model through
 * getCollection, and toggling the only-active checkbox reloads the model the same way. Selection
 * changes and toolbar refreshes re-evaluate the move button, which opens MoveStopDialog. Deleting
 * goes through server-side checks in actionsBeforeDelete before deleteRecord runs. The field res
 * must be loaded in getButtonsToolBarSpecial, and cbOnlyShowActive created in createAddToolPanel,
 * before any code that reads them.
 */
package obvatia.forms.delivery;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.customer.Day;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.customer.JCustomer;
import obvatia.models.delivery.DeliverySchemesPerStopTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DeliverySchemesPerStopTable extends JABSTablePanel
		implements ListSelectionListener {

	/**
	 * Assigned only in getButtonsToolBarSpecial, so the title, checkbox label and every message in
	 * this class depend on that method having run first.
	 */
	private transient ABSResourceBundle res;
	private JABSButton btnMove;
	private Customer customer;
	/**
	 * Read by MyColorCellRenderer; only the constructors taking inactiveRoutesWithColor can set it
	 * to true.
	 */
	private boolean showInactiveRoutesWithColor = false;
	/**
	 * Holds the customer id of the last successful load in getCollection.
	 */
	private long prevCustomerId;
	/**
	 * When true, the move button, delete button and toolbar editing are all held back; it is
	 * forced to false when the panel is opened from the customer screen.
	 */
	private boolean hasRouteOpticsModule;
	private JCheckBox cbOnlyShowActive;
	/**
	 * True when the server's database code matches the AMM customer code, ignoring case; it
	 * changes the colour rule and removes the F2 shortcut.
	 */
	private boolean isAMM;

	/**
	 * Uses the default table configuration 102, not opened from the customer screen.
	 */
	public DeliverySchemesPerStopTable(DTODialogInfo dialogInfo, JCustomer parentDataEntryForm) {
		this(dialogInfo, parentDataEntryForm, 102);
	}

	/**
	 * The colour flag is assigned after the delegated constructor finishes, so it is still false
	 * while that constructor runs.
	 */
	public DeliverySchemesPerStopTable(DTODialogInfo dialogInfo, JCustomer parentDataEntryForm,
			boolean inactiveRoutesWithColor, boolean fromCustomerScreen) {
		this(dialogInfo, parentDataEntryForm, 102, fromCustomerScreen);
		this.showInactiveRoutesWithColor = inactiveRoutesWithColor;
	}

	public DeliverySchemesPerStopTable(DTODialogInfo dialogInfo, JCustomer parentDataEntryForm,
			boolean inactiveRoutesWithColor) {
		this(dialogInfo, parentDataEntryForm, inactiveRoutesWithColor, false);
	}

	public DeliverySchemesPerStopTable(DTODialogInfo dialogInfo, JCustomer parentDataEntryForm, int config) {
		this(dialogInfo, parentDataEntryForm, config, false);
	}

	public DeliverySchemesPerStopTable(DTODialogInfo dialogInfo, JCustomer parentDataEntryForm, int config,
			boolean fromCustomerScreen) {
		// Without a parent form the panel gets access level 1; elsewhere in this class only level
		// 0 counts as full access.
		super(dialogInfo, false, config);
		this.setTitle(res.getString("Route_Stops"));
		if (parentDataEntryForm == null) {
			this.setAccessLevel(1);
		} else {
			this.setAccessLevel(parentDataEntryForm.getAccessLevel());
		}
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);
		this.setDisplayCounterInStatusBar(false);
		// Lets selection changes re-evaluate the move button; actionDestroy unregisters this
		// listener.
		table.getSelectionModel().addListSelectionListener(this);
		hasRouteOpticsModule = ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEOPTTCS);
		if (fromCustomerScreen) {
			// route optimization restrictions do not apply when opened from the customer screen
			hasRouteOpticsModule = false;
		}

		isAMM = false;
		// If the database code lookup throws, the error is handled and the panel behaves as a
		// non-AMM database.
		try {
			isAMM = CustomerCode.AMM.getCode().equalsIgnoreCase(ProxyAppServer.getInstance().getDatabaseCode());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			isAMM = false;
		}
		// Disable the F2 shortcut of the modify button for AMM.
		if (isAMM && btnModify != null) {
			// The third argument of getKeyStroke is onKeyRelease, so this removes the binding for
			// F2 on release from the modify button's focused-window input map.
			btnModify.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
					.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, true));
		}
	}

	@Override
	public void dialogClosed() {
		super.dialogClosed();
		// Closing the edit dialog refreshes the parent customer form's delivery grids.
		if (this.getParentPresentationObject() != null) {
			((JCustomer) this.getParentPresentationObject()).refreshDeliveryGrids(true, false);
		}
	}

	public boolean isFromMasterAccount() {
		return false;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Intermediate selection events are skipped, so the button is evaluated once per settled
		// selection.
		if (e.getValueIsAdjusting()) {
			return;
		}
		this.enableMoveRouteButton();
	}

	/**
	 * The move button is enabled only if a row is selected, its stop has no inactive date or one
	 * strictly after today, the route optimization module is off, and access level is 0. For
	 * example, an inactive date of tomorrow compares above 0 and enables the button, while today's
	 * date compares as 0 and disables it. If the model row is -1, the button keeps its previous
	 * state.
	 */
	private void enableMoveRouteButton() {
		int selectedRow = table.getSelectedRow();
		if (selectedRow == -1) {
			if (btnMove != null) {
				btnMove.setEnabled(false);
			}
			return;
		}
		boolean fullAccess = (getAccessLevel() == 0);
		int modelRow = table.convertViewRowToModelRow(selectedRow);
		if (modelRow == -1) {
			return;
		}
		DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) tableModel.getObjectAt(modelRow);
		if (btnMove != null) {
			if ((dsps != null) && (dsps.getRouteStop().getInactiveDate() == null || ABSDateUtils.compareSQLDates(
					dsps.getRouteStop().getInactiveDate(), new Date(System.currentTimeMillis())) > 0)
					&& !hasRouteOpticsModule) {
				btnMove.setEnabled(fullAccess);
			} else {
				btnMove.setEnabled(false);
			}
		}
	}

	@Override
	public ArrayList getHeaderForPrint() {
		// Adds a customer number and name row only when a customer is set; otherwise an empty
		// header is printed.
		ArrayList header = new ArrayList();
		if (customer != null) {
			header.add(new ABSPrintGridHeaderRow(res.getString("Customer"), customer.getNumber(), customer.getName()));
		}
		return header;
	}

	/**
	 * The customer is stored first because getCollection reads it. The toolbar is refreshed even
	 * when loading fails.
	 */
	public void populateAndSelectFirstRowByDefault(Customer customer) {
		this.customer = customer;
		try {
			tableModel.populate(getCollection(null));
			selectFirstRowByDefault();

		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		refreshToolbar();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		// Returns null when there is no customer or its id is not positive. The checkbox state and
		// dashboard flag go to the server; with the filter off the server list is returned as is,
		// otherwise it is narrowed by transformCollection.
		if (customer != null && customer.getID() > 0) {
			JABSPresentationObject parentPresentationObject = this.getParentPresentationObject();
			final boolean isCallFromDashBoard = parentPresentationObject instanceof JCustomer && ((JCustomer) parentPresentationObject).isCallFromDashBoard();
			ArrayList<DeliverySchemesPerStop> cachedData = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
					.geAllDeliverySchemesPerStop(customer.getID(), cbOnlyShowActive.isSelected(), isCallFromDashBoard);
			this.prevCustomerId = this.customer.getID();
			if (!cbOnlyShowActive.isSelected()) {
				return cachedData;
			} else {
				return transformCollection(cachedData);
			}
		} else {
			return null;
		}
	}

	/**
	 * Builds a new list with only entries whose route stop is active; a null input gives null.
	 */
	private ArrayList filterActiveRouteStops(ArrayList rsList) {
		if (rsList == null) {
			return null;
		}
		ArrayList newRsList = new ArrayList();
		Iterator it = rsList.iterator();
		DeliverySchemesPerStop dsps;
		while (it.hasNext()) {
			dsps = (DeliverySchemesPerStop) it.next();
			if (dsps.getRouteStop().isActive()) {
				newRsList.add(dsps);
			}
		}
		return newRsList;
	}

	/**
	 * If any entry is active, all active entries are returned. Otherwise a single future-active
	 * entry is returned alone, several are sorted by active date and trimmed to those sharing the
	 * earliest date, and none gives null. For example, with no active entries and future active
	 * days 10, 5 and 5, sorting gives 5, 5, 10 and both day-5 entries are returned. An entry that
	 * is both active and future-active lands in both lists.
	 */
	public ArrayList transformCollection(ArrayList data) {
		if (data == null) {
			return null;
		}
		ArrayList newDataActive = new ArrayList();
		ArrayList newDataFutureActive = new ArrayList();
		Iterator it = data.iterator();
		DeliverySchemesPerStop dsps = null;
		boolean foundActive = false;
		while (it.hasNext()) {
			dsps = (DeliverySchemesPerStop) it.next();
			RouteStop rs = dsps.getRouteStop();
			if (rs.isActive()) { // active
				foundActive = true;
				newDataActive.add(dsps);
			}
			if (rs.isActiveFuture()) { // future active
				newDataFutureActive.add(dsps);
			}
		}
		if (foundActive) {
			return newDataActive;
		}
		if (newDataFutureActive.size() == 1) {
			return newDataFutureActive;
		} else if (newDataFutureActive.size() > 1) {
			Collections.sort(newDataFutureActive, new MyComparator());
			return this.getFirstFutureRS(newDataFutureActive);
		} else { // no active and no future active
			return null;
		}
	}

	/**
	 * Expects a non-empty list sorted ascending by active date, and collects the leading run of
	 * entries whose active date equals the first entry's date.
	 */
	private ArrayList getFirstFutureRS(ArrayList futureStops) {
		ArrayList result = new ArrayList();
		DeliverySchemesPerStop ds = null;
		int i = 0;
		ds = (DeliverySchemesPerStop) futureStops.get(0);
		result.add(ds);
		for (i = 1; i < futureStops.size(); i++) {
			if (ABSDateUtils.compareSQLDates(ds.getRouteStop().getActiveDate(),
					((DeliverySchemesPerStop) futureStops.get(i)).getRouteStop().getActiveDate()) == 0) {
				result.add(futureStops.get(i));
			} else {
				// Because the list is sorted, the first differing date ends the run.
				break;
			}
		}
		return result;
	}

	@Override
	protected boolean actionsBeforeDelete(Object obj) throws Exception {
		// A server result of 1 asks the user to confirm clearing standards. With a YES_NO dialog,
		// Yes returns YES_OPTION, which has the same value as OK_OPTION, so only Yes continues.
		DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) obj;
		int ret = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).canDeleteRouteStop(customer.getID(),
				dsps.getID(), dsps.getDay().getID());
		if (ret == 1) {
			if (JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog(this, res.getString("msgCleanStandards"),
					res.getString("msgWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
				return false;
			}
		}
		RouteStop foundRS = null;
		// The route stop gets this customer attached before the return-route lookup. A stop found
		// there only produces a warning and does not stop the delete.
		dsps.getRouteStop().setCustomer(new Customer(customer.getID()));
		foundRS = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).getRouteStopForReturnRoute(dsps.getRouteStop());
		if (foundRS != null) {
			JOptionPane.showMessageDialog(this,
					res.getString("msgReturnRoute") + " " + foundRS.getRoute().getRouteNumber() + " "
							+ res.getString("msgStop") + " " + foundRS.getStopNumber() + ".\n"
							+ res.getString("msgReturnRoute3"),
					res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);

		}
		try {
			// The delete may proceed only if no route controls with attached invoices exist for
			// this customer on the stop's route; a server exception also cancels it.
			List<RouteControl> routeControls = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getRouteControlsWithAttachedInvoiceForCustomer(customer.getID(), Arrays.asList(new Long[] { dsps.getRouteStop().getRoute().getID() }));
			if (routeControls.isEmpty()) {
				return true;
			} else {
				JOptionPane.showMessageDialog(this, res.getString("msgErrorStopHasAlreadyAttachedInvoicesOrDeliveryNotes"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handle(ex, res.getString("msgError") + ": ", true);
			return false;
		}

	}

	@Override
	public void deleteRecord(long id) throws Exception {
		// A plain delete does not refresh the parent's delivery grids.
		deleteRecord(id, false);
	}

	public void deleteRecord(long id, boolean refreshDeliveryGrids) throws Exception {
		ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).deleteRouteStop(id);
		// Refreshing requires the parent presentation object to be a JCustomer.
		if (refreshDeliveryGrids) {
			((JCustomer) this.getParentPresentationObject()).refreshDeliveryGrids(true, false);
		}
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new DeliverySchemesPerStopDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new DeliverySchemesPerStopTableModel();
	}

	/**
	 * Shows model columns 1, 2, 4, 10 and 12 with fixed preferred widths, in that view order.
	 */
	protected TableColumnModel initTableColumnModel() {
		DefaultTableColumnModel tcm = new DefaultTableColumnModel();

		tcm.addColumn(new TableColumn(1, 90));
		tcm.addColumn(new TableColumn(2, 100));
		tcm.addColumn(new TableColumn(4, 75));
		tcm.addColumn(new TableColumn(10, 100));

		tcm.addColumn(new TableColumn(12, 75));
		return tcm;
	}

	@Override
	protected ArrayList getButtonsToolBarSpecial() {
		// The resource bundle is loaded here before any other use. A master account gets no extra
		// buttons.
		res = ABSResourceBundle.getBundle("Route_Res");
		if (isFromMasterAccount()) {
			return null;
		}
		ArrayList tbList = new ArrayList();

		btnMove = new JABSButton(true);
		btnMove.setText(res.getString("btnMove_Text"));
		btnMove.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/MoveStop.gif"));
		btnMove.setToolTipText(res.getString("btnMove_TextToolTip"));
		// Ctrl+M, on key release, works while the window has focus and runs the same actionMove as
		// a click.
		btnMove.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK, true), "move_action");
		btnMove.getActionMap().put("move_action", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionMove();
			}
		});
		btnMove.addActionListener((ActionEvent e) -> {
			actionMove();
		});

		// Starts disabled until a selection enables it through enableMoveRouteButton.
		btnMove.setEnabled(false);
		tbList.add(btnMove);

		return tbList;
	}

	private void actionMove() {
		try {
			// The view row is converted so sorting does not pick the wrong entity.
			int modelRow = table.convertViewRowToModelRow(table.getSelectedRow());
			if (modelRow == -1) {
				return;
			}
			DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) tableModel.getObjectAt(modelRow);
			// Copies the row's day and delivery scheme onto the stop's route, so the move dialog
			// works with the scheme shown in this row.
			dsps.getRouteStop().getRoute().setDrivingDay(dsps.getDay());
			dsps.getRouteStop().getRoute().setDeliveryScheme(dsps.getDeliveryscheme());
			// A stop already moved, meaning it has a moved-stop id above 0, is refused; the
			// message names the target stop and route loaded from the server.
			if (dsps.getRouteStop().getMovedRouteStop() != null
					&& dsps.getRouteStop().getMovedRouteStop().getID() > 0) {
				RouteStop rs = (RouteStop) ProxyAppServer.getInstance().getHelperMgr(getDialogInfo()).genericLoad(
						dsps.getRouteStop().getMovedRouteStop().getID(), RouteStop.class);
				String message = res.getString("msgTheStopHasAlreadyBeenMoved") + " " + rs.getStopNumber() + " "
						+ res.getString("msgOfRoute") + " " + rs.getRoute().getRouteNumber() + " "
						+ res.getString("msgSoItCannotBeMovedOnceMore");
				JOptionPane.showMessageDialog(null, message, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			new MoveStopDialog(getDialogInfo(), getParentFrame(), customer, dsps.getRouteStop(),
					(JCustomer) this.getParentPresentationObject());
			return;
		} catch (Exception ex) {
			ExceptionHandler.handleWithDialog(ex, res.getString("Error"));
		}
	}

	@Override
	protected void openDialog(int mode) throws Exception {
		super.openDialogReadOnly(!hasRouteOpticsModule, mode);
	}

	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();
		// When the parent form is in mode 3, full access is lowered to level 1 before buttons are
		// set, and it stays at 1 for later calls.
		if (this.getParentPresentationObject() != null
				&& this.getParentPresentationObject().getMode() == 3
				&& getAccessLevel() == 0) {
			this.setAccessLevel(1);
		}
		boolean fullAccess = (getAccessLevel() == 0);
		if (btnDelete != null) {
			// Delete requires full access and no route optimization module.
			btnDelete.setEnabled(!hasRouteOpticsModule && fullAccess);
		}
		this.enableMoveRouteButton();
		// Passes true when editing should be restricted, either because the module is present or
		// because access is not full.
		adjustToolbarButtons(hasRouteOpticsModule || !fullAccess);
	}

	@Override
	protected void createAddToolPanel() {
		addToolPanel = new JPanel();
		// The label needs res, so getButtonsToolBarSpecial must run before this method.
		cbOnlyShowActive = new JCheckBox(res.getString("cbOnly_show_active"));
		cbOnlyShowActive.addItemListener(new OnlyActiveCheckBoxListener());
		addToolPanel.add(cbOnlyShowActive);
		cbOnlyShowActive.setEnabled(true);
		// A new JCheckBox starts unselected, so selecting it after the listener is attached fires
		// itemStateChanged and triggers a populate; with no customer set yet, getCollection
		// returns null.
		cbOnlyShowActive.setSelected(true);
	}

	@Override
	protected void configureTable() {
		// Columns 0 and 1 render a Day as its code or description in the current language; columns
		// 2 and 3 use the active/inactive colour, and columns 5 and 6 use the contact person
		// colour.
		table.setCellRenderer(0,
				new MyDayCodeCellRenderer());
		table.setCellRenderer(1,
				new MyDayDescriptionCellRenderer());
		table.setCellRenderer(2,
				new MyColorCellRenderer());
		table.setCellRenderer(3,
				new MyColorCellRenderer());
		table.setCellRenderer(5, new MyContactPersonCellRenderer());
		table.setCellRenderer(6, new MyContactPersonCellRenderer());
	}

	public void setPrevCustomerId(long prevCustomerId) {
		this.prevCustomerId = prevCustomerId;
	}

	public long getPrevCustomerId() {
		return this.prevCustomerId;
	}

	@Override
	public boolean actionDestroy(boolean poolJPO) {
		// The move button is released, the selection listener removed and the customer reference
		// dropped before the superclass teardown.
		if (btnMove != null) {
			btnMove.removeActionListener((ActionEvent e) -> {
				actionMove();
			});
			btnMove.actionDestroy();
		}
		table.getSelectionModel().removeListSelectionListener(this);
		if (customer != null) {
			customer = null;
		}
		return super.actionDestroy(poolJPO);
	}

	private static class MyDayCodeCellRenderer extends DefaultTableCellRenderer {

		private MyDayCodeCellRenderer() {
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int col) {
			// A missing day renders as an empty cell.
			if (value == null) {
				Component comp = super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, col);
				return comp;
			}
			Day day = ((Day) value);
			Component comp = super.getTableCellRendererComponent(table, day.getCode(ABSSettings.getCurrentLanguage()),
					isSelected, hasFocus, row, col);

			return comp;
		}
	}

	private static class MyDayDescriptionCellRenderer extends DefaultTableCellRenderer {

		private MyDayDescriptionCellRenderer() {
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int col) {
			if (value == null) {
				Component comp = super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, col);
				return comp;
			}
			Day day = ((Day) value);
			Component comp = super.getTableCellRendererComponent(table,
					day.getDescription(ABSSettings.getCurrentLanguage()), isSelected, hasFocus, row, col);

			return comp;
		}
	}

	private class DeliverySchemesPerStopDialog extends JDataEntryDialog {

		/**
		 * Loads its own bundle so the dialog title does not depend on the outer res.
		 */
		ABSResourceBundle res = ABSResourceBundle.getBundle("Route_Res");

		public DeliverySchemesPerStopDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel myModel)
				throws Exception {
			super(dialogInfo, accessLevel, myModel);
			setTitleForm(res.getString("DeliverySchemesPerSt"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JRouteStop(getDialogInfo());
		}

	}

	private class MyColorCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected,
				boolean hasFocus, int row, int col) {
			// Renderers receive view rows, so the row is converted to find the entity behind it
			// when the table is sorted.
			int modelRow = ((JABSTable) jtable).convertViewRowToModelRow(row);
			DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) ((ABSPOTableModel) getTableModel())
					.getObjectAt(modelRow);
			// AMM databases colour a stop as inactive when it is not future-active; other
			// databases do so when it is not active.
			if (showInactiveRoutesWithColor && dsps != null && dsps.getRouteStop() != null && (isAMM ? !dsps.getRouteStop().isActiveFuture() : !dsps.getRouteStop().isActive())) {
				setBackground(ABSSettings.COLOR_INACTIVE);
			} else {
				setBackground(ABSSettings.COLOR_ACTIVE);
			}

			// DefaultTableCellRenderer keeps the background set above as its unselected
			// background, so selected rows still show the selection colour.
			Component comp = super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, col);
			return comp;
		}
	}

	private class OnlyActiveCheckBoxListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent ie) {
			// Both selecting and deselecting reload the table through populate; events from other
			// sources are ignored.
			if (ie.getSource() != cbOnlyShowActive) {
				return;
			}

			if (ie.getStateChange() == ItemEvent.SELECTED || ie.getStateChange() == ItemEvent.DESELECTED) {
				populate();
			} else {
				return;
			}
		}

	}

	private class MyContactPersonCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected,
				boolean hasFocus, int row, int col) {
			DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) getTableModel()
					.getObjectAt(getTable().convertViewRowToModelRow(row));
			// Only a stop whose contact person exists and is inactive gets the inactive colour.
			if (dsps != null && dsps.getRouteStop() != null && dsps.getRouteStop().getContactPerson() != null
					&& !dsps.getRouteStop().getContactPerson().isActive()) {
				setBackground(ABSSettings.COLOR_INACTIVE);
			} else {
				setBackground(ABSSettings.COLOR_ACTIVE);
			}
			Component comp = super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, col);
			return comp;
		}
	}

	private static class MyComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			DeliverySchemesPerStop ds1 = (DeliverySchemesPerStop) o1;
			DeliverySchemesPerStop ds2 = (DeliverySchemesPerStop) o2;
			// Orders entries ascending by their route stop's active date, which getFirstFutureRS
			// relies on.
			return ABSDateUtils.compareSQLDates(ds1.getRouteStop().getActiveDate(),
					ds2.getRouteStop().getActiveDate());
		}
	}

}
