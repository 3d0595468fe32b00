package obvatia.forms.scan;

import obvatia.bl.ABSModules;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.SoundConfiguration;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JIDCodeField;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import obvatia.util.SoundPlayer;
import java.awt.Font;
import java.awt.Frame;
import java.sql.Date;
import java.text.DateFormat;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener
{
  // Get resource bundle
  private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");

  /* a.Components */
  // Components related to route information
  private JABSRedisplayField txtInRoute;
  private JABSRedisplayCustomer txtCustomer;

  // Components related to cons/wearer information
  private JLabel lblWearerConsPoint;
  private JABSRedisplayField txtWearerConsPoint;
  private JABSRedisplayField txtWearer;
  private JABSRedisplayField txtCurrentContainer;

  // Components related to sort information
  private JSortInfo txtWashingProcess;
  private JABSRedisplayField txtProcessingBU;

  // Components related to product
  private JABSRedisplayField txtProduct;
  private JABSRedisplayField txtParentProduct;

  // Components related to goods stay
  private JABSRedisplayField txtStatus;
  private JABSRedisplayField txtLastStay;
  private JABSRedisplayDate txtSince;

  // Components related to finishing method
  private JABSRedisplayField txtFinishingMethod;

  // Components related to countinfo
  private JABSRedisplayField txtBatchTotal;
  private JABSRedisplayField txtDayTotal;

  // other
  private boolean scanByRoute = false;
  private boolean confirmRouteChange = false;
  private boolean useMatStorage;
  private boolean prevStoreActiveStockLocation = false;

  private int settingInscanDisplayArea;
  boolean hasBatchInscan;
  private boolean hasTreatmentBatch;
  double settingInscanMaxBatchWeight;
  JABSRedisplayField txtBatchWeight;

  private Customer customer;

  private int changeScanDate;
  private int checkCustomerDelSchemeInscan;

  private JABSRedisplayDate txtInscanDate;

  private Date currentDate;
  private JPanel scanPanel;
  private Date m_Date;
  private boolean isLST;

  private boolean isAMM; //AMM database
  private long currentRoute = -1;  //Cache current route - only for LST

  // Variable Charges
  private JScanButton btnVariableCharges;
  private boolean hasVariableServices;
 
  private boolean hasGarmentBatchSort;

  // Extra free item and Pool items
  private JABSCheckBox cbPoolItem;
  private JABSCheckBox cbCustOwned;
  private JABSCheckBox cbExtraFree;
  private JABSCheckBox cbCustomerRelated;

  private JABSRedisplayField txtBoxes;
  private GarmentBatch currentGarmentBatch;
  private int batchMode;

  private String lastWashProcess = null; // Store the last sort which was scanned
  private SoundConfiguration soundWashChanged = null; // Sound played when the washing process changes
  
  private DistributionPoint dip;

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
    hasTreatmentBatch = ProxyAppServer.getInstance().hasModule(ABSModules.TREATMENTBATCH);
    // Read the system settings
    changeScanDate = ProxyAppServer.getInstance().getIntegerSettingValue("CHANGESCANDATE");
    checkCustomerDelSchemeInscan = ProxyAppServer.getInstance().getIntegerSettingValue("CHECKCUSTOMERDELSCHEMEINS");
    try
    {
      isLST = CustomerCode.LST.getCode().equalsIgnoreCase(ProxyAppServer.getInstance().getCompanyShortName());
    }
    catch (Exception e)
    {
      isLST = false;
    }
    isAMM = "AMM".equalsIgnoreCase(getDatabaseCode());
    // Initialize resource bundle
    res = ABSResourceBundle.getBundle("Inscan_Res");

    if (hasBatchInscan)
    {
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
    currentDate = new Date(System.currentTimeMillis());
    scanPanel = this;
    m_Date = currentDate;
    if (changeScanDate == 2)
    {
      Frame f = getParentFrame();
      parentFrame = f;
      actionChangeInscanDate(true, f, null, m_Date, true, true, JIDCodeField.isThrowException());
    }
    if (batchMode == 1 || hasGarmentBatchSort)
    {
      settingInscanMaxBatchWeight = ProxyAppServer.getInstance().getFloatSettingValue("INSCANMAXBATCHWEIGHT");
    }
  }

  // Asks for normal or treatment batch mode; batch mode opens the treatment batch selection
  private void showTreatmentBatchNormalBatchSelectionDialog()
  {
    Object font = UIManager.get("OptionPane.messageFont");

    Object[] options = createUIForNormalBatchSelectionDialog();
    if (JIDCodeField.isThrowException())
    {
      int nRet = JOptionPane.showOptionDialog(this, res.getString("SelectMode"), res.getString("msgInscanModeSelection"),
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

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
    resetUINormalBatchSelectionDialog(font);
  }

  /*
   * Opens the treatment batch selection; asks for the mode again if no batch was chosen
   */
  private void openTreatmentBatchSelectionDialog()
  {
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

    UIManager.put("OptionPane.okButtonIcon", null);
    UIManager.put("OptionPane.cancelButtonIcon", null);
    UIManager.put("OptionPane.messageFont", new Font(ABSSettings.getABSFontName(), Font.BOLD, 16));
    return options;
  }

  private void resetUINormalBatchSelectionDialog(Object font)
  {
    // Restore the message font and the option pane icons
    UIManager.put("OptionPane.messageFont", font);
    UIManager.put("OptionPane.okButtonIcon", ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
    UIManager.put("OptionPane.cancelButtonIcon", ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
  }

  public void openGarmentBatchSelection(boolean batchClosedOrNull)
  {
    GarmentBatch previousBatch = null;
    if (batchMode == 2)
    {
      if (!batchClosedOrNull) // keep the previous batch if nothing new is selected
      {
        previousBatch = currentGarmentBatch;
      }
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
          int nrOfBoxes = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getNumberOfBoxesInBatch(currentGarmentBatch.getID());
          txtBoxes.setText(String.valueOf(nrOfBoxes));
          txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber()));
          int nrOfScans = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getNumberOfScans(currentGarmentBatch.getID(), 0);
          txtBatchTotal.setText(String.valueOf(nrOfScans));
          countInfo.setBatchTotal(nrOfScans); // Set countInfo for Refresh
        }
        catch (Exception ex)
        {
          ExceptionHandler.handle(ex);
        }
      }
      else
      {
        txtBatchTotal.setText("");
        txtBoxes.setText("");
        txtWashingProcess.setText("");
      }
      disableEnableFieldsIfNoBatchSelected();
    }
  }

  public void updateFieldsAfterScanCOG()
  {
    if (currentGarmentBatch == null)
    {
      return;
    }
    try
    {
      int nrOfBoxes = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getNumberOfBoxesInBatch(currentGarmentBatch.getID());
      txtBoxes.setText(String.valueOf(nrOfBoxes));
      txtWashingProcess.setText(String.valueOf(currentGarmentBatch.getGarmentBatchNumber()));
      int nrOfScans = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getNumberOfScans(currentGarmentBatch.getID(), 0);
      // Set counter information
      txtBatchTotal.setText(String.valueOf(nrOfScans));
      countInfo.setBatchTotal(nrOfScans); // Set countInfo for Refresh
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
        txtInRoute.setText("" + uniqueItemScanInfo.getInRouteNumber(), uniqueItemScanInfo.getInRouteDescription());
      }
      else
      {
        txtInRoute.setText("");
      }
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
    dip = buildDistributionPoint(uniqueItemScanInfo);
    setDistributionPoint(dip);

    if (batchMode != 5)
    {
      if (!uniqueItemScanInfo.isPoolItem())
      {
        lblWearerConsPoint.setText(res.getString("lblWearer_Text"));
      }
      else
      {
        lblWearerConsPoint.setText(res.getString("lblConsumptionPoint"));
      }
    }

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
      customer.setVariableServices(uniqueItemScanInfo.getVariableServices());
      if (hasVariableServices)
      {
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
        txtWashingProcess.setSmallerFontForSecondText();
        // add second washing process description to text area
        txtWashingProcess.setText(uniqueItemScanInfo.getSortingInfo1(), uniqueItemScanInfo.getSortingInfo2());
      }

      // Play the sound once when the washing process changes
      if (soundWashChanged != null && uniqueItemScanInfo.getSortingInfo1() != null && !uniqueItemScanInfo.getSortingInfo1().equals(lastWashProcess))
      {
        lastWashProcess = uniqueItemScanInfo.getSortingInfo1();
        SoundPlayer.playSound(soundWashChanged.getSound(), true);
      }
    }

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
    if (uniqueItemScanInfo.getStayChangeDate() != null)
    {
      txtSince.setDate(new Date(uniqueItemScanInfo.getStayChangeDate().getTime()));
    }
    else
    {
      txtSince.setDate(null);
    }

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
      if (prevIDCode != null && !"".equals(prevIDCode))
      {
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
        prevStoreActiveStockLocation = uniqueItemScanInfo.isStoreActiveStockLocation();
      }
    }

    // Set pool & extra free item & others
    cbPoolItem.setSelected(uniqueItemScanInfo.isPoolItem());
    cbExtraFree.setSelected((!uniqueItemScanInfo.isPoolItem()) && (uniqueItemScanInfo.isExtraFreeItem()));
    cbCustomerRelated.setSelected(uniqueItemScanInfo.getRelatedCustomerID() > 0);
    cbCustOwned.setSelected(uniqueItemScanInfo.isCustomerOwned());

    // Display last scanned treatmenttypecode
    if (LastTreatmentBatchContainer.getInstance().hasBatch() && LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType() != null)
    {
      txtMessageArea.setText(res.getString("msgScanOkTreatmentType") + " - " + LastTreatmentBatchContainer.getInstance().getBatch().getTreatmentType().getCode());
    }
  }

  @Override
  public boolean isDifferentInscanRoute(UniqueItemScanInfo uisi)
  {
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

}
