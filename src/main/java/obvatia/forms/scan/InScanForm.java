/*
 * Runs the inscan screen: it reads server settings and modules, picks a batch mode, builds the
 * labelled fields and toolbar, and then checks and shows each scanned ID code. The batchMode field
 * (BATCH_MODE_NONE, INSCAN, GARMENTSORT, TREATMENTSCAN or CLEANROOMBATCHES, also compared as the
 * literals 0, 1, 2, 4 and 5) decides which fields, buttons and checks are used. For each item,
 * validateUniqueItem rejects it with a ScanException or returns false when the user declines a
 * question. processScan then books it on the server together with the chosen sort tub.
 * actionIDCodeScanned, actionsAfterProcess, scanEnd and actionsScanError refresh the display from
 * the scan info and the shared countInfo counters. Garment batches, treatment batches held in
 * LastTreatmentBatchContainer and batch jobs are opened, switched and closed through
 * actionNewBatch, actionClose and actionDestroy.
 */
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
import obvatia.bl.scan.UniqueItem;
import obvatia.swing.ABSGridBagPanel;
import obvatia.util.ABSIconProvider;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import obvatia.ts.mat.TSAppMatStorage;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.scan.JIDCodeField;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.SoundPlayer;
import java.text.DateFormat;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.ors.CleanroomBatchContent;
import obvatia.bl.product.TreatmentType;
import obvatia.bl.scan.tubsorting.SortTubResponseDTO;
import obvatia.bl.scan.tubsorting.SortingRule;
import obvatia.bl.scan.tubsorting.UniqueItemTubSortingInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.scan.tubsorting.AddSortTubForm;
import obvatia.forms.scan.tubsorting.SelectAvailableTubForm;
import obvatia.swing.SwingUtils;
import obvatia.util.SelectionCriteria;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import obvatia.util.ABSDateUtils;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.customer.Department;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.DTOCode;
import obvatia.dto.DTONumber2;
import obvatia.forms.applicationaccess.PrintLabelPreviewDialog;
import obvatia.forms.billing.JSoilCountEntryPerConsPoint;
import obvatia.swing.JABSMultipleOptionsPanel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import obvatia.bl.delivery.SortBatchContents;
import obvatia.forms.delivery.AcceptMessageDialog;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.scan.ScanEvent;
import obvatia.util.ABSSystemUtils;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.scan.tubsorting.SortingRuleComponent;
import obvatia.scan.singleread.view.JIDCodeFieldURI;
import java.util.Optional;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener {

  //GUI Components
  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");

  //<editor-fold defaultstate="collapsed" desc="GUIComponents">
  private JABSFaddingLabel[] titleGroup; // Labels for group panels

  /**
   * Public near-white colour constant with RGB 250, 250, 250.
   */
  public static final Color COLOR_FOREGROUND = new Color(250,250,250);

  /*** GROUP 1 ***/
  private JLabel lblInRoute;
  private JABSRedisplayField txtInRoute; // Display current route
  private JLabel lblCustomer; // Current customer
  private JABSRedisplayCustomer txtCustomer;
  private JLabel lblDepartment; // Current department
  private JABSRedisplayField txtDepartment;
  private JLabel lblWearerConsPoint;
  /**
   * Created only outside batch mode 5; in cleanroom mode it stays null and the distribution point
   * search field and txtWearer take its place.
   */
  private JABSRedisplayField txtWearerConsPoint;
  private JLabel lblDistributionPoint;
  /**
   * Created only in batch mode 5, where the user picks the consumption point of non-pool items;
   * the code checks for null or for mode 5 before using it.
   */
  private JABSDistributionPointSearchField srfDistributionPoint;

  private JLabel lblWearer; // Current wearer
  /**
   * Created only in batch mode 5; it shows the wearer of non-pool items, because the distribution
   * point has its own field in that mode.
   */
  private JABSRedisplayField  txtWearer;

  /*** GROUP 2 ***/
  private JLabel lblCurrentContainer; // Current container
  private JABSRedisplayField txtCurrentContainer;
  /**
   * Shared display area: it shows the washing process at scan time, the garment batch number in
   * mode 2, the sort batch number with sorting support, or both sorting infos when
   * INSCANDISPLAYAREA is 1.
   */
  private JSortInfo txtWashingProcess; // Current Washing Process
  private JLabel lblProcessingBU;
  /**
   * Null unless hasInternalCalcAndOverallUnique() is true when initialize runs; every later use is
   * guarded by the same call.
   */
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
  /**
   * Shows countInfo's batch total, the cleanroom batch total in mode 5, the garment batch scan
   * count in mode 2, or the content count of the held treatment batch.
   */
  private JABSRedisplayField txtBatchTotal;
  private JLabel lblDayTotal; // Num of scanned items during current day
  private JABSRedisplayField txtDayTotal;

  private JLabel lblCleanroomBatchNumber;
  /**
   * Shows the number of the treatment batch in LastTreatmentBatchContainer; cleanroomBatchSelected
   * hides it when no batch is chosen.
   */
  private JABSRedisplayField txtCleanroomBatchNumber;
  /**
   * Both labels show the WEIGHTUNIT setting after the current and maximum weight fields of the
   * cleanroom weight panel.
   */
  private JLabel lblWeighingUnit1;
  private JLabel lblWeighingUnit2;

  /**
   * The tub number, rule, weight and fill fields are created only when tub sorting is enabled and
   * are filled by fillSortTubComponents.
   */
  private JABSRedisplayField txtTubNumber;
  private JABSRedisplayField txtSortingRuleDescription;
  private JABSRedisplayField txtSortTubWeight;
  /**
   * Percent sign after the fill value; it is shown or hidden together with the fill label and
   * field.
   */
  private JABSLabel lblPercentage;

  /**
   * Hidden when the tub's sorting rule has no weight limit component, so no fill percentage can be
   * computed.
   */
  private JABSLabel lblSortTubPercentageFilled;

  private JABSRedisplayField txtSortTubPercentageFilled;
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="Buttons">
  // Buttons
  private JScanButton btnPutFlag; // Button for marking the garment
  /**
   * Created only with the IMAGEVIEWER module, so every use checks hasImageViewer first.
   */
  private JScanButton btnImage; // Button for image viewing
  private JScanButton btnRepairPointer; // Button for repair point addition
  /**
   * Print button variant that receives the dialog info; it triggers reprintLabel for the last
   * scanned item.
   */
  private JScanPrintButton btnReprintLabel; // Button for reprint label
  private JScanButton btnNewBatch; // Button for opening new batch
  private JScanButton btnContainer; // Button for adding a new container
  private JScanButton btnNewContainer; // Button for opening a new container
  private JScanButton btnCount; // Button for soil count entry
  private JScanButton btnChipBar; // Button for markout entry
  private JScanButton btnMultiReadScan; // Open multi read scan dialog
  /**
   * Created only for the DVT sorting system or with sorting support, and never with a treatment
   * batch; whether it is null decides which new batch button branch initToolbar takes.
   */
  private JScanButton btnSortBatch; // Button for Sorting batches
  private JScanButton btnMoveGarment; // Button for moving garments
  private JScanButton btnClose; // Button for closing
  /**
   * Created only when tub sorting is enabled at initialize time; it opens the overview of active
   * tubs.
   */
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
  /**
   * BATCHJOBINSCAN: 0 continues with the current batch or creates a batch job on its own, 1 lets
   * the user pick a batch job in a dialog.
   */
  private int batchJobInScan = 0;

  /**
   * INSCANMAXBATCHQUANTITY: the largest number of items in the held treatment batch; 0 or less
   * turns the check off.
   */
  private int systemSettingINSCANMAXBATCHQUANTITY;

  /**
   * BATCHTOLERANCERULE used by validateProductWeight: 2 forbids any overweight, 0 allows up to the
   * tolerance, 1 asks inside the tolerance.
   */
  private int ssBatchToleranceRule;
  /**
   * Tolerance as a percentage of maxLoad; with maxLoad 200 and 5 percent the tolerance is 10
   * weight units.
   */
  private int ssBatchTolerancePercentage;

  /**
   * DEFINEBATCHTREATMENT: when 0 and a treatment batch is held, the item's treatment types must
   * fit the batch.
   */
  private int systemSettingDEFINEBATCHTREATMENT;
  private boolean hasCleanRoomBatches;
  /**
   * Maximum load of the cleanroom batch's machine compartment, read from the ORS manager in the
   * constructor.
   */
  private long maxLoad;
  private String weighingUnit;

  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="Dialogs">
  private boolean containerRecording; // Container dialog on or off?
  ContainerInscanDialog containerInscanFrame; // Frame for containers
  private CustomerContainerInscanDialog customerContainerDialog; // Dialog to input containers
  /**
   * Kept so that a new request disposes the previous dialog, and so actionDestroy can close it.
   */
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
  /**
   * True with the MATSTORAGE module; it turns on the warning when the stock location type changes
   * between scans.
   */
  private boolean useMatStorage; // Getting system setting of location system

  /**
   * Stock location flag of the previous scan; a change against the next scan plays a sound and
   * shows a message.
   */
  private boolean prevStoreActiveStockLocation = false;
  /**
   * INSCANDISPLAYAREA: 0 shows the washing process while scanning, 1 shows both sorting infos
   * after processing.
   */
  private int settingInscanDisplayArea;
  /**
   * True with the BATCHINSCAN module, which is only looked up when GARMENTBATCHSORT is absent.
   */
  boolean hasBatchInscan;
  private boolean hasTreatmentBatch;
  private boolean hasTUBSORTING;
  /**
   * INSCANMAXBATCHWEIGHT, read only in batch mode 1 or with garment batch sort; above 0 it turns
   * on the batch weight field and the start new batch warning.
   */
  double settingInscanMaxBatchWeight;
  JLabel lblBatchNr;
  JLabel lblBatchWeight;
  JABSRedisplayField txtBatchWeight;
  private JLabel lblBatchMaxWeight;
  private JABSRedisplayField txtBatchMaxWeight;
  private JScanButton btnQuit;
  /**
   * True with the BATCHJOB module, which is only checked outside garment sort, treatment and
   * cleanroom modes.
   */
  boolean useBatchJob;
  /**
   * Batch job number, or the cleanroom batch number in mode 5; it is -1 when the batch job dialog
   * returns no job.
   */
  long batchNumber;
  /**
   * True with the WSP module; then the batch job number is taken from the server after each
   * accepted scan.
   */
  boolean useWsp;
  boolean hasEXTENDEDCODEUNIQUECOG;
  /**
   * With TEMPMOVEGARMENT the move garment button takes the place of the container button.
   */
  boolean tempMoveGarment; // Shows btnMoveGarment instead of btnContainer
  MoveGarmentScanDialog moveGarmentDialog;

  /**
   * Value of the SORTINGSYSTEM module; "DVT" creates the sort batch button and hides batch totals
   * when batch jobs are used.
   */
  private String dvtSortingsystem = "";
  private JABSButton btnInfo;
  /**
   * Rebuilt from every scan by buildDistributionPoint and passed to the customer info button and
   * the variable services check.
   */
  private Customer customer;
  /**
   * Passed to the constructor; together with the CLEANROOMBATCHES module it selects batch mode 5,
   * and the cleanroom checks read its washing process, ID and repair flag.
   */
  private CleanroomBatch cleanroomBatch;
  /**
   * CHANGESCANDATE: non-zero shows the date button, and 2 opens the date dialog at start and
   * prefers the stored inscan date.
   */
  private int changeScanDate;
  /**
   * CHECKCUSTOMERDELSCHEMEINS: non-zero shows the inscan date and reopens the date dialog when a
   * new customer has several delivery days.
   */
  private int checkCustomerDelSchemeInscan;
  private JABSRedisplayDate txtInscanDate;
  private JABSButton btnInscanDate;
  ChangeInscanDateForm dateInscanDialog;
  private ChangeInscanRouteForm routeInscanDialog;

  /**
   * Today's date, set when initControls runs and used when no other inscan date applies.
   */
  private Date currentDate;
  /**
   * The panel itself, handed to the date and route dialogs; actionDestroy clears it.
   */
  private JPanel scanPanel;
  /**
   * Inscan date in effect; setInscanDate keeps it in step with the superclass date and the date
   * field.
   */
  private Date m_Date;
  /**
   * Original background of the date field, restored when the inscan date is today again.
   */
  private Color saveColor;
  /**
   * True when the company short name equals the code of CustomerCode.LST; then the date button
   * opens the route dialog and route changes go through it.
   */
  private boolean isLST;
  private boolean isAMM;
  /**
   * Route chosen in the route dialog, -1 until one is chosen; isDifferentInscanRoute compares it
   * with the planned out route.
   */
  private long currentRoute = -1;

  private JScanButton btnVariableCharges;
  private boolean hasVariableServices;
  private boolean hasSortingSupport;

  /**
   * SCANINTERNALBU, read by validateForSsScanInternalBU: 2 asks, 1 rejects, 0 rejects items made
   * in another business unit.
   */
  private int ssScanInternalBU;

  /**
   * True with GARMENTBATCHSORT; it also keeps batch weight display and weight checks active
   * outside mode 1.
   */
  private boolean hasGarmentBatchSort;

  private boolean hasImageViewer;
  /**
   * CHECKPICKEDUPCONTAINERS: 1 makes pickupContainerValidation require collected containers in
   * cleanroom mode.
   */
  private int ssCheckPickedUpContainers;

  /**
   * Display-only checkboxes; the anonymous setEnabled overrides in initialize keep them disabled
   * whatever value is passed.
   */
  private JABSCheckBox cbPoolItem;
  private JABSCheckBox cbCustOwned;
  private JABSCheckBox cbExtraFree;
  private JABSCheckBox cbCustomerRelated;
  
  private JLabel lblBoxes;
  private JABSRedisplayField txtBoxes;
  

  /**
   * Garment batch in use in mode 2; when it is null the ID code field is disabled, so nothing can
   * be scanned without a batch.
   */
  private GarmentBatch currentGarmentBatch;
  /**
   * Formats weights with three decimals; commas from the default locale are turned into dots, so
   * 12.5 shown as "12,500" becomes "12.500".
   */
  private NumberFormat weightFormatter = new DecimalFormat("#0.000");

  private final static int BATCH_MODE_NONE = 0;
  public final static int BATCH_MODE_INSCAN = 1;
  public final static int BATCH_MODE_GARMENTSORT = 2;
  public final static int BATCH_MODE_TREATMENTSCAN = 4;
  public final static int BATCH_MODE_CLEANROOMBATCHES = 5;
  /**
   * One of the BATCH_MODE values; it starts at 0 and initControls, initialize and
   * configureInscanForBatchMode may change it.
   */
  private int batchMode;



  /**
   * Foreground colours of the image button read once while enabled and once while disabled, then
   * set by hand whenever the button is toggled.
   */
  private Color savFGDisabled;
  private Color savFG;
  /**
   * Sorting info 1 of the scan that last played the wash change sound; the sound plays again only
   * when a different value arrives.
   */
  private String lastWashProcess = null;
  private SoundConfiguration soundWashChanged = null;
  /**
   * Set after a picked distribution point passes customerValidation; it then skips the first scan
   * and customer change check in cleanroomBatchValidations unless an own batch level applies.
   */
  private boolean customerIsValidated;
  /**
   * Owns the flexible storage button; refreshBtn(true) is passed only when a scan info is present.
   */
  private transient FlexibleStorageBtnHandler<FlexibleStorageAction, JScanButton> flexibleStorageHandler;
  /**
   * Distribution point built from the last scan; the flexible storage action returns it.
   */
  private DistributionPoint dip;
  /**
   * Replaced by flexibleStorageValidation on the first cleanroom scan and whenever the
   * distribution point changes; the old handler is destroyed first.
   */
  private transient ConfirmFlexibleStorageDlgHandler fslConfirmDlgHandler;
  /**
   * Tub chosen for the current item, set either from the server answer or through
   * sortTubSelectedEvent from the tub dialogs; processScan sends it and adds the item weight to
   * it.
   */
  private SortTub currentSelectedSortTub;
  /**
   * Tub of an item rejected by the hours interval check; actionsScanError shows it, and scanStart
   * clears it for the next scan.
   */
  private SortTub tubForAlreadyScannedItemInInterval;



  /**
   * Opens the screen not from the mat storage screen and without a cleanroom batch.
   */
  public InScanForm(DTODialogInfo dialogInfo, Frame f) throws Exception {
    this(dialogInfo, f, false);
  }

  /**
   * Passes no cleanroom batch, so batch mode 5 cannot be chosen.
   */
  public InScanForm(DTODialogInfo dialogInfo, Frame f, boolean fromMatScreen) throws Exception {
    this(dialogInfo, f, fromMatScreen, null);
  }

  public InScanForm(DTODialogInfo dialogInfo, Frame f, boolean fromMatScreen, CleanroomBatch cb) throws Exception {
    super(dialogInfo, f, 1);
    // Stored before initialize, which needs it to pick batch mode 5 and to build the mode 5
    // fields.
    this.cleanroomBatch = cb;
    this.parentFrame = f;
    setTitle(res.getString("Inscan")); // This sets the name of the panel (Scan form)

    // Load system settings
    this.initializeSystemSettings();

    // Initialize
    this.initialize();

    // Needs titleGroup from initialize and the batch mode chosen there; it can stop the form with
    // FormCannotBeLoadedException.
    this.configureInscanForBatchMode();

    // Draw
    this.jbInit();
    // Toolbar contents depend on the batch job flags set by configureInscanForBatchMode.
    this.initToolbar(fromMatScreen);

    // Extras
    // Display previous count info
    if(!hasTreatmentBatch && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
      // Treatment and cleanroom batches show their own totals, so the stored counts are only shown
      // otherwise.
      this.txtBatchTotal.setText(countInfo.getBatchTotal() + "");
      this.txtDayTotal.setText(countInfo.getDayTotal() + "");
    }

    if (this.batchMode==BATCH_MODE_INSCAN || this.hasGarmentBatchSort){
      if(settingInscanMaxBatchWeight>0){
        txtBatchWeight.setText(""+countInfo.getCurrentBatchWeight());
        // With a limit of 50 and a current weight of 50 the warning already appears, because the
        // check uses "less than or equal".
        if(settingInscanMaxBatchWeight<=countInfo.getCurrentBatchWeight()){
          txtMessageArea.setBackground(ABSScanSettings.COLOR_ERROR);
          changeMessageColor(txtMessageArea, Color.white);
          txtMessageArea.setText(res.getString("msgStartNewBatch"));
        }
        // The weight field turns red at or above the limit and green below it.
        if(settingInscanMaxBatchWeight<=countInfo.getCurrentBatchWeight()){
          txtBatchWeight.setBackground(ABSStyleProperties.NEW_RED_COLOR);
        }
        else{
          txtBatchWeight.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
        }
      }
    }

    if (this.batchMode==BATCH_MODE_CLEANROOMBATCHES){
      // The answer packs the maximum load in number, the current weight in number2, the item count
      // in ID and the compartment colour as hex text in name.
      DTODouble weight = ProxyAppServer.getInstance().getOrsMgr(this.getDialogInfo()).getMaxAndCurrentWeight(cleanroomBatch.getID(), cleanroomBatch.getMachineCompartment().getID());
      this.maxLoad = weight.getNumber();
      this.countInfo.setCurrentBatchWeight(weight.getNumber2());
      this.countInfo.setCleanroomBatchTotal((int)weight.getID());

      // Display current batch capacity with the color of the machine's compartment
      txtBatchWeight.setDisabledTextColor(Color.BLACK);
      txtBatchWeight.setText(""+weight.getNumber2());

      // Without a colour the field keeps its normal background.
      if (weight.getName()!=null) {
        txtBatchWeight.setBackground(ABSStringUtils.getColorFromHexaValue(weight.getName()));
      }

      // Display max weight with 0.000 style
      txtBatchMaxWeight.setDisabledTextColor(Color.BLACK);
      // Shown in the same three-decimal style with a dot, for example 120 becomes "120.000".
      txtBatchMaxWeight.setText(String.valueOf(weightFormatter.format(weight.getNumber())).replace(",","."));

      txtBatchTotal.setText(""+countInfo.getCleanroomBatchTotal());
      
    }

    // Item buttons stay disabled until a scan enables them in scanEnd.
    btnPutFlag.setEnabled(false);
    if (hasImageViewer) {
      this.btnImage.setForeground(savFGDisabled);
      this.btnImage.setEnabled(false);
    }
    this.btnRepairPointer.setEnabled(false);
      Date dateForInscan = getDateForInscan();
      // With CHANGESCANDATE 2 a stored inscan date takes priority over today.
      if(this.changeScanDate == 2 && dateForInscan!=null){
        setInscanDate(dateForInscan);

      }else{
        setInscanDate(currentDate);
      }

    // Acts only in mode 2; true means no previous batch is kept if the user cancels.
    this.openGarmentBatchSelection(true);

    try {
      // A failure leaves the sound configuration null, which turns the wash change sound off.
      soundWashChanged = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getSoundConfigurationForEvent("Scanning","Washing Process Change");
    } catch (Exception ex) {
      ExceptionHandler.handle(ex);
      soundWashChanged = null;
    }

    // No item is scanned yet, so the flexible storage button starts in its empty state.
    flexibleStorageHandler.refreshBtn(false);
  }


  private void initializeSystemSettings() {
    // Caches server settings read later by the toolbar, the validations and the department check.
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

  /**
   * True when batch jobs and internal calculation with overall unique items are both used;
   * multi-read scanning is then disabled.
   */
  private boolean hasBatchJobAndInternalCalcCombination() {
    return this.useBatchJob && hasInternalCalcAndOverallUnique();
  }

  private void configureInscanForBatchMode() throws Exception {
    // Batch job and WSP modules are only looked up outside garment sort, treatment and cleanroom
    // modes, so both flags stay false in those modes.
    if(!hasGarmentBatchSort && !(hasTreatmentBatch) && !(this.batchMode == BATCH_MODE_CLEANROOMBATCHES)) {

      // Check if batch job module is used
      this.useBatchJob = ProxyAppServer.getInstance().hasModule(ABSModules.BATCHJOB);
      this.useWsp = ProxyAppServer.getInstance().hasModule(ABSModules.WSP);

    }
    // system setting can be 0 (No selection of batch job) or 1 ( select batch job)
    this.batchJobInScan = ProxyAppServer.getInstance().getIntegerSettingValue("BATCHJOBINSCAN");
    // useBatchJob -> true if a BATCHJOB module exists
    if (useBatchJob) {
      // Batch jobs need a plant department; without one the font is reset and the form cannot
      // open.
      if (ABSSettings.getCurrentPlantDepartment() == null) {
        ABSSettings.setDefaultFont();
        throw new FormCannotBeLoadedException(res.getString("msgSelectLine"));
      }
      String code = ABSSettings.getCurrentPlantDepartment().getCode();
      // The department code must be one or two digits, so "7" and "12" pass while "123" or "1A"
      // stop the form.
      if (code.length() > 2 || !ABSStringUtils.containsJustDigits(code)) {
        ABSSettings.setDefaultFont();
        throw new FormCannotBeLoadedException(res.getString("msgPlantDepartmentCode"));
      }

      // Without WSP, batch job scanning switches mode 0 to batch inscan before the batch number is
      // chosen.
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
          // A cancelled dialog leaves batchNumber at -1.
          this.batchNumber = (currentBatchJob != null) ? currentBatchJob.getBatchNumber() : -1;
          InScanForm.this.displayBatchJobNr();
        }
        // The batch job number becomes the batch number that countInfo and setScanMode use.
        this.countInfo.setCurrentBatchNo(String.valueOf(this.batchNumber));
      }
    }
    if(this.batchMode==BATCH_MODE_CLEANROOMBATCHES){
      // In cleanroom mode the batch number, shown title and countInfo all come from the passed
      // cleanroom batch.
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
        // Tells the server which mode and batch number to book scans under; cleanroom mode sends
        // the cleanroom batch number.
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
    // Multi-read is offered outside cleanroom mode when a multi-read scanner or a UHF multi-reader
    // exists.
    if(this.batchMode!=BATCH_MODE_CLEANROOMBATCHES && (ABSSettings.getWorkstationSettings().isMultiReadScannerAttached()|| ABSSettings.existsUHFMultiReader(getDialogInfo()))){
      addToToolBar(btnMultiReadScan);
      if(hasBatchJobAndInternalCalcCombination()){
        btnMultiReadScan.setEnabled(false);
      } else {
        btnMultiReadScan.setEnabled(true);
      }
    }
    // Buttons are added in display order; which ones appear depends on modules, settings and batch
    // mode.
    if (this.hasVariableServices) {
      addToToolBar(btnVariableCharges);
    }
    addToToolBar(btnPutFlag);
    // Without an image viewer, glue takes the button's place.
    if (hasImageViewer) addToToolBar(btnImage);
    else addToToolBar(Box.createHorizontalGlue());
    if (isINSCANCOUNTBUTTON && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
      addToToolBar(btnCount);
    }
    addToToolBar(btnRepairPointer);
    addToToolBar(btnReprintLabel);
    // Tub sorting has its own overview button.
    if (isTubSortingEnabled()) {
      this.btnTubs.setEnabled(true);
      this.addToToolBar(this.btnTubs);
    }

    // The move garment button takes the place of the container button when TEMPMOVEGARMENT is
    // present.
    if (tempMoveGarment) {
      addToToolBar(btnMoveGarment);
    } else {
      if (containerRecording && this.batchMode!=BATCH_MODE_CLEANROOMBATCHES) {
        addToToolBar(btnContainer);
      }
    }
    // Adds the container and flexible storage buttons in cleanroom mode only.
    initToolbarForCleanroomBatches();
    addToToolBar(Box.createHorizontalGlue());
    if(this.batchMode==BATCH_MODE_CLEANROOMBATCHES) {
      addToToolBar(btnClose);
    }
    if (isINSCANCUSTOWNEDBUTTON) {
      addToToolBar(btnChipBar);
    }

    // Where the sort batch button exists, a new batch button is added only in mode 2; with
    // treatment batches it is added in mode 4; otherwise it is added without WSP or in mode 2,
    // unless cleanroom batches are used.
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

    // The quit button is shown only when the screen was opened from the mat storage screen.
    if (fromMatScreen) {
      addToToolBar(this.btnQuit);
    }
  }

  private void initToolbarForCleanroomBatches() {
    if(this.batchMode != BATCH_MODE_CLEANROOMBATCHES) {
      return;
    }
    addToToolBar(btnNewContainer);
    // The flexible storage handler decides on its own whether its button is shown.
    if (this.flexibleStorageHandler.shouldDisplayButton()) {
      addToToolBar(this.flexibleStorageHandler.getBtn());
    }
  }

  @Override
  public void openComports() throws Exception {
    // Also opens the ports of the make unique form once it has been created.
    super.openComports();
    if (this.makeUniqueCustomerOwnedItemsForm != null) {
      this.makeUniqueCustomerOwnedItemsForm.openComports();
    }
  }
  @Override
  public void closeComports() {
    // Also closes the ports of the make unique form once it has been created.
    super.closeComports();
    if (this.makeUniqueCustomerOwnedItemsForm != null) {
      this.makeUniqueCustomerOwnedItemsForm.closeComports();
    }
  }

  private class NewBatchAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      // actionNewBatch resets counts and, in mode 2, may close the garment batch first.
      actionNewBatch();
      // With a treatment batch still held, the batch total keeps its content count.
      if ( !LastTreatmentBatchContainer.getInstance().hasBatch() )
        txtBatchTotal.setText(String.valueOf(0));
      txtBatchWeight.setText(String.valueOf(0));
      
      // Mode 4 offers to close the held treatment batch, or opens the selection of a new one when
      // none is held.
      if (batchMode == 4) {
        if (LastTreatmentBatchContainer.getInstance().hasBatch())
          new CloseTreatmentBatchDialog(getDialogInfo(), InScanForm.this, LastTreatmentBatchContainer.getInstance().getBatch());
        else
          new SelectTreatmentBatchJobDialog(getDialogInfo(), InScanForm.this, true);
      }
    }
  }

  private class ContainerAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Opens the container dialog while reading is paused.
      actionContainer();
    }
  }

  private void initialize() {
    // Reads modules and settings, then creates every label, field and button; mode 5 needs both
    // the CLEANROOMBATCHES module and a cleanroom batch from the constructor.
    hasCleanRoomBatches = ProxyAppServer.getInstance().hasModule(ABSModules.CLEANROOMBATCHES);
    if (hasCleanRoomBatches && cleanroomBatch != null)
        batchMode = 5;
    weighingUnit = ProxyAppServer.getInstance().getStringSettingValue("WEIGHTUNIT");
    hasSortingSupport = ProxyAppServer.getInstance().hasModule(ABSModules.SORTINGSUPPORT);
    hasImageViewer = ProxyAppServer.getInstance().hasModule(ABSModules.IMAGEVIEWER);
    hasTUBSORTING = ProxyAppServer.getInstance().hasModule(ABSModules.TUBSORTING);
    settingInscanDisplayArea = ProxyAppServer.getInstance().getIntegerSettingValue("INSCANDISPLAYAREA");

    //set the main titles
    titleGroup = new JABSFaddingLabel[4];
    // Four section titles; index 3 also shows the batch number or batch job number.
    for (int i = 0; i < 4; i++)
      titleGroup[i] = new JABSFaddingLabel();
    titleGroup[0].setText(res.getString("title0"));
    titleGroup[1].setText(getTextForSecondTitleSection());
    titleGroup[2].setText(res.getString("title2"));
    // In batch inscan mode the title shows the batch number that countInfo holds.
    if (batchMode == 1){
      titleGroup[3].setText(
    		  res.getString("title3") +"/" + res.getString("lblBatchNr") + " " + countInfo.getCurrentBatchNo());
    }
    else
      titleGroup[3].setText(res.getString("title3"));

    if (useBatchJob)
      displayBatchJobNr();

    lblInRoute = new JLabel();
    lblInRoute.setText(res.getString("lblInRoute_Text"));
    txtInRoute = new JABSRedisplayField();
    lblCustomer = new JLabel();
    lblCustomer.setText(res.getString("lblCustomer_Text"));
    // The customer field gets the dialog code that matches this scan type.
    txtCustomer = new JABSRedisplayCustomer(
        getDialogInfo(), parentFrame, UniqueItem.getDialogCodeForScanType(dialogType));

    // Tub sorting fields must exist before jbInit lays them out.
    initializeTubSortingFields();

    btnInfo = new JABSButton(true);
    btnInfo.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/info.gif"));
    btnInfo.setPreferredSize(ABSGridBagPanel.TOUCH_FIELD);
    // Shows the customer's manual info; addInfoBtn enables the button only while customer data is
    // shown.
    btnInfo.addActionListener(evt -> {
      txtCustomer.showManualInfo(customer);
    });

    lblDepartment = new JLabel();
    lblDepartment.setText(res.getString("lblDepartment_Text"));
    txtDepartment = new JABSRedisplayField();
    // Mode 5 replaces the wearer or consumption point field with a distribution point search field
    // and a separate wearer field.
    if (batchMode != 5) {
      lblWearerConsPoint = new JLabel();
      lblWearerConsPoint.setText(res.getString("lblWearerConsPoint_Text"));
      txtWearerConsPoint = new JABSRedisplayField();
      lblWearerConsPoint.setLabelFor(txtWearerConsPoint);
    } else {
      lblDistributionPoint = new JLabel();
      lblDistributionPoint.setText(res.getString("lblConsumptionPoint"));
      srfDistributionPoint = new JABSDistributionPointSearchField(getDialogInfo());
      // Only customer-related distribution points are offered, and a value is required.
      srfDistributionPoint.setFilterForCustomerRelated(true);
      srfDistributionPoint.setNotNull(true);
      srfDistributionPoint.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
      // Picking a point validates its customer right away.
      srfDistributionPoint.addActionListener((ActionEvent ev) -> { actionSelectDistributionPoint(); });
      lblDistributionPoint.setLabelFor(srfDistributionPoint);

      lblWearer = new JLabel();
      lblWearer.setText(res.getString("lblWearer_Text"));
      txtWearer = new JABSRedisplayField();
      lblWearer.setLabelFor(txtWearer);
    }
    lblCurrentContainer = new JLabel();
    lblCurrentContainer.setText(res.getString("lblCurrentContainer_Text"));
    txtCurrentContainer = new JABSRedisplayField();
    txtWashingProcess = new JSortInfo();
    // The processing business unit field exists only with internal calculation and overall unique
    // items.
    if (hasInternalCalcAndOverallUnique()) {
      lblProcessingBU = new JLabel();
      lblProcessingBU.setText(res.getString("lblProcessingBU_Text"));
      txtProcessingBU = new JABSRedisplayField();
    }
    lblProduct = new JLabel();
    lblProduct.setText(res.getString("lblProduct_Text"));
    txtProduct = new JABSRedisplayField();
    lblProduct.setLabelFor(txtProduct);
    lblParentProduct = new JLabel();
    lblParentProduct.setText(res.getString("lblParentProduct_Text"));
    txtParentProduct = new JABSRedisplayField();
    lblParentProduct.setLabelFor(txtParentProduct);
    lblStatus = new JLabel();
    lblStatus.setText(res.getString("lblStatus_Text"));
    txtStatus = new JABSRedisplayField();
    lblLastStay = new JLabel();
    lblLastStay.setText(res.getString("lblLastStay_Text"));
    txtLastStay = new JABSRedisplayField();
    lblSince = new JLabel();
    lblSince.setText(res.getString("lblSince_Text"));
    lblSince.setHorizontalTextPosition(SwingConstants.RIGHT);
    txtSince = new JABSRedisplayDate(3);
    
    // The date button uses the same font as the date field.
    Font defaultFont = txtSince.getFont();
    btnInscanDate = new JABSButton(res.getString( "btnInscanDate"));
    btnInscanDate.setPreferredSize( new Dimension( 111, 20));
    btnInscanDate.setFont(defaultFont);
    // For LST the button opens the route dialog instead; actionChangeInscanDate makes the same
    // switch.
    if (isLST)
      btnInscanDate.setText(res.getString("btnChangeInscanRoute"));
    else
      btnInscanDate.setText(res.getString( "btnInscanDate"));
    // The button opens a non-modal dialog without a listener that copies the date back.
    btnInscanDate.addActionListener(evt -> { actionChangeInscanDate(false, parentFrame, scanPanel, m_Date, false, false, true); });
    txtInscanDate = new JABSRedisplayDate(3);
    txtInscanDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    txtInscanDate.setHorizontalAlignment( SwingConstants.RIGHT);
    txtInscanDate.setForeground(Color.WHITE);
    lblFinishingMethod = new JLabel();
    lblFinishingMethod.setText(res.getString("lblFinishingMethod"));
    txtFinishingMethod = new JABSRedisplayField();
    txtFinishingMethod.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    lblBatchTotal = new JLabel();
    lblBatchTotal.setText(res.getString("lblBatchTotal_Text"));
    txtBatchTotal = new JABSRedisplayField();
    txtBatchTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    lblBatchWeight = new JLabel();
    lblBatchWeight.setText(res.getString("lblBatchWeight_Text"));
    txtBatchWeight = new JABSRedisplayField();
    txtBatchWeight.setHorizontalAlignment(SwingConstants.RIGHT);

    lblWeighingUnit1 = new JLabel();
    lblWeighingUnit2 = new JLabel();

    // Without a WEIGHTUNIT setting the unit labels stay empty.
    if (weighingUnit != null) {
      lblWeighingUnit1.setText(weighingUnit);
      lblWeighingUnit2.setText(weighingUnit);
    }
    else {
      lblWeighingUnit1.setText("");
      lblWeighingUnit2.setText("");
    }

    lblBatchMaxWeight = new JLabel();
    lblBatchMaxWeight.setText(res.getString("lblBatchMaxWeight_Text"));
    txtBatchMaxWeight = new JABSRedisplayField();
    txtBatchMaxWeight.setHorizontalAlignment(SwingConstants.RIGHT);

    lblCleanroomBatchNumber = new JLabel();
    lblCleanroomBatchNumber.setText(res.getString("lblCleanroomBatchNumber"));
    txtCleanroomBatchNumber = new JABSRedisplayField();
    txtCleanroomBatchNumber.setHorizontalAlignment(SwingConstants.RIGHT);
    
    lblDayTotal = new JLabel();
    lblDayTotal.setText(res.getString("lblDayTotal_Text"));
    txtDayTotal = new JABSRedisplayField();
    txtDayTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    btnMultiReadScan = new JScanButton(77, 128, res.getString("btnMultiReadScan"),
        new MultiReadScanAction());
    btnMultiReadScan.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/multiread.gif"));
    btnPutFlag = new JScanButton(114,
        res.getString("btnPut_Flag"), new PutFlagAction());
    btnPutFlag.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/placeflag.gif"));
    if (hasImageViewer) {
      btnImage = new JScanButton(114, 128,
          res.getString("btnImage"), new ImageAction());
      btnImage.setOpaque(true);
      btnImage.setMargin(null);
      btnImage.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/image4.gif"));
      btnImage.setEnabled(true);
      // The button is enabled and then disabled so that both foreground colours can be read and
      // restored later.
      savFG = btnImage.getForeground();
      btnImage.setEnabled(false);
      savFGDisabled = btnImage.getForeground();
    }
    btnCount = new JScanButton(115,
        res.getString("btnCount"), new CountAction());
    btnCount.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/soilcountentry.gif"));

    btnRepairPointer = new JScanButton(116,
        res.getString("btnRepair_Pointer"), new RepairAction(false));
    btnRepairPointer.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/repairpointer.gif"));

    btnReprintLabel = new JScanPrintButton(getDialogInfo(),
        117, res.getString("btnReprint_Label"), new ReprintAction());

    btnChipBar = new JScanButton(119, res.getString("btnChipBar"),
        new ChipBarAction());
    btnChipBar.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/uniqueitem4.gif"));

    dvtSortingsystem = ProxyAppServer.getInstance().getModuleValue(
        ABSModules.SORTINGSYSTEM);

    hasEXTENDEDCODEUNIQUECOG = ProxyAppServer.getInstance().hasModule(
        ABSModules.EXTENDEDCODEUNIQUECOG);

    btnNewBatch = new JScanButton(120, res.getString("btnNew_Batch"),
        new NewBatchAction());
    btnNewBatch.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/newbatch.gif"));

    btnClose = new JScanButton(119, res.getString("btnNew_Close"),
        new CloseAction());
    btnClose.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));

    // With batch jobs a new batch can only be started after scanning re-enables the button.
    if (useBatchJob)
      btnNewBatch.setEnabled(false);
    
    btnQuit = new JScanButton(121, res.getString("Quit"), new QuitAction());
    btnQuit.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));

    if( isTubSortingEnabled()){
      btnTubs = new JScanButton(0, res.getString("btnTubs"),
          new TubAction());
      btnTubs.setEnabled( true);
      btnTubs.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/containertype4.gif"));
    }
    boolean containerModule = false;
    boolean containerRecordingActive = false;
    containerModule = ProxyAppServer.getInstance().hasModule(ABSModules.KNT);
    containerRecordingActive = ProxyAppServer.getInstance().getBooleanSettingValue(
        "CONTAINERRECORDINGACTIVE");
    // Container recording needs the KNT module, the CONTAINERRECORDINGACTIVE setting and
    // workstation permission.
    containerRecording = containerModule && containerRecordingActive &&
        ABSSettings.getWorkstationSettings().isAllowScanContainers();

    btnContainer = new JScanButton(118, res.getString("btnContainer"), new ContainerAction());
    btnContainer.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/container.gif"));
    
    btnNewContainer = new JScanButton(118, res.getString("btnNewContainer"), new NewContainerAction());
    btnNewContainer.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/container.gif"));
    // Hidden until customerContainerValidation finds a customer that returns the same container.
    btnNewContainer.setVisible(false);
    
    // The action reads the last scanned distribution point, the parent frame and the screen's
    // access level at call time.
    FlexibleStorageAction flexibleAction = new FlexibleStorageAction(getDialogInfo()) {
      @Override
      public DistributionPoint getDistributionPoint() {
        return dip;
      }

      @Override
      protected Frame getFrame() {
        return parentFrame;
      }

      @Override
      protected int getLevelOfAccess() {
        return InScanForm.this.getAccessLevel();
      }       
    };

    // The handler's button is also triggered by Shift+F9 when the key is released.
    flexibleStorageHandler = new FlexibleStorageBtnHandler<>(getDialogInfo(), flexibleAction,
            new JScanButton(120, 16),
            KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK, true));

    flexibleStorageHandler.setFont(ABSScanSettings.BUTTON_FONT_SMALL);

    // The sort batch button is not created when treatment batches are used.
    if (("DVT".equals(dvtSortingsystem) || hasSortingSupport) && !hasTreatmentBatch) {
      btnSortBatch = new JScanButton(120, res.getString("btnSortBatch"),
          new SortBatchAction());
      btnSortBatch.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/sortbatchcontrol.gif"));
    }
    tempMoveGarment = ProxyAppServer.getInstance().hasModule(ABSModules.TEMPMOVEGARMENT);
    btnMoveGarment = new JScanButton(118, res.getString("btnMoveGarment"), new MoveGarmentAction());
    btnMoveGarment.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/replaceitem.gif"));

    // Saved so setInscanDate can restore the background when the date is today again.
    saveColor = txtInscanDate.getBackground();
    // With the VARIABLESERVICES module the variable charges button is created disabled and enabled
    // per customer.
    hasVariableServices = ProxyAppServer.getInstance().hasModule(ABSModules.VARIABLESERVICES);
    if (hasVariableServices) {
      btnVariableCharges = new JScanButton(123, res.getString("btnVariableCharges"),
          new VariableChargesAction());
      btnVariableCharges.setEnabled(false);
    }
    // The override ignores its argument, so the checkbox stays disabled whatever setEnabled
    // receives.
    cbPoolItem = new JABSCheckBox(res.getString("lblPoolItem")) {
      @Override
      public void setEnabled(boolean b) {
        super.setEnabled(false);
      }
    };
    cbExtraFree = new JABSCheckBox(res.getString("lblExtraFree")) {
      @Override
      public void setEnabled(boolean b) {
        super.setEnabled(false);
      }
    };
    cbCustomerRelated = new JABSCheckBox(res.getString("lblCustRelated")) {
      @Override
      public void setEnabled(boolean b) {
        super.setEnabled(false);
      }
    };
    cbCustOwned = new JABSCheckBox(res.getString("lblCustOwned")) {
      @Override
      public void setEnabled(boolean b) {
        super.setEnabled(false);
      }
    };
    // These calls have no effect beyond the overrides; the boxes only display scan values.
    cbPoolItem.setEnabled(false);
    cbExtraFree.setEnabled(false);
    cbCustomerRelated.setEnabled(false);
    cbCustOwned.setEnabled(false);
    lblBoxes = new JLabel(res.getString("lblBoxes"));
    txtBoxes = new JABSRedisplayField();
    txtBoxes.setHorizontalAlignment(SwingConstants.RIGHT);
  }
	
	private String getTextForSecondTitleSection()
	{
		// The first matching case wins: sorting support, display area 1, tub sorting, garment sort
		// mode, otherwise the default title.
		if (hasSortingSupport)
		{
			return res.getString("titleSI");
		}
		else if (settingInscanDisplayArea == 1)
		{
			return res.getString("titleBL");
		}
		else if (isTubSortingEnabled())
		{
			return res.getString("titleSortingTub");
		}
		else if(batchMode==2)
		{
			return res.getString("lblBatchNo");
		}
		else
		{
			return res.getString("title1");
		}
	
	}
	
	private void initializeTubSortingFields()
	{
		// Creates the tub number, rule, weight and fill fields with fixed names; without tub
		// sorting they stay null.
		if (isTubSortingEnabled())
		{
			txtTubNumber = new JABSRedisplayField();
			txtTubNumber.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
			txtTubNumber.setName("txtTubNumber");
			
			txtSortingRuleDescription = new JABSRedisplayField();
			txtSortingRuleDescription.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
			txtSortingRuleDescription.setName("txtSortingRuleDescription");
			
			txtSortTubWeight = new JABSRedisplayField();
			txtSortTubWeight.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD); 
			txtSortTubWeight.setName("txtSortTubWeight");
			
			lblSortTubPercentageFilled = new JABSLabel(res.getString("lblSortTubPercentageFilled"));
			txtSortTubPercentageFilled = new JABSRedisplayField();
			txtSortTubPercentageFilled.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD); 
			txtSortTubPercentageFilled.setName("txtSortTubPercentageFilled");
			
			lblPercentage = new JABSLabel("%");
		}
		
	}
	
	private boolean isTubSortingEnabled()
	{
		// Needs the TUBSORTING module and tub management 1 on the workstation; the workstation
		// value is read on every call.
		return hasTUBSORTING && ABSSettings.getWorkstationSettings().getWorkstationExtraInfo().getTubManagement() == 1;
	}

	private void actionChangeInscanDate(final boolean isInscanDlgModal, final Frame frame, final JPanel scanPanel, Date mDate, 
			final boolean isChangeInscanRouteModal, final boolean addListenerToInscanDlg, final boolean extraCondition) 
	{
		// For LST the route dialog opens instead; routeNumber -1 means no preset route.
		if(isLST)
		{
			openChangeInscanRoute(-1, isChangeInscanRouteModal);
		}
		else
		{
			// Only one date dialog exists at a time.
			if (dateInscanDialog!=null)
				dateInscanDialog.dispose();
			// Without a frame, or when extraCondition is false, no dialog is created.
			if(frame != null && extraCondition)
			{
				// The mat storage frame gets the variant with the extra true flag.
				if(TSAppMatStorage.class.isAssignableFrom(frame.getClass()))
					dateInscanDialog = new ChangeInscanDateForm(getDialogInfo(), frame, isInscanDlgModal, scanPanel, mDate, res.getString("titleChangeInscanDate"), true);
				else
					dateInscanDialog = new ChangeInscanDateForm(getDialogInfo(), frame, isInscanDlgModal, scanPanel, mDate, res.getString("titleChangeInscanDate"), false);
				// A null date falls back to today.
				dateInscanDialog.setInscanDate(mDate != null ? mDate : currentDate);
				// When requested, the dialog's date is copied back whenever the dialog loses
				// focus.
				if(addListenerToInscanDlg)
				{
					dateInscanDialog.addWindowListener(new WindowAdapter() 
					{
						@Override
						public void windowDeactivated(WindowEvent e) 
						{
							setInscanDate(dateInscanDialog.getInscanDate());
						}
					});
				}
			}
		}
	}
	
	private void jbInit() 
	{
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(getDialogInfo());

		// lineNo counts rows of the left columns; lastColumLineNo counts the right columns
		// separately so optional fields stack without gaps.
		int lineNo = 1;

		// Row 1 holds the previous scan title on the left and the second title on the right.
		gridBagPanel.addFilledComponent(titlePreviousScan, lineNo, 1, 4, 1, 2);
		gridBagPanel.addFilledComponent(titleGroup[1], lineNo, 5, 3, 1, 2);

		// Add the processing BU
		lineNo++;
		// The processing business unit row appears only with internal calculation and overall
		// unique items.
		if(hasInternalCalcAndOverallUnique())
		{
			gridBagPanel.addComponent(lblProcessingBU, lineNo, 1);
			txtProcessingBU.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			gridBagPanel.addFilledComponent(txtProcessingBU, lineNo, 2, 3, 1, 2);
		}
		// The right side starts on the same row, either with the tub fields in the rows below or
		// with the washing process area.
		addWashingProcessOrTubSortingFieldsToPanel(gridBagPanel, lineNo);

		lineNo++;
		gridBagPanel.addComponent(lblInRoute, lineNo, 1);
		txtInRoute.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		gridBagPanel.addFilledComponent(txtInRoute, lineNo, 2, 3, 1, 2);

		lineNo++;
		addInfoBtn(false);
		gridBagPanel.addComponent(lblCustomer, lineNo, 1);
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
		gridBagPanel.addFilledComponent(txtCustomer, lineNo, 2, 2, 1, 2);
		gridBagPanel.addAnchoredComponent(btnInfo, lineNo, 4, 13);

		lineNo++;
		gridBagPanel.addComponent(lblDepartment, lineNo, 1);
		txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		gridBagPanel.addFilledComponent(txtDepartment, lineNo, 2, 3, 1, 2);

		lineNo++;
		// Mode 5 uses an extra row for the wearer after the distribution point.
		if(batchMode!=5)
		{
			gridBagPanel.addComponent(lblWearerConsPoint, lineNo, 1);
			gridBagPanel.addFilledComponent(txtWearerConsPoint, lineNo, 2, 3, 1, 2);
		}
		else
		{
			gridBagPanel.addComponent(lblDistributionPoint, lineNo, 1);
			gridBagPanel.addFilledComponent(srfDistributionPoint, lineNo, 2, 3, 1, 2);
			
			lineNo++;
			gridBagPanel.addComponent(lblWearer, lineNo, 1);
			txtWearer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			gridBagPanel.addFilledComponent(txtWearer, lineNo, 2, 3, 1, 2);
		}
		// The current customer container row appears only in mode 5.
		if(batchMode==5){
			
			lineNo++;
			gridBagPanel.addComponent(lblCurrentContainer, lineNo, 1);
			txtCurrentContainer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			gridBagPanel.addFilledComponent(txtCurrentContainer, lineNo, 2, 3, 1, 2);
		}
		
		lineNo++;
		// Second pair of section titles: item data on the left, counters on the right.
		gridBagPanel.addFilledComponent(titleGroup[2], lineNo, 1, 4, 1, 2);
		gridBagPanel.addFilledComponent(titleGroup[3], lineNo, 5, 3, 1, 2);

		lineNo++;

		// Right column counters start on the product row.
		int lastColumLineNo = lineNo;
		gridBagPanel.addComponent(lblProduct, lineNo, 1);
		txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		gridBagPanel.addFilledComponent(txtProduct, lineNo, 2, 3, 1, 2);
		// Mode 2 shows the box count first.
		if (batchMode==2)
		{
			gridBagPanel.addComponent(lblBoxes,  lastColumLineNo, 5);	
			txtBoxes.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			gridBagPanel.addAnchoredComponent(txtBoxes,  lastColumLineNo, 6, 13);
			JLabel lblPieces=new JLabel(res.getString("lblPieces"));
			gridBagPanel.addComponent(lblPieces,  lastColumLineNo, 7);
			lastColumLineNo++;
		}

		lineNo++; 
		gridBagPanel.addComponent(lblParentProduct, lineNo, 1);
		txtParentProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		gridBagPanel.addFilledComponent(txtParentProduct, lineNo, 2, 3, 1, 2);

		lineNo++;
		gridBagPanel.addComponent(lblStatus, lineNo, 1);
		txtStatus.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		gridBagPanel.addFilledComponent(txtStatus, lineNo, 2, 1, 1, 2);
		gridBagPanel.addComponent(cbPoolItem, lineNo, 3);

		/* batch totals are shown without batch job and DVT sorting, or in batch modes 2 and 4 */
		if(!useBatchJob && !"DVT".equals(dvtSortingsystem)  || batchMode==2 || batchMode==4)  
		{
			// Mode 4 shows the held treatment batch number and sets the batch total to its content
			// count.
			if(batchMode==4)
			{
				if(LastTreatmentBatchContainer.getInstance().hasBatch())
				{
					try
					{
						CleanroomBatch b = LastTreatmentBatchContainer.getInstance().getBatch(); 
						gridBagPanel.addComponent(lblCleanroomBatchNumber, lastColumLineNo, 5);
						txtCleanroomBatchNumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
						gridBagPanel.addAnchoredComponent(txtCleanroomBatchNumber, lastColumLineNo, 6, 13);
						txtCleanroomBatchNumber.setText(String.valueOf(b.getCleanRoomBatchNumber()));
						txtBatchTotal.setText(String.valueOf(ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).countCleanroomBatchContentsForBatch(b)));
					}
					catch(Exception e)
					{
						ExceptionHandler.handle(e);
					}
				}
				// Listens for treatment batch changes; actionDestroy removes the listener.
				LastTreatmentBatchContainer.getInstance().addTreatmentBatchChangeListener(this);
				lastColumLineNo++;
			}
			// With treatment batches the batch total appears only while a batch is held.
			if(!hasTreatmentBatch || LastTreatmentBatchContainer.getInstance().hasBatch())
			{
				gridBagPanel.addComponent(lblBatchTotal, lastColumLineNo, 5);
				txtBatchTotal.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
				gridBagPanel.addAnchoredComponent(txtBatchTotal, lastColumLineNo, 6, 13);
				JLabel lblPieces=new JLabel(res.getString("lblPieces"));
				gridBagPanel.addComponent(lblPieces,  lastColumLineNo, 7);
				lastColumLineNo++;
			}
		}

		lineNo++;
		gridBagPanel.addComponent(lblLastStay, lineNo, 1);
		txtLastStay.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		   gridBagPanel.addComponent(txtLastStay, lineNo, 2, 1, 1, 
				   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0.5, 1.0);
		gridBagPanel.addComponent(cbExtraFree, lineNo, 3);
		// The batch weight row appears when a maximum weight is set, except in mode 5, which uses
		// the weight panel below.
		if (settingInscanMaxBatchWeight>0&&batchMode!=5) 
		{
			gridBagPanel.addComponent(lblBatchWeight, lastColumLineNo, 5);
			txtBatchWeight.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			gridBagPanel.addAnchoredComponent(txtBatchWeight, lastColumLineNo, 6, 13);
			JLabel lblKg=new JLabel(res.getString("lblKg"));
			gridBagPanel.addComponent(lblKg,  lastColumLineNo, 7);
			lastColumLineNo++;
		}
		
		lineNo++;
		gridBagPanel.addComponent(lblFinishingMethod, lineNo, 1);
		gridBagPanel.addFilledComponent(txtFinishingMethod, lineNo, 2, 1, 1, 2);
		gridBagPanel.addComponent(cbCustomerRelated, lineNo, 3);

		// The day total is hidden when batch jobs are used.
		if(!useBatchJob)
		{
			gridBagPanel.addComponent(lblDayTotal,  lastColumLineNo, 5);
			txtDayTotal.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			gridBagPanel.addAnchoredComponent(txtDayTotal,  lastColumLineNo, 6, 13);
			JLabel lblPieces=new JLabel(res.getString("lblPieces"));
			gridBagPanel.addComponent(lblPieces,  lastColumLineNo, 7);
			lastColumLineNo++;
		}

		lineNo++;
		gridBagPanel.addComponent(lblSince, lineNo, 1);
		txtSince.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		gridBagPanel.addComponent(txtSince, lineNo, 2, 1, 1, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 0.5, 1.0);
		gridBagPanel.addComponent(cbCustOwned, lineNo, 3);
		
		gridBagPanel.addComponent(btnInscanDate,  lastColumLineNo, 5);
		// The inscan date sits below the last right-hand counter row.
		gridBagPanel.addAnchoredComponent(txtInscanDate,  lastColumLineNo++, 6, 13);
		
		lineNo++;
		// Mode 5 shows current and maximum weight with units in a small panel of its own.
		if(batchMode==5)
		{
			ABSGridBagPanel weightPanel = new ABSGridBagPanel(getDialogInfo());
			int line=1;
			txtBatchWeight.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			txtBatchMaxWeight.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			weightPanel.addComponent(lblBatchWeight, line, 1);
			weightPanel.addComponent(txtBatchWeight,line, 2);
			weightPanel.addComponent(lblWeighingUnit1,line++, 3);
			
			weightPanel.addComponent(lblBatchMaxWeight,line, 1);
			weightPanel.addComponent(txtBatchMaxWeight,line, 2);
			weightPanel.addComponent(lblWeighingUnit2,line++, 3);
			
			gridBagPanel.addAnchoredComponent(weightPanel,  lastColumLineNo++, 5, 3, 2, 17);
		}
		
		// The grid is placed at the top of the content panel so it keeps its preferred height.
		contentPanel.setLayout(new BorderLayout());
		
		JPanel innerPanel=new JPanel();
		innerPanel.setLayout(new BorderLayout());
		innerPanel.add(gridBagPanel, BorderLayout.CENTER);
		contentPanel.add(innerPanel, BorderLayout.NORTH);
	
	}
	
	private void addWashingProcessOrTubSortingFieldsToPanel(ABSGridBagPanel gridBagPanel, int lineNo)
	{
		// Tub fields go to the four rows under lineNo in columns 5 to 7.
		if (isTubSortingEnabled())
		{
			gridBagPanel.addComponent(new JABSLabel(res.getString("lblTubNumber")), lineNo + 1, 5);
			gridBagPanel.addFilledComponent(txtTubNumber, lineNo + 1, 6, 2);
			gridBagPanel.addComponent(new JABSLabel(res.getString("lblSortingRuleDescription")), lineNo + 2, 5);
			gridBagPanel.addFilledComponent(txtSortingRuleDescription, lineNo + 2, 6);
			gridBagPanel.addComponent(new JABSLabel(res.getString("lblSortTubWeight")), lineNo + 3, 5);
			gridBagPanel.addFilledComponent(txtSortTubWeight, lineNo + 3, 6);
			gridBagPanel.addComponent(lblSortTubPercentageFilled, lineNo + 4, 5);
			gridBagPanel.addFilledComponent(txtSortTubPercentageFilled, lineNo + 4, 6);
			gridBagPanel.addComponent(lblPercentage, lineNo + 4, 7);
		}
		else 
		{
			// The size argument grows from 4 to 5 when the processing business unit row is
			// present.
			gridBagPanel.addFilledComponent(txtWashingProcess, lineNo, 5, 3, hasInternalCalcAndOverallUnique() ? 5 : 4, 1);
		}
	}

	public JScanButton getBtnNewBatch()
	{
		// Lets callers change the state of the new batch button.
		return btnNewBatch;
	}
	
	public int getBatchMode() 
	{
		// Returns one of the BATCH_MODE values.
		return batchMode;
	}
	
	public GarmentBatch getCurrentGarmentBatch() 
	{
		// Null outside mode 2 or when no garment batch is chosen.
		return currentGarmentBatch;
	}

  //***************************************************************

  // Definition of components, initialization of variables etc.
  @Override
  protected void initControls()
  {
    // Call superclass to initialize common components and area
    super.initControls();

    // Get visibility of garment and batch scan fields
    hasBatchInscan = false;
    hasTreatmentBatch = false;
    // Batch inscan is only looked up without garment batch sort; with garment batch sort a
    // workstation value of 1 sets mode 2 right away.
    hasGarmentBatchSort = ProxyAppServer.getInstance().hasModule(ABSModules.GARMENTBATCHSORT);
    // batchMode is 0 by default
    if (hasGarmentBatchSort)
    {
      if (ABSSettings.getWorkstationSettings().getGarmentBatchScan() == 1)
      {
        batchMode = 2;
      }
    }
    else
    {
      hasBatchInscan = ProxyAppServer.getInstance().hasModule(ABSModules.BATCHINSCAN);
    }
    if (hasBatchInscan)
    {
      batchMode = 1;
    }
    // Treatment batches are checked apart from the two batch types above.
    hasTreatmentBatch = ProxyAppServer.getInstance().hasModule(ABSModules.TREATMENTBATCH);
    // Read the system settings
    changeScanDate = ProxyAppServer.getInstance().getIntegerSettingValue("CHANGESCANDATE");
    checkCustomerDelSchemeInscan = ProxyAppServer.getInstance().getIntegerSettingValue("CHECKCUSTOMERDELSCHEMEINS");
    try
    {
      // A failure reading the company name counts as not LST.
      isLST = CustomerCode.LST.getCode().equalsIgnoreCase(ProxyAppServer.getInstance().getCompanyShortName());
    }
    catch (Exception e)
    {
      isLST = false;
    }
    // AMM is matched against the database code and changes how reprintLabel loads the item.
    isAMM = "AMM".equalsIgnoreCase(getDatabaseCode());
    // Initialize resource bundle
    res = ABSResourceBundle.getBundle("Inscan_Res");

    if (hasBatchInscan)
    {
      // The three mode questions run in this order, so the treatment batch question, when asked,
      // overrides the mode set before it.
      showBatchInscanNormalBatchSelectionDialog();
    }
    if (hasGarmentBatchSort && ABSSettings.getWorkstationSettings().getGarmentBatchScan() == 2)
    {
      showGarmentBatchSortNormalBatchSelectionDialog();
    }
    if (hasTreatmentBatch)
    {
      showTreatmentBatchNormalBatchSelectionDialog();
    }
    // Today's date becomes the default inscan date.
    currentDate = new Date(System.currentTimeMillis());
    scanPanel = this;
    m_Date = currentDate;
    // With CHANGESCANDATE 2 the date dialog opens with the modal flags set and copies its date
    // back when it loses focus.
    if (changeScanDate == 2)
    {
      Frame f = getParentFrame();
      parentFrame = f;
      actionChangeInscanDate(true, f, null, m_Date, true, true, JIDCodeField.isThrowException());
    }
    // The maximum batch weight is only read in batch inscan mode or with garment batch sort;
    // otherwise it stays 0 and weight display is off.
    if (batchMode == 1 || hasGarmentBatchSort)
    {
      settingInscanMaxBatchWeight = ProxyAppServer.getInstance().getFloatSettingValue("INSCANMAXBATCHWEIGHT");
    }
  }

  // Asks for normal or treatment batch mode; batch mode opens the treatment batch selection
  private void showTreatmentBatchNormalBatchSelectionDialog()
  {
    // Saved so the global message font can be restored after the question.
    Object font = UIManager.get("OptionPane.messageFont");

    Object[] options = createUIForNormalBatchSelectionDialog();
    // When JIDCodeField.isThrowException() is false no question is asked and the batch mode is
    // taken directly.
    if (JIDCodeField.isThrowException())
    {
      int nRet = JOptionPane.showOptionDialog(this, res.getString("SelectMode"), res.getString("msgInscanModeSelection"),
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

      // Any answer except the first option, including closing the dialog with -1, picks the batch
      // mode.
      if (nRet != 0)
      {
        //manual batch -> open batch selection dialog
        batchMode = 4;
        openTreatmentBatchSelectionDialog();
      }
      else
      {
        batchMode = 0;
      }
    }
    else
    {
      batchMode = 4;
    }
    // Restores the global option pane look changed by createUIForNormalBatchSelectionDialog.
    resetUINormalBatchSelectionDialog(font);
  }

  /*
   * Opens the treatment batch selection; asks for the mode again if no batch was chosen
   */
  private void openTreatmentBatchSelectionDialog()
  {
    // The dialog stores its choice in LastTreatmentBatchContainer; with no batch chosen the mode
    // question repeats until a batch is picked or normal mode is chosen.
    new SelectTreatmentBatchJobDialog(getDialogInfo(), this, true);

    if (!LastTreatmentBatchContainer.getInstance().hasBatch())
    {
      //open again the normal - manual dialog
      showTreatmentBatchNormalBatchSelectionDialog();
    }
  }

  private void showGarmentBatchSortNormalBatchSelectionDialog()
  {
    Object font = UIManager.get("OptionPane.messageFont");

    //ask for normal or garmentbatch
    Object[] options = createUIForNormalBatchSelectionDialog();
    if (JIDCodeField.isThrowException())
    {
      //show question dialog to choose between normal / batch
      int nRet = JOptionPane.showOptionDialog(this, res.getString("SelectMode"), res.getString("msgInscanModeSelection"),
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

      // Choosing normal leaves batchMode unchanged.
      if (nRet != 0)
      {
        batchMode = 2;
      }
    }
    else
    {
      //without dialog => batch mode
      batchMode = 2;
    }
    resetUINormalBatchSelectionDialog(font);
  }

  private void showBatchInscanNormalBatchSelectionDialog()
  {
    Object font = UIManager.get("OptionPane.messageFont");

    //ask for normal or batchinscan
    Object[] options = createUIForNormalBatchSelectionDialog();
    if (JIDCodeField.isThrowException())
    {
      //show question dialog to choose between normal / batch
      int nRet = JOptionPane.showOptionDialog(this, res.getString("SelectMode"), res.getString("msgInscanModeSelection"),
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

      // Any answer but "normal", closing included, selects batch inscan mode 1.
      if (nRet != 0)
      {
        batchMode = 1;
      }
      else
      {
        //normal => normalinscan
        isNormalInscan = true;
      }
    }
    else
    {
      //without dialog => batch inscan mode
      batchMode = 1;
    }

    resetUINormalBatchSelectionDialog(font);
  }

  private Object[] createUIForNormalBatchSelectionDialog()
  {
    // Remove the option pane icons and use the application font for the message
    Object[] options = {res.getString("btnNormal"), res.getString("btnBatch")};

    // Changes global UIManager defaults that last until resetUINormalBatchSelectionDialog puts the
    // icons and the saved font back.
    UIManager.put("OptionPane.okButtonIcon", null);
    UIManager.put("OptionPane.cancelButtonIcon", null);
    UIManager.put("OptionPane.messageFont", new Font(ABSSettings.getABSFontName(), Font.BOLD, 16));
    return options;
  }

  private void resetUINormalBatchSelectionDialog(Object font)
  {
    // Restore the message font and the option pane icons
    UIManager.put("OptionPane.messageFont", font);
    // The icons are set again from the application's resources, not from saved values.
    UIManager.put("OptionPane.okButtonIcon", ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
    UIManager.put("OptionPane.cancelButtonIcon", ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
  }

  public void openGarmentBatchSelection(boolean batchClosedOrNull)
  {
    GarmentBatch previousBatch = null;
    // Acts only in mode 2.
    if (batchMode == 2)
    {
      // When the batch was not closed, a cancelled selection falls back to the previous batch.
      if (!batchClosedOrNull) // keep the previous batch if nothing new is selected
      {
        previousBatch = currentGarmentBatch;
      }
      // The dialog returns the chosen batch or null.
      SelectGarmentBatchDialog selectGarmentBatchDialog = new SelectGarmentBatchDialog(getDialogInfo(), getParentFrame(), getAccessLevel(), 0);
      currentGarmentBatch = selectGarmentBatchDialog.showSelectionDialog();
      if ((currentGarmentBatch == null) && (!batchClosedOrNull))
      {
        currentGarmentBatch = previousBatch;
      }
      if (currentGarmentBatch != null)
      {
        try
        {
          // Box count, batch number and scan count are read from the server for the chosen batch.
          int nrOfBoxes = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getNumberOfBoxesInBatch(currentGarmentBatch.getID());
          txtBoxes.setText(String.valueOf(nrOfBoxes));
          txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber()));
          int nrOfScans = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getNumberOfScans(currentGarmentBatch.getID(), 0);
          txtBatchTotal.setText(String.valueOf(nrOfScans));
          // countInfo keeps the count so refreshCountInfoOnScreen shows it.
          countInfo.setBatchTotal(nrOfScans); // Set countInfo for Refresh
        }
        catch (Exception ex)
        {
          ExceptionHandler.handle(ex);
        }
      }
      else
      {
        // Without a batch the fields are emptied and scanning is disabled by the call below.
        txtBatchTotal.setText("");
        txtBoxes.setText("");
        txtWashingProcess.setText("");
      }
      disableEnableFieldsIfNoBatchSelected();
    }
  }

  public void updateFieldsAfterScanCOG()
  {
    // Without a garment batch nothing is refreshed.
    if (currentGarmentBatch == null)
    {
      return;
    }
    try
    {
      int nrOfBoxes = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getNumberOfBoxesInBatch(currentGarmentBatch.getID());
      txtBoxes.setText(String.valueOf(nrOfBoxes));
      txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber()));
      // The batch total is reloaded from the server rather than counted up.
      int nrOfScans = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getNumberOfScans(currentGarmentBatch.getID(), 0);
      // Set counter information
      txtBatchTotal.setText(String.valueOf(nrOfScans));
      countInfo.setBatchTotal(nrOfScans); // Set countInfo for Refresh
      // The day total grows by one for each call.
      countInfo.setDayTotal(countInfo.getDayTotal() + 1);
      txtDayTotal.setText(countInfo.getDayTotal() + "");
    }
    catch (Exception ex)
    {
      ExceptionHandler.handle(ex);
    }
  }

  private void disableEnableFieldsIfNoBatchSelected()
  {
    // Scanning is possible only while a garment batch is chosen.
    if (currentGarmentBatch != null)
    {
      idCodeField.setEnabled(true);
    }
    else
    {
      idCodeField.setEnabled(false);
    }
  }

  // ****************************************************************************
  @Override
  protected void actionIDCodeScanned(UniqueItemScanInfo uniqueItemScanInfo) throws Exception
  {
    // In cleanroom mode, when the server has lost the batch number, the scan mode is sent again; a
    // failure rejects the scan with a ScanException.
    if (batchMode == 5)
    {
      String currentBatchNumber = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getCurrentBatchNumber();
      if (currentBatchNumber == null || currentBatchNumber.isEmpty())
      {
        try
        {
          ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).setScanMode(batchMode, countInfo.getCleanroomBatchNo());
        }
        catch (Exception e)
        {
          ExceptionHandler.handle(e);
          throw new ScanException(res.getString("msgErrorBatchNumberLost"),e);
        }
      }
    }

    // Show route areas if they're used
    if (scanByRoute)
    {
      // get route info
      if (uniqueItemScanInfo.getInRouteNumber() != -1)
      {
        // The route field shows the in route number and description, or is cleared when the number
        // is -1.
        txtInRoute.setText("" + uniqueItemScanInfo.getInRouteNumber(), uniqueItemScanInfo.getInRouteDescription());
      }
      else
      {
        txtInRoute.setText("");
      }
      // A planned out route of -1 shows the second message text instead of the route.
      if (uniqueItemScanInfo.getPlannedOutRouteNumber() != -1)
      {
        txtMessageArea.setText(res.getString(" txtMessageArea_Text") + " " + uniqueItemScanInfo.getPlannedOutRouteNumber() + " " + uniqueItemScanInfo.getPlannedOutRouteDescription() + " " + uniqueItemScanInfo.getPlannedOutDayOfWeek());
      }
      else
      {
        txtMessageArea.setText(res.getString(" txtMessageArea_Text2"));
      }
    }
    else
    {
      txtInRoute.setText("");
      txtMessageArea.setText(res.getString(" txtMessageArea_Text2"));
    }
    // Rebuilds customer and dip from the scan; setDistributionPoint shows its customer and
    // department.
    dip = buildDistributionPoint(uniqueItemScanInfo);
    setDistributionPoint(dip);

    if (batchMode != 5)
    {
      // The label reads wearer for personal items and consumption point for pool items.
      if (!uniqueItemScanInfo.isPoolItem())
      {
        lblWearerConsPoint.setText(res.getString("lblWearer_Text"));
      }
      else
      {
        lblWearerConsPoint.setText(res.getString("lblConsumptionPoint"));
      }
    }

    // A wearer or consumption point number of 0 or less clears the field.
    if (uniqueItemScanInfo.getWearerConsNumber() > 0)
    {
      String txtWearerStr = "" + uniqueItemScanInfo.getWearerConsNumber();
      String txtWearerStr2 = uniqueItemScanInfo.getWearerConsDescription();

      if (batchMode != 5)
      {
        txtWearerConsPoint.setText(txtWearerStr, txtWearerStr2);
      }
      else
      {
        // In mode 5 pool items keep the wearer field unchanged.
        if (!uniqueItemScanInfo.isPoolItem() && txtWearer != null)
        {
          txtWearer.setText(txtWearerStr, txtWearerStr2);
        }
      }
    }
    else
    {
      if (batchMode != 5)
      {
        txtWearerConsPoint.setText("");
      }
      else
      {
        if (!uniqueItemScanInfo.isPoolItem() && txtWearer != null)
        {
          txtWearer.setText("");
        }
      }
    }

    // Variable Services button
    if (uniqueItemScanInfo.getCustomerNumber() > 0)
    {
      // customer was just rebuilt by buildDistributionPoint, so it belongs to this scan.
      customer.setVariableServices(uniqueItemScanInfo.getVariableServices());
      if (hasVariableServices)
      {
        // A value of 0 means the customer has no variable services and the button stays disabled.
        if (customer.getVariableServices() != 0)
        {
          btnVariableCharges.setEnabled(true);
        }
        else
        {
          btnVariableCharges.setEnabled(false);
        }
      }
    }

    // Show the customer info button only when a customer is available
    if (txtCustomer.getBackground() == ABSSettings.COLOR_USERINFO && customer != null)
    {
      // The info button is enabled only when the customer field shows the user info colour and a
      // customer exists.
      addInfoBtn(true);
    }
    else
    {
      addInfoBtn(false);
    }

    // set container information
    if (batchMode == 5)
    {
      // set current container in cleanroom
      txtCurrentContainer.setText(countInfo.getCustomerContainer());
    }

    // Set washing process
    if (settingInscanDisplayArea == 0 && batchMode != 2)
    {
      // Set background color of the sort info
      txtWashingProcess.setBackground(uniqueItemScanInfo.getSortInfoColor());
      if (batchMode != 2)
      {
        // The second washing process text is shown smaller beside the first.
        txtWashingProcess.setSmallerFontForSecondText();
        // add second washing process description to text area
        txtWashingProcess.setText(uniqueItemScanInfo.getSortingInfo1(), uniqueItemScanInfo.getSortingInfo2());
      }

      // Play the sound once when the washing process changes
      if (soundWashChanged != null && uniqueItemScanInfo.getSortingInfo1() != null && !uniqueItemScanInfo.getSortingInfo1().equals(lastWashProcess))
      {
        // The sound plays once per change, so the sequence A, A, B plays on the first A and on B.
        lastWashProcess = uniqueItemScanInfo.getSortingInfo1();
        SoundPlayer.playSound(soundWashChanged.getSound(), true);
      }
    }

    // In mode 2 the area shows the garment batch number, coloured with the item's sort info colour
    // when present.
    if (batchMode == 2 && currentGarmentBatch != null)
    {
      // Set background color of the sort info
      if (uniqueItemScanInfo.getSortInfoColor() != null)
      {
        txtWashingProcess.setBackground(uniqueItemScanInfo.getSortInfoColor());
      }
      // set textfields
      txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber())); // no 2nd Text required!!
    }
    // Shows the business unit where the item is processed.
    if (hasInternalCalcAndOverallUnique())
    {
      txtProcessingBU.setText(uniqueItemScanInfo.getProcessingBUCode(), uniqueItemScanInfo.getProcessingBUDescription());
    }
    // Productcode and Parentproduct
    txtProduct.setText(uniqueItemScanInfo.getProductCode(),uniqueItemScanInfo.getProductDescription());
    txtParentProduct.setText(uniqueItemScanInfo.getParentProductCode(),uniqueItemScanInfo.getParentProductDescription());
    
    // add finishing code and description
    txtFinishingMethod.setText(uniqueItemScanInfo.getFinishingMethodCode(),uniqueItemScanInfo.getFinishingMethodDescr());
    
    txtStatus.setText(uniqueItemScanInfo.getStatusDescription());
    // Update lastStay and sinceDate
    txtLastStay.setText(uniqueItemScanInfo.getStayDescription());
    // A missing stay change date clears the since field.
    if (uniqueItemScanInfo.getStayChangeDate() != null)
    {
      txtSince.setDate(new Date(uniqueItemScanInfo.getStayChangeDate().getTime()));
    }
    else
    {
      txtSince.setDate(null);
    }

    // The date field shows m_Date whenever either date setting is active.
    if (changeScanDate != 0 || checkCustomerDelSchemeInscan != 0)
    {
      DateFormat df = DateFormat.getDateInstance();
      txtInscanDate.setText(df.format(m_Date));
    }

    // Refresh counts
    refreshCountInfoOnScreen();

    // Show the batch weight, red once the maximum is reached
    if (settingInscanMaxBatchWeight > 0.0 && batchMode != 5)
    {
      // The weight field turns red at or above the maximum weight and green below it.
      txtBatchWeight.setText("" + countInfo.getCurrentBatchWeight());
      if (settingInscanMaxBatchWeight <= countInfo.getCurrentBatchWeight())
      {
        txtBatchWeight.setBackground(ABSStyleProperties.NEW_RED_COLOR);
      }
      else
      {
        txtBatchWeight.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
      }
    }

    //check different mat types
    if (useMatStorage)
    {
      // No warning is shown on the first scan, while prevIDCode is empty.
      if (prevIDCode != null && !"".equals(prevIDCode))
      {
        // A change of the stock location flag between scans plays the mat type sound and tells the
        // user which type now applies.
        if (prevStoreActiveStockLocation != uniqueItemScanInfo.isStoreActiveStockLocation())
        {
          prevStoreActiveStockLocation = uniqueItemScanInfo.isStoreActiveStockLocation();
          String text;
          if (uniqueItemScanInfo.isStoreActiveStockLocation())
          {
            text = res.getString("msgDifferent_MatType");
          }
          else
          {
            text = res.getString("msgDifferent_MatType2");
          }
          SoundPlayer.playSound(ABSSoundsProvider.getInstance().getMatTypeChangedSound());
          showMessageDialog(this, text);
        }
      }
      if (useMatStorage)
      {
        // The flag of this scan is stored for the next comparison.
        prevStoreActiveStockLocation = uniqueItemScanInfo.isStoreActiveStockLocation();
      }
    }

    // Set pool & extra free item & others
    cbPoolItem.setSelected(uniqueItemScanInfo.isPoolItem());
    // Extra free is only ticked for non-pool items.
    cbExtraFree.setSelected((!uniqueItemScanInfo.isPoolItem()) && (uniqueItemScanInfo.isExtraFreeItem()));
    // Related customer IDs of 0 or less count as no related customer.
    cbCustomerRelated.setSelected(uniqueItemScanInfo.getRelatedCustomerID() > 0);
    cbCustOwned.setSelected(uniqueItemScanInfo.isCustomerOwned());

    // Display last scanned treatmenttypecode
    if (LastTreatmentBatchContainer.getInstance().hasBatch() && LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType() != null)
    {
      // With a held treatment batch the message names its treatment type code.
      txtMessageArea.setText(res.getString("msgScanOkTreatmentType") + " - " + LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType().getCode());
    }
  }

  @Override
  public boolean isDifferentInscanRoute(UniqueItemScanInfo uisi)
  {
    // Only for LST with route confirmation: a planned out route that differs from currentRoute
    // opens the route dialog preset to it and returns true.
    if (isLST)
    {
      if (confirmRouteChange)
      {
        if (uisi != null)
        {
          if (uisi.getPlannedOutRouteNumber() != currentRoute)
          {
            openChangeInscanRoute(uisi.getPlannedOutRouteNumber(), false);
            return true;
          }
        }
      }
    }
    return false;
  }
	
	/**
	 * Returns false when the user declines a question and throws ScanException when a rule fails;
	 * checks run in the order below and stop at the first failure.
	 */
	@Override
    protected boolean validateUniqueItem(UniqueItemScanInfo newUniqueItemScanInfo) throws Exception {
        if (newUniqueItemScanInfo == null)
            return false;

        // With a limit of 100 the item is rejected once the held batch already has 100 contents.
        if(LastTreatmentBatchContainer.getInstance().hasBatch() && systemSettingINSCANMAXBATCHQUANTITY > 0){
            int currentBatchQuantity = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).countCleanroomBatchContentsForBatch(LastTreatmentBatchContainer.getInstance().getBatch());
            if(currentBatchQuantity >= systemSettingINSCANMAXBATCHQUANTITY){
                String message = res.getString("msgMaxBatchQuantityHasBeenReached");
                throw new ScanException(message);
            }
        }
        
        //check if this item isn't already in some batch
        if (LastTreatmentBatchContainer.getInstance().hasBatch()) {
            // An item found in a cleanroom batch by the status 0 lookup is rejected with the first
            // batch's number.
            List<CleanroomBatch> batchesForID = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).findCleanroomBatchForUIAndStatus(0, newUniqueItemScanInfo.getPrimaryID());
            if (batchesForID != null && !batchesForID.isEmpty()) {
                String message = res.getString("msgAlreadyScannedInACleanroomBatch") + " " + batchesForID.get(0).getCleanRoomBatchNumber();
                throw new ScanException(message);
            }
        }

        // With internal calculation, pool value 1 items not hired to a customer must belong to the
        // current business unit; items of another internal business unit go through the pool value
        // 3 check or validateForSsScanInternalBU unless several internal units are allowed.
        if (hasInternalCalcAndOverallUnique()) {
            //Check if item is produced in different CurBU, or if it already exist in different InternalBU
            if (newUniqueItemScanInfo.getPoolItemValue() == 1
                    && newUniqueItemScanInfo.getRelatedCustomerID() < 0// means item is not hired to any customer
                    && newUniqueItemScanInfo.getBusinessUnitID() != ABSSettings.getCurrentBusinessUnit().getID()) {
                String message = res.getString("msgProcessInBU") + " " + newUniqueItemScanInfo.getProcessingBUCode() + " " + newUniqueItemScanInfo.getProcessingBUDescription();
                SwingUtils.showErrorDialogWithNoDefaultSelection(getDialogInfo(), parentFrame, message, res.getString("msgError"));
                throw new ScanException(message);
            } else if (newUniqueItemScanInfo.getInternalBUID() > 0 && ABSSettings.getCurrentBusinessUnit().getID() != newUniqueItemScanInfo.getInternalBUID()) {
                // Pool value 3 items of another internal unit pass only when their business unit
                // is the current one.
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

        // Cleanroom mode adds its own checks, which may also overwrite customer data in the scan
        // info.
        if(batchMode == 5) {
            cleanroomBatchValidations(newUniqueItemScanInfo);
        }
        
        // A cancelled LST route dialog rejects this one item and resets the flag.
        if (isLST && routeInscanDialog != null && routeInscanDialog.wasCancelled()) {
            routeInscanDialog.setWasCancelled(false);
            return false;
        }
            
        // With DEFINEBATCHTREATMENT 0 the item must carry treatment types, and one must match the
        // held batch.
        if (LastTreatmentBatchContainer.getInstance().hasBatch() && systemSettingDEFINEBATCHTREATMENT == 0) {
            List<TreatmentType> treatmentTypesForUI = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getTreatmentTypesForUIForInscanInCleanroomBatch(newUniqueItemScanInfo.getPrimaryID());
            // An item with no treatment types is rejected, naming the batch's treatment type.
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
                // Looks up what the held batch already contains.
                sc.addCondition("CLEANROOMBATCH",
                        1,
                        LastTreatmentBatchContainer.getInstance().getBatch().getID(),
                        9);
                List<CleanroomBatchContent> cleanroomBatchContents = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getCleanroomBatchContents(sc);
                // A batch with contents keeps its treatment type, so the item is rejected.
                if (cleanroomBatchContents != null && !cleanroomBatchContents.isEmpty()) {
                    String message = res.getString("msgRejected") + " - " + res.getString("msgThisItemHasOtherTT") + " " + LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType().getCode() +
                            ", " + res.getString("msgWhichIsDefined");
                    throw new ScanException(message);
                }
                // An empty batch takes the item's first treatment type, which is saved on the
                // server.
                CleanroomBatch batch = LastTreatmentBatchContainer.getInstance().getBatch();
                batch.setTreatmentType(treatmentTypesForUI.get(0));
                ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).changeTreatmentType(batch);
            }
        }
        // Tub sorting picks or confirms a tub before the item is accepted.
        if(isTubSortingEnabled()) {
            validateUniqueItemForTubSorting(newUniqueItemScanInfo);
        }
        // Checks below compare with the previous item, so the first scan passes here.
        if (lastItemScanned == null)
            return true;

        if (confirmRouteChange && scanByRoute) {
            long oldRouteID = lastItemScanned.getInRouteID();
            long newRouteID = newUniqueItemScanInfo.getInRouteID();
            // A new route of 0 or less never asks; LST handles routes through its dialog instead.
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
                	// false means the customer is not in the garment batch yet, or the lookup
                	// failed.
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
                // Without confirmCustChange, only a customer new to the garment batch triggers a
                // question in mode 2.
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
        // The previous item's customer is loaded only when DEFCONFIRMDEPTCHANGESCAN is above 1.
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
            // A department change to a positive number must be confirmed.
            if (lastItemScanned.getDepartmentNumber() != newUniqueItemScanInfo.getDepartmentNumber()
                    && newUniqueItemScanInfo.getDepartmentNumber() > 0
                    && !displayConfirmDialog(res.getString("msgDifferent_Department")))
                return false;
        }
            
        //check customer delivery scheme for change when scanning item from other customer
        if (checkCustomerDelSchemeInscan != 0 && isCustomerChanged) {
            // A new customer with more than one delivery day opens the inscan date dialog so the
            // date can be checked.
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
        // The server picks the tub in use for the item's attributes within the current plant.
        UniqueItemTubSortingInfo uiTubSortInfo = mapScanInfoToTubSortingInfo(newUniqueItemScanInfo);
        SortTubResponseDTO sortingTubResponse = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).determineSortingTubInUseForUniqueItem(uiTubSortInfo,
                ABSSettings.getCurrentBusinessUnit().getPlant().getID());

        if (null == sortingTubResponse.getSortTub()) {
            // With no tub in use for the rule, the user creates or picks one.
            handleCaseWhenInUseTubNotFound(sortingTubResponse.getSortingRule());
        } else {
            validateAndSetTubWhenFoundForRule(sortingTubResponse);
        }
    }

    private void handleCaseWhenInUseTubNotFound(SortingRule sortRuleForUniqueItem) throws ScanException {
        // Cleared first so that only the dialog's answer decides the tub.
        currentSelectedSortTub = null;
        List<SortTub> availableSortTubs = getAvailableSortTubs();
        // No free tub on this workstation opens the add dialog; otherwise the user picks one of
        // the free tubs.
        if (availableSortTubs.isEmpty()) {
            displayAddNewTubDialog(sortRuleForUniqueItem);
        } else {
            displaySelectAvailableTubDialog(availableSortTubs, sortRuleForUniqueItem);
        }
    }

    private List<SortTub> getAvailableSortTubs() {
        List<SortTub> existingSortTubsList = new ArrayList<>();
        try {
            // Keeps tubs of this workstation with status 0; a server error leaves the list empty,
            // which leads to the add dialog.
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
        // The form reports the new tub through sortTubSelectedEvent.
        addSortTubForm.addSelectSortTubListener(this);
        addSortTubForm.setVisible(true);
        // currentSelectedSortTub is read right after setVisible returns; without a tub by then the
        // scan is rejected.
        if(currentSelectedSortTub == null) {
            throw new ScanException(res.getString("msgNoTubAvailable"));
        }
    }

    private void displaySelectAvailableTubDialog(List<SortTub> availableSortTubsList, SortingRule sortRuleForUniqueItem) throws ScanException {
        SelectAvailableTubForm availableTubsForm = new SelectAvailableTubForm(getDialogInfo(), getParentFrame(), availableSortTubsList, sortRuleForUniqueItem);
        // The picked tub arrives through sortTubSelectedEvent.
        availableTubsForm.addSelectSortTubListener(this);
        availableTubsForm.setVisible(true);
        if(currentSelectedSortTub == null) {
            throw new ScanException(res.getString("msgNoTubAvailable"));
        }
    }

    private void validateAndSetTubWhenFoundForRule(SortTubResponseDTO sortingTubResponse) throws ScanException {
        // When the server flags the tub as needing input, the user must confirm it or the scan is
        // rejected.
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
        // A yes answer ends the checks, because only one branch can match the setting.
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
        // Copies the attributes a sorting rule can match, plus the product weight.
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
        // Items with pool value other than 2 take customer, department and distribution point from
        // the distribution point field, overwriting the scan info.
        if (newUniqueItemScanInfo.getPoolItemValue() != 2) {
            DistributionPoint dp = (DistributionPoint) srfDistributionPoint.getPersistentObject();
            // Nothing picked in the field rejects the item.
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
	
	// Checks run in this order: washing process, flexible storage, customer, picked up containers,
	// weight, customer container and sterilization date.
	washingProcessValidation(newUniqueItemScanInfo);
        // A changed distribution point, like the first scan, replaces the flexible storage
        // handler.
        boolean isDipChanged = lastItemScanned != null && lastItemScanned.getDistributionPointID() != newUniqueItemScanInfo.getDistributionPointID();
        flexibleStorageValidation(newUniqueItemScanInfo, lastItemScanned == null || isDipChanged);

        boolean firstScan = lastItemScanned == null;
        boolean isCustomerChanged = lastItemScanned != null && (lastItemScanned.getCustomerNumber() != newUniqueItemScanInfo.getCustomerNumber())
                && newUniqueItemScanInfo.getCustomerNumber() > 0;
        // With an own batch level other than 0 the customer is checked on every scan; otherwise
        // only on the first scan or a customer change, outside repair batches and before a picked
        // point was validated.
        int cleanRoomBatchOwnLevel = ProxyAppServer.getInstance().getOrsMgr(getDialogInfo()).getOwnBatchLevelForCleanroomBatchID(cleanroomBatch.getID());
        //Check customer on first scan or customer change, or always if own level is set
        if ((firstScan || isCustomerChanged) && !cleanroomBatch.isRepairBatch() && !this.customerIsValidated
                || cleanRoomBatchOwnLevel != 0)
            customerValidation(newUniqueItemScanInfo.getCustomerID(), newUniqueItemScanInfo.getDepartmentID(), newUniqueItemScanInfo.getDistributionPointID(), cleanRoomBatchOwnLevel);

        pickupContainerValidation(newUniqueItemScanInfo);

        // From validateUniqueItem the mode is 5 here, so the weight check runs for every cleanroom
        // scan.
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
        // When showdlg is false the current handler stays.
        if (!showdlg) {
            return;
        }
        if (this.fslConfirmDlgHandler != null) {
            this.fslConfirmDlgHandler.actionDestroy();
        }
        // -1 is passed when no scan info exists.
        this.fslConfirmDlgHandler = new ConfirmFlexibleStorageDlgHandler(getDialogInfo(),
                newUniqueItemScanInfo != null ? newUniqueItemScanInfo.getDistributionPointID() : -1, true);
       
    }
/**
 * @param newUniqueItemScanInfo the scanned item object
 * @throws obvatia.exceptions.ServerArchipelException if an unhandles exception occours
 * @throws obvatia.bl.scan.ScanException if an soft exction occours
 */
    public void washingProcessValidation(UniqueItemScanInfo newUniqueItemScanInfo) throws ServerArchipelException, ScanException {
        boolean hasAlternativeWashProcess = false;
        // Repair batches skip this check; another washing process passes only when the server
        // lists it as an alternative to the batch's.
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
        // The server returns one result; each error result maps to its own message and ends in a
        // ScanException.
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
        // Only with CHECKPICKEDUPCONTAINERS 1 and outside repair batches: containers must have
        // been picked up for the inscan date and distribution point.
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
        // A server date wins; otherwise the dialog is created with the item's customer, department
        // and wearer, and a sterilization date still null afterwards rejects the scan.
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
        // The item's customer decides whether containers are tracked.
        cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerMinimalInfo(newUniqueItemScanInfo.getCustomerID());
        boolean isCustomerChanged = (lastItemScanned != null) && (lastItemScanned.getCustomerNumber() != newUniqueItemScanInfo.getCustomerNumber()) && (newUniqueItemScanInfo.getCustomerNumber() > 0);
        // Customers that do not return the same container, and repair batches, hide the container
        // button and need no container.
        if (!((cust != null) && cust.isReturnSameContainer()) || cleanroomBatch.isRepairBatch()) {
            btnNewContainer.setVisible(false);
        } else {
            btnNewContainer.setVisible(true);
            // A blank container field or a customer change opens the container dialog for this
            // customer.
            if ("".equals(txtCurrentContainer.getText()) || " ".equals(txtCurrentContainer.getText()) || isCustomerChanged) {
                actionNewContainer(cust);
            }
            // Without a container in countInfo the scan is rejected.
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
        // A product weight of 0 rejects the item.
        if (newUniqueItemScanInfo.getProductWeight() == 0) {
            String message = res.getString("msgNoWeightAvailableForThisItem");
            throw new ScanException(message);
        }
        // With maxLoad 100 and 10 percent the tolerance is 10; for a current weight of 95 and an
        // item of 8, rule 2 rejects 103, rule 0 accepts it, and rule 1 asks with 7 remaining.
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
        // Under rule 1 a total above maxLoad plus tolerance, for example 112 with 100 and 10, is
        // rejected without a question.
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
            // Returns false also when the lookup fails.
            return ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).isCustomerScannedInBatch(currentGarmentBatch.getID(), uisi.getCustomerID());
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return false;
    }

    private boolean displayConfirmDialog(String message) {
        // The answer is true only for yes.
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
        // The flexible storage button shows the no item state during the scan.
        flexibleStorageHandler.refreshBtn(false);
        addInfoBtn(false);
        if (isTubSortingEnabled()) {
            // Clears the tub remembered from a rejected rescan so it is not shown for this scan.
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
            // Pool value 3 items get no flag, image, repair or reprint.
            btnPutFlag.setEnabled(uniqueItemScanInfo.getPoolItemValue() != 3);
            if (hasImageViewer) {
                btnImage.setEnabled(uniqueItemScanInfo.getPoolItemValue() != 3);
                btnImage.setForeground(btnImage.isEnabled() ? savFG : savFGDisabled);
                updateNumberOfImagesPerItem(uniqueItemScanInfo.getNumberOfImages());
            }
            // Repair also needs an image and the server's permission.
            btnRepairPointer.setEnabled(isRepairAllowed()
                    && uniqueItemScanInfo.isHasImage() && uniqueItemScanInfo.getPoolItemValue() != 3);
            btnReprintLabel.setEnabled(uniqueItemScanInfo.getPoolItemValue() != 3);
        }
        btnContainer.setEnabled(true);
        btnNewContainer.setEnabled(true);
        // The handler is told whether an item is present.
        flexibleStorageHandler.refreshBtn(uniqueItemScanInfo != null);
        btnCount.setEnabled(true);
        btnChipBar.setEnabled(true);
        // Multi-read is enabled in mode 0 or with a UHF multi-reader, and never with the batch job
        // and internal calculation combination.
        btnMultiReadScan.setEnabled((batchMode == 0 || ABSSettings.existsUHFMultiReader(getDialogInfo())) && !hasBatchJobAndInternalCalcCombination());//no multi-read for a batch job combined with internal calculation
        if (btnSortBatch != null) {
            btnSortBatch.setEnabled(true);
        }
        if (btnTubs != null) {
            btnTubs.setEnabled(true);
        }
        // The held treatment batch's number and content count are refreshed after each scan.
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
            // The compartment colour is read again; the shown weight comes from countInfo.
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
            // Non-pool scans clear the distribution point so the next item needs a new pick; pool
            // scans keep it.
            if (batchMode == 5 && (uniqueItemScanInfo != null) && !uniqueItemScanInfo.isPoolItem()) {
                srfDistributionPoint.setPersistentObject(null, false);
            }
        }
    }

    private boolean isRepairAllowed() {
        // false when there is no customer or the server check fails.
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
        // The message is shown only when a maximum weight is set and reached.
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
        // The button may still be null while initialize runs, hence the check.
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
            // The field shows when either date setting is non-zero, the button only with
            // CHANGESCANDATE.
            txtInscanDate.setVisible(changeScanDate != 0 || checkCustomerDelSchemeInscan != 0);
            btnInscanDate.setVisible(changeScanDate != 0);
            txtInscanDate.setText(df.format(inscandate));
            // Any date other than today turns the field red with white text.
            if (ABSDateUtils.compareSQLDates(inscandate, new Date(System.currentTimeMillis())) != 0) {
                txtInscanDate.setBackground(ABSStyleProperties.NEW_RED_COLOR);
                txtInscanDate.setDisabledTextColor(java.awt.Color.WHITE);
            } else {
                txtInscanDate.setBackground(saveColor);
                txtInscanDate.setDisabledTextColor(java.awt.Color.BLACK);
            }
        }
        m_Date = inscandate;
        // Keeps the superclass date in step with m_Date.
        setDateForInscan(inscandate);
    }

    private void openChangeInscanRoute(int routeNumber, boolean modalForced) {
        // Only one route dialog exists at a time; without a parent frame none is created.
        if (routeInscanDialog != null) {
            routeInscanDialog.dispose();
        }
        if (parentFrame != null) {
            // The mat storage frame is recognised by its class name and gets the variant with the
            // extra true flag.
            if ("obvatia.ts.mat.TSAppMatStorage".equals(parentFrame.getClass().getName())) {
                routeInscanDialog = new ChangeInscanRouteForm(getDialogInfo(), parentFrame, scanPanel, m_Date,
                        res.getString("titleChangeInscanDate"), true, routeNumber != -1 || modalForced) {
                    @Override
                    public boolean actionOk() {
                        boolean ret = super.actionOk();
                        // Both variants store the chosen route when OK is pressed.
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
            // A preset route opens the dialog at once; with modalForced and no route, date and
            // route are copied back on deactivation unless cancelled.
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

    /**
     * Returns focus to the scan field when a child window closes.
     */
    public class PortWindowListener extends WindowAdapter
    {
        @Override
        public void windowOpened(WindowEvent e)
        {
        }

        @Override
        public void windowClosed(WindowEvent e)
        {
            // Puts focus back so the next scan reaches the field.
            idCodeField.requestFocus();
        }
    }

    @Override
    public boolean actionClose()
    {
        // Options 0 close and print cards, 1 close, 2 leave the batch open.
        JButton first = new JButton(res.getString("btnClosePrintBatch"),
                                    ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Print.gif"));
        JButton second = new JButton(res.getString("btnCloseBatch"),
                                     ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
        JButton third = new JButton(res.getString("btnLeaveBatchOpen"),
                                    ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/No.gif"));
        ArrayList<JButton> list = new ArrayList<JButton>(3);
        list.add(first);
        list.add(second);
        list.add(third);
        int nRet;
        // Without a garment batch the screen closes without asking.
        if (currentGarmentBatch != null)
        {
            nRet = new JABSMultipleOptionsPanel(getDialogInfo(),
                                                getParentFrame(),
                                                res.getString("titleSelectBatch"),
                                                res.getString("msgBatchSelect1") + " " +
                                                currentGarmentBatch.getGarmentBatchNumber() +
                                                " " + res.getString("msgBatchSelect2"), null,
                                                list).showOptionsDialog();
        }
        else
        {
            return true;
        }
        // Both close choices close the batch on the server; the method returns true for every
        // choice.
        if (nRet == 0 || nRet == 1)
        {
            try
            {
                ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).closeGarmentBatch(currentGarmentBatch.getID());
            }
            catch (Exception ex)
            {
                ExceptionHandler.handle(ex);
            }
            if (nRet == 0)
            {
                try
                {
                    // Batch cards print on a daemon thread so the screen does not wait.
                    new MyPrintBatchCardsThread(currentGarmentBatch).start();
                }
                catch (Exception ex)
                {
                    ExceptionHandler.handle(ex);
                }
            }
            txtWashingProcess.setText("");
        }
        return true;
    }

    private class NewContainerAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            actionNewContainer();
        }
    }

    /**
     * Uses the customer shown in the customer field; customerContainerValidation uses the overload
     * with a Customer.
     */
    public void actionNewContainer()
    {
        if (customerContainerDialog != null)
        {
            customerContainerDialog.dispose();
        }
        // The DTO carries batch ID, batch number, customer number and the shown customer text.
        DTONumber2 cleanroomBatchInfo = new DTONumber2(0, 0, 0, null);
        cleanroomBatchInfo.setID(cleanroomBatch.getID());
        cleanroomBatchInfo.setNumber(cleanroomBatch.getCleanRoomBatchNumber());
        cleanroomBatchInfo.setNumber2(txtCustomer.getPreviousCustomer().getNumber());
        cleanroomBatchInfo.setName(txtCustomer.getText());

        customerContainerDialog = new CustomerContainerInscanDialog(getDialogInfo(), parentFrame, this, cleanroomBatchInfo);
        customerContainerDialog.setVisible(true);
    }

    public void actionNewContainer(Customer cust)
    {
        if (customerContainerDialog != null)
        {
            customerContainerDialog.dispose();
        }
        DTONumber2 cleanroomBatchInfo = new DTONumber2(0, 0, 0, null);
        cleanroomBatchInfo.setID(cleanroomBatch.getID());
        cleanroomBatchInfo.setNumber(cleanroomBatch.getCleanRoomBatchNumber());
        // The name is built as "number name", for example "1042 Clinic".
        cleanroomBatchInfo.setNumber2(cust.getNumber());
        cleanroomBatchInfo.setName(cust.getNumber() + " " + cust.getName());

        customerContainerDialog = new CustomerContainerInscanDialog(getDialogInfo(),
                                                                    parentFrame,
                                                                    this,
                                                                    cleanroomBatchInfo);
        customerContainerDialog.setVisible(true);
    }

    public void actionSterilizationDateNeeded(UniqueItemScanInfo newUniqueItemScanInfo)
    {
        if (sterilizationDateDialog != null)
        {
            sterilizationDateDialog.dispose();
        }
        sterilizationDateDialog = new SterilizationDateDialog(getDialogInfo(), parentFrame, this,
                                                              new DTOCode(newUniqueItemScanInfo.getCustomerNumber(),
                                                                          newUniqueItemScanInfo.getCustomerName()),
                                                              new DTOCode(newUniqueItemScanInfo.getDepartmentNumber(),
                                                                          newUniqueItemScanInfo.getDepartmentDescription()),
                                                              new DTOCode(newUniqueItemScanInfo.getWearerConsNumber(),
                                                                          newUniqueItemScanInfo.getWearerConsDescription()));
    }

    public void actionContainer()
    {
        // Reading stops before the dialog is shown and restarts after setVisible returns.
        idCodeField.stopReading();
        if (containerInscanFrame != null)
        {
            containerInscanFrame.dispose();
        }
        containerInscanFrame = new ContainerInscanDialog(getDialogInfo(), parentFrame, this);
        containerInscanFrame.setVisible(true);
        idCodeField.startReading();
    }

    private class CountAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Touch screen workstations with a touch page for application 2 use the touch version;
            // a lookup failure falls back to the normal one.
            if (ABSSettings.getWorkstationSettings().isTouchScreenConnected())
            {
                boolean existsTSPage = false;
                try
                {
                    existsTSPage = ProxyAppServer.getInstance().getPWBMgr(getDialogInfo()).existsTouchScreenPageForApplication(2);
                }
                catch (Exception f)
                {
                    ExceptionHandler.handleWithLogOnly(f, "");
                }
                if (existsTSPage)
                {
                    actionCountTS();
                }
                else
                {
                    actionCount();
                }
            }
            else
            {
                actionCount();
            }
        }
    }

    private class TubAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            // Server errors are reported, not thrown.
            try
            {
                actionSortTubsOverview();
            }
            catch (ServerArchipelException e1)
            {
                ExceptionHandler.handle(e1);
            }
        }
    }

    // action to show an overview what tubs are active for a workstation
    public void actionSortTubsOverview()
    throws ServerArchipelException
    {
         // Loads all active tubs of this workstation for the overview dialog.
         List<SortTub> allActiveTubs = ProxyAppServer.getInstance().getScanMgr(getDialogInfo())
         .getAllActiveSortTubsForWorkstation(ABSSettings.getWorkstationSettings().getID());
         SortTubsOverviewDialog sortTubsInscanDialog = new SortTubsOverviewDialog(getDialogInfo(),
                 parentFrame, allActiveTubs);
         sortTubsInscanDialog.setVisible(true);
    }

    private class ChipBarAction extends AbstractAction{
        public void actionPerformed(ActionEvent e) {
            // Opens the make unique form for customer owned items.
            actionChipBar();
        }
    }

    public void actionCount()
    {

        // Opens soil count entry in its own frame; the form gets the scan field so it can
        // re-enable it when destroyed.
        soilCountEntryFrame = new JFrame(res.getString("titleSoil_Count_Entry"));
        soilCountEntryFrame.setIconImage(parentFrame.getIconImage());
        JPanel contentPane = (JPanel) soilCountEntryFrame.getContentPane();
        contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        contentPane.setLayout(new BorderLayout());
        soilCountEntryForm = new SoilCountEntryPerConsPointForm(getDialogInfo(),
                                                                soilCountEntryFrame,
                                                                true);
        soilCountEntryForm.setFromInscan(this);
        ((JSoilCountEntryPerConsPoint) soilCountEntryForm.getPresentationObject()).setIDCodeFieldToBeInitializedAtFormDestroy(idCodeField);

        // Scanning is paused while counts are entered.
        idCodeField.stopReading();
        idCodeField.setEnabled(false);
        // With batch jobs the count date is yesterday when CHANGESCANDATE is 0, otherwise the
        // stored inscan date; without batch jobs no date is set here.
        Date yesterday = ABSDateUtils.getDatePlusDays(new Date(System.currentTimeMillis()), -1);
        if (useBatchJob && changeScanDate == 0)
        {
            soilCountEntryForm.setCountDate(yesterday);
        }
        else if (useBatchJob && changeScanDate > 0)
        {

            soilCountEntryForm.setCountDate(getDateForInscan());

        }
        Customer cust = null;
        Department dept = null;
        // Customer IDs of 1 or less count as no customer.
        if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
        {
            Customer currentCustomer = new Customer(uniqueItemScanInfo.getCustomerID());

            try
            {
                // A bare customer is used if loading fails; number, name and default business unit
                // are then taken from the scan.
                currentCustomer = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerInfo(uniqueItemScanInfo.getCustomerID());
            }
            catch (ServerArchipelException ex)
            {
                ExceptionHandler.handle(ex);
            }
            currentCustomer.setNumber(uniqueItemScanInfo.getCustomerNumber());
            currentCustomer.setName(uniqueItemScanInfo.getCustomerName());
            currentCustomer.setDefaultBU(new BusinessUnit(uniqueItemScanInfo.getCustomerDefaultBUID()));
            Department department = new Department(uniqueItemScanInfo.getDepartmentID());

            cust = currentCustomer;
            dept = department;

        }
        else soilCountEntryForm.setCustomer(null);
        contentPane.add(soilCountEntryForm);
        soilCountEntryFrame.pack();
        soilCountEntryFrame.setLocationRelativeTo(parentFrame);
        soilCountEntryFrame.addWindowListener(new PortWindowListener()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                soilCountEntryForm.actionExit();
            }
        });
        if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
            soilCountEntryForm.setFocusToTable();
        soilCountEntryFrame.setVisible(true);
        // Customer and department are set after the frame is shown.
        if (cust != null)
        {
            soilCountEntryForm.setCustomer(cust);
            soilCountEntryForm.setDepartment(dept, uniqueItemScanInfo.getDistributionPointID());
        }
    }

    private void actionCountTS()
    {
        TSAppSoilCountEntryPerConsumptionPointDialog countApp = null;
        try
        {
            long cust_id = -1;
            long dep_id = -1;
            long distrib_id = -1;
            // The customer, department and consumption point IDs stay -1 without a scanned
            // customer.
            if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
            {
                cust_id = uniqueItemScanInfo.getCustomerID();
                dep_id = uniqueItemScanInfo.getDepartmentID();
                distrib_id = uniqueItemScanInfo.getWearerConsID();
            }
            countApp = new TSAppSoilCountEntryPerConsumptionPointDialog(getDialogInfo(),
                                                                        getParentFrame(),
                                                                        cust_id,
                                                                        dep_id,
                                                                        distrib_id);
            countApp.addWindowListener(new PortWindowListener());
        }
        catch (Exception e)
        {
            ExceptionHandler.handle(e);
        }
        finally
        {
            if (countApp != null)
            {
                countApp.dispose();
                countApp = null;
            }
        }
    }



    @Override
    public void reprintLabel()
    {
        try
        {
            // Nothing to reprint before a scan.
            if (uniqueItemScanInfo == null)
                return;
            // Scan field and button stay disabled until the preview dialog is disposed.
            idCodeField.setEditable(false);
            idCodeField.setEnabled(false);
            btnReprintLabel.setEnabled(false);
            LabelPrinter labelPrinter = null;
            // Loads the item of the previous ID code with the AMM and internal calculation flags.
            UniqueItem uniqueItem = (UniqueItem) ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getUniqueItem(prevIDCode, isAMM, hasInternalCalcAndOverallUnique());
            LabelLayout labelLayout = (LabelLayout) ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).genericLoad(uniqueItemScanInfo.getLabelLayoutID(), LabelLayout.class);
        // show is false when the layout equals the last one used, and true for a new layout, which
        // is then remembered.
        if (oldLabelLayout != null && oldLabelLayout.getID() == labelLayout.getID())
            show = false;
        else
        {
            oldLabelLayout = labelLayout;
            show = true;
        }
            new PrintLabelPreviewDialog(getDialogInfo(),
                                        parentFrame,
                                        uniqueItem,
                                        1,
                                        labelPrinter,
                                        labelLayout, 1, show)
            {
                @Override
                public void dispose()
                {
                    btnReprintLabel.setEnabled(true);
                    idCodeField.setEditable(true);
                    idCodeField.setEnabled(true);
                    idCodeField.requestFocusInWindow();
                    super.dispose();
                }
            };
        }
        catch (Exception ex)
        {
            ExceptionHandler.handleWithDialog(ex, res.getString("Cannot_retrieve_label"));
        }
        finally
        {
            // Runs on every path, so the field becomes editable again even when loading fails.
            idCodeField.setEditable(true);
            idCodeField.requestFocusInWindow();
        }
    }

    public void actionChipBar()
    {
        // Scanning and the button are disabled until the frame closes.
        idCodeField.setEnabled(false);
        btnChipBar.setEnabled(false);
        makeUniqueCustomerOwnedItemsFrame = new JFrame();
        makeUniqueCustomerOwnedItemsFrame.setTitle(res.getString("titleMakeUnique"));
        makeUniqueCustomerOwnedItemsFrame.setIconImage(parentFrame.getIconImage());
        JPanel contentPane = (JPanel) makeUniqueCustomerOwnedItemsFrame.getContentPane();
        contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        contentPane.setLayout(new BorderLayout());
        makeUniqueCustomerOwnedItemsForm = new MakeUniqueCustomerOwnedItemsForm(getDialogInfo(),
                                                                                makeUniqueCustomerOwnedItemsFrame,
                                                                                true, this);
        makeUniqueCustomerOwnedItemsForm.setFilterCustForFutureDate(true);
        makeUniqueCustomerOwnedItemsForm.setTitle(res.getString("titleMakeUnique"));
        ((JMakeUniqueCustomerOwnedItems) makeUniqueCustomerOwnedItemsForm.getPresentationObject()).setIdCodeFieldToBeInitializedAtFormDestroy(idCodeField);
        contentPane.add(makeUniqueCustomerOwnedItemsForm);
        makeUniqueCustomerOwnedItemsFrame.pack();
        makeUniqueCustomerOwnedItemsFrame.setLocationRelativeTo(parentFrame);
        Customer cust = null;
        try
        {
            // A customer is loaded only for customer IDs above 1; a failure leaves it null.
            if (uniqueItemScanInfo != null && uniqueItemScanInfo.getCustomerID() > 1)
                cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerInfo(uniqueItemScanInfo.getCustomerID());

        }

        catch (Exception e)
        {
            ExceptionHandler.handle(e);
        }
        makeUniqueCustomerOwnedItemsForm.setCustomer(cust);
        makeUniqueCustomerOwnedItemsForm.setInscanDate(m_Date);
        makeUniqueCustomerOwnedItemsFrame.setVisible(true);
        // Ports open once the frame opens; closing re-enables the scan field and button.
        makeUniqueCustomerOwnedItemsFrame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowOpened(WindowEvent e)
            {
                try
                {
                    makeUniqueCustomerOwnedItemsForm.openComports();

                }
                catch (Exception f)
                {
                    ExceptionHandler.handleWithLogOnly(f, "Error");

                }

            }

            @Override
            public void windowClosing(WindowEvent e)
            {
                makeUniqueCustomerOwnedItemsForm.actionExit();
            }

            @Override
            public void windowClosed(WindowEvent e)
            {
                idCodeField.setEnabled(true);
                btnChipBar.setEnabled(true);
                idCodeField.requestFocus();
            }
        });
    }


	@Override
	public boolean actionDestroy() {
		// Stops when the superclass, the container dialog or the move garment dialog refuses to
		// close.
		boolean ret = super.actionDestroy();
		if (!ret) {
			return false;
		}
		// Stops treatment batch change notifications to this screen.
		LastTreatmentBatchContainer.getInstance().removeTreatmentBatchChangeListener(this);
		addInfoBtn(false);
		// An open garment batch can be closed, with or without printed cards, or left open.
		if (currentGarmentBatch!=null) {
			JButton first = new JButton(res.getString("btnClosePrintBatch"),
					ABSIconProvider.getInstance().getImageIcon(
							"/obvatia/icons/Print.gif"));
			JButton second = new JButton(res.getString("btnCloseBatch"),
					ABSIconProvider.getInstance().getImageIcon(
							"/obvatia/icons/Ok.gif"));
			JButton third = new JButton(res.getString("btnLeaveBatchOpen"),
					ABSIconProvider.getInstance().getImageIcon(
							"/obvatia/icons/No.gif"));
			ArrayList<JButton> list = new ArrayList<JButton>(3);
			list.add(first);
			list.add(second);
			list.add(third);
			int nRet = new JABSMultipleOptionsPanel(getDialogInfo(),
					getParentFrame(),
					res.getString("titleSelectBatch"),
					res.getString("msgBatchSelect1") + " "
							+ currentGarmentBatch.getGarmentBatchNumber() + " "
							+ res.getString("msgBatchSelect2"), null, list)
					.showOptionsDialog();
			if (nRet == 0 || nRet==1) {
				try {
					ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).closeGarmentBatch(currentGarmentBatch.getID()); 
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
				}
				if (nRet==0) {
					try {
						new MyPrintBatchCardsThread(currentGarmentBatch).start();
					} catch (Exception e) {
						ExceptionHandler.handle(e);
					}
				}
			}
		}
		if (containerInscanFrame != null) {
			if (!containerInscanFrame.actionClose())
				return false;
		}
		if (soilCountEntryFrame != null) {
			soilCountEntryFrame.dispose();
		}
		if (soilCountEntryForm != null) {
			soilCountEntryForm.actionDestroy();
		}
		if (customerContainerDialog != null) {
			customerContainerDialog.actionClose();
		}
		if (sterilizationDateDialog != null) {
			sterilizationDateDialog.dispose();
		}
		if (makeUniqueCustomerOwnedItemsFrame != null) {
			makeUniqueCustomerOwnedItemsFrame.dispose();
		}
		if (makeUniqueCustomerOwnedItemsForm != null) {
			makeUniqueCustomerOwnedItemsForm.actionDestroy();
		}
		if (multiReadScanDialog != null) {
			multiReadScanDialog.dispose();
		}
		if (sortBatchDialog != null) {
			sortBatchDialog.actionClose();
		}
		if (dateInscanDialog != null)
			dateInscanDialog.dispose();
		if (routeInscanDialog != null)
			routeInscanDialog.dispose();
		if(moveGarmentDialog != null){
			if (!moveGarmentDialog.actionClose())
			    return false;
			moveGarmentDialog.dispose();				
		}
		if (txtCustomer!=null) {
			txtCustomer.disposeInstructionsScreen();
		}
		if (flexibleStorageHandler != null) {
			flexibleStorageHandler.actionDestroy();
			flexibleStorageHandler = null;
		}
		// Releases the batch job on the server even when an earlier step failed.
		try {
			ProxyAppServer.getInstance().getScanMgr(getDialogInfo())
					.releaseBatchJob(true);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		if (fslConfirmDlgHandler != null) {
			fslConfirmDlgHandler.actionDestroy();
			fslConfirmDlgHandler = null;
		}
		currentGarmentBatch = null;


		// Buttons drop their scan listeners and are cleared.
		if (btnPutFlag != null) {
			btnPutFlag.removeScanButtonListener();
			btnPutFlag = null;
		}
		if (btnImage != null) {
			btnImage.removeScanButtonListener();
			btnImage = null;
		}
		if (btnRepairPointer != null) {
			btnRepairPointer.removeScanButtonListener();
			btnRepairPointer = null;
		}
		if (btnReprintLabel != null) {
			btnReprintLabel.removeScanButtonListener();
			btnReprintLabel = null;
		}
		if (btnTubs != null) {
			btnTubs.removeScanButtonListener();
			btnTubs = null;
		}
		if (btnNewBatch != null) {
			btnNewBatch.removeScanButtonListener();
			btnNewBatch = null;
		}
		if (btnContainer != null) {
			btnContainer.removeScanButtonListener();
			btnContainer = null;
		}
		if (btnNewContainer != null) {
			btnNewContainer.removeScanButtonListener();
			btnNewContainer = null;
		}
		if (btnCount != null) {
			btnCount.removeScanButtonListener();
			btnCount = null;
		}
		if (btnChipBar != null) {
			btnChipBar.removeScanButtonListener();
			btnChipBar = null;
		}
		if (btnMultiReadScan != null) {
			btnMultiReadScan.removeScanButtonListener();
			btnMultiReadScan = null;
		}
		if (btnSortBatch != null) {
			btnSortBatch.removeScanButtonListener();
			btnSortBatch = null;
		}
		if (btnMoveGarment != null) {
			btnMoveGarment.removeScanButtonListener();
			btnMoveGarment = null;
		}
		if (btnClose != null) {
			btnClose.removeScanButtonListener();
			btnClose = null;
		}
		if (btnVariableCharges != null) {
			btnVariableCharges.removeScanButtonListener();
			btnVariableCharges = null;
		}
		if(scanPanel != null){
			scanPanel = null;
		}
		
		if (cbPoolItem != null)
		{
			cbPoolItem.actionDestroy();
			cbPoolItem = null;
		}
		if (cbCustOwned != null)
		{
			cbCustOwned.actionDestroy();
			cbCustOwned = null;
		}
		if (cbExtraFree != null)
		{
			cbExtraFree.actionDestroy();
			cbExtraFree = null;
		}
		if (cbCustomerRelated != null)
		{
			cbCustomerRelated.actionDestroy();
			cbCustomerRelated = null;
		}
		if (btnQuit != null)
		{
			btnQuit.removeScanButtonListener();
			btnQuit = null;
		}
		return true;
	}

	@Override
	protected boolean processException(Throwable thr, ScanEvent se) {
		// When "reissue" appears after the first character of the server message, the user may
		// create an item from rag and the scan runs again.
		if (thr instanceof ServerArchipelException
				&& ((ServerArchipelException) thr).getOriginalMessage()
						.indexOf("reissue") > 0) {
			int ret = JOptionPane.showConfirmDialog(this, res
					.getString("msgReissue"), res.getString("Question"),
					JOptionPane.YES_NO_OPTION);
			if (ret == JOptionPane.YES_OPTION) {
				try {
					ProxyAppServer.getInstance().getScanMgr(getDialogInfo())
							.createUniqueItemFromRag();
				} catch (Exception e) {
					// A failure there is handled as a new exception without the scan event.
					return super.processException(e, null);
				}
				scanPerformed(se); // scan again.
				// false is returned after the rescan.
				return false;
			}
		}
		// A ScanException with box number -999 shows its message and an accept dialog before
		// normal handling.
		if (thr instanceof ScanException
				&& ((ScanException) thr).getBoxNumber() == -999) {
			ScanException ex = (ScanException) thr;
			txtMessageArea.setText(ex.getMessage());
			AcceptMessageDialog dialog = new AcceptMessageDialog(
					getDialogInfo(), getParentFrame(), res
							.getString("msgWarning"), ex.getMessage() + " \n"
							+ res.getString("msgRegistredAsDelivered"), true);
			dialog.setVisible(true);
		}
		// An hours interval rejection with tub sorting looks up the tub already used for this
		// code.
		if (isTubSortingEnabled() && thr instanceof ScanException
				&& ((ScanException) thr).isHoursIntervalException()) {
			processExceptionForTubSorting(se);
		}
		return super.processException(thr, null);
	}

	private void processExceptionForTubSorting(ScanEvent se) {
		try {
			// The stored tub is shown by actionsScanError.
			tubForAlreadyScannedItemInInterval = ProxyAppServer.getInstance().getScanMgr(getDialogInfo())
					.getSortTubForIDCode(se.getIDCode());				
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
		}			
	}
	
	
	private class MultiReadScanAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Switches from single reading to the multi-read dialog.
			actionMultiReadScan();
		}
	}

	public void actionMultiReadScan() {
		if (multiReadScanDialog != null) {
			multiReadScanDialog.dispose();
		}
		idCodeField.stopReading();
		// The single reader is shut down and marked disconnected before the dialog opens on the
		// event thread.
		idCodeField.shutdown();
		uhfReaderConnected=false;
		
		ABSSystemUtils.executeOnEventDispatchThreadSilently(() -> {
			openMultiread();
		});
	}

	public void openMultiread() {
		// Uses the date dialog's date if one exists, otherwise m_Date.
		multiReadScanDialog = new MultiReadScanDialog(getDialogInfo(), parentFrame, (dateInscanDialog != null) ? dateInscanDialog
						.getInscanDate() : m_Date);
		// The scan field is started again after the dialog is created.
		idCodeField.initializeAndStartReading();
		idCodeField.startReading();
		uhfReaderConnected=true;
	}

	@Override
	public void incrementCountInfo() {
		super.incrementCountInfo();
		// A scan of 1.5 on a batch weight of 12.0 gives 13.5; mode 5 also counts the item in the
		// cleanroom total.
		if (settingInscanMaxBatchWeight >0 && batchMode!=5) {
			countInfo.setCurrentBatchWeight(countInfo.getCurrentBatchWeight()+ uniqueItemScanInfo.getProductWeight());
		}
		if(batchMode == 5)
		{
	    	countInfo.setCurrentBatchWeight(countInfo.getCurrentBatchWeight() + uniqueItemScanInfo.getProductWeight());
			countInfo.setCleanroomBatchTotal(countInfo.getCleanroomBatchTotal() + 1);
		}
	}
	@Override
	public void initializeCountInfo() {
		super.initializeCountInfo();
		// Batch inscan fetches the next batch number and prints its label; the batch weight is
		// reset in every mode.
		if (batchMode == 1) {
			try {
				 countInfo.setCurrentBatchNo(ProxyAppServer.getInstance().getConfigurationMgr(getDialogInfo()).getNextBatchNrInscan(ABSSettings.getCurrentBusinessUnit().getID()));
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
			actionPrintBatchNr();
		}
		countInfo.setCurrentBatchWeight(0.0);
	}
	public void actionPrintBatchNr() {
		// Prints the number held in countInfo.
		actionPrintBatchNr(countInfo.getCurrentBatchNo());
	}
	public static void actionPrintBatchNr(String batchNumber) {
		try {
			// Prints a batch number label through the printing engine; errors show in a dialog.
			ReportEngineNew ren = new ReportEngineNew("BatchNumberLabel.rpt");
			ren.setParameter("{?PARAM_BATCHNUMBER}", batchNumber);
			PrintingEngineManager.getInstance().print(ren);
		} catch (Exception e) {
			ABSResourceBundle res = ABSResourceBundle
					.getBundle("Inscan_Res");
			ExceptionHandler.handleWithDialog(e, res.getString("msgError"));
		}
	}

	private class QuitAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			actionQuit();
		}
	}

	public void actionQuit() {
	}

	private class CloseAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			actionCloseCleanroombatch();
		}
	}

	public void actionCloseCleanroombatch() {
	}

	@Override
	protected void actionsScanError(boolean display, ScanEvent se) {
		// save info before
		String dayTotal = null;
		String boxNo = null;
		String batchTotal = null;
		DistributionPoint dpForPool = null;
		boolean cbPoolItemSelected = false; 
		
		if (!display) {
			dayTotal = txtDayTotal.getText();
			boxNo = txtBoxes.getText();
			batchTotal = txtBatchTotal.getText();
			cbPoolItemSelected = cbPoolItem.isSelected();
			// An empty product field means no item has been shown yet.
			boolean firstScan = (txtProduct.getText().isEmpty() || "".equals(txtProduct.getText().trim())) ? true : false;
			
			// Outside mode 5, or after a shown non-pool item, the pool distribution point is
			// cleared; otherwise the picked point is saved for restoring.
			if((cbPoolItemSelected == false && firstScan == false)  || batchMode != 5)			
			{// reset if first rag scanned not pool and next rag is not pool
				countInfo.setDistrPointIdForPool(-1l);
			}
			else 
			{
				dpForPool = (DistributionPoint) srfDistributionPoint.getPersistentObject();
			}				
		}		
		super.actionsScanError(display, se);
		
		
		if (!display) {
			txtDayTotal.setText(dayTotal);
			txtBoxes.setText(boxNo);
			// Restores the date field and its colour from m_Date.
			setInscanDate(m_Date);
			txtBatchTotal.setText(batchTotal);
			if (batchMode==2 && currentGarmentBatch!=null) {
				txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber()));
			}
			// restore pool data
			if(batchMode == 5 && dpForPool != null)
			{
				try
				{
					cbPoolItem.setSelected(cbPoolItemSelected);
					setDistributionPoint(dpForPool);
				}
		        catch (Exception e) {
		            ExceptionHandler.handleWithLogOnly(e, e.getMessage());     
		        }
			}
		}
		// Shows the tub found for the rejected code.
		if(isTubSortingEnabled()){
			if(tubForAlreadyScannedItemInInterval != null){
				fillSortTubComponents(tubForAlreadyScannedItemInInterval);
			}
		}	
	}

	public void refreshCountInfoOnScreen() {
		// Mode 5 shows the cleanroom batch total instead of the batch total.
		if(batchMode == 5)
		{
			txtBatchTotal.setText("" + countInfo.getCleanroomBatchTotal());
		}
		else
		{
			txtBatchTotal.setText(""+countInfo.getBatchTotal());
		}
		txtDayTotal.setText(""+countInfo.getDayTotal());
		
	}


	private void displayBatchJobNr() {
		// Pads the number with '0' to eight characters and splits it as two-two-rest, so 1234567
		// becomes "01-23-4567".
		String text = ABSStringUtils.LeftPad(String.valueOf(batchNumber), 8, '0');
		text = text.substring(0, 2) + "-" + text.substring(2, 4) + "-"
				+ text.substring(4);
		// May run before titleGroup exists, hence the check.
		if (titleGroup != null) {
			titleGroup[3].setText(res.getString("title3") + "/"
					+ res.getString("lblBatchNr") + " " + text);
		}
	}


	private class SortBatchAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			// A new dialog replaces the reference on each click.
			sortBatchDialog = new SortBatchControlDialog(getDialogInfo(), parentFrame);
			sortBatchDialog.setVisible(true);
		}
	}
	@Override
	public void actionsAfterProcess(boolean accept) {
		// After an accepted WSP scan the server's current batch job number is shown.
		if (accept && useWsp) {
			try {
				batchNumber = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getCurrentBatchJobNumber(); 
				displayBatchJobNr();
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
		try {
			// Mode 2 shows the batch number and box count, sorting support shows the item's sort
			// batch with its colour and sound, and display area 1 shows both sorting infos.
			if (hasGarmentBatchSort && batchMode==2) {
				if(uniqueItemScanInfo.getSortInfoColor() != null){
					txtWashingProcess.setBackground(uniqueItemScanInfo.getSortInfoColor());
				}
				txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber()));
				try {
					int nrOfBoxes = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getNumberOfBoxesInBatch(currentGarmentBatch.getID());
					txtBoxes.setText(String.valueOf(nrOfBoxes));
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
				}			
			} else if (hasSortingSupport) {
				txtWashingProcess.setBackground(getBackground());
				txtWashingProcess.setText(null);
				SortBatchContents sortBatchContents = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).
						getSortBatchContentsForOutscan(uniqueItemScanInfo.getId(), 1);
				// Without sort batch contents the area stays empty on the panel background.
				if (sortBatchContents!=null) {
					txtWashingProcess.setBackground(sortBatchContents.getSortBatch().getColor());
					txtWashingProcess.setText(""+sortBatchContents.getSortBatch().getBatchNumber());
					SoundConfiguration soundConfig = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).
							getSoundConfigurationForEvent("Sort", ""+sortBatchContents.getSortBatch().getBatchNumber());
					if (soundConfig!=null) {
						SoundPlayer.playSound(soundConfig.getSound());
					}
				}
			} else if (settingInscanDisplayArea==1) {
				txtWashingProcess.setBackground(uniqueItemScanInfo.getSortInfoColor());
				txtWashingProcess.setForeground(Color.BLACK);
				// Sorting infos "A" and "B" show "A/B"; with only "B" the text is "-/B"; with
				// neither the area is cleared.
				if((uniqueItemScanInfo.getSortingInfo1() != null) && (!uniqueItemScanInfo.getSortingInfo1().isEmpty()))
					txtWashingProcess.setText(uniqueItemScanInfo.getSortingInfo1()+"/"+uniqueItemScanInfo.getSortingInfo2(), "");
				else if((uniqueItemScanInfo.getSortingInfo2() != null) && (!uniqueItemScanInfo.getSortingInfo2().isEmpty()))				
				{
					txtWashingProcess.setText("-/"+uniqueItemScanInfo.getSortingInfo2(), "");
				}
				else
					txtWashingProcess.setText(null);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		
		// Shows the tub chosen for this item.
		if(isTubSortingEnabled())
		{
			if(currentSelectedSortTub != null){
				fillSortTubComponents(currentSelectedSortTub);
			}
		}
	}

	private void fillSortTubComponents(SortTub sortTub){
		// The fill percentage comes from the first rule component with sort field 11 and a weight
		// limit.
		txtTubNumber.setText(String.valueOf(sortTub.getTubNumber()));
		if (sortTub.getSortingRule() != null) {
			txtSortingRuleDescription.setText(sortTub.getSortingRule().getDescription());
			Optional<SortingRuleComponent> weightLimitSRC = sortTub.getSortingRule().getSortingRuleComponentList().stream()
					.filter(src -> src.getSortField() == 11 && src.getWeightLimit() != null)
					.findFirst();
			setVisibleSortTubPercentageFilledComponents(weightLimitSRC.isPresent());
			if(weightLimitSRC.isPresent()) {
				// Weight 45 on a limit of 50 gives 90.0 in green; 55 gives 110.0 in red.
				double percentageFilled = ABSNumberUtils.round((sortTub.getWeight()/weightLimitSRC.get().getWeightLimit())*100, 1);
				txtSortTubPercentageFilled.setText(String.valueOf(percentageFilled));
				txtSortTubPercentageFilled.setBackground(percentageFilled <= 100.0 ? Color.GREEN : Color.RED);
			}
		} else
			setVisibleSortTubPercentageFilledComponents(false);

		txtSortTubWeight.setText(String.valueOf(sortTub.getWeight()));

	}

	private void setVisibleSortTubPercentageFilledComponents(boolean visible) {
		// The label, field and percent sign are shown or hidden together.
		lblSortTubPercentageFilled.setVisible(visible);
		txtSortTubPercentageFilled.setVisible(visible);
		lblPercentage.setVisible(visible);
	}

	//Move Garment

	private class MoveGarmentAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			// Opens the move garment dialog with reading paused.
			actionMoveGarment();
		}
	}

	public void actionMoveGarment()
	{
		// Reading stops before the dialog is shown and restarts after setVisible returns.
		idCodeField.stopReading();

		if (moveGarmentDialog != null)
		{
			moveGarmentDialog.dispose();
			moveGarmentDialog = null;
		}

		moveGarmentDialog = new MoveGarmentScanDialog(getDialogInfo(), parentFrame);
		moveGarmentDialog.setVisible(true);

		idCodeField.startReading();
	}

	/**
	 * Use to print garment batches
	 */
	private class MyPrintBatchCardsThread extends Thread
	{
		/**
		 * Batch whose cards are printed; nothing prints when it is null.
		 */
		GarmentBatch garmentBatch;

		MyPrintBatchCardsThread(GarmentBatch garmentBatch)
		{
			super();
			// Daemon, so an unfinished print does not keep the application alive.
			setDaemon(true);
			this.garmentBatch = garmentBatch;
		}
		public void run()
		{
			try
			{
				if (garmentBatch != null)
				{
					ReportEngineNew ren = new ReportEngineNew("BatchCards.rpt");
					Language language = null;
					// Uses the user's language when descriptions are translated, otherwise the
					// plant's language, loaded fresh from the server.
					if (ABSSettings.getCurrentLanguage().isTranslateDescription())
					{
						language = ABSSettings.getCurrentLanguage();
					}else
						language = ABSSettings.getCurrentBusinessUnit().getPlant().getLanguage();
					language = (Language)(Object) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericLoad(language.getID(), Language.class);

					ren.setParameter("{?PARAM_WORKSTATION_CODE}", String.valueOf(ABSSettings.getWorkstationSettings().getCode()));
					ren.setParameter("{?PARAM_LANGUAGECODE}", language.getCode());

					ren.setParameter("{?PARAM_BATCH_ID}", String.valueOf(garmentBatch.getID()));
					ren.setParameter("{?PARAM_GARMENTS}", "true");

					// Prints the configured report for the garment batch on this workstation.
					PrintingEngineManager.getInstance().doPrintConfigured(ren,
																		  ren.getReportFileName(),
																		  0,
																		  "GarmentBatch",
																		  true,
																		  ren.getNoOfCopies(),
																		  ABSSettings.getWorkstationSettings());
				}
			}
			catch (Exception ex)
			{
				ExceptionHandler.handle(ex);
			}
		}
	} 
	public void actionNewBatch()
	{
		// Resets batch count and weight first, then acts by mode.
		countInfo.setBatchTotal(0);
		txtBatchTotal.setText("0");
		txtBatchWeight.setText("0");
		txtBatchWeight.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
		countInfo.setCurrentBatchWeight(0);
		// Batch inscan without batch jobs gets the next batch number, taken from the item's
		// business unit when internal calculation applies.
		if (batchMode == 1 &&
			!useBatchJob)
		{
			try
			{
				long buID = ABSSettings.getCurrentBusinessUnit().getID();

				if (uniqueItemScanInfo != null &&
					hasInternalCalcAndOverallUnique())
				{
					buID = uniqueItemScanInfo.getBusinessUnitID();
				}

				countInfo.setCurrentBatchNo(((ProxyAppServer)ProxyAppServer.getInstance()).getConfigurationMgr(getDialogInfo()).getNextBatchNrInscan(buID));
				// Reloads the workstation and the business unit's current batch number.
				updateWorkstationSettings();
			}
			catch(Exception ex)
			{
				ExceptionHandler.handle(ex);
			}
			titleGroup[3].setText(res.getString("title3") + "/" + res.getString("lblBatchNr") + " " + countInfo.getCurrentBatchNo());
			actionPrintBatchNr();

			try
			{
				((ProxyAppServer)ProxyAppServer.getInstance()).getScanMgr(getDialogInfo()).setScanMode(batchMode, countInfo.getCurrentBatchNo());
			}
			catch (Exception ex)
			{
				ExceptionHandler.handle(ex);
			}

		}
		// Batch jobs create a new job with BATCHJOBINSCAN 0 or let the user pick one with 1; the
		// button then stays disabled until scanning.
		if(useBatchJob)
		{
			if (batchJobInScan == 0)
			{
				try
				{
					batchNumber = ((ProxyAppServer)ProxyAppServer.getInstance()).getScanMgr(getDialogInfo()).createNewBatchJob(ABSSettings.getCurrentPlantDepartment()).getBatchNumber();
					displayBatchJobNr();
				}
				catch(Exception ex)
				{
					ExceptionHandler.handle(ex);
				}
				btnNewBatch.setEnabled(false);

			}
			if (batchJobInScan == 1)
			{
				SelectBatchJobDialog selectBatchJobDialog = new SelectBatchJobDialog(getDialogInfo(), getParentFrame());
				BatchJob currentBatchJob = selectBatchJobDialog.showSelectionDialog();
				// Cancelling the selection returns early and leaves the message area unchanged.
				if (currentBatchJob == null)
					return;
				else
					batchNumber = currentBatchJob.getBatchNumber();
				displayBatchJobNr();
				btnNewBatch.setEnabled(false);
			}
		}
		// Mode 2 offers to close the garment batch with options 0 to 3, where 3 cancels and keeps
		// it.
		if (batchMode == 2)
		{
			JButton first = new JButton(res.getString("btnClosePrintBatch"), ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Print.gif"));
			JButton second = new JButton(res.getString("btnCloseBatch"), ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
			JButton third = new JButton(res.getString("btnLeaveBatchOpen"), ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/No.gif"));
			JButton fourth = new JButton(res.getString("btnCancel"), ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));

			ArrayList<JButton> list = new ArrayList<JButton>(4);
			list.add(first);
			list.add(second);
			list.add(third);
			list.add(fourth);

			if (currentGarmentBatch != null)
			{
				int nRet = new JABSMultipleOptionsPanel(getDialogInfo(),
														getParentFrame(),
														res.getString("titleSelectBatch"),
														res.getString("msgBatchSelect1") + " " + currentGarmentBatch.getGarmentBatchNumber() + " " + res.getString("msgBatchSelect2"), null,
														list).showOptionsDialog();

				if (nRet == 0 ||
						nRet == 1)
				{
					//Close altijd
					try
					{
						((ProxyAppServer)ProxyAppServer.getInstance()).getScanMgr(getDialogInfo()).closeGarmentBatch(currentGarmentBatch.getID());
					}
					catch (Exception ex)
					{
						ExceptionHandler.handle(ex);
					}
					if (nRet == 0)
					{
						try
						{
							(new MyPrintBatchCardsThread(currentGarmentBatch)).start();
						}
						catch (Exception ex)
						{
							ExceptionHandler.handle(ex);
						}
					}
					txtWashingProcess.setText("");
				}

				if (nRet == 0 ||
						nRet == 1 ||
						nRet == 2)
				{
					// After a close choice a cancelled selection leaves no batch; after "leave
					// open" the old batch stays as the fallback.
					openGarmentBatchSelection(nRet == 0 || nRet == 1);
				}
			}
			else
			{
				// Without a garment batch the selection opens directly.
				openGarmentBatchSelection(true);
			}
		}

		// Clears any start new batch warning.
		txtMessageArea.setBackground(ABSScanSettings.COLOR_OK);
		changeMessageColor(txtMessageArea, Color.WHITE);
		txtMessageArea.setText("");
	}

	public void updateWorkstationSettings(){
		//Workstation updated
		try{
			Workstation ws;
			BusinessUnit buInfo;
			{
				// The workstation and the business unit's current batch number are refreshed from
				// the server; failures are only logged.
				ws = (Workstation)((ProxyAppServer)ProxyAppServer.getInstance()).getConfigurationMgr(getDialogInfo()).getWorkstation(ABSSettings.getWorkstationSettings().getID());
				buInfo = (BusinessUnit)((ProxyAppServer)ProxyAppServer.getInstance()).getPlantMgr(getDialogInfo()).getBusinessUnitInfo(ABSSettings.getCurrentBusinessUnit().getID());

				ABSSettings.setWorkstationSettings(ws);
				ABSSettings.getCurrentBusinessUnit().setCurrentBatchNo(buInfo.getCurrentBatchNo());
			}
		}
		catch(Exception e){
			ExceptionHandler.addToLog("Erroro on updateWorkstation: " + e.getMessage());
		}
	}

	private boolean continueWithPrevBatch()
	{
		// Without batch inscan there is nothing to continue.
		if (!hasBatchInscan)
		{
			return false;
		}

		boolean ret = false;

		// Asks only when both batch numbers exist and differ; the first option, matching
		// YES_OPTION, continues with the business unit's batch.
		if (ABSSettings.getWorkstationSettings().getCurrentBatchNo() != null &&
			ABSSettings.getCurrentBusinessUnit().getCurrentBatchNo() != null &&
			!ABSSettings.getWorkstationSettings().getCurrentBatchNo().equals(ABSSettings.getCurrentBusinessUnit().getCurrentBatchNo()))
		{
			Object[] options = new Object[]{res.getString("msgBUChanged1") + " " + ABSSettings.getCurrentBusinessUnit().getCurrentBatchNo(), 

			res.getString("msgBUChanged2")};

			UIManager.put("OptionPane.okButtonIcon", null);
			UIManager.put("OptionPane.cancelButtonIcon", null);
			UIManager.get("OptionPane.messageFont");
			UIManager.put("OptionPane.messageFont",
						  new Font(ABSSettings.getABSFontName(), Font.BOLD, 16));

			// When JIDCodeField.isThrowException() is false no question is asked and false is
			// returned.
			if (JIDCodeField.isThrowException())
			{
				int nRet = JOptionPane.showOptionDialog(this, res.getString("msgBUChanged"), res.getString("msgWarning"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

				if (nRet == JOptionPane.YES_OPTION)
				{
					ret = true;
				}
			}
		}

		return ret;
	}

	public void setCurrentCustomerContainer(String customerContainerId)
	{
		// countInfo carries the container to processScan.
		countInfo.setCustomerContainer(customerContainerId);
		txtCurrentContainer.setText(customerContainerId);
	}

	public void setSterilizationDate(Date sterilDate){
		// Read by sterilizationDateValidation and sent with processScan.
		sterilizationDate = sterilDate;
	}

	@Override
	public void cleanroomBatchSelected(CleanroomBatch selectedCleanroomBatch) {
		// A selected treatment batch shows its number and content count; null hides the number.
		if (selectedCleanroomBatch != null) {
			try {
				lblCleanroomBatchNumber.setVisible(true);
				txtCleanroomBatchNumber.setVisible(true);
				txtCleanroomBatchNumber.setText(String.valueOf(selectedCleanroomBatch.getCleanRoomBatchNumber()));
				txtBatchTotal.setText(String.valueOf(ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).countCleanroomBatchContentsForBatch(selectedCleanroomBatch)));
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		} else {
			lblCleanroomBatchNumber.setVisible(false);
			txtCleanroomBatchNumber.setVisible(false);
		}

	}

	protected void createScanIDCodeField()
	{
		// Setting 1 uses the URI variant of the scan field.
		if (settingUseURIcode == 1)
		{
			idCodeField = new JIDCodeFieldURI(getDialogInfo());
		}else
			super.createScanIDCodeField();
	}

	// selects a distribution point
	private void actionSelectDistributionPoint()
	{
		try
		{
			// A valid pick fills customer and department, checks the customer with own level -1
			// and marks the customer as validated.
			DistributionPoint selectedDistributionPoint = (DistributionPoint)srfDistributionPoint.getPersistentObject();
			if (selectedDistributionPoint != null) {

				setDistributionPoint(selectedDistributionPoint);

				customerValidation(selectedDistributionPoint.getDepartment().getCustomer().getID(),
									   selectedDistributionPoint.getDepartment().getID(),
									   selectedDistributionPoint.getID(),
									   -1);
				countInfo.setDistrPointIdForPool(selectedDistributionPoint.getID());
				customerIsValidated = true;
			}

		}
		catch (Exception e)
		{
			// A rejected customer shows the message and clears the picked point.
			if (e instanceof ScanException) {
				JOptionPane.showMessageDialog(this, e.getMessage());
				try {
					setDistributionPoint(null);
					countInfo.setDistrPointIdForPool(-1);
				} catch (Exception e1) {
					ExceptionHandler.handle(e);
				}
			}
			ExceptionHandler.handle(e);
		}

	}

	public void setDistributionPoint(DistributionPoint distributionPoint) {

		// Shows the point's customer and department; in mode 5 it also fills the search field and
		// countInfo's pool distribution point.
		if (distributionPoint != null) {
			txtCustomer.setCustomer(distributionPoint.getDepartment().getCustomer());
			txtDepartment.setText("" + distributionPoint.getDepartment().getNumber(),
								  distributionPoint.getDepartment().getDescription());
			if (srfDistributionPoint != null) {
				srfDistributionPoint.setPersistentObject(distributionPoint);
				countInfo.setDistrPointIdForPool(distributionPoint.getID());
			}
		} else {
			// null clears customer, department and, in mode 5, the picked point.
			txtCustomer.setCustomer(null);
			txtDepartment.setText("");
			if (srfDistributionPoint != null) {
				srfDistributionPoint.clearField();
				countInfo.setDistrPointIdForPool(-1);
			}
		}
	}

	private DistributionPoint buildDistributionPoint(UniqueItemScanInfo uniqueItemScanInfo) throws ServerArchipelException
	{
		DistributionPoint dp = null;

		// Builds customer, department and distribution point from the scan and stores the customer
		// in the field; null scan info gives null.
		if (uniqueItemScanInfo != null)
		{
			customer = new Customer(uniqueItemScanInfo.getCustomerID());
			customer.setNumber(uniqueItemScanInfo.getCustomerNumber());
			customer.setName(uniqueItemScanInfo.getCustomerName());

			Department department = new Department(uniqueItemScanInfo.getDepartmentID());
			department.setCustomer(customer);
			department.setNumber(uniqueItemScanInfo.getDepartmentNumber());
			department.setDescription(uniqueItemScanInfo.getDepartmentDescription());

			dp = new DistributionPoint(uniqueItemScanInfo.getDistributionPointID());
			dp.setDepartment(department);

			// In mode 5 pool items take number and description from the scan, others load them
			// from the server.
			if (batchMode == 5)
			{
				if (uniqueItemScanInfo.isPoolItem())
				{
					dp.setDistributionPointNumber(uniqueItemScanInfo.getWearerConsNumber());
					dp.setDescription(uniqueItemScanInfo.getWearerConsDescription());
				}else
				{
					DistributionPoint dpInfo = (DistributionPoint)((ProxyAppServer)ProxyAppServer.getInstance()).getCustomerMgr(getDialogInfo()).getDistributionPointInfo(dp.getID());
					dp.setDistributionPointNumber(dpInfo.getDistributionPointNumber());
					dp.setDescription(dpInfo.getDescription());
				}

			}
		}

		return dp;
	}

	public JButton getCurrentButtonForImageViewer() {
		// Null without the IMAGEVIEWER module.
		return this.btnImage;
	}

	@Override
	public void sortTubSelectedEvent(SortTub sortTub) {
		// Called by the add and select tub forms.
		currentSelectedSortTub = sortTub;
	}

	@Override
	public void processScan() throws ServerArchipelException, ScanException {

		// Outgoing route, date and stop come from the planned fields when the route is planned,
		// otherwise from the actual ones.
		List printQueues = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).
				processScanAndTubSortingForInscan(uniqueItemScanInfo.getId(),
						confirmFlagPane.getScanFlags(),
						dialogType,
						confirmFlagPane.isAccepted(),
						ABSSettings.getCleanroomBatchNumber(),
						ABSDateUtils.fromDateToLong(getDateForInscan()),
						qualityTestTypeID,
						pickListID,
						ABSDateUtils.fromDateToLong(mOutscanDate),
						uniqueItemScanInfo.isOutgoingRouteIsPlanned() ?
								uniqueItemScanInfo.getPlannedOutRouteID() :
								uniqueItemScanInfo.getOutRouteID(),
						ABSDateUtils.fromDateToLong(uniqueItemScanInfo.isOutgoingRouteIsPlanned() ?
								uniqueItemScanInfo.getPlannedOutDate() :
								uniqueItemScanInfo.getOutRouteDate()),
						uniqueItemScanInfo.isOutgoingRouteIsPlanned() ?
								uniqueItemScanInfo.getPlannedOutStopID() :
								uniqueItemScanInfo.getOutStopID(),
						LastTreatmentBatchContainer.getInstance().getBatch(),
						countInfo.getCustomerContainer(),
						uniqueItemScanInfo.getProductWeight(),
						ABSDateUtils.fromDateToLong(sterilizationDate),
						countInfo.getDistrPointIdForPool(),
						deliveryLoadInfo.getDeliveryLoadID(),
				currentSelectedSortTub);

		// The local tub weight grows only for accepted items, so the next fillSortTubComponents
		// shows the new fill.
		if(currentSelectedSortTub != null && confirmFlagPane.isAccepted()){
			currentSelectedSortTub.setWeight(currentSelectedSortTub.getWeight()+uniqueItemScanInfo.getProductWeight());
		}

		((ProxyAppServer)ProxyAppServer.getInstance()).getApplicationAccessHelperMgr(getDialogInfo()).printLabelDirectly((ArrayList) printQueues);
	}

}
