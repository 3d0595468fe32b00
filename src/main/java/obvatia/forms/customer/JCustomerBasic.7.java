package obvatia.forms.customer;
import obvatia.forms.AccessControllerCustomer;
import obvatia.forms.GenericAddressMapPanel;
import obvatia.forms.delivery.DeliverySchemesPerStopTable;
import obvatia.forms.garment.DeliveryTermComboBox;
import obvatia.forms.garment.LabelLayoutComboBox;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import java.awt.Insets;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public abstract class JCustomerBasic extends JCustomerInner
{
    protected transient ABSResourceBundle res;
    protected transient AccessControllerCustomer acc;

    protected ABSGridBagPanel garmentsTab;
    protected ABSGridBagPanel deliveryTab;

    protected JTabbedPane tabPaneDelScheme;

    protected GenericAddressMapPanel deliveryAddressPanel;

    protected JABSButton btnContainerRecording;
    protected JLabel lblDeliveryNoteLayout;
    protected FormLayoutComboBox cmbDeliveryNoteLayout;

    protected JABSCheckBox cbSuppressPrintingDelNotes;
    protected JABSCheckBox cbSuppressColDelNoteLinen;

    protected JLabel lblConsignmentNoteLayout;
    protected FormLayoutComboBox cmbConsignmentNoteLayout;

    protected JABSCheckBox cbConsignmentNote;
    protected JABSOptionsComboBox cmbConsignmentNoteLevel;
    protected JButton btnNonBusinessDays;
    protected JABSFaddingLabel titleConsignmentNote;
    protected JLabel lblLevel;

    protected JABSCheckBox cbDeliveryNotePrices;

    protected DeliveryTermComboBox cmbDeliveryTerm;
    protected JLabel lblDeliveryTerm;

    protected JABSButton btnDeliveryPoints;
    protected JABSButton btnDeliveryEfficiencyCheck;

    protected JABSFaddingLabel titleDeliveryAt;
    protected JABSFaddingLabel titleDeliveryDocuments;
    protected JABSFaddingLabel titleDeliveryOn;
    protected JABSFaddingLabel titleDeliveryDeviations;

    protected JLabel lblCorrection;
    protected JABSCheckBox cbShortages;
    protected JABSCheckBox cbOverDeliveries;

    protected JABSCheckBox cbPasserByCustomer;
    protected JABSCheckBox cbSignatureRequired;

    protected JLabel lblVisitOn;
    protected JLabel lblVisitEvery1;
    protected JLabel lblVisitEvery2;

    protected JLabel lblVisitMask;
    protected JLabel lblWeeks1;
    protected JLabel lblWeeks2;

    protected JABSRedisplayField[] txtVisitFreq;

    protected CustomerDeliverySchemeTable deliverySchemesTable;
    protected DeliverySchemesPerStopTable deliverySchemesPerStopTable;

    protected JABSCheckBox[] cbDeliveryDays;
    protected JABSStringTextField[] txtDeliveryDay;

    protected JABSRedisplayField txtVisitEvery;
    protected JABSRedisplayField[] txtVisitMask;

    protected JABSCheckBox cbUsesBundles;
    protected JABSCheckBox cbBulkDelivery;

    protected JABSCheckBox cbPrintPackingNoteForBulk;

    protected JLabel lblCopies;
    protected JABSSpinField sfCopies;

    protected JLabel lblPriority;
    protected JABSRedisplayField txtPriority;

    protected JABSCheckBox cbAllocationMethod;

    protected JLabel lblVisitOnGarments;
    protected DeliveryDayInputField[] garmentDeliveryDaysInputFields;

    protected JABSFaddingLabel titleServices;

    protected JABSFaddingLabel titleLabelsEmblems;
    protected JLabel lblCustNameOnLabel;
    protected JABSStringTextField txtCustNameOnLabel;
    protected JLabel lblCodeLabelLayout;
    protected LabelLayoutComboBox cmbCodeLabelLayout;
    protected JABSCheckBox cbNameTapeLayout;
    protected LabelLayoutComboBox cmbNameLabelLayout;
    protected JLabel[] lblDeliveryDay;
    protected JLabel[] lblDeliveryDayEvery;
    protected JABSFaddingLabel titleDeliveryNoteSettings;
    protected JLabel lblQuantitiesPer;
    protected ABSRBBtnGroup rbQuantitiesPer;

    protected JLabel lblShowIDCodes;
    protected JABSCheckBox cbOutscannedItems;
    protected JABSCheckBox cbItemsDeliveredFromStock;
    protected JABSCheckBox cbItemsReturnedToStock;

    protected JLabel lblDeliveryNotePrinting;
    protected JABSCheckBox cbSuppressPrintingDelNotesBatch;

    protected JLabel lblPhasedDeliverySN;
    protected JABSOptionsComboBox cmbPhasedDeliverySN;
    protected boolean settingDeliveryDays;

    protected JABSButton btnRouteDescription;
    protected boolean isCustomerCodeBDE;

    protected boolean isCustomerCodeLLG;
    protected JLabel lblConsignmentContactPerson;
    protected ContactPersonComboBox cmbConsignmentContactPerson;
    protected JABSCheckBox cbConsignmentNoteToEmail;
    protected JABSCheckBox cbOnSiteSoilScan;
    protected JABSCheckBox cbOnSiteDeliveryScan;

    protected ABSGridBagPanel buildTabDelivery()
    {

        deliveryTab = new ABSGridBagPanel(getDialogInfo());

        /*********
         * Adresse der Kundenanlage
         *********/
        deliveryTab.addFilledComponent(titleDeliveryAt, 1, 1, 9, 1, 2);
        ABSGridBagPanel addressPanel = new ABSGridBagPanel(getDialogInfo());
        int idxx = 1;
        idxx = deliveryAddressPanel.setComponentsOnPanel(addressPanel, idxx, 1, 5);

        if (hasVERTEX)
        {
            addressPanel.addComponent(deliveryAddressPanel.getLblTaxAreaID(), idxx, 1);
            addressPanel.addFilledComponent(deliveryAddressPanel.getTxtTaxAreaID(), idxx, 2, 1, 1, 2);
        }
        idxx++;
        if (useModuleKnt)
        {
            addressPanel.addFilledComponent(btnContainerRecording, idxx, 2, 3, 1, 2);
        }
        deliveryTab.addComponent(addressPanel, 2, 1, 8, 4);

        /*******************
         * Lieferabweichungen
         *******************/
        int idxCol2 = 1;
        deliveryTab.addFilledComponent(titleDeliveryDeviations, idxCol2, 10, 6, 1, 2);
        idxCol2++;
        deliveryTab.addComponent(cbBulkDelivery, idxCol2, 10, 4, 1);
        idxCol2++;
        if (hasBudgetControlReallocate)
        {
            deliveryTab.addFilledComponent(cbAllocationMethod, idxCol2, 10, 6, 1, 2);
            idxCol2++;
        }
        deliveryTab.addComponent(cbUsesBundles, idxCol2, 10, 4, 1);
        idxCol2++;
        ABSGridBagPanel panelCorrectionNextDeliveries = new ABSGridBagPanel(getDialogInfo());
        panelCorrectionNextDeliveries.addFilledComponent(lblCorrection, 1, 1, 2);
        panelCorrectionNextDeliveries.addFilledComponent(cbShortages, 2, 1, 2);
        panelCorrectionNextDeliveries.addFilledComponent(cbOverDeliveries, 2, 2, 2);
        deliveryTab.addComponent(panelCorrectionNextDeliveries, idxCol2, 10, 5, 1);
        idxCol2++;
        deliveryTab.addComponent(cbPasserByCustomer, idxCol2, 10, 5, 1);
        idxCol2++;
        if (useRouteAssistant || hasRouteAssistantEU || hasRouteAssitantPDS || hasRouteAssistantSoilScan || hasRouteAssistantDeliveryScan)
        {
            int col = 10;
            boolean anotherComponentWasAdded = false;
            if (useRouteAssistant || hasRouteAssistantEU || hasRouteAssitantPDS)
            {
                deliveryTab.addComponent(cbSignatureRequired, idxCol2, col, 4, 1);
                anotherComponentWasAdded = true;
                col = 14;
            }
            if (hasRouteAssistantSoilScan)
            {
                if (anotherComponentWasAdded)
                {
                    deliveryTab.addComponent(cbOnSiteSoilScan, idxCol2, col++, 1, 1);
                }
                else
                {
                    deliveryTab.addComponent(cbOnSiteSoilScan, idxCol2, col, 4, 1);
                    anotherComponentWasAdded = true;
                    col = 14;
                }
            }
            if (hasRouteAssistantDeliveryScan)
            {
                if (anotherComponentWasAdded)
                {
                    deliveryTab.addComponent(cbOnSiteDeliveryScan, idxCol2, col, 1, 1);
                }
                else
                {
                    deliveryTab.addComponent(cbOnSiteDeliveryScan, idxCol2, col, 4, 1);
                }
            }
            idxCol2++;
        }

        /*******************
         * Lieferschemata
         *******************/

        tabPaneDelScheme = new JTabbedPane();

        ABSGridBagPanel gpPanelDelScheme = new ABSGridBagPanel(getDialogInfo());
        gpPanelDelScheme.addFilledComponent(titleDeliveryOn, 6, 1, 15, 1, 2);
        gpPanelDelScheme.addFilledComponent(deliverySchemesTable, 6, 1, 10, 8, 1);

        gpPanelDelScheme.addComponent(lblVisitOn, 14, 1);

        if (settingDeliveryDays)
        {
            ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
            for (int i = 0; i < 7; i++)
            {
                panel.addComponent(lblDeliveryDay[i], 1, 2 + i * 2);
                panel.addComponent(txtDeliveryDay[i], 1, 3 + i * 2, 1, 1, 17,
                        0, new Insets(0, 0, 0, 0));
            }
            gpPanelDelScheme.addComponent(panel, 14, 2);
        }
        else
        {
            for (int i = 0; i < 7; i++)
            {
                gpPanelDelScheme.addComponent(cbDeliveryDays[i], 14, 2 + i, 1, 1, 17,
                        0, new Insets(2, 8, 2, 2));
            }
        }

        if (isCustomerCodeLLG && hasBagTag) //adding Route Priority
        {
            gpPanelDelScheme.addComponent(lblPriority, 14, 9, 1, 1, 17, 0,
                    new Insets(0, 12, 0, 0));
            gpPanelDelScheme.addComponent(txtPriority, 14, 10, 1, 1);
            lblPriority.setLabelFor(txtPriority);
        }

        if (settingDeliveryDays)
        {
            gpPanelDelScheme.addComponent(lblVisitEvery1, 15, 1);
            ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
            for (int i = 0; i < 7; i++)
            {
                panel.addComponent(lblDeliveryDayEvery[i], 1, 2 + i * 2);
                panel.addComponent(txtVisitFreq[i], 1, 3 + i * 2, 1, 1, 17,
                        0, new Insets(0, 0, 0, 0));
            }
            panel.addComponent(lblWeeks1, 1, 16, 1, 1);
            gpPanelDelScheme.addComponent(panel, 15, 2);
        }
        else
        {
            gpPanelDelScheme.addComponent(lblVisitEvery1, 15, 1);
            for (int i = 0; i < 7; i++)
            {
                gpPanelDelScheme.addComponent(txtVisitFreq[i], 15, 2 + i, 1, 1, 17, 0,
                        new Insets(2, 8, 2, 2));
            }
            gpPanelDelScheme.addComponent(lblWeeks1, 15, 9, 1, 1);
        }
        tabPaneDelScheme.addTab(res.getString("titleDelivery_Schemes"), gpPanelDelScheme);
        tabPaneDelScheme.addTab(res.getString("titleRouteStops"), deliverySchemesPerStopTable);

        deliveryTab.addFilledComponent(tabPaneDelScheme, 6, 1, 7, 11, 1);

        deliveryTab.addFilledComponent(Box.createVerticalGlue(), 5, 10, 6, 8, 3);
        deliveryTab.addComponent(lblVisitEvery2, idxCol2, 10, 1, 1);
        deliveryTab.addComponent(txtVisitEvery, idxCol2, 11, 2, 1);
        deliveryTab.addComponent(lblWeeks2, idxCol2, 13, 2, 1);
        idxCol2++;

        JLabel lbl1 = new JLabel("1");
        JLabel lbl2 = new JLabel("2");
        JLabel lbl3 = new JLabel("3");
        JLabel lbl4 = new JLabel("4");

        deliveryTab.addComponent(lbl1, idxCol2, 11, 1, 1);
        deliveryTab.addComponent(lbl2, idxCol2, 12, 1, 1);
        deliveryTab.addComponent(lbl3, idxCol2, 13, 1, 1);
        deliveryTab.addComponent(lbl4, idxCol2, 14, 1, 1);
        idxCol2++;

        deliveryTab.addComponent(lblVisitMask, idxCol2, 10, 1, 1);
        for (int i = 0; i < 4; i++)
        {
            deliveryTab.addComponent(txtVisitMask[i], idxCol2, 11 + i, 1, 1);
        }
        idxCol2++;

        int rows = acc.isFullAccess() ? 1 : 2;
        deliveryTab.addFilledComponent(Box.createVerticalGlue(), idxCol2, 10, 2, rows, 3);
        idxCol2 += rows;

        if (!hasTRADE)
        {
            deliveryTab.addComponent(lblPhasedDeliverySN, idxCol2, 10, 1, 1);
            deliveryTab.addFilledComponent(cmbPhasedDeliverySN, idxCol2, 11, 5, 1, 2);
        }
        idxCol2++;

        if (hasTRADE)
        {
            deliveryTab.addComponent(lblDeliveryTerm, idxCol2, 10, 1, 1);
            deliveryTab.addFilledComponent(cmbDeliveryTerm, idxCol2, 11, 5, 1, 2);
            idxCol2++;
        }

        deliveryTab.addFilledComponent(btnNonBusinessDays, idxCol2, 10, 6, 1, 2);
        idxCol2++;

        if (useCustomerEfficiencyCheck)
        {
            deliveryTab.addFilledComponent(btnDeliveryEfficiencyCheck, idxCol2, 10, 6, 1, 2);
            idxCol2++;
        }

        deliveryTab.addFilledComponent(btnDeliveryPoints, idxCol2, 10, 6, 1, 2);
        idxCol2++;

        deliveryTab.addFilledComponent(btnRouteDescription, idxCol2, 10, 6, 1, 2);
        idxCol2++;

        /****************************
         * Lieferdokumente
         ******************************/
        ABSGridBagPanel myPanel = new ABSGridBagPanel(getDialogInfo());
        int idx = 1;
        myPanel.addFilledComponent(titleDeliveryDocuments, idx, 1, 5, 1, 2);
        myPanel.addFilledComponent(titleConsignmentNote, idx, 6, 10, 1, 2);
        idx++;

        myPanel.addComponent(cbSuppressPrintingDelNotes, idx, 1, 2, 1);
        myPanel.addComponent(lblDeliveryNoteLayout, idx, 3);
        myPanel.addFilledComponent(cmbDeliveryNoteLayout, idx, 4, 2, 1, 2);
        myPanel.addComponent(cbConsignmentNote, idx, 6);
        myPanel.addComponent(cmbConsignmentNoteLevel, idx, 7);
        myPanel.addComponent(lblLevel, idx, 9);
        idx++;

        if (usePointOfSale || isCustomerCodeBDE)
        {
            if ("EU".equals(taxdefinition))
            {
                myPanel.addAnchoredComponent(cbDeliveryNotePrices, idx, 5, 1, 1, 13);
            }
        }
        myPanel.addComponent(lblConsignmentNoteLayout, idx, 6);
        myPanel.addComponent(cmbConsignmentNoteLayout, idx, 7, 2, 1);

        if (settingSuppressColDelNoteLinen > 0)
        {
            myPanel.addComponent(cbSuppressColDelNoteLinen, idx, 1, 2, 1);
            idx++;
        }
        myPanel.addComponent(cbPrintPackingNoteForBulk, idx, 1, 2, 1);
        myPanel.addComponent(lblCopies, idx, 3);
        myPanel.addAnchoredComponent(sfCopies, idx, 4, 1, 1, 17);
        if (settingSuppressColDelNoteLinen == 0)
        {
            idx++;
        }
        myPanel.addComponent(lblConsignmentContactPerson, idx, 6);
        myPanel.addComponent(cmbConsignmentContactPerson, idx, 7, 2, 1);
        myPanel.addComponent(cbConsignmentNoteToEmail, idx, 9, 1, 1);
        idx++;

        deliveryTab.addFilledComponent(myPanel, idxCol2, 1, 15, 4, 2);

        return deliveryTab;
    }

    protected ABSGridBagPanel buildTabGarmentsLimited()
    {

        garmentsTab = new ABSGridBagPanel(getDialogInfo());

        /********
         * Leistungen
         ********/
        int idx = 1;
        garmentsTab.addFilledComponent(titleServices, idx, 1, 12, 1, 2);
        idx++;

        garmentsTab.addComponent(lblVisitOnGarments, idx++, 1);

        for (int i = 0; i < 7; i++)
        {
            garmentDeliveryDaysInputFields[i].setMargin(new Insets(0, 0, 0, 0));
            garmentsTab.addComponent(garmentDeliveryDaysInputFields[i].getComponent(), idx, 2 + i, 1, 1);
        }
        idx++;

        /******
         * Liefermengen
         ******/
        garmentsTab.addFilledComponent(titleDeliveryNoteSettings, idx, 1, 8, 1, 2);
        idx++;
        garmentsTab.addComponent(lblQuantitiesPer, idx, 1, 1, 1);
        garmentsTab.addComponent(rbQuantitiesPer.getRBButton(0), idx, 2, 3, 1);
        garmentsTab.addComponent(rbQuantitiesPer.getRBButton(1), idx, 5, 4, 1);
        idx++;
        garmentsTab.addComponent(lblShowIDCodes, idx, 1, 1, 1);
        garmentsTab.addFilledComponent(cbOutscannedItems, idx, 2, 7, 1, 2);
        idx++;
        garmentsTab.addFilledComponent(cbItemsDeliveredFromStock, idx, 2, 7, 1, 2);
        idx++;
        garmentsTab.addFilledComponent(cbItemsReturnedToStock, idx, 2, 7, 1, 2);
        idx++;
        garmentsTab.addComponent(lblDeliveryNotePrinting, idx, 1, 1, 1);
        garmentsTab.addComponent(cbSuppressPrintingDelNotesBatch, idx, 2, 7, 1);
        idx++;

        /******
         * Etiketten
         ******/
        garmentsTab.addFilledComponent(titleLabelsEmblems, idx, 1, 8, 1, 2);
        idx++;
        garmentsTab.addComponent(lblCustNameOnLabel, idx, 1, 1, 1);
        garmentsTab.addFilledComponent(txtCustNameOnLabel, idx, 2, 7, 1, 2);
        idx++;
        garmentsTab.addComponent(lblCodeLabelLayout, idx, 1, 1, 1);
        garmentsTab.addFilledComponent(cmbCodeLabelLayout, idx, 2, 7, 1, 2);
        idx++;
        garmentsTab.addComponent(cbNameTapeLayout, idx, 1, 1, 1);
        garmentsTab.addFilledComponent(cmbNameLabelLayout, idx, 2, 7, 1, 2);
        idx++;

        return garmentsTab;
    }
}
