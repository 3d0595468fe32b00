package obvatia.forms.customer;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.MainFrame;
import obvatia.forms.erp.Erp_I_CustomerTable;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.forms.mobile.MobileApplicationAccessTemplateDialog;
import obvatia.forms.mobile.MobileApplicationAccessTemplatesComboBox;
import obvatia.forms.plant.CustomerActivitiesTable;
import obvatia.forms.pwb.CustomerClientDelNoteRemarksDialog;
import obvatia.forms.pwb.LTXSortingMethodComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class JCustomerBasic extends JCustomerInner {


	protected transient ABSResourceBundle res;

	
	protected boolean useBillingEU = false;
	protected MobileApplicationAccessTemplatesComboBox cmbRAAccessTemplate;

	/* Mobile Application Access Template Dialog */
	protected MobileApplicationAccessTemplateDialog mobileTemplateDialog;

	/* Customer Contracts Dialog */
	protected CustomerContractsDialog dialog7;
	protected ContractCustomerDialog contractCustDialog;
	protected MUACustomerSettingsDialog muaCustomerSettingsDialog;
	
	/*
	 * RadioButton group for tax display on invoices; value 1 means taxable
	 */
	protected ABSRBBtnGroup rbTax;

	/* CheckBox to print or not VAT that should be paid */
	protected JABSCheckBox cbPrintTaxOnAppendix;

	protected JABSButton btnCommentOnStatement;

	/* CheckBox for Enabeling/Disabeling lockerManagemebt */
	protected JABSCheckBox cbLockerManagement;

	/* CheckBox for Enabeling/Disabeling CodeUniquely */
	protected JABSCheckBox cbCodeUniquely;
	
	/* CheckBox for allowing COG only for PLPC */
	protected JABSCheckBox cbCogAllowedOnlyPlpc;

	/*
	 * CheckBox for Enabeling/Disabeling charging of damage/loss to customer on
	 * invoice
	 */
	protected JABSCheckBox cbChargeRepairs;
	
	/*
	* CheckBox for Enabling/Disabling charging of damage/loss COGs to customer on
	* invoice
	*/
	protected JABSCheckBox cbChargeRepairsCOG;

	/**
	 * check box that indicates if the customer has to be charged for variable
	 * services
	 */
	protected JABSCheckBox cbChargeVariableServices;

	/**
	 * checkbox that allows charging of variable services
	 */
	protected JABSCheckBox cbAllowVariable;

	/* CheckBox for Enabeling/Disabeling allow customer to damage/loss */
	protected JABSCheckBox cbAllow;
	
	/* CheckBox for Enabling/Disabling allow customer to damage/loss COG */
	protected JABSCheckBox cbAllowCOG;

	/**
	 * ComboBox to customize repair specification on customer's invoice
	 */
	protected JABSOptionsComboBox cmbRepairSpecifOnInvoice;

	/* ComboBox for First Issue Quality Grade */
	protected QualityGradeComboBox cmbFirstIssueGrade;
	
	/* ComboBox for Quality Grade */
	protected QualityGradeComboBox cmbQualityGrade;

	/** Quality grade with highest priority. */
	protected QualityGrade qualityGradeHighestPriority;

	public Customer initialCustomer;

	protected boolean customerBillingInfoActivated = false;

	protected CustomerSpecialChargesDialog dialog1;
	protected CustomerBillingCommentDialog dialog2;
	protected CustomerBillingCommentDialog dialog3;
	
	protected JCustomerInner.MyJFrame customerActivitiesFrame;

	protected JABSCheckBox cbChargeVat;

	protected boolean isRepairSpecifOnInvoice;
	
	protected JABSCheckBox cbInscan;
	protected ABSRBBtnGroup rbInscan;
	protected JABSCheckBox cbNotRegisteredOut;
	protected JABSCheckBox cbAcceptItems;
	protected ABSRBBtnGroup rbReturn;
	
	protected JABSCheckBox cbAcceptItemsInactive;
	protected ABSRBBtnGroup rbReturnInactive;
	
	protected JABSOptionsComboBox cmbSortPer;
	protected JABSCheckBox cbPrintSticker;
	protected JABSCheckBox cbPrintWashList;
	protected JABSCheckBox cbPresortCustomer;
	protected JABSCheckBox cbOutscanBulk;
	protected JABSCheckBox cbShowQtyReceived;
	
	protected JABSOptionsComboBox cmbPrintClientDeliveryNote; 
	
	/* Customer Remark on Client Delivery Note Dialog */
	protected CustomerClientDelNoteRemarksDialog custClientDelNoteRemarkDialog;
	
	protected JABSOptionsComboBox cmbOutScanSortForResidential;
	
	protected LTXSortingMethodComboBox cmbLtxSortingMethod;
	
	protected int settingInscanBulkAllowed;
	protected boolean fixedSettingInscanBulkAllowed;
	protected boolean fixedSettingAcceptOtherClient;
	protected boolean fixedSettingPresortAllowed;
	protected boolean fixedSettingCogAllowOnlyPlpcExt;
	protected boolean priceCogTableDefined;
	protected boolean fixedSettingContractUsage;
	

	protected void actionContractCustomer() {
		if (contractCustDialog != null) {
			contractCustDialog.actionDestroy();
			contractCustDialog.dispose();
		}
		if (isOpenedFromGrid()) {
			contractCustDialog = new ContractCustomerDialog(getDialogInfo(),
					(Frame) getParentDataEntryForm(),
					(Customer) getCurrentObject(),
					this,
					contracts,
					settingContractUsage,
					this.fixedSettingContractUsage);
			contractCustDialog.setUseColorForInactive(true);
		} else {
			contractCustDialog = new ContractCustomerDialog(getDialogInfo(), 
					MainFrame.getInstance(),
					(Customer) getCurrentObject(),
					this,
					contracts,
					settingContractUsage,
					this.fixedSettingContractUsage);
			contractCustDialog.setUseColorForInactive(true);
		}
		contractCustDialog.setVisible(true);
		contractCustDialog.requestFocus();
	}

	protected void actionContracts() {
		if (dialog7 != null) {
			dialog7.actionDestroy();
			dialog7.dispose();
		}
		if (isOpenedFromGrid()) {
			dialog7 = new CustomerContractsDialog(getDialogInfo(), (Frame) getParentDataEntryForm(),
					(Customer) getCurrentObject(), this, contracts);
			dialog7.setUseColorForInactive(true);
		} else {
			dialog7 = new CustomerContractsDialog(getDialogInfo(), MainFrame.getInstance(),
					(Customer) getCurrentObject(), this, contracts);
			dialog7.setUseColorForInactive(true);
		}
		dialog7.setVisible(true);
		dialog7.requestFocus();
	}

	public void setContracts(List co) {
		contracts = co;
	}

	protected void actionSpecialCharge() {
		if (dialog1 != null) {
			dialog1.actionDestroy();
			dialog1.dispose();
		}
		if (isOpenedFromGrid()) {
			dialog1 = new CustomerSpecialChargesDialog(getDialogInfo(),
					(Frame) getParentDataEntryForm(),
					this, customerSpecialCharges);
		} else {
			dialog1 = new CustomerSpecialChargesDialog(getDialogInfo(),
					MainFrame.getInstance(),
					this, customerSpecialCharges);
		}
		dialog1.setVisible(true);
		dialog1.requestFocus();
	}

	protected void actionMUACustomerSetup() {
		if (muaCustomerSettingsDialog != null) {
			muaCustomerSettingsDialog.actionDestroy();
			muaCustomerSettingsDialog.dispose();
		}
		if (getMode() != 1 && 
			getMode() != 6 && 
			getMode() != 4) {
			if (isOpenedFromGrid()) {
				muaCustomerSettingsDialog = new MUACustomerSettingsDialog(getDialogInfo(), (Frame) getParentDataEntryForm(), this);
			} else {
				muaCustomerSettingsDialog = new MUACustomerSettingsDialog(getDialogInfo(), MainFrame.getInstance(), this);
			}
			muaCustomerSettingsDialog.setVisible(true);
			muaCustomerSettingsDialog.requestFocus();
		} else {
			JOptionPane.showMessageDialog(this, res.getString("msgErrorCannotModifyMUACustomerSettings"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);			
		}
	}

	protected void actionInvoiceComment(int type) {
		if ((dialog2 != null) && dialog2.isSomethingModified()) {
			dialog2.setVisible(true);
			dialog2.requestFocus();
			return;
		}

		if (dialog2 != null) dialog2.dispose();

		if (isOpenedFromGrid()) {
			dialog2 = new CustomerBillingCommentDialog(getDialogInfo(),
					(Frame) getParentDataEntryForm(), this, type);
		} else {
			if ((Customer) getCurrentObject() != null) {
				Customer cust = (Customer) getCurrentObject();
				boolean notEditable = false;
				try {
					notEditable = ProxyAppServer.getInstance().getContractMgr(getDialogInfo())
							.isCommentFromContractCompliancyRuleBased(cust.getID(),
                                    77L, 1);
				} catch (ServerArchipelException e) {
					ExceptionHandler.handleWithLogOnly(e, "");
				}
				dialog2 = new CustomerBillingCommentDialog(getDialogInfo(),
						MainFrame.getInstance(), this, type);
				if (notEditable) {
					dialog2.setAccessDisabled();
				}
			}
		}
		dialog2.setVisible(true);
		dialog2.requestFocus();
	}

	protected void actionViewAccessTemplate() {
		if (mobileTemplateDialog != null) {
			mobileTemplateDialog.actionDestroy();
			mobileTemplateDialog.dispose();
		}
		if (this.cmbRAAccessTemplate.getSelectedItem() != null){
			try {
				mobileTemplateDialog = new MobileApplicationAccessTemplateDialog(getDialogInfo(), 1, (MAATemplateHeader) this.cmbRAAccessTemplate.getSelectedItem());
				mobileTemplateDialog.setVisible(true);
				mobileTemplateDialog.requestFocus();
			}catch(Exception e){ExceptionHandler.handle(e);}
		}
	}
	

	protected void actionStatementComment(int type) {
		if ((dialog3 != null) && dialog3.isSomethingModified()) {
			dialog3.setVisible(true);
			dialog3.requestFocus();
			return;
		}

		if (dialog3 != null) dialog3.dispose();

		if (isOpenedFromGrid()) {
			dialog3 = new CustomerBillingCommentDialog(getDialogInfo(),
					(Frame) getParentDataEntryForm(), this, type);
		} else {
			if ((Customer) getCurrentObject() != null) {
				Customer cust = (Customer) getCurrentObject();
				boolean notEditable = false;
				try {					
					notEditable = ProxyAppServer.getInstance().getContractMgr(getDialogInfo())
							.isCommentFromContractCompliancyRuleBased(
									cust.getID(),
                                    79L,
									2);
				} catch (ServerArchipelException e) {
					ExceptionHandler.handleWithLogOnly(e, "");
				}
				dialog3 = new CustomerBillingCommentDialog(getDialogInfo(),
						MainFrame.getInstance(), this, type);

				if (notEditable) {
					dialog3.setAccessDisabled();
				}
			}
		}
		if (!customerBillingInfoActivated ||
				(type==2 && btnCommentOnStatement.getAccessLevel()>-1 && btnCommentOnStatement.getAccessLevel()!=0)) {
			dialog3.setAccessDisabled();
		}
		dialog3.setVisible(true);
		dialog3.requestFocus();
	}
	
	protected void actionCustomerActivities() {

		CustomerActivitiesTable table =
			new CustomerActivitiesTable(getDialogInfo(),
			customerActivitiesFrame);
		customerActivitiesFrame =
			new JCustomerInner.MyJFrame(res.getString("CustomerActivities_Text"), table, this);
		customerActivitiesFrame.setIconImage(
			MainFrame.getInstance().getIconImage());
		JPanel contentPane = ((JPanel)customerActivitiesFrame.getContentPane());
		contentPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
		contentPane.setLayout(new BorderLayout());
		
		int accessLevel = getAccessLevel();
		if (0 == accessLevel && getMode()!=2)
			accessLevel = 1;
		
		table.setAccessLevel(accessLevel);
		contentPane.add(table);
		customerActivitiesFrame.pack();
		customerActivitiesFrame.setLocationRelativeTo(getParentFrame());
		customerActivitiesFrame.setVisible(true);
		table.setCustomer((Customer)getObject());
	}
	
	
	protected void actionNotRegisteredOut()
	{
		if (cbNotRegisteredOut.isSelected())
		{
			cbPrintSticker.setSelected(false);
			cbPrintSticker.setEnabled(false);
			cbPrintWashList.setSelected(false);
			cbPrintWashList.setEnabled(false);
			cbPresortCustomer.setSelected(false);
			cbPresortCustomer.setEnabled(false);
			cbOutscanBulk.setSelected(false);
			cbOutscanBulk.setEnabled(false);
			if (!useLAUNDRYTECHNIX) {
				cmbSortPer.setSelectedOption(0);
				cmbSortPer.setEnabled(false);
			}
			cmbOutScanSortForResidential.setSelectedOption(0);
			cmbOutScanSortForResidential.setEnabled(false);
		} else 
		{
			boolean fullAccess = (this.getAccessLevel()==0);
			boolean inquryMode = (this.getMode() == 3);
			boolean enabled = !inquryMode && fullAccess;
			cbPrintSticker.setEnabled(enabled);
			cbPrintWashList.setEnabled(enabled);
			cbPresortCustomer.setEnabled(enabled && !this.fixedSettingPresortAllowed);
			cbOutscanBulk.setEnabled(enabled);
			if (!useLAUNDRYTECHNIX) 
				cmbSortPer.setEnabled(enabled);
			cmbOutScanSortForResidential.setEnabled(enabled);
		}
		this.actionInscanRb();		
	}
	
	protected void outscanBulk() {
		this.actionInscanRb();			
	}
	
	protected void actionInscanRb() {
		
		int inscanBulkAllowed = 0;
		if (cbInscan.isSelected()) {
			inscanBulkAllowed = rbInscan.getSelectedValue();
		}
		boolean outscanBulk = cbOutscanBulk.isSelected();
		boolean notRegisteredOut = cbNotRegisteredOut.isSelected();
		
		int selOption = cmbPrintClientDeliveryNote.getSelectedOption();
		
		cmbPrintClientDeliveryNote.setOptionVisible(2, (inscanBulkAllowed != 0));
		cmbPrintClientDeliveryNote.setOptionVisible(3, (inscanBulkAllowed == 2));		
		cmbPrintClientDeliveryNote.setOptionVisible(5, (inscanBulkAllowed == 2) && !outscanBulk && !notRegisteredOut);
		cmbPrintClientDeliveryNote.setOptionVisible(4, !outscanBulk && !notRegisteredOut);
		cmbPrintClientDeliveryNote.setOptionVisible(1, !notRegisteredOut);
		
		cmbPrintClientDeliveryNote.setSelectedOption(selOption);
		if (cmbPrintClientDeliveryNote.getSelectedIndex() < 0) {
			cmbPrintClientDeliveryNote.setSelectedIndex(0);
		}
	}
	
	protected void actionInscan() {
		rbInscan.setEnabled((this.getMode() != 3) && (cbInscan.isEnabled() || ((clientInvoicedBasedOn == 1) && (settingInscanBulkAllowed > 0) && !fixedSettingInscanBulkAllowed)) && cbInscan.isSelected());
		if (!cbInscan.isSelected())
		{			
			cbAcceptItems.setSelected(true);
			cbAcceptItems.setEnabled(false);
			rbReturn.setSelectedValue(2);
			rbReturn.setEnabled(false);
			cbShowQtyReceived.setSelected(false);
			cbShowQtyReceived.setEnabled(false);
			cbNotRegisteredOut.setSelected(false);
			cbNotRegisteredOut.setEnabled(false);
			
			cbAcceptItemsInactive.setSelected(true);
			cbAcceptItemsInactive.setEnabled(false);		
			actionAcceptItemsInactive();			
			
		} else
		{
			cbAcceptItems.setEnabled(!this.fixedSettingAcceptOtherClient && (this.getMode() != 3)); 
			cbShowQtyReceived.setEnabled(cbInscan.isEnabled());			
			actionAcceptItems();
			cbNotRegisteredOut.setSelected(this.settingOutRegistration == 1);
			cbNotRegisteredOut.setEnabled(this.getMode() != 3);
			
			cbAcceptItemsInactive.setEnabled(this.getMode() != 3);
			actionAcceptItemsInactive();
		}
		actionNotRegisteredOut();
		this.actionCustomerClients();		
		if (this.useLAUNDRYTECHNIX) {
			int defVal = cbInscan.isSelected() ? 0 : -1; // -1 for inscan not used
			cmbLtxSortingMethod.refresh(defVal); 
		}
		actionInscanRb();
	}
	
	protected void actionAcceptItems() {
		rbReturn.setEnabled(cbAcceptItems.isEnabled() && cbAcceptItems.isSelected());
	}

	
	protected void actionAcceptItemsInactive()
	{
		boolean isReturnInactiveEnabled =
			cbAcceptItemsInactive.isVisible() &&
            cbAcceptItemsInactive.isEnabled() &&
			cbAcceptItemsInactive.isSelected();
		rbReturnInactive.setEnabled(isReturnInactiveEnabled);
		rbReturnInactive.getRBButton(2).setEnabled(isReturnInactiveEnabled &&
				(this.settingSpecialClients == 1 ||
				this.settingSpecialClients == 2 ||
				this.settingSpecialClients == 4 ||
				this.settingSpecialClients == 5));		
	}
	
	protected boolean isOpenedFromGrid() {
		if (getParentDataEntryForm() == null)
			return false;
		
		return (getParentDataEntryForm().getClass().equals(CustomerTable.CustomerDialog.class) ||
				getParentDataEntryForm().getClass().equals(Erp_I_CustomerTable.CustomerDialog.class));
	}
	
	protected void actionRemarksOnClientDeliveryNote() {
		if (custClientDelNoteRemarkDialog != null) {
			custClientDelNoteRemarkDialog.actionDestroy();
			custClientDelNoteRemarkDialog.dispose();
		}
		if (this.isOpenedFromGrid()) {
			custClientDelNoteRemarkDialog = new CustomerClientDelNoteRemarksDialog(getDialogInfo(),
					(Frame) getParentDataEntryForm(),
					(Customer) getCurrentObject(),
					this,
					this.clientDelNoteRemarks);
		} else {
			custClientDelNoteRemarkDialog = new CustomerClientDelNoteRemarksDialog(getDialogInfo(),
					MainFrame.getInstance(),
					(Customer) getCurrentObject(),
					this,
					this.clientDelNoteRemarks);
		}
		custClientDelNoteRemarkDialog.setVisible(true);
		custClientDelNoteRemarkDialog.requestFocus();		
	}
	
	protected void actionChargeRepairsSelected() {		
		boolean defaultOption = !cbChargeRepairs.isSelected() && !cbChargeRepairsCOG.isSelected();
		if (useFakt && (cmbRepairSpecifOnInvoice != null) && (cbAllowVariable != null)) {
			cmbRepairSpecifOnInvoice.setEnabled(isRepairSpecifOnInvoice && (cbChargeRepairs.isSelected() || cbChargeRepairsCOG.isSelected()) && !cbChargeVariableServices.isSelected());
			defaultOption |= cbChargeVariableServices.isSelected();
		}
		if (defaultOption && cmbRepairSpecifOnInvoice != null)
			cmbRepairSpecifOnInvoice.setSelectedOption(0);
	}

	protected void actionAllowSelected() {
		cbChargeRepairs.setEnabled(cbAllow.isSelected() && cbAllow.isEnabled());
		if (!cbAllow.isSelected())
			cbChargeRepairs.setSelected(false);

		cbChargeRepairsCOG.setEnabled(cbAllowCOG.isSelected() && cbAllowCOG.isEnabled());
		if (!cbAllowCOG.isSelected())
			cbChargeRepairsCOG.setSelected(false);

		if (hasVariableServices) {
			cbChargeVariableServices.setEnabled(
					cbAllowVariable.isSelected() &&
					cbAllowVariable.isEnabled());
			if (!cbAllowVariable.isSelected())
				cbChargeVariableServices.setSelected(false);
		}
		actionChargeRepairsSelected();
		
		if (cmbFirstIssueGrade.getSelectedItem() == null)
			cmbFirstIssueGrade.setSelectedItemByID(qualityGradeHighestPriority.getID());
		
		if (cmbQualityGrade.getSelectedItem() == null){
			cmbQualityGrade.setDefaultQualityGrade();
		}
		
		
	}
	
	protected void actionAllowSelectedVariable() {
		if (hasVariableServices) {
			cbChargeVariableServices.setEnabled(
					cbAllowVariable.isSelected() &&
					cbAllowVariable.isEnabled());
			if (!cbAllowVariable.isSelected()) {
				cbChargeVariableServices.setSelected(false);
			}
		}
		if (useFakt) {
			actionChargeRepairsSelected();
		}
	}
	
	protected void actionCodeUniquely() {
		if (!useExtendedCodeUniqueCog) return;
		this.cbCogAllowedOnlyPlpc.setEnabled(
				this.cbLockerManagement.isEnabled()
				&& this.cbCodeUniquely.isSelected()
				&& !this.fixedSettingCogAllowOnlyPlpcExt && this.priceCogTableDefined);
		if (!this.cbCodeUniquely.isSelected()) {
			this.cbCogAllowedOnlyPlpc.setSelected(false);
		}
	}

	protected boolean getPrintTaxOnAppendixDefaultValue() {
		boolean defaultPrintTaxValue = false;
		if (!hasCustomerCostSpec) {
			defaultPrintTaxValue = initialCustomer.isTaxable();
		}else {
			boolean taxable;
			if (useBillingEU) {
				taxable = cbChargeVat.isSelected();
			}else {
				taxable = (rbTax.getSelectedValue() == 1);
			}
			if (!taxable) {
				// should not print tax
				defaultPrintTaxValue = false;
				cbPrintTaxOnAppendix.setEnabled(false);
			} else {
				boolean settingPrintTaxOnAppendix = ProxyAppServer.getInstance().getBooleanSettingValue("PRINTTAXONAPPENDIX");
				boolean settingPrintTaxOnAppendixFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("PRINTTAXONAPPENDIX");
				if (useBillingEU) {
					cbPrintTaxOnAppendix.setEnabled(cbChargeVat.isEnabled() && !settingPrintTaxOnAppendixFixed);
				} else {
					cbPrintTaxOnAppendix.setEnabled(rbTax.isEnabled() && !settingPrintTaxOnAppendixFixed);
				}
				defaultPrintTaxValue = settingPrintTaxOnAppendix;
			}
		}
		return defaultPrintTaxValue;
	}
	
}
