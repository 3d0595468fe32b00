package obvatia.forms.scan;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.scan.BatchJob;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.bl.scan.tubsorting.SortingRuleComponent;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JIDCodeField;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.scan.singleread.view.JIDCodeFieldURI;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSMultipleOptionsPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSNumberUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener
{
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");

	// Group titles
	private JABSFaddingLabel titleGroup[] = null;

	//Customer
	private JABSRedisplayCustomer txtCustomer;

	//Deprtment
	private JABSRedisplayField txtDepartment;
	private JABSDistributionPointSearchField srfDistributionPoint;

	//Current customer container
	private JABSRedisplayField txtCurrentContainer;

	//Sort info
	private JSortInfo txtWashingProcess;

	//Batch total
	private JABSRedisplayField txtBatchTotal;

	//Cleanroom batch number
	private JLabel lblCleanroomBatchNumber;
	private JABSRedisplayField txtCleanroomBatchNumber;

	//Tub number
	private JABSRedisplayField txtTubNumber;

	//Sorting rule description
	private JABSRedisplayField txtSortingRuleDescription;

	//Sort tub weight
	private JABSRedisplayField txtSortTubWeight;

	//Sort tub percentage filled
	private JABSLabel lblPercentage;
	private JABSLabel lblSortTubPercentageFilled;
	private JABSRedisplayField txtSortTubPercentageFilled;

	//Image button
	private JScanButton btnImage;

	private JScanButton btnNewBatch;	
		
	boolean hasBatchInscan;
	
	JABSRedisplayField txtBatchWeight;

	boolean useBatchJob;

	long batchNumber;

	private Customer customer;
	
	//New batches
	private GarmentBatch currentGarmentBatch;

	private int batchMode;
		
	private boolean customerIsValidated;

	private SortTub currentSelectedSortTub;

	private void fillSortTubComponents(SortTub sortTub){
		txtTubNumber.setText(String.valueOf(sortTub.getTubNumber()));
		if (sortTub.getSortingRule() != null) {
			txtSortingRuleDescription.setText(sortTub.getSortingRule().getDescription());
			Optional<SortingRuleComponent> weightLimitSRC = sortTub.getSortingRule().getSortingRuleComponentList().stream()
					.filter(src -> src.getSortField() == 11 && src.getWeightLimit() != null)
					.findFirst();
			setVisibleSortTubPercentageFilledComponents(weightLimitSRC.isPresent());
			if(weightLimitSRC.isPresent()) {
				double percentageFilled = ABSNumberUtils.round((sortTub.getWeight()/weightLimitSRC.get().getWeightLimit())*100, 1);
				txtSortTubPercentageFilled.setText(String.valueOf(percentageFilled));
				txtSortTubPercentageFilled.setBackground(percentageFilled <= 100.0 ? Color.GREEN : Color.RED);
			}
		} else
			setVisibleSortTubPercentageFilledComponents(false);

		txtSortTubWeight.setText(String.valueOf(sortTub.getWeight()));

	}

	private void setVisibleSortTubPercentageFilledComponents(boolean visible) {
		lblSortTubPercentageFilled.setVisible(visible);
		txtSortTubPercentageFilled.setVisible(visible);
		lblPercentage.setVisible(visible);
	}

	//Move Garment

	private class MoveGarmentAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent event)
		{
			actionMoveGarment();
		}
	}

	MoveGarmentScanDialog moveGarmentDialog;

	public void actionMoveGarment()
	{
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

	public class PortWindowListener extends WindowAdapter
	{
		public void windowOpened(WindowEvent we)
		{
		}

		public void windowClosed(WindowEvent we)
		{
			idCodeField.requestFocus();
		}
	}

	/**
	 * Use to print garment batches
	 */
	private class MyPrintBatchCardsThread extends Thread
	{
		GarmentBatch garmentBatch;

		MyPrintBatchCardsThread(GarmentBatch garmentBatch)
		{
			super();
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

	// Handle the batch changes
	private int batchJobInScan = 0; 
	public void actionNewBatch()
	{
		countInfo.setBatchTotal(0);
		txtBatchTotal.setText("0");
		txtBatchWeight.setText("0");
		txtBatchWeight.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
		countInfo.setCurrentBatchWeight(0);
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
				if (currentBatchJob == null)
					return;
				else
					batchNumber = currentBatchJob.getBatchNumber();
				displayBatchJobNr();
				btnNewBatch.setEnabled(false);
			}
		}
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
					openGarmentBatchSelection(nRet == 0 || nRet == 1);
				}
			}
			else
			{
				openGarmentBatchSelection(true);
			}
		}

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
		if (!hasBatchInscan)
		{
			return false;
		}

		boolean ret = false;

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
		countInfo.setCustomerContainer(customerContainerId);
		txtCurrentContainer.setText(customerContainerId);
	}

	public void setSterilizationDate(Date sterilDate){
		sterilizationDate = sterilDate;
	}

	@Override
	public void cleanroomBatchSelected(CleanroomBatch selectedCleanroomBatch) {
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

		if (distributionPoint != null) {
			txtCustomer.setCustomer(distributionPoint.getDepartment().getCustomer());
			txtDepartment.setText("" + distributionPoint.getDepartment().getNumber(),
								  distributionPoint.getDepartment().getDescription());
			if (srfDistributionPoint != null) {
				srfDistributionPoint.setPersistentObject(distributionPoint);
				countInfo.setDistrPointIdForPool(distributionPoint.getID());
			}
		} else {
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
		return this.btnImage;
	}

	@Override
	public void sortTubSelectedEvent(SortTub sortTub) {
		currentSelectedSortTub = sortTub;
	}

	@Override
	public void processScan() throws ServerArchipelException, ScanException {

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

		if(currentSelectedSortTub != null && confirmFlagPane.isAccepted()){
			currentSelectedSortTub.setWeight(currentSelectedSortTub.getWeight()+uniqueItemScanInfo.getProductWeight());
		}

		((ProxyAppServer)ProxyAppServer.getInstance()).getApplicationAccessHelperMgr(getDialogInfo()).printLabelDirectly((ArrayList) printQueues);
	}

}
