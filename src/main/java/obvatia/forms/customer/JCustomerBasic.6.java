package obvatia.forms.customer;

import obvatia.forms.applicationaccess.LabelPrinterComboBox;
import obvatia.forms.customer.serviceevents.JServiceEventPriceField;
import obvatia.forms.garment.StockRoomComboBox;
import obvatia.forms.mobile.MobileApplicationAccessTemplatesComboBox;
import obvatia.forms.pwb.WebPortalUsersTable;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class JCustomerBasic extends JCustomerInner {
    protected transient ABSResourceBundle res;

    protected ABSGridBagPanel webPortalTab, webPortalTabResidentSvrPanel;

    protected boolean useBilling;

    protected JABSFaddingLabel titleDelayedEvenExchange,
        titleStandardQuantities;

    protected JABSCheckBox cbSoilCount, cbAutoSoil;

    protected JLabel lblStandardQuantities, lblStandardsBasedOn, lblReturnLinen;

    protected ABSRBBtnGroup rbStandardQuantities;

    protected JABSOptionsComboBox cmbReturnLinen;

    protected JABSOptionsComboBox cmbStandardsBasedOn;

    protected JLabel lblCommunicationMethod;

    protected CommunicationMethodComboBox cmbCommunicationMethod;

    protected JABSCheckBox cbLinenOrderingMethod;

    protected JABSFaddingLabel titleStockCounting;

    protected JABSCheckBox cbImportOccupancyHHT;

    protected JABSCheckBox cbAllowNegativeStockCount;

    protected JABSCheckBox cbInscanBasedForecast;

    protected JLabel lblStockRoom;

    protected StockRoomComboBox cmbOrderingStockRoom;

    protected JLabel lblCleanReturns;

    protected JABSCheckBox cbCleanReturnsFreeOfCharge;

    protected JLabel lblSecondLanguage;

    protected LanguageComboBox cmbSecondLanguage;

    protected JABSCheckBox cbAllowRecalcPlannedData;

    protected JABSCheckBox cbLinenReduceFactor;

    protected JABSOptionsComboBox cmbLinenReduceFactor;

    protected JServiceEventPriceField serviceIncreaseCircInventoryPriceField,
        serviceDecreaseCircInventoryPriceField;

    protected JABSCheckBox cbInternetOrdering;

    protected JABSCheckBox cbStockCountWebPortal;

    protected JABSCheckBox cbOrderByDateWebPortal;

    protected JABSCheckBox cbMaintainStockLevels;

    protected JABSCheckBox cbMaintainStandardDelivery;

    protected JABSCheckBox cbOrderLinen;

    protected JABSCheckBox cbOrderGarments;

    protected JABSCheckBox cbOrderSalesItems;

    protected JABSCheckBox cbGarmentsWebPortal;

    protected JABSCheckBox cbGarmentsUseFunctions;

    protected JABSCheckBox cbResidentialWebPortal;

    protected JABSCheckBox cbShowWebPortalBilling;

    protected JABSCheckBox cbShowWebPortalDelayedPieces, cbAutoApproveWebWorkOrder;

    protected JABSFaddingLabel titleOrdering, titleProductFilter, titleGarmentWearerServices,
        titleResidentialServices;

    protected JABSFaddingLabel titleMobileAccessTemplate;

    protected JABSFaddingLabel titleShipmentCheckScans;

    protected JLabel lblCustomerUses,
        lblCustomerMaintains,
        lblAllow,
        lblCustomerUses2,
        lblCustomerUses3,
        lblShow,
        lblLabels,
        lblLabelPrinter,
        lblCustomerScans;

    protected JLabel lblMobileAccess;

    protected ABSRBBtnGroup rbLabels;

    protected WebPortalUsersTable tableWebUsers;

    protected LabelPrinterComboBox cmbLabelPrinter;

    protected JABSCheckBox cbApproveSupervisorRequired;

    protected JLabel lblMaxOrderQtyWeb;
    
    protected JABSOptionsComboBox cmbMaxOrderQtyWeb;
    
    protected JABSCheckBox cbLockerFeedScanning;
    
    protected JABSOptionsComboBox cmbLockerFeedScanningType;
    
    protected JLabel lblScan;

    protected JABSCheckBox cbMyUniformAssistant;
    
    protected JABSButton btnMyUniformAssistantSetup;

    protected MobileApplicationAccessTemplatesComboBox cmbRAAccessTemplate;
    
    protected JABSButton btnViewAccessTemplate;
    
    protected JLabel lblCustomerRelated;
    protected JABSOptionsComboBox cmbCustomerRelated;
    
    protected JLabel lblOtherCustomer;
    protected JABSCustomerSearchField srfOtherCustomer;
    
    protected JLabel lblCharge;
    
    protected JABSCheckBox cbNonGarmResidualValue;
    
    protected JABSCheckBox cbNonGarmLossCharges;
    
    protected JLabel lblChangeCircInventory;
    
    protected JABSCheckBox cbChargeIncreaseOfCircInv;
    
    protected JABSCheckBox cbChargeDecreaseOfCircInv;
    
    protected boolean useSortingSystemDVT;
    
    protected JABSRealTextField txtAutoSoil;
    
    protected ABSGridBagPanel buildTabOrdering() {
        int indx = 1;

        ABSGridBagPanel tabOrdering = new ABSGridBagPanel(getDialogInfo());

        // Delayed Even Exchange Collection Options Panel
        tabOrdering.addFilledComponent(titleDelayedEvenExchange, indx, 1, 4, 1, GridBagConstraints.HORIZONTAL);

        tabOrdering.addFilledComponent(titleStockCounting, indx++, 5, 3, 1, GridBagConstraints.HORIZONTAL);

        tabOrdering.addComponent(cbSoilCount, indx, 1, 2, 1);
        cbAutoSoil.setText(res.getString("lblAutoSoil"));
        if (ssAUTOSOIL > 0) {
            tabOrdering.addComponent(cbAutoSoil, indx, 3, 1, 1);
            tabOrdering.addComponent(txtAutoSoil, indx, 4, 1, 1);
        }
            
        JLabel lblAllow = new JLabel();
        lblAllow.setText(res.getString("lblAllow"));
        tabOrdering.addComponent(lblAllow, indx, 5);
        tabOrdering.addComponent(cbImportOccupancyHHT, indx++, 6);

        tabOrdering.addComponent(lblReturnLinen, indx, 1);
        tabOrdering.addFilledComponent(cmbReturnLinen, indx, 2, 3, 1, GridBagConstraints.HORIZONTAL);

        tabOrdering.addComponent(cbAllowNegativeStockCount, indx++, 6);

        // STANDARD QUANTITIES
        tabOrdering.addFilledComponent(titleStandardQuantities, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);

        tabOrdering.addComponent(lblStandardQuantities, indx, 1);
        tabOrdering.addComponent(rbStandardQuantities.getRBButton(1), indx++, 2);

        if (useLinenSmoothener) {
            tabOrdering.addComponent(cbLinenReduceFactor, indx, 6);
            tabOrdering.addComponent(cmbLinenReduceFactor, indx, 7);
        }

        tabOrdering.addComponent(rbStandardQuantities.getRBButton(2), indx++, 2, 2, 1);

        if (useModuleAvgBasedStd) {
            tabOrdering.addComponent(lblStandardsBasedOn, indx, 1);
            tabOrdering.addFilledComponent(cmbStandardsBasedOn, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        }

        tabOrdering.addComponent(lblCommunicationMethod, indx, 1);
        tabOrdering.addFilledComponent(cmbCommunicationMethod, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);

        if (hasLinenDeliveryStabilizer) {
            tabOrdering.addComponent(cbLinenOrderingMethod, indx++, 2, 3, 1);
        }
        
        JABSFaddingLabel titleMiscellaneous = new JABSFaddingLabel();
        titleMiscellaneous.setText(res.getString("titleMiscellaneous_Text"));
        tabOrdering.addFilledComponent(titleMiscellaneous, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
        
        // Related Customer
        tabOrdering.addComponent(lblCustomerRelated, indx, 1);
        tabOrdering.addFilledComponent(cmbCustomerRelated, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        
        tabOrdering.addComponent(lblOtherCustomer, indx, 1);
        tabOrdering.addFilledComponent(srfOtherCustomer, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);

        if (useSortingSystemDVT) {
            tabOrdering.addComponent(cbInscanBasedForecast, indx++, 2, 3, 1);
        }

        if (useMAG) {
            tabOrdering.addComponent(lblStockRoom, indx, 1);
            tabOrdering.addFilledComponent(cmbOrderingStockRoom, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        }

        if (hasBM2Excess) {
            tabOrdering.addComponent(lblCleanReturns, indx, 1);
            tabOrdering.addComponent(cbCleanReturnsFreeOfCharge, indx++, 2, 3, 1);
        }

        if (hasORS) {
            tabOrdering.addComponent(lblSecondLanguage, indx, 1);
            tabOrdering.addComponent(cmbSecondLanguage, indx++, 2, 3, 1);
        }

        if (hasWebPlannedData) {
            tabOrdering.addComponent(cbAllowRecalcPlannedData, indx++, 2, 3, 1);
        }
        
        JABSFaddingLabel titleNonGarmentCharges = new JABSFaddingLabel();
        titleNonGarmentCharges.setText(res.getString("titleNonGarmentCharges_Text"));
        tabOrdering.addFilledComponent(titleNonGarmentCharges, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
        
        tabOrdering.addComponent(lblCharge, indx, 1);
        tabOrdering.addFilledComponent(cbNonGarmResidualValue, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        tabOrdering.addFilledComponent(cbNonGarmLossCharges, indx++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
        
        if (useBilling) {
            tabOrdering.addComponent(lblChangeCircInventory, indx++, 1);
            tabOrdering.addFilledComponent(cbChargeIncreaseOfCircInv, indx, 2, 1, 1, GridBagConstraints.HORIZONTAL);
            tabOrdering.addAnchoredComponent(serviceIncreaseCircInventoryPriceField, indx++, 3, GridBagConstraints.EAST);
            tabOrdering.addFilledComponent(cbChargeDecreaseOfCircInv, indx, 2, 1, 1, GridBagConstraints.HORIZONTAL);
            tabOrdering.addAnchoredComponent(serviceDecreaseCircInventoryPriceField, indx, 3, GridBagConstraints.EAST);
        }

        return tabOrdering;
    }

    protected ABSGridBagPanel buildTabWebPortal() {
        int indx = 1;

        webPortalTab = new ABSGridBagPanel(getDialogInfo());

        if (useLvmInternet || useBklInternet || usePwbInternet) {
            if (useShipmentCheckScan) {
                webPortalTab.addComponent(cbInternetOrdering, indx, 1, 2, 1);

                JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                panelTop.add(btnViewWebAndAppUsers);
                webPortalTab.addFilledComponent(panelTop, indx++, 3, 3, 1, GridBagConstraints.HORIZONTAL);
            } else {
                webPortalTab.addComponent(cbInternetOrdering, indx++, 1, 2, 1);
            }
        }

        if (useLvmInternet) {
            webPortalTab.addFilledComponent(titleOrdering, indx, 1, 3, 1, GridBagConstraints.HORIZONTAL);

            webPortalTab.addFilledComponent(titleProductFilter, indx++, 4, 4, 1, GridBagConstraints.HORIZONTAL);

            webPortalTab.addComponent(lblCustomerUses, indx, 1, 1, 1);
            webPortalTab.addComponent(cbStockCountWebPortal, indx, 2, 2, 1);

            webPortalTab.addComponent(lblAllow, indx, 4, 1, 1);
            webPortalTab.addComponent(cbOrderLinen, indx++, 5, 1, 1);

            webPortalTab.addComponent(cbOrderByDateWebPortal, indx, 2, 2, 1);

            webPortalTab.addComponent(cbOrderGarments, indx++, 5, 1, 1);
            if(ssMaxOrderQtyWEBPDA == 2){
                webPortalTab.addComponent(lblMaxOrderQtyWeb, indx, 1, 1, 1);
                webPortalTab.addComponent(cmbMaxOrderQtyWeb, indx, 2, 1, 1);
            }
            webPortalTab.addComponent(cbOrderSalesItems, indx++, 5, 1, 1);

            webPortalTab.addComponent(lblCustomerMaintains, indx, 1, 1, 1);
            webPortalTab.addComponent(cbMaintainStockLevels, indx++, 2, 2, 1);

            webPortalTab.addComponent(cbMaintainStandardDelivery, indx++, 2, 2, 1);
        }

        if (useBklInternet) {
            webPortalTab.addFilledComponent(titleGarmentWearerServices, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);

            webPortalTab.addComponent(lblCustomerUses2, indx, 1, 1, 1);
            webPortalTab.addComponent(cbGarmentsWebPortal, indx, 2, 2, 1);
            webPortalTab.addComponent(cbGarmentsUseFunctions, indx++, 5, 3, 1);

            webPortalTab.addComponent(cbAutoApproveWebWorkOrder, indx++, 5, 3, 1);
            
            if(hasMYUNIFORMASSISTANT){
                webPortalTab.addComponent(cbMyUniformAssistant, indx, 2, 1, 1);
                webPortalTab.addComponent(btnMyUniformAssistantSetup, indx++, 3, 1, 1);
            }
            
            if(hasGARMENTASSISTANT && hasGASALOCKERFEEDING){
                JPanel lockerFeedTypeLabel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 5));
                JPanel lockerFeedTypeLabel2 = new JPanel();
                lockerFeedTypeLabel.add(cbLockerFeedScanning);
                lockerFeedTypeLabel2.add(lblScan);
                lockerFeedTypeLabel2.add(cmbLockerFeedScanningType);
                lockerFeedTypeLabel.add(lockerFeedTypeLabel2);
                webPortalTab.addComponent(lockerFeedTypeLabel, indx, 2, 2, 1);
                if (hasWEBORDERSUPERVISORAPPROVAL) {
                    webPortalTab.addComponent(cbApproveSupervisorRequired, indx++, 5, 3, 1);
                } else {
                    indx++;
                }
            }else if(hasWEBORDERSUPERVISORAPPROVAL){
                webPortalTab.addComponent(cbApproveSupervisorRequired, indx++, 5, 3, 1);
            }
        }

        if (usePwbInternet) {
            webPortalTabResidentSvrPanel = new ABSGridBagPanel(getDialogInfo());

            webPortalTab.addFilledComponent(titleResidentialServices, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);

            int residentialPanelIdx = 1;
            webPortalTabResidentSvrPanel.addAnchoredComponent(lblCustomerUses3,
                residentialPanelIdx,
                1,
                1,
                1,
                GridBagConstraints.WEST);
            webPortalTabResidentSvrPanel.addComponent(cbResidentialWebPortal, residentialPanelIdx, 2, 2, 1);

            webPortalTabResidentSvrPanel.addComponent(lblLabels, residentialPanelIdx, 4, 1, 1);
            webPortalTabResidentSvrPanel.addComponent(rbLabels.getRBButton(1), residentialPanelIdx++, 5, 1, 1);

            webPortalTabResidentSvrPanel.addComponent(lblShow, residentialPanelIdx, 2, 1, 1);
            webPortalTabResidentSvrPanel.addComponent(cbShowWebPortalBilling, residentialPanelIdx, 3, 1, 1);

            webPortalTabResidentSvrPanel.addComponent(rbLabels.getRBButton(2), residentialPanelIdx, 5, 1, 1);
            webPortalTabResidentSvrPanel.addComponent(lblLabelPrinter, residentialPanelIdx, 6, 1, 1);
            webPortalTabResidentSvrPanel.addComponent(cmbLabelPrinter, residentialPanelIdx++, 7, 1, 1);

            webPortalTabResidentSvrPanel.addComponent(cbShowWebPortalDelayedPieces, residentialPanelIdx, 3, 1, 1);
            webPortalTabResidentSvrPanel.addComponent(rbLabels.getRBButton(3), residentialPanelIdx++, 5, 1, 1);

            webPortalTab.addComponent(webPortalTabResidentSvrPanel, indx++, 1, 7, 1);
        }
        
        if(hasCONTACTMANAGER && (useBklInternet || useLvmInternet)) {
            webPortalTab.addFilledComponent(titleContactManager, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
            
            webPortalTab.addComponent(lblCustomerUsesContactManager, indx, 1);
            webPortalTab.addComponent(cbContactManagerOnWebPortal, indx++, 2);
            
            webPortalTab.addComponent(cbAutomaticNotificationsViaEmail, indx++, 2);
        }
        
        if(hasMobileAppAccess) {
            webPortalTab.addFilledComponent(titleMobileAccessTemplate, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
            
            webPortalTab.addComponent(lblMobileAccess, indx, 1);
            webPortalTab.addComponent(cmbRAAccessTemplate, indx, 2);
            webPortalTab.addComponent(btnViewAccessTemplate, indx++, 3);
        }
        
        if (!useShipmentCheckScan) {
            int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            tableWebUsers.setPreferredSize(new Dimension(tableWebUsers.getWidth(), screenHeight / 3));

            webPortalTab.addFilledComponent(tableWebUsers, indx++, 1, 7, 17, GridBagConstraints.BOTH);
        } else {
            webPortalTab.addFilledComponent(titleShipmentCheckScans, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
            
            webPortalTab.addComponent(lblCustomerScans, indx, 1, 1, 1);
            webPortalTab.addComponent(cbItemsReceivedFromLaundry, indx++, 2, 1, 1);
            webPortalTab.addComponent(cbItemsToSendToLaundry, indx, 2, 1, 1);
        }

        return webPortalTab;
    }
}// END OF CLASS
