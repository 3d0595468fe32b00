/*
 * A table panel that lists pick lists for a parent status-control form and loads its rows from the
 * stock-room manager, using selection criteria copied from the parent's fields. Selecting exactly
 * one row enables the row actions: view, print, assign to a mobile device, cancel, confirm picking
 * and picking scan. Each of these is gated by the row's status code, type and mobile device. The
 * panel remembers the last selection's flags, stock room, area and dates so the parent can ask
 * whether a reload is needed. The dialog-opening actions first destroy the other dialogs held in
 * fields, and the applyPressed flag decides which dialog createDataEntryDialog builds.
 */
package obvatia.forms.garment;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.StockRoom;
import obvatia.forms.MainFrame;
import obvatia.forms.scan.PickingScanDialog;
import obvatia.forms.scan.PickingScanForm;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Implements ListSelectionListener so that every change in the table's row selection re-runs
 * refreshButtons.
 */
public class PickListStatusControlTable extends JABSTablePanel implements ListSelectionListener{

	/**
	 * Supplies every label and message; getButtonsToolBarSpecial loads the bundle itself as well,
	 * so it does not depend on the constructor having set this field.
	 */
	private transient ABSResourceBundle res;

	//Buttons
	JABSButton btnPrintPickList;
	/**
	 * Built only when the picking-assistant module is present and stays null otherwise, so each
	 * use of it is guarded by hasPickingAssistant.
	 */
	JABSButton btnAssignToPDA;
	JABSButton btnConfirm;
	JABSButton btnScan;
	JABSButton btnCancel;
	
	//Assign Optimized Picking list to PDA Dialog
	private AssignOptimizedPickListToPDADlg assignToPDADlg;
	
	//Poslednata selekcija
	boolean bStatusNew, bPickingInProgress, bPickingCompleted, bIssueInProgress, bIssueCompleted, bCancelled, bManual, bRouteBased,	bOptimized, rbAll;
	/**
	 * Together with the flags above, these form the remembered selection that isSelectionChanged
	 * compares against; area is null when the parent's area combo is missing or unfilled.
	 */
	StockRoom sr;
	String area;
	Date dateFrom, dateTo;
	
	/**
	 * Read by createDataEntryDialog to build a ConfirmPickingDialog instead of a PickListDialog;
	 * the confirm button sets it only around its openDialogFromExistingRow call.
	 */
	private boolean applyPressed = false;
	
	/**
	 * Read from the server both here and again in getButtonsToolBarSpecial; it controls whether
	 * the assign-to-device button exists and is refreshed.
	 */
	private boolean hasPickingAssistant;
	
	/**
	 * Held so that later actions and actionDestroy can destroy and dispose it, which also releases
	 * its COM ports through its own teardown.
	 */
	private ConfirmPickingDialog confirmDialog;
	
	protected AbstractAction actionScanPicking = null;
	
	/**
	 * The current scan dialog, replaced on each scan action and disposed by the other
	 * dialog-opening actions.
	 */
	protected PickingScanDialog pickingScanDlg;
	
    /**
     * Integer setting; the scan button can only be enabled when it equals 0.
     */
    private int confirmPickNoScan;
	

	

	/**
	 * Relabels the inherited modify button as a view button and switches the table to
	 * multiple-interval selection; the row actions still need exactly one selected row.
	 */
	public PickListStatusControlTable(JABSPresentationObject parentDataEntryForm) {

		super(parentDataEntryForm.getDialogInfo(),false,98,false,true,false,true);
		setParentPresentationObject(parentDataEntryForm);
		res = ABSResourceBundle.getBundle("PickListStatusControl_Res");
		setTitle(res.getString("txtPickLists"));
		
		hasPickingAssistant = ProxyAppServer.getInstance().hasModule(ABSModules.PICKINGASSISTANT);
		
		confirmPickNoScan = ProxyAppServer.getInstance().getIntegerSettingValue("CONFIRMPICKNOSCAN");

		//kopceto za modify e samo kopce view
		this.btnModify.setText(res.getString("btnView_Text"));
        this.btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/details.gif"));
        this.btnModify.setABSText();
        
        //dopolnitelni akcii na tabelata
        this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Registering this panel ties refreshButtons to the selection, so selecting two rows
        // immediately disables every row action.
        this.table.getSelectionModel().addListSelectionListener(this);
	}

	@Override
	public void actionsAfterShowColumns() {
		// The cast picks the populate(SelectionCriteria) overload, which delegates with
		// loadParentSelections true, so the first load takes its criteria from the parent form.
		populate((SelectionCriteria) null);
	}

	/**
	 * When loadParentSelections is true, the caller's criteria are replaced by a copy of the
	 * parent's conditions. If the parent is not a JPickListStatusControl, parentSc stays null and
	 * the table is cleared instead of queried. The parent must be a JABSPresentationObject,
	 * because it is cast before the null check to reset its changed flag.
	 */
	public void populate(SelectionCriteria sc, boolean loadParentSelections) {

		// Refreshing first makes the buttons match the current selection before the reload starts.
		refreshToolbar();

		if(loadParentSelections){

			//kriteriumite se zemaat od poljata na parentot
			SelectionCriteria parentSc = null;
			if(getParentPresentationObject() != null){
				if(getParentPresentationObject() instanceof JPickListStatusControl){

					parentSc = ((JPickListStatusControl) getParentPresentationObject()).getSelectionCriteriaFromFields();
				}
			}

			((JABSPresentationObject) getParentPresentationObject()).setSomethingChanged(false);

			// Without parent criteria nothing is queried; the table is emptied and the method
			// returns before recording any selection.
			if(parentSc == null){
				clearTable();
				return;
			}

			// Non-null conditions are copied into a fresh SelectionCriteria; when the parent has
			// no conditions, the criteria passed in are used unchanged.
			if(parentSc.getConditions() != null && !parentSc.getConditions().isEmpty()){
				//prepisuvanje na conditions od parent selection Criteria
				sc = new SelectionCriteria();
				SelectionCriteria.ConditionObject co = null;
				for(Iterator it = parentSc.getConditions().iterator(); it.hasNext();){
					co = (SelectionCriteria.ConditionObject) it.next();
					if(co != null){
						sc.addCondition(co);
					}
				}
			}
		}
		//postavi ja selekcijata
		setSelectionValues(sc);

		// The selection is recorded before the base populate, so the remembered flags match the
		// criteria being loaded.
		super.populate(sc);
	}

	/**
	 * Disposes any open confirm and scan dialogs, then chooses the dialog type. For example, the
	 * confirm button sets applyPressed, so this builds a ConfirmPickingDialog and opens its COM
	 * ports before returning it; otherwise a plain view dialog is built.
	 */
	@Override
	protected DataEntryFormIC createDataEntryDialog () throws Exception {

        if(confirmDialog != null){
        	confirmDialog.actionDestroy();
           	confirmDialog.dispose();
           	confirmDialog = null;
        }
        
        if(pickingScanDlg != null){
        	pickingScanDlg.actionDestroy();
        	pickingScanDlg.dispose();
        	pickingScanDlg = null;
        }
		
		if(!applyPressed){
			return new PickListDialog(getDialogInfo(), getAccessLevel(), tableModel);
		}else{
			confirmDialog = new ConfirmPickingDialog(getDialogInfo(), getAccessLevel(), tableModel);
			// The ports are opened here, right after construction, so scanning devices are ready
			// when the confirm dialog appears.
			confirmDialog.openCOMPorts();
			return confirmDialog;
		}
	}

	/**
	 * Every criteria-based populate goes through the parent's fields.
	 */
	@Override
	public void populate (SelectionCriteria sc) {
		populate(sc, true);
	}

	/**
	 * Overridden with an empty body, so deleting a record from this table does nothing.
	 */
	@Override
	public void deleteRecord(long id) throws Exception {
	}

	/**
	 * The row actions apply only when exactly one row is selected. Cancel, confirm and scan need
	 * status code "10" or "20", and assign also needs pick-list type 2. Confirm and scan
	 * additionally need no mobile device on the row, and scan needs confirmPickNoScan equal to 0.
	 * For example, a type-2 row with status "20" that has a device leaves assign and cancel
	 * enabled but confirm and scan disabled. Zero or several selected rows disable all of them.
	 */
	public void refreshButtons(){

		int[] selectedRows = table.getSelectedRows();

		if(selectedRows.length == 1){

			// The view row is converted to a model row, so a sorted table still yields the pick
			// list the user actually selected.
			PickList pickList = (PickList)tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[0]));

			btnModify.setEnabled(true);
			btnPrintPickList.setEnabled(true);
			if (hasPickingAssistant) {
				btnAssignToPDA.setEnabled(canEnable()
						&& pickList.getPickListType() == 2
						&& (pickList.getStatus().getCode().equals("10")
								|| pickList.getStatus().getCode()
										.equals("20")));
			}
			btnCancel.setEnabled(canEnable() && (pickList.getStatus().getCode().equals("10")
					|| pickList.getStatus().getCode().equals("20")));
			btnConfirm.setEnabled(canEnable()
					&& (pickList.getStatus().getCode().equals("10")
							|| pickList.getStatus().getCode().equals("20"))
					&& pickList.getMobileDevice() == null);
			btnScan.setEnabled(canEnable() && confirmPickNoScan == 0
					&& (pickList.getStatus().getCode().equals("10")
							|| pickList.getStatus().getCode().equals("20"))
					&& pickList.getMobileDevice() == null);
			btnPrint.setEnabled(true);

		}else{
        	btnModify.setEnabled(false);
        	btnPrintPickList.setEnabled(false);
			if (hasPickingAssistant) {
				btnAssignToPDA.setEnabled(false);
			}
			btnCancel.setEnabled(false);
			btnConfirm.setEnabled(false);
			btnScan.setEnabled(false);
			btnPrint.setEnabled(false);
		}
	}

    /**
     * Reapplies the row rules after the base refresh, which would otherwise leave the extra
     * buttons in whatever state it sets.
     */
    @Override
    protected void refreshToolbar() {
    	super.refreshToolbar();
    	refreshButtons();
    }

	@Override
	public void valueChanged(ListSelectionEvent e){
		refreshButtons();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		if(sc == null){
			sc = new SelectionCriteria();
		}
		setSelectionValues(sc);
		return (Collection) ProxyAppServer.getInstance().getStockRoomMgr(getDialogInfo()).genericDynamicGetAll(sc, PickList.class);
	}

	/**
	 * Reloads through the no-argument populate only when the parent validates and the selection
	 * differs from the remembered one. An invalid parent clears the table and disables the
	 * load-more and load-all buttons. A valid but unchanged selection does nothing. Both reloading
	 * branches then re-record the selection from the parent's fields.
	 */
	public void populate(boolean statusNew, boolean statusPickingInProgress, boolean statusPickingCompleted, boolean statusIssueInProgress,
			boolean statusIssueCompleted, boolean statusCancelled, boolean statusManual, boolean statusRouteBased,
			boolean statusOptimized, StockRoom newStockroom, String newArea, Date newDateFrom, Date newDateTo, boolean rbAll) {

		if(((JPickListStatusControl) getParentPresentationObject()).validateObject() && isSelectionChanged(statusNew, statusPickingInProgress,
				statusPickingCompleted, statusIssueInProgress, statusIssueCompleted, statusCancelled, statusManual, statusRouteBased,
				statusOptimized, newStockroom, newArea, newDateFrom, newDateTo, rbAll)){
              	populate();
              	setSelectionValues(((JPickListStatusControl) getParentPresentationObject()).getSelectionCriteriaFromFields());
		}else if(!((JPickListStatusControl) getParentPresentationObject()).validateObject()){
			clearTable();
			// There are no rows to page through after clearing, so the paging buttons are turned
			// off.
			btnLoadMore.setEnabled(false);
			btnLoadAll.setEnabled(false);
			setSelectionValues(((JPickListStatusControl) getParentPresentationObject()).getSelectionCriteriaFromFields());
		}
	}

	@Override
	protected IABSTableModel initTableModel(){
		return new PickListStatusControlTableModel();
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 90));
		tcm.addColumn(new TableColumn(1, 90));
		tcm.addColumn(new TableColumn(2, 90));
		tcm.addColumn(new TableColumn(3, 90));
		tcm.addColumn(new TableColumn(4, 90));
		tcm.addColumn(new TableColumn(5, 90));
		tcm.addColumn(new TableColumn(6, 90));
		tcm.addColumn(new TableColumn(7, 90));
		tcm.addColumn(new TableColumn(8, 90));
		tcm.addColumn(new TableColumn(9, 90));
		tcm.addColumn(new TableColumn(10, 90));
		tcm.addColumn(new TableColumn(11, 100));
		return tcm;
	}

    @Override
    protected ArrayList getButtonsToolBarSpecial() {

    	res	= ABSResourceBundle.getBundle("PickListStatusControl_Res");
    	ArrayList listToolBar = new ArrayList();
    	
    	hasPickingAssistant = ProxyAppServer.getInstance().hasModule(ABSModules.PICKINGASSISTANT);
    	
    	btnPrintPickList = new JABSButton(true);
    	btnPrintPickList.setText(res.getString("btnPrintPickList_Text"));
		btnPrintPickList.setTABTraverseable(false);
		btnPrintPickList.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/printinvoice.gif"));
		btnPrintPickList.setToolTipText(res.getString("btnPrintPickList_Text"));
		btnPrintPickList.addActionListener(e -> actionPrint());
		
		if (hasPickingAssistant) {
			btnAssignToPDA = new JABSButton(true);
			btnAssignToPDA.setText(res.getString("btnAssignToPDA"));
			btnAssignToPDA.setTABTraverseable(false);
			btnAssignToPDA.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/mobiledevice4.gif"));
			btnAssignToPDA.setToolTipText(res.getString("btnAssignToPDA"));
			btnAssignToPDA.addActionListener(e -> assignToPDA());
		}
		
		//Dodavanje kopce Anuliraj
		btnCancel = new JABSButton(true);
		btnCancel.setText(res.getString("btnCancel_Text"));
		btnCancel.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
		btnCancel.setABSText();
		btnCancel.addActionListener(e -> actionCancel());

		//Dodavanje kopce Odobri
		btnConfirm = new JABSButton(true);
		btnConfirm.setText(res.getString("btnConfirm"));
		btnConfirm.setTABTraverseable(false);
		btnConfirm.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Complete.gif"));
		btnConfirm.setToolTipText(res.getString("btnConfirm"));
		// Destroys the existing data-entry dialog so the next open builds a new one through
		// createDataEntryDialog while applyPressed is true; the wait cursor is restored in the
		// finally block.
		btnConfirm.addActionListener(e -> {

			applyPressed = true;
			if (dataEntryDialog != null) {
				dataEntryDialog.actionDestroy();
				dataEntryDialog = null;
			}
			try {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int mode = getAccessLevel() == 0 ? 2 : 3;
				openDialogFromExistingRow(mode);
			} catch (Exception ex) {
				ExceptionHandler.handleWithDialog(ex, ex.toString(), getParentFrame());
			} finally {
				setCursor(Cursor.getDefaultCursor());
			}
			// Cleared after the try, so the flag is reset even when opening fails, because the
			// exception is caught above.
			applyPressed = false;
		});

		// Drops the cached data-entry dialog, so viewing after a confirm rebuilds a PickListDialog
		// rather than reusing the confirm dialog.
		btnModify.addActionListener(e -> {
			if(dataEntryDialog != null){
				dataEntryDialog.actionDestroy();
				dataEntryDialog = null;
			}
		});
		
		btnScan = new JABSButton(true);
		btnScan.setText(res.getString("btnScan"));
		btnScan.setTABTraverseable(false);
		btnScan.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/outscan.gif"));
		btnScan.setToolTipText(res.getString("btnScan"));
		btnScan.addActionListener(e -> actionPickingScan());

		listToolBar.add(btnPrintPickList);
		if (hasPickingAssistant) {
			listToolBar.add(btnAssignToPDA);
		}
		listToolBar.add(btnCancel);
		listToolBar.add(btnConfirm);
		listToolBar.add(btnScan);
		return listToolBar;
    }
    	
	/**
	 * Disposes the other dialogs, creates the assign dialog once and reuses it, and fills it with
	 * the first selected row's ID; the button is enabled only when exactly one row is selected.
	 */
	public void assignToPDA(){
		
        if(confirmDialog != null){
        	confirmDialog.actionDestroy();
           	confirmDialog.dispose();
           	confirmDialog = null;
        }
		
		if(dataEntryDialog != null){
			dataEntryDialog.actionDestroy();
			dataEntryDialog = null;
		}
        if(pickingScanDlg != null){
        	pickingScanDlg.actionDestroy();
        	pickingScanDlg.dispose();
        	pickingScanDlg = null;
        }
		
		if(assignToPDADlg == null){
			assignToPDADlg = new AssignOptimizedPickListToPDADlg(getParentFrame(), res.getString("titleAssignToPDA"), true, this);
		}
		int[] selectedRows = table.getSelectedRows();
		PickList pickList = (PickList)tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[0]));
		assignToPDADlg.fillValues(pickList.getID());
		assignToPDADlg.setVisible(true);
	}
	
	/**
	 * Refuses any row whose mobile device has an ID above 0 and names the device code in the
	 * error. A row with status "10" gets a cancel confirmation; any other status, which the button
	 * limits to "20", gets a complete confirmation. Either way the same server update runs.
	 */
	public void actionCancel(){
		int[] selectedRows = table.getSelectedRows();
		PickList pickList = (PickList)tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[0]));
				
		if(pickList.getMobileDevice() != null && pickList.getMobileDevice().getID() > 0){
			String message = res.getString("msgPickListBeingProcessed") +" " + pickList.getMobileDevice().getCode() + 
					". " + res.getString("msgCancellationNotAllowed");
    		JOptionPane.showMessageDialog( this, message, res.getString("msgError"),JOptionPane.ERROR_MESSAGE);
			return;
		}

		//potvrda
		if(pickList.getStatus().getCode().equals("10")){
    		int iRet = JOptionPane.showConfirmDialog( this, res.getString("msgAre_you_sure_you_want_to_Cancel_this_picklist"), res.getString("msgConfirmation"), JOptionPane.YES_NO_OPTION);
    	   	if (iRet != JOptionPane.YES_OPTION) {
    	   		return;
    	   	}
		}
		else{
    		int iRet = JOptionPane.showConfirmDialog( this, res.getString("msgAre_you_sure_you_want_to_Complete_this_picklist"), res.getString("msgConfirmation"), JOptionPane.YES_NO_OPTION);
    	   	if (iRet != JOptionPane.YES_OPTION) {
    	   		return;
    	   	}
		}
		
		try{
			ProxyAppServer.getInstance().getStockRoomMgr(getDialogInfo()).updatePickListAfterCancel(pickList.getID());
		}catch(Exception e){
			ExceptionHandler.handle(e);
		}
		// Runs even when the server update failed, because that exception is handled above.
		populate();
	}

	@Override
	public void actionPrint(){
		
		final String UNIQUE_STOCKROOM_PICKLIST	= "UniqueStockroomItemPickList.rpt";
		final String OPTIMIZED_PICKLIST = "OptimizedPickList.rpt";
		final String UNIQUE_TRUCK_LOAD_LIST = "UniqueTruckLoadList.rpt";

		try{
			int[] selectedRows = table.getSelectedRows();
			PickList pickList = (PickList)tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[0]));
			Language language = null;
			// Uses the current language when it translates descriptions and the plant's language
			// otherwise; the language is then reloaded from the server by ID.
			if(ABSSettings.getCurrentLanguage().isTranslateDescription()){
				language = ABSSettings.getCurrentLanguage();
			}else{
				language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
			}
			language = (Language) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericLoad(language.getID(), Language.class);
			List<ReportParam> parameters = new ArrayList<>();
			// Type 1 passes the work-order number fetched from the server; every other type passes
			// the pick list's own ID.
			ReportParam rp = new ReportParam(pickList.getPickListType() == 1 ? ProxyAppServer.getInstance().getStockRoomMgr(getDialogInfo()).getWONumberForPL(pickList.getID()) : pickList.getID());
			parameters.add(rp);
			long reportRunID = ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).createReportParams(parameters);
			ReportEngineNew ren = null;
			if(pickList.getPickListType() == 1){
				//Uniq Pick List
				String paramShowArea = "False";
				ren = new ReportEngineNew(UNIQUE_STOCKROOM_PICKLIST);
				ren.setParameter("{?PARAM_PRINTWORKORDERPICKLIST}", String.valueOf(true));
				// Shows the area only when the USESTOCKROOMLOCATIONAREA setting equals 1.
				paramShowArea = ProxyAppServer.getInstance().getIntegerSettingValue("USESTOCKROOMLOCATIONAREA") == 1 ? "True" : "False";
	        	ren.setParameter("{?PARAM_SHOW_AREA}", paramShowArea);
			}else if(pickList.getPickListType() == 2){
				//optimized Pick List
				ren = new ReportEngineNew(OPTIMIZED_PICKLIST);
				ren.setParameter("{?PARAM_PRINTWORKORDERPICKLIST}", String.valueOf(true));
			}else if(pickList.getPickListType() == 4){
				//Truck Load List
				ren = new ReportEngineNew(UNIQUE_TRUCK_LOAD_LIST);
	        	String paramShowArea = ProxyAppServer.getInstance().getIntegerSettingValue("USESTOCKROOMLOCATIONAREA") == 1 ? "True" : "False";
	        	ren.setParameter("{?PARAM_SHOW_AREA}", paramShowArea);
			}

			// ren stays null for types other than 1, 2 and 4, but the report parameters above have
			// already been created.
			if(ren != null){
				ren.setParameter("{?PARAM_LANGUAGECODE}", language.getCode());
				ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));
				ren.setParameter("{?PARAM_PLANT}", ABSSettings.getCurrentBusinessUnit().getPlant().getName());
				PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), 0, "PickListStatusControl", true, 0, ABSSettings.getWorkstationSettings());
			}
		}catch(Exception e){
			ExceptionHandler.handle(e);
		}
	}
	
	/**
	 * Overwrites the remembered selection directly; rbAll is not among the arguments, so it keeps
	 * its previous value.
	 */
	public void setPreviousSelection(boolean statusNew, boolean statusPickingInProgress, boolean statusPickingCompleted, boolean statusIssueInProgress,
			boolean statusIssueCompleted, boolean statusCancelled, boolean statusManual, boolean statusRouteBased,
			boolean statusOptimized, StockRoom newStockroom, String newArea, Date newDateFrom, Date newDateTo) {
		bStatusNew = statusNew;
		bPickingInProgress = statusPickingInProgress;
		bPickingCompleted = statusPickingCompleted;
		bIssueInProgress = statusIssueInProgress;
		bIssueCompleted = statusIssueCompleted;
		bCancelled = statusCancelled;
		bManual = statusManual;
		bRouteBased = statusRouteBased;
		bOptimized = statusOptimized;
		sr = newStockroom;
		area = newArea;
		dateFrom = newDateFrom;
		dateTo = newDateTo;
	}

	/**
	 * An area appearing or disappearing counts as a change at once. Date differences are ignored
	 * when rbAll is true; otherwise dateFrom and dateTo must be non-null. For example, area "A"
	 * against "B" fails the equals check and returns true. The rbAll argument shadows the field,
	 * hence this.rbAll.
	 */
	public boolean isSelectionChanged(boolean statusNew, boolean statusPickingInProgress, boolean statusPickingCompleted, boolean statusIssueInProgress, 
			boolean statusIssueCompleted, boolean statusCancelled, boolean statusManual, boolean statusRouteBased, 
			boolean statusOptimized, StockRoom newStockroom, String newArea, Date newDateFrom, Date newDateTo, boolean rbAll) {
		
		if(area == null && newArea != null || area != null && newArea == null){
			return true;
		}
		
		if(!rbAll){
			if(!dateFrom.equals(newDateFrom) || !dateTo.equals(newDateTo)){
				return true;
			}
		}
		
		return bStatusNew != statusNew
			|| bPickingInProgress != statusPickingInProgress
			|| bPickingCompleted != statusPickingCompleted
			|| bIssueInProgress != statusIssueInProgress
			|| bIssueCompleted != statusIssueCompleted
			|| bCancelled != statusCancelled
			|| bManual != statusManual
			|| bRouteBased != statusRouteBased
			|| bOptimized != statusOptimized
			|| !sr.equals(newStockroom)
			|| (area != null && !area.equals(newArea))
			|| this.rbAll != rbAll;
	}
	
	/**
	 * Each status and type flag comes from the condition with that field name and is false when
	 * absent; a present value must be a Boolean. Dates, area, stock room and rbAll are read from
	 * the parent's fields rather than from sc, so the parent must be a JPickListStatusControl.
	 */
	public void setSelectionValues(SelectionCriteria sc) {
		SelectionCriteria.ConditionObject co = sc.getConditionForField("statusProposal");
		
		bStatusNew = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("statusPickingInProgress");
		bPickingInProgress = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("statusPickingCompleted");
		bPickingCompleted = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("statusIssueInProgress");
		bIssueInProgress = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("statusIssueCompleted");
		bIssueCompleted = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("statusCancelled");
		bCancelled = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("typeManual");
		bManual = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("typeRouteBased");
		bRouteBased = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		co = sc.getConditionForField("typeOptimized");
		bOptimized = co != null ? ((Boolean)co.getValue()).booleanValue() : false;
		
		dateFrom = ((JPickListStatusControl)getParentPresentationObject()).txtDateFrom.getSQLDate();
		dateTo = ((JPickListStatusControl)getParentPresentationObject()).txtDateTo.getSQLDate();
		if(((JPickListStatusControl)getParentPresentationObject()).cmbArea != null && ((JPickListStatusControl)getParentPresentationObject()).cmbArea.isFilled()){
			area = (String) ((JPickListStatusControl)getParentPresentationObject()).cmbArea.getSelectedItem();
		}
		else{
			area = null;
		}
		
		StockRoom currentStockroom = (StockRoom) ((JPickListStatusControl)getParentPresentationObject()).cmbStockroom.getSelectedItem();
		sr = currentStockroom;
		
		// rbAll is true only when the parent's radio group value is 1.
		rbAll = ((JPickListStatusControl)getParentPresentationObject()).rbAll.getSelectedValue() == 1;
	}
	
	/**
	 * Destroys the confirm and data-entry dialogs and hides and disposes a visible scan dialog
	 * before making a new one. When the scanning setup is not configured it shows an error and
	 * opens nothing. Otherwise it opens a scan dialog for the first selected pick list, centered
	 * on the parent frame.
	 */
	private void actionPickingScan() {
		try{
            if(confirmDialog != null){
            	confirmDialog.actionDestroy();
               	confirmDialog.dispose();
               	confirmDialog = null;
            }
            if(dataEntryDialog != null){
            	dataEntryDialog.actionDestroy();
            	dataEntryDialog = null;
            }
            if(pickingScanDlg != null && pickingScanDlg.isVisible()){
            	pickingScanDlg.setVisible(false);
            	pickingScanDlg.dispose();
            }
            if(!PickingScanForm.isSystemConfigured(getDialogInfo())) {
       			String msg = res.getString("msgNoValidReasonCode") + "\n" + res.getString("msgContactSysAdm");
               	JOptionPane.showMessageDialog(this, msg, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);		
            }
            else {
				int[] selectedRows = table.getSelectedRows();
				PickList pickList = (PickList)tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[0]));
				pickingScanDlg = new PickingScanDialog(getDialogInfo(), MainFrame.getInstance(), pickList, getAccessLevel());
	        	pickingScanDlg.setLocationRelativeTo(getParentFrame());
	        	pickingScanDlg.setVisible(true);
            }
			
		}
		catch(Exception ex){
			ExceptionHandler.handleWithDialog(ex, "Error");
		}
	}

	@Override
	public boolean actionDestroy(boolean poolJPO){	
		
		if(assignToPDADlg != null) {
			assignToPDADlg.dispose();
			assignToPDADlg = null;
		}
		
		if(confirmDialog != null){
			confirmDialog.actionDestroy();
		   	confirmDialog.dispose();
		   	confirmDialog = null;
		}
		
        if(pickingScanDlg != null){
        	pickingScanDlg.actionDestroy();
        	pickingScanDlg.dispose();
        	pickingScanDlg = null;
        }
		
		return super.actionDestroy(poolJPO);
	}


	
	/**
	 * View dialog for one pick list, sized to 1000 by 600 and centered only when the screen is
	 * wider than 800 pixels.
	 */
	private class PickListDialog extends JDataEntryDialog{

		PickListDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel myModel) throws Exception {
			super(dialogInfo, accessLevel, myModel);
			setTitle(PickListStatusControlTable.this.res.getString("titlePickList"));
			setTitleForm(PickListStatusControlTable.this.res.getString("titlePickList"));
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			double screenWidth = screenSize.getWidth();
			if(screenWidth > 800.00){
				setSize(1000, 600);
				setLocationRelativeTo(null);
			}
		}

		@Override
		protected JABSPresentationObject createPresentationObject(){
			JPickList dlg = new JPickList(getDialogInfo(), true);
			return dlg;
		}
	}
	
	
	/**
	 * Confirm-picking dialog that owns the COM-port handling of its JConfirmPicking panel; the
	 * ports are opened by createDataEntryDialog and closed in actionsBeforeClosing.
	 */
	private class ConfirmPickingDialog extends JDataEntryDialog{
		

		ConfirmPickingDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel myModel) throws Exception {
			super(dialogInfo, accessLevel, myModel);
			setTitle(PickListStatusControlTable.this.res.getString("titleConfirmPickedItemsFromStock"));
			setTitleForm(PickListStatusControlTable.this.res.getString("titleConfirmPickedItemsFromStock"));
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			double screenWidth = screenSize.getWidth();
			if(screenWidth > 800.00){
				setSize(1020, 600);
				setLocationRelativeTo(null);
			}
		}
		
		/**
		 * Only sets the current object from the model row and skips the base update;
		 * callSuperUpdatePresentationObject still gives access to the base behaviour.
		 */
		@Override
		protected void updatePresentationObject(int modelIndex) throws Exception {	
			absPresentationObject.setCurrentObject((PersistentObject)tableModel.getObjectAt(modelIndex));
		}
		
		protected void callSuperUpdatePresentationObject(int modelIndex) throws Exception{
			super.updatePresentationObject(modelIndex);
		}
		
		@Override
	    public void refreshToolbar(int accessLevel) {
			if (toolBar == null) {
				return;
	        }
			btnSave.setVisible(false);
			btnCancel.setVisible(false);
			btnExit.setVisible(true);
			btnNext.setVisible(false);
			btnLast.setVisible(false);
			btnPrevious.setVisible(false);	
			btnFirst.setVisible(false);
			toolBar.repaint();
		}


		@Override
		protected JABSPresentationObject createPresentationObject(){
			// The panel is linked to this dialog as its parent and to the outer table as its data
			// table, and is marked as a subdialog.
			JConfirmPicking dlg = new JConfirmPicking(getDialogInfo());
			dlg.setParentPresentationObject(this);
			dlg.setParentDataTable(PickListStatusControlTable.this);
			dlg.isSubdialog = true;
			return dlg;
		}
		
		public void closeCOMPorts(){
			// Does nothing unless both the presentation object and its ID-code panel exist.
			if(absPresentationObject != null && ((JConfirmPicking) absPresentationObject).panelAssignIDCode != null){
				((JConfirmPicking) absPresentationObject).panelAssignIDCode.closeCOMPorts();
			}
		}
		
		public void openCOMPorts(){
			if(absPresentationObject != null && ((JConfirmPicking) absPresentationObject).panelAssignIDCode != null){
				// When the scan-or-generate choice is 2, no ports are opened; the ID field is only
				// told not to restart reading after a scan.
				if(((JConfirmPicking) absPresentationObject).panelAssignIDCode.getRbScanOrGenerate().getSelectedValue() == 2){
					((JConfirmPicking) absPresentationObject).panelAssignIDCode.getTxtIDCode().setRestartReadingAfterScanCompleted(false);
				}else{
					((JConfirmPicking) absPresentationObject).panelAssignIDCode.openCOMPorts();
					//panelot so COM uredi se prikazuva desno vo naslovot
					if(titleLabel != null && ((JConfirmPicking) absPresentationObject).getCOMDevicesPanel() != null){
						// Removing before adding keeps a single copy of the COM devices panel at
						// the east side of the title.
						titleLabel.remove(((JConfirmPicking) absPresentationObject).getCOMDevicesPanel());
						titleLabel.add(((JConfirmPicking) absPresentationObject).getCOMDevicesPanel(), BorderLayout.EAST);
					}
				}
			}
		}
		
		/**
		 * Closes the COM ports and always allows the dialog to close.
		 */
		public boolean actionsBeforeClosing(){
			closeCOMPorts();
			return true;
		}
	}
}
