package obvatia.forms.customer;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.LabelLayoutComboBox;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.forms.plant.ServiceTeamComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class JCustomerBasic extends JCustomerInner {
	
	protected transient ABSResourceBundle res;
	
	protected ABSGridBagPanel 	garmentsTab;
	protected ABSGridBagPanel 	garmentChargesTab;
		
	protected JLabel 					lblPhasedDeliveryWO;
	protected JABSOptionsComboBox 		cmbPhasedDeliveryWO;
	
	protected JABSCheckBox				cbCustomGarmentCharge;
	protected JLabel 					lblVisitOnGarments;
	protected DeliveryDayInputField 	garmentDeliveryDaysInputFields[];
	
	protected JABSFaddingLabel			titleServices;
	protected JABSCheckBox 				cbLockerManagement;
	protected JABSCheckBox 				cbUseGarmentDispenser;
	protected JABSCheckBox 				cbCodeUniquely;
	
	protected JABSCheckBox 				cbCogAllowedOnlyPlpc;
	protected JABSCheckBox 				cbPreWashForGarments;
	
	protected JABSCheckBox 				cbStackCheckMixedProducts;
	
	protected JABSCheckBox 				cbSwingSuitDelivery;
	
	protected JLabel 					lblServiceTeam;
	protected ServiceTeamComboBox 		cmbServiceTeam;
	
	protected JLabel 					lblReturnGarments;
	protected JABSOptionsComboBox 		cmbReturnGarments;	
	
	protected JABSFaddingLabel			titleLabelsEmblems;
	
	protected JLabel 					lblCustNameOnLabel;
	protected JABSStringTextField 		txtCustNameOnLabel;
	
	protected JLabel 					lblCodeLabelLayout;
	protected LabelLayoutComboBox       cmbCodeLabelLayout;
	
	protected JABSCheckBox				cbNameTapeLayout;
	protected LabelLayoutComboBox       cmbNameLabelLayout;
	protected JLabel                    lblCodeLabelPrice;
	protected JLabel                    lblNameLabelPrice;
	protected JABSPriceField            txtCodeLabelLayoutPrice;
	protected JABSPriceField            txtNameLabelLayoutPrice;
	
	protected JABSCheckBox 				cbChargeExchangeCharge;
	protected JABSPriceField 			txtExchangeChargePrice;
	
	protected JABSCheckBox 				cbGeneralPrepCharge;
	
	protected JLabel 					lblEmblemSpecification;
	protected JABSPriceField 			txtPrepChargePrice;
	
	protected JABSButton 				btnTemporaryRentStop;
	
	protected JLabel[] 					lblDeliveryDay;
	protected JABSCheckBox 				cbGuaranteedMinimumDelivery;
	
	protected JABSOptionsComboBox 		cmbEmblemSpecification;
	protected JABSButton 				btnEmblemTemplates;
	
	
	protected JABSFaddingLabel			titleCharges;
	protected JABSFaddingLabel			titlePrepCharges;
	protected JABSFaddingLabel			titleLockerMainCustomer;
	protected JABSFaddingLabel			titleRentSpecificationBM1;	
	
	protected JLabel 					lblChargeRepairs;
	protected JLabel 					lblChargeRepairsCOG;
	protected JLabel 					lblVariableServices;
	protected JLabel 					lblRepairSpecifOnInvoice; 
	
	protected JABSCheckBox 				cbChargeRepairs;
	protected JABSCheckBox 				cbChargeRepairsCOG;
	protected JABSCheckBox 				cbChargeVariableServices;

	protected JABSCheckBox 				cbAllowVariable;

	
	protected JLabel					lblOutScanSort;
	protected JABSOptionsComboBox 		cmbOutScanSort;
	
	protected JABSFaddingLabel			titleMinimumGrade;
	protected JLabel					lblFirst;
	protected JABSSpinField				sfFirst; 
	protected JLabel					lblDays1;	
	protected QualityGradeComboBox		cmbFirstDayGrade;
	protected JLabel					lblFirstIssue;
	protected QualityGradeComboBox		cmbFirstIssueGrade;
	protected JLabel					lblAfterwards;
	protected QualityGradeComboBox		cmbQualityGrade;
	
	protected JABSCheckBox				cbAllowAutomaticSales;
	protected JLabel 					lblLockerMainCustomer;
	protected LockerMainCustomerField   txtLockerMainCustomer;
	
	protected JABSFaddingLabel 			titleDeliveryNoteSettings;
	protected JLabel 					lblQuantitiesPer;
	protected ABSRBBtnGroup 			rbQuantitiesPer;
	protected JLabel 					lblShowIDCodes;
	protected JABSCheckBox				cbOutscannedItems;
	
	protected JABSCheckBox 				cbItemsDeliveredFromStock;
	protected JABSCheckBox 				cbItemsReturnedToStock;
	protected JLabel 					lblDeliveryNotePrinting;
	protected JABSCheckBox 				cbSuppressPrintingDelNotesBatch;
	
	protected JABSCheckBox 				cbSeasonAutoflagAllowed;
	protected JABSCheckBox 				cbDepositStockAllowed;
	
	
	protected JABSCheckBox 				cbUseLockerObligated;
	
	protected JABSCheckBox              cbShowReasonCodeOutscan;
	protected transient IConfirmMsgOptionsPanel scanOptPanel;
	
	protected boolean				   	settingDeliveryDays;
	
	protected JABSFaddingLabel 			titleGarmentBatchSorting;
	protected JLabel 					lblGarmentBatchSorting;
	protected JABSOptionsComboBox 		cmbGarmentBatchSorting;
	
	protected JABSCheckBox				cbBoxDeliveryDocument;
	
	
	/**
	 * Build the Garments tab
	 */
	protected ABSGridBagPanel buildTabGarments() {
		garmentsTab = new ABSGridBagPanel(getDialogInfo());
		int idx = 1;

		garmentsTab.addFilledComponent(titleServices, idx++, 1, 12, 1, GridBagConstraints.HORIZONTAL);
		
		// delivery days either with their labels in a sub-panel or directly on the tab
		if (settingDeliveryDays) {
			garmentsTab.addComponent(lblVisitOnGarments, idx, 1);
			ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
			for (int i = 0; i < 7; i++) {
				garmentDeliveryDaysInputFields[i].setMargin(new Insets(0, 0, 0, 0));
				panel.addComponent(lblDeliveryDay[i], 1, 2 + i*2);
				panel.addComponent(garmentDeliveryDaysInputFields[i].getComponent(), 1, 3 + i*2, 1, 1);
			}
			garmentsTab.addComponent(panel, idx++, 2);
		} else {
			garmentsTab.addComponent(lblVisitOnGarments, idx++, 1);
			for (int i = 0; i < 7; i++) {
				garmentDeliveryDaysInputFields[i].setMargin(new Insets(0, 0, 0 ,0));
				garmentsTab.addComponent(garmentDeliveryDaysInputFields[i].getComponent(), 2, 2 + i, 1, 1);
			}
		}
		
		garmentsTab.addComponent(lblServiceTeam, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbServiceTeam, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);

		garmentsTab.addComponent(cbLockerManagement, idx, 9, 4, 1);
		idx++;	
		
		garmentsTab.addComponent(lblReturnGarments, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbReturnGarments, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(cbUseLockerObligated, idx, 9, 4, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));
		idx++;
		
		garmentsTab.addComponent(lblOutScanSort, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbOutScanSort, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		garmentsTab.addComponent(cbUseGarmentDispenser, idx, 9, 4, 1);
		idx++;
		garmentsTab.addComponent(lblPhasedDeliveryWO, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbPhasedDeliveryWO, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		garmentsTab.addComponent(cbCodeUniquely, idx, 9, 1, 1);
		idx++;
		
		garmentsTab.addFilledComponent(titleDeliveryNoteSettings, idx, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(cbSwingSuitDelivery, idx, 9, 4, 1);		
		idx++;
		
		garmentsTab.addComponent(lblQuantitiesPer, idx, 1, 1, 1);
		garmentsTab.addComponent(rbQuantitiesPer.getRBButton(0), idx, 2, 3, 1);
		garmentsTab.addComponent(rbQuantitiesPer.getRBButton(1), idx, 5, 4, 1);

		garmentsTab.addComponent(cbAllowAutomaticSales, 8, 9, 4, 1);
		idx++;
		
		garmentsTab.addComponent(lblShowIDCodes, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cbOutscannedItems, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		garmentsTab.addComponent(cbSeasonAutoflagAllowed, idx, 9, 4, 1);
		idx++;
		
		garmentsTab.addFilledComponent(cbItemsDeliveredFromStock, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		if (useDepositStock) {
			garmentsTab.addComponent(cbDepositStockAllowed, idx, 9, 4, 1);			
		}
		idx++;

		garmentsTab.addFilledComponent(cbItemsReturnedToStock, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		idx = scanOptPanel.addControlsOnPanel(idx, garmentsTab);
		idx++;
		garmentsTab.addComponent(cbShowReasonCodeOutscan, idx, 9, 4, 1);
		idx++;
		garmentsTab.addComponent(lblDeliveryNotePrinting, idx, 1, 1, 1);
		garmentsTab.addComponent(cbSuppressPrintingDelNotesBatch, idx, 2, 7, 1);
		
		idx++;

		if (ssALLOWCUSTLOCKERSHARING == 1) {
			garmentsTab.addFilledComponent(titleLockerMainCustomer, idx, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		}
			if (useExtendedCodeUniqueCog) {
				garmentsTab.addComponent(cbCogAllowedOnlyPlpc, idx, 9, 3, 1);
				idx++;
			}
			garmentsTab.addComponent(cbPreWashForGarments, idx, 9, 3, 1);
			idx++;
			if (hasUHFReader) {
				garmentsTab.addComponent(cbStackCheckMixedProducts, idx, 9, 3, 1);
				idx++;
			}
			if (hasGuaranteedMinimumDelivery) {
				garmentsTab.addComponent(cbGuaranteedMinimumDelivery, idx++, 9, 3, 1);
			}
		
		if (ssALLOWCUSTLOCKERSHARING == 1) {
			garmentsTab.addFilledComponent(lblLockerMainCustomer, idx, 1, 1, 1, GridBagConstraints.HORIZONTAL);
			garmentsTab.addFilledComponent(txtLockerMainCustomer, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
			
			idx++;
		}	
		
		garmentsTab.addFilledComponent(titleLabelsEmblems, idx, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addFilledComponent(titleMinimumGrade, idx++, 9, 4, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(lblCustNameOnLabel, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(txtCustNameOnLabel, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(lblFirst, idx, 9, 1, 1);
		garmentsTab.addComponent(sfFirst, idx, 10, 1, 1);
		garmentsTab.addComponent(lblDays1, idx, 11, 1, 1);
		garmentsTab.addComponent(cmbFirstDayGrade, idx++, 12, 1, 1);
		
		garmentsTab.addComponent(lblCodeLabelLayout, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(cmbCodeLabelLayout, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(lblFirstIssue, idx, 9, 1, 1);
		garmentsTab.addComponent(cmbFirstIssueGrade, idx, 10, 1, 1);
		garmentsTab.addComponent(lblAfterwards, idx, 11, 1, 1);
		garmentsTab.addComponent(cmbQualityGrade, idx++, 12, 1, 1);
				
		garmentsTab.addComponent(cbNameTapeLayout, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(cmbNameLabelLayout, idx++, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		if (hasGarmentBatchSort) {
			garmentsTab.addFilledComponent(titleGarmentBatchSorting, idx++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
			garmentsTab.addComponent(lblGarmentBatchSorting, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(cmbGarmentBatchSorting, idx++, 2, 7, 1, GridBagConstraints.HORIZONTAL);
			
			garmentsTab.addFilledComponent(cbBoxDeliveryDocument, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		}
		
		return garmentsTab;
	}

	/**
	 * Build the Garment Charges tab
	 */
	protected ABSGridBagPanel buildTabGarmentCharges() {
		garmentChargesTab = new ABSGridBagPanel(getDialogInfo());
		int gcLine = 1;


		garmentChargesTab.addFilledComponent(titleCharges, gcLine++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
		
		
		garmentChargesTab.addComponent(lblRentSpecification, gcLine, 1);
		garmentChargesTab.addComponent(cmbRentSpecification, gcLine++, 2, 1, 1);
		
		if (!hasImageCare) {
			garmentChargesTab.addComponent(lblGarmentInsurance, gcLine, 1);
		}
		if (hasBudgetProtection) {
			garmentChargesTab.addComponent(lblGarmentInsurance, gcLine, 1);
			garmentChargesTab.addComponent(customerBudgetProtectionField, gcLine++, 2, 1, 1);
		} else if (!hasImageCare) {
			garmentChargesTab.addComponent(cmbGarmentInsurance, gcLine++, 2, 1, 1);
		}
		
		garmentChargesTab.addComponent(cbRestockingPrice, gcLine, 1);
		garmentChargesTab.addComponent(txtRestockingPrice, gcLine++, 2);
		
		if (useRentOnStock) {
			garmentChargesTab.addComponent(lblStockChargeSettings, gcLine, 1);
			garmentChargesTab.addComponent(customerStockChargeSettings, gcLine++, 2, 1, 1);
		} else {
			garmentChargesTab.addComponent(cbStockChargePrice, gcLine, 1);
			garmentChargesTab.addComponent(txtStockChargePrice, gcLine++, 2);
		}
		if (hasServiceCosts) {
			garmentChargesTab.addComponent(cbChargeServiceCosts, gcLine, 1);
			garmentChargesTab.addComponent(txtCustomerServiceCostsPrice, gcLine++, 2);
		}
		
		if (hasCustomGarmentCharge) {
			garmentChargesTab.addComponent(cbCustomGarmentCharge, gcLine++,2);
		}
		
		if (hasChargeSizeSpecial) {
			garmentChargesTab.addComponent(cbUseProdSizeSurchargePricing, gcLine++,1);
		}
		
		if (hasOneOffSpecialSizeCharge && hasCONTRACTMANAGEMENT) {
			garmentChargesTab.addComponent(cbProductSpecialSizeCharging, gcLine++,1);
		}
		
		garmentChargesTab.addComponent(lblChargeRepairs, 2, 3);
		garmentChargesTab.addComponent(cbAllow, 2, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeRepairs, 2, 5);
		
		garmentChargesTab.addComponent(lblChargeRepairsCOG, 3, 3);
		garmentChargesTab.addComponent(cbAllowCOG, 3, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeRepairsCOG, 3, 5);
		
		int i = 4;
		if (hasVariableServices) {
			garmentChargesTab.addComponent(lblVariableServices, 4, 3);
			garmentChargesTab.addComponent(cbAllowVariable, 4, 4, 2, 1);
			garmentChargesTab.addComponent(cbChargeVariableServices, 4, 5);
			i = 5;
		}
		lblCharge = new JLabel(res.getString("lblCharge"));
		
		garmentChargesTab.addComponent(lblCharge, i, 3);
		if (useFakt) {
			garmentChargesTab.addComponent(lblRepairSpecifOnInvoice, i, 5);
			garmentChargesTab.addComponent(cmbRepairSpecifOnInvoice, i, 6, 2, 1);
			i++;
		}
		garmentChargesTab.addComponent(cbChargeResidualValue, i++, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeWashFirstIssue, i++, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeLossCharge, i, 4, 2, 1);
		garmentChargesTab.addComponent(cbDepreciationLossCharge, i++, 5, 2, 1);

		if (hasMERCHANDISEBUYOUTCHARGE) {
			garmentChargesTab.addComponent(cbMerchandiseBuyoutCharge, i++, 4, 2, 1);
		}
	
		if (hasRentBasedOnReturnWeeks && !settlementActive) {
			garmentChargesTab.addComponent(cbReturnRent, i, 4, 2, 1);
			JPanel panel1 = new JPanel();
			panel1.setLayout(new FlowLayout());
			panel1.add(sfReturnRentWeeks);
			panel1.add(new JLabel(res.getString("lblWeeks")));
			garmentChargesTab.addComponent(panel1, i++, 5);
			
			garmentChargesTab.addComponent(cbMinRent, i, 4, 2, 1);
			JPanel panel2 = new JPanel();
			panel2.setLayout(new FlowLayout());
			panel2.add(sfMinRentWeeks);
			panel2.add(new JLabel(res.getString("lblWeeks")));
			garmentChargesTab.addComponent(panel2, i++, 5);
		}

		if (hasResidualValueHistory) {
			garmentChargesTab.addComponent(cbChargeAmortizedUniqueItems, i, 4, 2, 1);
		}
		garmentChargesTab.addComponent(btnTemporaryRentStop, i++, 6, 2, 1);
		
		garmentChargesTab.addFilledComponent(titlePrepCharges, i++, 1, 2, 1, GridBagConstraints.HORIZONTAL);
		
		garmentChargesTab.addComponent(cbGeneralPrepCharge, i, 1);
		garmentChargesTab.addComponent(txtPrepChargePrice, i++, 2);
		garmentChargesTab.addComponent(cbFlatRatedTypeCharge, i++, 2);
		
		garmentChargesTab.addComponent(lblNoPrepChargesFor, i, 1);
		garmentChargesTab.addComponent(sfNoPrepChargesFor, i++, 2);
		garmentChargesTab.addComponent(cbNoPrepCharge1stInvoice, i++, 2);
		garmentChargesTab.addComponent(cbNoEmblemCharge1stInvoice, i++, 2);
		

		garmentChargesTab.addComponent(lblEmblemSpecification, i, 1);
		garmentChargesTab.addComponent(cmbEmblemSpecification, i++, 2, 1, 1);
		garmentChargesTab.addComponent(btnEmblemTemplates, i++, 2, 1, 1);
		
		garmentChargesTab.addComponent(lblCodeLabelPrice, i, 1);
		garmentChargesTab.addComponent(txtCodeLabelLayoutPrice, i++, 2);
		garmentChargesTab.addComponent(lblNameLabelPrice, i, 1);
		garmentChargesTab.addComponent(txtNameLabelLayoutPrice, i++, 2);
		
		if (hasGARMENTEXCHANGECHARGE) {
			garmentChargesTab.addComponent(cbChargeExchangeCharge, i, 1);
			garmentChargesTab.addComponent(txtExchangeChargePrice, i, 2);
			
		}
		if (hasRENTBM1CPWMAX) {
			garmentChargesTab.addFilledComponent(titleRentSpecificationBM1, i++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
			garmentChargesTab.addComponent(cbDefaultBM1RentCPWMax, i++, 1);
			ABSGridBagPanel panelDefaultBM1Rent = new ABSGridBagPanel(getDialogInfo());
			int row = 1;
			panelDefaultBM1Rent.addComponent(lblDefaultForCharges, row, 1);
			panelDefaultBM1Rent.addComponent(rbDefaultBM1RentCPWMax.getRBButton(2), row++, 2);
			panelDefaultBM1Rent.addComponent(rbDefaultBM1RentCPWMax.getRBButton(1), row, 2);
			garmentChargesTab.addComponent(panelDefaultBM1Rent, i++, 1);
			garmentChargesTab.addComponent(createPanelRentCalculation(), i, 1);
		}
	
	    /* RENT on LOCKER */
		i = 8;
		if (hasVariableServices) i++;
		if (hasRentBasedOnReturnWeeks && !settlementActive) {
			i++;
		    i++;
		}
		if (useFakt) i++;
		if (hasMERCHANDISEBUYOUTCHARGE) i++;

    
		garmentChargesTab.addFilledComponent(titleLockerServiceCharges, i++, 3, 5, 1, GridBagConstraints.HORIZONTAL);
		
		garmentChargesTab.addComponent(cbChargeRent, i, 3, 3, 1);
		garmentChargesTab.addComponent(lblRentPrice, i, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));
		garmentChargesTab.addComponent(txtRentPrice, i++, 5, 1, 1);

		garmentChargesTab.addComponent(rbChargeRent.getRBButton(1), i, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		garmentChargesTab.addComponent(sfNrBankLockers, i++, 5, 1, 1);
		
		garmentChargesTab.addComponent(rbChargeRent.getRBButton(2), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		
		garmentChargesTab.addComponent(rbChargeRent.getRBButton(3), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));

		garmentChargesTab.addComponent(cbChargeService, i, 3, 2, 1);
		garmentChargesTab.addComponent(txtServicePrice, i++, 5, 1, 1);
		
		
		garmentChargesTab.addComponent(rbChargeService.getRBButton(1), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		garmentChargesTab.addComponent(rbChargeService.getRBButton(2), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		
		garmentChargesTab.addComponent(cbShowLockerOnRouteList, i, 3, 2, 1);
		
		return garmentChargesTab;		

	}	

}
