/*
 * Shows the product lines of one packing note in an editable grid, loads them through the delivery
 * manager and keeps copies of them as they were loaded in originalPNLines. Cell editors validate
 * typed delivered and ordered quantities, refresh the balance column and may ask the user to
 * confirm large or over-limit values. The toolbar adds counting ("zero") lines, issues
 * stock-picked disposables, opens line details and prints container contents; refreshToolbar
 * re-decides what is enabled on every selection change. System settings and modules are read once
 * at construction into the ss* and has* fields, which the validators, renderers and toolbar logic
 * then consult. Most write paths cast the parent presentation object to JDeliveryNote, so those
 * paths need that parent type.
 */
package obvatia.forms.delivery;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.RecordChangedException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.MainFrame;
import obvatia.forms.customer.NetPriceCellRenderer;
import obvatia.forms.garment.StockReservationPerGradeNUForm;
import obvatia.models.delivery.DeliveryNoteLinesTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.ABSValidator;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.NumberCellEditor;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DeliveryNoteLinesTable extends JABSTablePanel {

	/**
	 * Names of selection conditions that populate adds only when the criteria do not already carry
	 * them, so callers can override them.
	 */
	private static final String IS_SORTING_FIXED = "isSortingFixed";
	private static final String FROM_DELIVERY_NOTE = "fromDeliveryNote";
	private static final String HAS_PACKING_NOTE_LINE_DETAILS = "hasPackingNoteLineDetails";
	/**
	 * Assigned in getButtonsToolBarSpecial; the constructors read it right after super returns, so
	 * that method must already have run by then.
	 */
	private transient ABSResourceBundle res;
	/**
	 * cust, dep and negativeValues are set by setRedisplayFields and passed to each data entry
	 * dialog this panel creates; negativeValues also decides whether the delivered editor accepts
	 * values below zero.
	 */
	private Customer cust;
	private Department dep;
	private boolean negativeValues;
	private JABSButton btnZeroLines;
	private JABSButton btnIssue;
	private JABSButton btnDetails;
	private boolean ssCheckOnSiteInvLimit;
	private boolean ssCheckOnSiteInvLimit3;
	private boolean ssAllowChangeOutScanQty;
	private boolean ssAllowChangeOutScanPoolQty;
	private boolean ssUHFPoolItemsStartupPhase;
	private boolean ssOrderedQtyEditable; 
	/**
	 * Compared with 1: only then is the issue button kept visible, and it also feeds the
	 * disposable-from-stock checks in the renderer, the ordered editor and the toolbar.
	 */
	private int ssForcePickingFromStock;
	private boolean manualPackingNote;

	private boolean isFromBulkFrom;
	/**
	 * Model row of the last selection; starting at -1 means the first selection always counts as a
	 * row change.
	 */
	private int previousRow = -1;

	protected transient DataEntryFormIC packingNoteLineDetailsDialog;

	private boolean hasInternalCalcAndOverallUniqueID;
	private StockReservationPerGradeNUForm nonUniqueForm;

	private boolean isSalesOrder;
	
	/**
	 * Copies made with makeCopy, not the live rows, so later edits to the table rows leave them
	 * unchanged.
	 */
	private List<PackingNoteLine> originalPNLines;
	
	/**
	 * Set from the parent object only by the F9 zero-lines action, just before actionAddZeroLines
	 * reads it.
	 */
	private PackingNote pn;
	
	private int ssDnProductGridSorting;
	/**
	 * True only while the delivered validator restarts editing after a declined large-quantity
	 * prompt, so the nested validation does not ask again.
	 */
	private boolean isFromDeliveredColumnValidation;
	
	private PackingNoteLineDetailsDialog dlgDelNoteLineDetails;
	
	private PrintContainerContentsButton btnPrintContainerContents;
	
	private int ssMinMaxQtyToDeliver;
	
	private long ssDelNoteWarningLevel;
	
	private boolean hasKLHCUSTOM;
	


	public DeliveryNoteLinesTable(DTODialogInfo dialogInfo, JABSPresentationObject parentDataEntryForm) {
		// The first constructor always uses the full-access config without the print option.
		super(dialogInfo, false, (getConfigFullAccess(false)));

		
		setTitle(res.getString("titleProducts"));
		if (parentDataEntryForm != null)
		{
			setAccessLevel(parentDataEntryForm.getAccessLevel());
		}
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);
		setDisplayCounterInStatusBar(false);
		
		readSystemSettingsAndModules();
		
        // The issue button starts disabled and is hidden unless forced picking is 1 and the MAG
        // module is present; refreshToolbar later enables it per selected line.
        btnIssue.setEnabled(false);
        if (ssForcePickingFromStock != 1 || !ProxyAppServer.getInstance().hasModule(ABSModules.MAG))
        {
        	btnIssue.setVisible(false);
        }

		
        // Every selection change re-evaluates the toolbar; only on the SMG database does it also
        // mark the parent note as changed.
        getTable().getSelectionModel().addListSelectionListener(e -> {
			refreshToolbar();

			if (CustomerCode.SMG.getCode().equals(ProxyAppServer.getInstance().getDatabaseCode())) {
				displayParentSomethingChanged();
			}
		});

	}
	
	public DeliveryNoteLinesTable(DTODialogInfo dialogInfo, JABSPresentationObject parentDataEntryForm, boolean readOnly ) {
		this(dialogInfo, parentDataEntryForm, readOnly, false);
	}

	public DeliveryNoteLinesTable(DTODialogInfo dialogInfo, JABSPresentationObject parentDataEntryForm, boolean readOnly, boolean addPrintOption) {
		// Read-only mode uses config 96; otherwise getConfigFullAccess supplies the bit set, which
		// disableToolbarButtons reads bit by bit.
		super(dialogInfo, false, readOnly ? 96 : DeliveryNoteLinesTable.getConfigFullAccess(addPrintOption));
		
		setTitle(res.getString("titleProducts"));
		if (parentDataEntryForm != null)
		{
			setAccessLevel(parentDataEntryForm.getAccessLevel());
		}
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);
		setDisplayCounterInStatusBar(false);
		
		readSystemSettingsAndModules();
		
		if (readOnly) {
			// Only the read-only variant hides the zero-lines button.
			btnZeroLines.setVisible(false);
		}
        btnIssue.setEnabled(false);
        if (ssForcePickingFromStock != 1 || !ProxyAppServer.getInstance().hasModule(ABSModules.MAG))
        {
        	btnIssue.setVisible(false);
        }

		
        getTable().getSelectionModel().addListSelectionListener(e -> {
			refreshToolbar();

			if (CustomerCode.SMG.getCode().equals(ProxyAppServer.getInstance().getDatabaseCode())) {
				displayParentSomethingChanged();
			}
		});

	}

	private static int getConfigFullAccess(boolean addPrintOption) {
		// The two values differ only in bit 0x40 (103 - 39 = 64), so addPrintOption toggles just
		// that bit.
		return addPrintOption ? 103 : 39;
	}

	/**
	 * This method reads all system settings and modules
	 */
	private void readSystemSettingsAndModules() {
		ssCheckOnSiteInvLimit = ProxyAppServer.getInstance().getBooleanSettingValue("CHECKONSITEINVLIMIT");
		ssCheckOnSiteInvLimit3 = ProxyAppServer.getInstance().getBooleanSettingValue("CHECKONSITEINVLIMIT3");
		ssAllowChangeOutScanQty = ProxyAppServer.getInstance().getBooleanSettingValue("ALLOWCHANGEOUTSCANQTY"); 
		ssAllowChangeOutScanPoolQty = ProxyAppServer.getInstance().getBooleanSettingValue("ALLOWCHANGEOUTSCANPOOLQTY");
		ssUHFPoolItemsStartupPhase = ProxyAppServer.getInstance().getBooleanSettingValue("UHFPOOLITEMSTARTUPPHASE");
		ssOrderedQtyEditable = ProxyAppServer.getInstance().getBooleanSettingValue("ORDEREDQTYEDITABLE");
		ssForcePickingFromStock = ProxyAppServer.getInstance().getIntegerSettingValue("FORCEPICKINGFROMSTOCK");
		ssMinMaxQtyToDeliver = ProxyAppServer.getInstance().getIntegerSettingValue("MINMAXQTYTODELIVER");
		ssDelNoteWarningLevel = ProxyAppServer.getInstance().getLongSettingValue("DELNOTEWARNINGLEVEL");
		// Only the module and database-settings lookup is guarded; if it throws,
		// hasInternalCalcAndOverallUniqueID stays false and zero lines take the path without
		// process business units.
		try {
			hasInternalCalcAndOverallUniqueID = ProxyAppServer.getInstance().hasModule(ABSModules.INTERNALCALC) && ProxyAppServer.getInstance().getDatabaseSettingsCache(getDialogInfo()).isDatabaseSettingsOverAllUniqueGarmentID();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		ssDnProductGridSorting = ProxyAppServer.getInstance().getIntegerSettingValue("DNPRODUCTGRIDSORTING");
		hasKLHCUSTOM = ProxyAppServer.getInstance().hasModule(ABSModules.KLHCUSTOM);
		
	}
	
    /**
     * This method disables the buttons from the toolbar depending on the current config
     * (the show columns button stays enabled).
     */
	public void disableToolbarButtons() {
		// Each bit is tested on its own: 39 (0x27) covers add, modify, delete and show columns, so
		// duplicate and delete-all are left alone; bit 0x20 turns show columns on rather than off.
		if ((currentConfig & 1) != 0) {
				btnAdd.setEnabled(false);
		}
		if ((currentConfig & 2) != 0) {
			btnModify.setEnabled(false);
		}
		if ((currentConfig & 4) != 0) {
			btnDelete.setEnabled(false);
		}
		if ((currentConfig & 8) != 0) {
			btnDuplicate.setEnabled(false);
		}
		if ((currentConfig & 0x20) != 0) {
			btnShowColumns.setEnabled(true);
		}
		if ((currentConfig & 0x80) != 0) {
			btnDeleteAll.setEnabled(false);
		}

		// These two custom buttons are disabled whatever the config.
		btnZeroLines.setEnabled(false);
		btnIssue.setEnabled(false);
	}

	@Override
	protected void createJustGrid() {

		// The grid subclass colours rows per line and reacts to row changes; the row is converted
		// from view to model first because sorting reorders the view.
		table = new JABSTable(tableModel, tableColumnModel) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				
				// The renderer is cast to JComponent so its colours can be set; the same renderer
				// instance is what gets returned.
				JComponent tableCellRenderer = (JComponent) super.getCellRenderer(row, column);
				
				PackingNoteLine pnl = (PackingNoteLine) DeliveryNoteLinesTable.this.tableModel.getObjectAt(convertViewRowToModelRow(row));
				
				if (pnl != null) {
					if(PLPCUtils.isPLPCChargeWashesCOGOnlyForGarmentAndLinen(pnl, pnl.getProductListPerCustomer()))
					{
						tableCellRenderer.setBackground(ABSStyleProperties.NEW_CARROT_COLOR);
					}
					else{
						tableCellRenderer.setForeground(Color.BLACK);
					}
					
					// column is the view index here, so the yellow mark follows whichever column
					// is shown fifth.
					if (column == 5 && PLPCUtils.isDisposableIssuedFromStock(pnl.getProduct(), ssForcePickingFromStock)) {
						tableCellRenderer.setBackground(ABSStyleProperties.NEW_YELLOW_COLOR);
					}
				}
				return (TableCellRenderer) tableCellRenderer;
				
				
			}
			@Override
			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
				// The base selection runs first; the row-change work then fires only when the
				// model row differs from previousRow, so moving across columns of the same row
				// does nothing extra.
				super.changeSelection(rowIndex, columnIndex, toggle, extend);
				int row = convertViewRowToModelRow(rowIndex);
				if (previousRow != row) {
					actionRowChanged(DeliveryNoteLinesTable.this.tableModel.getObjectAt(row));
				}
				previousRow = row;
			}
			private void actionRowChanged(Object obj) {
				PackingNoteLine pnl = (PackingNoteLine) obj;
				if (pnl == null) {
					return;
				}
				try {
					// Pulls the latest system user and timestamp for the line from the server into
					// the object; failures are reported and the details button is still updated.
					updatePersistentObjectInfo(pnl, "PACKINGNOTELINE");
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
				}
				if (btnDetails != null) {
					btnDetails.setEnabled(pnl.hasPackingNoteLineDetails());
				}
			}
	}
	;
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// A new dialog is built each time and handed the current customer, department and
		// negative-values flag.
		DeliveryNoteLinesDialog dlgDelNote = new DeliveryNoteLinesDialog( getDialogInfo(), getAccessLevel(), tableModel, this);
		dlgDelNote.setRedisplayFields(cust, dep, negativeValues);
		return dlgDelNote;
	}

	protected DataEntryFormIC createPackingNoteLineDetailsDialog() throws Exception {
		// Destroys any earlier details dialog first, so at most one is held in
		// dlgDelNoteLineDetails.
		if(dlgDelNoteLineDetails!=null) {
			dlgDelNoteLineDetails.actionDestroy();
			dlgDelNoteLineDetails = null;
		}
		
		dlgDelNoteLineDetails = new PackingNoteLineDetailsDialog( getDialogInfo(), getAccessLevel(), tableModel, this);
		dlgDelNoteLineDetails.setRedisplayFields(cust, dep);
		return dlgDelNoteLineDetails;
	}

	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#actionsBeforeDelete(java.lang.Object)
	 */
	@Override
	protected boolean actionsBeforeDelete(Object obj) throws Exception {
		PackingNoteLine pnl = (PackingNoteLine) obj;
		// Any non-zero answer from the server blocks the delete with an error message; zero lets
		// it go on.
		if (ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).hasPackingNoteLineUniqueItemsForDeliveryNote(pnl.getID()) != 0) {
			JOptionPane.showMessageDialog(DeliveryNoteLinesTable.this, res.getString("msgYou_cannot_delete"),
					res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#deleteRecord(long)
	 */
	@Override
	public void deleteRecord(long id) throws Exception {
		// Id 0 is a row never saved, so there is nothing to delete on the server.
		if (id == 0) {
			return;
		}
		// A bare line carrying only the id and the current parent note is enough for the delete
		// call.
		PackingNoteLine deletedPackingNoteLine = new PackingNoteLine(id);
		PackingNote currentPN = (PackingNote) getParentObject();
		deletedPackingNoteLine.setPackingNote(currentPN);
		ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).deletePackingNoteLine(deletedPackingNoteLine);

		updatePackingNoteStatusInProgress();
		
		// With more than one line, they are sorted by id; if the deleted line had the lowest id,
		// the next one (ids 5, 7, 9 with 5 deleted gives 7) decides the note's invoice business
		// unit.
		if(currentPN.getAllPackingNoteLines() != null && currentPN.getAllPackingNoteLines().size() > 1) {
			@SuppressWarnings("unchecked")
			List<PackingNoteLine> packingNoteLinesList = (List<PackingNoteLine>) currentPN.getAllPackingNoteLines().stream().sorted(Comparator.comparing(PackingNoteLine::getID)).collect(Collectors.toList());
			
			if(packingNoteLinesList.get(0).getID() == deletedPackingNoteLine.getID()) {
				PackingNoteLine pnlMin = packingNoteLinesList.get(1);
			
				BusinessUnit invBu = (BusinessUnit) ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).getInvoiceBusinessUnitForProduct(currentPN.getCustomer().getID(), pnlMin.getProduct().getID(), false, null);
				// The server is updated only when that unit differs; the returned timestamp is
				// copied back only if the same system user made the update.
				if (currentPN.getInvoiceBU().getID() != invBu.getID()) {
					currentPN.setInvoiceBU(invBu);
					PackingNote pnUpdated = (PackingNote) ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).updateInvoiceBUForPackingNote(currentPN.getID(), invBu.getID());
					if (pnUpdated.getSystemUserID() == currentPN.getSystemUserID()) {
						currentPN.setTimestamp(pnUpdated.getTimestamp());
					}
					deletedPackingNoteLine.setPackingNote(currentPN);
				}
			}
		}
	}

	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#getCollection(obvatia.util.SelectionCriteria)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<?> getCollection(SelectionCriteria conditions) {
		try {

			// Wash price type info is requested unless the caller already set that condition; null
			// criteria skip this and go to the server as they are.
			if (conditions != null && conditions.getConditionForField("loadWashPriceTypeInfo") == null) {
				conditions.addCondition("loadWashPriceTypeInfo", 1, true,
						9);
			}

			List<PackingNoteLine> packingNoteLines = (List<PackingNoteLine>) ProxyAppServer.getInstance()
					.getDeliveryMgr(getDialogInfo()).genericGetAll(conditions, PackingNoteLine.class);
			
			// The snapshot is rebuilt only for a non-empty result; a null or empty result leaves
			// the previous snapshot as it was.
			if (packingNoteLines != null && !packingNoteLines.isEmpty()) {
				originalPNLines = new ArrayList<PackingNoteLine>(packingNoteLines.size());
				for (int i = 0; i < packingNoteLines.size(); i++) {
					originalPNLines.add((PackingNoteLine) packingNoteLines.get(i).makeCopy());
				}
			}
			return packingNoteLines;
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
			// After the error is reported an empty list is returned, so the grid shows no rows.
			return Collections.emptyList();
		}
		
	}
	
	public void updateOriginalPNLines()
	{
		// The old snapshot is emptied first; when the model has no rows it stays empty rather than
		// being replaced.
		if(originalPNLines != null)
		{
			originalPNLines.clear();
		}
		if(tableModel.getDataArray() != null && !tableModel.getDataArray().isEmpty()) {
			originalPNLines = new ArrayList<PackingNoteLine>(tableModel.getDataArray().size());
			for(int i = 0; i < tableModel.getDataArray().size(); i++)
			{
				// Rebuilds the snapshot from the rows now in the model, so it matches what has
				// just been saved or loaded.
				originalPNLines.add((PackingNoteLine) ((PackingNoteLine) tableModel.getDataArray().get(i)).makeCopy());
			}
		
		}
	}
	
	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#initTableModel()
	 */
	@Override
	protected IABSTableModel initTableModel() {
		// The table model receives this panel so it can call back into it.
		return new DeliveryNoteLinesTableModel(this);
	}

	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#initTableColumnModel()
	 */
	@Override
	protected TableColumnModel initTableColumnModel() {
		// TableColumn takes the model index and width; model column 22 (grade) is placed right
		// after size, so view and model indices differ from that point on.
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 105)); // sequence
		tcm.addColumn(new TableColumn(1, 45)); // userReference
		// The text column is 20 pixels wider when the workstation records weight on delivery
		// notes.
		if (ABSSettings.getWorkstationSettings().isDelNoteRecordWeight()) {
			tcm.addColumn(new TableColumn(2, 200)); // text
		} else {
			tcm.addColumn(new TableColumn(2, 180)); // text
		}
		tcm.addColumn(new TableColumn(3, 80)); // customer unique
		tcm.addColumn(new TableColumn(4, 75)); // ordered
		tcm.addColumn(new TableColumn(5, 75)); // delivered
		tcm.addColumn(new TableColumn(6, 75)); // balance
		tcm.addColumn(new TableColumn(7, 100)); // size
		tcm.addColumn(new TableColumn(22, 100)); // grade
		tcm.addColumn(new TableColumn(8, 150)); //reference
		
		tcm.addColumn(new TableColumn(9, 250)); // product
		tcm.addColumn(new TableColumn(10, 75)); // finishing
		tcm.addColumn(new TableColumn(11, 150)); // order reference
		return tcm;
	}
	
	public PackingNoteLine getSelectedPackingNoteLine() {
		// Returns null when nothing is selected or the model has no object for the row; otherwise
		// the parent note is attached before returning.
		int vrow = table.getSelectedRow();
		if (vrow >= 0) {
			int row = table.convertViewRowToModelRow(vrow);
			PackingNoteLine pnl = (PackingNoteLine) tableModel.getObjectAt(row);
			if (pnl == null) {
				return null;
			}
			pnl.setPackingNote((PackingNote) getParentObject());
			return pnl;
		}
		return null;
	}

	public PackingNoteLine changeDeliveredAmountOnSelectedPackingNoteLine(int qty) {
		int vrow = table.getSelectedRow();
		if (vrow >= 0) {
			int row = table.convertViewRowToModelRow(vrow);
			PackingNoteLine pnl = (PackingNoteLine) tableModel.getObjectAt(row);
			// qty is added to what is there, so a negative qty lowers it: delivered 4 with qty 3
			// gives 7, with qty -2 gives 2.
			pnl.setDeliveredAmount(pnl.getDeliveredAmount() + qty);
			pnl.setPackingNote((PackingNote) getParentObject());
			return pnl;
		}
		return null;
	}

	public void setRedisplayFields(Customer cust, Department dep, boolean negativeValues) {
		this.cust = cust;
		this.dep = dep;
		this.negativeValues = negativeValues;
		// An already-created dialog gets the same values, so it does not keep stale ones.
		if (dataEntryDialog != null) {
			((DeliveryNoteLinesDialog) dataEntryDialog).setRedisplayFields(cust, dep, negativeValues);
		}
		if (cust != null) {
			NetPriceCellRenderer priceNPCellRenderer = new NetPriceCellRenderer();
			NetPriceCellRenderer amountNPCellRenderer = new NetPriceCellRenderer();
			// Prices use the currency's decimals and amounts its invoice-amount decimals; if the
			// currency lookup fails, both renderers keep their defaults.
			try {
				Currency currency = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerCurrency(cust.getID());
				priceNPCellRenderer.setNoOfDecimals(currency.getDecimals());
				amountNPCellRenderer.setNoOfDecimals(currency.getInvoiceAmountDecimals());
			} catch (Exception exException) {
				// CATCH-OK
			}
			
			// The price renderers are installed on model columns 28 and 29 only when
			// DVSHOWPRICEINFO is on.
			if (ProxyAppServer.getInstance().getBooleanSettingValue("DVSHOWPRICEINFO")) {
				table.setCellRenderer(28, priceNPCellRenderer);
                table.setCellRenderer(29, amountNPCellRenderer);
            }
		}
	}


	public void actionIssue() {

		// Any earlier issue form is disposed so only one is held.
		if (nonUniqueForm != null) {
		    	nonUniqueForm.dispose();
		    	nonUniqueForm = null;
		}
		nonUniqueForm = new StockReservationPerGradeNUForm(getDialogInfo(), getParentFrame(),1, this);
		PackingNoteLine pnl = getSelectedPackingNoteLine();
		// The form is offered the quantity still missing, to-be-delivered minus delivered: 10 and
		// 4 give 6.
		nonUniqueForm.show(pnl.getProduct(), pnl.getSizeDefinition(), (pnl.getToBeDeliveredAmount()-pnl.getDeliveredAmount()), pnl);
	}
	
	

	public void addZeroLines(List<PackingNoteLine> deliveryNoteLinesForCounting) {
			BusinessUnit processBU = null;
			BusinessUnit internalBU = null;
			// The process and internal business units are captured at entry and written back onto
			// pn before it is saved.
			if (pn != null && hasInternalCalcAndOverallUniqueID) {
				processBU = pn.getProcessBU();
				internalBU = pn.getInternalProcessingBU();
			}
			
		try {

			// A running edit is stopped first so its value is committed before rows are added.
			if (table.isEditing()) { 
				table.editingStopped(new ChangeEvent(this));
			}
			
			for (PackingNoteLine pnl : deliveryNoteLinesForCounting) {
				tableModel.addObject(pnl);
				table.getSelectionModel().clearSelection();
				table.setRowSelectionInterval(0, 0);
			}

			// Rows are sorted, the first row whose ordered, delivered and balance are all zero is
			// selected, and editing starts on the delivered column.
			if (!deliveryNoteLinesForCounting.isEmpty()) {
				sortTableForDnProductGridSorting();
				
				int row = getFirstRowWithZeroOrderedDeliveredAndBalance();
				table.setRowSelectionInterval(row, row);
				startEditing();
				MainFrame.getInstance().getStatusBarPanel().displayCounterLines(tableModel.getRowCount());

				if (processBU != null) {
					pn.setProcessBU(processBU);
				}

				if (internalBU != null) {
					pn.setInternalProcessingBU(internalBU);
				}
				
				// Saving the note returns its number, which is stored; containers and a fresh copy
				// of the note for stop and route control are then loaded from the server.
				long noteNumber = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
						.updatePackingNote(pn, true);
				pn.setNoteNumber(noteNumber);
				pn.setAllPNContainers(ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
						.getAllPackingNoteContainerForPN(pn.getID()));
				((JDeliveryNote) getParentPresentationObject()).setPackingNote(pn);
				PackingNote pnUpdated = (PackingNote) ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
						.getPackingNote(pn.getID(), false, false, false);
				
				((JDeliveryNote) getParentPresentationObject()).setStopAndRouteControl(pnUpdated);
				
				updatePersistentObjectInfo(pn, "PACKINGNOTE");
				updatePackingNoteStatusInProgress();
				/*
				 *  To ensure the BU's are updated
				 */
				if(processBU != null && internalBU != null)
					((JDeliveryNote) getParentPresentationObject()).setBusinessUnits(processBU, internalBU, pn.getInvoiceBU());
				
				((JDeliveryNote) getParentPresentationObject()).setPackingNote(pn);
				/*
				 * After adding the zero lines we need to "update" them
				 */
				for (int i = 0; i < getTableModel().getRowCount(); i++) {
					PackingNoteLine pnl =  (PackingNoteLine) tableModel.getObjectAt(i);
					if(pnl.getDbFlag() == 'U'){
						updatePersistentObjectInfo(pnl, "PACKINGNOTELINE");
						tableModel.updateObject(i, pnl);
					}
				}
			} else {
				// The warning text depends on whether the workstation adds lines from the delivery
				// standard.
				String message = !ABSSettings.getWorkstationSettings().isDelNoteAddFromDelStd() ? res.getString("msgNo_products_found") : res.getString("msgNo_products_found1");
				JOptionPane.showMessageDialog(DeliveryNoteLinesTable.this, message, res.getString("msgWarning"),
						JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		} finally {
			// Restores the cursor that actionAddZeroLines set to waiting, whatever the outcome.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private int getFirstRowWithZeroOrderedDeliveredAndBalance(){
		
		// Reads model columns 4, 5 and 6 (ordered, delivered, balance) by their view positions;
		// ordered 0, delivered 0, balance 0 matches and its row index is returned.
		for(int i=0; i<tableModel.getRowCount(); i++){
			try{
				if(((Integer)table.getValueAt(i, table.convertColumnIndexToView(4))).intValue()!=0 ||
						((Integer)table.getValueAt(i, table.convertColumnIndexToView(5))).intValue()!=0 ||
						((Integer)table.getValueAt(i, table.convertColumnIndexToView(6))).intValue()!=0 )
					continue;
				else
					return i;
			}catch(Exception e){
				// A cell that is not an Integer, null included, makes that row count as a match.
				return i;
			}
		}
		// Row 0 is the fallback when no row matches.
		return 0;
	}
	
	/**
	 * @param po
	 * @param objectName
	 * @throws ServerArchipelException
	 */
	private void updatePersistentObjectInfo(PersistentObject po, String objectName) throws ServerArchipelException {
		// Asks the configuration manager for the update info of the named object type and id and
		// copies user and timestamp into po.
		po.updateSystemUserAndTimestampFromPOUpdateInfo(ProxyAppServer.getInstance().getConfigurationMgr(getDialogInfo())
				.getPOUpdateInfo(objectName, po.getID()));
	}

	public void actionAddZeroLines() {
		// The wait cursor is reset in addZeroLines and again in the finally below.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List<PackingNoteLine> deliveryNoteLinesForCounting = new ArrayList<PackingNoteLine>();
		try {
			// With internal calculation and overall unique garment ids, the process and internal
			// processing units go to the server (-1 when internal is null); the invoice unit is
			// sent only for a note that is not empty, otherwise -1.
			if (hasInternalCalcAndOverallUniqueID) {
				deliveryNoteLinesForCounting = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
						.addDeliveryNoteLinesForCounting(pn.getID(), cust.getID(),
								pn.getDistributionPoint().getID(), pn.getSequenceNumber(),
								!pn.isEmptyPackingNote() ? pn.getInvoiceBU().getID() : (long) -1,
								!ABSSettings.getWorkstationSettings().isDelNoteAddFromDelStd(), pn.getTimestamp(),
								ABSDateUtils.fromDateToLong(pn.getDeliveryDate()),
								1, pn.getProcessBU().getID(),
								pn.getInternalProcessingBU() == null ? -1 : pn.getInternalProcessingBU().getID(), false,
								getParentPresentationObject() instanceof JDeliveryNote ? true : false, -1);
			} else {
				// Without that module the unit ids are -1, and the invoice unit is sent only when
				// the model already holds more than one row.
				deliveryNoteLinesForCounting = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
						.addDeliveryNoteLinesForCounting(pn.getID(), cust.getID(),
								pn.getDistributionPoint().getID(), pn.getSequenceNumber(),
								tableModel.getDataArray().size() > 1 ? pn.getInvoiceBU().getID() : (long) -1,
								!ABSSettings.getWorkstationSettings().isDelNoteAddFromDelStd(), pn.getTimestamp(),
								ABSDateUtils.fromDateToLong(pn.getDeliveryDate()),
								1, -1, -1, false,
								getParentPresentationObject() instanceof JDeliveryNote ? true : false, -1);
			}
			addZeroLines(deliveryNoteLinesForCounting);
		} catch (RecordChangedException rce) {
			// A concurrent change is reported with the user and time of that change, looked up
			// from the exception.
			ExceptionHandler.handle(rce,
					res.getString("msgNo_records_created_") + "\n" + res.getString("msgRecord_changed_by")
							+ ProxyAppServer.getInstance().getSysUserName(rce.getPOUpdateInfo().getSystemUserID())
							+ res.getString("msgat") + rce.getPOUpdateInfo().getTimestamp(),
					true);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		} finally {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void startEditing() {
		// Focuses the grid and puts the selection on row 0 before choosing columns.
		table.requestFocus();
		table.setRowSelectionInterval(0, 0);
		int selectedRow = table.getSelectedRow();
		
		int columnDelivered = table.convertColumnIndexToView(5);
		// convertColumnIndexToView returns -1 for a hidden column, so the delivered column must be
		// visible and not first; single-click editing and moving to the next row after an edit are
		// turned on.
		if (columnDelivered > 0 ) {
			table.setColumnSelectionInterval(columnDelivered - 1, columnDelivered - 1);
			table.setColumnSelectionInterval(columnDelivered, columnDelivered);
			NumberCellEditor rce = (NumberCellEditor) table.getCellEditor(selectedRow, columnDelivered);
			rce.setClickCountToStart(1);
			table.setNextRowWhenStopEdit(true);
		}
		
		int columnCOG = table.convertColumnIndexToView(18);
		// The COG column (model 18) also edits on one click when it is visible and not first.
		if (columnCOG > 0) {
			NumberCellEditor rce = (NumberCellEditor) table.getCellEditor(selectedRow, columnCOG);
			rce.setClickCountToStart(1);
		}
	}

	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#configureTable()
	 */ 
	@Override
	protected void configureTable() {

		// The delivered editor's validator rejects an entry by returning false and may refresh the
		// balance column as a side effect.
		NumberCellEditor deliveredCellEditor = NumberCellEditor.createNumberCellEditor(7);
		deliveredCellEditor.setValidator(new ABSValidator() {
			// Whether the last error was shown; passed into and replaced by
			// showErrorMessageOnlyOnce on each rejection.
			private boolean msg;
			
			// Cache of the last server validation, keyed by line id and note id, so editing the
			// same line again skips the server call.
			private long prevLineID;
			private long prevNoteID;
			private List prevResult;
			
			@Override
			public boolean validateObject(Object obj) {
				int enteredValue = 0;
				if (obj != null) {
					enteredValue = (Integer) obj;
				}
				// Negative values are rejected unless setRedisplayFields allowed them.
				if (!negativeValues) {
					if (enteredValue < 0) {
						msg = showErrorMessageOnlyOnce(res.getString("You_may_not_enter"), msg);
						return false;
					}
				}
				
				int row = table.convertViewRowToModelRow(table.getEditingRow());
				PackingNoteLine packingNoteLine = (PackingNoteLine) tableModel.getObjectAt(row);

				try {
					boolean existsDS = false;
					boolean existsScanRecordLinked = false;
					int hasUniqueItems = 0;
					// A line without a parent note is validated with note id -1.
					long noteID = packingNoteLine.getPackingNote() != null ? packingNoteLine.getPackingNote().getID() : -1;
					List result;
					
					if (prevLineID == packingNoteLine.getID() && prevNoteID == noteID) {
						result = prevResult;
					} else {
						result = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).validatePNL(noteID, packingNoteLine);
						prevResult = result;
						prevNoteID = noteID;
						prevLineID = packingNoteLine.getID();
					}

					// The server answer is used only when it has exactly three entries; otherwise
					// all three flags keep their defaults, false, false and 0.
					if (result != null && result.size() == 3) {
						existsDS = (boolean) result.get(0);
						existsScanRecordLinked = (boolean) result.get(1);
						hasUniqueItems = (int) result.get(2);
					}
					
					// Codes 1 and 3: if the value changes, a linked delivery scan or scan record
					// blocks it unless pool quantity changes are allowed, and a decrease is
					// blocked outside the UHF pool startup phase.
					if (hasUniqueItems == 1 || hasUniqueItems == 3) {
						if (Integer.parseInt(tableModel.getValueAt(row, 5).toString()) != enteredValue) {
							if ((existsDS || existsScanRecordLinked) && !ssAllowChangeOutScanPoolQty ) {
								msg = showErrorMessageOnlyOnce(res.getString("msgYou_cannot_change"), msg);
								return false;
							} else if(Integer.parseInt(tableModel.getValueAt(row, 5).toString()) > enteredValue && !ssUHFPoolItemsStartupPhase) {
								msg = showErrorMessageOnlyOnce(res.getString("msgYou_can_only_increase_pool_items"), msg);
								return false;
							}
						}
					} else if ((existsDS || existsScanRecordLinked) && hasUniqueItems == 2 && !ssAllowChangeOutScanQty)
					{
						if (Integer.parseInt(tableModel.getValueAt(row, 5).toString()) > enteredValue) { 
							msg = showErrorMessageOnlyOnce(res.getString("msgYou_can_only_increase"), msg);
							return false;
						}
					}
				} catch (Exception ex) {
					// A failed server check is reported, but validation goes on as if it had
					// passed.
					ExceptionHandler.handle(ex);
				}

				// Balance is ordered minus entered, only when ordered is above zero: 10 and 4 give
				// 6, 10 and 12 give -2, 0 gives 0.
				int orderValue = (int) Integer.parseInt(tableModel.getValueAt(row, 4).toString());
				if (orderValue > 0) {
					orderValue -= enteredValue;
				} else {
					orderValue = 0;
				}
				tableModel.setValueAt(Integer.valueOf(Integer.toString(orderValue)), row, 6);
				
				// Model column 5 still holds the value from before this edit, and column 13 the
				// to-be-delivered amount; an unparsable value rejects the entry.
				int validatedDeliveredQuantity = 0;
				int nToBeDelivered = 0;
				try {
					validatedDeliveredQuantity = Integer
							.parseInt(tableModel.getValueAt(row, 5).toString());
					nToBeDelivered = Integer
							.parseInt(tableModel.getValueAt(row, 13).toString());
				} catch (NumberFormatException nfe) {
					return false;
				}
				
				// Above 9999 and above column 13, with the min/max setting not 1, a No answer (1)
				// reselects the cell and restarts editing with the guard flag on, then rejects the
				// entry.
				if (ssMinMaxQtyToDeliver != 1 && !isFromDeliveredColumnValidation && validatedDeliveredQuantity != enteredValue && enteredValue > 9999 && nToBeDelivered < enteredValue) {
                	if(1 == JOptionPane.showConfirmDialog(MainFrame.getInstance(), res.getString("msgPLPCQtyGT9999"), res.getString("msgWarning"), JOptionPane.YES_NO_OPTION))
                	{
                		table.setRowSelectionInterval(row, row);
                		table.setColumnSelectionInterval(5, 5);
                		isFromDeliveredColumnValidation = true;
                		table.startEditing(5);  
                		isFromDeliveredColumnValidation = false;
                		return false;
                	}
				}
				
				// A non-zero warning level triggers a confirmation above that level; a No answer
				// puts the old value back into the editor.
				if (ssDelNoteWarningLevel != 0 && enteredValue > ssDelNoteWarningLevel && validatedDeliveredQuantity != enteredValue) {
					validateDeliveredQuantityBasedOnSSDelNoteWarningLevel(validatedDeliveredQuantity);
				}
				
				// Warn when the picked quantity exceeds the RQA number for a product.
				if (enteredValue != validatedDeliveredQuantity && hasKLHCUSTOM) {
					// Only when KLHCUSTOM is present: merchandise type 1 lines charged per wash
					// log are checked against the line's RQA number.
					if (packingNoteLine.getProduct().getTypeOfMerchandise() == 1
							&& PLPCUtils.isChargeWashesForLog(packingNoteLine.getProductListPerCustomer())) {
							validateDeliveredQuantityBasedOnRQA(packingNoteLine.getDtoRQA().getNumber(),
									enteredValue, validatedDeliveredQuantity);
					}
				}
				// Returning true also covers the case where a prompt restored the old value into
				// the editor.
				return true;
			}

		});
		
		table.setCellEditor(5, deliveredCellEditor);

		NumberCellEditor orderedAndActualDeliveryCellEditor = NumberCellEditor.createNumberCellEditor(7);
		orderedAndActualDeliveryCellEditor.setValidator(new ABSValidator() {
			@Override
			public boolean validateObject(Object obj) {

				int enteredValue = 0;
				if (obj != null) {
					enteredValue = (Integer) obj;
				}

				int row = table.convertViewRowToModelRow(table.getEditingRow());
				PackingNoteLine pnl = (PackingNoteLine) tableModel.getObjectAt(row);

				// For disposables picked from stock, ordered may not drop below delivered: 3 typed
				// against 5 delivered is rejected.
				if (PLPCUtils.isDisposableIssuedFromStock(pnl.getProduct(), ssForcePickingFromStock)) {
					if (enteredValue < Integer
							.parseInt(tableModel.getValueAt(row, 5).toString())) {
						JOptionPane.showMessageDialog(DeliveryNoteLinesTable.this.getRootPane(),
								res.getString("msgOrderDeliv"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}

				return true;
			}
		});

		// The same editor instance serves model columns 4 and 37.
		table.setCellEditor(4, orderedAndActualDeliveryCellEditor);
		
		NumberCellEditor deliveredCOGCellEditor = NumberCellEditor.createNumberCellEditor(5);
		table.setCellEditor(18, deliveredCOGCellEditor);

		table.setCellEditor(37, orderedAndActualDeliveryCellEditor);

		// One coloured renderer is shared by the delivered and to-be-delivered columns.
		TableCellRenderer deliveryColouredCellRendered = new DeliveryColouredCellRenderer((DeliveryNoteLinesTableModel) tableModel);
		table.setCellRenderer(5, deliveryColouredCellRendered);
		table.setCellRenderer(13, deliveryColouredCellRendered);

		// The counted and counted-COG columns get separate editors built with the same arguments.
		NumberCellEditor countedCellEditor = NumberCellEditor.createNumberCellEditor(6, false, null, 99999L, false);
		NumberCellEditor countedCogCellEditor = NumberCellEditor.createNumberCellEditor(6, false, null, 99999L, false);
		table.setCellEditor(38, countedCellEditor);
		table.setCellEditor(39, countedCogCellEditor);
		
		table.setDefaultRenderer(Boolean.class, new BooleanCellForDeliveryNoteLineRenderer());

	}
	
	
    private boolean showErrorMessageOnlyOnce(String message, boolean msg) {
        // Shows the dialog and returns true only when msg is false; when msg is already true it
        // shows nothing and returns false, so consecutive rejections alternate between showing and
        // suppressing.
        if (!msg) {
            JOptionPane.showMessageDialog(getRootPane(), message, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;
    }
    
	public void validateDeliveredQuantityBasedOnRQA(long circulatingInventory, int val,
			int validatedDeliveredQuantity) {
		// Only a positive RQA number is checked; a No answer to the prompt puts the previous value
		// back into the editor.
		if ((circulatingInventory > 0 && val > circulatingInventory) && showRQAExceededWarning()) {
			if (table.getEditorComponent() instanceof JABSNumberTextField) {
				((JABSNumberTextField) table.getEditorComponent()).setValue(validatedDeliveredQuantity);
			}
		}
	}

	public boolean showRQAExceededWarning() {
		// True means the user answered No, meaning the entry should be undone.
		return JOptionPane.showConfirmDialog(this, res.getString("msgRQAExceeded"), res.getString("msgWarning"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION;
	}
	
	/**
	 * Override method from TablePanel.
	 *  @see obvatia.swing.JABSTablePanel#openDialogFromExistingRow(int)
	 */
	@Override
	protected void openDialogFromExistingRow(int mode) throws Exception {
		int row = table.getSelectedRow();
		// A row with id 0 is unsaved, so the dialog is refused until the note is saved.
		if (row >= 0 && tableModel.getRowID(row) == 0) {
			JOptionPane.showMessageDialog(this, res.getString("msgYou_must_save_first_"),
					res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// On cleanroom batches, lines of origin 1 open in mode 2 and all other lines open
		// read-only in mode 3; other notes keep the requested mode.
		boolean isPNCleanroomBatch = ((PackingNote) getParentObject()).isCleanroomBatch();
		if (isPNCleanroomBatch && getSelectedPackingNoteLine().getOrigin() == 1) {
			super.openDialogFromExistingRow(2);
		} else if (isPNCleanroomBatch) {
			super.openDialogReadOnly(false, 3);
		} else {
			super.openDialogFromExistingRow(mode);
		}
	}

	/**
	 * Override method from TablePanel.
	 * @see obvatia.swing.JABSTablePanel#getButtonsToolBarSpecial()
	 */
	@Override
	protected ArrayList<JABSButton> getButtonsToolBarSpecial() {

		// The resource bundle is loaded here, so every later res lookup depends on this method
		// having run.
		res = ABSResourceBundle.getBundle("DeliveryNote_Res");
		ArrayList<JABSButton> listToolBar = new ArrayList<JABSButton>();
		
		btnZeroLines = new JABSButton(true);
		btnZeroLines.setText("F9" + " " + res.getString("btnZeroLines_Text"));
		btnZeroLines.setToolTipText(res.getString("btnZeroLines_ToolTipText"));
		btnZeroLines.setTABTraverseable(false);
		btnZeroLines.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/AddZero.gif"));
		AbstractAction zeroLinesAction = new AbstractAction("zeroLines") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Takes the current parent note into pn right before the counting lines are
				// fetched.
				pn = (PackingNote) getParentObject();
				actionAddZeroLines();
			}

		};
		// F9 fires on key release while the window has focus; the button's initial state follows
		// the workstation setting for adding lines for counting.
		btnZeroLines.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, true), "zeroLines");
		btnZeroLines.getActionMap().put(zeroLinesAction.getValue(Action.NAME), zeroLinesAction);
		btnZeroLines.addActionListener(zeroLinesAction);
		btnZeroLines.setEnabled(ABSSettings.getWorkstationSettings().isDelNoteAddForCounting());
		listToolBar.add(btnZeroLines);

		btnIssue = new JABSButton(true);
		btnIssue.setText("Ctrl-F6" + " " + res.getString("btnIssue_Text"));
		btnIssue.setToolTipText(res.getString("btnIssue_ToolTipText"));
		btnIssue.setTABTraverseable(false);
		btnIssue.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/issuesalesitems4.gif"));
		AbstractAction issueAction = new AbstractAction("issue") {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionIssue();
			}
		};
		btnIssue.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK, true), "issue");
		btnIssue.getActionMap().put(issueAction.getValue(Action.NAME), issueAction);
		btnIssue.addActionListener((e -> actionIssue()));
		listToolBar.add(btnIssue);
		
		boolean hasRouteOpttcs = ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEOPTTCS);
		// The details button exists only with the ROUTEOPTTCS module and stays disabled until a
		// selected line has details.
		if (hasRouteOpttcs) {
			btnDetails = new JABSButton(true);
			btnDetails.setText(res.getString("btnDetails"));
			btnDetails.setToolTipText(res.getString("btnDetails"));
			btnDetails.setTABTraverseable(false);
			btnDetails.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/details.gif"));
			btnDetails.addActionListener(e -> actionOpenPackingNoteLineDetailsDialog());
			btnDetails.setVisible(true);
			btnDetails.setEnabled(false);
			listToolBar.add(btnDetails);
		}
		
		boolean hasContainerContentsReport = ProxyAppServer.getInstance().hasModule(ABSModules.CONTAINERCONTENTSREPORT);
		// The print button exists only with the container contents report module; everywhere else
		// it is checked for null.
		if (hasContainerContentsReport) {
			btnPrintContainerContents = new PrintContainerContentsButton(this);
			btnPrintContainerContents.setName("btnPrintContainerContents");
			listToolBar.add(btnPrintContainerContents);
		}

		return listToolBar;
	}
	
	private void actionOpenPackingNoteLineDetailsDialog() {
		try {

			// Each open builds a new dialog for the current parent note with the panel's access
			// level; errors are only logged.
			packingNoteLineDetailsDialog = createPackingNoteLineDetailsDialog();
			packingNoteLineDetailsDialog.setParentObject(getParentObject());
			packingNoteLineDetailsDialog.setAccessLevel(getAccessLevel());
			//open current packing note details
			((PackingNoteLineDetailsDialog) packingNoteLineDetailsDialog).actionOpen();

		} catch (Exception f) {
			ExceptionHandler.handleWithLogOnly(f, "Error");
		}
	}

	/**
	 * Override method from TablePanel.
	 * @see obvatia.swing.JABSTablePanel#refreshToolbar()
	 */
	@Override
	protected void refreshToolbar() {

		super.refreshToolbar();

		// Only access level 0 enables anything; any other level disables zero lines, issue and
		// print.
		if (getAccessLevel() == 0) {
			btnZeroLines.setEnabled(ABSSettings.getWorkstationSettings().isDelNoteAddForCounting());
			PackingNoteLine pnl = getSelectedPackingNoteLine();
			// Stops early with no selection, or when scanned bundles have already disabled the
			// editing buttons.
			if (pnl == null || disableToolBarButtonsForScannedBundle(pnl)) {
				return;
			}

			if (PLPCUtils.isDisposableIssuedFromStock(pnl.getProduct(), ssForcePickingFromStock)) {
				btnIssue.setEnabled(shouldButtonIssueBeEnabled(pnl));
				// Disposables picked from stock may be deleted only while nothing is delivered;
				// other products only with no unique item service or service type 0 or 2.
				btnDelete.setEnabled(pnl.getDeliveredAmount() == 0);
			} else {
				btnDelete.setEnabled(pnl.getProduct().getUniqueItemService() == null || pnl.getProduct().getUniqueItemService().getType() == 0
						|| pnl.getProduct().getUniqueItemService().getType() == 2);
				btnIssue.setEnabled(false);
			}
			
			PackingNote packingNote = (PackingNote) getParentObject();
			// Cleanroom batches let only origin-1 lines be modified or deleted, and never add zero
			// lines.
			if (packingNote.isCleanroomBatch() && pnl.getOrigin() == 1) {
				enableButtonsForCleanroomBatch(true);
			} else if (packingNote.isCleanroomBatch()) {
				enableButtonsForCleanroomBatch(false);
			}
			// A note of origin 16 gets the config-driven disabling as well, applied after the
			// rules above.
			if(packingNote.getOrigin() == 16){
				disableToolbarButtons();
	        }

			if(btnPrintContainerContents != null) {
				btnPrintContainerContents.setEnabled(table.getRowCount() > 0);
			}

		} else {
			btnZeroLines.setEnabled(false);
			btnIssue.setEnabled(false);
			if(btnPrintContainerContents != null) {
				btnPrintContainerContents.setEnabled(false);
			}
			
		}

	}


	private boolean disableToolBarButtonsForScannedBundle(PackingNoteLine pnl) {
		
		// With pool quantity changes not allowed, any scanned bundle disables modify, delete and
		// delete-all as far as the config has them, and returns true so refreshToolbar stops.
		if (!ssAllowChangeOutScanPoolQty) {
			if (pnl.getScannedBundles() > 0) {
				if ((currentConfig & 2) != 0) {
					btnModify.setEnabled(false);
				}
				if ((currentConfig & 4) != 0) {
					btnDelete.setEnabled(false);
				}
				if ((currentConfig & 0x80) != 0) {
					btnDeleteAll.setEnabled(false);
				}
				if(btnPrintContainerContents != null) {
					btnPrintContainerContents.setEnabled(table.getRowCount() > 0);
				}
				return true;
			}
		}
		
		return false;
	}
    
    /**
     * This method enables or disables the delete and modify buttons for the Cleanroom batch
     * and disables the zero lines button
     * @param enable
     */
    private void enableButtonsForCleanroomBatch(boolean enable) {
    	btnDelete.setEnabled(enable);
		btnModify.setEnabled(enable);
		btnZeroLines.setEnabled(false);
    }

	private boolean shouldButtonIssueBeEnabled(PackingNoteLine pnl) {
		// Issuing is open while delivered is below standard plus variation (10 + 2 with 11
		// delivered qualifies) and the note status code is "10" or "20".
		return pnl.getDeliveredAmount() < pnl.getStandardAmount() + pnl.getVariationAmount()
				&& (pnl.getPackingNote().getStatus().getCode()
						.equals("10")
						|| pnl.getPackingNote().getStatus().getCode()
								.equals("20"));
	}

	public void setFromBulkFrom(boolean isFromBulkFrom) {
		this.isFromBulkFrom = isFromBulkFrom;
	}

	public boolean isFromBulkFrom() {
		return isFromBulkFrom;
	}

	public void setIsSalesOrder(boolean isSalesOrder) {
		this.isSalesOrder = isSalesOrder;
	}

	public boolean isIsSalesOrder() {
		return isSalesOrder;
	}
	
	public void sortTableForDnProductGridSorting() {
		// Setting 0 sets up fixed sort criteria on model columns 7, 0 and 22, then sorts and turns
		// user sorting off; any other value sorts and leaves user sorting on.
		if(ssDnProductGridSorting == 0)
		{
			table.updateSortCriteriasForModelColumn(7, false, true);
			table.updateSortCriteriasForModelColumn(0, true, true);
			table.updateSortCriteriasForModelColumn(22, true, true);
			
			int column = table.convertColumnIndexToView(22);
			// The ordered column is swapped to an editable editor only when that setting is on and
			// the grade column sits at view index 4 or later.
			if (ssOrderedQtyEditable && column >= 4) {
				NumberCellEditor nce = NumberCellEditor.createNumberCellEditor(5, true);
				table.setCellEditor(4, nce);
				setOrderedCellEditorFont(nce);
			}
		}
		table.sort();
		table.setSortingAllowed(ssDnProductGridSorting == 0 ? false : true);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void populate(SelectionCriteria sc) {
		// Null criteria are built from the parent note.
		if(sc == null) {
			sc = new SelectionCriteria();
			sc = updateSelectionCriteria(sc, (PackingNote) getParentObject());
		}
		
		if (sc.getConditionForField(HAS_PACKING_NOTE_LINE_DETAILS) == null) {
			sc.addCondition(HAS_PACKING_NOTE_LINE_DETAILS, 1, null, 9);
		}
		
		if ((getParentPresentationObject() instanceof JDeliveryNote)
				&& sc.getConditionForField(FROM_DELIVERY_NOTE) == null) {
			sc.addCondition(FROM_DELIVERY_NOTE, -1, null, -1);
		}
		
		if (ssDnProductGridSorting == 0 && sc.getConditionForField(IS_SORTING_FIXED) == null) {
			sc.addCondition(IS_SORTING_FIXED, -1, ssDnProductGridSorting, -1);
		}
		
		// Sorting is switched on for loading, and sortTableForDnProductGridSorting then decides
		// whether it stays on.
		table.setSortingAllowed(true);
		super.populate(sc);

		sortTableForDnProductGridSorting();
		// After sorting, the first view row decides the details button before the toolbar is
		// refreshed.
		PackingNoteLine pnl = (PackingNoteLine) getTableModel().getObjectAt(table.convertViewRowToModelRow(0));
		if (btnDetails != null && pnl != null) {
			btnDetails.setEnabled(pnl.hasPackingNoteLineDetails());
		}
		refreshToolbar();
	}
	
	public void populateNoSort(SelectionCriteria sc, boolean editable) {
		
		// Loads with the given criteria as they are, adds no conditions and applies no sorting.
		super.populate(sc);
		if (editable) {
			// When editable, ordered quantities edit on one click and the selection stays on the
			// row after an edit.
			NumberCellEditor nce = NumberCellEditor.createNumberCellEditor(5, true, null, null, true);
			table.setCellEditor(4, nce);
			setOrderedCellEditorFont(nce);
			nce.setClickCountToStart(1);
			table.setNextRowWhenStopEdit(false);
		}
	}
	
	private void setOrderedCellEditorFont(NumberCellEditor nce) {
		// Gives the ordered editor the font of the delivered editor at row 0.
		nce.getTableCellEditorComponent(table, "1", true, 0, 4).setFont(
				table.getCellEditor(0, 5).getTableCellEditorComponent(table, "1", true, 0, 5).getFont());
	}

	/**
	 * @see obvatia.swing.JABSTablePanel#getHeaderForPrint()
	 */
	@Override
	public ArrayList<ABSPrintGridHeaderRow> getHeaderForPrint() {
		ArrayList<ABSPrintGridHeaderRow> header = new ArrayList<ABSPrintGridHeaderRow>();
		PackingNote packingNote = (PackingNote) getParentObject();
		// The print header is one row: the label, the note number and the delivery date.
		header.add(new ABSPrintGridHeaderRow(res.getString("lblNoteNumber_Text1"),
				Long.valueOf(packingNote.getNoteNumber()), packingNote.getDeliveryDate()));
		return header;
	}

	/**
	 * This method is called after an item is deleted
	 * @see obvatia.swing.JABSTablePanel#actionsAfterDelete()
	 */
	@Override
	protected void actionsAfterDelete() {
		// The fixed sort is applied again after a delete and after columns are shown or hidden.
		sortTableForDnProductGridSorting();
	}

	public boolean checkOnSiteInventory(PackingNoteLine pnl, int delAmount) {
		// Sales orders skip the check; otherwise a non-null message is shown and the result is
		// false.
		if (isIsSalesOrder()) {
			return true;
		}

		String message = checkOnSiteInventoryForMultiScan(pnl, delAmount);
		if (message != null) {
			JOptionPane.showMessageDialog(getParentFrame(), message);
			return false;
		}
		return true;
	}

	public String checkOnSiteInventoryForMultiScan(PackingNoteLine pnl, int delAmount) {
		String message = null;
		if (isIsSalesOrder()) {
			return null;
		}

		// The server signals an exceeded limit by throwing an exception whose message is the
		// quantity still possible: "3" gives the two-part message with 3, "0" the plain one;
		// anything not numeric is logged and returned as an error text.
		if (ssCheckOnSiteInvLimit) {
			try {
				ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).checkOnSiteInvLimit(cust.getID(),
						pnl.getProduct().getID(), pnl.getSizeDefinition().getID(),
						pnl.getFinishingMethod().getID(), delAmount,
						ABSDateUtils.fromDateToLong(((PackingNote) getParentObject()).getDeliveryDate()));
			} catch (Exception e) {
				// parse quantity
				int qty;
				try {
					qty = Integer.parseInt(e.getMessage());
				} catch (NumberFormatException nfe) {
					ExceptionHandler.handleWithLogOnly(e, res.getString("msgError"));
					return res.getString("msgError") + ": " + e.getMessage();
				}

				if (qty > 0) {
					message = res.getString("msgExceedOnSiteInv2") + " " + qty + " "
							+ res.getString("msgPiecesPossible");
				} else {
					message = res.getString("msgExceedOnSiteInv");
				}
				return message;
			}
		}
		// Null means the limit is off, it is a sales order, or the server raised no exception.
		return null;
	}

	public String checkOnSiteInventory3ForMultiScan(PackingNoteLine pnl, int delAm) {
		String message = null;
		if (isIsSalesOrder()) {
			return null;
		}

		// Same handling as the on-site check above, against the circulating-inventory limit and
		// with its own messages.
		if (ssCheckOnSiteInvLimit3) {
			try {
				ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).checkOnSiteInvLimitCircInventory(
						cust.getID(), pnl.getProduct().getID(), pnl.getSizeDefinition().getID(),
						pnl.getFinishingMethod().getID(), delAm,
						ABSDateUtils.fromDateToLong(((PackingNote) getParentObject()).getDeliveryDate()));
			} catch (Exception e) {
				// parse quantity
				int qty;
				try {
					qty = Integer.parseInt(e.getMessage());
				} catch (NumberFormatException nfe) {
					ExceptionHandler.handleWithLogOnly(e, res.getString("msgError"));
					return res.getString("msgError") + ": " + e.getMessage();
				}

				if (qty > 0) {
					message = res.getString("msgExceedOnSiteInvCircInv2") + " " + qty + " "
							+ res.getString("msgPiecesPossible");
				} else {
					message = res.getString("msgExceedOnSiteInvCircInv");
				}
				return message;
			}
		}
		return null;
	}
	
	public boolean checkOnSiteInventory3(PackingNoteLine pnl, int delAmount) {
		if (isIsSalesOrder()) {
			return true;
		}

		String message = checkOnSiteInventory3ForMultiScan(pnl, delAmount);
		if (message != null) {
			JOptionPane.showMessageDialog(getParentFrame(), message);
			return false;
		}
		return true;
	}

	public void setManualPackingNote(boolean b) {
		manualPackingNote = b;
	}

	public boolean isManualPackingNote() {
		return manualPackingNote;
	}

	@Override
	public void actionsAfterShowColumns() {
		actionsAfterDelete();
	}
	
	@Override
	public boolean actionDestroy(boolean poolJPO) {
		// The details dialog and the print button are destroyed before the base panel.
		if (dlgDelNoteLineDetails != null) {
			dlgDelNoteLineDetails.actionDestroy();
		}
		
		if (btnPrintContainerContents != null) {
			btnPrintContainerContents.actionDestroy();
		}
		
		return super.actionDestroy(poolJPO);
	}

	/**
	 * Check if we need to mark the parent as changed
	 */
	public void displayParentSomethingChanged() {
		// Only a JDeliveryNote parent with status "10" or "20" is marked changed.
		if (getParentPresentationObject() instanceof JDeliveryNote &&
				(JDeliveryNote) getParentPresentationObject() != null &&
				("10".equals(((JDeliveryNote) getParentPresentationObject()).getCurrentStatus()) ||
				"20".equals(((JDeliveryNote) getParentPresentationObject()).getCurrentStatus()))) {
			((JDeliveryNote) getParentPresentationObject()).setSomethingChanged(true);
		}
	}
	
	private void validateDeliveredQuantityBasedOnSSDelNoteWarningLevel(int validatedDeliveredQuantity) {
		// 1 is the No answer; it restores the quantity held before the edit.
		if (1 == JOptionPane.showConfirmDialog(MainFrame.getInstance(),
				res.getString("msgDelNoteWarningLevel1") + " " + ssDelNoteWarningLevel + ", "
						+ res.getString("msgDelNoteWarningLevel2"),
				res.getString("msgWarning"), JOptionPane.YES_NO_OPTION)) {
			if (table.getEditorComponent() instanceof JABSNumberTextField) {
				((JABSNumberTextField) table.getEditorComponent()).setValue(validatedDeliveredQuantity);
			}
		}
	}

	public List<PackingNoteLine> getOriginalPNLines() {
		// Never returns null; an empty list is created and kept on first access.
		if (originalPNLines == null)
			originalPNLines = new ArrayList<>();
		return originalPNLines;
	}
	
	public void setOriginalPNLines(List<PackingNoteLine> originalPNLines) {
		this.originalPNLines = originalPNLines;
	}
	
	public void updatePackingNoteStatusInProgress() throws ServerArchipelException {
		((JDeliveryNote) getParentPresentationObject()).updatePackingNoteStatusInProgress();
	}
	
	private SelectionCriteria updateSelectionCriteria(SelectionCriteria sc, PackingNote pn) {
		// Each condition is added only when known: positive note and customer ids, a non-null
		// date; loadPLPC is always added.
		if (pn != null) {
			if (pn.getID() > 0) {
				sc.addCondition("packingnote_id", 1, pn.getID(),
						9);
			}
			if (pn.getCustomer() != null && pn.getCustomer().getID() > 0) {
				sc.addCondition("customerID", 1, pn.getCustomer().getID(),
						9);
			}
			if (pn.getDeliveryDate() != null) {
				sc.addCondition("pnDate", 1, pn.getDeliveryDate(),
						9);
			}
		}
		sc.addCondition("loadPLPC", 1, null, 9);
		return sc;
	}
	
	/**
	 * Used for Unit tests
	 * 
	 * @param res
	 * @param table
	 */
	public void setParamsForUnitTests(ABSResourceBundle res, JABSTable table) {
		// Lets tests set the bundle and grid directly instead of building them through the toolbar
		// and grid creation.
		this.res = res;
		this.table = table;
	}
}
