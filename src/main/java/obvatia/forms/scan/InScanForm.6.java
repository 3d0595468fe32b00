package obvatia.forms.scan;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.forms.customer.JABSRedisplayCustomer;
import obvatia.forms.delivery.JABSDistributionPointSearchField;
import obvatia.forms.scan.tubsorting.ISelectSortTubListener;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.scan.JSortInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.ts.mat.TSAppMatStorage;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InScanForm extends JGenericScanPanel implements LastTreatmentBatchContainer.SelectTreatmentBatchListener, ISelectSortTubListener
{
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");
	
	private int batchMode;
	
	private JABSFaddingLabel titleGroup[];

	private JLabel lblInRoute;
	private JABSRedisplayField txtInRoute;

	private JLabel lblCustomer;
	private JABSRedisplayCustomer txtCustomer;

	private JLabel lblDepartment;
	private JABSRedisplayField txtDepartment;

	private JLabel lblDistributionPoint;
	private JABSDistributionPointSearchField srfDistributionPoint;

	private JLabel lblWearerConsPoint;
	private JABSRedisplayField txtWearerConsPoint;
	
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
	
	private JLabel        lblWeighingUnit1;
	private JLabel        lblWeighingUnit2;
	private JABSRedisplayField txtTubNumber;
	private JABSRedisplayField txtSortingRuleDescription;
	private JABSRedisplayField txtSortTubWeight;
	private JABSLabel lblPercentage;
	private JABSLabel        lblSortTubPercentageFilled;
	private JABSRedisplayField txtSortTubPercentageFilled;	
	
	private JScanButton btnNewBatch;

	private int settingInscanDisplayArea;
	private boolean        hasTreatmentBatch;
	private boolean        hasTUBSORTING;
		   double          settingInscanMaxBatchWeight;
		   JLabel          lblBatchWeight;
		   JABSRedisplayField    txtBatchWeight;
	private JLabel          lblBatchMaxWeight;
	private JABSRedisplayField    txtBatchMaxWeight;
	
	boolean useBatchJob;
	private String dvtSortingsystem="";

	private JABSButton          btnInfo;
	private JABSRedisplayDate          txtInscanDate;
	private JABSButton          btnInscanDate;
	ChangeInscanDateForm dateInscanDialog;
	private Date  currentDate;
	private boolean isLST;
	private boolean hasSortingSupport;

	private JABSCheckBox cbPoolItem;
	private JABSCheckBox cbCustOwned;
	private JABSCheckBox cbExtraFree;
	private JABSCheckBox cbCustomerRelated;

	private JLabel lblBoxes;
	private JABSRedisplayField txtBoxes;

	private GarmentBatch currentGarmentBatch;
	
	private String getTextForSecondTitleSection()
	{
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
		return hasTUBSORTING && ABSSettings.getWorkstationSettings().getWorkstationExtraInfo().getTubManagement() == 1;
	}

	private void actionChangeInscanDate(final boolean isInscanDlgModal, final Frame frame, final JPanel scanPanel, Date mDate, 
			final boolean isChangeInscanRouteModal, final boolean addListenerToInscanDlg, final boolean extraCondition) 
	{
		if(isLST)
		{
			openChangeInscanRoute(-1, isChangeInscanRouteModal);
		}
		else
		{
			if (dateInscanDialog!=null)
				dateInscanDialog.dispose();
			if(frame != null && extraCondition)
			{
				if(TSAppMatStorage.class.isAssignableFrom(frame.getClass()))
					dateInscanDialog = new ChangeInscanDateForm(getDialogInfo(), frame, isInscanDlgModal, scanPanel, mDate, res.getString("titleChangeInscanDate"), true);
				else
					dateInscanDialog = new ChangeInscanDateForm(getDialogInfo(), frame, isInscanDlgModal, scanPanel, mDate, res.getString("titleChangeInscanDate"), false);
				dateInscanDialog.setInscanDate(mDate != null ? mDate : currentDate);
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

		int lineNo = 1;

		gridBagPanel.addFilledComponent(titlePreviousScan, lineNo, 1, 4, 1, 2);
		gridBagPanel.addFilledComponent(titleGroup[1], lineNo, 5, 3, 1, 2);

		// Add the processing BU
		lineNo++;
		if(hasInternalCalcAndOverallUnique())
		{
			gridBagPanel.addComponent(lblProcessingBU, lineNo, 1);
			txtProcessingBU.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			gridBagPanel.addFilledComponent(txtProcessingBU, lineNo, 2, 3, 1, 2);
		}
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
		if(batchMode==5){
			
			lineNo++;
			gridBagPanel.addComponent(lblCurrentContainer, lineNo, 1);
			txtCurrentContainer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			gridBagPanel.addFilledComponent(txtCurrentContainer, lineNo, 2, 3, 1, 2);
		}
		
		lineNo++;
		gridBagPanel.addFilledComponent(titleGroup[2], lineNo, 1, 4, 1, 2);
		gridBagPanel.addFilledComponent(titleGroup[3], lineNo, 5, 3, 1, 2);

		lineNo++;

		int lastColumLineNo = lineNo;
		gridBagPanel.addComponent(lblProduct, lineNo, 1);
		txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		gridBagPanel.addFilledComponent(txtProduct, lineNo, 2, 3, 1, 2);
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
				LastTreatmentBatchContainer.getInstance().addTreatmentBatchChangeListener(this);
				lastColumLineNo++;
			}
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
		gridBagPanel.addAnchoredComponent(txtInscanDate,  lastColumLineNo++, 6, 13);
		
		lineNo++;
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
		
		contentPanel.setLayout(new BorderLayout());
		
		JPanel innerPanel=new JPanel();
		innerPanel.setLayout(new BorderLayout());
		innerPanel.add(gridBagPanel, BorderLayout.CENTER);
		contentPanel.add(innerPanel, BorderLayout.NORTH);
	
	}
	
	private void addWashingProcessOrTubSortingFieldsToPanel(ABSGridBagPanel gridBagPanel, int lineNo)
	{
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
			gridBagPanel.addFilledComponent(txtWashingProcess, lineNo, 5, 3, hasInternalCalcAndOverallUnique() ? 5 : 4, 1);
		}
	}

	public JScanButton getBtnNewBatch()
	{
		return btnNewBatch;
	}
	
	public int getBatchMode() 
	{
		return batchMode;
	}
	
	public GarmentBatch getCurrentGarmentBatch() 
	{
		return currentGarmentBatch;
	}
	
	private class NewBatchAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			actionNewBatch();
			if(!LastTreatmentBatchContainer.getInstance().hasBatch())
			{
				txtBatchTotal.setText(String.valueOf(0));
			}
			txtBatchWeight.setText(String.valueOf(0));
			if(batchMode==4)
			{
				if (LastTreatmentBatchContainer.getInstance().hasBatch())
					new CloseTreatmentBatchDialog(getDialogInfo(), InScanForm.this, LastTreatmentBatchContainer.getInstance().getBatch());
				else new SelectTreatmentBatchJobDialog(getDialogInfo(),InScanForm.this,true);
			}
		}		
	}
}
