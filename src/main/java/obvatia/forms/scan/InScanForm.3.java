package obvatia.forms.scan;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.ors.CleanroomBatchContent;
import obvatia.bl.product.TreatmentType;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.bl.scan.tubsorting.SortTubResponseDTO;
import obvatia.bl.scan.tubsorting.SortingRule;
import obvatia.bl.scan.tubsorting.UniqueItemTubSortingInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.AddSortTubForm;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.forms.scan.tubsorting.SelectAvailableTubForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.SwingUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener,
        ISelectSortTubListener {

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");

    private JABSDistributionPointSearchField srfDistributionPoint;
    private boolean scanByRoute = false;
    private boolean confirmRouteChange = false;
    private boolean confirmCustChange = false;
    private boolean confirmAddCustBatch = false;
    private boolean confirmDeptChange = false;
    private int defConfirmDeptChangeScan = 1;
    private int systemSettingINSCANMAXBATCHQUANTITY;
    private int systemSettingDEFINEBATCHTREATMENT;
    
    double settingInscanMaxBatchWeight;
    
    private CleanroomBatch cleanroomBatch;
    private int checkCustomerDelSchemeInscan;
    private ChangeInscanRouteForm routeInscanDialog;
    private JPanel scanPanel;
    private Date m_Date;
    private boolean isLST;

    private int ssScanInternalBU;
    private boolean hasGarmentBatchSort;
    private int batchMode;
    private boolean customerIsValidated;
    private transient ConfirmFlexibleStorageDlgHandler fslConfirmDlgHandler;
    private SortTub currentSelectedSortTub;
	
	@Override
    protected boolean validateUniqueItem(UniqueItemScanInfo newUniqueItemScanInfo) throws Exception {
        if (newUniqueItemScanInfo == null)
            return false;

        if(LastTreatmentBatchContainer.getInstance().hasBatch() && systemSettingINSCANMAXBATCHQUANTITY > 0){
            int currentBatchQuantity = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).countCleanroomBatchContentsForBatch(LastTreatmentBatchContainer.getInstance().getBatch());
            if(currentBatchQuantity >= systemSettingINSCANMAXBATCHQUANTITY){
                String message = res.getString("msgMaxBatchQuantityHasBeenReached");
                throw new ScanException(message);
            }
        }
        
        //check if this item isn't already in some batch
        if (LastTreatmentBatchContainer.getInstance().hasBatch()) {
            List<CleanroomBatch> batchesForID = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).findCleanroomBatchForUIAndStatus(0, newUniqueItemScanInfo.getPrimaryID());
            if (batchesForID != null && !batchesForID.isEmpty()) {
                String message = res.getString("msgAlreadyScannedInACleanroomBatch") + " " + batchesForID.get(0).getCleanRoomBatchNumber();
                throw new ScanException(message);
            }
        }

        if (hasInternalCalcAndOverallUnique()) {
            //Check if item is produced in different CurBU, or if it already exist in different InternalBU
            if (newUniqueItemScanInfo.getPoolItemValue() == 1
                    && newUniqueItemScanInfo.getRelatedCustomerID() < 0// means item is not hired to any customer
                    && newUniqueItemScanInfo.getBusinessUnitID() != ABSSettings.getCurrentBusinessUnit().getID()) {
                String message = res.getString("msgProcessInBU") + " " + newUniqueItemScanInfo.getProcessingBUCode() + " " + newUniqueItemScanInfo.getProcessingBUDescription();
                SwingUtils.showErrorDialogWithNoDefaultSelection(getDialogInfo(), parentFrame, message, res.getString("msgError"));
                throw new ScanException(message);
            } else if (newUniqueItemScanInfo.getInternalBUID() > 0 && ABSSettings.getCurrentBusinessUnit().getID() != newUniqueItemScanInfo.getInternalBUID()) {
                if (newUniqueItemScanInfo.getPoolItemValue() == 3) {
                    if (newUniqueItemScanInfo.getBusinessUnitID() != ABSSettings.getCurrentBusinessUnit().getID()) {
                        String message = res.getString("msgProcessInBU") + " " + newUniqueItemScanInfo.getInternalBUCode() + " " + newUniqueItemScanInfo.getInternalBUDescription()
                                + res.getString("msgOR") + " " + newUniqueItemScanInfo.getProcessingBUCode() + " " + newUniqueItemScanInfo.getProcessingBUDescription();
                        SwingUtils.showErrorDialogWithNoDefaultSelection(getDialogInfo(), parentFrame, message, res.getString("msgError"));
                        throw new ScanException(message);
                    }
                } else if (!newUniqueItemScanInfo.isAllowMultipleInternalBU()) {
                    validateForSsScanInternalBU(newUniqueItemScanInfo);
                }

            }
        }

        if(batchMode == 5) {
            cleanroomBatchValidations(newUniqueItemScanInfo);
        }
        
        if (isLST && routeInscanDialog != null && routeInscanDialog.wasCancelled()) {
            routeInscanDialog.setWasCancelled(false);
            return false;
        }
            
        if (LastTreatmentBatchContainer.getInstance().hasBatch() && systemSettingDEFINEBATCHTREATMENT == 0) {
            List<TreatmentType> treatmentTypesForUI = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getTreatmentTypesForUIForInscanInCleanroomBatch(newUniqueItemScanInfo.getPrimaryID());
            if (treatmentTypesForUI == null || treatmentTypesForUI.isEmpty()) {
                String message = res.getString("msgRejected") + " - " + res.getString("msgThisItemDoesNotHave") + " " +
                        LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType().getCode() + " " +
                        res.getString("msgDefined");
                throw new ScanException(message);
            }

            boolean correctTreatmentTypeFound = false;
            for (TreatmentType tt : treatmentTypesForUI) {
                if (tt.getID() == LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType().getID()) {
                    correctTreatmentTypeFound = true;
                    break;
                }
            }
            //If there is no matching treatment type in unique item, check if any scanned items exist with different treatment type
            if (!correctTreatmentTypeFound) {
                //If yes, just output the error message informing the user of the situation
                //If no, automatically change the treatment type of the batch
                SelectionCriteria sc = new SelectionCriteria();
                sc.addCondition("CLEANROOMBATCH",
                        1,
                        LastTreatmentBatchContainer.getInstance().getBatch().getID(),
                        9);
                List<CleanroomBatchContent> cleanroomBatchContents = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getCleanroomBatchContents(sc);
                if (cleanroomBatchContents != null && !cleanroomBatchContents.isEmpty()) {
                    String message = res.getString("msgRejected") + " - " + res.getString("msgThisItemHasOtherTT") + " " + LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType().getCode() +
                            ", " + res.getString("msgWhichIsDefined");
                    throw new ScanException(message);
                }
                CleanroomBatch batch = LastTreatmentBatchContainer.getInstance().getBatch();
                batch.setTreatmentType(treatmentTypesForUI.get(0));
                ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).changeTreatmentType(batch);
            }
        }
        if(isTubSortingEnabled()) {
            validateUniqueItemForTubSorting(newUniqueItemScanInfo);
        }
        if (lastItemScanned == null)
            return true;

        if (confirmRouteChange && scanByRoute) {
            long oldRouteID = lastItemScanned.getInRouteID();
            long newRouteID = newUniqueItemScanInfo.getInRouteID();
            if (oldRouteID != newRouteID
                    && newRouteID > 0
                    && !isLST
                    && !displayConfirmDialog(res.getString("msgDifferent_Route"))) {
                return false;
            }
        }
        // checking if the customer changed
        boolean isCustomerChanged = lastItemScanned.getCustomerNumber() != newUniqueItemScanInfo.getCustomerNumber()
                && newUniqueItemScanInfo.getCustomerNumber() > 0;
        if (isCustomerChanged) {
            if (confirmCustChange) {
            	// In garment sort batch mode, ask for confirmation only when the customer
            	// of the scanned item is not already in the batch
                if(confirmAddCustBatch && batchMode == 2){
                	if(!validateGarmentSortBatch(newUniqueItemScanInfo)) {
                		if(!displayConfirmDialog(res.getString("msgDiffCustomerNotAlreadyInBatch"))) {
                			return false;
                		}
                	}
                } else {
                    if (!displayConfirmDialog(res.getString("msgDifferent_Customer"))) {
                        return false;
                    }
                }
            } else {
                if(confirmAddCustBatch && batchMode == 2){
                    if(!validateGarmentSortBatch(newUniqueItemScanInfo)) {
                    	if(!displayConfirmDialog(res.getString("msgCustomerNotAlreadyInBatch"))) {
                    		return false;
                    	}
                    	
                    }
                }
            }
        }

        // check if the department is changed
        Customer cu = null;
        if (defConfirmDeptChangeScan > 1) {
            try {
                cu = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerMinimalInfo(lastItemScanned.getCustomerID());
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }

        /* defConfirmDeptChangeScan == 1: a department change is confirmed when confirmDeptChange is set.
        defConfirmDeptChangeScan > 1: a department change is confirmed when the customer of the last scanned item requires it.
        */
        if (defConfirmDeptChangeScan == 1 && confirmDeptChange
                || defConfirmDeptChangeScan > 1 && cu != null && cu.isInOutscanConfirmDept()) {
            if (lastItemScanned.getDepartmentNumber() != newUniqueItemScanInfo.getDepartmentNumber()
                    && newUniqueItemScanInfo.getDepartmentNumber() > 0
                    && !displayConfirmDialog(res.getString("msgDifferent_Department")))
                return false;
        }
            
        //check customer delivery scheme for change when scanning item from other customer
        if (checkCustomerDelSchemeInscan != 0 && isCustomerChanged) {
            ArrayList<DeliveryDay> delDays = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getDeliveryDaysPerCustomer(newUniqueItemScanInfo.getCustomerID(), 1);
            if (delDays != null && delDays.size() > 1) {
                actionChangeInscanDate(true, getParentFrame(), scanPanel, m_Date, true, true, true);
            }
        }
        return true;
    }

        /**
     * this method decides which tub to be used for uniqueItem
     * @param newUniqueItemScanInfo
     * 1. Invoke server method to define which tub to be used
     * 2. If no sort tub is available, user creates new tub
     * 3. If there are available tubs, user picks one tub
     * 4. If the found tub needs user input, user confirms it
     */
    private void validateUniqueItemForTubSorting(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        UniqueItemTubSortingInfo uiTubSortInfo = mapScanInfoToTubSortingInfo(newUniqueItemScanInfo);
        SortTubResponseDTO sortingTubResponse = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).determineSortingTubInUseForUniqueItem(uiTubSortInfo,
                ABSSettings.getCurrentBusinessUnit().getPlant().getID());

        if (null == sortingTubResponse.getSortTub()) {
            handleCaseWhenInUseTubNotFound(sortingTubResponse.getSortingRule());
        } else {
            validateAndSetTubWhenFoundForRule(sortingTubResponse);
        }
    }

    private void handleCaseWhenInUseTubNotFound(SortingRule sortRuleForUniqueItem) throws ScanException {
        List<SortTub> availableSortTubs = getAvailableSortTubs();
        if (availableSortTubs.isEmpty()) {
            displayAddNewTubDialog(sortRuleForUniqueItem);
        } else {
            displaySelectAvailableTubDialog(availableSortTubs, sortRuleForUniqueItem);
        }
    }

    private List<SortTub> getAvailableSortTubs() {
        List<SortTub> existingSortTubsList = new ArrayList<>();
        try {
            existingSortTubsList = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getExistingSortTubsForCurrentWorkstation(ABSSettings.getWorkstationSettings().getID());
            existingSortTubsList = existingSortTubsList.stream()
                    .filter(st -> st.getStatus() == 0)
                    .collect(Collectors.toList());
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
        }
        return existingSortTubsList;
    }

    private void displayAddNewTubDialog(SortingRule sortRuleForUniqueItem) throws ScanException {
        AddSortTubForm addSortTubForm = new AddSortTubForm(getDialogInfo(), getParentFrame(), false, sortRuleForUniqueItem);
        addSortTubForm.addSelectSortTubListener(this);
        addSortTubForm.setVisible(true);
        if(currentSelectedSortTub == null) {
            throw new ScanException(res.getString("msgNoTubAvailable"));
        }
    }

    private void displaySelectAvailableTubDialog(List<SortTub> availableSortTubsList, SortingRule sortRuleForUniqueItem) throws ScanException {
        SelectAvailableTubForm availableTubsForm = new SelectAvailableTubForm(getDialogInfo(), getParentFrame(), availableSortTubsList, sortRuleForUniqueItem);
        availableTubsForm.addSelectSortTubListener(this);
        availableTubsForm.setVisible(true);
        if(currentSelectedSortTub == null) {
            throw new ScanException(res.getString("msgNoTubAvailable"));
        }
    }

    private void validateAndSetTubWhenFoundForRule(SortTubResponseDTO sortingTubResponse) throws ScanException {
        if (!sortingTubResponse.isUserInputRequiredForTub()) {
            currentSelectedSortTub = sortingTubResponse.getSortTub();
        }
        else {
            boolean isYesSelected = showConfirmDialog(
                    res.getString("msgSortTubInToleranceLimit"),
                    "Warning",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

            if(!isYesSelected) {
                throw new ScanException(res.getString("msgNoTubAvailable"));
            }
            currentSelectedSortTub = sortingTubResponse.getSortTub();
        }
    }


    /**
     * Checks a scanned item that belongs to another internal BU, depending on ssScanInternalBU:<br>
     * - 2: a question is shown whether the item should be accepted; if not, the scan is rejected.<br>
     * - 1: an error message is shown and the scan is rejected.<br>
     * - 0: if the item is also produced in another BU, an error message is shown and the scan is rejected.
     */
    private void validateForSsScanInternalBU(UniqueItemScanInfo newUniqueItemScanInfo) throws ScanException {
        if (ssScanInternalBU == 2) {
            boolean b = showConfirmDialog(res.getString("msgProcessInBU") + " " + newUniqueItemScanInfo.getInternalBUCode() + " " + newUniqueItemScanInfo.getInternalBUDescription() + " " + res.getString("msgAcceptItem"),
                    res.getString("titleQuestion"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (!b) {
                throw new ScanException(res.getString("msgScanIsNotAllowed"));
            }
        }
        if (ssScanInternalBU == 1) {
            String message = res.getString("msgProcessInBU") + " " + newUniqueItemScanInfo.getInternalBUCode() + " " + newUniqueItemScanInfo.getInternalBUDescription();
            SwingUtils.showErrorDialogWithNoDefaultSelection(getDialogInfo(), parentFrame, message, res.getString("msgError"));
            throw new ScanException(message);
        }
        if (ssScanInternalBU == 0 && newUniqueItemScanInfo.getBusinessUnitID() != ABSSettings.getCurrentBusinessUnit().getID()) {
            String message = res.getString("msgProcessInBU") + " " + newUniqueItemScanInfo.getInternalBUCode() + " " + newUniqueItemScanInfo.getInternalBUDescription()
                    + res.getString("msgOR") + " " + newUniqueItemScanInfo.getProcessingBUCode() + " " + newUniqueItemScanInfo.getProcessingBUDescription();
            SwingUtils.showErrorDialogWithNoDefaultSelection(getDialogInfo(), parentFrame, message, res.getString("msgError"));
            throw new ScanException(message);
        }
    }

    //map uiScanInfo to UniqueItemTubSortingInfo
    private UniqueItemTubSortingInfo mapScanInfoToTubSortingInfo(UniqueItemScanInfo uiScanInfo) {
        return new UniqueItemTubSortingInfo.Builder()
                .washingProcessID(uiScanInfo.getWashingProcessID())
                .customerMarketSegmentID(uiScanInfo.getCustomerMarketSegmentID())
                .customerDebtorID(uiScanInfo.getCustomerDebtorID())
                .customerID(uiScanInfo.getCustomerID())
                .departmentID(uiScanInfo.getDepartmentID())
                .distributionPointID(uiScanInfo.getDistributionPointID())
                .finishingMethodID(uiScanInfo.getFinishingMethodID())
                .productFabricID(uiScanInfo.getProductFabricID())
                .productColorID(uiScanInfo.getProductColorID())
                .productGroupID(uiScanInfo.getProductGroupID())
                .weight(uiScanInfo.getProductWeight())
                .build();
    }

    public void cleanroomBatchValidations(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        if (newUniqueItemScanInfo.getPoolItemValue() != 2) {
            DistributionPoint dp = (DistributionPoint) srfDistributionPoint.getPersistentObject();
            if (dp == null) {
                String message = res.getString("msgNoConsPointDefined");
                throw new ScanException(message);
            }
            //update UI with the customer data of the selected distribution point
            newUniqueItemScanInfo.setCustomerID(dp.getDepartment().getCustomer().getID());
            newUniqueItemScanInfo.setCustomerName(dp.getDepartment().getCustomer().getName());
            newUniqueItemScanInfo.setCustomerNumber(dp.getDepartment().getCustomer().getNumber());

            newUniqueItemScanInfo.setDepartmentID(dp.getDepartment().getID());
            newUniqueItemScanInfo.setDepartmentNumber(dp.getDepartment().getNumber());
            newUniqueItemScanInfo.setDepartmentDescription(dp.getDepartment().getDescription());

            newUniqueItemScanInfo.setWearerConsNumber(dp.getDistributionPointNumber());
            newUniqueItemScanInfo.setWearerConsDescription(dp.getDescription());
            newUniqueItemScanInfo.setDistributionPointID(dp.getID());
        }
	
	washingProcessValidation(newUniqueItemScanInfo);
        boolean isDipChanged = lastItemScanned != null && lastItemScanned.getDistributionPointID() != newUniqueItemScanInfo.getDistributionPointID();
        flexibleStorageValidation(newUniqueItemScanInfo, lastItemScanned == null || isDipChanged);

        boolean firstScan = lastItemScanned == null;
        boolean isCustomerChanged = lastItemScanned != null && (lastItemScanned.getCustomerNumber() != newUniqueItemScanInfo.getCustomerNumber())
                && newUniqueItemScanInfo.getCustomerNumber() > 0;
        int cleanRoomBatchOwnLevel = ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).getOwnBatchLevelForCleanroomBatchID(cleanroomBatch.getID());
        //Check customer on first scan or customer change, or always if own level is set
        if ((firstScan || isCustomerChanged) && !cleanroomBatch.isRepairBatch() && !this.customerIsValidated
                || cleanRoomBatchOwnLevel != 0)
            customerValidation(newUniqueItemScanInfo.getCustomerID(), newUniqueItemScanInfo.getDepartmentID(), newUniqueItemScanInfo.getDistributionPointID(), cleanRoomBatchOwnLevel);

        pickupContainerValidation(newUniqueItemScanInfo);

        if (this.batchMode == 5 || ((this.batchMode == 1 || hasGarmentBatchSort) &&
                this.settingInscanMaxBatchWeight > 0))
            validateProductWeight(newUniqueItemScanInfo);

        customerContainerValidation(newUniqueItemScanInfo);
        sterilizationDateValidation(newUniqueItemScanInfo);
    }

    /**
     * When showdlg is set, replaces the flexible storage confirmation handler with a new one
     * for the distribution point of the scanned item.
     *
     * @param newUniqueItemScanInfo
     */
    private void flexibleStorageValidation(UniqueItemScanInfo newUniqueItemScanInfo, boolean showdlg) {
        if (!showdlg) {
            return;
        }
        if (this.fslConfirmDlgHandler != null) {
            this.fslConfirmDlgHandler.actionDestroy();
        }
        this.fslConfirmDlgHandler = new ConfirmFlexibleStorageDlgHandler(getDialogInfo(),
                newUniqueItemScanInfo != null ? newUniqueItemScanInfo.getDistributionPointID() : -1, true);
       
    }
}
