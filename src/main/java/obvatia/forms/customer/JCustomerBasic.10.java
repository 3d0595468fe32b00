package obvatia.forms.customer;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerEfficiencyCheck;
import obvatia.bl.customer.PhoneFaxDefinition;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.MainFrame;
import obvatia.forms.delivery.ContainerRecordingDialog;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.TemporaryGarmentRentStopDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public abstract class JCustomerBasic extends JCustomerInner {
	protected transient ABSResourceBundle res;
	//business data
	protected boolean useBilling;
	protected JABSCustomerSearchField srfCustomer;
	protected CountryComboBox cmbCountry;
	protected JABSStringTextField txtPhone;
	protected JABSStringTextField txtFax;
	protected CustomerDeliveryPointsDialog dialog5;

	protected CustomerContactPersonsDialog dialog6;

	protected CustomerDeliveryEfficiencyCheckDialog deliveryEfficiencyCheckDialog;
	protected JABSCheckBox cbBulkDelivery;
	protected JABSCheckBox cbPrintTaxOnAppendix;
	protected ContactPersonComboBox cmbInvoiceContactPerson;
	protected ContactPersonComboBox cmbStatementContPers;
	protected JABSCheckBox cbLockerManagement;
	protected JABSOptionsComboBox cmbCustomerRelated;
	protected JABSCheckBox cbDefaultBM1RentCPWMax;
	protected ABSRBBtnGroup rbDefaultBM1RentCPWMax;
	protected JLabel lblDefaultForCharges;
	protected ABSRBBtnGroup rbRentCalcMethodPositiveMove;
	protected ABSRBBtnGroup rbRentCalcMethodNegativeMove;
	protected JABSCheckBox cbRentPositiveMovements;
	protected JABSCheckBox cbRentNegativeMovements;
	protected JABSCheckBox cbDepositStockAllowed;
	protected JABSCheckBox cbChargeRent;
	protected JABSPriceField txtRentPrice;
	protected ABSRBBtnGroup rbChargeRent;
	protected JABSSpinField sfNrBankLockers;
	protected JABSCheckBox cbChargeService;
	protected JABSPriceField txtServicePrice;
	protected ABSRBBtnGroup rbChargeService;
	protected JABSCheckBox cbShowLockerOnRouteList;
	public Customer initialCustomer;
	protected boolean customerBillingInfoActivated;

	//record data

	protected CustomerNonBusinessDaysForm custNonBusinessDaysForm;
	protected CustomerEmblemTemplatesDialog dialog4;
	protected TemporaryGarmentRentStopDialog dialogTemporaryRentStop;
	protected ContainerRecordingDialog dialogContainerRecording;
	protected JABSCheckBox cbChargeVat;
	protected JABSStringTextField txtVatNumber;
	protected ABSRBBtnGroup rbBonusPaidTo;
	protected JABSCheckBox cbBonusPayable;
	protected JABSRealTextField txtBonus;
	protected JABSNumberTextField txtBonusInterval;
	protected JABSRedisplayDate txtLastExportDate;
	
	protected boolean isTaxDefinitionUS;
	
	
	protected String phoneFaxMask;
	protected List<PhoneFaxDefinition> pfdList;
	protected boolean useNationalMask;
	protected long lastCountryID = -1L;
	protected ContactPerson previousCp;
	protected ContactPerson previousStatementCP;

	protected void actionDebtorSelected(Customer srfAccountReceivableSelectedCustomer, 
			Customer srfCustomerSelectedCustomer) {
		cmbCustomerRelated.setOptionVisible(2, srfAccountReceivableSelectedCustomer != null && 
				!srfCustomer.getText().equals(String.valueOf(srfAccountReceivableSelectedCustomer.getNumber())));

		if (hasCUSTOMERBONUS) {
			if (srfAccountReceivableSelectedCustomer != null && rbBonusPaidTo.getSelectedValue() == 2) {
				txtBonus.setValue(srfAccountReceivableSelectedCustomer.getBonus());
				cbBonusPayable.setSelected(srfAccountReceivableSelectedCustomer.isBonusPayable());
				txtBonusInterval.setValue(srfAccountReceivableSelectedCustomer.getBonusInterval());	
			}
			else {
				txtBonus.setValue(0.0);
				cbBonusPayable.setSelected(false);
				txtBonusInterval.setValue(0L);	
			} 
		}
		
		if (isTaxDefinitionUS && srfAccountReceivableSelectedCustomer != null) {
			if (srfCustomerSelectedCustomer != null) {
				if (srfAccountReceivableSelectedCustomer.getID() != srfCustomerSelectedCustomer.getID() && 
						(srfCustomerSelectedCustomer.getCountry() == null ||
						srfAccountReceivableSelectedCustomer.getCountry().getID() != srfCustomerSelectedCustomer.getCountry().getID())			
				) 
				cmbCountry.setEnabled(isFullAccessAndNotInquiryMode());
			}
		}	
	}

	/** Handles the actions from checkbox cbChargeVat. */
	protected void actionChargeVat() {
		txtVatNumber.setNotNull(cbChargeVat.isSelected() && cbChargeVat.isEnabled() && settingVatNumberObligated);
		if (hasCustomerCostSpec)
			cbPrintTaxOnAppendix.setSelected(getPrintTaxOnAppendixDefaultValue());
	} 
	
	/** Handles the actions from checkbox cbChargeRent. */
	protected void actionChargeRent() {
		boolean fullAccess = !isInquiryMode() && getAccessLevel() == 0  && cbLockerManagement.isSelected();
		txtRentPrice.setEnabled(cbChargeRent.isSelected() && fullAccess);
		rbChargeRent.setEnabled(cbChargeRent.isSelected() && fullAccess);
		sfNrBankLockers.setEnabled(cbChargeRent.isSelected() && fullAccess);
		if (!cbChargeRent.isSelected())
			sfNrBankLockers.setIntValue(0);
	}
	
	/** Handles the actions from checkbox cbChargeService. */
	protected void actionChargeService() {
		boolean fullAccess = getAccessLevel() == 0 && cbLockerManagement.isSelected() && cbLockerManagement.isEnabled();
		txtServicePrice.setEnabled(cbChargeService.isSelected() && fullAccess);
		rbChargeService.setEnabled(cbChargeService.isSelected() && fullAccess);
		if (getMode() == 1)
			cbShowLockerOnRouteList.setSelected(cbChargeService.isSelected() && fullAccess);
	}

	/** Handles the actions from checkbox cbDefaultBM1RentCPWMax. */
	protected void actionDefaultBM1RentCPWMax() {
		if (!isMarkMapObjectToScreen() && !cbDefaultBM1RentCPWMax.isSelected() && existActivePLPCLinesWithRentBM1CPWMax()) {
			JOptionPane.showMessageDialog(this, 
					res.getString("msgExistsActivePLPCLinesWithRentBM1CPWMax"),
					res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			cbDefaultBM1RentCPWMax.setSelected(true);
		}		
		enableRentBM1CPWMaxFields();
		clearSelectionForRentMovementsCheckboxesWhenDisabled();
	}

	protected void enableRentBM1CPWMaxFields() {
		boolean enabled = cbDefaultBM1RentCPWMax.isSelected() && cbDefaultBM1RentCPWMax.isEnabled();
		rbDefaultBM1RentCPWMax.setEnabled(enabled);
		lblDefaultForCharges.setEnabled(enabled);
		cbRentNegativeMovements.setEnabled(enabled);
		cbRentPositiveMovements.setEnabled(enabled);						
	}

	private void clearSelectionForRentMovementsCheckboxesWhenDisabled() {
		if (!cbRentNegativeMovements.isEnabled())
			cbRentNegativeMovements.setSelected(false);
		if (!cbRentPositiveMovements.isEnabled())	
			cbRentPositiveMovements.setSelected(false);
	}

	private boolean existActivePLPCLinesWithRentBM1CPWMax() {
		boolean existsActivePLPCLinesWithRentBM1CPWMax = false;		
		try {
			existsActivePLPCLinesWithRentBM1CPWMax = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).existActivePLPCLinesWithRentBM1CPWMax(srfCustomer.getSelectedCustomer().getID());	
		}
		catch (ServerArchipelException e) {
			ExceptionHandler.handleWithDialog(e, "");
		}		
		return existsActivePLPCLinesWithRentBM1CPWMax;
	}	

	protected void actionRentPositiveMovements() {
		rbRentCalcMethodPositiveMove.setEnabled(cbRentPositiveMovements.isEnabled() && cbRentPositiveMovements.isSelected());
	}

	protected void actionRentNegativeMovements() {
		rbRentCalcMethodNegativeMove.setEnabled(cbRentNegativeMovements.isEnabled() && cbRentNegativeMovements.isSelected());
	}

	/** Refuses to clear deposit stock while product list lines of the customer still allow it. */
	protected boolean actionDepositStock(ActionEvent ev) {
		if (!useDepositStock)
			return true;
		if (getMode() != 2)
			return true;
		if (ev == null || cbDepositStockAllowed.isSelected())
			return true;
		long id = -1;
		try {
			id = ProxyAppServer.getInstance().getHelperMgr(getDialogInfo()).
				getIDByCode("PRODUCTLISTPERCUSTOMER", "PRODUCTLISTPERCUSTOMER_ID", 
					"CUSTOMER_ID", Long.valueOf(initialCustomer.getID()), 
					"DEPOSITSTOCKALLOWED", "Y");
		}
		catch(Exception ex) {
			if (!(ex instanceof ExhaustedResultSetException)) {
				ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
			}  
		}
		
		if (id > 0)	{			
			String mess = res.getString("msgDepositStockAllowed");
			JOptionPane.showMessageDialog(this,  mess + "\n" + res.getString("msgDepositStockAllowed2"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			cbDepositStockAllowed.setSelected(true);
			return false;
		}
		
		return true;
	}

	/** Handles the actions from checkbox cbBulkDelivery. */
	protected void actionBulkDeliveryChange() {
		boolean ok = false;
		long bulkDepartmentID = -1;
		try {
			bulkDepartmentID = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getBulkDeliveryDepartment(initialCustomer.getID());
			if (bulkDepartmentID > 0) {
				ok = !ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).existsBulkPackingNotes(initialCustomer.getID(), bulkDepartmentID);
			}
			else
				ok = true;
		}
		catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		if (!ok) {
			JOptionPane.showMessageDialog(this, res.getString("msgUseBulkDelivery"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
			cbBulkDelivery.setSelected(true);
		}
	}
	/** Handles the actions from custNonBusinessDays button. */
	protected void actionNonBusinessDays() {
		if (custNonBusinessDaysForm != null)
			custNonBusinessDaysForm.dispose(); 
		//in this mode the non-business days are opened with access level 1
		if (getMode() == 3)
			custNonBusinessDaysForm = new CustomerNonBusinessDaysForm(1, (Customer)getCurrentObject(), this);
		else
			custNonBusinessDaysForm = new CustomerNonBusinessDaysForm(getAccessLevel(), (Customer)getCurrentObject(), this);
		custNonBusinessDaysForm.setVisible(true);
	}

	/** Handles the actions from custEmblemTemplates button. */
	protected void actionEmblemTemplates() {
		if (dialog4 != null) {
			dialog4.actionDestroy();
			dialog4.dispose();
		}
		if (isOpenedFromGrid())
			dialog4 = new CustomerEmblemTemplatesDialog(getDialogInfo(), (Frame)getParentDataEntryForm(), initialCustomer, this);
		else
			dialog4 = new CustomerEmblemTemplatesDialog(getDialogInfo(), MainFrame.getInstance(), initialCustomer, this);
		dialog4.setVisible(true);
		dialog4.requestFocus();
	}

	/** Handles the actions from custTemporaryRentStop button. */
	protected void actionTemporaryRentStop() {
		try {
			if (dialogTemporaryRentStop != null) {
				dialogTemporaryRentStop.actionDestroy();
				dialogTemporaryRentStop.dispose();
			}
			if (isOpenedFromGrid())
				dialogTemporaryRentStop = new TemporaryGarmentRentStopDialog(getDialogInfo(), getAccessLevel(), 
					(Frame)getParentDataEntryForm(), initialCustomer);
			else	
				dialogTemporaryRentStop = new TemporaryGarmentRentStopDialog(getDialogInfo(), getAccessLevel(), 
					MainFrame.getInstance(), initialCustomer);
			dialogTemporaryRentStop.setVisible(true);
			dialogTemporaryRentStop.requestFocus();
		}
		catch(Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/** Handles the actions from custDeliveryEfficiencyCheckButton button. */
	protected void actionDeliveryEfficiencyCheck() {
		CustomerEfficiencyCheck customerEfficiencyCheck = null;
		try {
			customerEfficiencyCheck = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerEfficiencyCheck(initialCustomer.getID());	
		}
		catch(Exception e) {
			ExceptionHandler.handle(e);
		}
		try {
			if (customerEfficiencyCheck == null) { 
				customerEfficiencyCheck = new CustomerEfficiencyCheck(initialCustomer.getID());
				customerEfficiencyCheck.setCustomer(initialCustomer);
			}
			if (deliveryEfficiencyCheckDialog != null) {
				deliveryEfficiencyCheckDialog.actionDestroy();
				deliveryEfficiencyCheckDialog.dispose();
			}
			if (isOpenedFromGrid())
				deliveryEfficiencyCheckDialog = new CustomerDeliveryEfficiencyCheckDialog(getDialogInfo(), 
					getAccessLevel(), this, (Frame)getParentDataEntryForm(), customerEfficiencyCheck, getMode());
			else	
				deliveryEfficiencyCheckDialog = new CustomerDeliveryEfficiencyCheckDialog(getDialogInfo(), 
					getAccessLevel(), this, MainFrame.getInstance(), customerEfficiencyCheck, getMode());
			deliveryEfficiencyCheckDialog.setVisible(true);
			deliveryEfficiencyCheckDialog.requestFocus();
		}
		catch(Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/** Handles the actions from deliveryPoints button. */
	protected void actionDeliveryPoints() {
		if (dialog5 != null) {
			dialog5.actionDestroy();
			dialog5.dispose();
		}
		if (isOpenedFromGrid())
			dialog5 = new CustomerDeliveryPointsDialog(getDialogInfo(), (Frame)getParentDataEntryForm(), 
				(Customer)getCurrentObject(), this, deliveryPoints);
		else
			dialog5 = new CustomerDeliveryPointsDialog(getDialogInfo(), MainFrame.getInstance(),
				(Customer)getCurrentObject(), this, deliveryPoints);
		dialog5.setVisible(true);
		dialog5.requestFocus();
	}

	/*
	 * Handles requests to open the package/product recording dialog. 
	 */
	protected void actionOpenDialogContainerRecording() {
		try {
			destroyDialogContainerRecording();
			if (isOpenedFromGrid())
				dialogContainerRecording = new ContainerRecordingDialog(getDialogInfo(), getAccessLevel(), this, 
						(Frame)getParentDataEntryForm(), initialCustomer, getMode());
			else	
				dialogContainerRecording = new ContainerRecordingDialog(getDialogInfo(), getAccessLevel(), this, 
						MainFrame.getInstance(), initialCustomer, getMode());
			dialogContainerRecording.setVisible(true);
			dialogContainerRecording.requestFocus();
		}
		catch(Exception e) {
			ExceptionHandler.handle(e);
		}	
	}

	protected void destroyDialogContainerRecording() {
		if (dialogContainerRecording != null) {
			dialogContainerRecording.actionDestroy();
			dialogContainerRecording.dispose();
			dialogContainerRecording = null;
		}	
	}

    protected void setPhoneFax() {
        if (cmbCountry.getSelectedItem() == null) {
        	return;
		}
        phoneFaxMask = determineMask(((Country)cmbCountry.getSelectedItem()).getID());
        if (phoneFaxMask != null && !"".equals(phoneFaxMask)) {
            if ("".equals(txtPhone.getText()) || "?".equals(txtPhone.getText()) || 
                		 txtPhone.getText().equals(phoneFaxMask)) {
				txtPhone.setText(phoneFaxMask);
				txtPhone.setForeground(ABSStyleProperties.NEW_RED_COLOR);
			}
            if ("".equals(txtFax.getText()) || "?".equals(txtFax.getText()) || 
            		txtFax.getText().equals(phoneFaxMask)) {
				txtFax.setText(phoneFaxMask);
				txtFax.setForeground(Color.black);
			}
        }
    }

	//called when country or contact person dialog changes
	protected String determineMask(long countryID) {
        if (lastCountryID == countryID) {
        	return phoneFaxMask;
        }

        if ((usePhoneFaxMask == 1 || usePhoneFaxMask == 2) && hasPhoneFaxValidation) {
            useNationalMask = false;
            //if customer country == plant country, then view NationalMask
            if (countryID == ABSSettings.getCurrentBusinessUnit().getPlant().getCountry().getID()) {
                useNationalMask = true;
                // and national prefix is set then use international phone prefix
                if (useNationalPrefix)
                   useNationalMask = false;
            }
            
            if (showPhoneMask) {
                try {
                    pfdList = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getDefaultPhoneFaxDefinition(((Country)cmbCountry.getSelectedItem()).getID());
                    if (pfdList == null || pfdList.isEmpty()) {
						phoneFaxMask = "";
					}
					else {
						PhoneFaxDefinition pfd = pfdList.get(0);
                        phoneFaxMask = useNationalMask ? pfd.getNationalPhoneNoMask() : pfd.getInternationalPhoneMask();
					}
                } 
                catch (Exception ex) {
                    ExceptionHandler.handle(ex);
                }
            } 
        }
        lastCountryID = countryID;
        return phoneFaxMask;		
	}
	
	
	/** Handles the actions from contactPersons button. */
	protected void actionContactPersons() {
		if (dialog6 != null) {
			dialog6.actionDestroy();
			dialog6.dispose();
			dialog6 = null;
		}
		if (phoneFaxMask != null && "".equals(phoneFaxMask)) {
			if (cmbCountry.getSelectedItem() != null)
				determineMask(((Country)cmbCountry.getSelectedItem()).getID());
			else {
				Customer srfCustomerSelectedCustomer = srfCustomer.getSelectedCustomer();
				if (srfCustomerSelectedCustomer != null && srfCustomerSelectedCustomer.getCountry() != null)
					determineMask(srfCustomerSelectedCustomer.getCountry().getID());
			}
		}
		if (isOpenedFromGrid())
			dialog6 = new CustomerContactPersonsDialog(getDialogInfo(), (Frame)getParentDataEntryForm(), (Customer)getCurrentObject(), 
													 this, contactPersons, phoneFaxMask, pfdList, useNationalMask);
		else
			dialog6 = new CustomerContactPersonsDialog(getDialogInfo(), getParentDataEntryForm() instanceof Frame ? (Frame)getParentDataEntryForm() : MainFrame.getInstance(), (Customer)getCurrentObject(), 
					this, contactPersons, phoneFaxMask, pfdList, useNationalMask);
		
		//necessary in order to determine whether invoice contact person is changed or not
		previousCp = (ContactPerson)cmbInvoiceContactPerson.getSelectedItem();
		if (settingBillingTab == 2) {
			previousStatementCP = (ContactPerson)cmbStatementContPers.getSelectedItem();
		} 
		dialog6.setVisible(true);
		dialog6.requestFocus();
	}
	
	public void setContactPersons(List<ContactPerson> cps) {
		boolean firstSomethingChanged = isSomethingChanged();
		contactPersons = cps;
		if (getMode() != 3 && customerBillingInfoActivated && useBilling) {
			ContactPerson cp = (ContactPerson)cmbInvoiceContactPerson.getSelectedItem();
			ContactPerson statementCP = cmbStatementContPers != null ? (ContactPerson)cmbStatementContPers.getSelectedItem() : null;
			
			//in this mode the IDs are taken from the contact person numbers
			if (getMode() == 1) {
				Iterator it = cps.iterator();
				while (it.hasNext()) {
					ContactPerson obj = (ContactPerson)it.next();
					obj.setID(obj.getContactPersonNumber());
				}
			}

			setInvoiceOrStatementContactPerson(cps, cp, cmbInvoiceContactPerson);
			if (previousCp != null && cp != null && previousCp.getID() == cp.getID() && !firstSomethingChanged)
				setSomethingChanged(false);//same contact person still selected
			if (settingBillingTab == 2 && cmbStatementContPers != null) {
				setInvoiceOrStatementContactPerson(cps, statementCP, cmbStatementContPers);
				if (previousStatementCP != null && statementCP != null && previousStatementCP.getID() == statementCP.getID() && !firstSomethingChanged)
					setSomethingChanged(false);//same contact person still selected
			}
		}
	}

	private void setInvoiceOrStatementContactPerson(List<ContactPerson> cps, ContactPerson cp, ContactPersonComboBox cmbContactPerson) {
		cmbContactPerson.refresh (cps, true);//add null entry
		if (cp != null) {
			cmbContactPerson.refreshExtraObjectAndSelect(cp);
		}
		else
			cmbContactPerson.setSelectedItem(null);
		enableContactPersonComboBox(cmbContactPerson);
	}
	
	public List getContactPersons() {
		return contactPersons;
	}
	
	public ArrayList<ContactPerson> getActiveContactPersons() {
		ArrayList<ContactPerson> list = new ArrayList<ContactPerson>();
		for (int i = 0; contactPersons != null && i < contactPersons.size(); i++) {
			ContactPerson person = (ContactPerson)contactPersons.get(i);
			if (person.isActive())
				list.add(person);
		}		
		return list;
	}	
	
	protected void actionResetLastExportDate() {
		int op = JOptionPane.showConfirmDialog(this, res.getString("askResetLastExportDate"), res.getString("msgQuestion"), JOptionPane.YES_NO_OPTION);
		if (op != JOptionPane.YES_OPTION)
			((JCustomer)this).restoreFocusOnCustomerName();
		else {
			txtLastExportDate.setDate(null);
			setSomethingChanged(true);
		}
	}	
	
}
