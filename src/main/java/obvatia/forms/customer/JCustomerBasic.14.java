package obvatia.forms.customer;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCoverPageInfo;
import obvatia.bl.customer.CustomerEDIInfo;
import obvatia.bl.customer.CustomersPerCluster;
import obvatia.bl.plant.FormLayout;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.ABSSimpleDialog;
import obvatia.forms.GenericAddressMapPanel;
import obvatia.forms.GenericAddressPanel;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;
import obvatia.util.ProcessCancelledException;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.rmi.RemoteException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class JCustomerBasic extends JCustomerInner {
    private static final Logger logger = LogManager.getLogger();

    protected transient ABSResourceBundle res;
    protected JTabbedPane mainPanel;
    protected GenericAddressMapPanel mailAddressPanel;
    protected JABSDateField dfDateActive;

    protected ABSRBBtnGroup rbSendStatement;
    protected FormLayoutComboBox cmbStatementLayout;
    protected JABSCheckBox cbSpecificStatementHandlingPrice;
    protected JABSPriceField txtStmtHandlingPrice;
    protected GenericAddressPanel billingAddress;
    protected GenericAddressPanel billingAddress2;
    protected JABSCheckBox cbChargeStatementFees;
    protected JABSDateField dfStatementFeeChargingStartDate;
    protected ABSRBBtnGroup rbSendInvoiceTo;
    protected JTabbedPane tabbedPaneBilling;
    protected int contractPeriod;
    protected int prolongationPeriod;
    protected int cancelAdvancePeriod;
    protected Date serviceStartDate;
    protected JGenerationProgress progressDlg;
    protected JABSOptionsComboBox cmbGarmentBatchSorting;
    protected JABSCheckBox cbBoxDeliveryDocument;

    private void setBillingAddressInfoForOwnDebtor() {
        Address address = new Address();
        mailAddressPanel.mapPanelToObject(address);
        billingAddress.getTxtAddress1().setText(address.getStreet());
        billingAddress.getTxtAddress2().setText(address.getStreet2());
        billingAddress.getTxtZipCode().setText(address.getZipCode());
        billingAddress.getTxtCity().setText(address.getCity());
        billingAddress.getTxtCounty().setText(address.getCounty());
        billingAddress.getTxtState().setText(address.getState());
        if (hasVERTEX)
            billingAddress.getTxtTaxAreaID().setText(address.getTaxArea().getTaxAreaID());
    }

    protected void checkBoxDeliveryDocument() {
        if (cmbGarmentBatchSorting.getSelectedOption() == 0) {
            cbBoxDeliveryDocument.setEnabled(false);
            cbBoxDeliveryDocument.setSelected(false);
        } else {
            cbBoxDeliveryDocument.setEnabled(true);
        }
    }

    protected void enableSpecificStatementHandlingPrice() {
        if (cbSpecificStatementHandlingPrice == null || cmbStatementLayout == null)
            return;
        boolean enabled = isFullAccessAndNotInquiryMode() && customerSetForStatementFeeCharging();
        cbSpecificStatementHandlingPrice.setEnabled(enabled);
        cbSpecificStatementHandlingPrice.setSelected(enabled && cbSpecificStatementHandlingPrice.isSelected());
    }

    protected void enableStmtHandlingPriceField() {
        if (cbSpecificStatementHandlingPrice == null || cmbStatementLayout == null)
            return;
        boolean enabled = isFullAccessAndNotInquiryMode() && customerSetForStatementFeeCharging()
            && cbSpecificStatementHandlingPrice.isSelected();
        txtStmtHandlingPrice.setEnabled(enabled);
        if (enabled) {
            txtStmtHandlingPrice.refresh();
        } else {
            txtStmtHandlingPrice.clearField();
        }
    }

    protected void enableCbChargeStatementFeesAndStartingDateField(boolean shouldSetCurrentDate) {
        if (cbChargeStatementFees == null || dfStatementFeeChargingStartDate == null
            || cmbStatementLayout == null)
            return;
        boolean visible = customerSetForStatementFeeCharging();
        boolean enabled = visible && isFullAccessAndNotInquiryMode();
        cbChargeStatementFees.setVisible(visible);
        cbChargeStatementFees.setEnabled(enabled);
        cbChargeStatementFees.setSelected(enabled);
        dfStatementFeeChargingStartDate.setVisible(visible);
        dfStatementFeeChargingStartDate.setEnabled(enabled);
        dfStatementFeeChargingStartDate.setNotNull(enabled);
        if (enabled && shouldSetCurrentDate) {
            Date currentDate = new Date(System.currentTimeMillis());
            dfStatementFeeChargingStartDate.setDate(currentDate);
        }
    }

    private boolean customerSetForStatementFeeCharging() {
        FormLayout fl = (FormLayout) cmbStatementLayout.getSelectedItem();
        return fl != null && rbSendStatement.getSelectedValue() == 1
            && fl.getFormLayoutStatement().isChargeStatementHandling();
    }

    protected class ServicePeriodDialog extends ABSSimpleDialog {
        protected JLabel lblCustomer;
        protected JLabel lblContractPeriod;
        protected JLabel lblProlongation;
        protected JLabel lblCancelInAdvance;
        protected JLabel lblDays1;
        protected JLabel lblDays2;
        protected JLabel lblDays3;
        protected JABSNumberTextField txtContractPeriod;
        protected JABSNumberTextField txtProlongation;
        protected JABSNumberTextField txtCancelInAdvance;

        protected JABSCustomerSearchField srfCustomer;

        private Customer cust;
        private JABSButton btnOk;
        private JABSPresentationObject parentDataEntryForm = null;

        transient ABSResourceBundle res;

        public ServicePeriodDialog(DTODialogInfo dialogInfo, Frame frame, Customer cust,
                                   JABSPresentationObject pres) throws Exception {
            super(dialogInfo, frame);
            this.cust = cust;
            parentDataEntryForm = pres;
            res = ABSResourceBundle.getBundle("Customer_Res");
            try {
                jbInit();
            } catch (Exception e) {
                JCustomerBasic.logger.error("", e);
            }
            setTitleDialog(res.getString("ServicePeriods_Text"));
            pack();
            centerDialog();
            mapObjectToScreen();
            //for not allowing any other action on background while dialog is on
            setModal(true);
        }

        @Override
        public boolean actionsBeforeClosing() {
            if (parentDataEntryForm instanceof JCustomer) {
                ((JCustomer) parentDataEntryForm).restoreFocusOnCustomerName();
            }
            return true;
        }

        /**
         * build special tool PresentationBar in order to modify functionality of some buttons
         */
        @Override
        protected JABSScrollableToolBar buildToolBar() {
            //init: exit/cancel
            btnExit.setText(res.getString("btnCancel"));
            JABSScrollableToolBar listToolBar = super.buildToolBar();
            ArrayList btnList = new ArrayList();
            //ok button
            btnOk = new JABSOKButton(true);
            btnOk.setTABTraverseable(false);
            btnOk.addActionListener(e -> {
                if (actionOk())
                    actionClose();
            });
            btnList.add(btnOk);
            listToolBar.addButtonsToolBar(btnList, true);
            return listToolBar;
        }

        @Override
        public void jbInit() throws Exception {
            super.jbInit();

            lblCustomer = new JLabel();
            lblCustomer.setText(res.getString("lblCustomer"));
            srfCustomer = new JABSCustomerSearchField(getDialogInfo());
            srfCustomer.setNotNull(true);
            srfCustomer.setFilterForBusinessUnit(true);
            srfCustomer.setFilterForActive(false);
            srfCustomer.setNoOfChars(12);
            srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
            srfCustomer.setEnabled(false);

            lblContractPeriod = new JLabel();
            lblContractPeriod.setText(res.getString("lblContractPeriod_Text"));
            lblProlongation = new JLabel();
            lblProlongation.setText(res.getString("lblProlongation_Text"));
            lblCancelInAdvance = new JLabel();
            lblCancelInAdvance.setText(res.getString("lblCancelInAdvance_Text"));

            txtContractPeriod = new JABSNumberTextField();
            txtContractPeriod.setNoOfChars(4);
            txtContractPeriod.setPositive(true);
            txtContractPeriod.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            txtProlongation = new JABSNumberTextField();
            txtProlongation.setNoOfChars(4);
            txtProlongation.setPositive(true);
            txtProlongation.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            txtCancelInAdvance = new JABSNumberTextField();
            txtCancelInAdvance.setNoOfChars(4);
            txtCancelInAdvance.setPositive(true);
            txtCancelInAdvance.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);

            lblDays1 = new JLabel();
            lblDays1.setText(res.getString("lblFinancialChargeDays_Text"));
            lblDays2 = new JLabel();
            lblDays2.setText(res.getString("lblFinancialChargeDays_Text"));
            lblDays3 = new JLabel();
            lblDays3.setText(res.getString("lblFinancialChargeDays_Text"));

            int idx = 1;
            ABSGridBagPanel contractPeriodPanel = new ABSGridBagPanel(getDialogInfo());
            contractPeriodPanel.addComponent(lblCustomer, idx, 1);
            contractPeriodPanel.addFilledComponent(srfCustomer, idx++, 2, 2, 1, 2);
            contractPeriodPanel.addComponent(lblContractPeriod, idx, 1);
            contractPeriodPanel.addComponent(txtContractPeriod, idx, 2);
            contractPeriodPanel.addComponent(lblDays1, idx++, 3);
            contractPeriodPanel.addComponent(lblProlongation, idx, 1);
            contractPeriodPanel.addComponent(txtProlongation, idx, 2);
            contractPeriodPanel.addComponent(lblDays2, idx++, 3);
            contractPeriodPanel.addComponent(lblCancelInAdvance, idx, 1);
            contractPeriodPanel.addComponent(txtCancelInAdvance, idx, 2);
            contractPeriodPanel.addComponent(lblDays3, idx, 3);

            getContentPane().add(contractPeriodPanel, BorderLayout.CENTER);
        }

        /**
         * map fields from jpo to screen
         */
        public void mapObjectToScreen() {
            srfCustomer.setPersistentObject(cust);
            txtContractPeriod.setValue(JCustomerBasic.this.contractPeriod);
            txtProlongation.setValue(JCustomerBasic.this.prolongationPeriod);
            txtCancelInAdvance.setValue(JCustomerBasic.this.cancelAdvancePeriod);
        }

        /**
         * set that the fields of the dialog are editable or not
         */
        public void setEditable(boolean isEditable) {
            txtContractPeriod.setEnabled(isEditable);
            txtProlongation.setEnabled(isEditable);
            txtCancelInAdvance.setEnabled(isEditable);
            if (isEditable) {
                btnExit.setText(res.getString("btnCancel"));
                btnExit.setABSText();
                btnOk.setVisible(true);
            } else {
                btnExit.setText(res.getString("btnExit"));
                btnExit.setABSText();
                btnOk.setVisible(false);
            }
        }

        /**
         * Perform validation of the period fields.
         */
        public boolean isPeriodValid() {
            // Cancel period in advance should be less than contract and prolongation period
            if (txtContractPeriod.getValue() > 0 && txtCancelInAdvance.getValue() >= txtContractPeriod.getValue()) {
                JOptionPane.showMessageDialog(this, res.getString("msgGreaterContractPeriod"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if (txtProlongation.getValue() > 0 && txtCancelInAdvance.getValue() >= txtProlongation.getValue()) {
                JOptionPane.showMessageDialog(this, res.getString("msgGreaterProlongationPeriod"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        }

        /**
         * map fields from screen to jpo
         */
        public boolean actionOk() {
            if (!isPeriodValid()) {
                return false;
            }
            JCustomerBasic.this.contractPeriod = (int) txtContractPeriod.getValue();
            JCustomerBasic.this.prolongationPeriod = (int) txtProlongation.getValue();
            JCustomerBasic.this.cancelAdvancePeriod = (int) txtCancelInAdvance.getValue();
            JCustomerBasic.this.setSomethingChanged(true);
            return true;
        }
    }

    protected class ClustersPerCustomerExternalField extends JABSExternalField {
        transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");
        private Customer customer;
        private JABSPresentationObject parentPresentation;
        CustomersPerClusterDialog theDialog;

        public ClustersPerCustomerExternalField(JABSPresentationObject parentPresentation) {
            super(parentPresentation.getDialogInfo());
            this.parentPresentation = parentPresentation;
        }

        private void destroyDialog() {
            if (theDialog != null) {
                theDialog.actionDestroy();
                theDialog.dispose();
            }
        }

        public void actionDestroy() {
            actionDestroy(false);
        }

        public void actionDestroy(boolean jpoPool) {
            destroyDialog();

            if (customer != null)
                customer = null;
            super.actionDestroy(jpoPool);
        }

        protected void actionClusters() {
            destroyDialog();

            Frame frame = getParentFrame();
            theDialog = new CustomersPerClusterDialog(getDialogInfo(), frame, parentPresentation) {
                public boolean actionsBeforeClosing() {
                    ClustersPerCustomerExternalField.this.customer.setAllCustomersPerCluster(
                        this.customersPerClusterTable.getTableModel().getDataArray());
                    ClustersPerCustomerExternalField.this.calculateText();
                    return super.actionsBeforeClosing();
                }
            };
            theDialog.setVisible(true);
            theDialog.populate(customer.getAllCustomersPerCluster());
            theDialog.requestFocus();
        }


        @Override
        public void openDialog() {
            actionClusters();
        }

        public void setCustomer(Customer c) {
            this.customer = c;
            calculateText();
        }

        public void calculateText() {
            if (customer == null) {
                setText(settingClusterObligated ? "?" : "");
                return;
            }
            List ar = customer.getAllCustomersPerCluster();
            if (ar == null || ar.isEmpty()) {
                setText(settingClusterObligated ? "?" : "");
                return;
            }
            Iterator it = ar.iterator();
            CustomersPerCluster foundCPC = null;
            while (it.hasNext()) {
                CustomersPerCluster cpc = (CustomersPerCluster) it.next();
                if (cpc.getDbFlag() != 'D') {
                    if (foundCPC != null) {
                        setText(res.getString("multiple_text"));
                        return;
                    }
                    foundCPC = cpc;
                }
            }
            if (foundCPC == null) {
                setText(settingClusterObligated ? "?" : "");
            } else {
                setText(foundCPC.getCluster().getCode()
                    + " | " + foundCPC.getCluster().getDescription());
            }
        }
    }

    protected class AddCustomerToRouteDialog extends ABSSelectionDialog {

        protected JLabel lblNewDate;
        protected JABSDateField dfNewDate;
        JABSCheckBox cbAddCustomer;
        Date currentDate;

        public AddCustomerToRouteDialog(DTODialogInfo dialogInfo, Frame frame) {
            super(dialogInfo, frame, false, false, "");
            setTitle(JCustomerBasic.this.res.getString("msgAddCustomerToFutureRoutes"));
            btnCancel.setVisible(false);
            setModal(true);
            setVisible(true);
        }

        public Date getDate() {
            return (cbAddCustomer.isSelected() ? dfNewDate.getSQLDate() : null);
        }

        @Override
        public void initializeMainPanel() throws Exception {
            currentDate = new Date(System.currentTimeMillis());

            lblNewDate = new JLabel();
            lblNewDate.setText(JCustomerBasic.this.res.getString("dfStartOfServiceDate"));
            dfNewDate = new JABSDateField();
            dfNewDate.setDate(ABSDateUtils.getMaxDate(JCustomerBasic.this.dfDateActive.getSQLDate(), currentDate));

            cbAddCustomer = new JABSCheckBox();
            cbAddCustomer.setText(JCustomerBasic.this.res.getString("msgAddCustomerToFutureRoutes"));
            cbAddCustomer.addActionListener(e -> {
                dfNewDate.setEnabled(cbAddCustomer.isSelected());
                if (cbAddCustomer.isSelected()) {
                    try {
                        dfNewDate.setDate(ABSDateUtils.getMaxDate(JCustomerBasic.this.dfDateActive.getSQLDate(), currentDate));
                    } catch (Exception ex) {
                        ExceptionHandler.handleWithLogOnly(ex, "");
                    }
                }
            });

            mainPanel = new ABSGridBagPanel(getDialogInfo());
            mainPanel.addComponent(cbAddCustomer, 1, 1);
            mainPanel.addComponent(lblNewDate, 2, 1);
            mainPanel.addComponent(dfNewDate, 2, 2);
            cbAddCustomer.setSelected(true);
        }

        @Override
        public boolean actionOk() {
            if (ABSDateUtils.compareSQLDates(dfNewDate.getSQLDate(), JCustomerBasic.this.dfDateActive.getSQLDate()) >= 0
                && ABSDateUtils.compareSQLDates(dfNewDate.getSQLDate(), currentDate) >= 0)
                return true;
            JOptionPane.showMessageDialog(this, JCustomerBasic.this.res.getString("msgEnteredDate"),
                JCustomerBasic.this.res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        @Override
        public void actionCancel() {
            super.actionCancel();
            dfNewDate.setDate(null);
        }
    }

    protected class MyDocumentListener implements DocumentListener {
        boolean billingAddressWasModified = false;

        @Override
        public void insertUpdate(DocumentEvent e) {
            synchronizeAddress();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            synchronizeAddress();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            synchronizeAddress();
        }

        private void synchronizeAddress() {
            if (!billingAddressWasModified) {
                billingAddressWasModified = true;
                Runnable synchronize = () -> {
                    if (rbSendInvoiceTo.getSelectedValue() == 1) {
                        if (tabbedPaneBilling.getSelectedIndex() == 0) {
                            billingAddress2.synchronizeWithAddress(billingAddress);
                        } else {
                            billingAddress.synchronizeWithAddress(billingAddress2);
                        }
                    }
                    billingAddressWasModified = false;
                };
                SwingUtilities.invokeLater(synchronize);
            }
        }
    }

    protected class MyThread extends java.lang.Thread implements ABSProcessListener {
        Customer po;
        List deliveryPoints;
        List contactPersons;
        List contracts;
        List clientDelNoteRemarks;
        List invoiceAppendixes;
        List surveyTypes;
        List specialCharges;
        CustomerCoverPageInfo coverPageInfo;
        CustomerEDIInfo customerEDIInfo;
        Date serviceStartDate;
        boolean autoCreateErpObjects;

        MyThread(Customer po, List deliveryPoints, List contactPersons, List contracts,
                 List invoiceAppendixes, CustomerCoverPageInfo coverPageInfo,
                 List surveyTypes, List clientDelNoteRemarks, CustomerEDIInfo customerEDIInfo,
                 Date serviceStartDate, List specialCharges, boolean autoCreateErpObjects) throws RemoteException {
            this.po = po;
            this.deliveryPoints = deliveryPoints;
            this.contactPersons = contactPersons;
            this.invoiceAppendixes = invoiceAppendixes;
            this.coverPageInfo = coverPageInfo;
            this.surveyTypes = surveyTypes;
            this.clientDelNoteRemarks = clientDelNoteRemarks;
            this.customerEDIInfo = customerEDIInfo;
            this.serviceStartDate = serviceStartDate;
            this.contracts = contracts;
            this.specialCharges = specialCharges;
            this.autoCreateErpObjects = autoCreateErpObjects;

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
        public void processStarted() {
        }

        @Override
        public void processFinished() {
        }

        public void run() {
            try {
                long lServiceStartDate = ABSDateUtils.fromDateToLong(serviceStartDate);
                po.setID(ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).addCustomer(
                    progressDlg.getCallbackObject(), po, deliveryPoints, contactPersons, contracts,
                    invoiceAppendixes, coverPageInfo, surveyTypes, clientDelNoteRemarks,
                    customerEDIInfo, lServiceStartDate, specialCharges, autoCreateErpObjects));
            } catch (ProcessCancelledException e) {
            } catch (Exception ex) {
                progressDlg.dispose();
                ExceptionHandler.handleWithDialog(ex, res.getString("msgError"));
            }
        }
    }
}
