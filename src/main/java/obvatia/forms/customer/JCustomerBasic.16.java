package obvatia.forms.customer;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.Day;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.GenericAddressPanel;
import obvatia.forms.MainFrame;
import obvatia.forms.billing.CityCountyComboBox;
import obvatia.forms.billing.StatesComboBox;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.ABSFileChooserButton;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSOpenButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.List;

public abstract class JCustomerBasic extends JCustomerInner {

	transient protected ABSResourceBundle res;
	
	protected JABSStringTextField txtName;
	protected JABSCustomerSearchField srfAccountReceivable;
	protected JABSCheckBox cbLinenReduceFactor;
	protected JABSOptionsComboBox cmbLinenReduceFactor;
	protected JABSCheckBox cbInternetOrdering;
	protected JABSCheckBox cbGarmentsWebPortal;
	protected CustomerContactPersonsDialog dialog6;
	protected JABSCheckBox cbSplitInvoicesPerActivity;
	protected ABSRBBtnGroup rbTax;
	protected JABSStringTextField txtTaxExemptCode;
	protected JABSLabel lblCertificate;
	protected JABSStringTextField txtCertificate;
	protected ABSFileChooserButton btnSelectCertificate;
	protected JABSOpenButton btnGoCertificate;
	protected JABSLabel lblCertifRecDate;
	protected JABSDateField dfCertifRecDate;
	protected JABSLabel lblState;
	protected StatesComboBox cmbStates;
	protected JABSCheckBox cbCounty;
	protected CityCountyComboBox cmbCountyTax;
	protected JABSCheckBox cbCity;
	protected CityCountyComboBox cmbCityTax;
	protected GenericAddressPanel billingAddress;
	protected GenericAddressPanel billingAddress2;
	protected JABSPriceField txtPrepChargePrice;
	protected JABSOptionsComboBox cmbRentSpecification;
	protected JABSSpinField sfNoPrepChargesFor;
	
	/**
	 * The default per GI setting
	 */
	protected boolean defaultNOPREPCHARGE1STINVOICE;
	
	/**
	 * The default per GI setting
	 */
	protected boolean defaultNOEMBLEMCHARGE1STINVOICE;
	
	/**
	 * The customer setting
	 */
	protected JABSCheckBox cbNoPrepCharge1stInvoice;
	
	/**
	 * The customer setting
	 */
	protected JABSCheckBox cbNoEmblemCharge1stInvoice;
	
	protected JABSSpinField sfFirst;
	protected QualityGradeComboBox cmbFirstDayGrade;
	protected QualityGradeComboBox cmbFirstIssueGrade;
	protected QualityGradeComboBox cmbQualityGrade;
	protected JABSCheckBox cbRestockingPrice;
	protected JABSCheckBox cbDepositStockAllowed;

	protected ABSRBBtnGroup rbChargeRent;
	
	transient protected IConfirmMsgOptionsPanel scanOptPanel;

	protected List<Day> days;
    
    protected boolean customerBillingInfoActivated;
    
    protected BusinessUnit currentBU;
    
    protected CustomerBillingInfo lastCustomerBillingInfo;
    
    protected boolean sysuserAthorised;
    
    protected CustomerDownPaymentsDialog customerDownPaymentsDialog;
    
    protected DeliveryDayInputField[] pwbDeliveryDaysInputFields;
   
	protected JABSPriceField txtLabelPrice;
	protected JABSPriceField txtPatchPrice;
	protected Customer prevCustomer;
    protected UserGroup userGroup;
    /**
     * Used to set the Web Work Order automatic approval flag
     */
    protected boolean defaultSettingWebWorkOrderReservation;
    
    private boolean markMapObjectToScreen;
    
    /**
     * Delivery day input shown as a check box, or as a text field when US delivery days are enabled.
     */
    protected abstract class DeliveryDayInputField implements ABSDataEntryField {
    	
    	private JABSCheckBox cbDelivery;
		private CustomerDeliveryTextField txtDelivery;
		private boolean deliveryDaysUsEnabled;
		private int dayNo;
		private ABSDataEntryField currentField;
		private String initialValue;
		
		/**
		 * @param deliveryDaysUsEnabled
		 * @param i
		 */
		public DeliveryDayInputField(boolean deliveryDaysUsEnabled, int i) {
			this.deliveryDaysUsEnabled = deliveryDaysUsEnabled;
			dayNo = i;
			int index = dayNo;
			
		
			if (!this.deliveryDaysUsEnabled) {
				
				cbDelivery = new JABSCheckBox();				
				try {
					
					cbDelivery.setText(days.get(index).getCode(ABSSettings
							.getCurrentLanguage()).getDescription());

				} catch (NullPointerException e) {
					cbDelivery.setText(res.getString("lblDay" + (index + 1)));
				}	
				
				//para actualizar los controles del precio
				cbDelivery.addActionListener(ev -> deliveryDayChanged());		
				currentField = cbDelivery;
			}else {
				txtDelivery = initDeliveryTextField();
				
				//para actualizar los controles del precio
				txtDelivery.addActionListener(ev -> deliveryDayChanged());
				
				txtDelivery.addFocusListener(new FocusListener() {

					@Override
					public void focusLost(FocusEvent e) {
						boolean checkedCbRestockingPrice = cbRestockingPrice.isSelected();
						deliveryDayChanged();
						cbRestockingPrice.setSelected(checkedCbRestockingPrice);
						actionPrepStockCharges();
					}

					@Override
					public void focusGained(FocusEvent e) {
					}
					
				});
				
				currentField = txtDelivery;
			}			
		}
		
		protected abstract void deliveryDayChanged();
		
		public void setInitialValue(String initialValue) {
			this.initialValue = initialValue;			
		}
		
		public Component getComponent() {
			if (deliveryDaysUsEnabled) {
				return txtDelivery;
			}else {
				return cbDelivery;
			}
		}
		
		public char getDeliveryType() {
			if (deliveryDaysUsEnabled) {
				if ( !"".equals(txtDelivery.getText()) ) {
					return txtDelivery.getText().charAt(0);
				}
				else
				{
					return 'D';
				}
			}else {
				return 'D';
			}
		}
			
		public boolean isSelected() {
			if (deliveryDaysUsEnabled) {
				return txtDelivery.isFilled();
			}else {
				return cbDelivery.isSelected();
			}
		}
		
		public void setSelected(boolean b) {
			if (deliveryDaysUsEnabled) {
				if (b) {
					txtDelivery.setText(initialValue);
				}else {
					txtDelivery.clearField();
				}
			}else {
				cbDelivery.setSelected(b);
			}
		}
		
		/**
		 * @param insets
		 */
		public void setMargin(Insets insets) {
			if (!deliveryDaysUsEnabled)
				cbDelivery.setMargin(insets);
		}
		
		public void setEnabled(boolean b) {
			if (deliveryDaysUsEnabled) 
				txtDelivery.setEnabled(b);
			else
				cbDelivery.setEnabled(b);
		}
		
		public boolean isEnabled() {
			if (deliveryDaysUsEnabled)
				return txtDelivery.isEnabled();
			else 
				return cbDelivery.isEnabled();
		}

		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#setFieldName(java.lang.String)
		 */
		@Override
		public void setFieldName(String fieldName) {
			currentField.setFieldName(fieldName);			
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#getFieldName()
		 */
		@Override
		public String getFieldName() {
			return currentField.getFieldName();
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#setNotNullColor(java.awt.Color)
		 */
		@Override
		public void setNotNullColor(Color notNullColor) {
			currentField.setNotNullColor(notNullColor);
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#getNotNullColor()
		 */
		@Override
		public Color getNotNullColor() {
			return currentField.getNotNullColor();			
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#setNotNullText(java.lang.String)
		 */
		@Override
		public void setNotNullText(String notNullText) {
			currentField.setNotNullText(notNullText);			
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#getNotNullText()
		 */
		@Override
		public String getNotNullText() {
			return currentField.getNotNullText();
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#setNotNull(boolean)
		 */
		@Override
		public void setNotNull(boolean isNull) {
			currentField.setNotNull(isNull);			
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#isNotNull()
		 */
		@Override
		public boolean isNotNull() {
			return currentField.isNotNull();
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#isFilled()
		 */
		@Override
		public boolean isFilled() {
			return currentField.isFilled();
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#clearField()
		 */
		@Override
		public void clearField() {
			currentField.clearField();
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#actionDestroy()
		 */
		@Override
		public void actionDestroy() {
			if (cbDelivery != null) {
				cbDelivery.actionDestroy();
			}
			currentField.actionDestroy();
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#setABSToolTipText(java.lang.String)
		 */
		@Override
		public void setABSToolTipText(String toolTip) {
			currentField.setABSToolTipText(toolTip);
		}
		/* (non-Javadoc)
		 * @see obvatia.swing.ABSDataEntryField#getABSToolTipText()
		 */
		@Override
		public String getABSToolTipText() {
			return currentField.getABSToolTipText();
		}

		/**
		 * @return the currentField
		 */
		public ABSDataEntryField getCurrentField() {
			return currentField;
		}

		/**
		 * @param color
		 */
		public void setTextBackgroundColor(Color color) {
			txtDelivery.setBackground(color);
			
		}
	};

	/**
	 * This method fire all deliveryDayChanged method of JCustomerBasic#pwbDeliveryDaysInputFields array.
	 */
	protected void firePwbDeliveryDayChanged() {
		for(int i=0; i<7; i++) {
			if (pwbDeliveryDaysInputFields != null && pwbDeliveryDaysInputFields[i].isEnabled()) {
				pwbDeliveryDaysInputFields[i].deliveryDayChanged();
			}				
		}
	}
	
    protected void refreshLinenReduceFactor() {
    	if (!cbLinenReduceFactor.isSelected()) {
    		if (settingDefaultReduceFactor<=4) {
    			cmbLinenReduceFactor.setOptionVisible(4,true);
    			cmbLinenReduceFactor.setSelectedOption(4);
    			cmbLinenReduceFactor.setOptionVisible(1,false);
    			cmbLinenReduceFactor.setOptionVisible(2,false);
    			cmbLinenReduceFactor.setOptionVisible(3,false);
    		} else {
    			cmbLinenReduceFactor.setOptionVisible(5,false);
    			cmbLinenReduceFactor.setOptionVisible(6,true);
    			cmbLinenReduceFactor.setSelectedOption(6);
    		}
    	} else {
    		if (settingDefaultReduceFactor<=4) {
    			cmbLinenReduceFactor.setOptionVisible(1,true);
    			cmbLinenReduceFactor.setOptionVisible(2,true);
    			cmbLinenReduceFactor.setOptionVisible(3,true);
    			cmbLinenReduceFactor.setOptionVisible(4,false);
    			if (settingDefaultReduceFactor != 0) {
    				cmbLinenReduceFactor.setSelectedOption(settingDefaultReduceFactor);
    				cmbLinenReduceFactor.setDefaultOptionValue(settingDefaultReduceFactor);
    			}
    		} else {
    			cmbLinenReduceFactor.setOptionVisible(5,true);
    			cmbLinenReduceFactor.setOptionVisible(6,false);
    			cmbLinenReduceFactor.setSelectedOption(5);
    		}
    	}
    }

	protected void actionDownPayments()  {
		
		if (customerDownPaymentsDialog != null) {
			customerDownPaymentsDialog.actionDestroy();
			customerDownPaymentsDialog.dispose();
		}
		
		if(this.isOpenedFromGrid()) {
			customerDownPaymentsDialog = new CustomerDownPaymentsDialog(
					this.getDialogInfo(), 
					(Frame)this.getParentDataEntryForm(), 
					this,
					customerDownPayments,
					(Customer)getCurrentObject()
			);
		}else {
			customerDownPaymentsDialog = new CustomerDownPaymentsDialog(
				this.getDialogInfo(), 
				MainFrame.getInstance(),  
				this,
				customerDownPayments,
				(Customer)getCurrentObject()
			);	
		}
		
		customerDownPaymentsDialog.setVisible(true);
		customerDownPaymentsDialog.requestFocus();
		
	}
	
	protected boolean hasCreditCardPaymentAccess() {
		return isFullAccessAndNotInquiryMode() && customerBillingInfoActivated && sysuserAthorised;
	}

	protected boolean isACHPaymentEnabled() {
		return isFullAccessAndNotInquiryMode() && customerBillingInfoActivated;
	}
	
	
	protected class SplitInvoicePerActivityChangeListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
	    	if (cbSplitInvoicesPerActivity.isSelected()) {
	    		
	    		boolean existsCAWithIncludeNotActRelCharges = true;
	    		Customer customer = (Customer)getCurrentObject();
	    		
				try {
					
					existsCAWithIncludeNotActRelCharges = ProxyAppServer.getInstance()
							.getCustomerMgr(getDialogInfo())
							.existsCAIncludeNotActivityRelCharges(
									customer.getID()
							);
					
					if (!existsCAWithIncludeNotActRelCharges) {
						new SelectActivityNotRelated(getDialogInfo(),getParentFrame(), (Customer) currentObject);	
					}
					
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
				}
	    		
	    	} 
	    	
		}
		
	}
	
    public void enableContactPersonComboBox(ContactPersonComboBox contactPersonComboBox) {
        contactPersonComboBox.setEnabled( (contactPersonComboBox.getModel().getSize() >0) && (getMode() != 3) && (getAccessLevel() != 1)  );
    }
	
	protected void enableTaxAuthoritiesFields(boolean flag) { 
		flag = (getAccessLevel() != 1)&&(getMode() != 3) && flag;
		if (rbTax != null) {
			rbTax.setEnabled(flag);
		}
		if (lblState != null) {
			lblState.setVisible(flag);
		}
		if (cmbStates != null) {
			cmbStates.setEnabled(flag);
		}
		if (cbCounty != null) {
			cbCounty.setEnabled(flag);
		}
		if (cmbCountyTax != null) {
			cmbCountyTax.setEnabled(flag);
		}
		if (cbCity != null) {
			cbCity.setEnabled(flag);
		}
		if (txtTaxExemptCode != null) {
			txtTaxExemptCode.setEnabled(flag);
		}
		if (cmbCityTax != null) {
		    cmbCityTax.setEnabled(flag);
		}
		if (lblCertificate != null) {
			lblCertificate.setVisible(flag);
		}
		if (txtCertificate != null) {
			txtCertificate.setEnabled(flag);
		}
		if (btnSelectCertificate != null) {
			btnSelectCertificate.setEnabled(flag);
		}
		if (btnGoCertificate != null) {
			btnGoCertificate.setEnabled(flag);
		}
		if (lblCertifRecDate != null) {
			lblCertifRecDate.setVisible(flag);
		}
		if (dfCertifRecDate != null) {
			dfCertifRecDate.setEnabled(flag);
		}
	}
	
	/**
	 * @return the ssVERTEXUPDATEADDRESS
	 */
	public int getSsVERTEXUPDATEADDRESS() {
		return ssVERTEXUPDATEADDRESS;
	}

	/**
	 * @return the ssVERTEXADDRESSCLEANING
	 */
	public int getSsVERTEXADDRESSCLEANING() {
		return ssVERTEXADDRESSCLEANING;
	}
	
	/**
	 * method to destroy ABS UI controls
	 */
    @Override
    public void actionDestroy() {
    	super.actionDestroy();
    	if  (srfAccountReceivable != null) { 
    		srfAccountReceivable.actionDestroy();
    	}
    	
    	actionDestroyArrayElement();
    	
    	if (scanOptPanel != null) {
    		scanOptPanel.actionDestroy();
    		scanOptPanel = null;
		}
    	
	
		if (txtName!= null) {
			txtName.actionDestroy();
			txtName = null;
		}		
		if (prevCustomer != null) {
			prevCustomer = null;
		}		
		if (sfFirst != null) {
			sfFirst.actionDestroy();
			sfFirst = null;
		}		
		if (cmbRentSpecification != null) {
			cmbRentSpecification.actionDestroy();
			cmbRentSpecification = null;
		}			
		if (cbDepositStockAllowed != null) {
			cbDepositStockAllowed.actionDestroy();
			cbDepositStockAllowed = null;
		}			
		destroyAddresses();
		if (cmbFirstDayGrade != null) {
			cmbFirstDayGrade.actionDestroy();
			cmbFirstDayGrade = null;
		}			
		if (cmbFirstIssueGrade != null) {
			cmbFirstIssueGrade.actionDestroy();
			cmbFirstIssueGrade = null;
		}			
		if (cmbQualityGrade != null) {
			cmbQualityGrade.actionDestroy();
			cmbQualityGrade = null;
		}			
		if (rbChargeRent != null) {
			rbChargeRent.actionDestroy();
			rbChargeRent = null;
		}			
		if  (txtPrepChargePrice!= null) {
			txtPrepChargePrice.actionDestroy();
			txtPrepChargePrice = null;
		}
		if (txtLabelPrice != null) {
			txtLabelPrice.actionDestroy();
			txtLabelPrice = null;
		}
		if (txtPatchPrice != null) {
			txtPatchPrice.actionDestroy();
			txtPatchPrice = null;
		}
		
		if (currentBU != null) {
			currentBU = null;
		}
		
		if (userGroup != null) {
			userGroup = null;
		}
		
		if (lastCustomerBillingInfo != null) {
			lastCustomerBillingInfo = null;
		}
		
    	if (dialog6!= null) {
    		dialog6.actionDestroy();
    		dialog6.dispose();
    		dialog6 = null;
    	}

    }
    
    private void destroyAddresses() {
		if  (billingAddress != null) {
			billingAddress.removeListeners();
			billingAddress = null;
		}
		if  (billingAddress2 != null) {
			billingAddress2.removeListeners();
			billingAddress2 = null;
		}
    }
    
    private void actionDestroyArrayElement () {
    	if (pwbDeliveryDaysInputFields != null) { 
    		Arrays.asList(pwbDeliveryDaysInputFields).forEach(
    				f -> {
    					f.actionDestroy();
    					f = null;		
    				}
    		);	
    	}
    }
    
    protected boolean isEnabledCbAutoApproveWebWorkOrder() {
    	return cbInternetOrdering.isSelected() && cbGarmentsWebPortal.isSelected() && isFullAccessAndNotInquiryMode() && defaultSettingWebWorkOrderReservation && settingWebWorkOrderReservation != 2;
    }
    
    protected void enableSelectNoPrepCharge1stInvoice() {
    	cbNoPrepCharge1stInvoice.setSelected(false);
    	cbNoPrepCharge1stInvoice.setEnabled(false);
    	
    	if (getCountGarmentDeliveryDaysSelected() != 0 && sfNoPrepChargesFor.getIntValue() == 0) {	
    		cbNoPrepCharge1stInvoice.setEnabled(isFullAccessAndNotInquiryMode() && defaultNOPREPCHARGE1STINVOICE);    		
    		cbNoPrepCharge1stInvoice.setSelected(isAddMode() && ssNOPREPCHARGE1STINVOICE == 1);
    	}   	

    }
    
    protected void enableSelectNoEmblemCharge1stInvoice() {
    	cbNoEmblemCharge1stInvoice.setEnabled(false);
    	cbNoEmblemCharge1stInvoice.setSelected(false);
    	
    	if (getCountGarmentDeliveryDaysSelected() != 0) {
    		
    		cbNoEmblemCharge1stInvoice.setEnabled(isFullAccessAndNotInquiryMode() && defaultNOEMBLEMCHARGE1STINVOICE);
    		cbNoEmblemCharge1stInvoice.setSelected(isAddMode() && ssNOEMBLEMCHARGE1STINVOICE == 1);
    	}
    	
    }

	/**
	 * @return the markMapObjectToScreen
	 */
	protected boolean isMarkMapObjectToScreen() {
		return markMapObjectToScreen;
	}

	/**
	 * @param markMapObjectToScreen the markMapObjectToScreen to set
	 */
	protected void setMarkMapObjectToScreen(boolean markMapObjectToScreen) {
		this.markMapObjectToScreen = markMapObjectToScreen;
	}

}
