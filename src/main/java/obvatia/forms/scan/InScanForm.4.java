package obvatia.forms.scan;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.dto.DTODouble;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * inscan panel, contains GUI elements and element related logic
  */

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener {

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");
    private JABSDistributionPointSearchField srfDistributionPoint;
    private JABSRedisplayField txtCurrentContainer;
    private JABSRedisplayField txtBatchTotal;
    private JABSRedisplayField txtCleanroomBatchNumber;
    private JScanButton btnPutFlag;
    private JScanButton btnImage;
    private JScanButton btnRepairPointer;
    private JScanPrintButton btnReprintLabel;
    private JScanButton btnNewBatch;
    private JScanButton btnContainer;
    private JScanButton btnNewContainer;
    private JScanButton btnCount;
    private JScanButton btnChipBar;
    private JScanButton btnMultiReadScan;
    private JScanButton btnSortBatch;
    private JScanButton btnClose;
    private JScanButton btnTubs;
    private int ssBatchToleranceRule;
    private int ssBatchTolerancePercentage;
    private long maxLoad;
    private String weighingUnit;
    double settingInscanMaxBatchWeight;
    JABSRedisplayField txtBatchWeight;
    private JABSRedisplayField txtBatchMaxWeight;
    private JABSButton btnInfo;
    private CleanroomBatch cleanroomBatch;
    private int changeScanDate;
    private int checkCustomerDelSchemeInscan;
    private JABSRedisplayDate txtInscanDate;
    private JABSButton btnInscanDate;
    private ChangeInscanRouteForm routeInscanDialog;
    private JPanel scanPanel;
    private Date m_Date;
    private java.awt.Color saveColor;
    private long currentRoute = -1;
    private boolean hasImageViewer;
    private int ssCheckPickedUpContainers;
    private GarmentBatch currentGarmentBatch;
    private NumberFormat weightFormatter = new DecimalFormat("#0.000");
    private int batchMode;
    private Color savFGDisabled;
    private Color savFG;
    private transient FlexibleStorageBtnHandler<FlexibleStorageAction, JScanButton> flexibleStorageHandler;
    private SortTub tubForAlreadyScannedItemInInterval;
/**
 * @param newUniqueItemScanInfo the scanned item object
 * @throws obvatia.exceptions.ServerArchipelException if an unhandles exception occours
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void washingProcessValidation(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        boolean hasAlternativeWashProcess = false;
        if (!cleanroomBatch.isRepairBatch()) {
            if (!newUniqueItemScanInfo.getSortingInfo1().equals(cleanroomBatch.getWashingProcess().getCode())) {
                hasAlternativeWashProcess = ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).isWashingProcesAlternative(newUniqueItemScanInfo.getSortingInfo1(),
                        cleanroomBatch.getWashingProcess().getCode());
                if (!hasAlternativeWashProcess) {
                    String message = res.getString("msgItemWashProcessNotAcceptableForThisBatch");
                    throw new ScanException(message);
                }
            }
        }
    }
/**
 * @param customerID the customer id related to the scanned item
 * @throws obvatia.exceptions.ServerArchipelException if an unhandles exception occours
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void customerValidation(long customerID, long departmentID, long distributionPointID, int cleanRoomBatchOwnLevel) throws ServerArchipelException, ScanException {
        CleanroomBatch.CustomerValidation validationResult = ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).validateCustomerForCleanroomBatch(customerID, departmentID, distributionPointID, cleanroomBatch.getID(), cleanRoomBatchOwnLevel);
        if (validationResult != CleanroomBatch.CustomerValidation.NO_ERROR) {
            String errorMessage = null;
            switch (validationResult) {
                case ERROR_FOR_MARKET_SEGMENT:
                    errorMessage = res.getString("msgCustomerNotAllowedInBatch") + "\n"
                            + res.getString("msgCustomerNotAllowedInBatch2");
                    break;
                case ERROR_BATCH_DEDICATED_TO_ANOTHER_DEBTOR:
                    errorMessage = res.getString("msgCustomerNotAllowedInBatch3");
                    break;
                case ERROR_BATCH_DEDICATED_TO_ANOTHER_CUSTOMER:
                    errorMessage = res.getString("msgCustomerNotAllowedInBatch4");
                    break;
                case ERROR_BATCH_DEDICATED_TO_ANOTHER_DEPARTMENT:
                    errorMessage = res.getString("msgCustomerNotAllowedInBatch5");
                    break;
                case ERROR_BATCH_DEDICATED_TO_ANOTHER_CONSUMPTION_POINT:
                    errorMessage = res.getString("msgCustomerNotAllowedInBatch6");
                    break;
                case ERROR_BATCH_SELECTED_CUSTOMER_RESTRICTIVE_RULE:
                    errorMessage = res.getString("msgCustomerNotAllowedInBatch7");
                    break;
            }
            throw new ScanException(errorMessage);
        }
    }
/**
 * @param newUniqueItemScanInfo the scanned item object
 * @throws obvatia.exceptions.ServerArchipelException if an unhandles exception occours
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void pickupContainerValidation(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        boolean existPickUpContainer = false;
        if (ssCheckPickedUpContainers == 1) {
            if (!cleanroomBatch.isRepairBatch()) {
                existPickUpContainer = ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).existsPickUpContainersForThisDateAndCustomer(ABSDateUtils.fromDateToLong(m_Date), newUniqueItemScanInfo.getDistributionPointID());
                if (!existPickUpContainer) {
                    String message = res.getString("msgNoContainersCollected");
                    throw new ScanException(message);
                }
            }
        }
    }
/**
 * @param newUniqueItemScanInfo the scanned item object
 * @throws obvatia.exceptions.ServerArchipelException if an unhandles exception occours
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void sterilizationDateValidation(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        Date sterilDate = null;
        if (newUniqueItemScanInfo.isSterilisationNeeded()) {
            sterilDate = ABSDateUtils.fromLongToDate(ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).getSterilizationDateIfRequired(cleanroomBatch.getID(), newUniqueItemScanInfo.getWearerConsID()));
            if (sterilDate == null) {
                actionSterilizationDateNeeded(newUniqueItemScanInfo);
            } else {
                sterilizationDate = sterilDate;
            }
            if (sterilizationDate == null) {
                String message = res.getString("msgSterilizationDateIsRequired");
                throw new ScanException(message);
            }
        }
    }
/**
 * @param newUniqueItemScanInfo the scanned item object
 * @throws obvatia.exceptions.ServerArchipelException if an unhandles exception occours
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void customerContainerValidation(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        Customer cust = null;
        cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerMinimalInfo(newUniqueItemScanInfo.getCustomerID());
        boolean isCustomerChanged = (lastItemScanned != null) && (lastItemScanned.getCustomerNumber() != newUniqueItemScanInfo.getCustomerNumber()) && (newUniqueItemScanInfo.getCustomerNumber() > 0);
        if (!((cust != null) && cust.isReturnSameContainer()) || cleanroomBatch.isRepairBatch()) {
            btnNewContainer.setVisible(false);
        } else {
            btnNewContainer.setVisible(true);
            if ("".equals(txtCurrentContainer.getText()) || " ".equals(txtCurrentContainer.getText()) || isCustomerChanged) {
                actionNewContainer(cust);
            }
            if (countInfo.getCustomerContainer() == null) {
                String message = res.getString("msgConatinerIsMissing");
                throw new ScanException(message);
            }
        }
    }
/**
 * @param newUniqueItemScanInfo the scanned item object
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void validateProductWeight(UniqueItemScanInfo newUniqueItemScanInfo) throws ScanException {
        if (newUniqueItemScanInfo.getProductWeight() == 0) {
            String message = res.getString("msgNoWeightAvailableForThisItem");
            throw new ScanException(message);
        }
        double tolerance = ((double) ssBatchTolerancePercentage) * ((double) maxLoad) / 100.0;
        if (ssBatchToleranceRule == 2 && (countInfo.getCurrentBatchWeight() + newUniqueItemScanInfo.getProductWeight() > maxLoad)) {
            String message = res.getString("msgBatchIsOverweight");
            throw new ScanException(message);
        }
        if (ssBatchToleranceRule == 0) {
            if (countInfo.getCurrentBatchWeight() + newUniqueItemScanInfo.getProductWeight() > maxLoad + tolerance) {
                String message = res.getString("msgBatchIsOverweightIncludingTolerance");
                throw new ScanException(message);
            }
        }
        if (ssBatchToleranceRule == 1) {
            if (countInfo.getCurrentBatchWeight() + newUniqueItemScanInfo.getProductWeight() > maxLoad
                    && countInfo.getCurrentBatchWeight() + newUniqueItemScanInfo.getProductWeight() < maxLoad + tolerance) {
                String message = res.getString("msgBatchIsOverweightButToleranceNotExceded");
                double remainingTolerance = (tolerance + (double) maxLoad) - countInfo.getCurrentBatchWeight() - newUniqueItemScanInfo.getProductWeight();
                boolean confirm = showConfirmDialog(message + " " + res.getString("msgRemainingTolerance") + " "
                        + remainingTolerance + " " + weighingUnit + " " + res.getString("msgConfirm"), res.getString("titleQuestion"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (!confirm) {
                    throw new ScanException(res.getString("msgBatchIsOverweightButToleranceNotExceded"));
                }
            } else if (countInfo.getCurrentBatchWeight() + newUniqueItemScanInfo.getProductWeight() > maxLoad + tolerance) {
                String message = res.getString("msgBatchIsOverweightIncludingTolerance");
                throw new ScanException(message);
            }
        }
    }
/**
 * @param uisi the scanned item object
  */
    private boolean validateGarmentSortBatch(UniqueItemScanInfo uisi) {
        try {
            return ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).isCustomerScannedInBatch(currentGarmentBatch.getID(), uisi.getCustomerID());
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return false;
    }

    private boolean displayConfirmDialog(String message) {
        return showConfirmDialog(message, res.getString("titleQuestion"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }
/** overrides the scanStart function in JGenericScanPanel
 *  this function disables the buttons while scanning
  */
    @Override
    protected void scanStart() {
        btnMultiReadScan.setEnabled(false);
        btnPutFlag.setEnabled(false);
        if (hasImageViewer) {
            btnImage.setForeground(savFGDisabled);
            btnImage.setEnabled(false);
        }
        btnRepairPointer.setEnabled(false);
        btnReprintLabel.setEnabled(false);
        btnNewBatch.setEnabled(false);
        btnContainer.setEnabled(false);
        btnCount.setEnabled(false);
        btnClose.setEnabled(false);
        flexibleStorageHandler.refreshBtn(false);
        addInfoBtn(false);
        if (isTubSortingEnabled()) {
            tubForAlreadyScannedItemInInterval = null;
        }
    }
/** overrides the scanEnd function in JGenericScanPanel
 *  this function enables the buttons again
  */
    @Override
    protected void scanEnd() {
        btnNewBatch.setEnabled(true);
        if (uniqueItemScanInfo != null) {
            btnPutFlag.setEnabled(uniqueItemScanInfo.getPoolItemValue() != 3);
            if (hasImageViewer) {
                btnImage.setEnabled(uniqueItemScanInfo.getPoolItemValue() != 3);
                btnImage.setForeground(btnImage.isEnabled() ? savFG : savFGDisabled);
                updateNumberOfImagesPerItem(uniqueItemScanInfo.getNumberOfImages());
            }
            btnRepairPointer.setEnabled(isRepairAllowed()
                    && uniqueItemScanInfo.isHasImage() && uniqueItemScanInfo.getPoolItemValue() != 3);
            btnReprintLabel.setEnabled(uniqueItemScanInfo.getPoolItemValue() != 3);
        }
        btnContainer.setEnabled(true);
        btnNewContainer.setEnabled(true);
        flexibleStorageHandler.refreshBtn(uniqueItemScanInfo != null);
        btnCount.setEnabled(true);
        btnChipBar.setEnabled(true);
        btnMultiReadScan.setEnabled((batchMode == 0 || ABSSettings.existsUHFMultiReader(getDialogInfo())) && !hasBatchJobAndInternalCalcCombination());//no multi-read for a batch job combined with internal calculation
        if (btnSortBatch != null) {
            btnSortBatch.setEnabled(true);
        }
        if (btnTubs != null) {
            btnTubs.setEnabled(true);
        }
        if (LastTreatmentBatchContainer.getInstance().hasBatch()) {
            try {
                CleanroomBatch b = LastTreatmentBatchContainer.getInstance().getBatch();
                txtCleanroomBatchNumber.setText(String.valueOf(b.getCleanRoomBatchNumber()));
                txtBatchTotal.setText(String.valueOf(ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).countCleanroomBatchContentsForBatch(b)));
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        }
        if (batchMode == 5) {
            btnClose.setEnabled(true);
            try {
                DTODouble weight = ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).getMaxAndCurrentWeight(cleanroomBatch.getID(), cleanroomBatch.getMachineCompartment().getID());
                txtBatchWeight.setDisabledTextColor(java.awt.Color.BLACK);
                txtBatchWeight.setText(String.valueOf(weightFormatter.format(countInfo.getCurrentBatchWeight())).replace(",", "."));
                if (weight.getName() != null) {
                    txtBatchWeight.setBackground(ABSStringUtils.getColorFromHexaValue(weight.getName()));
                }
            } catch (ServerArchipelException e) {
                ExceptionHandler.handle(e);
            }
            txtBatchMaxWeight.setDisabledTextColor(java.awt.Color.BLACK);
            txtBatchMaxWeight.setText(String.valueOf(weightFormatter.format(maxLoad)).replace(",", "."));
            if (batchMode == 5 && (uniqueItemScanInfo != null) && !uniqueItemScanInfo.isPoolItem()) {
                srfDistributionPoint.setPersistentObject(null, false);
            }
        }
    }

    private boolean isRepairAllowed() {
        boolean isRepairAllowed = false;
        try {
            if (uniqueItemScanInfo.getCustomerID() > 0) {
                isRepairAllowed = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).isAllowedToRepair(uniqueItemScanInfo.getId(), uniqueItemScanInfo.getCustomerID());
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return isRepairAllowed;
    }
/** overrides the clearIDCode function in JGenericScanPanel
 *  shows the start-new-batch message once the max batch weight is reached
  */
    @Override
    protected void clearIDCode() {
        super.clearIDCode();
        if (settingInscanMaxBatchWeight > 0 && settingInscanMaxBatchWeight <= countInfo.getCurrentBatchWeight()) {
            txtMessageArea.setBackground(ABSScanSettings.COLOR_ERROR);
            changeMessageColor(txtMessageArea, java.awt.Color.WHITE);
            txtMessageArea.setText(res.getString("msgStartNewBatch"));
        }
    }
/** enables or disables the btnInfo button
 *  @param addInfo boolen value which indicates if the btnInfo should be enabled or not
  */
    private void addInfoBtn(boolean addInfo) {
        if (btnInfo != null) {
            btnInfo.setEnabled(addInfo);
        }
    }
/** sets the inscan date and shows it, highlighted when it is not today
 *  @param inscandate the new inscan date
  */
    public void setInscanDate(Date inscandate) {
        DateFormat df = DateFormat.getDateInstance();
        if (txtInscanDate != null) {
            txtInscanDate.setVisible(changeScanDate != 0 || checkCustomerDelSchemeInscan != 0);
            btnInscanDate.setVisible(changeScanDate != 0);
            txtInscanDate.setText(df.format(inscandate));
            if (ABSDateUtils.compareSQLDates(inscandate, new Date(System.currentTimeMillis())) != 0) {
                txtInscanDate.setBackground(ABSStyleProperties.NEW_RED_COLOR);
                txtInscanDate.setDisabledTextColor(java.awt.Color.WHITE);
            } else {
                txtInscanDate.setBackground(saveColor);
                txtInscanDate.setDisabledTextColor(java.awt.Color.BLACK);
            }
        }
        m_Date = inscandate;
        setDateForInscan(inscandate);
    }

    private void openChangeInscanRoute(int routeNumber, boolean modalForced) {
        if (routeInscanDialog != null) {
            routeInscanDialog.dispose();
        }
        if (parentFrame != null) {
            if ("obvatia.ts.mat.TSAppMatStorage".equals(parentFrame.getClass().getName())) {
                routeInscanDialog = new ChangeInscanRouteForm(getDialogInfo(), parentFrame, scanPanel, m_Date,
                        res.getString("titleChangeInscanDate"), true, routeNumber != -1 || modalForced) {
                    @Override
                    public boolean actionOk() {
                        boolean ret = super.actionOk();
                        currentRoute = routeInscanDialog.getRoute();
                        return ret;
                    }
                };
            } else {
                routeInscanDialog = new ChangeInscanRouteForm(getDialogInfo(), parentFrame, scanPanel, m_Date,
                        res.getString("titleChangeInscanDate"), false, routeNumber != -1 || modalForced) {
                    @Override
                    public boolean actionOk() {
                        boolean ret = super.actionOk();
                        currentRoute = routeInscanDialog.getRoute();
                        return ret;
                    }
                };
            }
            routeInscanDialog.setInscanDate(m_Date);
            if (routeNumber != -1) {
                routeInscanDialog.setRoute(routeNumber);
                routeInscanDialog.setVisible(true);
            } else if (modalForced) {
                routeInscanDialog.setVisible(true);
                routeInscanDialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowDeactivated(WindowEvent e) {
                        if (!routeInscanDialog.wasCancelled()) {
                            setInscanDate(routeInscanDialog.getInscanDate());
                            currentRoute = routeInscanDialog.getRoute();
                        }
                    }
                });
            }
        }
    }

}
