package obvatia.forms.customer;
import obvatia.bl.applicationaccess.systemsettingvalues.PrepAndEmbChargeOn1stInv;
import obvatia.forms.GenericAddressMapPanel;
import obvatia.forms.GenericEmailAddressPanel;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.forms.plant.ServiceTeamComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public abstract class JCustomerBasic extends JCustomerInner {
	// >>> GENERAL

	protected JABSLabel lblLegalName;
	protected JABSStringTextField txtLegalName;
	protected JLabel lblSearchName;
	protected JABSStringTextField txtSearchName;
	protected JABSLabel lblAccountReceivable;
	protected JABSCustomerSearchField srfAccountReceivable;
	protected JLabel lblDefaultBU;
	protected BusinessUnitComboBox cmbDefaultBU;
	protected JLabel lblDefaultInvoiceBU;
	protected BusinessUnitComboBox cmbDefaultInvoiceBU;
	protected GenericAddressMapPanel mailAddressPanel;
	protected JLabel lblCountry;
	protected CountryComboBox cmbCountry;
	protected JLabel lblEmail;
	protected transient GenericEmailAddressPanel emailAddressPanel;
	protected JLabel lblLanguage;
	protected LanguageComboBox cmbLanguage;
	protected JLabel lblCurrency;
	protected CurrencyComboBox cmbCurrency;
	protected JLabel lblServiceEmployee;
	protected JABSEmployeeSearchField srfServiceEmployee;
	protected JLabel lblSalesEmpl1;
	protected JABSEmployeeSearchField srfSalesEmpl1;
	protected JLabel lblSalesEmpl2;
	protected JABSEmployeeSearchField srfSalesEmpl2;
	protected JLabel lblMarketSegment;
	protected MarketSegmentComboBox cmbMarketSegment;
	protected JLabel lblSalesArea;
	protected SalesAreaComboBox cmbSalesArea;
	protected JABSLabel lblNationalAccount;
	protected NationalAccountComboBox cmbNationalAccount;
	protected JLabel lblChain;
	protected ChainComboBox cmbChain;
	protected JLabel lblSiccode;
	protected JABSSicCodeSearchField srfSicCode;
	protected JABSLabel lblDateActive;
	protected JABSDateField dfDateActive;
	protected JABSLabel lblDateInactive;
	protected JABSDateField dfDateInactive;
	protected JABSCheckBox cbInternalCustomer;
	protected JABSOptionsComboBox cmbCustomerType;
	protected JABSButton btnContracts;
	protected JABSButton btnSurvey;
	protected JABSButton btnServicePeriods;
	protected JABSLabel lblCocNumber;
	protected JABSTextField txtCocNumber;
	protected JABSTextField txtPnNumber;
	protected CustomerRankingComboBox cmbRanking;
	protected AcquisitionCodeComboBox cmbAcquisitionCode;
	protected JABSCustomerSearchField srfCommonCustomer;
	protected JABSCheckBox cbUseGarmentDispenser;

	protected void disableLimitedComponentsGeneral() {
		lblLegalName.setEnabled(false);
		txtLegalName.setEnabled(false);
		lblSearchName.setEnabled(false);
		txtSearchName.setEnabled(false);
		btnContracts.setEnabled(false);
		lblAccountReceivable.setEnabled(false);
		srfAccountReceivable.setEnabled(false);
		lblDateActive.setEnabled(false);
		dfDateActive.setEnabled(false);
		lblDefaultBU.setEnabled(false);
		cmbDefaultBU.setEnabled(false);
		lblDateInactive.setEnabled(false);
		dfDateInactive.setEnabled(false);
		cbInternalCustomer.setEnabled(false);
		if (useMAG || hasFacilityService || settingInternalBU) {
			cmbCustomerType.setEnabled(false);
		}
		lblDefaultInvoiceBU.setEnabled(false);
		cmbDefaultInvoiceBU.setEnabled(false);
		mailAddressPanel.setEnabled(false);
		mailAddressPanel.getLblAddress2().setEnabled(false);
		mailAddressPanel.getLblCityStateZipCode().setEnabled(false);
		mailAddressPanel.getLblStreetHouse().setEnabled(false);
		mailAddressPanel.getLblAddress1().setEnabled(false);
		lblCountry.setEnabled(false);
		cmbCountry.setEnabled(false);
		lblEmail.setEnabled(false);
		emailAddressPanel.getTxtEmailAddress().setEnabled(false);
		lblLanguage.setEnabled(false);
		cmbLanguage.setEnabled(false);
		lblServiceEmployee.setEnabled(false);
		srfServiceEmployee.setEnabled(false);
		if (hasZipSalesEmpl) {
			lblSalesEmpl1.setEnabled(false);
			srfSalesEmpl1.setEnabled(false);
			lblSalesEmpl2.setEnabled(false);
			srfSalesEmpl2.setEnabled(false);
		}
		lblMarketSegment.setEnabled(false);
		cmbMarketSegment.setEnabled(false);
		lblSiccode.setEnabled(false);
		if (hasSiccodes) {
			srfSicCode.setEnabled(false);
		}
		lblSalesArea.setEnabled(false);
		cmbSalesArea.setEnabled(false);
		lblNationalAccount.setEnabled(false);
		cmbNationalAccount.setEnabled(false);
		lblChain.setEnabled(false);
		cmbChain.setEnabled(false);
		lblMasterAccount.setEnabled(false);
		txtMasterAccount.setEnabled(false);
		if (hasBde || isAMM || hasBusinessIntelligence)
			srfCommonCustomer.setEnabled(false);

		lblCurrency.setEnabled(false);
		cmbCurrency.setEnabled(false);
		btnSurvey.setEnabled(false);
		lblCocNumber.setEnabled(false);
		txtCocNumber.setEnabled(false);
		txtPnNumber.setEnabled(false);
		cmbRanking.setEnabled(false);
		if (hasWashRoom)
			btnServicePeriods.setEnabled(false);
		if (hasBde)
			cmbAcquisitionCode.setEnabled(false);
	}

	// <<< GENERAL

	// >>> DELIVERY

	protected JABSCheckBox cbAllocationMethod;
	protected JABSCheckBox cbBulkDelivery;
	protected JABSCheckBox cbUsesBundles;
	protected JABSCheckBox cbShortages;
	protected JABSCheckBox cbOverDeliveries;
	protected JABSCheckBox cbPasserByCustomer;
	protected JABSCheckBox cbSignatureRequired;
	protected JABSCheckBox cbOnSiteSoilScan;
	protected JABSCheckBox cbOnSiteDeliveryScan;
	protected boolean defaultDEFCUSTOMERONSITEDELSCAN;
	protected JABSCheckBox cbDeliveryNotePrices;
	protected ContactPersonComboBox cmbConsignmentContactPerson;
	protected JABSCheckBox cbConsignmentNoteToEmail;
	protected JABSCheckBox cbConsignmentNote;
	protected JABSOptionsComboBox cmbConsignmentNoteLevel;
	protected FormLayoutComboBox cmbConsignmentNoteLayout;

	protected void disableLimitedComponentsDelivery() {
		if (hasBudgetControlReallocate)
			cbAllocationMethod.setEnabled(false);
		cbBulkDelivery.setEnabled(false);
		cbUsesBundles.setEnabled(false);
		cbShortages.setEnabled(false);
		cbOverDeliveries.setEnabled(false);
		cbPasserByCustomer.setEnabled(false);
		if (useRouteAssistant || hasRouteAssistantEU || hasRouteAssitantPDS)
			cbSignatureRequired.setEnabled(false);
		if (hasRouteAssistantSoilScan)
			cbOnSiteSoilScan.setEnabled(false);
		if (hasRouteAssistantDeliveryScan && !defaultDEFCUSTOMERONSITEDELSCAN)
			cbOnSiteDeliveryScan.setEnabled(false);
		if ((usePointOfSale || isCustomerCodeBDE) && "EU".equals(taxdefinition)) {
			cbDeliveryNotePrices.setEnabled(false);
		}
		cbConsignmentNote.setEnabled(false);
		cmbConsignmentNoteLevel.setEnabled(false);
		cmbConsignmentNoteLayout.setEnabled(false);
		cmbConsignmentContactPerson.setEnabled(false);
		cbConsignmentNoteToEmail.setEnabled(false);
	}

	// <<< DELIVERY

	// >>> GARMENTS

	protected JABSCheckBox cbCodeUniquely;
	protected JABSCheckBox cbCogAllowedOnlyPlpc;
	protected JABSCheckBox cbAllowAutomaticSales;
	protected JABSCheckBox cbLockerManagement;
	protected JABSCheckBox cbSwingSuitDelivery;
	protected JLabel lblServiceTeam;
	protected ServiceTeamComboBox cmbServiceTeam;
	protected JLabel lblReturnGarments;
	protected JABSOptionsComboBox cmbReturnGarments;
	protected JABSCheckBox cbNameTapeLayout;
	protected JLabel lblOutScanSort;
	protected JABSOptionsComboBox cmbOutScanSort;
	protected JLabel lblPhasedDeliveryWO;
	protected JABSOptionsComboBox cmbPhasedDeliveryWO;
	protected JABSLabel lblMasterAccount;
	protected MasterAccountField txtMasterAccount;
	protected JLabel lblFirst;
	protected JLabel lblDays1;
	protected JABSSpinField sfFirst;
	protected JLabel lblFirstIssue;
	protected JLabel lblAfterwards;
	protected QualityGradeComboBox cmbQualityGrade;

	protected QualityGradeComboBox cmbFirstIssueGrade;
	protected QualityGradeComboBox cmbFirstDayGrade;
	protected boolean isCustomerCodeBDE;
	protected boolean isAMM;
	protected boolean settingInternalBU;

	protected void disableLimitedComponentsGarments() {
		lblServiceTeam.setEnabled(false);
		cmbServiceTeam.setEnabled(false);
		lblReturnGarments.setEnabled(false);
		cmbReturnGarments.setEnabled(false);
		lblOutScanSort.setEnabled(false);
		cmbOutScanSort.setEnabled(false);
		lblPhasedDeliveryWO.setEnabled(false);
		cmbPhasedDeliveryWO.setEnabled(false);
		cbLockerManagement.setEnabled(false);
		cbUseLockerObligated.setEnabled(false);
		cbUseGarmentDispenser.setEnabled(false);
		cbCodeUniquely.setEnabled(false);
		cbSwingSuitDelivery.setEnabled(false);
		cbAllowAutomaticSales.setEnabled(false);
		cbSeasonAutoflagAllowed.setEnabled(false);
		if (useDepositStock)
			cbDepositStockAllowed.setEnabled(false);
		cbShowReasonCodeOutscan.setEnabled(false);
		scanOptPanel.enableDisableControls(false);
		if (useExtendedCodeUniqueCog)
			cbCogAllowedOnlyPlpc.setEnabled(false);
		lblFirst.setEnabled(false);
		lblDays1.setEnabled(false);
		sfFirst.setEnabled(false);
		cmbFirstDayGrade.setEnabled(false);
		lblFirstIssue.setEnabled(false);
		cmbFirstIssueGrade.setEnabled(false);
		lblAfterwards.setEnabled(false);
		cmbQualityGrade.setEnabled(false);
		cbShowLockerOnRouteList.setEnabled(false);
		cbNameTapeLayout.setEnabled(false);
	}

	// <<< GARMENTS

	protected ABSGridBagPanel buildTabGeneral() {
		int idxLeft, idxRight, idxAfterDisplayMailAddressPanel;
		idxLeft = 1;
		idxRight = 1;

		ABSGridBagPanel tabGeneral = new ABSGridBagPanel(getDialogInfo());
		tabGeneral.addFilledComponent(titleGeneral, 1, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblLegalName, 2, 1);
		tabGeneral.addFilledComponent(txtLegalName, 2, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblSearchName, 2, 5, 1, 1);
		tabGeneral.addFilledComponent(txtSearchName, 2, 6, 1, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addFilledComponent(btnContracts, 2, 7, 2, 1, GridBagConstraints.HORIZONTAL);

		tabGeneral.addFilledComponent(titleGeneral, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		tabGeneral.addComponent(lblLegalName, idxLeft, 1);
		tabGeneral.addFilledComponent(txtLegalName, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblAccountReceivable, idxLeft, 1);
		tabGeneral.addFilledComponent(srfAccountReceivable, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		if (hasContractPOSubcontractor) {
			tabGeneral.addComponent(cbSubcontractor, idxLeft++, 2);
			tabGeneral.addComponent(lblSubcontractPartner, idxLeft, 1);
			tabGeneral.addFilledComponent(cmbSubcontractPartner, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		tabGeneral.addComponent(lblDefaultBU, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbDefaultBU, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblDefaultInvoiceBU, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbDefaultInvoiceBU, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblSearchName, idxRight, 5, 1, 1);
		tabGeneral.addFilledComponent(txtSearchName, idxRight, 6, 1, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addFilledComponent(btnContracts, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblDateActive, idxRight, 5);
		tabGeneral.addComponent(dfDateActive, idxRight, 6);
		tabGeneral.addComponent(cbActive, idxRight++, 7);
		tabGeneral.addComponent(lblDateInactive, idxRight, 5);
		tabGeneral.addComponent(dfDateInactive, idxRight, 6);
		if (useMAG || hasFacilityService || settingInternalBU) {
			tabGeneral.addComponent(cbInternalCustomer, idxRight++, 7);
		} else {
			idxRight++;
		}
		if (PrepAndEmbChargeOn1stInv.isFirstServiceDateVisible(ssPREPANDEMBCHARGEON1STINV)) {
			tabGeneral.addComponent(lblFirstServiceDate, idxRight, 5);
			tabGeneral.addComponent(dfFirstServiceDate, idxRight, 6);
		}
		if (useMAG || hasFacilityService || settingInternalBU) {
			tabGeneral.addFilledComponent(cmbCustomerType, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		} else {
			idxRight++;
		}

		// Contact info
		tabGeneral.addFilledComponent(titleContactInfo, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxLeft = Math.max(idxLeft, idxRight);

		tabGeneral.addFilledComponent(titleContactInfo, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		idxAfterDisplayMailAddressPanel = mailAddressPanel.setComponentsOnPanel(tabGeneral, idxLeft, 1, 4);
		idxLeft = idxAfterDisplayMailAddressPanel;
		tabGeneral.addComponent(lblCountry, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbCountry, idxLeft, 2, hasVERTEX ? 1 : 3, 1, GridBagConstraints.HORIZONTAL);
		if (hasVERTEX) {
			tabGeneral.addComponent(mailAddressPanel.getLblTaxAreaID(), idxLeft, 3);
			tabGeneral.addFilledComponent(mailAddressPanel.getTxtTaxAreaID(), idxLeft, 4, 1, 1,
							GridBagConstraints.HORIZONTAL);
		}
		idxLeft++;
		tabGeneral.addComponent(lblEmail, idxLeft, 1);
		emailAddressPanel.setComponentsOnPanel(tabGeneral, idxLeft++, 2, 3, 2);
		if (hasZipSalesEmpl) {
			tabGeneral.addComponent(lblSalesEmpl1, idxLeft, 1);
			tabGeneral.addFilledComponent(srfSalesEmpl1, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		}

		tabGeneral.addComponent(lblPhone, idxRight, 5);
		tabGeneral.addComponent(txtPhone, idxRight, 6, 1, 1);
		tabGeneral.addFilledComponent(btnContactPersons, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);

		tabGeneral.addComponent(lblFax, idxRight, 5, 1, 1);
		tabGeneral.addComponent(txtFax, idxRight, 6, 1, 1);
		idxRight++;
		idxRight = Math.max(idxRight, idxAfterDisplayMailAddressPanel);

		tabGeneral.addComponent(lblLanguage, idxRight, 5);
		tabGeneral.addFilledComponent(cmbLanguage, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblServiceEmployee, idxRight, 5);
		tabGeneral.addFilledComponent(srfServiceEmployee, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		if (hasZipSalesEmpl) {
			tabGeneral.addComponent(lblSalesEmpl2, idxRight, 5);
			tabGeneral.addFilledComponent(srfSalesEmpl2, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		idxLeft = Math.max(idxLeft, idxRight);

		tabGeneral.addFilledComponent(titleCategories, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		tabGeneral.addComponent(lblMarketSegment, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbMarketSegment, idxLeft, 2, 1, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblSiccode, idxLeft, 3);
		if (hasSiccodes) {
			tabGeneral.addFilledComponent(srfSicCode, idxLeft++, 4, 1, 1, GridBagConstraints.HORIZONTAL);
		} else {
			tabGeneral.addFilledComponent(txtSiccode, idxLeft++, 4, 1, 1, GridBagConstraints.HORIZONTAL);
		}
		tabGeneral.addComponent(lblSalesArea, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbSalesArea, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblNationalAccount, idxRight, 5);
		tabGeneral.addFilledComponent(cmbNationalAccount, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblChain, idxRight, 5);
		tabGeneral.addFilledComponent(cmbChain, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		idxLeft = Math.max(idxLeft, idxRight);

		tabGeneral.addFilledComponent(titleMiscellaneous, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		tabGeneral.addComponent(lblMasterAccount, idxLeft, 1);
		tabGeneral.addFilledComponent(txtMasterAccount, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblRemark, idxLeft, 1);
		JScrollPane scrollPane = new JScrollPane(txtRemark);
		scrollPane.setPreferredSize(new Dimension(275, 60));
		int noOfRows = 2;
		tabGeneral.addFilledComponent(scrollPane, idxLeft, 2, 3, noOfRows, GridBagConstraints.HORIZONTAL);
		idxLeft += noOfRows;
		if (hasBde || isAMM || hasBusinessIntelligence) {
			tabGeneral.addComponent(lblCommonCustomer, idxLeft, 1);
			tabGeneral.addFilledComponent(srfCommonCustomer, idxLeft, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		tabGeneral.addComponent(lblCurrency, idxRight, 5);
		tabGeneral.addComponent(cmbCurrency, idxRight, 6, 1, 1);
		tabGeneral.addFilledComponent(btnSurvey, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblCocNumber, idxRight, 5);
		tabGeneral.addComponent(txtCocNumber, idxRight, 6);
		tabGeneral.addFilledComponent(txtPnNumber, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblRanking, idxRight, 5);
		tabGeneral.addComponent(cmbRanking, idxRight, 6);
		if (hasWashRoom) {
			tabGeneral.addFilledComponent(btnServicePeriods, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		} else {
			idxRight++;
		}
		if (hasBde) {
			tabGeneral.addComponent(lblAcquisition, idxRight, 5);
			tabGeneral.addFilledComponent(cmbAcquisitionCode, idxRight, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		return tabGeneral;
	}

}
