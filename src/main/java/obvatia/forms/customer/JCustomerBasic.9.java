package obvatia.forms.customer;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryDay;
import obvatia.forms.MainFrame;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.forms.plant.ServiceTeamComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JOptionPane;

/**
 * Hier werden alle Elemente definiert, die anschliessend am Bildschirm verwendet werden sollen. Genauso alle
 * Datenfelder, die dann in einem Bildschirmtabellenobjekt abgespeichert werden. Weiter in dieser Klasse befinden sich
 * einige Methoden, die private oder 'protected' deklariert, die darauffolgend in der abgeleiteten Klasse verwendet
 * werden.<br>
 *
 * Abstrakte Klasse.
 * 
 */
abstract public class JCustomerBasic extends JCustomerInner {

	// -- Attribute ----------------------------------------------------------------------------------------
	
	protected transient ABSResourceBundle res;
	
	protected boolean useBillingEU;

	protected JABSCustomerSearchField srfCustomer;
	
	protected JABSCheckBox cbInternetOrdering;

	protected JABSCheckBox cbGarmentsWebPortal;

	protected JABSCheckBox cbGarmentsUseFunctions;

	protected JABSCheckBox cbAutoApproveWebWorkOrder;

	protected JABSCheckBox cbApproveSupervisorRequired;
	
	protected JABSCheckBox cbLockerFeedScanning;
	
	protected JABSOptionsComboBox cmbLockerFeedScanningType;
	
	protected FormLayoutComboBox cmbConsignmentNoteLayout;

	protected JABSCheckBox cbConsignmentNote;

	protected JABSOptionsComboBox cmbConsignmentNoteLevel;

	protected CustomerSurveyTypeDialog dialog9;
	
	protected JABSCheckBox[] cbDeliveryDays;
	
	protected JABSStringTextField[] txtDeliveryDay;

	protected JABSOptionsComboBox cmbPaymentType;

	protected DeliveryDayInputField[] garmentDeliveryDaysInputFields;

	protected JABSCheckBox cbLockerManagement; // Fach

	protected JABSCheckBox cbUseGarmentDispenser;

	protected ServiceTeamComboBox cmbServiceTeam;

	protected JABSCheckBox cbGeneralPrepCharge;

	protected JABSPriceField txtPrepChargePrice;

	protected JABSOptionsComboBox cmbOutScanSort;

	protected JABSCheckBox cbRestockingPrice;

	protected JABSPriceField txtRestockingPrice;

	protected JABSCheckBox cbStockChargePrice;

	protected JABSPriceField txtStockChargePrice;
	
	protected LockerMainCustomerField txtLockerMainCustomer;
	
	protected ABSRBBtnGroup rbRentCalcMethodPositiveMove;

	protected ABSRBBtnGroup rbRentCalcMethodNegativeMove;
	
	protected JABSCheckBox cbRentPositiveMovements;
	
	protected JABSCheckBox cbRentNegativeMovements;

	protected JABSCheckBox cbUseLockerObligated;

	protected JABSCheckBox cbChargeRent; // Fach

	protected JABSPriceField txtRentPrice;

	protected JABSCheckBox cbChargeService; // Fach

	protected JABSPriceField txtServicePrice;

	protected JABSCheckBox cbShowLockerOnRouteList;

	protected JABSCheckBox cbFlatRatedTypeCharge;

	protected boolean settingDeliveryDays;

	protected List<Day> days;
	
	protected boolean customerBillingInfoActivated;

	/**
	 * sammelrechnungen ja/nein
	 */
	protected JABSCheckBox cbConsolidatedInvoices;

	protected JABSOptionsComboBox cmbEdiFaktMethod;
	
	/**
	 * Email als pdf bei Sammelrechnung ja/nein
	 */
	protected JABSCheckBox cbEmailConsolidatedInvoices;

	/**
	 * Sammelrechnungs-Layout
	 */
	protected FormLayoutComboBox cmbConsolidatedInvoiceLayout;

	protected boolean fixedSettingFlagRatedTypeCharge;

	protected JABSCheckBox cbUseCoverPage;

	protected CustomerCoverPageDialog coverPageAddressDialog;

	/**
	 * per email, post, per home data transmission
	 */
	protected JABSOptionsComboBox cmbSendInvoiceBy;
	
	protected boolean fixedSettingConsignmentNoteLevel;
	
	protected DeliveryDayInputField[] pwbDeliveryDaysInputFields;
	
	protected JABSCheckBox cbChargeServiceCosts;
	
	protected JABSPriceField txtCustomerServiceCostsPrice;
	
	protected ContactPersonComboBox cmbConsignmentContactPerson;
	
	protected JABSCheckBox cbConsignmentNoteToEmail;

	protected boolean isCbGeneralPrepChargeUnSelected;
	
	// -- Methoden ----------------------------------------------------------------------------------------
	
	private ABSGridBagPanel createPanelRentCalculation() {
		ABSGridBagPanel panelRentCalculation = new ABSGridBagPanel(getDialogInfo());
		int row = 1;
		panelRentCalculation.addComponent(cbRentPositiveMovements, row++, 1);
		panelRentCalculation.addComponent(createRBBtnGroupRentCalcPanel(rbRentCalcMethodPositiveMove), row++, 1);
		panelRentCalculation.addComponent(cbRentNegativeMovements, row++, 1);
		panelRentCalculation.addComponent(createRBBtnGroupRentCalcPanel(rbRentCalcMethodNegativeMove), row, 1);
		return panelRentCalculation;
	}

	private ABSGridBagPanel createRBBtnGroupRentCalcPanel(ABSRBBtnGroup rbRentCalcMethod) {
		ABSGridBagPanel panelRentCalculationForJoin = new ABSGridBagPanel(getDialogInfo());
		int col = 1;
		panelRentCalculationForJoin.addComponent(rbRentCalcMethod.getRBButton(1), 1, col++);
		panelRentCalculationForJoin.addComponent(rbRentCalcMethod.getRBButton(2), 1, col++);
		panelRentCalculationForJoin.addComponent(rbRentCalcMethod.getRBButton(3), 1, col);
		return panelRentCalculationForJoin;
	}
	
	protected String getDeliveryTypeForDay(int i){		
		// Den Tagestyp fuer die UWV Liefertage
		if (settingDeliveryDays) {
			return txtDeliveryDay[i].getText();
		} else
			return "";
	}
	
	protected int getNumberOfBillingDaysFromUI(){
		return (int) Arrays.stream(txtDeliveryDay)
				.filter(txtdd -> "B".equals(txtdd.getText())).count();
	}
	
	protected int getNumberOfBillingDeliveryDaysFromUI(){
		return (int) Arrays.stream(txtDeliveryDay)
				.filter(txtdd -> "B".equals(txtdd.getText()) || "D".equals(txtdd.getText())).count();
	}
	
	protected ArrayList<DeliveryDay> getLinenDeliveryDays() {
		ArrayList<DeliveryDay> linenDeliveryDays = new ArrayList<>();
		if (settingDeliveryDays) {
			for (int i = 0; i < 7; i++) {
				if (!"".equals(txtDeliveryDay[i].getText())) {
					DeliveryDay dd = new DeliveryDay(days.get(i));
					dd.setDeliveryType(txtDeliveryDay[i].getText().charAt(0));
					linenDeliveryDays.add(dd);
				}
			}
		} else {
			for (int i = 0; i < 7; i++) {
				if (cbDeliveryDays[i].isSelected()) {
					DeliveryDay dd = new DeliveryDay(days.get(i));
					dd.setDeliveryType('D');
					linenDeliveryDays.add(dd);
				}
			}
		}
		return linenDeliveryDays;
	}
	
	protected ArrayList<DeliveryDay> getGarmentDeliveryDays() {
		ArrayList<DeliveryDay> garmentDeliveryDays = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			if (garmentDeliveryDaysInputFields[i].isSelected()) {
				DeliveryDay dd = new DeliveryDay(days.get(i));
				dd.setDeliveryType(garmentDeliveryDaysInputFields[i].getDeliveryType());
				garmentDeliveryDays.add(dd);
			}
		}
		return garmentDeliveryDays;
	}

	protected int getCountGarmentDeliveryDaysSelected() {
		return garmentDeliveryDaysInputFields != null
				? (int) Arrays.stream(garmentDeliveryDaysInputFields).filter(gd -> gd.isSelected()).count()
				: 0;
	}

	protected int getCountPWBDeliveryDaysSelected() {
		return pwbDeliveryDaysInputFields != null
				? (int) Arrays.stream(pwbDeliveryDaysInputFields).filter(gd -> gd.isSelected()).count()
				: 0;
	}

	protected ArrayList<DeliveryDay> getPwbDeliveryDays() {
		ArrayList<DeliveryDay> pwbDeliveryDays = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			if (pwbDeliveryDaysInputFields != null && pwbDeliveryDaysInputFields[i].isSelected()) {
				DeliveryDay dd = new DeliveryDay(days.get(i));
				dd.setDeliveryType(pwbDeliveryDaysInputFields[i].getDeliveryType());
				pwbDeliveryDays.add(dd);
			}
		}
		return pwbDeliveryDays;
	}
	
	protected void actionConsolidatedInvoicesSelect() {
		if (cbConsolidatedInvoices.isSelected() && !customerBillingInfoActivated) {
			cbUseCoverPage.setEnabled(false);
		} else {
			cbUseCoverPage.setEnabled(isFullAccessAndNotInquiryMode());
		}
		if (useBillingEU) {
			cmbConsolidatedInvoiceLayout.setEnabled(cbConsolidatedInvoices.isSelected() && cbConsolidatedInvoices.isEnabled());
			cmbConsolidatedInvoiceLayout.setNotNull(cmbConsolidatedInvoiceLayout.isEnabled());
			if (!cbConsolidatedInvoices.isSelected()) {
				cmbConsolidatedInvoiceLayout.setSelectedItem(null);
			}
			
			// Email nur bei Rechnungsversand per Email (Option 2)
			cbEmailConsolidatedInvoices.setEnabled(cbConsolidatedInvoices.isSelected() && cbConsolidatedInvoices.isEnabled() 
					&& cmbSendInvoiceBy.getSelectedOption() == 2);
			if (!cbConsolidatedInvoices.isSelected() || cmbSendInvoiceBy.getSelectedOption() != 2) {
				cbEmailConsolidatedInvoices.setSelected(false);
			}
		}
	}

	/** Optionen des Web-Portals fuer Bekleidung schalten */
	protected void actionInternetGarmentsSelected() {
		if (!useBklInternet)
			return;
		if (cbGarmentsWebPortal.isSelected()) {
			cbGarmentsUseFunctions.setEnabled(isFullAccessAndNotInquiryMode());
			cbAutoApproveWebWorkOrder.setEnabled(isEnabledCbAutoApproveWebWorkOrder());
			if (getMode() == 1)
				cbAutoApproveWebWorkOrder.setSelected(settingWebWorkOrderReservation == 1);
			cbApproveSupervisorRequired.setEnabled(cbInternetOrdering.isSelected() && isFullAccessAndNotInquiryMode());
		} else {
			cbGarmentsUseFunctions.setEnabled(false);
			cbGarmentsUseFunctions.setSelected(false);
			cbAutoApproveWebWorkOrder.setEnabled(false);
			cbAutoApproveWebWorkOrder.setSelected(false);
			cbApproveSupervisorRequired.setEnabled(false);
		}
	}

	/** Servicegruppe als Pflichtfeld und Fachverwaltung je nach Ausgangssortierung schalten */
	protected void actionOutScanSortSelected() {
		if (cmbOutScanSort.getSelectedOption() == 5 && cmbOutScanSort.isEnabled()) {
			cmbServiceTeam.setNotNull(true);
			if (cmbServiceTeam.getSelectedItem() == null)
				cmbServiceTeam.setSelectedIndex(0);
		} else
			cmbServiceTeam.setNotNull(false);

		if(hasAssistedSorting){
			cbLockerManagement.setEnabled((cmbOutScanSort.getSelectedOption() != 8) && cmbOutScanSort.isEnabled());
		}
	}

	/**
	 * Fach und Mietberechnung schalten
	 */
	protected void actionLockerManagement() {
		actionLockerManagement(false, false);
	}

	/**
	 * Fach und Mietberechnung schalten
	 */
	protected void actionLockerManagement(boolean calledFromMapScreenToObject, boolean calledFromInitTabs) {
		if (hasAssistedSorting && !calledFromMapScreenToObject) {
			cmbOutScanSort.setOptionVisible(8, cbLockerManagement.isSelected());
		}
			
		if (cbLockerManagement.isSelected()) {
			cbUseLockerObligated.setEnabled(cbLockerManagement.isEnabled() && cbLockerManagement.isSelected());
			cbChargeRent.setEnabled(cbLockerManagement.isEnabled());
			actionChargeRent();
			cbChargeService.setEnabled(cbLockerManagement.isEnabled());
			actionChargeService();
			cbShowLockerOnRouteList.setEnabled(cbLockerManagement.isEnabled());
			if (txtLockerMainCustomer != null && !calledFromInitTabs && !calledFromMapScreenToObject) {
				txtLockerMainCustomer.setEnabled(true);
			}
			if (getMode() != 3) {
				if(cbLockerFeedScanning != null){
					cbLockerFeedScanning.setEnabled(true);	
				}		

				if(cbLockerFeedScanning != null && cbLockerFeedScanning.isSelected()){
					if(cmbLockerFeedScanningType != null){
						cmbLockerFeedScanningType.setEnabled(true);						
					}
				} else{
					if(cmbLockerFeedScanningType != null){
						cmbLockerFeedScanningType.setEnabled(false);						
					}
				}
			}
		} else {
			cbUseLockerObligated.setEnabled(false);
			cbUseLockerObligated.setSelected(false);
			cbChargeRent.setEnabled(false);
			cbChargeRent.setSelected(false);
			txtRentPrice.clearField();
			actionChargeRent();
			cbChargeService.setEnabled(false);
			cbChargeService.setSelected(false);
			txtServicePrice.clearField();
			actionChargeService();
			cbShowLockerOnRouteList.setSelected(false);
			cbShowLockerOnRouteList.setEnabled(false);
			if (cmbLockerFeedScanningType != null) {
				cmbLockerFeedScanningType.setEnabled(false);
			}			
			if (cbLockerFeedScanning != null){
				cbLockerFeedScanning.setEnabled(false);
			}
			
			// Bei geteilten Schliessfaechern darf ein Haupt- oder Nebenkunde die Fachverwaltung nicht abschalten;
			// sonst wird der Hauptkunde zurueckgesetzt und gesperrt
			if (ssALLOWCUSTLOCKERSHARING == 1 && !calledFromInitTabs && !calledFromMapScreenToObject) {
				if (srfCustomer.getPersistentObject() != null) {
					Customer cust = (Customer) srfCustomer.getPersistentObject();
					if (cust.getMainCustomerType() == 2) {
						JOptionPane.showMessageDialog(getParent(),
								res.getString("errorMessLocker1"),
								res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
						cbLockerManagement.setSelected(true);
						return;
					} else if (cust.getMainCustomerType() == 3) {
						JOptionPane.showMessageDialog(getParent(),
								res.getString("errorMessLocker2"),
								res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
						cbLockerManagement.setSelected(true);
						return;
					}
				}
				txtLockerMainCustomer.setValue(1);
				txtLockerMainCustomer.setEnabled(false);
			}
			
		}

		if (cbLockerManagement.isSelected() && (ssCombineLockerGD == 0)) {
			cbUseGarmentDispenser.setSelected(false);
			cbUseGarmentDispenser.setEnabled(false);
		} else {
			cbUseGarmentDispenser.setEnabled(cbLockerManagement.isEnabled());
		}


	}

	/**
	 * Umfragen anzeigen/&auml;ndern
	 */
	protected void actionSurvey() {
		if (dialog9 != null) {
			dialog9.actionDestroy();
			dialog9.dispose();
		}
		if (isOpenedFromGrid())
			dialog9 = new CustomerSurveyTypeDialog(getDialogInfo(), (Frame) getParentDataEntryForm(),
					(Customer) getCurrentObject(), this, surveyTypes);
		else
			dialog9 = new CustomerSurveyTypeDialog(getDialogInfo(), MainFrame.getInstance(),
					(Customer) getCurrentObject(), this, surveyTypes);
		dialog9.setVisible(true);
		dialog9.requestFocus();
	}



	protected void actionServicePeriods() {
		try {
			ServicePeriodDialog dialog = new ServicePeriodDialog(this.getDialogInfo(), this.getParentFrame(), (Customer) getObject(), this);
			dialog.setEditable(isFullAccessAndNotInquiryMode());
			dialog.setVisible(true);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	protected void actionConsignmentNote() {

		cmbConsignmentNoteLayout.setEnabled(cbConsignmentNote.isEnabled() && cbConsignmentNote.isSelected());
		
		cmbConsignmentNoteLevel.setEnabled(cbConsignmentNote.isEnabled() && cbConsignmentNote.isSelected() && !fixedSettingConsignmentNoteLevel);
		cmbConsignmentNoteLevel.setOptionVisible(0, !cbConsignmentNote.isSelected());
		cmbConsignmentNoteLevel.setNotNull(cmbConsignmentNoteLevel.isEnabled());
		cmbConsignmentNoteLayout.setNotNull(cmbConsignmentNoteLevel.isEnabled());
		
		if (!cbConsignmentNote.isSelected()) {
			cmbConsignmentNoteLevel.setSelectedOption(0);
			cmbConsignmentNoteLayout.setSelectedItem(null);
			cmbConsignmentContactPerson.setSelectedItem(null);
			cmbConsignmentContactPerson.setEnabled(false);
			cbConsignmentNoteToEmail.setSelected(false);
			cbConsignmentNoteToEmail.setEnabled(false);
		} else if (getMode() == 1 || getMode() == 6) {			
			cmbConsignmentNoteLevel.setSelectedOption(settingConsignmentNoteLevel);
		} else {
			if(getObject() != null){
				cmbConsignmentNoteLevel.setSelectedOption(((Customer) getObject()).getConsignmentNoteLevel());
			}
		}
	}
	
	protected void actionGeneralPrepCharge() {
		isCbGeneralPrepChargeUnSelected = cbGeneralPrepCharge.isSelected() ? false : true;
		actionPrepStockCharges();
	}
	
	protected void actionPrepStockCharges() {
		txtPrepChargePrice.setNotNull(cbGeneralPrepCharge.isSelected());
		if (!useRentOnStock) {
			txtStockChargePrice.setEnabled(cbStockChargePrice.isSelected() && cbStockChargePrice.isEnabled()
					&& getMode() != 3 && getAccessLevel() != 1);
		}
		if (getMode() == 1) {
			txtRestockingPrice.setEnabled(cbRestockingPrice.isEnabled());
			txtPrepChargePrice.setEnabled(cbGeneralPrepCharge.isSelected());
			if (txtCustomerServiceCostsPrice != null) {
				txtCustomerServiceCostsPrice.setEnabled(cbChargeServiceCosts != null && cbChargeServiceCosts.isSelected() && cbChargeServiceCosts.isEnabled());
			}
		} else {
			txtPrepChargePrice.setEnabled(cbGeneralPrepCharge.isSelected() && getMode() != 3);
			txtPrepChargePrice.refresh();
			txtRestockingPrice.setEnabled(cbRestockingPrice.isSelected() && getMode() != 3);
			txtRestockingPrice.refresh();
			if (txtCustomerServiceCostsPrice != null) {
				txtCustomerServiceCostsPrice.setEnabled(cbChargeServiceCosts != null && cbChargeServiceCosts.isSelected() && cbChargeServiceCosts.isEnabled()
						&& getMode() != 3);
				txtCustomerServiceCostsPrice.refresh();
			}
		}
		cbFlatRatedTypeCharge.setEnabled(!fixedSettingFlagRatedTypeCharge && txtPrepChargePrice.isEnabled());
		ArrayList<DeliveryDay> garmDelDays = getGarmentDeliveryDays();
		txtRestockingPrice.setNotNull(cbRestockingPrice.isSelected() && garmDelDays != null && !garmDelDays.isEmpty());
		if (!cbGeneralPrepCharge.isSelected()) {
			if (txtPrepChargePrice.getDialog() != null && getMode() != 3)
				txtPrepChargePrice.getDialog().actionCancel();
			txtPrepChargePrice.clearField();
			txtPrepChargePrice.setEnabled(false);
			txtPrepChargePrice.refresh();
			if (!fixedSettingFlagRatedTypeCharge)
				cbFlatRatedTypeCharge.setSelected(false);
			else
				cbFlatRatedTypeCharge.setSelected(settingFlagRatedTypeCharge);
		}
		if (!cbRestockingPrice.isSelected()) {
			if (txtRestockingPrice.getDialog() != null && getMode() != 3)
				txtRestockingPrice.getDialog().actionCancel();
			txtRestockingPrice.setEnabled(false);
			txtRestockingPrice.clearField();
			txtRestockingPrice.refresh();
		}
		if (txtCustomerServiceCostsPrice != null) {
			if (!cbChargeServiceCosts.isSelected()) {
				if (txtCustomerServiceCostsPrice.getDialog() != null && getMode() != 3)
					txtCustomerServiceCostsPrice.getDialog().actionCancel();
				txtCustomerServiceCostsPrice.setEnabled(false);
				txtCustomerServiceCostsPrice.clearField();
				txtCustomerServiceCostsPrice.refresh();
			}
			txtCustomerServiceCostsPrice.setNotNull(cbChargeServiceCosts.isSelected());
		}
	}	
	
	/** Meaning: opens customer cover page address dialog */
	protected void actionCoverPageAddress() {
		if (coverPageAddressDialog != null && coverPageAddressDialog.isSomethingModified()) {// show the dialogInfo
			coverPageAddressDialog.setVisible(true);
			coverPageAddressDialog.requestFocus();
			return;
		} else {
			if (coverPageAddressDialog != null) {
				coverPageAddressDialog.dispose();
			}
			if (isOpenedFromGrid()) {
				coverPageAddressDialog = new CustomerCoverPageDialog(getDialogInfo(), (Frame) getParentDataEntryForm(),
						this);
			} else {
				coverPageAddressDialog = new CustomerCoverPageDialog(getDialogInfo(), MainFrame.getInstance(), this);
			}
			coverPageAddressDialog.setVisible(true);
			coverPageAddressDialog.requestFocus();
		}
	}
	
	protected void actionCheckEdiFaktMethod(){
		if(!useModuleEdiFaktLgr){
			return;
		}
		if(cmbPaymentType.getSelectedItem() == null){
			return;
		} else if(cmbEdiFaktMethod == null){
			return;
		}
		if(cmbPaymentType.getSelectedOption() != 4){
			cmbEdiFaktMethod.setSelectedOption(0);
			cmbEdiFaktMethod.setEnabled(false);
		}
	}
		
	/** Returns the country id for the given customer id */
	public long getCountryIDForCustomerID(long customerID) {
		if (customerID <= 0L)
			return 0L;
		long countryID = 0L;
		try {
			countryID = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCountryIDForCustomerID(customerID);
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		return countryID;
	}

}
