package obvatia.forms.scan;

import obvatia.bl.ABSModules;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Date;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener {
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");
  private JABSFaddingLabel[] titleGroup;
  private JLabel lblInRoute;
  private JABSRedisplayField txtInRoute;
  private JLabel lblCustomer;
  private JABSRedisplayCustomer txtCustomer;
  private JLabel lblDepartment;
  private JABSRedisplayField txtDepartment;
  private JLabel lblWearerConsPoint;
  private JABSRedisplayField txtWearerConsPoint;
  private JLabel lblDistributionPoint;
  private JABSDistributionPointSearchField srfDistributionPoint;
  private JLabel lblWearer;
  private JABSRedisplayField txtWearer;
  private JLabel lblCurrentContainer;
  private JABSRedisplayField txtCurrentContainer;
  private JSortInfo txtWashingProcess;
  private JLabel lblProcessingBU;
  private JABSRedisplayField txtProcessingBU;
  private JLabel lblProduct;
  private JABSRedisplayField txtProduct;
  private JLabel lblParentProduct;
  private JABSRedisplayField txtParentProduct;
  private JLabel lblStatus;
  private JABSRedisplayField txtStatus;
  private JLabel lblLastStay;
  private JABSRedisplayField txtLastStay;
  private JLabel lblSince;
  private JABSRedisplayDate txtSince;
  private JLabel lblFinishingMethod;
  private JABSRedisplayField txtFinishingMethod;
  private JLabel lblBatchTotal;
  private JABSRedisplayField txtBatchTotal;
  private JLabel lblDayTotal;
  private JABSRedisplayField txtDayTotal;
  private JLabel lblCleanroomBatchNumber;
  private JABSRedisplayField txtCleanroomBatchNumber;
  private JLabel lblWeighingUnit1;
  private JLabel lblWeighingUnit2;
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
  private JScanButton btnMoveGarment;
  private JScanButton btnClose;
  private JScanButton btnTubs;
  private boolean hasCleanRoomBatches;
  private String weighingUnit;
  private boolean containerRecording;
  private int settingInscanDisplayArea;
  private boolean hasTreatmentBatch;
  private boolean hasTUBSORTING;
  JLabel lblBatchWeight;
  JABSRedisplayField txtBatchWeight;
  private JLabel lblBatchMaxWeight;
  private JABSRedisplayField txtBatchMaxWeight;
  private JScanButton btnQuit;
  boolean useBatchJob;
  boolean hasEXTENDEDCODEUNIQUECOG;
  boolean tempMoveGarment;
  private String dvtSortingsystem = "";
  private JABSButton btnInfo;
  private Customer customer;
  private CleanroomBatch cleanroomBatch;
  private JABSRedisplayDate txtInscanDate;
  private JABSButton btnInscanDate;
  private JPanel scanPanel;
  private Date m_Date;
  private Color saveColor;
  private boolean isLST;
  private JScanButton btnVariableCharges;
  private boolean hasVariableServices;
  private boolean hasSortingSupport;
  private boolean hasImageViewer;
  private JABSCheckBox cbPoolItem;
  private JABSCheckBox cbCustOwned;
  private JABSCheckBox cbExtraFree;
  private JABSCheckBox cbCustomerRelated;
  private JLabel lblBoxes;
  private JABSRedisplayField txtBoxes;
  private int batchMode;
  private Color savFGDisabled;
  private Color savFG;
  private transient FlexibleStorageBtnHandler<FlexibleStorageAction, JScanButton> flexibleStorageHandler;
  private DistributionPoint dip;

  private class NewBatchAction extends AbstractAction {
    @Override
    public void actionPerformed(ActionEvent e) {
      actionNewBatch();
      if ( !LastTreatmentBatchContainer.getInstance().hasBatch() )
        txtBatchTotal.setText(String.valueOf(0));
      txtBatchWeight.setText(String.valueOf(0));
      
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
      actionContainer();
    }
  }

  private void initialize() {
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
    for (int i = 0; i < 4; i++)
      titleGroup[i] = new JABSFaddingLabel();
    titleGroup[0].setText(res.getString("title0"));
    titleGroup[1].setText(getTextForSecondTitleSection());
    titleGroup[2].setText(res.getString("title2"));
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
    txtCustomer = new JABSRedisplayCustomer(
        getDialogInfo(), parentFrame, UniqueItem.getDialogCodeForScanType(dialogType));

    initializeTubSortingFields();

    btnInfo = new JABSButton(true);
    btnInfo.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/info.gif"));
    btnInfo.setPreferredSize(ABSGridBagPanel.TOUCH_FIELD);
    btnInfo.addActionListener(evt -> {
      txtCustomer.showManualInfo(customer);
    });

    lblDepartment = new JLabel();
    lblDepartment.setText(res.getString("lblDepartment_Text"));
    txtDepartment = new JABSRedisplayField();
    if (batchMode != 5) {
      lblWearerConsPoint = new JLabel();
      lblWearerConsPoint.setText(res.getString("lblWearerConsPoint_Text"));
      txtWearerConsPoint = new JABSRedisplayField();
      lblWearerConsPoint.setLabelFor(txtWearerConsPoint);
    } else {
      lblDistributionPoint = new JLabel();
      lblDistributionPoint.setText(res.getString("lblConsumptionPoint"));
      srfDistributionPoint = new JABSDistributionPointSearchField(getDialogInfo());
      srfDistributionPoint.setFilterForCustomerRelated(true);
      srfDistributionPoint.setNotNull(true);
      srfDistributionPoint.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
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
    
    Font defaultFont = txtSince.getFont();
    btnInscanDate = new JABSButton(res.getString( "btnInscanDate"));
    btnInscanDate.setPreferredSize( new Dimension( 111, 20));
    btnInscanDate.setFont(defaultFont);
    if (isLST)
      btnInscanDate.setText(res.getString("btnChangeInscanRoute"));
    else
      btnInscanDate.setText(res.getString( "btnInscanDate"));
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
    containerRecording = containerModule && containerRecordingActive &&
        ABSSettings.getWorkstationSettings().isAllowScanContainers();

    btnContainer = new JScanButton(118, res.getString("btnContainer"), new ContainerAction());
    btnContainer.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/container.gif"));
    
    btnNewContainer = new JScanButton(118, res.getString("btnNewContainer"), new NewContainerAction());
    btnNewContainer.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/container.gif"));
    btnNewContainer.setVisible(false);
    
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

    flexibleStorageHandler = new FlexibleStorageBtnHandler<>(getDialogInfo(), flexibleAction,
            new JScanButton(120, 16),
            KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK, true));

    flexibleStorageHandler.setFont(ABSScanSettings.BUTTON_FONT_SMALL);

    if (("DVT".equals(dvtSortingsystem) || hasSortingSupport) && !hasTreatmentBatch) {
      btnSortBatch = new JScanButton(120, res.getString("btnSortBatch"),
          new SortBatchAction());
      btnSortBatch.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/sortbatchcontrol.gif"));
    }
    tempMoveGarment = ProxyAppServer.getInstance().hasModule(ABSModules.TEMPMOVEGARMENT);
    btnMoveGarment = new JScanButton(118, res.getString("btnMoveGarment"), new MoveGarmentAction());
    btnMoveGarment.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/replaceitem.gif"));

    saveColor = txtInscanDate.getBackground();
    hasVariableServices = ProxyAppServer.getInstance().hasModule(ABSModules.VARIABLESERVICES);
    if (hasVariableServices) {
      btnVariableCharges = new JScanButton(123, res.getString("btnVariableCharges"),
          new VariableChargesAction());
      btnVariableCharges.setEnabled(false);
    }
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
    cbPoolItem.setEnabled(false);
    cbExtraFree.setEnabled(false);
    cbCustomerRelated.setEnabled(false);
    cbCustOwned.setEnabled(false);
    lblBoxes = new JLabel(res.getString("lblBoxes"));
    txtBoxes = new JABSRedisplayField();
    txtBoxes.setHorizontalAlignment(SwingConstants.RIGHT);
  }

}
