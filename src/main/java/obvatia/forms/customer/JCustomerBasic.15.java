package obvatia.forms.customer;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.plant.BusinessUnit;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.GenericAddressPanel;
import obvatia.forms.billing.CityCountyComboBox;
import obvatia.forms.billing.InvoiceFrequencyComboBox;
import obvatia.forms.billing.StatesComboBox;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.swing.ABSFileChooserButton;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.JGenerationProgress;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import javax.swing.JTabbedPane;

public abstract class JCustomerBasic extends JCustomerInner {

    protected transient ABSResourceBundle res;

    protected BusinessUnitComboBox cmbDefaultBU;
    protected ABSRBBtnGroup rbFrequency;
    protected InvoiceFrequencyComboBox cmbInvoiceFrequency;
    protected ABSRBBtnGroup rbPaymentMethod;
    protected JABSOptionsComboBox cmbPaymentType;
    protected JABSPayByCustomerSearchField srfPayByCustomer;
    protected JABSCheckBox cbPayByCustomer;
    protected ABSRBBtnGroup rbTax;
    protected JABSCheckBox cbPrintTaxOnAppendix;
    protected JABSStringTextField txtTaxExemptCode;
    protected JABSStringTextField txtCertificate;
    protected ABSFileChooserButton btnSelectCertificate;
    protected JABSDateField dfCertifRecDate;
    protected StatesComboBox cmbStates;
    protected JABSCheckBox cbCounty;
    protected CityCountyComboBox cmbCountyTax;
    protected JABSCheckBox cbCity;
    protected CityCountyComboBox cmbCityTax;
    protected ABSRBBtnGroup rbSendStatement;
    protected boolean rbSendStatementIsSelected = false;
    protected InvoiceFrequencyComboBox cmbFrequencyStatement;
    protected JABSCheckBox cbStatementPerCustomer;
    protected boolean isStatementFeeDefined;
    protected GenericAddressPanel billingAddress2;
    protected ABSRBBtnGroup rbPutOn;
    protected JABSCheckBox cbCashDelayCharge;
    protected JABSCheckBox cbLockerManagement;
    protected JABSCheckBox cbChargeRent;
    protected ABSRBBtnGroup rbChargeRent;
    protected JABSSpinField sfNrBankLockers;
    public Customer initialCustomer;
    protected boolean customerBillingInfoActivated;
    protected boolean defaultFinanceChargePutOn;
    protected JABSOptionsComboBox cmbSplitInvoice;
    protected JABSCheckBox cbSalesNotes;
    protected JABSOptionsComboBox cmbSalesNotesType;
    protected ABSRBBtnGroup rbRentPeriod;
    protected JABSCheckBox cbCorrectAdditionsOnly;
    protected ClusterComboBox cmbCluster;
    protected ABSRBBtnGroup rbSendInvoiceTo;
    protected boolean fixedSettingInvoiceMethod;
    protected JABSButton btnDownPayments;
    protected JTabbedPane tabbedPaneBilling;
    protected ABSRBBtnGroup rbClients;
    protected boolean isInCanada;
    protected boolean isTaxDefinitionUS;
    protected CustomerBillingInfo cb1;
    protected Customer prevDebtor;
    protected boolean bnl;
    protected UserGroup userGroup;
    protected JGenerationProgress progressDlg;
    protected boolean defaultCASHDELAYCHARGE;

    protected class MyProcessListener implements ABSProcessListener {

        MyProcessListener () throws RemoteException{
            super();

            progressDlg = new JGenerationProgress(res.getString("msgAddCustomerToFutureRoutes"));
            progressDlg.setSize(600, 300);
            progressDlg.setVisible(true);
            progressDlg.addABSProcessListener(this);
            CallbackObject callbackObj = new CallbackObject("" + hashCode());
            progressDlg.setCallbackObject(callbackObj);
            CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
            callbackThread.start();
        }

        @Override
        public void processStarted() {}

        @Override
        public void processFinished() {
        }
    }

    protected class ChargeRentListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbChargeRent) {
                if (rbChargeRent.getSelectedValue() == 1) {
                    sfNrBankLockers.setEnabled(cbChargeRent.isSelected() && getAccessLevel() == 0 && cbLockerManagement.isSelected());
                } else {
                    sfNrBankLockers.setEnabled(false);
                    sfNrBankLockers.setIntValue(0);
                }
            }
        }

    }

    protected class CustomerClientChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbClients) {
                actionCustomerClients();
            }
        }
    }

    protected class FrequencyChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbFrequency) {
                boolean enabled = rbFrequency.getSelectedValue() == 2;

                tabbedPaneBilling.setEnabledAt(1, enabled);

                if (!enabled){
                    tabbedPaneBilling.setSelectedIndex(0);
                }
                cmbInvoiceFrequency.setNotNull(enabled);
                cmbCluster.setNotNull(enabled && settingClusterObligated);
                cmbSplitInvoice.setNotNull(enabled);
                billingAddress2.setNotNull(enabled);
                enableSalesNotes(!enabled);
                actionInvoiceFrequencyUS();
            }
        }
    }

    protected void enableSalesNotes(boolean enabled){
        if (hasTRADE){
            cbSalesNotes.setEnabled(enabled);
            cmbSalesNotesType.setEnabled(enabled);
        }
    }

    protected class SendInvoiceToChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbSendInvoiceTo) {
                changeAddress();
                refreshInformPriceUpdate();
            }
        }

    }

    protected class TaxChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbTax) {
                if ((rbTax.getSelectedValue() == 1) && (rbTax.getRBButton(1).isEnabled())) {
                    cmbStates.setEnabled(true);
                    cmbStates.setNotNull(true);
                    cbCounty.setEnabled(true);
                    cbCity.setEnabled(true);
                    txtTaxExemptCode.setEnabled(false);
                    txtTaxExemptCode.clearField();
                    txtCertificate.setEnabled(false);
                    txtCertificate.clearField();
                    btnSelectCertificate.setEnabled(false);
                    dfCertifRecDate.setEnabled(false);
                    dfCertifRecDate.clearField();
                    if (cbCity.isSelected() && cbCity.isEnabled()) {
                        cmbCityTax.setEnabled(true);
                        cmbCityTax.setNotNull(!isInCanada || !isTaxDefinitionUS); // These fields can be empty for CA
                    } else {
                        cmbCityTax.setEnabled(false);
                        cmbCityTax.setNotNull(false);
                    }
                    if (cbCounty.isSelected() && cbCounty.isEnabled()) {
                        cmbCountyTax.setEnabled(true);
                        cmbCountyTax.setNotNull(!isInCanada || !isTaxDefinitionUS);  // These fields can be empty for CA
                    } else {
                        cmbCountyTax.setEnabled(false);
                        cmbCountyTax.setNotNull(false);
                    }
                    if (!cbCounty.isSelected()) {
                        cmbCountyTax.setSelectedItem(null);
                    }
                    if (!cbCity.isSelected()) {
                        cmbCityTax.setSelectedItem(null);
                    }
                } else {
                    cmbStates.setEnabled(false);
                    cmbStates.setNotNull(false);
                    if (rbTax.getSelectedValue() != 1) {
                        cmbStates.setSelectedItem(null);
                        cbCounty.setSelected(false);
                        cbCity.setSelected(false);
                    }
                    cbCounty.setEnabled(false);
                    cbCity.setEnabled(false);
                    cmbCityTax.setEnabled(false);
                    cmbCityTax.setNotNull(false);
                    cmbCountyTax.setEnabled(false);
                    cmbCountyTax.setNotNull(false);
                    if (!cbCounty.isSelected()) {
                        cmbCountyTax.setSelectedItem(null);
                    }
                    if (!cbCity.isSelected()) {
                        cmbCityTax.setSelectedItem(null);
                    }
                }
                if ((rbTax.getSelectedValue() == 2) && (rbTax.getRBButton(2).isEnabled())) {
                    txtTaxExemptCode.setEnabled(true);
                    txtCertificate.setEnabled(true);
                    dfCertifRecDate.setEnabled(true);
                    btnSelectCertificate.setEnabled(true);
                }
                if (hasCustomerCostSpec){
                    cbPrintTaxOnAppendix.setSelected(getPrintTaxOnAppendixDefaultValue());
                }
            }
            if (hasVERTEXTAX) {
                enableTaxAuthoritiesFields(false);
            }
        }
    }

    protected class SendStatementChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbSendStatement) {
                rbSendStatementIsSelected = true;
                if (isStatementFeeDefined) {
                    enableSpecificStatementHandlingPrice();
                    enableStmtHandlingPriceField();
                    enableCbChargeStatementFeesAndStartingDateField(true);
                }
                boolean enableOnAccess = isFullAccessAndNotInquiryMode();
                switch (rbSendStatement.getSelectedValue()) {
                    case 1:
                        InvoiceFrequency stFreq = (InvoiceFrequency) cmbFrequencyStatement.getSelectedItem();
                        cmbFrequencyStatement.refreshStatement((BusinessUnit) cmbDefaultBU.getSelectedItem());
                        if (stFreq != null) {
                            cmbFrequencyStatement.setSelectedItem(stFreq);
                        }
                        cmbFrequencyStatement.setEnabled(enableOnAccess);
                        cmbFrequencyStatement.setNotNull(enableOnAccess);
                        cbStatementPerCustomer.setEnabled(enableOnAccess);
                        rbPutOn.setEnabled(defaultFinanceChargePutOn && enableOnAccess);
                        setFinanceChargePutOnRadioButton();
                        break;
                    case 2:
                    case 3:
                        cmbFrequencyStatement.setEnabled(false);
                        cmbFrequencyStatement.setNotNull(false);
                        cmbFrequencyStatement.setSelectedItem(null);
                        cbStatementPerCustomer.setEnabled(true);
                        rbPutOn.setEnabled(defaultFinanceChargePutOn && enableOnAccess);
                        setFinanceChargePutOnRadioButton();
                        break;
                    case 4:
                        cmbFrequencyStatement.setEnabled(false);
                        cmbFrequencyStatement.setNotNull(false);
                        cmbFrequencyStatement.setSelectedItem(null);
                        cbStatementPerCustomer.setSelected(false);
                        cbStatementPerCustomer.setEnabled(false);
                        rbPutOn.setSelectedValue(1);
                        rbPutOn.setEnabled(false);
                        break;
                }
            }
        }

        private void setFinanceChargePutOnRadioButton() {
            if (initialCustomer != null) {
                rbPutOn.setSelectedValue(initialCustomer.getID() >= 0 && cb1 != null ? cb1.getFinanceChargePutOn()
                        : settingFinanceChargePutOn);
            }
        }
    }

    protected class RentPeriodChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbRentPeriod) {
                int rentPeriod = rbRentPeriod.getSelectedValue();

                cbCorrectAdditionsOnly.setEnabled(!fixedSettingInvoiceMethod && (rentPeriod > 0) && getAccessLevel() != 1 && getMode() != 3);
                if (rentPeriod == 0){
                    cbCorrectAdditionsOnly.setSelected(false);
                }

                if (hasDownPayments){
                    btnDownPayments.setEnabled(rentPeriod == 0 && getMode() != 1 && getMode() != 6);
                }

                // Refresh frequency combo box
                Object freq = cmbInvoiceFrequency.getSelectedItem();
                refreshInvoiceFreqComboBox();

                if (rentPeriod > 0 && ! hasBM2Excess){ // 'Monthly Price' not allowed
                    cmbInvoiceFrequency.excludeMonthlyPriceFrequency();
                }
                cmbInvoiceFrequency.setSelectedItem(freq);
            }
        }
    }

    protected class PaymentMethodChangeListener implements PropertyChangeListener {

        @SuppressWarnings(value = "unchecked")
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbPaymentMethod) {
                switch (rbPaymentMethod.getSelectedValue()) {
                    case 1:
                        cmbInvoiceFrequency.refreshAll();
                        cmbPaymentType.setEnabled(false);
                        cmbPaymentType.setNotNull(false);
                        rbFrequency.setEnabled(false);
                        rbFrequency.setSelectedValue(1);
                        tabbedPaneBilling.setSelectedIndex(0);
                        cmbPaymentType.setSelectedItem(null);
                        cbPayByCustomer.setEnabled(false);
                        cbPayByCustomer.setSelected(false);
                        break;
                    case 2:
                        InvoiceFrequency freq = (InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem();
                        refreshInvoiceFreqComboBox();
                        cmbInvoiceFrequency.setSelectedItem(freq);

                        if (getAccessLevel() == 1 || getMode() == 3) {
                            cmbPaymentType.setEnabled(false);
                            cmbPaymentType.setNotNull(false);
                            rbFrequency.setEnabled(false);
                        } else {
                            cmbPaymentType.setEnabled(true);
                            if (bnl && getMode() == 2 && !userGroup.isAllowChngCustPaymentTerm() && initialCustomer.getDebtor().getID() == initialCustomer.getID()){
                                cmbPaymentType.setEnabled(false);
                            }
                            cmbPaymentType.setNotNull(true);
                            boolean fullAccess = isFullAccessAndNotInquiryMode() && customerBillingInfoActivated;
                            int noOfCustomersConnected = 0;
                            if (prevDebtor != null){
                                noOfCustomersConnected = getNoOfCustomersConnectedToPayBy(prevDebtor.getID());
                            }
                            if (cmbPaymentType.getSelectedOption() == 7){
                                if (initialCustomer.getDebtor() != null && initialCustomer.getDebtor().getID() != initialCustomer.getID() && initialCustomer.getDebtor().getCustomerBillingInfo() != null){
                                   srfPayByCustomer.setPersistentObject(initialCustomer.getDebtor().getCustomerBillingInfo().getPayByCustomer());
                                }
                                srfPayByCustomer.setEnabled(fullAccess);
                                srfPayByCustomer.setNotNull(true);
                                cbPayByCustomer.setEnabled(false);
                                cbPayByCustomer.setSelected(false);
                            }else{
                                srfPayByCustomer.setEnabled(false);
                                srfPayByCustomer.setNotNull(false);
                                srfPayByCustomer.clearField();
                                cbPayByCustomer.setEnabled(fullAccess && noOfCustomersConnected == 0);
                            }
                            rbFrequency.setEnabled(true);
                        }
                        break;
                }
                enableSelectCashDelayCharge();
                actionCashDelayCharge();
                actionPaymentTypeUSSelected();
            }
        }
    }

    protected void enableSelectCashDelayCharge(){
        if (rbPaymentMethod.getSelectedValue() == 1){
            cbCashDelayCharge.setSelected(ssCASHDELAYCHARGE == 1);
            cbCashDelayCharge.setEnabled(defaultCASHDELAYCHARGE);
        }else{
            cbCashDelayCharge.setSelected(false);
            cbCashDelayCharge.setEnabled(false);
        }
    }
}
