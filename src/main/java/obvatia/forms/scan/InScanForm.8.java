package obvatia.forms.scan;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.delivery.SortBatchContents;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.SoundConfiguration;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.delivery.AcceptMessageDialog;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSMultipleOptionsPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStringUtils;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.SoundPlayer;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InScanForm extends JGenericScanPanel implements
		LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener {
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");
	
	private JABSFaddingLabel[] titleGroup;
	private JABSRedisplayCustomer txtCustomer;
	private JABSDistributionPointSearchField srfDistributionPoint;
	private JSortInfo txtWashingProcess;
	private JABSRedisplayField txtProduct;
	private JABSRedisplayField txtBatchTotal;
	private JABSRedisplayField txtDayTotal;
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
	ContainerInscanDialog containerInscanFrame;
	private CustomerContainerInscanDialog customerContainerDialog;
	private SterilizationDateDialog sterilizationDateDialog;
	private JFrame soilCountEntryFrame;
	private SoilCountEntryPerConsPointForm soilCountEntryForm;
	private JFrame makeUniqueCustomerOwnedItemsFrame;
	private MakeUniqueCustomerOwnedItemsForm makeUniqueCustomerOwnedItemsForm;
	private MultiReadScanDialog multiReadScanDialog;
	private SortBatchControlDialog sortBatchDialog;
	private int settingInscanDisplayArea;
	// max weight of an inscanned batch
	double settingInscanMaxBatchWeight;

	private JScanButton btnQuit;
	long batchNumber;
	boolean useWsp;
	MoveGarmentScanDialog moveGarmentDialog;
	ChangeInscanDateForm dateInscanDialog;
	private ChangeInscanRouteForm routeInscanDialog;
	private JPanel scanPanel;
	private Date m_Date;
	private JScanButton btnVariableCharges;
	private boolean hasSortingSupport;
	private boolean hasGarmentBatchSort;
	private JABSCheckBox cbPoolItem;
	private JABSCheckBox cbCustOwned;
	private JABSCheckBox cbExtraFree;
	private JABSCheckBox cbCustomerRelated;
	private JABSRedisplayField txtBoxes;
	private GarmentBatch currentGarmentBatch;	
	private int batchMode;
	private transient FlexibleStorageBtnHandler<FlexibleStorageAction, JScanButton> flexibleStorageHandler;
	private transient ConfirmFlexibleStorageDlgHandler fslConfirmDlgHandler;
	private SortTub currentSelectedSortTub;
	private SortTub tubForAlreadyScannedItemInInterval;


	@Override
	public boolean actionDestroy() {
		boolean ret = super.actionDestroy();
		if (!ret) {
			return false;
		}
		LastTreatmentBatchContainer.getInstance().removeTreatmentBatchChangeListener(this);
		addInfoBtn(false);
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
					return super.processException(e, null);
				}
				scanPerformed(se); // scan again.
				return false;
			}
		}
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
		if (isTubSortingEnabled() && thr instanceof ScanException
				&& ((ScanException) thr).isHoursIntervalException()) {
			processExceptionForTubSorting(se);
		}
		return super.processException(thr, null);
	}

	private void processExceptionForTubSorting(ScanEvent se) {
		try {
			tubForAlreadyScannedItemInInterval = ProxyAppServer.getInstance().getScanMgr(getDialogInfo())
					.getSortTubForIDCode(se.getIDCode());				
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
		}			
	}
	
	
	private class MultiReadScanAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			actionMultiReadScan();
		}
	}

	public void actionMultiReadScan() {
		if (multiReadScanDialog != null) {
			multiReadScanDialog.dispose();
		}
		idCodeField.stopReading();
		idCodeField.shutdown();
		uhfReaderConnected=false;
		
		ABSSystemUtils.executeOnEventDispatchThreadSilently(() -> {
			openMultiread();
		});
	}

	public void openMultiread() {
		multiReadScanDialog = new MultiReadScanDialog(getDialogInfo(), parentFrame, (dateInscanDialog != null) ? dateInscanDialog
						.getInscanDate() : m_Date);
		idCodeField.initializeAndStartReading();
		idCodeField.startReading();
		uhfReaderConnected=true;
	}

	@Override
	public void incrementCountInfo() {
		super.incrementCountInfo();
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
		actionPrintBatchNr(countInfo.getCurrentBatchNo());
	}
	public static void actionPrintBatchNr(String batchNumber) {
		try {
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
			boolean firstScan = (txtProduct.getText().isEmpty() || "".equals(txtProduct.getText().trim())) ? true : false;
			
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
		if(isTubSortingEnabled()){
			if(tubForAlreadyScannedItemInInterval != null){
				fillSortTubComponents(tubForAlreadyScannedItemInInterval);
			}
		}	
	}

	public void refreshCountInfoOnScreen() {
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
		String text = ABSStringUtils.LeftPad(String.valueOf(batchNumber), 8, '0');
		text = text.substring(0, 2) + "-" + text.substring(2, 4) + "-"
				+ text.substring(4);
		if (titleGroup != null) {
			titleGroup[3].setText(res.getString("title3") + "/"
					+ res.getString("lblBatchNr") + " " + text);
		}
	}


	private class SortBatchAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			sortBatchDialog = new SortBatchControlDialog(getDialogInfo(), parentFrame);
			sortBatchDialog.setVisible(true);
		}
	}
	@Override
	public void actionsAfterProcess(boolean accept) {
		if (accept && useWsp) {
			try {
				batchNumber = ProxyAppServer.getInstance().getScanMgr(getDialogInfo()).getCurrentBatchJobNumber(); 
				displayBatchJobNr();
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
		try {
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
		
		if(isTubSortingEnabled())
		{
			if(currentSelectedSortTub != null){
				fillSortTubComponents(currentSelectedSortTub);
			}
		}
	}

}
