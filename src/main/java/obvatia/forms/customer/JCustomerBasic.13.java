package obvatia.forms.customer;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.CustomerCashDelayCharge;
import obvatia.bl.customer.CustomerExchangeCharge;
import obvatia.bl.customer.DeliveryDay;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.GenericAddressMapPanel;
import obvatia.forms.GenericAddressPanel;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSStringUtils;
import obvatia.util.ExceptionHandler;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class JCustomerBasic extends JCustomerInner {

    private static final Logger logger = LogManager.getLogger();

    protected boolean useBillingEU;
    protected boolean useBilling;
    protected JABSCustomerSearchField srfAccountReceivable;
    protected GenericAddressMapPanel mailAddressPanel;
    protected ChainComboBox cmbChain;
    protected JABSCheckBox cbInternalCustomer;
    protected GenericAddressPanel billingAddress;
    protected GenericAddressPanel billingAddress2;
    protected ContactPersonComboBox cmbInvoiceContactPerson;
    protected JABSCheckBox cbCashDelayCharge;
    protected JABSPriceField txtCashDelayChargePrice;
    protected JABSCheckBox cbChargeExchangeCharge;
    protected JABSPriceField txtExchangeChargePrice;
    public Customer initialCustomer;
    protected boolean customerBillingInfoActivated;    
    protected ABSRBBtnGroup rbSendInvoiceTo;
    protected JABSCheckBox cbInformPriceUpdate;
    protected CustomerBillingInfo lastCustomerBillingInfo;
    protected JABSStringTextField txtExtraname1;
    protected JABSStringTextField txtExtraname2;    
    protected ABSRBBtnGroup rbClients;
    protected JABSCheckBox cbInscan;
    protected ABSRBBtnGroup rbInscan;
    protected JABSOptionsComboBox cmbSortPer;
    protected JABSCheckBox cbCappedClientInvoicesPWB;
    protected FormLayoutComboBox cmbExcessInvoiceLayoutPWB;
    protected JABSOptionsComboBox cmbOutScanSortForResidential;
    protected boolean hasCappedClientInvoices;
    protected boolean hasResidentialFlatRate;
    protected boolean settingInternalBU;
    protected boolean defaultCASHDELAYCHARGEPRICE;
    protected boolean defaultGARMENTEXCHANGECHARGE;        

    protected void actionCustomerClients() {
        try {            
            cmbSortPer.setOptionVisible(3, rbClients.getSelectedValue() == 0);
            cmbSortPer.setOptionVisible(4, rbClients.getSelectedValue() == 0);
            cmbOutScanSortForResidential.setOptionVisible(1, rbClients.getSelectedValue() != 1);
            cmbOutScanSortForResidential.setOptionVisible(2, rbClients.getSelectedValue() != 1);
            cmbOutScanSortForResidential.setOptionVisible(7, rbClients.getSelectedValue() != 1);
            boolean enable = true;
            if (rbClients.getSelectedValue() == 1) {
                if (hasCappedClientInvoices || hasResidentialFlatRate) {
                    cbCappedClientInvoicesPWB.setSelected(false);
                    cbCappedClientInvoicesPWB.setEnabled(false);
                    cmbExcessInvoiceLayoutPWB.setSelectedItem(null);
                    cmbExcessInvoiceLayoutPWB.setEnabled(false);
                }
                rbInscan.getRBButton(1).setEnabled(false);
                if (rbInscan.getSelectedValue() == 1) {
                    rbInscan.setSelectedValue(2);
                }
            } else {
                if (hasCappedClientInvoices || hasResidentialFlatRate) {
                    if (initialCustomer != null && initialCustomer.isInsuranceCompany()) {
                        cbCappedClientInvoicesPWB.setEnabled(false);
                        cbCappedClientInvoicesPWB.setSelected(true);
                    } else {
                        if (getMode() != 3) {
                            ArrayList<DeliveryDay> pwbDeliveryDaysSelected = getPwbDeliveryDays();
                            enable = pwbDeliveryDaysSelected != null && !pwbDeliveryDaysSelected.isEmpty();
                        }

                        if (!enable) {
                            cbCappedClientInvoicesPWB.setEnabled(false);
                            cmbExcessInvoiceLayoutPWB.setEnabled(false);
                            cbCappedClientInvoicesPWB.setSelected(false);
                            cmbExcessInvoiceLayoutPWB.setSelectedItem(null);
                        } else if (getMode() != 3) {
                            cbCappedClientInvoicesPWB.setEnabled(true);
                            cmbExcessInvoiceLayoutPWB.setEnabled(true);
                        }
                    }
                }
                rbInscan.getRBButton(1).setEnabled(cbInscan.isEnabled() && cbInscan.isSelected());
            }
        } catch (Exception e) {
            ExceptionHandler.addToLog(e.getMessage() + "\n" + ABSStringUtils.getPrintStackTrace(0, -1));            
        }
    }    

    protected void actionCashDelayCharge() {
        if (getMode() != 3 && getAccessLevel() != 1) {
            txtCashDelayChargePrice.setNotNull(cbCashDelayCharge.isSelected());
            txtCashDelayChargePrice.setEnabled(defaultCASHDELAYCHARGEPRICE && cbCashDelayCharge.isSelected());
            if (cbCashDelayCharge.isSelected()) {
                if (getMode() == 1) {
                    txtCashDelayChargePrice.clearField();
                } else {
                    txtCashDelayChargePrice.refresh();
                }
            } else {
                if (txtCashDelayChargePrice.getDialog() != null) {
                    txtCashDelayChargePrice.getDialog().actionCancel();
                }
                txtCashDelayChargePrice.setEnabled(false);
                txtCashDelayChargePrice.clearField();
            }

            // Seed a default price entry when none exists yet
            boolean existsCashDelayPrice = txtCashDelayChargePrice.getAllPrices() != null && !txtCashDelayChargePrice.getAllPrices().isEmpty();
            if ((getMode() == 1 || getMode() == 2) && cbCashDelayCharge.isSelected() && ssCASHDELAYCHARGEPRICE > 0.0 && !existsCashDelayPrice) {
                CustomerCashDelayCharge customerCashDelayCharge = new CustomerCashDelayCharge();
                customerCashDelayCharge.setDbFlag('I');
                customerCashDelayCharge.setCustomer(initialCustomer != null ? new Customer(initialCustomer.getID()) : new Customer());
                customerCashDelayCharge.setPrice(ssCASHDELAYCHARGEPRICE);
                customerCashDelayCharge.setStartDate(Date.valueOf(LocalDate.now()));
                customerCashDelayCharge.setSystemUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
                customerCashDelayCharge.setTimestamp(Timestamp.valueOf(LocalDateTime.now()));
                txtCashDelayChargePrice.setPersistentObject(customerCashDelayCharge);

                ArrayList<CustomerCashDelayCharge> prices = new ArrayList<>();
                prices.add(customerCashDelayCharge);
                txtCashDelayChargePrice.setAllPrices(prices);
            }
        }
    }

    protected void actionExchangeCharge() {
        if (hasGARMENTEXCHANGECHARGE && isFullAccessAndNotInquiryMode()) {
            txtExchangeChargePrice.setNotNull(cbChargeExchangeCharge.isSelected());
            txtExchangeChargePrice.setEnabled(defaultGARMENTEXCHANGECHARGE && cbChargeExchangeCharge.isSelected());
            if (cbChargeExchangeCharge.isSelected()) {
                if (getMode() == 1) {
                    txtExchangeChargePrice.clearField();
                } else {
                    txtExchangeChargePrice.refresh();
                }
            } else {
                if (txtExchangeChargePrice.getDialog() != null) {
                    txtExchangeChargePrice.getDialog().actionCancel();
                }
                txtExchangeChargePrice.setEnabled(false);
                txtExchangeChargePrice.clearField();
            }

            // Seed a default price entry when none exists yet
            boolean existsExchangePrice = txtExchangeChargePrice.getAllPrices() != null && !txtExchangeChargePrice.getAllPrices().isEmpty();
            if ((getMode() == 1 || getMode() == 2) && cbChargeExchangeCharge.isSelected() && ssGARMENTEXCHANGECHRGEPRICE > 0.0 && !existsExchangePrice) {
                CustomerExchangeCharge customerExchangeCharge = new CustomerExchangeCharge();
                customerExchangeCharge.setDbFlag('I');
                customerExchangeCharge.setCustomer(initialCustomer != null ? new Customer(initialCustomer.getID()) : new Customer());
                customerExchangeCharge.setPrice(ssGARMENTEXCHANGECHRGEPRICE);
                customerExchangeCharge.setStartDate(Date.valueOf(LocalDate.now()));
                customerExchangeCharge.setSystemUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
                customerExchangeCharge.setTimestamp(Timestamp.valueOf(LocalDateTime.now()));
                txtExchangeChargePrice.setPersistentObject(customerExchangeCharge);

                ArrayList<CustomerExchangeCharge> prices = new ArrayList<>();
                prices.add(customerExchangeCharge);
                txtExchangeChargePrice.setAllPrices(prices);
            }
        }
    }        

    private void setLastCustBillingInfo() {
        if (getMode() == 1 && useBilling) {
            boolean ownDebtor = initialCustomer != null
                    && initialCustomer.getDebtor() != null
                    && initialCustomer.getDebtor().getID() == initialCustomer.getID();
            Address debtorAddress = null;
            List<String> extraNames = new ArrayList<>();
            if (!ownDebtor && initialCustomer.getDebtor() != null && initialCustomer.getDebtor().getID() > 0L) {
                try {
                    debtorAddress = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getAddressForCustomer(initialCustomer.getDebtor().getID(), "INVOICE");
                    extraNames = (ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo())).getExtranamesByCustomerId(initialCustomer.getDebtor().getID());
                } catch (ServerArchipelException ex) {
                    ExceptionHandler.handleWithLogOnly(ex, "");
                }
            }

            if (lastCustomerBillingInfo.getInvoiceAddress().getStreet() != null && !"".equals(lastCustomerBillingInfo.getInvoiceAddress().getStreet())) {
                if (ownDebtor) {
                    lastCustomerBillingInfo.getInvoiceAddress().setStreet(billingAddress.getTxtAddress1().getText());
                } else {
                    lastCustomerBillingInfo.getInvoiceAddress().setStreet(debtorAddress != null ? debtorAddress.getStreet() : lastCustomerBillingInfo.getInvoiceAddress().getStreet());
                }
            } else {
                lastCustomerBillingInfo.getInvoiceAddress().setStreet(mailAddressPanel.getTxtAddress1().getText());
            }

            if (lastCustomerBillingInfo.getInvoiceAddress().getStreet2() != null && !"".equals(lastCustomerBillingInfo.getInvoiceAddress().getStreet2())) {
                if (ownDebtor) {
                    lastCustomerBillingInfo.getInvoiceAddress().setStreet2(billingAddress.getTxtAddress2().getText());
                } else {
                    lastCustomerBillingInfo.getInvoiceAddress().setStreet2(debtorAddress != null ? debtorAddress.getStreet2() : lastCustomerBillingInfo.getInvoiceAddress().getStreet2());
                }
            } else {
                lastCustomerBillingInfo.getInvoiceAddress().setStreet2(mailAddressPanel.getTxtAddress2().getText());
            }

            if (lastCustomerBillingInfo.getInvoiceAddress().getCity() != null && !"".equals(lastCustomerBillingInfo.getInvoiceAddress().getCity())) {
                if (ownDebtor) {
                    lastCustomerBillingInfo.getInvoiceAddress().setCity(billingAddress.getTxtCity().getText());
                } else {
                    lastCustomerBillingInfo.getInvoiceAddress().setCity(debtorAddress != null ? debtorAddress.getCity() : lastCustomerBillingInfo.getInvoiceAddress().getCity());
                }
            } else {
                lastCustomerBillingInfo.getInvoiceAddress().setCity(mailAddressPanel.getTxtCity().getText());
            }

            if (lastCustomerBillingInfo.getInvoiceAddress().getZipCode() != null && !"".equals(lastCustomerBillingInfo.getInvoiceAddress().getZipCode())) {
                if (ownDebtor) {
                    lastCustomerBillingInfo.getInvoiceAddress().setZipCode(billingAddress.getTxtZipCode().getText());
                } else {
                    lastCustomerBillingInfo.getInvoiceAddress().setZipCode(debtorAddress != null ? debtorAddress.getZipCode() : lastCustomerBillingInfo.getInvoiceAddress().getZipCode());
                }
            } else {
                lastCustomerBillingInfo.getInvoiceAddress().setZipCode(mailAddressPanel.getTxtZipCode().getText());
            }

            if (lastCustomerBillingInfo.getInvoiceAddress().getState() != null && !"".equals(lastCustomerBillingInfo.getInvoiceAddress().getState())) {
                if (ownDebtor) {
                    lastCustomerBillingInfo.getInvoiceAddress().setState(billingAddress.getTxtState().getText());
                } else {
                    lastCustomerBillingInfo.getInvoiceAddress().setState(debtorAddress != null ? debtorAddress.getState() : lastCustomerBillingInfo.getInvoiceAddress().getState());
                }
            } else {
                lastCustomerBillingInfo.getInvoiceAddress().setState(mailAddressPanel.getTxtState().getText());
            }

            if (lastCustomerBillingInfo.getInvoiceAddress().getCounty() != null && !"".equals(lastCustomerBillingInfo.getInvoiceAddress().getCounty())) {
                if (ownDebtor) {
                    lastCustomerBillingInfo.getInvoiceAddress().setCounty(billingAddress.getTxtCounty().getText());
                } else {
                    lastCustomerBillingInfo.getInvoiceAddress().setCounty(debtorAddress != null ? debtorAddress.getCounty() : lastCustomerBillingInfo.getInvoiceAddress().getCounty());
                }
            } else {
                lastCustomerBillingInfo.getInvoiceAddress().setCounty(mailAddressPanel.getTxtCounty().getText());
            }

            setHouseAndExtraName(ownDebtor, debtorAddress, extraNames);
        }
    }

    private void setHouseAndExtraName(boolean ownDebtor, Address debtorAddress, List<String> extraNames) {
        if (ownDebtor) {
            lastCustomerBillingInfo.getInvoiceAddress().setHouseNr(billingAddress.getTxtHouse().getValue());
        } else {
            lastCustomerBillingInfo.getInvoiceAddress().setHouseNr(debtorAddress != null ? debtorAddress.getHouseNr() : lastCustomerBillingInfo.getInvoiceAddress().getHouseNr());
        }
        if (ownDebtor) {
            lastCustomerBillingInfo.getInvoiceAddress().setHouseNrExt(billingAddress.getTxtHouseNrExt().getText());
        } else {
            lastCustomerBillingInfo.getInvoiceAddress().setHouseNrExt(debtorAddress != null ? debtorAddress.getHouseNrExt() : lastCustomerBillingInfo.getInvoiceAddress().getHouseNrExt());
        }

        if (ownDebtor) {
            lastCustomerBillingInfo.setExtraname1(txtExtraname1.getText());
            lastCustomerBillingInfo.setExtraname2(txtExtraname2.getText());
        } else {
            lastCustomerBillingInfo.setExtraname1(!extraNames.isEmpty() ? extraNames.get(0) : "");
            lastCustomerBillingInfo.setExtraname2(!extraNames.isEmpty() ? extraNames.get(1) : "");
        }
    }

    protected void refreshInformPriceUpdate() {
        if (chainPerGeneralPriceListSystemSetting == 1 && cbInformPriceUpdate != null) {
            boolean enabled = true;
            if (rbSendInvoiceTo.getSelectedValue() == 1) {
                Customer debtor = srfAccountReceivable.getSelectedCustomer();
                if (initialCustomer == null || debtor == null || initialCustomer.getID() != debtor.getID()) {
                    enabled = false;
                    if (debtor != null) {
                        cbInformPriceUpdate.setSelected(debtor.isInformPriceUpdate());
                    }
                }
            } else {
                if (initialCustomer != null) {
                    cbInformPriceUpdate.setSelected(initialCustomer.isInformPriceUpdate());
                }
            }
            enabled = enabled && isFullAccessAndNotInquiryMode();
            cbInformPriceUpdate.setEnabled(enabled);
        }
    }    

    protected void refreshChainForPriceUpdate() {
        if (chainPerGeneralPriceListSystemSetting == 1) {
            cmbChain.setNotNull(!useMAG && !hasFacilityService && !settingInternalBU || !cbInternalCustomer.isSelected());
        }
    }    

    protected void changeAddress() {
        if (useBillingEU) {
            billingAddress.setEnabled(false);
        } else {
            billingAddress2.setEnabled(false);
        }
        txtExtraname1.setEnabled(false);
        txtExtraname2.setEnabled(false);
        boolean enabled = isFullAccessAndNotInquiryMode();

        switch (rbSendInvoiceTo.getSelectedValue()) {
            case 0:
                if (!customerBillingInfoActivated) {                    
                    if (useBillingEU) {
                        billingAddress.setEnabled(enabled);
                    } else {
                        billingAddress2.setEnabled(enabled);
                    }
                    txtExtraname1.setEnabled(enabled);
                    txtExtraname2.setEnabled(enabled);

                    if (getMode() != 1) {                        
                        if (initialCustomer.getInvoiceAddress() == null) {
                            Address a = new Address();
                            mailAddressPanel.mapPanelToObject(a);
                            if (useBillingEU) {
                                billingAddress.mapObjectToPanel(a);
                            } else {
                                billingAddress2.mapObjectToPanel(a);
                            }
                        } else {
                            if (useBillingEU) {
                                billingAddress.mapObjectToPanel(initialCustomer.getInvoiceAddress());
                            } else {
                                billingAddress2.mapObjectToPanel(initialCustomer.getInvoiceAddress());
                            }
                        }                        
                    }
                    txtExtraname1.setText(initialCustomer.getExtraname1());
                    txtExtraname2.setText(initialCustomer.getExtraname2());

                    cmbInvoiceContactPerson.setOptimiseCombo(false);
                    cmbInvoiceContactPerson.refresh(initialCustomer.getID(), true);
                    cmbInvoiceContactPerson.setOptimiseCombo(true);
                    try {
                        cmbInvoiceContactPerson.setSelectedItem(ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getInvoiceContactPerson(initialCustomer.getID()));
                    } catch (Exception ex) {                        
                        ExceptionHandler.handle(ex);
                    }
                    cmbInvoiceContactPerson.setEnabled(getMode() != 3 && getAccessLevel() != 1);                    
                }
                break;
            case 1:
                if (useBillingEU) {
                    billingAddress.setEnabled(enabled && customerBillingInfoActivated);
                } else {
                    billingAddress2.setEnabled(enabled && customerBillingInfoActivated);
                }
                txtExtraname1.setEnabled(enabled && customerBillingInfoActivated);
                txtExtraname2.setEnabled(enabled && customerBillingInfoActivated);                
                if (lastCustomerBillingInfo != null) {
                    if (!calledFromErp) {
                        setLastCustBillingInfo();
                    }

                    if (getMode() != 1) {
                        if (useBillingEU) {
                            billingAddress.mapObjectToPanel(lastCustomerBillingInfo.getInvoiceAddress() == null ? new Address() : lastCustomerBillingInfo.getInvoiceAddress());
                        } else {
                            billingAddress2.mapObjectToPanel(lastCustomerBillingInfo.getInvoiceAddress());
                        }
                    }                    

                    Customer srfAccountReceivableSelectedCustomer = srfAccountReceivable.getSelectedCustomer();
                    if (initialCustomer != null && srfAccountReceivableSelectedCustomer != null && srfAccountReceivableSelectedCustomer.getID() == initialCustomer.getID()) {
                        if ((lastCustomerBillingInfo.getInvoiceAddress() == null && getMode() == 1) || 
                            (!hasVERTEX && getMode() != 1 && getMode() != 3 && calledFromErp)) {
                            setBillingAddressInfoForOwnDebtor();
                        }
                        txtExtraname1.setText(initialCustomer.getExtraname1());
                        txtExtraname2.setText(initialCustomer.getExtraname2());
                    } else {
                        txtExtraname1.setText(lastCustomerBillingInfo.getExtraname1());
                        txtExtraname2.setText(lastCustomerBillingInfo.getExtraname2());
                    }
                } else if (initialCustomer != null && initialCustomer.getDebtor() != null && initialCustomer.getDebtor().getID() == initialCustomer.getID()) {
                    setBillingAddressInfoForOwnDebtor();
                    txtExtraname1.setText(initialCustomer.getExtraname1());
                    txtExtraname2.setText(initialCustomer.getExtraname2());
                }

                if (initialCustomer != null && initialCustomer.getDebtor() != null && initialCustomer.getDebtor().getID() != initialCustomer.getID()) {
                    cmbInvoiceContactPerson.setEnabled(false);
                } else {
                    enableContactPersonComboBox(cmbInvoiceContactPerson);
                }

                if (initialCustomer != null && initialCustomer.getDebtor() != null) {
                    try {
                        cmbInvoiceContactPerson.refreshExtraObjectAndSelect((ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo())).getInvoiceContactPerson(initialCustomer.getDebtor().getID()));
                    } catch (Exception ex) {
                        logger.error("", ex);
                        ExceptionHandler.handle(ex);
                    }
                }
                break;
            default:
                break;
        }
    }    
}
