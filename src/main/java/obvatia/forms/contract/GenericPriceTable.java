/*
 * Swing detail table for a price field's rows. The constructor loads module flags, the
 * PRICECONTROLACCESS setting and the current user, then listens for selection changes to enable or
 * disable Add and Delete. That depends on ratification authorization, price type and price-control
 * access. On validation, each row not flagged 'X' is checked for a negative price, a start date
 * within the parent's dates and a missing start date. A pairwise overlap scan follows. Save,
 * delete and new rows go through the field. Cancel restores the snapshot set through
 * setExistingPrices.
 */
package obvatia.forms.contract;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.systemsettingvalues.PriceControlAccess;
import obvatia.bl.customer.CustomerSpecialChargePrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.IPriceParent;
import obvatia.forms.JABSDialog;
import obvatia.forms.customer.JGenericPriceField;
import obvatia.models.customer.GenericPriceTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSDetailTablePanel;
import obvatia.swing.JABSTable;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.AmountCellRenderer;
import obvatia.swing.table.DateCellEditor;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.RealCellEditor;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.awt.Component;
import java.sql.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GenericPriceTable extends JABSDetailTablePanel {

	/**
	 * Resource key for the title of every error dialog this panel shows.
	 */
	private static final String MSG_ERROR_KEY = "Error";
	protected transient ABSResourceBundle res;

	protected JGenericPriceField field;
	protected AmountCellRenderer acr;
	protected transient IPriceParent parentPO;
	protected JCheckBox cbOnlyShowActive;
	protected boolean hasPriceRatification;
	protected int priceType;
	/**
	 * Snapshot that cancelChanges copies back into the table, so it must be set through
	 * setExistingPrices before a cancel.
	 */
	private List<GenericPrice> existingPrices;
	/**
	 * Integer value of the PRICECONTROLACCESS system setting, read once when the panel is built.
	 */
	private int ssPRICECONTROLACCESS;
	private boolean hasBudgetProtection;
	private boolean hasUNFCUSTOM;

	public GenericPriceTable(DTODialogInfo dialogInfo, JABSDialog f, JGenericPriceField field) {
		super(dialogInfo, f, field.getType());
		this.field = field;
		priceType = field.getType();
		table.setNextRowOnEnter(true);
		// Module flags and the current user are loaded before the selection listener is installed,
		// because actionSelectionChanged reads both.
		initializeModules();
		loadCurrentUser();
		table.getSelectionModel().addListSelectionListener(e -> actionSelectionChanged());
	}

	private void initializeModules() {
		hasPriceRatification = ProxyAppServer.getInstance().hasModule(ABSModules.PRICERATIFICATION);
		ssPRICECONTROLACCESS = ProxyAppServer.getInstance().getIntegerSettingValue("PRICECONTROLACCESS");
		hasBudgetProtection = ProxyAppServer.getInstance().hasModule(ABSModules.BUDGETPROTECTION);
		hasUNFCUSTOM = ProxyAppServer.getInstance().hasModule(ABSModules.UNFCUSTOM);
	}

	public void actionSelectionChanged() {
		// Enable or disable the Delete Button in the price table based on line selection
		int row = table.convertViewRowToModelRow(table.getSelectedRow());
		// With no price object at the row, the buttons keep their current state.
		GenericPrice gp = (GenericPrice) getTableModel().getObjectAt(row);
		if (gp == null) {
			return;
		}

		Date today = new Date(System.currentTimeMillis());

		// Ratification users on price types 1 to 5, 104, 105 or 1000 follow their authorization.
		// With 1 or 3, Delete is enabled only when the start date compares as today or later. With
		// 2, both Add and Delete are disabled. Any other value leaves the buttons unchanged.
		if (isRatificationUser() && (priceType == 2 || priceType == 1 || priceType == 3
				|| priceType == 4 || priceType == 5 || priceType == 104
				|| priceType == 105 || priceType == 1000)) {
			switch (currentUser.getRatificationAuthorization()) {
				case 1:
				case 3:
					btnDelete.setEnabled(ABSDateUtils.compareSQLDates(gp.getStartDate(), today) >= 0);
					break;
				case 2:
					btnAdd.setEnabled(false);
					btnDelete.setEnabled(false);
					break;
				default:
					break;
			}
		} else if (PriceControlAccess.isUnderPriceControlAccess(priceType, ssPRICECONTROLACCESS, hasUNFCUSTOM, hasBudgetProtection)) {
			btnDelete.setEnabled(gp.isEditable() && ABSDateUtils.compareSQLDates(gp.getStartDate(), today) > 0);
		} else {
			btnDelete.setEnabled(gp.isEditable());
		}
	}

	@Override
	protected void refreshToolbar() {
		// The restriction below runs after the base refresh, so it overrides whatever button state
		// that refresh leaves.
		super.refreshToolbar();

		// Ratification users with view-only authorization cannot add or delete prices
		if (hasPriceRatification && currentUser != null && currentUser.getRatificationAuthorization() == 2 && (priceType == 2
				|| priceType == 1 || priceType == 3 || priceType == 4
				|| priceType == 5 || priceType == 104 || priceType == 105
				|| priceType == 1000)) {
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(false);
		}
	}

	@Override
	protected boolean verifyBeforeAddAction() {
		// The field's check runs first. Because of &&, the base check runs only when the field
		// allows the add.
		return field.verifyBeforeAddAction(parentFrame) && super.verifyBeforeAddAction();
	}

	@Override
	protected void createAddToolPanel() {
		// res is only assigned here. Validation messages and the renderer tooltip read it, so this
		// panel must have been created before either is used.
		res = ABSResourceBundle.getBundle("Prices_Res");

		addToolPanel = new JPanel();
		cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_active"));
		cbOnlyShowActive.addItemListener(ie -> {
			field.setOnlyActivePrice(cbOnlyShowActive.isSelected());
			field.setDataArray(field.getAllCustomerPrices());
		});
		addToolPanel.add(cbOnlyShowActive);
	}

	public void setParentPO(IPriceParent parentPO) {
		this.parentPO = parentPO;
	}

	public void sortOnDate() {
		// Sorts on model column 0, which configureTable gives the date editor.
		table.addSortCriteria(0, false, false);
		table.sort();
	}

	public void setNoOfDecimals(int noOfDecimals) {
		// Replaces the price column's editor and renderer from configureTable. The editor keeps
		// width 10 but uses the given decimals, and the renderer adds the not-maintainable
		// tooltip.
		RealCellEditor nce = RealCellEditor.createRealCellEditor(10, noOfDecimals);
		table.setCellEditor(1, nce);

		acr = new GenericContractPriceCellRenderer();
		acr.setFractionDigits(noOfDecimals);
		table.setCellRenderer(1, acr);
	}

	/**
	 * One instance renders every cell of the price column. It converts the view row to a model row
	 * so the tooltip follows the price object after sorting.
	 */
	public class GenericContractPriceCellRenderer extends AmountCellRenderer {

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int col) {
			final Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			final int modelRow = ((JABSTable) table).convertViewRowToModelRow(row);
			final GenericPrice gp = (GenericPrice) ((ABSPOTableModel) GenericPriceTable.this.getTableModel()).getObjectAt(modelRow);
			if (gp != null && !gp.isEditable()) {
				setToolTipText(GenericPriceTable.this.res.getString("msgPriceCannotBeMaintained"));
			} else {
				// Cleared for editable rows so that a tooltip from an earlier row does not carry
				// over on this shared renderer.
				setToolTipText(null);
			}
			return comp;
		}
	}

	@Override
	protected boolean validateRows() {
		// Rows are visited in view order so the selected error row matches what the user sees. The
		// first failing check stops validation. The overlap scan runs only after every row passes.
		for (int viewRow = 0, rowCount = tableModel.getRowCount(); viewRow < rowCount; viewRow++) {
			int modelRow = table.convertViewRowToModelRow(viewRow);
			GenericPrice price = (GenericPrice) tableModel.getObjectAt(modelRow);
			if (price.getDbFlag() == 'X') {
				continue;
			}

			if (!checkForCustomerSpecialChargePrice(viewRow, price)) {
				return false;
			}
			// The parent-date check applies only to editable prices; read-only rows skip it.
			if (price.isEditable() && !checkStartDateAgainstParent(viewRow, price)) {
				return false;
			}
			if (!checkStartDateEmpty(viewRow, price)) {
				return false;
			}
		}

		return checkLifeSpan();
	}

	private boolean checkStartDateEmpty(int viewRow, GenericPrice price) {
		if (price.getStartDate() == null) {
			handleMustBeFilledError(viewRow, table.convertColumnIndexToView(0));
			return false;
		}
		return true;
	}

	/**
	 * Reports an error when a row overlaps in time with any later row.
	 * 
	 * @return false if an overlap was found
	 */
	private boolean checkLifeSpan() {
		// The outer row skips 'X' rows, and each remaining row is compared with every later view
		// row.
		for (int viewRow = 0, rowCount = tableModel.getRowCount(); viewRow < rowCount; viewRow++) {
			int modelRow = table.convertViewRowToModelRow(viewRow);
			GenericPrice price = (GenericPrice) tableModel.getObjectAt(modelRow);
			if (price.getDbFlag() == 'X') {
				continue;
			}

			for (int viewRow1 = viewRow + 1; viewRow1 < rowCount; viewRow1++) {
				int modelRow1 = table.convertViewRowToModelRow(viewRow1);
				GenericPrice price1 = (GenericPrice) tableModel.getObjectAt(modelRow1);
				// A false result from field.checkOverlap means overlap. Example: if view rows 0
				// and 2 overlap, row 2 gets selected and the message ends with 1, the earlier
				// row's 1-based number.
				if (!field.checkOverlap(price, price1)) {
					table.setRowSelectionInterval(viewRow1, viewRow1);
					table.setColumnSelectionInterval(0, 0);
					JOptionPane.showMessageDialog(parentFrame, res.getString("This_row_overlaps_row") + (viewRow + 1), res.getString(MSG_ERROR_KEY), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}

	private boolean checkStartDateAgainstParent(int viewRow, GenericPrice price) {

		// Applies only when price control is enabled by the setting and the start date and both
		// parent dates are set. It fails when the start date falls before the parent's active date
		// or after its inactive date. parentPO must be set through setParentPO before this point
		// is reached.
		if (!PriceControlAccess.isNotEnabledBySSPriceControlAccess(ssPRICECONTROLACCESS, hasUNFCUSTOM) && price.getStartDate() != null && parentPO.getDateActive() != null
				&& parentPO.getDateInactive() != null
				&& (ABSDateUtils.compareSQLDates(parentPO.getDateActive(), price.getStartDate()) > 0 || ABSDateUtils.compareSQLDates(parentPO.getDateInactive(), price.getStartDate()) < 0)) {
			JOptionPane.showMessageDialog(parentFrame,
					res.getString("StartDate_should_be_in") + " " + ABSDateUtils.getDefaultDateFormat().format(parentPO.getDateActive()) + "-"
							+ ABSDateUtils.getDefaultDateFormat().format(parentPO.getDateInactive()),
					res.getString(MSG_ERROR_KEY), JOptionPane.ERROR_MESSAGE);
			table.setRowSelectionInterval(viewRow, viewRow);
			return false;
		}
		return true;
	}

	private boolean checkForCustomerSpecialChargePrice(int viewRow, GenericPrice price) {
		// Only CustomerSpecialChargePrice rows may hold a negative price; zero passes for every
		// type.
		if (price.getPrice() < 0 && !(price instanceof CustomerSpecialChargePrice)) {
			JOptionPane.showMessageDialog(parentFrame, res.getString("Price_should_be"), res.getString(MSG_ERROR_KEY), JOptionPane.ERROR_MESSAGE);
			table.setRowSelectionInterval(viewRow, viewRow);
			return false;
		}
		return true;
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#createNewRow()
	 */
	@Override
	protected Object createNewRow() {
		// The field builds the new price object, so new rows carry whatever type and defaults the
		// field gives them.
		return field.createPriceObject();
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#initTableColumnModel()
	 */
	@Override
	public TableColumnModel initTableColumnModel() {
		// Model columns 0 to 9 appear in model order; column 1, the price, is 115 wide.
		TableColumnModel tcm = new DefaultTableColumnModel();

		tcm.addColumn(new TableColumn(0, 100));
		tcm.addColumn(new TableColumn(1, 115));
		tcm.addColumn(new TableColumn(2, 135));
		tcm.addColumn(new TableColumn(3, 150));
		tcm.addColumn(new TableColumn(4, 135));
		tcm.addColumn(new TableColumn(5, 150));
		tcm.addColumn(new TableColumn(6, 130));
		tcm.addColumn(new TableColumn(7, 135));
		tcm.addColumn(new TableColumn(8, 210));
		tcm.addColumn(new TableColumn(9, 150));
		return tcm;
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#initTableModel(int)
	 */
	@Override
	public IABSTableModel initTableModel(int priceType) {
		return new GenericPriceTableModel(getDialogInfo(), priceType);
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#saveChanges()
	 */
	@Override
	public void saveChanges() throws Exception {
		// The price list is reactivated before the table's whole data array is handed to the field
		// for saving.
		field.reactivateContractPriceList();
		field.saveChanges(tableModel.getDataArray());
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#cancelChanges()
	 */
	@Override
	public void cancelChanges() throws Exception {
		// The table's list is emptied and refilled in place from the snapshot, then the field is
		// marked for refresh.
		tableModel.getDataArray().clear();
		tableModel.getDataArray().addAll(existingPrices);
		field.setShouldRefresh(true);
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#deleteRow(int)
	 */
	@Override
	public void deleteRow(int modelIndex) throws Exception {
		// The field is told about the deletion while the object is still at modelIndex; removing
		// the row first would shift the index to another price.
		field.deletePrice((GenericPrice) tableModel.getObjectAt(modelIndex));
		tableModel.removeRow(modelIndex);
	}

	/**
	 * @see obvatia.swing.JABSDetailTablePanel#configureTable()
	 */
	@Override
	public void configureTable() {
		// Edits are not ended when the table loses focus.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.valueOf(false));

		DateCellEditor dateEditor = new DateCellEditor(new JABSDateField());
		table.setCellEditor(0, dateEditor);

		// Two decimals by default; setNoOfDecimals can later replace this editor and the renderer.
		RealCellEditor nce = RealCellEditor.createRealCellEditor(10, 2);
		table.setCellEditor(1, nce);

		acr = new AmountCellRenderer();
		table.setCellRenderer(1, acr);

		//Add possibility to add the date in Ratification Date column
		DateCellEditor ratificationDateEditor = new DateCellEditor(new JABSDateField());
		table.setCellEditor(6, ratificationDateEditor);
	}

	/**
	 * After add price start editing the cell
	 */
	@Override
	public void startEditing() {
		int selectedRow = table.getSelectedRow();
		int column = table.convertColumnIndexToView(1);
		// -1 means the price column is not visible, so there is nothing to edit.
		if (column == -1) {
			return;
		}

		table.setColumnSelectionInterval(column - 1, column - 1); // select the preceding column first, then the price column
		table.setColumnSelectionInterval(column, column);
		table.editCellAt(selectedRow, column);

		// The cast relies on column 1 having a RealCellEditor, set in configureTable or
		// setNoOfDecimals.
		RealCellEditor rce = (RealCellEditor) table.getCellEditor(selectedRow, column);

		JTextField jtf = (JTextField) rce.getComponent();
		jtf.requestFocusInWindow();
		jtf.selectAll();
	}

	public void setOnlyActive(boolean bOnlyActive) {
		// When the checked state changes, setSelected fires the item listener from
		// createAddToolPanel, which reloads the field's data.
		cbOnlyShowActive.setSelected(bOnlyActive);
	}

	/**
	 * Is ratification user with some ratification authorization
	 * @return true if user can ratify the prices
	 */
	public boolean isRatificationUser() {
		// Authorization 0 means no ratification rights; a null current user also returns false.
		return hasPriceRatification && currentUser != null && currentUser.getRatificationAuthorization() != 0;
	}

	@Override
	public boolean isColumnSuposeToShow(int columnIndex) {
		return tableModel.isColumnSuposeToShow(columnIndex);
	}

	public List<GenericPrice> getExistingPrices() {
		return existingPrices;
	}

	public void setExistingPrices(List<GenericPrice> existingPrices) {
		this.existingPrices = existingPrices;
	}
}
