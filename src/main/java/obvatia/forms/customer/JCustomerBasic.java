package obvatia.forms.customer;

import obvatia.forms.AccessControllerCustomer;
import obvatia.forms.GenericAddressMapPanel;
import obvatia.forms.GenericAddressPanel;
import obvatia.forms.applicationaccess.LabelPrinterComboBox;
import obvatia.forms.billing.CityCountyComboBox;
import obvatia.forms.billing.InvoiceFrequencyComboBox;
import obvatia.forms.billing.StatesComboBox;
import obvatia.forms.customer.serviceevents.JServiceEventPriceField;
import obvatia.forms.delivery.DeliverySchemesPerStopTable;
import obvatia.forms.garment.DeliveryTermComboBox;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.LabelLayoutComboBox;
import obvatia.forms.garment.StockRoomComboBox;
import obvatia.forms.mobile.MobileApplicationAccessTemplateDialog;
import obvatia.forms.mobile.MobileApplicationAccessTemplatesComboBox;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.forms.plant.ServiceTeamComboBox;
import obvatia.forms.pwb.WebPortalUsersTable;
import obvatia.swing.ABSFileChooserButton;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSOpenButton;
import obvatia.swing.button.JABSOpenDialogButton;
import obvatia.util.ABSResourceBundle;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class JCustomerBasic extends JCustomerInner {
    private static final Logger logger = LogManager.getLogger();
    /** Resource bundle with the texts of the form */
    protected transient ABSResourceBundle res;

    /** Access rights for the customer form */
    protected transient AccessControllerCustomer acc;

    /** Tabbed pane in which the common tabs are packed */
    protected JTabbedPane mainPanel;
    /** Garments tab panel */
    protected ABSGridBagPanel garmentsTab;
    protected ABSGridBagPanel pwbTab;
    /** Ordering tab panel */
    protected ABSGridBagPanel orderingTab;
    /** Garment charges tab panel */
    protected ABSGridBagPanel garmentChargesTab;
    protected ABSGridBagPanel panelSp;
    /** Web portal settings tab panel */
    protected ABSGridBagPanel webPortalTab;
    /** Web portal residential services panel */
    protected ABSGridBagPanel webPortalTabResidentSvrPanel;
    /** flag is true if the tab "Billing EU" is used */
    protected boolean useBillingEU;
    /** flag is true if the tab "Billing US" is used */
    protected boolean useBillingUS;
    /** flag is true if the tab "Billing" is used */
    protected boolean useBilling;

    /** General tab panel */
    protected ABSGridBagPanel generalTab;
    /** Customer number and its search field */
    protected JABSLabel lblNumber;
    protected JABSCustomerSearchField srfCustomer;
    /** General tab title fading label */
    protected JABSFaddingLabel titleGeneral;

    //Sub tab General Left

    /** Customer name */
    protected JABSLabel lblName;
    protected JABSStringTextField txtName;
    /** Legacy customer code */
    protected JABSLabel lblLegacyCode;
    protected JABSStringTextField txtLegacyCode;
    /** Legal name of customer, with its label */
    protected JABSLabel lblLegalName;
    protected JABSStringTextField txtLegalName;
    /** Search name */
    protected JLabel lblSearchName;
    protected JABSStringTextField txtSearchName;
    /** Accounts receivable customer */
    protected JABSLabel lblAccountReceivable;
    protected JABSCustomerSearchField srfAccountReceivable;
    /** Subcontractor flag and subcontract partner */
    protected JABSCheckBox cbSubcontractor;
    protected JLabel lblSubcontractPartner;
    protected CompetitorComboBox cmbSubcontractPartner;
    /** Default business unit */
    protected JLabel lblDefaultBU;
    protected BusinessUnitComboBox cmbDefaultBU;
    /** Default invoice business unit */
    protected JLabel lblDefaultInvoiceBU;
    protected BusinessUnitComboBox cmbDefaultInvoiceBU;
    /** Internal business unit */
    protected JLabel lblInternalBU;
    protected BusinessUnitComboBox cmbInternalBU;
    /** Charge losses for pool items */
    protected JABSCheckBox cbChargeLossForPoolItems;
    /** Customer is a target account */
    protected JABSCheckBox cbTargetAccount;
    /** Mail address panel */
    protected GenericAddressMapPanel mailAddressPanel;
    /** Country */
    protected JLabel lblCountry;
    protected CountryComboBox cmbCountry;

    //Sub tab General Right

    protected JLabel lblEmail;
    protected JLabel lblPhone;
    protected JABSStringTextField txtPhone;
    protected JLabel lblFax;
    protected JABSStringTextField txtFax;
    /** Language */
    protected JLabel lblLanguage;
    protected LanguageComboBox cmbLanguage;
    protected JLabel lblCurrency;
    protected CurrencyComboBox cmbCurrency;
    protected JLabel lblMarketSegment;
    protected MarketSegmentComboBox cmbMarketSegment;
    protected JLabel lblSalesArea;
    protected SalesAreaComboBox cmbSalesArea;
    protected JLabel lblChain;
    protected ChainComboBox cmbChain;
    protected JLabel lblSiccode;
    protected JABSStringTextField txtSiccode;
    protected JLabel lblServiceEmployee;
    protected JABSEmployeeSearchField srfServiceEmployee;
    protected JABSLabel lblNationalAccount;
    protected NationalAccountComboBox cmbNationalAccount;
    protected JLabel lblRemark;
    protected JABSTextArea txtRemark;
    protected JABSLabel lblDateActive;
    protected JABSDateField dfDateActive;
    protected JABSLabel lblDateInactive;
    protected JABSDateField dfDateInactive;
    protected JABSLabel lblFirstServiceDate;
    protected JABSDateField dfFirstServiceDate;
    /** Customer status */
    protected JLabel lblStatus;
    protected JABSCheckBox cbActive;

    protected JABSFaddingLabel titleContactInfo;
    protected JABSFaddingLabel titleCategories;
    protected JABSFaddingLabel titleMiscellaneous;
    protected JABSButton btnContactPersons;
    protected JABSButton btnContracts;
    protected JABSButton btnSurvey;
    protected JABSButton btnServicePeriods;
    /** Chamber of commerce number */
    protected JABSLabel lblCocNumber;
    protected JABSTextField txtCocNumber;
    /** Postnummer */
    protected JABSTextField txtPnNumber;
    protected JLabel lblRanking;
    protected CustomerRankingComboBox cmbRanking;
    protected JLabel lblAcquisition;
    protected AcquisitionCodeComboBox cmbAcquisitionCode;
    protected JLabel lblCommonCustomer;
    protected JABSCustomerSearchField srfCommonCustomer;
    protected JABSCheckBox cbInternalCustomer;
    protected JLabel lblSalesEmpl1;
    protected JABSEmployeeSearchField srfSalesEmpl1;
    protected JLabel lblSalesEmpl2;
    /** Ref to secondary sales employee */
    protected JABSEmployeeSearchField srfSalesEmpl2;
    protected JABSSicCodeSearchField srfSicCode;

    protected JABSFaddingLabel titleDelayedEvenExchange;
    protected JABSFaddingLabel titleStandardQuantities;
    protected JABSCheckBox cbSoilCount;
    protected JLabel lblStandardQuantities;
    protected JLabel lblStandardsBasedOn;
    protected JLabel lblReturnLinen;
    protected ABSRBBtnGroup rbStandardQuantities;
    protected JABSOptionsComboBox cmbReturnLinen;
    protected JABSOptionsComboBox cmbStandardsBasedOn;
    protected JABSOptionsComboBox cmbCustomerType;
    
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
    protected boolean cbAllowRecalcPlannedDataWasChanged;
    protected JABSCheckBox cbLinenReduceFactor;
    protected JABSOptionsComboBox cmbLinenReduceFactor;
    /** flag, when change of default reduce factor is prevented */
    protected boolean fixedSettingDefaultReduceFactor;
    /** Prices for increasing and decreasing the circulating inventory */
    protected JServiceEventPriceField serviceIncreaseCircInventoryPriceField;
    protected JServiceEventPriceField serviceDecreaseCircInventoryPriceField;

    /** Web-pwb tab refs */
    protected JABSCheckBox cbInternetOrdering;
    protected JABSCheckBox cbStockCountWebPortal;
    protected JABSCheckBox cbOrderByDateWebPortal;
    protected JABSCheckBox cbMaintainStockLevels;
    protected JABSCheckBox cbMaintainStandardDelivery;
    protected JABSCheckBox cbOrderLinen;
    protected JABSCheckBox cbOrderGarments;
    protected JABSCheckBox cbOrderSalesItems;
    protected JABSCheckBox cbGarmentsWebPortal;      //Garments Web portal
    protected JABSCheckBox cbGarmentsUseFunctions;    //Garments Web portal functions
    protected JABSCheckBox cbResidentialWebPortal;    //Residential Web portal
    protected JABSCheckBox cbShowWebPortalBilling;    //Billing info on web portal
    protected JABSCheckBox cbShowWebPortalDelayedPieces;    //Show Delayed Pieces web portal
    protected JABSCheckBox cbAutoApproveWebWorkOrder; //Auto approve of web portal work order
    protected JABSFaddingLabel titleOrdering;
    protected JABSFaddingLabel titleProductFilter;
    protected JABSFaddingLabel titleGarmentWearerServices;
    protected JABSFaddingLabel titleResidentialServices;
    protected JABSFaddingLabel titleShipmentCheckScans;
    protected JLabel lblCustomerUses;
    protected JLabel lblCustomerMaintains;
    protected JLabel lblAllow;
    protected JLabel lblCustomerUses2;
    protected JLabel lblCustomerUses3;
    protected JLabel lblShow;
    protected JLabel lblLabels;
    protected JLabel lblLabelPrinter;
    protected JLabel lblCustomerScans;
    protected ABSRBBtnGroup rbLabels;
    /** web users panel */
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
    protected JABSFaddingLabel titleMobileAccessTemplate;
    protected JLabel lblMobileAccess;
    protected MobileApplicationAccessTemplatesComboBox cmbRAAccessTemplate;
    protected JABSButton btnViewAccessTemplate;
    protected MobileApplicationAccessTemplateDialog mobileTemplateDialog;
    protected JABSFaddingLabel titleContactManager;
    protected JLabel lblCustomerUsesContactManager;
    protected JABSCheckBox cbContactManagerOnWebPortal;
    protected JABSCheckBox cbAutomaticNotificationsViaEmail;

    /** Delivery tab refs */
    protected ABSGridBagPanel deliveryTab;
    protected javax.swing.JTabbedPane tabPaneDelScheme;
    protected GenericAddressMapPanel deliveryAddressPanel;
    protected JLabel lblOwnedContainer;
    protected JABSButton btnContainerRecording;
    protected JLabel lblDeliveryNoteLayout;
    protected FormLayoutComboBox cmbDeliveryNoteLayout;
    protected JABSCheckBox cbSuppressPrintingDelNotes;
    protected JABSCheckBox cbSuppressColDelNoteLinen;
    protected JLabel lblConsignmentNoteLayout;
    protected FormLayoutComboBox cmbConsignmentNoteLayout;
    protected JABSCheckBox cbConsignmentNote;
    protected JABSOptionsComboBox cmbConsignmentNoteLevel;
    protected javax.swing.JButton btnNonBusinessDays;
    protected JABSFaddingLabel titleConsignmentNote;
    protected JLabel lblLevel;
    protected JABSCheckBox cbDeliveryNotePrices;
    protected DeliveryTermComboBox cmbDeliveryTerm;
    protected JLabel lblDeliveryTerm;
    protected JABSFaddingLabel titleDeliveryPoints;
    protected JABSButton btnDeliveryPoints;
    protected JABSButton btnDeliveryEfficiencyCheck;
    protected CustomerDeliveryPointsDialog dialog5;
    protected CustomerContactPersonsDialog dialog6;
    protected CustomerContractsDialog dialog7;
    protected ContractCustomerDialog contractCustDialog;
    protected CustomerSurveyTypeDialog dialog9;
    protected CustomerDeliveryEfficiencyCheckDialog deliveryEfficiencyCheckDialog;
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
    protected JLabel lblDeliveryDaysGarments;
    protected JLabel lblDeliveryDaysPwb;
    protected JABSStringTextField[] txtDeliveryDay;
    protected JABSRedisplayField txtVisitEvery;
    protected JABSRedisplayField[] txtVisitMask;
    protected JLabel lblBundles;
    protected JABSCheckBox cbUsesBundles;
    protected JABSCheckBox cbBulkDelivery;
    protected JABSCheckBox cbPrintPackingNoteForBulk;
    protected JLabel lblCopies;
    protected JABSSpinField sfCopies;
    protected JLabel lblPriority;
    protected JABSRedisplayField txtPriority;
    protected JABSCheckBox cbAllocationMethod;
    protected JLabel lblPhasedDeliveryWO;
    protected JABSOptionsComboBox cmbPhasedDeliveryWO;
    protected MUACustomerSettingsDialog muaCustomerSettingsDialog;

    // Billing tab refs
    protected ABSGridBagPanel billingTab;
    protected ABSGridBagPanel billingTab2;
    protected javax.swing.JPanel billingTabUS;
    protected JABSFaddingLabel titleInvoice;
    protected JABSFaddingLabel titleStatement;
    protected JABSFaddingLabel titleFinancialCharge;
    protected JABSFaddingLabel titleTaxAuthorities;
    protected JABSFaddingLabel titleCreditInformation;
    protected JLabel lblInvoiceLayout;
    protected FormLayoutComboBox cmbInvoiceLayout;
    protected JLabel lblInvoiceFrequency;
    protected JLabel lblInvoiceFrequencyRB;
    protected ABSRBBtnGroup rbFrequency;
    protected InvoiceFrequencyComboBox cmbInvoiceFrequency;
    protected JABSLabel lblPaymentMethod;
    protected ABSRBBtnGroup rbPaymentMethod;
    protected JABSOptionsComboBox cmbPaymentType;
    protected JABSLabel lblPayByCustomer;
    protected JABSPayByCustomerSearchField srfPayByCustomer;
    protected JABSCheckBox cbPayByCustomer;
    protected JABSCheckBox cbInsuranceCompany;
    protected ABSRBBtnGroup rbPayByCustomerType;
    protected JLabel lblInvoiceCopies;
    protected JABSSpinField sfInvoiceCopies;
    protected JLabel lblMinInvoiceAmount;
    protected JLabel lblMinInvoiceAmountToBeReached;
    protected JABSRealTextField txtMinInvoiceAmount;
    protected JABSRealTextField txtMinInvoiceAmountToBeReached;
    protected JABSCheckBox cbWeeklyMinInvAmount;
    protected JABSCheckBox cbSplitInvoicesPerActivity;
    protected JABSButton btnSpecialCharges;
    protected JABSButton btnCommentOnInvoice;
    protected JABSButton btnCustomerActivities;
    protected ABSRBBtnGroup rbTax;
    protected JABSCheckBox cbPrintTaxOnAppendix;
    protected JABSStringTextField txtTaxExemptCode;
    protected JABSLabel lblCertificate;
    protected JABSStringTextField txtCertificate;
    protected obvatia.swing.ABSFileChooserButton btnSelectCertificate;
    protected JABSOpenButton btnGoCertificate;
    protected JABSLabel lblCertifRecDate;
    protected JABSDateField dfCertifRecDate;
    protected JABSLabel lblState;
    protected StatesComboBox cmbStates;
    protected JABSCheckBox cbCounty;
    protected CityCountyComboBox cmbCountyTax;
    protected JABSCheckBox cbCity;
    protected CityCountyComboBox cmbCityTax;
    protected JLabel lblSendStatement;
    protected ABSRBBtnGroup rbSendStatement;
    protected boolean rbSendStatementIsSelected = false;
    protected InvoiceFrequencyComboBox cmbFrequencyStatement;
    protected JABSCheckBox cbSendByEmailDir;
    protected boolean isSsDEFAULTEMAILDIRECTINVOICEDefault;
    protected JABSCheckBox cbSendByEmailStat;
    protected JABSCheckBox cbSendByEmail;
    protected JABSOptionsComboBox cmbEmailDirectInvoiceTo;
    protected JABSCheckBox cbAttachInvoice;
    protected JABSCheckBox cbMergePDF;
    protected JABSCheckBox cbStatementPerCustomer;
    protected JLabel lblStatementLayout;
    protected FormLayoutComboBox cmbStatementLayout;
    protected boolean isStatementFeeDefined;
    protected JABSCheckBox cbSpecificStatementHandlingPrice;
    protected JABSPriceField txtStmtHandlingPrice;
    protected JLabel lblStatementCopies;
    protected JABSSpinField sfStatementCopies;
    protected GenericAddressPanel billingAddress;
    protected GenericAddressPanel billingAddress2;
    protected JABSFaddingLabel titlePeriodical;
    protected JLabel lblInvoiceContactPerson;
    protected ContactPersonComboBox cmbInvoiceContactPerson;
    protected JABSButton btnLaunchEmailForInvoiceContactPerson;
    protected JABSButton btnCommentOnStatement;
    protected JABSCheckBox cbFinancialCharge;
    protected JABSSpinField sfFinancialChargeDays;
    protected JLabel lblFinancialChargeDays;
    protected JLabel lblPutOn;
    protected ABSRBBtnGroup rbPutOn;
    protected JABSCheckBox cbCashDelayCharge;
    protected JABSPriceField txtCashDelayChargePrice;
    protected JLabel lblCollectionResponsible;
    protected JABSEmployeeSearchField srfCollectionResponsible;
    protected JABSCheckBox cbFullPaymentOnDelivery;
    protected JABSCheckBox cbCustomGarmentCharge;
    protected JLabel lblPaymentTerms;
    protected PaymentTermsComboBox cmbPaymentTerms;
    protected JLabel lblCreditLimit;
    protected JABSRealTextField txtCreditLimit;
    protected JLabel lblDelinquentAfter;
    protected JABSSpinField sfDelinquentAfter;
    protected JABSCheckBox cbChargeStatementFees;
    protected JABSDateField dfStatementFeeChargingStartDate;
    protected JLabel lblStatementContPers;
    protected ContactPersonComboBox cmbStatementContPers;
    protected JABSButton btnLaunchEmailForStatementContPers;
    protected JABSFaddingLabel titleCreditCardInfo;
    protected JLabel lblCreditCardPayment;
    protected ABSRBBtnGroup rbCreditCardPayment;
    protected JLabel lblCreditCardProfileNumber;
    protected MyStringTextField txtCreditCardProfileNumber;
    protected JLabel lblCreditCardInternalInfo;
    protected JABSTextArea txtCreditCardInternalInfo;
    protected JABSOpenDialogButton btnCreditCardPaymentSchedule;
    protected JABSButton btnCreditCardDetails;
    protected JLabel lblVisitOnGarments;

    protected DeliveryDayInputField[] garmentDeliveryDaysInputFields;
    protected transient DeliveryDayInputField[] prevGarmentDeliveryDaysInputFields;
    protected JABSFaddingLabel titleServices;

    protected JLabel lblDistributionDelivery;
    protected JABSCheckBox cbLockerManagement;
    protected JABSCheckBox cbUseGarmentDispenser;
    protected JABSCheckBox cbCodeUniquely;
    protected JABSCheckBox cbCogAllowedOnlyPlpc;
    protected JABSCheckBox cbPreWashForGarments;
    protected JABSCheckBox cbStackCheckMixedProducts;
    protected JABSCheckBox cbSwingSuitDelivery;
    protected JLabel lblServiceTeam;
    protected ServiceTeamComboBox cmbServiceTeam;
    protected JLabel lblReturnGarments;
    protected JABSOptionsComboBox cmbReturnGarments;

    protected JABSFaddingLabel titleLabelsEmblems;
    protected JLabel lblCustNameOnLabel;
    protected JABSStringTextField txtCustNameOnLabel;
    protected JLabel lblDefaultLayouts;
    protected JLabel lblCodeLabelLayout;
    protected JLabel lblPrice;
    protected LabelLayoutComboBox cmbCodeLabelLayout;
    protected JABSCheckBox cbNameTapeLayout;
    protected LabelLayoutComboBox cmbNameLabelLayout;

    // Label related prices
    protected JLabel lblCodeLabelPrice;
    protected JLabel lblNameLabelPrice;
    protected JABSPriceField txtCodeLabelLayoutPrice;
    protected JABSPriceField txtNameLabelLayoutPrice;
    protected JABSCheckBox cbChargeExchangeCharge;
    protected JABSPriceField txtExchangeChargePrice;

    protected JABSCheckBox cbGeneralPrepCharge;
    protected JLabel lblEmblemSpecification;
    protected JABSPriceField txtPrepChargePrice;
    protected JABSButton btnTemporaryRentStop;
    /** Delivery day labels */
    protected JLabel[] lblDeliveryDay;
    protected JLabel[] lblDeliveryDayEvery;
    protected JABSCheckBox cbGuaranteedMinimumDelivery;
    protected JABSOptionsComboBox cmbEmblemSpecification;
    protected JABSButton btnEmblemTemplates;
}
