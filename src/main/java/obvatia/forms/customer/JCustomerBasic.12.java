package obvatia.forms.customer;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.billing.InvoiceFrequencyComboBox;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSTextArea;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSOpenDialogButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import java.util.List;

public abstract class JCustomerBasic extends JCustomerInner {
    protected transient ABSResourceBundle res;
    protected boolean useBillingEU;
    protected boolean useBillingUS;

    protected JABSCustomerSearchField srfCustomer;
    protected JABSCustomerSearchField srfAccountReceivable;

    protected BusinessUnitComboBox cmbDefaultBU;
    protected ABSRBBtnGroup rbFrequency;
    protected InvoiceFrequencyComboBox cmbInvoiceFrequency;
    protected ABSRBBtnGroup rbPaymentMethod;
    protected JABSOptionsComboBox cmbPaymentType;
    protected JABSPayByCustomerSearchField srfPayByCustomer;
    protected JABSCheckBox cbPayByCustomer;
    protected ABSRBBtnGroup rbSendStatement;
    protected InvoiceFrequencyComboBox cmbFrequencyStatement;
    protected ABSRBBtnGroup rbCreditCardPayment;
    protected MyStringTextField txtCreditCardProfileNumber;
    protected JABSTextArea txtCreditCardInternalInfo;
    protected JABSOpenDialogButton btnCreditCardPaymentSchedule;
    protected JABSButton btnCreditCardDetails;
    protected JABSOptionsComboBox cmbEmblemSpecification;
    protected JABSOptionsComboBox cmbRentSpecification;
    protected JABSOptionsComboBox cmbOutScanSort;
    public Customer initialCustomer;
    protected boolean customerBillingInfoActivated;
    protected JABSCheckBox cbConsolidatedInvoices;
    protected ABSRBBtnGroup rbRentPeriod;
    protected ClusterComboBox cmbCluster;
    protected JABSCheckBox cbAllowUnknownClient;
    protected JABSCheckBox cbAllowPoolClient;
    protected JABSOptionsComboBox cmbAllowPoolClient;
    protected boolean isCustomerCodeBDE;
    protected Customer prevDebtor;
    private long prevDebtorId = -1;
    private int prevNoOfCustomersConnected;

    protected void refreshByRentSpecification(int nr) {
        int prevOption = cmbEmblemSpecification.getSelectedOption();
        if (prevOption == 0 && initialCustomer != null) {
            prevOption = initialCustomer.getEmblemSpecification();
        }
        cmbEmblemSpecification.setOptionVisible(1, false);
        cmbEmblemSpecification.setOptionVisible(2, false);
        cmbEmblemSpecification.setOptionVisible(3, false);
        cmbEmblemSpecification.setOptionVisible(4, false);
        if (nr == 1 || nr == 2 || nr == 3) {
            cmbEmblemSpecification.setOptionVisible(1, true);
            cmbEmblemSpecification.setOptionVisible(2, true);
            cmbEmblemSpecification.setSelectedOption(1);
        } else if (nr == 4 || nr == 5 || nr == 6 || nr == 7) {
            cmbEmblemSpecification.setOptionVisible(3, true);
            cmbEmblemSpecification.setOptionVisible(4, true);
            cmbEmblemSpecification.setSelectedOption(3);
        }
        if (prevOption > 0) {
            cmbEmblemSpecification.setOptionVisible(prevOption, true);
            cmbEmblemSpecification.setSelectedOption(prevOption);
        }
        if (cmbEmblemSpecification.getSelectedItem() == null) {
            cmbEmblemSpecification.setSelectedOption(settingEmblemSpecification);
            if (cmbEmblemSpecification.getSelectedItem() == null) {
                cmbEmblemSpecification.setSelectedIndex(0);
            }
        }
    }

    protected void setRentAndEmblemSpecificationValuesFromSystemSettings() {
        setRentSpecificationValuesFromSystemSettings();
        setEmblemSpecificationValuesFromSystemSettings();
    }

    protected void setEmblemSpecificationValuesFromSystemSettings() {
        if (getMode() != 1 && getMode() != 4) {
            return;
        }
        cmbEmblemSpecification.setSelectedOption(settingEmblemSpecification);
        cmbEmblemSpecification.setDefaultOptionValue(settingEmblemSpecification);
        if (cmbEmblemSpecification.getSelectedItem() == null) {
            cmbEmblemSpecification.setSelectedOption(2);
            if (cmbEmblemSpecification.getSelectedItem() == null) {
                cmbEmblemSpecification.setSelectedIndex(0);
            }
        }
    }

    protected void setRentSpecificationValuesFromSystemSettings() {
        if (getMode() != 1 && getMode() != 4) {
            return;
        }
        setDefaultOptionForRentSpecificationCmb();
        if (cmbRentSpecification.getSelectedItem() == null) {
            cmbRentSpecification.setSelectedIndex(0);
        }
        if (cmbRentSpecification.getSelectedItem() != null) {
            refreshByRentSpecification(cmbRentSpecification.getSelectedOption());
        } else {
            refreshByRentSpecification(0);
        }
    }

    private void setDefaultOptionForRentSpecificationCmb() {
        cmbRentSpecification.setSelectedOption(isNoDirectFrequency() ? 4 : settingRentSpecification);
        cmbRentSpecification.setDefaultOptionValue(cmbRentSpecification.getSelectedOption());
    }

    private boolean isNoDirectFrequency() {
        if (useBillingEU) {
            if (cmbInvoiceFrequency.getSelectedItem() == null) {
                cmbInvoiceFrequency.setDefaultFrequency();
            }
            if (cmbInvoiceFrequency.getSelectedItem() != null) {
                return ((InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem()).getID() != 0;
            }
        } else if (useBillingUS) {
            return rbFrequency.getSelectedValue() != 1;
        }
        return false;
    }

    protected void refreshRentSpecificationComboModel(int mode, boolean noDirectFrequency) {
        int prevOp = cmbRentSpecification.getSelectedOption();
        boolean isInquiryMode = mode == 3;
        if (noDirectFrequency) {
            cmbRentSpecification.setOptionVisible(1, setting1 || isInquiryMode);
            cmbRentSpecification.setOptionVisible(2, false);
            cmbRentSpecification.setOptionVisible(3, false);
            cmbRentSpecification.setOptionVisible(4, true);
            cmbRentSpecification.setOptionVisible(5, false);
            cmbRentSpecification.setOptionVisible(6, isInquiryMode || setting6);
            cmbRentSpecification.setOptionVisible(7, isInquiryMode || setting7);
        } else {
            boolean isInAddModeAndNoRentSpecificationDefined = mode == 1 && !setting1 && !setting2 && !setting3
                    && !setting4 && !setting5 && !setting6 && !setting7;
            cmbRentSpecification.setOptionVisible(1, isInquiryMode || setting1
                    || isInAddModeAndNoRentSpecificationDefined);
            cmbRentSpecification.setOptionVisible(2, isInquiryMode || setting2);
            cmbRentSpecification.setOptionVisible(3, isInquiryMode || setting3);
            cmbRentSpecification.setOptionVisible(4, isInquiryMode || setting4);
            cmbRentSpecification.setOptionVisible(5, isInquiryMode || setting5);
            cmbRentSpecification.setOptionVisible(6, false);
            cmbRentSpecification.setOptionVisible(7, false);
        }
        cmbRentSpecification.setSelectedOption(prevOp);
        cmbRentSpecification.setOptionVisible(prevOp, prevOp != 7 || !settlementActive);
        if (cmbRentSpecification.getSelectedItem() == null
                || (noDirectFrequency && (prevOp == 2 || prevOp == 3 || prevOp == 5))
                || (prevOp == 7 && settlementActive)) {
            setRentSpecificationValuesFromSystemSettings();
        }
    }

    protected void actionInvoiceFrequencyUS() {
        Object prevCluster = null;
        if (cmbCluster != null) {
            prevCluster = cmbCluster.getSelectedItem();
        }
        long id = -1;
        if (rbFrequency.getSelectedValue() == 1) {
            // direct frequency specified
            id = 0;
        }
        if (id == -1 && cmbInvoiceFrequency.getSelectedItem() != null) {
            id = ((InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem()).getID();
        }
        if (id != 0) {
            // no direct frequency specified
            if (cmbCluster != null) {
                cmbCluster.refresh(id);
            }
            cmbRentSpecification.setEnabled(cmbOutScanSort.isEnabled());
            refreshRentSpecificationComboModel(getMode(), true);
            if (cmbRentSpecification.getSelectedItem() == null) {
                cmbRentSpecification.setSelectedOption(4);
            }
            if (cmbCluster != null) {
                cmbCluster.setNotNull(settingClusterObligated);
            }
        } else {
            // direct frequency specified
            int op2 = cmbEmblemSpecification.getSelectedOption();
            int op = cmbRentSpecification.getSelectedOption();
            cmbRentSpecification.setEnabled(cmbOutScanSort.isEnabled());
            refreshRentSpecificationComboModel(getMode(), false);
            cmbRentSpecification.setSelectedOption(op);
            cmbEmblemSpecification.setSelectedOption(op2);
            if (cmbEmblemSpecification.getSelectedItem() == null) {
                cmbEmblemSpecification.setSelectedIndex(0);
            }
            if (cmbCluster != null) {
                cmbCluster.setNotNull(false);
            }
        }
        setRentAndEmblemSpecificationValuesFromSystemSettings();
        if (cmbCluster != null) {
            cmbCluster.refreshExtraObjectAndSelect(prevCluster);
        }
        if (cmbInvoiceFrequency.getSelectedItem() != null) {
            List<InvoiceFrequency> statementFrequencies = ((ABSPOTableModel<InvoiceFrequency>) cmbFrequencyStatement
                    .getModel()).getDataArray();
            InvoiceFrequency selectedInvoiceFrequency = (InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem();
            boolean invoiceFrequencyFoundInStatementFrequencies = statementFrequencies.stream()
                    .map(InvoiceFrequency::getInvoiceFrequencyNumber)
                    .anyMatch(f -> f.equals(selectedInvoiceFrequency.getInvoiceFrequencyNumber()));
            if (invoiceFrequencyFoundInStatementFrequencies && rbFrequency.getSelectedValue() == 2
                    && rbSendStatement.getSelectedValue() == 1) {
                cmbFrequencyStatement.setSelectedItem(selectedInvoiceFrequency);
                cmbFrequencyStatement.setEnabled(true);
            } else if (!invoiceFrequencyFoundInStatementFrequencies && rbFrequency.getSelectedValue() == 2
                    && rbSendStatement.getSelectedValue() == 1) {
                cmbFrequencyStatement.setEnabled(true);
            }
        }
    }

    protected void refreshInvoiceFreqComboBox() {
        refreshInvoiceFreqComboBox(null);
    }

    protected void refreshInvoiceFreqComboBox(BusinessUnit bu) {
        if (bu == null) {
            bu = (BusinessUnit) cmbDefaultBU.getSelectedItem();
        }
        if (useBillingEU) {
            if (rbRentPeriod.getSelectedValue() == 0 && !cbConsolidatedInvoices.isSelected()) {
                if (isCustomerCodeBDE) {
                    cmbInvoiceFrequency.refreshForBDE(bu);
                } else {
                    cmbInvoiceFrequency.refreshInvoice(bu);
                }
            } else {
                cmbInvoiceFrequency.refresh(bu, 1, false, true);
            }
        } else if (useBillingUS) {
            cmbInvoiceFrequency.refresh(bu, 1, true);
        }
    }
    
    protected int getNoOfCustomersConnectedToPayBy(long debtorId) {
        if (prevDebtorId == debtorId) {
            return prevNoOfCustomersConnected;
        }
        int noOfCustomersConnected = 0;
        try {
            noOfCustomersConnected = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo())
                    .getNumberOfCustomersConnectedToPayBy(debtorId);
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
        }
        prevNoOfCustomersConnected = noOfCustomersConnected;
        prevDebtorId = debtorId;
        return noOfCustomersConnected;
    }
    
    private void checkPayByForPaymentType(int noOfCustomersConnected) {
        boolean fullAccess = isFullAccessAndNotInquiryMode() && customerBillingInfoActivated;
        Customer srfAccountReceivableSelectedCustomer = srfAccountReceivable.getSelectedCustomer();
        boolean isDebtorNotNullAndDifferent = srfAccountReceivableSelectedCustomer != null && srfAccountReceivableSelectedCustomer.getID() != initialCustomer.getID();
        cbPayByCustomer.setVisible(!isDebtorNotNullAndDifferent);
        if (cmbPaymentType.getSelectedOption() == 7) {
            if (isDebtorNotNullAndDifferent) {
                CustomerBillingInfo bi = srfAccountReceivableSelectedCustomer.getCustomerBillingInfo();
                if (bi == null) {
                    // set pay by for linked account
                    bi = new CustomerBillingInfo(srfAccountReceivableSelectedCustomer.getID());
                    try {
                        bi = (CustomerBillingInfo) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo())
                                .genericLoad(bi.getID(), CustomerBillingInfo.class);
                    } catch (Exception e) {
                        ExceptionHandler.handle(e);
                    }
                }
                srfPayByCustomer.setPersistentObject(bi.getPayByCustomer());
            }
            srfPayByCustomer.setEnabled(fullAccess
                    || (getMode() == 1 && srfCustomer.getText().equals(String.valueOf(srfAccountReceivable.getDisplayedCode()))));
            srfPayByCustomer.setNotNull(true);
            if (cbPayByCustomer.isVisible()) {
                cbPayByCustomer.setEnabled(false);
                cbPayByCustomer.setSelected(false);
            }
        } else if (isDebtorNotNullAndDifferent) {
            if (srfAccountReceivableSelectedCustomer.getPaymentType() == 7) {
                CustomerBillingInfo bi = srfAccountReceivableSelectedCustomer.getCustomerBillingInfo();
                if (bi == null) {
                    // set pay by for linked account
                    bi = new CustomerBillingInfo(srfAccountReceivableSelectedCustomer.getID());
                    try {
                        if (cmbPaymentType.getSelectedIndex() == 7) {
                            bi = (CustomerBillingInfo) ProxyAppServer.getInstance()
                                    .getCustomerMgr(getDialogInfo()).genericLoad(bi.getID(), CustomerBillingInfo.class);
                        }
                    } catch (Exception e) {
                        ExceptionHandler.handle(e);
                    }
                }
                srfPayByCustomer.setPersistentObject(bi.getPayByCustomer());
            } else if (cmbPaymentType.getSelectedIndex() == 7) {
                srfPayByCustomer.setPersistentObject(srfAccountReceivableSelectedCustomer);
            }
            srfPayByCustomer.setEnabled(false);
            cbPayByCustomer.setEnabled(false);
            srfPayByCustomer.setNotNull(false);
            cbPayByCustomer.setSelected(false);
        } else {
            srfPayByCustomer.setEnabled(false);
            srfPayByCustomer.setNotNull(false);
            srfPayByCustomer.clearField();
            if (cbPayByCustomer.isVisible()
                    && (rbPaymentMethod.getSelectedValue() == 2 || cmbPaymentType.getSelectedOption() == 7)) {
                cbPayByCustomer.setEnabled(fullAccess && noOfCustomersConnected == 0); // one-to-one check
            } else {
                cbPayByCustomer.setEnabled(false);
                cbPayByCustomer.setSelected(false);
            }
        }
    }

    protected void actionPaymentTypeUSSelected() {
        int noOfCustomersConnected = 0;
        if (prevDebtor != null) {
            noOfCustomersConnected = getNoOfCustomersConnectedToPayBy(prevDebtor.getID());
        }
        if (hasCREDITCARDINTERFACE) {
            boolean creditCardPaymentAccess = hasCreditCardPaymentAccess();
            if (cmbPaymentType.getSelectedOption() != 2
                    && cmbPaymentType.getSelectedOption() != 12) {
                rbCreditCardPayment.setSelectedValueNone();
                rbCreditCardPayment.setEnabled(false);
                txtCreditCardProfileNumber.setEnabled(false);
                if (btnCreditCardDetails != null) {
                    btnCreditCardDetails.setEnabled(false);
                    btnCreditCardDetails.setText(res.getString("btnCreditCardDetails"));
                }
                txtCreditCardInternalInfo.setEnabled(false);
                txtCreditCardProfileNumber.clearField();
                txtCreditCardInternalInfo.clearField();
                if (hasCREDITCARDCHARGESCHEDULE) {
                    btnCreditCardPaymentSchedule.setEnabled(false);
                }
            } else {
                rbCreditCardPayment.setEnabled(creditCardPaymentAccess);
                rbCreditCardPayment.setSelectedValue(hasCREDITCARDCHARGESCHEDULE ? 2 : 0);
                if (hasCREDITCARDCHARGESCHEDULE) {
                    btnCreditCardPaymentSchedule.setEnabled(creditCardPaymentAccess
                        && rbCreditCardPayment.getSelectedValue() == 2
                        && (ssCREDITCARDGATEWAY == 2 || ssCREDITCARDGATEWAY == 3));
                }
                txtCreditCardProfileNumber.setEnabled(creditCardPaymentAccess
                        && ssCREDITCARDGATEWAY != 2 && ssCREDITCARDGATEWAY != 3);
                enableCreditCardDetails();
                txtCreditCardInternalInfo.setEnabled(creditCardPaymentAccess);
            }
        }
        checkPayByForPaymentType(noOfCustomersConnected);
    }
    
    protected void enableCreditCardDetails() {
        if (btnCreditCardDetails != null) {
            if (cmbPaymentType.getSelectedOption() == 2) {
                btnCreditCardDetails.setEnabled(hasCreditCardPaymentAccess());
                btnCreditCardDetails.setText(res.getString("btnCreditCardDetails"));
            } else if (cmbPaymentType.getSelectedOption() == 12) {
                btnCreditCardDetails.setEnabled(isACHPaymentEnabled());
                btnCreditCardDetails.setText(res.getString("btnACHDetails"));
            } else {
                btnCreditCardDetails.setEnabled(false);
                btnCreditCardDetails.setText(res.getString("btnCreditCardDetails"));
            }
        }
    }

    protected void actionAllowClients() {
        cbAllowUnknownClient.setVisible(settingSpecialClients >= 3);
        cbAllowUnknownClient.setEnabled(getMode() != 3);
        cbAllowPoolClient.setVisible(settingSpecialClients == 1 || settingSpecialClients == 2
                || settingSpecialClients == 4 || settingSpecialClients == 5);
        cbAllowPoolClient.setEnabled(getMode() != 3
                && (settingSpecialClients == 2 || settingSpecialClients == 5));
        cmbAllowPoolClient.setVisible(settingSpecialClients == 2 || settingSpecialClients == 5);
        cmbAllowPoolClient.setEnabled(getMode() != 3 && cbAllowPoolClient.isSelected());
        cmbAllowPoolClient.setNotNull(cmbAllowPoolClient.isVisible() && cmbAllowPoolClient.isEnabled());
        if (settingSpecialClients != 2 && settingSpecialClients != 5) {
            cbAllowPoolClient.setText(res.getString("cbAllowPool"));
        } else {
            cbAllowPoolClient.setText(res.getString("cbAllowPoolPer"));
        }
    }
}
