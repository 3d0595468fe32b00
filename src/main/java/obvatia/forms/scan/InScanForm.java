package obvatia.forms.scan;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.SoundConfiguration;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.scan.BatchJob;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.dto.DTODouble;
import obvatia.forms.FormCannotBeLoadedException;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSNumberUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import java.awt.Color;
import java.awt.Frame;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener {

  //GUI Components
  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");

  //<editor-fold defaultstate="collapsed" desc="GUIComponents">
  private JABSFaddingLabel[] titleGroup; // Labels for group panels

  public static final Color COLOR_FOREGROUND = new Color(250,250,250);

  /*** GROUP 1 ***/
  private JLabel lblInRoute;
  private JABSRedisplayField txtInRoute; // Display current route
  private JLabel lblCustomer; // Current customer
  private JABSRedisplayCustomer txtCustomer;
  private JLabel lblDepartment; // Current department
  private JABSRedisplayField txtDepartment;
  private JLabel lblWearerConsPoint;
  private JABSRedisplayField txtWearerConsPoint;
  private JLabel lblDistributionPoint;
  private JABSDistributionPointSearchField srfDistributionPoint;

  private JLabel lblWearer; // Current wearer
  private JABSRedisplayField  txtWearer;

  /*** GROUP 2 ***/
  private JLabel lblCurrentContainer; // Current container
  private JABSRedisplayField txtCurrentContainer;
  private JSortInfo txtWashingProcess; // Current Washing Process
  private JLabel lblProcessingBU;
  private JABSRedisplayField txtProcessingBU;
  private JLabel lblProduct; // Current product
  private JABSRedisplayField txtProduct;
  private JLabel lblParentProduct; // Current parent product
  private JABSRedisplayField txtParentProduct;
  private JLabel lblStatus; // Current status
  private JABSRedisplayField txtStatus;
  private JLabel lblLastStay; // StayLocation
  private JABSRedisplayField txtLastStay;
  private JLabel lblSince; // Since, last change
  private JABSRedisplayDate txtSince;
  private JLabel lblFinishingMethod;
  private JABSRedisplayField txtFinishingMethod;

  private JLabel lblBatchTotal; // Num of scanned items during current batch
  private JABSRedisplayField txtBatchTotal;
  private JLabel lblDayTotal; // Num of scanned items during current day
  private JABSRedisplayField txtDayTotal;

  private JLabel lblCleanroomBatchNumber;
  private JABSRedisplayField txtCleanroomBatchNumber;
  private JLabel lblWeighingUnit1;
  private JLabel lblWeighingUnit2;

  private JABSRedisplayField txtTubNumber;
  private JABSRedisplayField txtSortingRuleDescription;
  private JABSRedisplayField txtSortTubWeight;
  private JABSLabel lblPercentage;

  private JABSLabel lblSortTubPercentageFilled;

  private JABSRedisplayField txtSortTubPercentageFilled;
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="Buttons">
  // Buttons
  private JScanButton btnPutFlag; // Button for marking the garment
  private JScanButton btnImage; // Button for image viewing
  private JScanButton btnRepairPointer; // Button for repair point addition
  private JScanPrintButton btnReprintLabel; // Button for reprint label
  private JScanButton btnNewBatch; // Button for opening new batch
  private JScanButton btnContainer; // Button for adding a new container
  private JScanButton btnNewContainer; // Button for opening a new container
  private JScanButton btnCount; // Button for soil count entry
  private JScanButton btnChipBar; // Button for markout entry
  private JScanButton btnMultiReadScan; // Open multi read scan dialog
  private JScanButton btnSortBatch; // Button for Sorting batches
  private JScanButton btnMoveGarment; // Button for moving garments
  private JScanButton btnClose; // Button for closing
  private JScanButton btnTubs;

  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="Settings">
  // System Settings
  private boolean scanByRoute = false; //SCANBYROUTE
  private boolean confirmRouteChange = false; //INSCANCONFIRMROUTECHANGE
  private boolean confirmCustChange = false; //INSCANCONFIRMCUSTCHANGE
  private boolean confirmAddCustBatch = false; //INSCANBTCHCONFIRMADDCUST
  private boolean confirmDeptChange = false; //INSCANCONFIRMDEPTCHANGE

  // Other helpful variables
  private int defConfirmDeptChangeScan = 1;
  private int batchJobInScan = 0;

  private int systemSettingINSCANMAXBATCHQUANTITY;

  private int ssBatchToleranceRule;
  private int ssBatchTolerancePercentage;

  private int systemSettingDEFINEBATCHTREATMENT;
  private boolean hasCleanRoomBatches;
  private long maxLoad;
  private String weighingUnit;

  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="Dialogs">
  private boolean containerRecording; // Container dialog on or off?
  ContainerInscanDialog containerInscanFrame; // Frame for containers
  private CustomerContainerInscanDialog customerContainerDialog; // Dialog to input containers
  private SterilizationDateDialog sterilizationDateDialog; // Dialog to input sterilizationDate
  //</editor-fold>
  private boolean isINSCANCOUNTBUTTON;
  private boolean isINSCANCUSTOWNEDBUTTON;

  private JFrame soilCountEntryFrame; // Frame for soil count entry
  private SoilCountEntryPerConsPointForm soilCountEntryForm; // Soil count entry form

  private JFrame makeUniqueCustomerOwnedItemsFrame; // Frame for making customer owned items unique
  private MakeUniqueCustomerOwnedItemsForm makeUniqueCustomerOwnedItemsForm; // Form for making customer owned items unique

  private MultiReadScanDialog multiReadScanDialog; // Multi read scan dialog
  private SortBatchControlDialog sortBatchDialog; // Sort batches
  private boolean useMatStorage; // Getting system setting of location system

  private boolean prevStoreActiveStockLocation = false;
  private int settingInscanDisplayArea;
  boolean hasBatchInscan;
  private boolean hasTreatmentBatch;
  private boolean hasTUBSORTING;
  double settingInscanMaxBatchWeight;
  JLabel lblBatchNr;
  JLabel lblBatchWeight;
  JABSRedisplayField txtBatchWeight;
  private JLabel lblBatchMaxWeight;
  private JABSRedisplayField txtBatchMaxWeight;
  private JScanButton btnQuit;
  boolean useBatchJob;
  long batchNumber;
  boolean useWsp;
  boolean hasEXTENDEDCODEUNIQUECOG;
  boolean tempMoveGarment; // Shows btnMoveGarment instead of btnContainer
  MoveGarmentScanDialog moveGarmentDialog;

  private String dvtSortingsystem = "";
  private JABSButton btnInfo;
  private Customer customer;
  private CleanroomBatch cleanroomBatch;
  private int changeScanDate;
  private int checkCustomerDelSchemeInscan;
  private JABSRedisplayDate txtInscanDate;
  private JABSButton btnInscanDate;
  ChangeInscanDateForm dateInscanDialog;
  private ChangeInscanRouteForm routeInscanDialog;

  private Date currentDate;
  private JPanel scanPanel;
  private Date m_Date;
  private Color saveColor;
  private boolean isLST;
  private boolean isAMM;
  private long currentRoute = -1;

  private JScanButton btnVariableCharges;
  private boolean hasVariableServices;
  private boolean hasSortingSupport;

  private int ssScanInternalBU;

  private boolean hasGarmentBatchSort;

  private boolean hasImageViewer;
  private int ssCheckPickedUpContainers;

  private JABSCheckBox cbPoolItem;
  private JABSCheckBox cbCustOwned;
  private JABSCheckBox cbExtraFree;
  private JABSCheckBox cbCustomerRelated;
  
  private JLabel lblBoxes;
  private JABSRedisplayField txtBoxes;
  

  private GarmentBatch currentGarmentBatch;
  private NumberFormat weightFormatter = new DecimalFormat("#0.000");

  private final static int BATCH_MODE_NONE = 0;
  public final static int BATCH_MODE_INSCAN = 1;
  public final static int BATCH_MODE_GARMENTSORT = 2;
  public final static int BATCH_MODE_TREATMENTSCAN = 4;
  public final static int BATCH_MODE_CLEANROOMBATCHES = 5;
  private int batchMode;



  private Color savFGDisabled;
  private Color savFG;
  private String lastWashProcess = null;
  private SoundConfiguration soundWashChanged = null;
  private boolean customerIsValidated;
  private transient FlexibleStorageBtnHandler<FlexibleStorageAction, JScanButton> flexibleStorageHandler;
  private DistributionPoint dip;
  private transient ConfirmFlexibleStorageDlgHandler fslConfirmDlgHandler;
  private SortTub currentSelectedSortTub;
  private SortTub tubForAlreadyScannedItemInInterval;



  public InScanForm(DTODialogInfo dialogInfo, Frame f) throws Exception {
    this(dialogInfo, f, false);
  }

  public InScanForm(DTODialogInfo dialogInfo, Frame f, boolean fromMatScreen) throws Exception {
    this(dialogInfo, f, fromMatScreen, null);
  }

  public InScanForm(DTODialogInfo dialogInfo, Frame f, boolean fromMatScreen, CleanroomBatch cb) throws Exception {
    super(dialogInfo, f, 1);
    this.cleanroomBatch = cb;
    this.parentFrame = f;
    setTitle(res.getString("Inscan")); // This sets the name of the panel (Scan form)

    // Load system settings
    this.initializeSystemSettings();

    // Initialize
    this.initialize();

    this.configureInscanForBatchMode();

    // Draw
    this.jbInit();
    this.initToolbar(fromMatScreen);

    // Extras
    // Display previous count info
    if(!hasTreatmentBatch && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
      this.txtBatchTotal.setText(countInfo.getBatchTotal() + "");
      this.txtDayTotal.setText(countInfo.getDayTotal() + "");
    }

    if (this.batchMode==BATCH_MODE_INSCAN || this.hasGarmentBatchSort){
      if(settingInscanMaxBatchWeight>0){
        txtBatchWeight.setText(""+countInfo.getCurrentBatchWeight());
        if(settingInscanMaxBatchWeight<=countInfo.getCurrentBatchWeight()){
          txtMessageArea.setBackground(ABSScanSettings.COLOR_ERROR);
          changeMessageColor(txtMessageArea, Color.white);
          txtMessageArea.setText(res.getString("msgStartNewBatch"));
        }
        if(settingInscanMaxBatchWeight<=countInfo.getCurrentBatchWeight()){
          txtBatchWeight.setBackground(ABSStyleProperties.NEW_RED_COLOR);
        }
        else{
          txtBatchWeight.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
        }
      }
    }

    if (this.batchMode==BATCH_MODE_CLEANROOMBATCHES){
      DTODouble weight = ProxyAppServer.getInstance().getOrsMgr(this.getDialogInfo()).getMaxAndCurrentWeight(cleanroomBatch.getID(), cleanroomBatch.getMachineCompartment().getID());
      this.maxLoad = weight.getNumber();
      this.countInfo.setCurrentBatchWeight(weight.getNumber2());
      this.countInfo.setCleanroomBatchTotal((int)weight.getID());

      // Display current batch capacity with the color of the machine's compartment
      txtBatchWeight.setDisabledTextColor(Color.BLACK);
      txtBatchWeight.setText(""+weight.getNumber2());

      if (weight.getName()!=null) {
        txtBatchWeight.setBackground(ABSStringUtils.getColorFromHexaValue(weight.getName()));
      }

      // Display max weight with 0.000 style
      txtBatchMaxWeight.setDisabledTextColor(Color.BLACK);
      txtBatchMaxWeight.setText(String.valueOf(weightFormatter.format(weight.getNumber())).replace(",","."));

      txtBatchTotal.setText(""+countInfo.getCleanroomBatchTotal());
      
    }

    btnPutFlag.setEnabled(false);
    if (hasImageViewer) {
      this.btnImage.setForeground(savFGDisabled);
      this.btnImage.setEnabled(false);
    }
    this.btnRepairPointer.setEnabled(false);
      Date dateForInscan = getDateForInscan();
      if(this.changeScanDate == 2 && dateForInscan!=null){
        setInscanDate(dateForInscan);

      }else{
        setInscanDate(currentDate);
      }

    this.openGarmentBatchSelection(true);

    try {
      soundWashChanged = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getSoundConfigurationForEvent("Scanning","Washing Process Change");
    } catch (Exception ex) {
      ExceptionHandler.handle(ex);
      soundWashChanged = null;
    }

    flexibleStorageHandler.refreshBtn(false);
  }


  private void initializeSystemSettings() {
    isINSCANCOUNTBUTTON = ProxyAppServer.getInstance().getBooleanSettingValue("INSCANCOUNTBUTTON");
    isINSCANCUSTOWNEDBUTTON = ProxyAppServer.getInstance().getBooleanSettingValue("INSCANCUSTOWNEDBUTTON");
    scanByRoute = ProxyAppServer.getInstance().getBooleanSettingValue("SCANBYROUTE");
    confirmRouteChange = ProxyAppServer.getInstance().getBooleanSettingValue("INSCANCONFIRMROUTECHANGE");
    confirmCustChange = ProxyAppServer.getInstance().getBooleanSettingValue("INSCANCONFIRMCUSTCHANGE");
    confirmAddCustBatch = ProxyAppServer.getInstance().getBooleanSettingValue("INSCANBTCHCONFIRMADDCUST");
    confirmDeptChange = ProxyAppServer.getInstance().getBooleanSettingValue("INSCANCONFIRMDEPTCHANGE");
    useMatStorage = ProxyAppServer.getInstance().hasModule(ABSModules.MATSTORAGE);
    defConfirmDeptChangeScan = ProxyAppServer.getInstance().getIntegerSettingValue("DEFCONFIRMDEPTCHANGESCAN");
    ssScanInternalBU = ProxyAppServer.getInstance().getIntegerSettingValue("SCANINTERNALBU");
    systemSettingINSCANMAXBATCHQUANTITY = ProxyAppServer.getInstance().getIntegerSettingValue("INSCANMAXBATCHQUANTITY");
    systemSettingDEFINEBATCHTREATMENT = ProxyAppServer.getInstance().getIntegerSettingValue("DEFINEBATCHTREATMENT");
    ssBatchToleranceRule = ProxyAppServer.getInstance().getIntegerSettingValue("BATCHTOLERANCERULE");
    ssBatchTolerancePercentage = ProxyAppServer.getInstance().getIntegerSettingValue("BATCHTOLERANCEPERCENTAGE");
    ssCheckPickedUpContainers = ProxyAppServer.getInstance().getIntegerSettingValue("CHECKPICKEDUPCONTAINERS");
  }

  private boolean hasBatchJobAndInternalCalcCombination() {
    return this.useBatchJob && hasInternalCalcAndOverallUnique();
  }

  private void configureInscanForBatchMode() throws Exception {
    if(!hasGarmentBatchSort && !(hasTreatmentBatch) && !(this.batchMode == BATCH_MODE_CLEANROOMBATCHES)) {

      // Check if batch job module is used
      this.useBatchJob = ProxyAppServer.getInstance().hasModule(ABSModules.BATCHJOB);
      this.useWsp = ProxyAppServer.getInstance().hasModule(ABSModules.WSP);

    }
    // system setting can be 0 (No selection of batch job) or 1 ( select batch job)
    this.batchJobInScan = ProxyAppServer.getInstance().getIntegerSettingValue("BATCHJOBINSCAN");
    // useBatchJob -> true if a BATCHJOB module exists
    if (useBatchJob) {
      if (ABSSettings.getCurrentPlantDepartment() == null) {
        ABSSettings.setDefaultFont();
        throw new FormCannotBeLoadedException(res.getString("msgSelectLine"));
      }
      String code = ABSSettings.getCurrentPlantDepartment().getCode();
      if (code.length() > 2 || !ABSStringUtils.containsJustDigits(code)) {
        ABSSettings.setDefaultFont();
        throw new FormCannotBeLoadedException(res.getString("msgPlantDepartmentCode"));
      }

      if (!useWsp && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
        if(this.batchMode==BATCH_MODE_NONE) {
          this.batchMode= BATCH_MODE_INSCAN;
        }
        if (this.batchJobInScan == 0) {
          // continue with the current batch of the business unit or create a new batch job
          if(isNormalInscan || continueWithPrevBatch()){
            InScanForm.this.batchNumber = ABSNumberUtils.toLong(ABSSettings.getCurrentBusinessUnit().getCurrentBatchNo(), 0L);
            titleGroup[3].setText(res.getString("title3")+"/"+res.getString("lblBatchNr") +" " +ABSSettings.getCurrentBusinessUnit().getCurrentBatchNo());
          }
          else{
            // create a new batch job
            this.batchNumber = ProxyAppServer.getInstance().getScanMgr(this.getDialogInfo()).createNewBatchJob(ABSSettings.getCurrentPlantDepartment()).getBatchNumber();
            InScanForm.this.displayBatchJobNr();
          }
        } else if (this.batchJobInScan == 1) {
          SelectBatchJobDialog dialog = new SelectBatchJobDialog(this.getDialogInfo(), this.getParentFrame());
          dialog.setParent(this);
          BatchJob currentBatchJob = dialog.showSelectionDialog();
          this.batchNumber = (currentBatchJob != null) ? currentBatchJob.getBatchNumber() : -1;
          InScanForm.this.displayBatchJobNr();
        }
        this.countInfo.setCurrentBatchNo(String.valueOf(this.batchNumber));
      }
    }
    if(this.batchMode==BATCH_MODE_CLEANROOMBATCHES){
      this.batchNumber = cleanroomBatch.getCleanRoomBatchNumber();
      titleGroup[3].setText(res.getString("title3") + "/" + res.getString("lblBatchNr") +" " +batchNumber);
      countInfo.setCleanroomBatchNo(String.valueOf(batchNumber));
      countInfo.setCleanroombatchId(cleanroomBatch.getID());
    }

    //if there is no batch number yet, get the next batch number for currentBatchNo
    if(batchMode==BATCH_MODE_INSCAN && (countInfo.getCurrentBatchNo() == null || "".equals(countInfo.getCurrentBatchNo())) ){
      try{
        this.countInfo.setCurrentBatchNo(ProxyAppServer.getInstance().getConfigurationMgr(this.getDialogInfo()).getNextBatchNrInscan(ABSSettings.getCurrentBusinessUnit().getID()));
      }catch (Exception e){
        ExceptionHandler.handle(e);
      }
      actionPrintBatchNr();
    }

    try {
        if(batchMode==BATCH_MODE_CLEANROOMBATCHES) {
          ProxyAppServer.getInstance().getScanMgr(this.getDialogInfo()).setScanMode(batchMode, this.countInfo.getCleanroomBatchNo());
        }else {
          ProxyAppServer.getInstance().getScanMgr(this.getDialogInfo()).setScanMode(batchMode, this.countInfo.getCurrentBatchNo());
        }
    }catch (Exception e){
      ExceptionHandler.handle(e);
    }
  }

  private void initToolbar(boolean fromMatScreen) {
    if(this.batchMode!=BATCH_MODE_CLEANROOMBATCHES && (ABSSettings.getWorkstationSettings().isMultiReadScannerAttached()|| ABSSettings.existsUHFMultiReader(getDialogInfo()))){
      addToToolBar(btnMultiReadScan);
      if(hasBatchJobAndInternalCalcCombination()){
        btnMultiReadScan.setEnabled(false);
      } else {
        btnMultiReadScan.setEnabled(true);
      }
    }
    if (this.hasVariableServices) {
      addToToolBar(btnVariableCharges);
    }
    addToToolBar(btnPutFlag);
    if (hasImageViewer) addToToolBar(btnImage);
    else addToToolBar(Box.createHorizontalGlue());
    if (isINSCANCOUNTBUTTON && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
      addToToolBar(btnCount);
    }
    addToToolBar(btnRepairPointer);
    addToToolBar(btnReprintLabel);
    if (isTubSortingEnabled()) {
      this.btnTubs.setEnabled(true);
      this.addToToolBar(this.btnTubs);
    }

    if (tempMoveGarment) {
      addToToolBar(btnMoveGarment);
    } else {
      if (containerRecording && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
        addToToolBar(btnContainer);
      }
    }
    initToolbarForCleanroomBatches();
    addToToolBar(Box.createHorizontalGlue());
    if(this.batchMode==BATCH_MODE_CLEANROOMBATCHES) {
      addToToolBar(btnClose);
    }
    if (isINSCANCUSTOWNEDBUTTON) {
      addToToolBar(btnChipBar);
    }

    if (btnSortBatch != null) {
      addToToolBar(btnSortBatch);
      
      if (batchMode == BATCH_MODE_GARMENTSORT) {
        addToToolBar(btnNewBatch);
      }
      
    } else if(hasTreatmentBatch) {
      if(batchMode == BATCH_MODE_TREATMENTSCAN) {
        addToToolBar(btnNewBatch);
      }
    } else {
      if(!useWsp || batchMode == BATCH_MODE_GARMENTSORT) {
        if(!hasCleanRoomBatches) {
          addToToolBar(btnNewBatch);
        }
      }
    }

    if (fromMatScreen) {
      addToToolBar(this.btnQuit);
    }
  }

  private void initToolbarForCleanroomBatches() {
    if(this.batchMode != BATCH_MODE_CLEANROOMBATCHES) {
      return;
    }
    addToToolBar(btnNewContainer);
    if (this.flexibleStorageHandler.shouldDisplayButton()) {
      addToToolBar(this.flexibleStorageHandler.getBtn());
    }
  }

  @Override
  public void openComports() throws Exception {
    super.openComports();
    if (this.makeUniqueCustomerOwnedItemsForm != null) {
      this.makeUniqueCustomerOwnedItemsForm.openComports();
    }
  }
  @Override
  public void closeComports() {
    super.closeComports();
    if (this.makeUniqueCustomerOwnedItemsForm != null) {
      this.makeUniqueCustomerOwnedItemsForm.closeComports();
    }
  }

}
