/*
 * Abstract base for the customer data-entry form. It holds the Swing controls of every customer
 * tab as protected fields and reads system settings and modules into flags through
 * retrieveSystemSettingsAndModules. The buildTab methods place those controls on grid-bag panels.
 * Action methods and inner property-change listeners keep the controls consistent by enabling,
 * clearing, hiding or making fields mandatory, based on the form's mode, its access level and
 * those flags. Dialogs for related data are held in fields and disposed before they are reopened,
 * and inner dialog classes write their results back into the form's shared state.
 */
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
import obvatia.bl.customer.CommunicationMethod;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.CustomerInternetOptions;
import obvatia.bl.customer.Day;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.billing.BankInstitutionComboBox;
import obvatia.forms.billing.LossChargeTriggerComboBox;
import obvatia.forms.billing.LossGraceSchemeComboBox;
import obvatia.forms.delivery.ContainerRecordingDialog;
import obvatia.forms.enhancedcleanroom.CleanroomCustomerTypeComboBox;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.forms.garment.TemporaryGarmentRentStopDialog;
import obvatia.forms.product.MISTurnoverSegmentComboBox;
import obvatia.swing.ABSDataField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRemarkExternalField;
import obvatia.swing.button.JABSColorChooserButton;
import java.util.List;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.CustomersPerCluster;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.PhoneFaxDefinition;
import obvatia.forms.GenericEmailAddressPanel;
import obvatia.forms.plant.PlantDepartmentComboBox;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.pwb.CustomerClientDelNoteRemarksDialog;
import obvatia.forms.pwb.LTXSortingMethodComboBox;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JFlexComponent;
import obvatia.util.JGenerationProgress;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;
import obvatia.bl.ABSModules;
import obvatia.bl.customer.CustomerCode;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ExceptionHandler;
import java.awt.Dimension;
import java.util.Locale;
import javax.swing.JScrollPane;
import obvatia.bl.applicationaccess.systemsettingvalues.PrepAndEmbChargeOn1stInv;
import java.awt.GridBagConstraints;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Insets;
import javax.swing.Box;
import obvatia.forms.MainFrame;
import java.awt.Frame;
import java.util.Arrays;
import javax.swing.JOptionPane;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.CustomerEfficiencyCheck;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSStyleProperties;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.forms.erp.Erp_I_CustomerTable;
import obvatia.forms.plant.CustomerActivitiesTable;
import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.CustomerCashDelayCharge;
import obvatia.bl.customer.CustomerExchangeCharge;
import obvatia.util.ABSStringUtils;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import obvatia.bl.customer.CustomerCoverPageInfo;
import obvatia.bl.customer.CustomerEDIInfo;
import obvatia.bl.plant.FormLayout;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.ABSSimpleDialog;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSProcessListener;
import obvatia.util.ProcessCancelledException;
import java.rmi.RemoteException;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import obvatia.swing.ABSDataEntryField;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Many flags and values used here, such as hasVERTEX, settingBillingTab, taxdefinition, useMAG or
 * the ss-prefixed settings, are not declared in this class, so they are inherited through
 * JCustomerInner. The buildTab methods are not called inside this class. The action methods call
 * each other in chains, for example actionLockerManagement runs actionChargeRent and
 * actionChargeService, so a change to one handler can affect several controls on other tabs.
 */
public abstract class JCustomerBasic extends JCustomerInner {
    /**
     * Shared with the inner dialog classes, which log through JCustomerBasic.logger. changeAddress
     * also logs server failures here before passing them to the exception handler.
     */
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
    /**
     * Search field holding the customer being edited. actionDebtorSelected and
     * checkPayByForPaymentType compare its text with the debtor's number. Its persistent object
     * supplies the main customer type checked in actionLockerManagement, and the ID of its
     * selected customer is sent to the server in existActivePLPCLinesWithRentBM1CPWMax.
     */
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
    /**
     * Debtor (account receivable) search field. When its selected customer has a different ID from
     * initialCustomer, billing runs through that other account: pay-by settings are copied from
     * it, the pay-by check box is hidden, the invoice contact person comes from the debtor, and
     * inform-price-update follows the debtor's flag.
     */
    protected JABSCustomerSearchField srfAccountReceivable;
    /** Subcontractor flag and subcontract partner */
    protected JABSCheckBox cbSubcontractor;
    protected JLabel lblSubcontractPartner;
    /**
     * Placed only when hasContractPOSubcontractor is set, on the row below cbSubcontractor in the
     * left column of the General tab.
     */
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
    /**
     * Country combo box. Its selected Country feeds setPhoneFax and determineMask. For US tax
     * definitions, actionDebtorSelected re-enables it when the debtor's country differs from the
     * customer's, or when the customer has no country.
     */
    protected CountryComboBox cmbCountry;

    //Sub tab General Right

    protected JLabel lblEmail;
    protected JLabel lblPhone;
    /**
     * Phone and fax are prefilled with the country mask by setPhoneFax, but only while they are
     * empty, "?" or still equal to the mask, so a number the user typed is kept.
     */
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
    /**
     * Active check box, placed in column 7 of the row that holds dfDateActive in buildTabGeneral.
     */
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
    /**
     * Placed instead of txtSiccode when hasSiccodes is set. buildTabGeneral places only one of the
     * two in column 4.
     */
    protected JABSSicCodeSearchField srfSicCode;

    protected JABSFaddingLabel titleDelayedEvenExchange;
    protected JABSFaddingLabel titleStandardQuantities;
    protected JABSCheckBox cbSoilCount;
    protected JLabel lblStandardQuantities;
    protected JLabel lblStandardsBasedOn;
    protected JLabel lblReturnLinen;
    /**
     * Radio group whose buttons 1 and 2 sit on consecutive rows of the ordering tab. When
     * useLinenSmoothener is set, the linen reduce factor controls share the row of button 2 in
     * columns 6 and 7.
     */
    protected ABSRBBtnGroup rbStandardQuantities;
    protected JABSOptionsComboBox cmbReturnLinen;
    protected JABSOptionsComboBox cmbStandardsBasedOn;
    /**
     * Customer type options. They are placed and locked in the limited view only under useMAG,
     * hasFacilityService or settingInternalBU, the same condition that decides whether
     * cbInternalCustomer is shown.
     */
    protected JABSOptionsComboBox cmbCustomerType;
    
    protected JLabel lblCommunicationMethod;
    protected CommunicationMethodComboBox cmbCommunicationMethod;
    protected JABSCheckBox cbLinenOrderingMethod;

    protected JABSFaddingLabel titleStockCounting;
    protected JABSCheckBox cbImportOccupancyHHT;
    protected JABSCheckBox cbAllowNegativeStockCount;
    protected JABSCheckBox cbInscanBasedForecast;
    protected JLabel lblStockRoom;
    /**
     * Ordering stock room, placed on the ordering tab only when useMAG is set.
     */
    protected StockRoomComboBox cmbOrderingStockRoom;
    protected JLabel lblCleanReturns;
    protected JABSCheckBox cbCleanReturnsFreeOfCharge;
    protected JLabel lblSecondLanguage;
    protected LanguageComboBox cmbSecondLanguage;
    protected JABSCheckBox cbAllowRecalcPlannedData;
    protected boolean cbAllowRecalcPlannedDataWasChanged;
    protected JABSCheckBox cbLinenReduceFactor;
    /**
     * refreshLinenReduceFactor rebuilds its visible options from cbLinenReduceFactor and
     * settingDefaultReduceFactor.
     */
    protected JABSOptionsComboBox cmbLinenReduceFactor;
    /** flag, when change of default reduce factor is prevented */
    protected boolean fixedSettingDefaultReduceFactor;
    /** Prices for increasing and decreasing the circulating inventory */
    protected JServiceEventPriceField serviceIncreaseCircInventoryPriceField;
    /**
     * Both circulating-inventory price fields are anchored east in column 3 beside their check
     * boxes on the ordering tab, and are placed only when useBilling is set.
     */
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
    /**
     * Three label radio buttons on the residential web-portal panel, one per row in column 5. The
     * label printer label and combo box share the row of button 2.
     */
    protected ABSRBBtnGroup rbLabels;
    /** web users panel */
    protected WebPortalUsersTable tableWebUsers;
    protected LabelPrinterComboBox cmbLabelPrinter;
    protected JABSCheckBox cbApproveSupervisorRequired;
    protected JLabel lblMaxOrderQtyWeb;
    /**
     * Placed on the web-portal tab only when ssMaxOrderQtyWEBPDA equals 2, on the same row as
     * cbOrderSalesItems.
     */
    protected JABSOptionsComboBox cmbMaxOrderQtyWeb;
    protected JABSCheckBox cbLockerFeedScanning;
    protected JABSOptionsComboBox cmbLockerFeedScanningType;
    protected JLabel lblScan;
    protected JABSCheckBox cbMyUniformAssistant;
    protected JABSButton btnMyUniformAssistantSetup;
    protected JABSFaddingLabel titleMobileAccessTemplate;
    protected JLabel lblMobileAccess;
    /**
     * Mobile access template. actionViewAccessTemplate opens the selected template in
     * MobileApplicationAccessTemplateDialog and does nothing when no template is selected.
     */
    protected MobileApplicationAccessTemplatesComboBox cmbRAAccessTemplate;
    protected JABSButton btnViewAccessTemplate;
    /**
     * Held so that actionViewAccessTemplate can destroy and dispose the previous dialog before it
     * opens another.
     */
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
    /**
     * Dialogs opened from buttons on the form. Each opener destroys and disposes the instance held
     * here before creating a new one, so at most one of each kind stays open.
     */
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
    /**
     * Seven visit-frequency fields, one per weekday in the order of days. They are laid out in a
     * sub-panel beside the day labels when settingDeliveryDays is set, and otherwise directly in
     * columns 2 to 8 of row 15.
     */
    protected JABSRedisplayField[] txtVisitFreq;
    protected CustomerDeliverySchemeTable deliverySchemesTable;
    protected DeliverySchemesPerStopTable deliverySchemesPerStopTable;
    /**
     * Seven weekday check boxes used when settingDeliveryDays is false. getLinenDeliveryDays turns
     * each ticked box into a DeliveryDay of type 'D'.
     */
    protected JABSCheckBox[] cbDeliveryDays;
    protected JLabel lblDeliveryDaysGarments;
    protected JLabel lblDeliveryDaysPwb;
    /**
     * Seven weekday text fields used when settingDeliveryDays is true. The first character of a
     * non-empty entry becomes the delivery type, and the billing-day counters look for "B" and
     * "D". The counters read this array in both modes.
     */
    protected JABSStringTextField[] txtDeliveryDay;
    protected JABSRedisplayField txtVisitEvery;
    /**
     * Four visit-mask fields, placed in columns 11 to 14 of the delivery tab under the column
     * headers "1" to "4".
     */
    protected JABSRedisplayField[] txtVisitMask;
    protected JLabel lblBundles;
    protected JABSCheckBox cbUsesBundles;
    protected JABSCheckBox cbBulkDelivery;
    protected JABSCheckBox cbPrintPackingNoteForBulk;
    protected JLabel lblCopies;
    protected JABSSpinField sfCopies;
    protected JLabel lblPriority;
    /**
     * Route priority, placed next to the visit days only for the LLG customer code combined with
     * hasBagTag.
     */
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
    /**
     * Invoice frequency radio group. Value 1 means direct frequency, which
     * actionInvoiceFrequencyUS maps to ID 0. Value 2 enables the second billing tab and the
     * mandatory frequency fields through FrequencyChangeListener.
     */
    protected ABSRBBtnGroup rbFrequency;
    protected InvoiceFrequencyComboBox cmbInvoiceFrequency;
    protected JABSLabel lblPaymentMethod;
    /**
     * Payment method radio group handled by PaymentMethodChangeListener. Value 1 clears and locks
     * the payment type and forces rbFrequency to 1. Value 2 unlocks the payment type, subject to
     * access level and mode.
     */
    protected ABSRBBtnGroup rbPaymentMethod;
    /**
     * Payment type options. Option 7 makes srfPayByCustomer mandatory, options 2 and 12 unlock the
     * credit-card or ACH controls, and any option other than 4 resets the EDI method when
     * useModuleEdiFaktLgr is set.
     */
    protected JABSOptionsComboBox cmbPaymentType;
    protected JABSLabel lblPayByCustomer;
    /**
     * Pay-by customer. It is filled from the debtor's billing info when the debtor uses payment
     * type 7, and cleared when neither the customer nor a different debtor pays that way.
     */
    protected JABSPayByCustomerSearchField srfPayByCustomer;
    /**
     * Hidden by checkPayByForPaymentType when another customer is the debtor. It is enabled only
     * while no customers are connected to the previous debtor as pay-by, which is the one-to-one
     * check.
     */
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
    /**
     * Tax radio group handled by TaxChangeListener. Value 1 enables state, county and city taxes,
     * and value 2 enables the exemption code, the certificate and its date.
     */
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
    /**
     * Send-statement radio group with values 1 to 4, handled by SendStatementChangeListener. Value
     * 1 is also one of the conditions for statement fee charging.
     */
    protected ABSRBBtnGroup rbSendStatement;
    /**
     * Set to true the first time SendStatementChangeListener receives an event from
     * rbSendStatement. Nothing in this class resets it.
     */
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
    /**
     * When false, SendStatementChangeListener leaves the statement fee controls untouched.
     */
    protected boolean isStatementFeeDefined;
    protected JABSCheckBox cbSpecificStatementHandlingPrice;
    protected JABSPriceField txtStmtHandlingPrice;
    protected JLabel lblStatementCopies;
    protected JABSSpinField sfStatementCopies;
    protected GenericAddressPanel billingAddress;
    /**
     * Second billing address panel. MyDocumentListener keeps it in step with billingAddress, in
     * the direction given by the selected billing tab.
     */
    protected GenericAddressPanel billingAddress2;
    protected JABSFaddingLabel titlePeriodical;
    protected JLabel lblInvoiceContactPerson;
    /**
     * Invoice contact person. actionContactPersons stores its selection in previousCp so that
     * setContactPersons can tell whether the same person is still chosen.
     */
    protected ContactPersonComboBox cmbInvoiceContactPerson;
    protected JABSButton btnLaunchEmailForInvoiceContactPerson;
    protected JABSButton btnCommentOnStatement;
    protected JABSCheckBox cbFinancialCharge;
    protected JABSSpinField sfFinancialChargeDays;
    protected JLabel lblFinancialChargeDays;
    protected JLabel lblPutOn;
    /**
     * Finance charge put-on radio group. It is enabled only when defaultFinanceChargePutOn holds,
     * and forced to value 1 and locked when send-statement value 4 is chosen.
     */
    protected ABSRBBtnGroup rbPutOn;
    protected JABSCheckBox cbCashDelayCharge;
    /**
     * Cash delay price field. actionCashDelayCharge may seed it with a single default price
     * record.
     */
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
    /**
     * Statement contact person, used when settingBillingTab is 2. setContactPersons null-checks it
     * because the control may not exist.
     */
    protected ContactPersonComboBox cmbStatementContPers;
    protected JABSButton btnLaunchEmailForStatementContPers;
    protected JABSFaddingLabel titleCreditCardInfo;
    protected JLabel lblCreditCardPayment;
    protected ABSRBBtnGroup rbCreditCardPayment;
    protected JLabel lblCreditCardProfileNumber;
    /**
     * Credit-card profile number. The constructor passes the user's credit-card authorisation to
     * it when the field exists.
     */
    protected MyStringTextField txtCreditCardProfileNumber;
    protected JLabel lblCreditCardInternalInfo;
    protected JABSTextArea txtCreditCardInternalInfo;
    protected JABSOpenDialogButton btnCreditCardPaymentSchedule;
    protected JABSButton btnCreditCardDetails;
    protected JLabel lblVisitOnGarments;

    /**
     * One delivery-day input per weekday for garments, in the order of days. Each input wraps
     * either a check box or a text field, see DeliveryDayInputField.
     */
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
    /**
     * Exchange charge price. actionExchangeCharge may seed it with one default price record.
     */
    protected JABSPriceField txtExchangeChargePrice;

    protected JABSCheckBox cbGeneralPrepCharge;
    protected JLabel lblEmblemSpecification;
    protected JABSPriceField txtPrepChargePrice;
    protected JABSButton btnTemporaryRentStop;
    /** Delivery day labels */
    protected JLabel[] lblDeliveryDay;
    /**
     * Day labels for the visit-frequency row when settingDeliveryDays is set. lblDeliveryDay heads
     * the delivery-type row instead.
     */
    protected JLabel[] lblDeliveryDayEvery;
    protected JABSCheckBox cbGuaranteedMinimumDelivery;
    protected JABSOptionsComboBox cmbEmblemSpecification;
    protected JABSButton btnEmblemTemplates;
	protected JABSFaddingLabel titleCharges;
	protected JABSFaddingLabel titlePrepCharges;
	protected JABSFaddingLabel titleLockerMainCustomer;
	protected JABSFaddingLabel titleRentSpecificationBM1;
	protected JLabel lblChargeRepairs;
	protected JLabel lblChargeRepairsCOG;
	protected JLabel lblVariableServices;
	protected JLabel lblRepairSpecifOnInvoice;
	protected JABSCheckBox cbChargeRepairs;
	protected JABSCheckBox cbChargeRepairsCOG;
	protected JABSCheckBox cbChargeVariableServices;
	protected JABSCheckBox cbAllowVariable;
	protected JABSCheckBox cbAllow;
	protected JABSCheckBox cbAllowCOG;
	protected JABSOptionsComboBox cmbRepairSpecifOnInvoice;
	protected JLabel lblRentSpecification;
	protected JABSOptionsComboBox cmbRentSpecification;
	protected JLabel lblOutScanSort;
	protected JABSOptionsComboBox cmbOutScanSort;
	protected JLabel lblNoPrepChargesFor;
	protected JABSSpinField sfNoPrepChargesFor;
	/**
	 * True when NOPREPCHARGE1STINVOICE is only a default. enableSelectNoPrepCharge1stInvoice
	 * enables the box for the user only then, and the emblem flag below works the same way.
	 */
	protected boolean defaultNOPREPCHARGE1STINVOICE;
	protected boolean defaultNOEMBLEMCHARGE1STINVOICE;
	protected JABSCheckBox cbNoPrepCharge1stInvoice;
	protected JABSCheckBox cbNoEmblemCharge1stInvoice;
	protected JLabel lblDays;
	protected JABSFaddingLabel titleMinimumGrade;
	protected JLabel lblFirst;
	protected JABSSpinField sfFirst;
	protected JLabel lblDays1;
	protected QualityGradeComboBox cmbFirstDayGrade;
	protected JLabel lblFirstIssue;
	protected QualityGradeComboBox cmbFirstIssueGrade;
	protected JLabel lblAfterwards;
	protected QualityGradeComboBox cmbQualityGrade;
	protected JLabel lblCustomerRelated;
	protected JABSOptionsComboBox cmbCustomerRelated;
	protected JLabel lblOtherCustomer;
	protected JABSCustomerSearchField srfOtherCustomer;
	protected JABSCheckBox cbAllowAutomaticSales;
	protected JABSCheckBox cbChargeWashFirstIssue;
	protected JABSCheckBox cbChargeResidualValue;
	protected JABSCheckBox cbChargeLossCharge;
	protected JABSCheckBox cbDepreciationLossCharge;
	protected JABSCheckBox cbMerchandiseBuyoutCharge;
	protected JLabel lblCharge;
	protected JABSCheckBox cbNonGarmResidualValue;
	protected JABSCheckBox cbNonGarmLossCharges;
	protected JLabel lblChangeCircInventory;
	protected JABSCheckBox cbChargeIncreaseOfCircInv;
	protected JABSCheckBox cbChargeDecreaseOfCircInv;
	protected JLabel lblGarmentInsurance;
	/**
	 * Placed on the charges tab only when neither hasBudgetProtection nor hasImageCare is set.
	 * customerBudgetProtectionField takes its place when hasBudgetProtection is set.
	 */
	protected CustomerInsuranceField cmbGarmentInsurance;
	protected CustomerBudgetProtectionField customerBudgetProtectionField;
	protected JABSCheckBox cbRestockingPrice;
	protected JABSPriceField txtRestockingPrice;
	protected JABSCheckBox cbStockChargePrice;
	protected JABSPriceField txtStockChargePrice;
	protected JLabel lblStockChargeSettings;
	protected CustomerStockChargeSettings customerStockChargeSettings;
	protected JLabel lblLockerMainCustomer;
	/**
	 * Locker main customer. When locker sharing is on and locker management is switched off by the
	 * user, actionLockerManagement sets it to 1 and disables it.
	 */
	protected LockerMainCustomerField txtLockerMainCustomer;
	/**
	 * Read from the SPECIALCHARGECONTROL module as the last step of
	 * retrieveSystemSettingsAndModules.
	 */
	protected boolean hasSpecialChargeControl;
	protected boolean defaultLOCKERMANAGEMENTDEFAULT;
	protected JABSCheckBox cbDefaultBM1RentCPWMax;
	protected ABSRBBtnGroup rbDefaultBM1RentCPWMax;
	protected JLabel lblDefaultForCharges;
	protected boolean isGarmentTabEnabled;
	protected ABSRBBtnGroup rbRentCalcMethodPositiveMove;
	protected ABSRBBtnGroup rbRentCalcMethodNegativeMove;
	protected JABSCheckBox cbRentPositiveMovements;
	protected JABSCheckBox cbRentNegativeMovements;
	protected JABSFaddingLabel titleDeliveryNoteSettings;
	protected JLabel lblQuantitiesPer;
	protected ABSRBBtnGroup rbQuantitiesPer;
	protected JLabel lblShowIDCodes;
	protected JABSCheckBox cbOutscannedItems;
	protected JABSCheckBox cbItemsDeliveredFromStock;
	protected JABSCheckBox cbItemsReturnedToStock;
	protected JLabel lblDeliveryNotePrinting;
	protected JABSCheckBox cbSuppressPrintingDelNotesBatch;
	protected JABSCheckBox cbSeasonAutoflagAllowed;
	protected JABSCheckBox cbDepositStockAllowed;
	protected JABSCheckBox cbUseLockerObligated;
	protected JABSFaddingLabel titleLockerServiceCharges;
	protected JABSCheckBox cbChargeRent;
	protected JLabel lblRentPrice;
	protected JABSPriceField txtRentPrice;
	protected ABSRBBtnGroup rbChargeRent;
	protected JABSSpinField sfNrBankLockers;
	protected JABSCheckBox cbChargeService;
	protected JABSPriceField txtServicePrice;
	protected ABSRBBtnGroup rbChargeService;
	protected JABSCheckBox cbShowLockerOnRouteList;
	protected JABSCheckBox cbShowReasonCodeOutscan;
	/**
	 * Scan option panel. buildTabGarments lets it add its own rows and continues at the row index
	 * it returns, and disableLimitedComponentsGarments asks it to disable its own controls.
	 */
	protected transient IConfirmMsgOptionsPanel scanOptPanel;
	protected JABSCheckBox cbFlatRatedTypeCharge;
	protected JLabel lblPhasedDeliverySN;
	protected JABSOptionsComboBox cmbPhasedDeliverySN;

	/**
	 * The master account
	 */
	protected JABSLabel lblMasterAccount;
	/**
	 * Master account field, placed in the miscellaneous section and disabled in the limited
	 * General view.
	 */
	protected MasterAccountField txtMasterAccount;

	protected boolean fixedSettingSoilCount;
	protected boolean fixedSettingConsignment;
	protected boolean fixedRepairRented;
	protected boolean fixedRepairCog;
	protected boolean fixedChargeWashFirstIssue;
	protected boolean fixedSettingChargeResidualValue;
	/**
	 * Declared with an initializer, so Java resets it to null after the superclass constructor
	 * returns, even if that constructor assigned it.
	 */
	protected CustomerInternetOptions customerInternetOptions = null;

	protected boolean fixedCodeGarmentsUniquely;
	protected boolean fixedSwingSuitDelivery;

	protected boolean fixedSettingDaysNoPrepCharge;
	/**
	 * Quality grade with the highest priority, loaded in retrieveSystemSettingsAndModules. It is
	 * null when that lookup fails. actionAllowSelected selects it in cmbFirstIssueGrade when no
	 * grade is chosen there.
	 */
	protected QualityGrade qualityGradeHighestPriority;

	/**
	 * Default row of the COMMUNICATIONMETHOD table for the default locale. It is null when the
	 * lookup fails.
	 */
	protected CommunicationMethod defCommunicationMethod;

	/** The customer before user made changes */
	public Customer initialCustomer;

	/**
	 * Chooses text-field delivery days (true) or check boxes (false) for linen. It also decides
	 * whether garment days and visit frequencies are laid out with day labels in sub-panels.
	 */
	protected boolean settingDeliveryDays;
	/**
	 * Weekday list indexed 0 to 6, parallel to every per-day array. Each DeliveryDay is created
	 * from days.get(i), and DeliveryDayInputField reads a label from it, so it must hold seven
	 * entries.
	 */
	protected List<Day> days;

	/**
	 * Whether billing info is activated. Several enable rules combine it with
	 * isFullAccessAndNotInquiryMode, and changeAddress makes the case-0 address editable only
	 * while it is false.
	 */
	protected boolean customerBillingInfoActivated;
	protected boolean fixedSettingFinanceChargeDays;
	protected boolean defaultFinanceChargePutOn;
	/**
	 * The non-business-days form and the numbered dialogs below are disposed by their openers
	 * before a new instance is created.
	 */
	protected CustomerNonBusinessDaysForm custNonBusinessDaysForm;
	protected CustomerSpecialChargesDialog dialog1;
	protected CustomerBillingCommentDialog dialog2;
	protected CustomerBillingCommentDialog dialog3;
	protected CustomerEmblemTemplatesDialog dialog4;

	protected TemporaryGarmentRentStopDialog dialogTemporaryRentStop;
	protected ContainerRecordingDialog dialogContainerRecording;

	/**
	 * Frame that actionCustomerActivities creates anew on every call. The table is built with the
	 * previous value of this field.
	 */
	protected MyJFrame customerActivitiesFrame;
	protected BusinessUnit currentBU;

	protected transient ABSDataField groupDeliveryDay;
	protected transient ABSDataField groupDeliveryDayGarments;
	protected transient ABSDataField groupDeliveryDayPwb;

	protected boolean firstTime;
	protected boolean firstTimePwb;

	// Form for indicating when deliveries / pickups / orders for a customer
	// will appear in calendar
	protected CustomerShowInCalendarForm showInCalendarForm;

	protected JABSCheckBox cbChargeVat;
	protected JABSCheckBox cbChargeLossForPoolAfterXDays;
	protected JABSSpinField sfChargeLossForPoolNoDays;
	protected JLabel lblChargeLossForPoolNoDays;
	protected JLabel lblLossGraceScheme;
	protected LossGraceSchemeComboBox cmbLossGraceScheme;
	protected JLabel lblCustomerLossReferenceDate;
	protected JLabel lblChargeWhen;
	protected JABSDateField dfCustomerLossReferenceDate;
	protected JABSFaddingLabel titleSendTo;
	protected JABSCheckBox cbConsolidatedReportInvoice;
	protected JABSCheckBox cbConsolidatedInvoices;
	protected JLabel lblEdiFaktMethod;
	protected JABSOptionsComboBox cmbEdiFaktMethod;
	protected JLabel lblCreditSqueeze;
	protected JABSRealTextField txtCreditSqueeze;
	protected JABSCheckBox cbCreditSqueeze;
	protected JLabel lblSplitInvoice;
	protected JLabel lblRentPeriod;
	protected JLabel lblVatNumber;
	protected JLabel lblBankAccount;
	protected JABSOptionsComboBox cmbSplitInvoice;
	protected JABSCheckBox cbAllowPartialInvoicing;
	protected LossChargeTriggerComboBox cmbLossChargeTrigger;
	protected JABSLabel lblSalesOrderDisc;
	protected JABSRealTextField txtSalesOrderDisc;
	protected JABSCheckBox cbContractCoefficient;
	protected JABSRealTextField txtContractCoefficientValue;
	protected JLabel lblContractCoefficientValue;
	protected boolean hasInvoiceCurrency;
	protected JLabel lblInvoiceInCurrency;
	protected ABSRBBtnGroup rbInvoiceInCurrency;
	protected CurrencyComboBox cmbInvoiceCurrency;
	protected JABSCheckBox cbEmailConsolidatedInvoices;
	protected JABSCheckBox cbSalesNotes;
	protected JABSOptionsComboBox cmbSalesNotesType;
	protected JABSCheckBox cbMinInvoicePerCostCenter;
	protected ABSRBBtnGroup rbRentPeriod;
	protected JABSCheckBox cbCorrectAdditionsOnly;
	protected JABSStringTextField txtVatNumber;
	protected JABSButton btnAppendixes;
	protected JABSStringTextField txtBankAccount;
	protected JABSFaddingLabel titlePayment;
	protected JABSFaddingLabel titleBankInfo;
	protected JABSRedisplayField txtMinInvoiceAmountCurrency;
	protected JABSRedisplayField txtCreditLimitCurrency;
	protected JABSRedisplayField txtMinInvoiceAmountToBeReachedCurrency;
	protected JLabel lblCluster;
	protected ClusterComboBox cmbCluster;
	protected CustomerInvoiceAppendixDialog dialog8;
	protected JLabel lblBankInstitution;
	protected BankInstitutionComboBox cmbBankInstitution;
	protected JLabel lblIbanno;
	protected JABSStringTextField txtIbanno;
	protected JABSCheckBox cbSpecificBankForDeposit;
	protected BankInstitutionComboBox cmbLaundryBankInstitution;
	protected JLabel lblSEPAAuthorizationNumber;
	protected JABSTextField txtSEPAAuthorizationNumber;
	protected JLabel lblSEPAEndDate;
	protected JABSDateField dfSEPAEndDate;
	protected JABSButton btnRouteDescription;
	protected CustomerRouteInfoDialog routeInfo;
	protected JLabel lblSendInvoiceTo;
	protected ABSRBBtnGroup rbSendInvoiceTo;
	protected JABSCheckBox cbInformPriceUpdate;
	/**
	 * Billing info of the last debtor. changeAddress case 1 merges address parts into it through
	 * setLastCustBillingInfo, then shows it in the billing address panel.
	 */
	protected CustomerBillingInfo lastCustomerBillingInfo;
	protected JLabel lblILNNumber;
	protected JABSStringTextField txtILNNumber;
	protected JABSRedisplayField txt13Digit;
	protected JLabel lblExtraname1;
	protected JABSStringTextField txtExtraname1;
	protected JLabel lblExtraname2;
	protected JABSStringTextField txtExtraname2;
	protected JLabel lblDirectInvoice;
	protected CustomerDirectInvoiceSettingsField txtDirectInvoice;
	protected FormLayoutComboBox cmbConsolidatedInvoiceLayout;
	protected JLabel lblLayout;
	protected boolean useModuleEDIFAKT;
	protected boolean useModuleEDIFAKTSTD;
	protected boolean useModuleEDIFAKTOIO;
	protected boolean useModuleTEAPPS;
	protected boolean useExportInvoicesItella;
	protected boolean useExtInvoiceSMG;
	protected boolean hasEXTINVOICESTRALFORS;
	protected boolean fixedSettingUsesBundles;
	protected boolean fixedSettingBulkDelivery;
	protected boolean fixedSettingFlagRatedTypeCharge;
	protected boolean deleteGDTransactions;
	protected boolean settingScansOnDelNoteFixed;
	protected JABSCheckBox cbUseCoverPage;
	protected JButton btnCoverPageAddress;
	/**
	 * Shows the customer's clusters as one line of text and opens the cluster dialog, see
	 * ClustersPerCustomerExternalField.
	 */
	protected ClustersPerCustomerExternalField extClusterDetails;
	protected CustomerCoverPageDialog coverPageAddressDialog;
	protected JABSCheckBox cbPrintInvoice;
	protected JABSOptionsComboBox cmbPrintInvoiceType;
	protected JLabel lblSendInvoiceBy;
	protected JABSOptionsComboBox cmbSendInvoiceBy;
	protected boolean fixedSettingInvoiceMethod;
	/**
	 * Credit-card authorisation of the user, read in the constructor. hasCreditCardPaymentAccess
	 * also requires it.
	 */
	protected boolean sysuserAthorised;
	protected boolean sysUserACHAuthorized;
	protected boolean isFixedDefPartialInvDelSalesNote;
	protected JABSFaddingLabel titleMiscellaneousResidualValue;
	protected JLabel lblDefaultResidualValueScheme;
	protected ResidualValueSchemeComboBox cmbDefaultResidualValueScheme;
	protected JABSCheckBox cbSalesNotePOMandatory;

	protected JPanel specialPanel;
	protected JABSFaddingLabel titleSpecial;

	/**
	 * MIS turnover segment
	 */
	protected JLabel lblMisTurnoverSegment;
	protected MISTurnoverSegmentComboBox cmbMisTurnoverSegment;

	/**
	 * use the MIS-interface
	 */
	protected boolean useMisInterface;

	/**
	 * use Micross loading program
	 */
	protected boolean useMicross;

	protected int showCRMCustomerNumber;
	protected boolean useCRMCustomerNumber;
	/**
	 * CRMCustomerField
	 */
	protected JLabel lblCRMCustomerNumber;
	protected JABSStringTextField txtCRMCustomerNumber;

	/**
	 * Loading program to be used
	 */
	protected JLabel lblLoadingProgram;
	protected JABSStringTextField txtLoadingProgram;
	protected boolean useLoadOptimizer;

	protected JABSCheckBox cbAutoLoadPacking;			// activate auto saving of loadPacking
	protected JABSCheckBox cbAutoLoadPackingDocument; 	// activate auto printing of loadPacking

	protected JLabel lblAllowedTransportArticles;		// List of TransportArticles allowed for this Customer
	protected CustomerTransportArticleExternalField srfAllowedTransportArticles;
	protected JLabel lblAllowedContainerTypes; 			// List of ContainerTypes per Customer
	protected AllowedContainerTypesExternalField srfAllowedContainerTypes;
	protected JLabel lblTdcCode;

	protected JABSNumberTextField txtTdcCode;
	protected JLabel lblVisitingMonths;
	protected VisitingMonthsField srfVisitingMonths;
	protected JABSCheckBox cbBonusAgreement;
	protected JABSCheckBox cbUseWearerGarmentsBudget;
	protected JABSCheckBox cbReturnSameContainer;
	protected JLabel lblOwnBatchLevel;
	protected ABSRBBtnGroup rbOwnBatchLevel;
	protected JLabel lblSoldToCustomer;
	protected JABSStringTextField txtSoldToCustomer;
	protected JABSLabel lblBillToCustomer;
	protected JABSStringTextField txtBillToCustomer;
	protected JABSFaddingLabel titleExport;
	protected JABSCheckBox cbExportDelNoteInfo;
	protected JLabel lblTransportLabelColor;

	protected JABSStringTextField txtTransportLabelColor;
	protected JABSColorChooserButton btnTransportLabelColorChooser;

	protected boolean isRepairSpecifOnInvoice;
	protected JABSFaddingLabel titleBonus;
	protected JLabel lblBonusPaidTo;
	protected ABSRBBtnGroup rbBonusPaidTo;
	protected JABSCheckBox cbBonusPayable;
	protected JLabel lblBonus;
	protected JLabel lblBonusInterval;
	protected JLabel lblMonths;
	protected JLabel lblBonusRemark;
	protected JABSCustomerSearchField srfCustomerBonus;
	protected JABSRealTextField txtBonus;
	protected JABSNumberTextField txtBonusInterval;
	protected JABSRemarkExternalField txtBonusRemark;
	protected JPanel panelBonusInterval;
	protected String lastSelectedCustomerBonus = "";

	protected JABSButton btnDownPayments;
	protected CustomerDownPaymentsDialog customerDownPaymentsDialog;

	protected JABSCheckBox cbGalaxieIncInLossPoolWS;
	protected JABSFaddingLabel titleGalaxie;

	protected boolean hasEnhancedCleanroom;

	protected JABSFaddingLabel titleCleanRoom;

	protected JLabel lblCleanroomCustomerType;
	protected JLabel lblSterilizationExpirationPeriod;
    protected CleanroomCustomerTypeComboBox cmbCleanroomCustomerType;
    protected JABSOptionsComboBox cmbSterilizationExpirationPeriod;

	protected boolean useFinPos;

	protected JLabel lblDistrict;
	protected JABSSpinField sfDistrict;

	/** The StatementFlagCode combobox */
	protected JLabel lblStatementFlagCode;
	protected JABSOptionsComboBox cmbStatementFlagCode;

	/** The last export date */
	protected JLabel lblLastExportDate;
	protected JABSRedisplayDate txtLastExportDate;

	/** Resets the last export date */
	protected JABSButton btnResetLastExportDate;
	protected JLabel lblPriceConcernCode;
	protected JABSStringTextField txtPriceConcernCode;
	protected JLabel lblInvoiceCouplingCode;
	protected JABSStringTextField txtInvoiceCouplingCode;

	protected JABSFaddingLabel lblEnvironmentalServices;
	protected JLabel lblWastePerYear;
	protected JABSNumberTextField txtWastePerYear;
	protected JLabel lblWeighingUnit;

	protected JLabel lblPowerOfAtt;
	protected JLabel lblPowerStartDate;
	protected JABSDateField dfPowerStartDate;
	protected JLabel lblPowerEndDate;
	protected JABSDateField dfPowerEndDate;
	protected JLabel lblMunicipality;
	protected MunicipalityComboBox cmbMunicipality;
	protected JLabel lblWasteSite;
	protected WasteSiteComboBox cmbWasteSite;

	protected JABSFaddingLabel lblScrutiny;
	protected JLabel lblExcludeCheck;
	protected JABSCheckBox cbExcludeBags;
	protected JABSCheckBox cbExcludeDeliveryVariations;

	protected boolean fixedShowReasonCodeOutscan;
	/**
	 * The customer BILLTO refers to a customer of another business unit
	 */
	protected boolean otherBUBillTo;
	/** Store type of interface to Dovetail sorting machine */
	protected boolean useSortingSystemDVT;

	protected boolean fixedSettingInscanBasedForecast;

	protected boolean fixedSettingChargeResidualValueNonGrm;
	protected boolean fixedSettingConsignmentNoteLevel;

	protected boolean sysSettingSuppressPrintingDelNotesFixed;
	protected boolean sysSettingSuppressPrintingDelNotesBatchFixed;

	protected boolean fixedSettingOptimizedLoadPackingDoc;

	protected JTabbedPane tabbedPaneBilling;
	protected ABSGridBagPanel pwb1Tab;
	protected ABSGridBagPanel pwb2Tab;
	protected JABSFaddingLabel titleServicesPwb;
	protected JABSFaddingLabel titleSoilReceiving;
	protected JABSFaddingLabel titleOutscanSorting;
	protected JABSFaddingLabel titleClientDeliveryNoteLayout;
	protected JLabel lblDeliveryOn;
	protected DeliveryDayInputField[] pwbDeliveryDaysInputFields;
	protected transient DeliveryDayInputField[] prevPwbDeliveryDaysInputFields;
	protected JLabel lblCustomerClients;
	protected ABSRBBtnGroup rbClients;
	protected ABSRBBtnGroup rbAllowRepair;
	protected JLabel lblAllowClients;
	protected JABSCheckBox cbAllowUnknownClient;
	protected JABSCheckBox cbAllowPoolClient;
	protected JABSOptionsComboBox cmbAllowPoolClient;
	protected JLabel lblContinueServiceClients;
	protected JLabel lblDaysAfterDateInactive;
	protected JABSSpinField sfInactiveClientsServiceDays;
	protected JLabel lblEndUserPriceList;
	protected GeneralPriceListComboBox cmbEndUserPriceList;
	protected JLabel lblInscan;
	protected JABSCheckBox cbInscan;
	protected ABSRBBtnGroup rbInscan;
	protected JABSCheckBox cbNotRegisteredOut;
	protected JLabel lblInscanPerWash;
	protected JABSCheckBox cbAcceptItems;
	protected ABSRBBtnGroup rbReturn;
	protected JABSCheckBox cbAcceptItemsInactive;
	protected ABSRBBtnGroup rbReturnInactive;
	protected JLabel lblProducts;
	protected ABSRBBtnGroup rbAcceptProducts;
	protected JLabel lblReturnItems;
	protected JABSOptionsComboBox cmbReturnItems;
	protected JLabel lblSortPer;
	protected JABSOptionsComboBox cmbSortPer;
	protected JLabel lblCustomerNameOnLabelPwb;
	protected JABSStringTextField txtCustomerNameOnLabelPwb;
	protected JABSCheckBox cbPrintSticker;
	protected JABSCheckBox cbPrintWashList;
	protected String lastSelectedCustomer = ""; 
	protected long prevPaymentTermId = -1;
	/**
	 * Single-entry cache for getNoOfCustomersConnectedToPayBy: the last debtor ID asked for and
	 * its count. The starting value -1 leaves the cache empty for any non-negative ID.
	 */
	private long prevDebtorId = -1;
	private int prevNoOfCustomersConnected;

	protected boolean defaultSsInvoiceSpecialScans; 
	protected JABSCheckBox cbPresortCustomer;
	protected JABSCheckBox cbOutscanBulk;

	protected JLabel lblLabelLayout;
	protected LabelLayoutComboBox cmbLabelLayout;
	protected JLabel lblLabelPrice;
	protected JABSPriceField txtLabelPrice;
	protected JLabel lblPatchPrice;
	protected JABSPriceField txtPatchPrice;	
	protected JLabel lblFirstTimeFreeOfCharge;
	protected JABSSpinField txtFirstTimeFreeOfCharge;
	protected JABSFaddingLabel titlePrintedLabels; 
	
	protected JPanel pwbLayoutsPanel;
	
	protected JABSCheckBox cbShowQtyReceived;

	protected JABSCheckBox cbShowIDCodes;	

	protected JABSCheckBox cbPrintLatePieces;	
	
	protected JButton btnRemarksOnClientDeliveryNote;
	protected Object defaultClientDelNoteLayout;
	
	protected JABSOptionsComboBox cmbPrintClientDeliveryNote;
	
	protected JLabel lblPrintCDN;
	protected CustomerClientDelNoteRemarksDialog custClientDelNoteRemarkDialog;
	
	protected JABSFaddingLabel titleInvoicingPWB; 
	
	protected JLabel lblInvoiceLayoutPWB;
	protected FormLayoutComboBox cmbInvoiceLayoutPWB;
						
	protected JLabel lblPricePWB;
	protected JABSOptionsComboBox cmbPricePWB;
	protected JABSCheckBox cbCappedClientInvoicesPWB;
	
	protected JLabel lblExcessInvoiceLayoutPWB;
	protected FormLayoutComboBox cmbExcessInvoiceLayoutPWB;

	protected JLabel lblLayoutClient;
	protected FormLayoutComboBox cmbLayoutClient;
		
	protected JLabel lblOutScanSortForResidential;
	protected JABSOptionsComboBox cmbOutScanSortForResidential;
		
	protected JABSCheckBox cbRejectOnDeviceFull;

	protected JLabel lblLtxSortingMethod;
	protected JLabel lblSortGroup;
	protected LTXSortingMethodComboBox cmbLtxSortingMethod;
	protected JABSStringTextField txtSortGroup;
	protected boolean hasCappedClientInvoices;
	protected boolean hasResidentialFlatRate;
	
	protected JPanel pwbPanel;
	
	protected int settingInscanBulkAllowed;
	protected int settingAcceptOtherClient;
	
	protected boolean fixedSettingInscanBulkAllowed;
	protected boolean fixedSettingAcceptOtherClient;
	protected boolean fixedSettingPresortAllowed;
	protected boolean fixedSettingAcceptResProducts;
	protected boolean fixedSettingClientFilterAssignProducts;
	
	protected boolean settingPresortAllowed;
	protected boolean settingPWBScanByRoute;
	protected boolean settingAcceptResProducts;

	protected int settingInactiveClientDates;
	protected int settingInactiveClientServiceDays;
	protected int settingClientFilterAssignProducts;
	protected boolean fixedSettingInactiveClientServiceDays;
	protected int settingAllowRepair;
	protected boolean fixedSettingAllowRepair;
	protected JABSCheckBox cbAllowRentPWB;
	
	
	protected boolean isSettingOneTimeChargeAsDefault;
	
	protected JABSCheckBox cbOneTimeCharge;
	protected JLabel lblOneTimeCharge;
	protected JABSCheckBox cbAllowClientInvoiceEmailing;
	protected JABSProductSearchField srfOneTimeChargeProduct;
	
	
	protected JLabel lblResDeliveryNoteLayout;
	protected FormLayoutComboBox cmbResDeliveryNoteLayout;
	protected boolean hasSpecialResidentialScansWithInv;
	protected JABSCheckBox cbInvoiceSpecialScans;
	protected JLabel lblClientFilter;
	protected ABSRBBtnGroup rbClientFilter;
	
	
	protected boolean isBatchJobModuleOnCurrentPlant;
	protected JLabel lblLine;
	protected PlantDepartmentComboBox cmbLine;
	
	
	protected boolean fixedSettingChargeLossCharge;
	protected boolean fixedSettingChargeLossChargeNonGrm;
	protected boolean fixedSettingDepreciationLossCharge;
	
	protected boolean isInCanada;
	protected boolean isTaxDefinitionUS;
	protected boolean isCustomerCodeBDE;
	protected boolean isCustomerCodeLLG;
	
	
	/**
	 * Billing info read by SendStatementChangeListener when it sets the finance charge put-on
	 * value for a customer with an ID of 0 or more.
	 */
	protected CustomerBillingInfo cb1;
	protected Customer prevCustomer;
	/**
	 * Previous debtor. PaymentMethodChangeListener and actionPaymentTypeUSSelected count the
	 * customers connected to it as pay-by, but only when it is non-null.
	 */
	protected Customer prevDebtor;
	protected long prevDebtorIdSelectedInSrf = -1;
	
	protected boolean wasPayByCustomer;
	protected boolean bnl;
	protected UserGroup userGroup;
	protected boolean fixedSettingAllowAutomaticSales;
	protected boolean fixedSettingCogAllowOnlyPlpcExt;
	
	protected boolean priceCogTableDefined;
	/**
	 * General price list ID resolved from COGPRICETABLECODE. It stays 0 when the code is unset or
	 * the lookup fails.
	 */
	protected long cogGenPriceID;
	protected boolean addCogPrice= false;
	protected boolean separateHouseNr;	
    protected boolean fixedSettingDefaultPaymentType;
    protected boolean isRestockDefault;
    protected boolean isGeneralPrepChargeDefault;
    protected boolean isCorrectOverdeliveriesFixed; 
    protected boolean isCorrectShortageFixed;
    protected boolean isStandardQtyFixed;
    protected boolean isWearerGarmentsBudgetFixed;
    protected boolean linenOrderingMethodFixed;
    
    protected JButton btnEDISettings;
    protected CustomerEDISettingsDialog ediSettingsDialog;
    protected boolean ediMethodIsEnabled = true;
    
    protected boolean hasInvoicePerActivity;
    protected boolean hasMinInvoiceAmntToBeReached;
    protected boolean hasDirectInvoiceAllServices;
    /**
     * Phone/fax mask cached per country. determineMask returns it unchanged while lastCountryID
     * matches the requested country, and lastCountryID starts at -1, so the first call computes
     * it.
     */
    protected String phoneFaxMask;
    protected List<PhoneFaxDefinition> pfdList;
    protected boolean useNationalMask;
    protected long lastCountryID = -1;

	protected boolean useProteus;
	protected String saveLastZipcode;
	protected long statusIDTestInvoice;
	protected int prevRentInvoiceMethod;
	protected Date newCutOffDate;
	protected MyRecordLostBusinessForm recordLostBusinessDialog;
	protected Date addFlagStartDate;
	
	protected boolean isMAL;
	protected boolean isAMM;
	protected boolean isCUS;
	protected boolean isAUS;
	
	
	protected boolean isSMG;
	
	protected boolean fixedSignatureRequired;
	
	/**
	 * Contract, prolongation and cancel-in-advance periods. ServicePeriodDialog shows them and
	 * writes them back when OK passes isPeriodValid.
	 */
	protected int contractPeriod, prolongationPeriod, cancelAdvancePeriod;
	
	protected CustomersPerCluster prevCustomersPerCluster;
	/**
	 * Contact persons selected before the contact-person dialog opens. setContactPersons compares
	 * them by ID with the selections made afterwards.
	 */
	protected ContactPerson previousCp;
	protected ContactPerson previousStatementCP;
	
	protected boolean fixedSettingContractUsage;
		
	protected boolean defaultSettingWebWorkOrderReservation;
    
   
    protected boolean isCbConsolidatedInvoicesChanged;
	protected boolean settingInternalBU;
    protected boolean useLossForPool;
    protected int lossForPoolTrigger;
    protected boolean isLossForPoolTriggerDefault;
    protected int lossForPoolMethod;
	protected int chargeLossUniquePoolDays;
	protected int chargeLossForPoolItems;
	protected boolean isChargeLossForPoolItemsDefault;
	protected boolean isChargeLossUniquePoolDaysDefault;
	protected boolean updateARTransactions;
    
	protected boolean settingOutRegistrationFixed;

	// address line split into a word, a number and the non-digit rest
	private String wordPattern = "(\\w+)";
	private String numberPattern = "(\\d+)";
	private String nonDigitPattern = "(\\D+)";
	/**
	 * The pattern is word, optional spaces, digits, optional spaces, then non-digits. Example:
	 * "Main 12a" gives "Main", "12" and "a". Because \w also matches digits, "Main12a" gives
	 * "Main1", "2" and "a". A line with nothing after the number, such as "Main 12", does not
	 * match, because \D+ needs at least one character.
	 */
	private String regex = wordPattern + "\\s*" + numberPattern + "\\s*" + nonDigitPattern;
	/**
	 * Compiled once per form. Because the field has an initializer, it is assigned only after the
	 * superclass constructor returns.
	 */
	protected Pattern regExPatternForAddress = Pattern.compile(regex);

	protected Date serviceStartDate;
	protected JGenerationProgress progressDlg;
	protected boolean useExportToCSV;
	protected JLabel lblCSVFileSeparator;
	protected JABSOptionsComboBox cmbCSVFileSeparator;
	protected JABSCheckBox cbChargeServiceCosts;
	protected JABSPriceField txtCustomerServiceCostsPrice;
	protected ArrayList<DeliveryDay> initialLinenDeliverydays;
	protected ArrayList<DeliveryDay> initialGarmentDeliverydays;
	protected ArrayList<DeliveryDay> initialPwbDeliverydays;
   
    protected JCustomerBasic(DTODialogInfo dialogInfo)
	{
		super(dialogInfo);
		
		// A new empty Customer becomes the current object before any customer is loaded, so code
		// reading getCurrentObject gets an object instead of null.
		Customer cust = new Customer();
		setCurrentObject(cust);
		// Registers the per-stop delivery scheme table as a child object. This constructor does
		// not create the table, so the value registered is whatever the field holds once
		// super(dialogInfo) has returned.
		addChildObject(deliverySchemesPerStopTable);	
				
		// sysUser is dereferenced here, so it must already be set when super(dialogInfo) returns.
		// It has no initializer, so a value assigned during the superclass constructor survives.
		sysuserAthorised = sysUser.isCreditCardAuthorised();
		sysUserACHAuthorized = sysUser.isAchInfoAccessAllowed();
		// The credit-card field may not have been created yet, so it receives the authorisation
		// only when it exists.
		if (txtCreditCardProfileNumber != null) {
			txtCreditCardProfileNumber.setUserAuthorized(sysuserAthorised);
		}
		// Resets inherited state. calledFromErp later decides whether changeAddress rebuilds the
		// last billing info and whether it copies the mail address for an own debtor.
		contractUsage = -1;
		isCbConsolidatedInvoicesChanged=false;
		calledFromErp=false;
	}
	
	// access level 0 is full access, mode 3 is inquiry mode
	protected boolean isFullAccessAndNotInquiryMode() 
	{
		// Most enable rules start from this check. Combined with customerBillingInfoActivated, it
		// also gates the billing controls and credit-card access.
		return getAccessLevel()==0 && getMode()!=3;
	}		
	
	protected int prevCustomerRelatedOption;
	protected long prevInvoiceFrecvency;
	protected double prevContractCoefficient;
	protected boolean prevUseContractCoefficient;

	protected JLabel lblConsignmentContactPerson;
	protected ContactPersonComboBox cmbConsignmentContactPerson;
	protected JABSCheckBox cbConsignmentNoteToEmail;

	protected JABSFaddingLabel lblInternalCalculation;
	protected boolean hasInternalCalc;
	protected boolean hasEdiFaktUS;
	protected boolean hasIntertrade;	
	protected JABSCheckBox cbCalcLOG;
	protected JABSCheckBox cbCalcCOG;		
	protected JLabel lblInternalCalcLOG;
	protected JLabel lblInternalCalcCOG;
	protected JABSRealTextField txtInternalCalcLOG;
	protected JABSRealTextField txtInternalCalcCOG;	

	protected JABSFaddingLabel titleEDI;
	protected JABSCheckBox cbEdiInfo;
		
	protected EDIInfoComboBox cmbEDIInfo;
	protected JABSDescriptionField txtIdentifier1;
	protected JABSDescriptionField txtIdentifier2;
	protected JABSDescriptionField txtIdentifier3;
	protected JABSDescriptionField txtIdentifier4;
	protected JABSDescriptionField txtEdivalue1;
	protected JABSDescriptionField txtEdivalue2;
	protected JABSDescriptionField txtEdivalue3;
	protected JABSDescriptionField txtEdivalue4;	


	//Main Orders and On site delivery and soil scan
	protected int ssACTIVATEMAINORDER;
	protected boolean hasBKLINTERMAINORDERS;
	protected JABSDateField mainOrderCutOffDate;
	protected JABSDateField mainOrderExpectedDeliveryDate;
	protected JLabel lbMainOrderCutOffDate;
	protected JLabel lbMainOrderExpectedDeliveryDate;
	protected JABSFaddingLabel lblMainOrders;
	
	protected JABSCheckBox cbOnSiteSoilScan;	
	protected JABSCheckBox cbOnSiteDeliveryScan;
	protected boolean defaultDEFCUSTOMERONSITEDELSCAN;
	
	//Loan Billing
	protected boolean hasRelatedLoanBilling;
	protected JABSCheckBox cbNotChargeOutstandingLoans; //Non charge outstanding loans
	 	
	//Garment Batch Sorting
	protected JABSFaddingLabel titleGarmentBatchSorting;
	protected JLabel lblGarmentBatchSorting;
	protected JABSOptionsComboBox cmbGarmentBatchSorting;

	
	protected JABSCheckBox cbBoxDeliveryDocument;
	
	//Return Rent
	protected boolean defaultSettingReturnRentMaxWeeks;
	protected JABSCheckBox cbReturnRent;
	protected JABSSpinField sfReturnRentWeeks;

	//Minimal Rent
	protected boolean defaultSettingMinRentMaxWeeks;
	protected JABSCheckBox cbMinRent;
	protected JABSSpinField sfMinRentWeeks;


	protected JABSCheckBox cbChargeAmortizedUniqueItems;
	protected boolean defaultPREWASHFORGARMENTS;
	protected boolean isFixedChargeLossUniquePoolDays;
	protected boolean isFixedChargeLossForPoolItems;
	
	protected int prevGarmentDeliveryDaysNo;
	protected int prevPWBDeliveryDaysNo;
	
	protected Map<String, Object> memoDefaultValuesGarment;
	protected Map<String, Object> memoDefaultValuesPWB;
	
	protected JABSCheckBox cbItemsReceivedFromLaundry;
	protected JABSCheckBox cbItemsToSendToLaundry;
	
	protected JABSButton btnViewWebAndAppUsers;
	protected JFlexComponent jFlexComp;		
	protected transient GenericEmailAddressPanel emailAddressPanel;
	
	protected JABSCheckBox cbUseProdSizeSurchargePricing;
	protected JABSCheckBox cbProductSpecialSizeCharging;
	
	protected int prevClientFilter;
	
	protected JABSCheckBox cbAutoSoil;
	protected JABSRealTextField txtAutoSoil;
	
	
	protected boolean isSendStatementDefault;
	protected boolean isSettingChargeIncreaseCircInventoryUsedAsDefault;
	protected boolean isSettingChargeDecreaseCircInventoryUsedAsDefault;
	
	protected JLabel lblAllowRepair;
	
	protected boolean isCbGeneralPrepChargeUnSelected;
	
	protected boolean defaultCASHDELAYCHARGE;
	protected boolean defaultCASHDELAYCHARGEPRICE;
	
	protected JABSButton btnVertex;
	protected JABSButton btnVertex2;
	
	//Garment Exchange Charge
	protected boolean defaultGARMENTEXCHANGECHARGE;
	protected boolean defaultGARMENTEXCHANGECHRGEPRICE;
	
	private boolean markMapObjectToScreen;
	
	protected SysUserProfile sysUser;

	/**
	 * Loads settings and module flags that the layout and handlers read, so layout or handler code
	 * run before it sees default field values. Each fixed flag is the negation of
	 * isSettingUsedAsDefault: when a setting is only a default the user may change the control,
	 * otherwise handlers keep it disabled, as actionPrepStockCharges does with
	 * fixedSettingFlagRatedTypeCharge. res must already be set, because the failure paths call
	 * res.getString.
	 */
	protected void retrieveSystemSettingsAndModules() {

		// customerCode is compared further down against the CustomerCode values for BDE, LLG and
		// BNL.
		customerCode = ProxyAppServer.getInstance().getDatabaseCode();

		isSendStatementDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("SENDSTATEMENT");

		isRestockDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("RESTOCKFEEDEFAULT");

		isGeneralPrepChargeDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("GENERALPREPCHARGEDEFAULT");

		fixedSettingConsignment = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CONSIGNMENTNOTE");

		fixedSettingSoilCount = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SOILCOUNT");

		fixedCodeGarmentsUniquely = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CODEGARMENTSUNIQUELY");

		fixedSwingSuitDelivery = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SWINGSUITDELIVERY");

		fixedRepairRented = !ProxyAppServer.getInstance().isSettingUsedAsDefault("REPAIRRENTED");

		fixedRepairCog = !ProxyAppServer.getInstance().isSettingUsedAsDefault("REPAIRCOG");

		fixedChargeWashFirstIssue = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGEWASHFIRSTISSUE");
				
		fixedSettingDaysNoPrepCharge = !ProxyAppServer.getInstance().isSettingUsedAsDefault("DAYSNOPREPCHARGE");
		
		isCorrectOverdeliveriesFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CORRECTOVERDELIVERIES");
		isCorrectShortageFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CORRECTSHORTAGES");
		isStandardQtyFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("STANDARDQTYDEFINITION");
		fixedSettingFinanceChargeDays = !ProxyAppServer.getInstance().isSettingUsedAsDefault("FINANCECHARGEDAYS");
		defaultFinanceChargePutOn = ProxyAppServer.getInstance().isSettingUsedAsDefault("FINANCECHARGEPUTON");

		// round up to the next multiple of 15
		while(settingDelinquentAfter % 15 != 0) {
			// Because Java's remainder keeps the sign, the loop raises the value to the nearest
			// multiple of 15 at or above it. Examples: 20 becomes 30, 45 stays 45, 0 stays 0, and
			// -7 becomes 0.
			settingDelinquentAfter++; 
		}

		fixedSettingUsesBundles = !ProxyAppServer.getInstance().isSettingUsedAsDefault("USEBUNDLES");
		fixedSettingBulkDelivery = !ProxyAppServer.getInstance().isSettingUsedAsDefault("DEFAULTBULKDELIVERY");
		settingScansOnDelNoteFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SHOWONDELIVERYNOTE");
		fixedSettingInvoiceMethod = !ProxyAppServer.getInstance().isSettingUsedAsDefault("INVOICEMETHOD");
		fixedShowReasonCodeOutscan = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SHOWREASONCODEOUTSCAN");
		fixedSettingFlagRatedTypeCharge = !ProxyAppServer.getInstance().isSettingUsedAsDefault("FLATRATEDTYPECHARGE");
		fixedSettingConsignmentNoteLevel = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CONSIGNMENTNOTELEVEL"); 
		fixedSettingInscanBasedForecast = !ProxyAppServer.getInstance().isSettingUsedAsDefault("INSCANBASEDFORECAST");
		fixedSettingChargeResidualValue = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGERESIDUALVALUE");
		fixedSettingChargeLossCharge = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGELOSSCHARGE");
		fixedSettingDepreciationLossCharge = !ProxyAppServer.getInstance().isSettingUsedAsDefault("DEPRECIATIONLOSSCHARGE");
		fixedSettingChargeResidualValueNonGrm = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGERESIDUALVALUENONGRM");
		fixedSettingChargeLossChargeNonGrm = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGELOSSCHARGENONGRM");
		
		fixedSettingAllowAutomaticSales = !ProxyAppServer.getInstance().isSettingUsedAsDefault("ALLOWAUTOMATICSALES");
		fixedSettingCogAllowOnlyPlpcExt = !ProxyAppServer.getInstance().isSettingUsedAsDefault("COGALLOWEDONLYPLPCEXT");
		// Code of the COG price table. The block below resolves it to a general price list ID.
		final String settingCogPriceTablecode = ProxyAppServer.getInstance().getStringSettingValue("COGPRICETABLECODE");		
		isWearerGarmentsBudgetFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("USEWEARERGARMENTSBUDGET");

		fixedSignatureRequired = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SIGNATUREREQUIRED");
		fixedSettingContractUsage = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CONTRACTUSAGE");
		
		settingInternalBU =  ProxyAppServer.getInstance().getIntegerSettingValue("INTERNALBUSINESSUNIT") == 1;
		defaultSettingWebWorkOrderReservation = ProxyAppServer.getInstance().isSettingUsedAsDefault("WEBWORKORDERRESERVATION");
		
		priceCogTableDefined = false;
		// priceCogTableDefined becomes true only when the code is non-empty and the lookup returns
		// an ID above 0. A failed lookup is logged and leaves the ID at 0, and actionCodeUniquely
		// then keeps cbCogAllowedOnlyPlpc disabled.
		if (settingCogPriceTablecode!= null && !"".equals(settingCogPriceTablecode)) {
			this.cogGenPriceID = 0L;
			try {
				this.cogGenPriceID = ProxyAppServer.getInstance().getHelperMgr(getDialogInfo())
				.getIDByCode("GENERALPRICELIST", 
						"GENERALPRICELIST_ID", 
						"CODE", settingCogPriceTablecode, 
						"PRICETYPE", Integer.valueOf(1));
			} catch (Exception e1) {
				ExceptionHandler.addToLog("cog priceID not found");
			}
			priceCogTableDefined = this.cogGenPriceID > 0L;
		}
		
		isSettingOneTimeChargeAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("ONETIMECHARGE");
		 
		defaultSettingReturnRentMaxWeeks = ProxyAppServer.getInstance().isSettingUsedAsDefault("RETURNRENTMAXWEEKS");
		defaultSettingMinRentMaxWeeks = ProxyAppServer.getInstance().isSettingUsedAsDefault("MINRENTMAXWEEKS");
		
		defaultPREWASHFORGARMENTS =  ProxyAppServer.getInstance().isSettingUsedAsDefault("PREWASHFORGARMENTS");
		
		defaultSsInvoiceSpecialScans = ProxyAppServer.getInstance().isSettingUsedAsDefault("INVOICESPECIALSCANS");
		
		defaultLOCKERMANAGEMENTDEFAULT = ProxyAppServer.getInstance().isSettingUsedAsDefault("LOCKERMANAGEMENTDEFAULT");

		defaultNOPREPCHARGE1STINVOICE = ProxyAppServer.getInstance().isSettingUsedAsDefault("NOPREPCHARGE1STINVOICE");
		
		defaultNOEMBLEMCHARGE1STINVOICE = ProxyAppServer.getInstance().isSettingUsedAsDefault("NOEMBLEMCHARGE1STINVOICE");
		
		defaultCASHDELAYCHARGE = ProxyAppServer.getInstance().isSettingUsedAsDefault("CASHDELAYCHARGE");
		defaultCASHDELAYCHARGEPRICE = ProxyAppServer.getInstance().isSettingUsedAsDefault("CASHDELAYCHARGEPRICE");
		
		defaultGARMENTEXCHANGECHARGE = ProxyAppServer.getInstance().isSettingUsedAsDefault("GARMENTEXCHANGECHARGE");
		defaultGARMENTEXCHANGECHRGEPRICE = ProxyAppServer.getInstance().isSettingUsedAsDefault("GARMENTEXCHANGECHRGEPRICE");
		
		// Treats the Android route assistant like the route assistant. That adds
		// cbSignatureRequired in buildTabDelivery and disables it in the limited delivery view.
		useRouteAssistant = useRouteAssistant || hasRouteAssistantAndroid;

		defaultDEFCUSTOMERONSITEDELSCAN = ProxyAppServer.getInstance().isSettingUsedAsDefault("DEFCUSTOMERONSITEDELSCAN");

		// BDE is matched ignoring case, while LLG below uses a case-sensitive equals.
		isCustomerCodeBDE = CustomerCode.BDE.getCode().equalsIgnoreCase(customerCode);
		
		isTaxDefinitionUS = "US".equalsIgnoreCase(taxdefinition);
		
		// linenOrderingMethodFixed is computed only when the linen delivery stabilizer module is
		// present, and otherwise keeps its earlier value.
		if (hasLinenDeliveryStabilizer) {
			linenOrderingMethodFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("LINENDELIVERYSTABILIZER");
		}
		
		sysSettingSuppressPrintingDelNotesFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SUPPRESSPRINTDELNOTE");
		sysSettingSuppressPrintingDelNotesBatchFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SUPPRESSPRINTDELNOTEBATCH");

		
		try {
			// On failure the user sees an error dialog and the grade stays null.
			qualityGradeHighestPriority = new QualityGrade(
					ProxyAppServer.getInstance().
					getGarmentMgr(getDialogInfo()).getQualityGradeIDWithHighestPriority());

		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgErrorQualityGrade"));
			qualityGradeHighestPriority = null;
		}

		try {
			// On failure the user sees an error dialog and defCommunicationMethod stays null.
			defCommunicationMethod = new CommunicationMethod(
					ProxyAppServer.getInstance()
					.getHelperMgr(getDialogInfo())
					.getDefaultForTable("COMMUNICATIONMETHOD", Locale.getDefault()));
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgErrorDefComunnication"));
			defCommunicationMethod = null;
		}

		// Canada is detected from the country of the current business unit's plant.
		// TaxChangeListener uses this to make city and county tax optional.
		isInCanada = "CA".equalsIgnoreCase(ABSSettings.getCurrentBusinessUnit().getPlant().getCountry().getCode());
		isCustomerCodeLLG = CustomerCode.LLG.getCode().equals(customerCode);
		
		// Normalises cocDefinition: hasBde forces 10, otherwise 2 becomes 20 and any other value
		// becomes 10. Example: 2 without hasBde gives 20, and 5 gives 10.
		if (this.hasBde) {
			this.cocDefinition = 10;
		} else if (this.cocDefinition == 2) {
			this.cocDefinition = 20;
		} else {
			this.cocDefinition = 10;
		}
		settingOutRegistrationFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("OUTREGISTRATION");

		try {
			// PaymentMethodChangeListener reads userGroup.isAllowChngCustPaymentTerm only when bnl
			// is true, which is also the only case in which the group is reloaded in full through
			// genericLoad here. Any failure in this block is handled and leaves the fields as they
			// were.
			bnl = CustomerCode.BNL.getCode().equalsIgnoreCase(customerCode);
			sysUser = ProxyAppServer.getInstance().getSysUserProfile();
			userGroup = sysUser.getUserGroup();
			if (bnl) {
				userGroup = (UserGroup) ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).genericLoad(userGroup.getID(), UserGroup.class);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		
		fixedSettingDefaultPaymentType = !ProxyAppServer.getInstance().isSettingUsedAsDefault("DEFAULTPAYMENTTYPE");
		isSettingChargeIncreaseCircInventoryUsedAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGEINCREASEOFCIRCINV");
		isSettingChargeDecreaseCircInventoryUsedAsDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGEDECREASEOFCIRCINV");

		try {
			// Status ID for the given keys in the default locale. A failure is only logged and
			// leaves the previous value.
			statusIDTestInvoice = ProxyAppServer.getInstance().getAppServerCache().getStatusID("IN", "1", Locale.getDefault());
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e,e.getMessage());
		}
		
		// An inherited true flag survives only when the BUDGETCONTROL module value equals
		// REALLOCATE in any case. The BUDGETCONTROLREALLOCATE module then switches the flag on
		// regardless. Example: flag true, module value "OTHER" and no reallocate module ends
		// false.
		if(hasBudgetControlReallocate) {
			String moduleValue = ProxyAppServer.getInstance().getModuleValue(ABSModules.BUDGETCONTROL);
			if(!"REALLOCATE".equalsIgnoreCase(moduleValue)){
				hasBudgetControlReallocate = false;
			} 
		}
		
		boolean hasBudgetControlReallocateModule = ProxyAppServer.getInstance().hasModule(ABSModules.BUDGETCONTROLREALLOCATE);
		hasBudgetControlReallocate = hasBudgetControlReallocate || hasBudgetControlReallocateModule;
		
		// The DVT sorting system decides whether cbInscanBasedForecast appears on the ordering
		// tab.
		useSortingSystemDVT = "DVT".equalsIgnoreCase(ProxyAppServer.getInstance().getModuleValue(ABSModules.SORTINGSYSTEM));
		
		fixedSettingOptimizedLoadPackingDoc = !ProxyAppServer.getInstance().isSettingUsedAsDefault("OPTIMIZEDLOADPACKINGDOC");

		isFixedChargeLossUniquePoolDays = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGELOSSUNIQUEPOOLDAYS");
		isFixedChargeLossForPoolItems = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CHARGELOSSFORPOOLITEMS");

		isRepairSpecifOnInvoice = ProxyAppServer.getInstance().isSettingUsedAsDefault("REPAIRSPECIFONINVOICE");
		
		fixedSettingDefaultReduceFactor = !ProxyAppServer.getInstance().isSettingUsedAsDefault("DEFAULTREDUCEFACTOR");

		isFixedDefPartialInvDelSalesNote = !ProxyAppServer.getInstance().isSettingUsedAsDefault("DEFPARTIALINVDELSALESNOTE");
		
		initializeBillingSetting();
		
		hasSpecialChargeControl = ProxyAppServer.getInstance().hasModule(ABSModules.SPECIALCHARGECONTROL);
	}
	
	private void initializeBillingSetting() {
		// Example: settingBillingTab 1 sets useBillingEU and useBilling, 2 sets useBillingUS and
		// useBilling, 0 sets none, and 3 sets only useBilling.
		useBillingEU = settingBillingTab == 1;
		useBillingUS = settingBillingTab == 2;
		useBilling = settingBillingTab > 0;
	}
		
	protected ABSGridBagPanel buildTabGeneralLimited() {
		
		// Reduced General tab showing only miscellaneous and contact data. Titles are on row 1,
		// the remark scroll pane spans rows 2 and 3 in columns 2 to 4, phone and the
		// contact-persons button are on row 2, and fax is on row 3. The literal fill 2 equals
		// GridBagConstraints.HORIZONTAL.
		ABSGridBagPanel generalLimitedTab = new ABSGridBagPanel(getDialogInfo());
		
		int idx = 1;
		generalLimitedTab.addFilledComponent(titleMiscellaneous, idx, 1, 4, 1, 2);
		generalLimitedTab.addFilledComponent(titleContactInfo, idx, 5, 4, 1, 2);
		idx++;
		
		generalLimitedTab.addComponent(lblRemark, idx, 1);
		JScrollPane scrollPane = new JScrollPane(txtRemark);
		// A fixed preferred size of 275 by 60 pixels keeps the scroll pane from growing with the
		// text; longer remarks scroll.
		scrollPane.setPreferredSize(new Dimension(275, 60));
		int noOfRows = 2;
		generalLimitedTab.addFilledComponent(scrollPane, idx, 2, 3, noOfRows, 2);
	
		generalLimitedTab.addComponent(lblPhone, idx, 5);
		generalLimitedTab.addComponent(txtPhone, idx, 6, 1, 1);
		generalLimitedTab.addFilledComponent(btnContactPersons, idx, 7, 2, 1, 2);
		idx++;
		generalLimitedTab.addComponent(lblFax, idx, 5, 1, 1);
		generalLimitedTab.addComponent(txtFax, idx, 6, 1, 1);
		idx++;
		
		idx = Math.max(idx, idx + 2);
		
		return generalLimitedTab;
	}

	protected void disableLimitedComponentsGeneral() {
		// Locks the General-tab controls that the limited view must not edit. Controls that are
		// placed only under a condition are disabled only under that same condition, such as
		// cmbCustomerType with useMAG, hasFacilityService or settingInternalBU, and the sales
		// employees with hasZipSalesEmpl.
		lblLegalName.setEnabled(false);
		txtLegalName.setEnabled(false);
		lblSearchName.setEnabled(false);
		txtSearchName.setEnabled(false);
		btnContracts.setEnabled(false);
		lblAccountReceivable.setEnabled(false);
		srfAccountReceivable.setEnabled(false);
		lblDateActive.setEnabled(false);
		dfDateActive.setEnabled(false);
		lblDefaultBU.setEnabled(false);
		cmbDefaultBU.setEnabled(false);
		lblDateInactive.setEnabled(false);
		dfDateInactive.setEnabled(false);
		cbInternalCustomer.setEnabled(false);
		if (useMAG || hasFacilityService || settingInternalBU) {
			cmbCustomerType.setEnabled(false);
		}
		lblDefaultInvoiceBU.setEnabled(false);
		cmbDefaultInvoiceBU.setEnabled(false);
		mailAddressPanel.setEnabled(false);
		mailAddressPanel.getLblAddress2().setEnabled(false);
		mailAddressPanel.getLblCityStateZipCode().setEnabled(false);
		mailAddressPanel.getLblStreetHouse().setEnabled(false);
		mailAddressPanel.getLblAddress1().setEnabled(false);
		lblCountry.setEnabled(false);
		cmbCountry.setEnabled(false);
		lblEmail.setEnabled(false);
		// Only the e-mail text field is disabled, not the whole e-mail panel.
		emailAddressPanel.getTxtEmailAddress().setEnabled(false);
		lblLanguage.setEnabled(false);
		cmbLanguage.setEnabled(false);
		lblServiceEmployee.setEnabled(false);
		srfServiceEmployee.setEnabled(false);
		if (hasZipSalesEmpl) {
			lblSalesEmpl1.setEnabled(false);
			srfSalesEmpl1.setEnabled(false);
			lblSalesEmpl2.setEnabled(false);
			srfSalesEmpl2.setEnabled(false);
		}
		lblMarketSegment.setEnabled(false);
		cmbMarketSegment.setEnabled(false);
		lblSiccode.setEnabled(false);
		if (hasSiccodes) {
			srfSicCode.setEnabled(false);
		}
		lblSalesArea.setEnabled(false);
		cmbSalesArea.setEnabled(false);
		lblNationalAccount.setEnabled(false);
		cmbNationalAccount.setEnabled(false);
		lblChain.setEnabled(false);
		cmbChain.setEnabled(false);
		lblMasterAccount.setEnabled(false);
		txtMasterAccount.setEnabled(false);
		// The common customer field is placed only under hasBde, isAMM or hasBusinessIntelligence,
		// so it is disabled under the same condition.
		if (hasBde || isAMM || hasBusinessIntelligence)
			srfCommonCustomer.setEnabled(false);

		lblCurrency.setEnabled(false);
		cmbCurrency.setEnabled(false);
		btnSurvey.setEnabled(false);
		lblCocNumber.setEnabled(false);
		txtCocNumber.setEnabled(false);
		txtPnNumber.setEnabled(false);
		cmbRanking.setEnabled(false);
		if (hasWashRoom)
			btnServicePeriods.setEnabled(false);
		if (hasBde)
			cmbAcquisitionCode.setEnabled(false);
	}

	protected void disableLimitedComponentsDelivery() {
		// Locks the delivery-deviation and consignment-note controls. Each conditional check box
		// is disabled under the same module condition that places it in buildTabDelivery.
		if (hasBudgetControlReallocate)
			cbAllocationMethod.setEnabled(false);
		cbBulkDelivery.setEnabled(false);
		cbUsesBundles.setEnabled(false);
		cbShortages.setEnabled(false);
		cbOverDeliveries.setEnabled(false);
		cbPasserByCustomer.setEnabled(false);
		if (useRouteAssistant || hasRouteAssistantEU || hasRouteAssitantPDS)
			cbSignatureRequired.setEnabled(false);
		if (hasRouteAssistantSoilScan)
			cbOnSiteSoilScan.setEnabled(false);
		// The delivery scan box is locked only when DEFCUSTOMERONSITEDELSCAN is not used as a
		// default.
		if (hasRouteAssistantDeliveryScan && !defaultDEFCUSTOMERONSITEDELSCAN)
			cbOnSiteDeliveryScan.setEnabled(false);
		// Delivery-note prices exist only for point of sale or BDE combined with EU tax, the same
		// condition as in buildTabDelivery.
		if ((usePointOfSale || isCustomerCodeBDE) && "EU".equals(taxdefinition)) {
			cbDeliveryNotePrices.setEnabled(false);
		}
		cbConsignmentNote.setEnabled(false);
		cmbConsignmentNoteLevel.setEnabled(false);
		cmbConsignmentNoteLayout.setEnabled(false);
		cmbConsignmentContactPerson.setEnabled(false);
		cbConsignmentNoteToEmail.setEnabled(false);
	}

	protected void disableLimitedComponentsGarments() {
		// Locks the garment service, delivery-note and minimum-grade controls. Deposit stock and
		// COG-only-PLPC are locked only when their modules placed them.
		lblServiceTeam.setEnabled(false);
		cmbServiceTeam.setEnabled(false);
		lblReturnGarments.setEnabled(false);
		cmbReturnGarments.setEnabled(false);
		lblOutScanSort.setEnabled(false);
		cmbOutScanSort.setEnabled(false);
		lblPhasedDeliveryWO.setEnabled(false);
		cmbPhasedDeliveryWO.setEnabled(false);
		cbLockerManagement.setEnabled(false);
		cbUseLockerObligated.setEnabled(false);
		cbUseGarmentDispenser.setEnabled(false);
		cbCodeUniquely.setEnabled(false);
		cbSwingSuitDelivery.setEnabled(false);
		cbAllowAutomaticSales.setEnabled(false);
		cbSeasonAutoflagAllowed.setEnabled(false);
		if (useDepositStock)
			cbDepositStockAllowed.setEnabled(false);
		cbShowReasonCodeOutscan.setEnabled(false);
		// The scan option panel disables its own controls.
		scanOptPanel.enableDisableControls(false);
		if (useExtendedCodeUniqueCog)
			cbCogAllowedOnlyPlpc.setEnabled(false);
		lblFirst.setEnabled(false);
		lblDays1.setEnabled(false);
		sfFirst.setEnabled(false);
		cmbFirstDayGrade.setEnabled(false);
		lblFirstIssue.setEnabled(false);
		cmbFirstIssueGrade.setEnabled(false);
		lblAfterwards.setEnabled(false);
		cmbQualityGrade.setEnabled(false);
		cbShowLockerOnRouteList.setEnabled(false);
		cbNameTapeLayout.setEnabled(false);
	}

	// <<< GARMENTS

	protected ABSGridBagPanel buildTabGeneral() {
		// Two columns with independent row counters: idxLeft for columns 1 to 4 and idxRight for
		// columns 5 to 8. At each section title both are synchronised with Math.max, so the next
		// title starts below the taller column. Example: left at 6 and right at 5 continue at row
		// 6.
		int idxLeft, idxRight, idxAfterDisplayMailAddressPanel;
		idxLeft = 1;
		idxRight = 1;

		ABSGridBagPanel tabGeneral = new ABSGridBagPanel(getDialogInfo());
		tabGeneral.addFilledComponent(titleGeneral, 1, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblLegalName, 2, 1);
		tabGeneral.addFilledComponent(txtLegalName, 2, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblSearchName, 2, 5, 1, 1);
		tabGeneral.addFilledComponent(txtSearchName, 2, 6, 1, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addFilledComponent(btnContracts, 2, 7, 2, 1, GridBagConstraints.HORIZONTAL);

		// Swing moves a component that is already on a panel, so these placements replace the ones
		// made at the fixed row 2 just above.
		tabGeneral.addFilledComponent(titleGeneral, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		tabGeneral.addComponent(lblLegalName, idxLeft, 1);
		tabGeneral.addFilledComponent(txtLegalName, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblAccountReceivable, idxLeft, 1);
		tabGeneral.addFilledComponent(srfAccountReceivable, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		if (hasContractPOSubcontractor) {
			tabGeneral.addComponent(cbSubcontractor, idxLeft++, 2);
			tabGeneral.addComponent(lblSubcontractPartner, idxLeft, 1);
			tabGeneral.addFilledComponent(cmbSubcontractPartner, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		tabGeneral.addComponent(lblDefaultBU, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbDefaultBU, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblDefaultInvoiceBU, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbDefaultInvoiceBU, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblSearchName, idxRight, 5, 1, 1);
		tabGeneral.addFilledComponent(txtSearchName, idxRight, 6, 1, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addFilledComponent(btnContracts, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblDateActive, idxRight, 5);
		tabGeneral.addComponent(dfDateActive, idxRight, 6);
		tabGeneral.addComponent(cbActive, idxRight++, 7);
		tabGeneral.addComponent(lblDateInactive, idxRight, 5);
		tabGeneral.addComponent(dfDateInactive, idxRight, 6);
		// When cbInternalCustomer is not shown, idxRight is still advanced, so the rows below stay
		// aligned with the layout that has the box.
		if (useMAG || hasFacilityService || settingInternalBU) {
			tabGeneral.addComponent(cbInternalCustomer, idxRight++, 7);
		} else {
			idxRight++;
		}
		// PrepAndEmbChargeOn1stInv decides, from ssPREPANDEMBCHARGEON1STINV, whether the first
		// service date is shown. It shares its row with cmbCustomerType and does not advance the
		// row by itself.
		if (PrepAndEmbChargeOn1stInv.isFirstServiceDateVisible(ssPREPANDEMBCHARGEON1STINV)) {
			tabGeneral.addComponent(lblFirstServiceDate, idxRight, 5);
			tabGeneral.addComponent(dfFirstServiceDate, idxRight, 6);
		}
		if (useMAG || hasFacilityService || settingInternalBU) {
			tabGeneral.addFilledComponent(cmbCustomerType, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		} else {
			idxRight++;
		}

		// Contact info
		tabGeneral.addFilledComponent(titleContactInfo, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		// The contact section starts below whichever column reached further.
		idxLeft = Math.max(idxLeft, idxRight);

		// titleContactInfo was added just above, so this second add moves it to the synchronised
		// row.
		tabGeneral.addFilledComponent(titleContactInfo, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		// The mail address panel places its own rows from idxLeft in columns 1 to 4 and returns
		// the next free row, which is also used below to line up the right column.
		idxAfterDisplayMailAddressPanel = mailAddressPanel.setComponentsOnPanel(tabGeneral, idxLeft, 1, 4);
		idxLeft = idxAfterDisplayMailAddressPanel;
		tabGeneral.addComponent(lblCountry, idxLeft, 1);
		// With VERTEX the country spans one column, leaving columns 3 and 4 for the tax area ID.
		// Otherwise it spans three columns.
		tabGeneral.addFilledComponent(cmbCountry, idxLeft, 2, hasVERTEX ? 1 : 3, 1, GridBagConstraints.HORIZONTAL);
		if (hasVERTEX) {
			tabGeneral.addComponent(mailAddressPanel.getLblTaxAreaID(), idxLeft, 3);
			tabGeneral.addFilledComponent(mailAddressPanel.getTxtTaxAreaID(), idxLeft, 4, 1, 1,
							GridBagConstraints.HORIZONTAL);
		}
		idxLeft++;
		tabGeneral.addComponent(lblEmail, idxLeft, 1);
		emailAddressPanel.setComponentsOnPanel(tabGeneral, idxLeft++, 2, 3, 2);
		if (hasZipSalesEmpl) {
			tabGeneral.addComponent(lblSalesEmpl1, idxLeft, 1);
			tabGeneral.addFilledComponent(srfSalesEmpl1, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		}

		tabGeneral.addComponent(lblPhone, idxRight, 5);
		tabGeneral.addComponent(txtPhone, idxRight, 6, 1, 1);
		tabGeneral.addFilledComponent(btnContactPersons, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);

		tabGeneral.addComponent(lblFax, idxRight, 5, 1, 1);
		tabGeneral.addComponent(txtFax, idxRight, 6, 1, 1);
		idxRight++;
		// The right column resumes no higher than the row after the mail address block, so
		// language and service employee line up below it. Example: right at 4 with the address
		// ending at row 7 resumes at 7.
		idxRight = Math.max(idxRight, idxAfterDisplayMailAddressPanel);

		tabGeneral.addComponent(lblLanguage, idxRight, 5);
		tabGeneral.addFilledComponent(cmbLanguage, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblServiceEmployee, idxRight, 5);
		tabGeneral.addFilledComponent(srfServiceEmployee, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		if (hasZipSalesEmpl) {
			tabGeneral.addComponent(lblSalesEmpl2, idxRight, 5);
			tabGeneral.addFilledComponent(srfSalesEmpl2, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		idxLeft = Math.max(idxLeft, idxRight);

		tabGeneral.addFilledComponent(titleCategories, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		tabGeneral.addComponent(lblMarketSegment, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbMarketSegment, idxLeft, 2, 1, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblSiccode, idxLeft, 3);
		if (hasSiccodes) {
			tabGeneral.addFilledComponent(srfSicCode, idxLeft++, 4, 1, 1, GridBagConstraints.HORIZONTAL);
		} else {
			tabGeneral.addFilledComponent(txtSiccode, idxLeft++, 4, 1, 1, GridBagConstraints.HORIZONTAL);
		}
		tabGeneral.addComponent(lblSalesArea, idxLeft, 1);
		tabGeneral.addFilledComponent(cmbSalesArea, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblNationalAccount, idxRight, 5);
		tabGeneral.addFilledComponent(cmbNationalAccount, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblChain, idxRight, 5);
		tabGeneral.addFilledComponent(cmbChain, idxRight++, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		idxLeft = Math.max(idxLeft, idxRight);

		tabGeneral.addFilledComponent(titleMiscellaneous, idxLeft++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		idxRight = idxLeft;
		tabGeneral.addComponent(lblMasterAccount, idxLeft, 1);
		tabGeneral.addFilledComponent(txtMasterAccount, idxLeft++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblRemark, idxLeft, 1);
		JScrollPane scrollPane = new JScrollPane(txtRemark);
		scrollPane.setPreferredSize(new Dimension(275, 60));
		int noOfRows = 2;
		// The remark spans two rows, so idxLeft advances by noOfRows and the common customer field
		// lands below it.
		tabGeneral.addFilledComponent(scrollPane, idxLeft, 2, 3, noOfRows, GridBagConstraints.HORIZONTAL);
		idxLeft += noOfRows;
		if (hasBde || isAMM || hasBusinessIntelligence) {
			tabGeneral.addComponent(lblCommonCustomer, idxLeft, 1);
			tabGeneral.addFilledComponent(srfCommonCustomer, idxLeft, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		tabGeneral.addComponent(lblCurrency, idxRight, 5);
		tabGeneral.addComponent(cmbCurrency, idxRight, 6, 1, 1);
		tabGeneral.addFilledComponent(btnSurvey, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblCocNumber, idxRight, 5);
		tabGeneral.addComponent(txtCocNumber, idxRight, 6);
		tabGeneral.addFilledComponent(txtPnNumber, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		tabGeneral.addComponent(lblRanking, idxRight, 5);
		tabGeneral.addComponent(cmbRanking, idxRight, 6);
		// The row is advanced even without the service periods button, so the acquisition row
		// keeps its position.
		if (hasWashRoom) {
			tabGeneral.addFilledComponent(btnServicePeriods, idxRight++, 7, 2, 1, GridBagConstraints.HORIZONTAL);
		} else {
			idxRight++;
		}
		if (hasBde) {
			tabGeneral.addComponent(lblAcquisition, idxRight, 5);
			tabGeneral.addFilledComponent(cmbAcquisitionCode, idxRight, 6, 3, 1, GridBagConstraints.HORIZONTAL);
		}
		return tabGeneral;
	}
    
    protected ABSGridBagPanel buildTabOrdering() {
        // The stock-counting title shares row 1 with the delayed-even-exchange title in columns 5
        // to 7. Most rows after that put their label in column 1 and the control in columns 2 to
        // 4.
        int indx = 1;

        ABSGridBagPanel tabOrdering = new ABSGridBagPanel(getDialogInfo());

        // Delayed Even Exchange Collection Options Panel
        tabOrdering.addFilledComponent(titleDelayedEvenExchange, indx, 1, 4, 1, GridBagConstraints.HORIZONTAL);

        tabOrdering.addFilledComponent(titleStockCounting, indx++, 5, 3, 1, GridBagConstraints.HORIZONTAL);

        tabOrdering.addComponent(cbSoilCount, indx, 1, 2, 1);
        // The auto-soil text is always set, but the box and its value field are placed only when
        // ssAUTOSOIL is above 0.
        cbAutoSoil.setText(res.getString("lblAutoSoil"));
        if (ssAUTOSOIL > 0) {
            tabOrdering.addComponent(cbAutoSoil, indx, 3, 1, 1);
            tabOrdering.addComponent(txtAutoSoil, indx, 4, 1, 1);
        }
            
        // This local label hides the field of the same name. buildTabWebPortal places the field,
        // and a Swing component can sit in only one container, so this tab gets its own instance.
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

        // The reduce factor controls share the row of radio button 2, which is placed on the next
        // line.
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
        
        // This local title hides the field titleMiscellaneous, which buildTabGeneral places, so
        // both tabs can show a miscellaneous heading.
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
        
        // The label takes its own row. The increase box and price then share one row, and the
        // decrease box and price the next.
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
        // Sections appear only for the internet modules present: LVM ordering, BKL garment wearer
        // services, PWB residential services, then contact manager and mobile access. The tab ends
        // with either the web users table or the shipment-check scans.
        int indx = 1;

        webPortalTab = new ABSGridBagPanel(getDialogInfo());

        if (useLvmInternet || useBklInternet || usePwbInternet) {
            // With shipment-check scanning, the button for web and app users sits right-aligned on
            // the same row as the internet-ordering box.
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
            // The maximum order quantity controls share the row of cbOrderGarments' successor,
            // before cbOrderSalesItems advances the row.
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
            
            // Locker feed scanning combines the box, the scan label and the type combo in nested
            // flow panels. Supervisor approval shares that row when present, and otherwise the row
            // is still advanced.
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
            // Residential services use their own sub-panel with a separate row counter, and the
            // panel is added as one component spanning seven columns.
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
            // The users table is one third of the screen height high. Example: a 1080-pixel screen
            // gives 360 pixels. It spans 17 rows and fills both directions.
            int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            tableWebUsers.setPreferredSize(new Dimension(tableWebUsers.getWidth(), screenHeight / 3));

            webPortalTab.addFilledComponent(tableWebUsers, indx++, 1, 7, 17, GridBagConstraints.BOTH);
        } else {
            // With shipment-check scanning, the two scan check boxes replace the users table.
            webPortalTab.addFilledComponent(titleShipmentCheckScans, indx++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
            
            webPortalTab.addComponent(lblCustomerScans, indx, 1, 1, 1);
            webPortalTab.addComponent(cbItemsReceivedFromLaundry, indx++, 2, 1, 1);
            webPortalTab.addComponent(cbItemsToSendToLaundry, indx, 2, 1, 1);
        }

        return webPortalTab;
    }

    protected ABSGridBagPanel buildTabDelivery()
    {

        // The address block fills rows 2 to 5 of columns 1 to 8. The deviation settings form a
        // right column from column 10 counted by idxCol2, the delivery schemes pane fills rows 6
        // to 16 on the left, and the documents panel goes below the right column.
        deliveryTab = new ABSGridBagPanel(getDialogInfo());

        /*********
         * Adresse der Kundenanlage
         *********/
        deliveryTab.addFilledComponent(titleDeliveryAt, 1, 1, 9, 1, 2);
        ABSGridBagPanel addressPanel = new ABSGridBagPanel(getDialogInfo());
        int idxx = 1;
        // The delivery address panel returns its next free row. The tax area ID uses that row when
        // VERTEX is present, and the container button goes one row lower.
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
        // idxCol2 counts rows of the right column, starting with the deviations title on row 1.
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
        // The correction label sits on row 1 of a small sub-panel, with the shortages and
        // over-deliveries boxes side by side below it.
        ABSGridBagPanel panelCorrectionNextDeliveries = new ABSGridBagPanel(getDialogInfo());
        panelCorrectionNextDeliveries.addFilledComponent(lblCorrection, 1, 1, 2);
        panelCorrectionNextDeliveries.addFilledComponent(cbShortages, 2, 1, 2);
        panelCorrectionNextDeliveries.addFilledComponent(cbOverDeliveries, 2, 2, 2);
        deliveryTab.addComponent(panelCorrectionNextDeliveries, idxCol2, 10, 5, 1);
        idxCol2++;
        deliveryTab.addComponent(cbPasserByCustomer, idxCol2, 10, 5, 1);
        idxCol2++;
        // Column placement example: with signature, soil scan and delivery scan, signature takes
        // column 10 width 4, soil scan column 14 and delivery scan column 15. Without signature,
        // soil scan takes column 10 width 4 and delivery scan column 14. With only delivery scan,
        // it takes column 10 width 4.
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

        // The schemes sub-panel uses its own rows: the title on 5, the scheme table on rows 6 to
        // 13, visit days on 14 and visit frequency on 15.
        ABSGridBagPanel gpPanelDelScheme = new ABSGridBagPanel(getDialogInfo());
        gpPanelDelScheme.addFilledComponent(titleDeliveryOn, 5, 1, 15, 1, 2);
        gpPanelDelScheme.addFilledComponent(deliverySchemesTable, 6, 1, 10, 8, 1);

        gpPanelDelScheme.addComponent(lblVisitOn, 14, 1);

        // With text-field days, each day has a label and a field in a sub-panel: day i uses
        // columns 2+2i and 3+2i, so Monday uses 2 and 3 and the seventh day 14 and 15. Otherwise
        // the seven check boxes go directly into columns 2 to 8.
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
                // Anchor 17 is GridBagConstraints.WEST and fill 0 is NONE. The insets add spacing
                // between the check boxes.
                gpPanelDelScheme.addComponent(cbDeliveryDays[i], 14, 2 + i, 1, 1, 17,
                        0, new Insets(2, 8, 2, 2));
            }
        }

        // Route priority takes columns 9 and 10 of the visit-days row, and its label is linked to
        // the field.
        if (isCustomerCodeLLG && hasBagTag) //adding Route Priority
        {
            gpPanelDelScheme.addComponent(lblPriority, 14, 9, 1, 1, 17, 0,
                    new Insets(0, 12, 0, 0));
            gpPanelDelScheme.addComponent(txtPriority, 14, 10, 1, 1);
            lblPriority.setLabelFor(txtPriority);
        }

        // Same layout as the visit days: the frequencies follow their day labels in a sub-panel,
        // or sit in columns 2 to 8 with the weeks label in column 9.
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

        // Fill 1 is GridBagConstraints.BOTH, so the schemes pane grows in both directions over
        // rows 6 to 16.
        deliveryTab.addFilledComponent(tabPaneDelScheme, 6, 1, 7, 11, 1);

        deliveryTab.addFilledComponent(Box.createVerticalGlue(), 5, 10, 6, 8, 3);
        deliveryTab.addComponent(lblVisitEvery2, idxCol2, 10, 1, 1);
        deliveryTab.addComponent(txtVisitEvery, idxCol2, 11, 2, 1);
        deliveryTab.addComponent(lblWeeks2, idxCol2, 13, 2, 1);
        idxCol2++;

        // Column headers 1 to 4 stand above the four visit-mask fields on the row below.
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

        // One spacer row with full access, two otherwise.
        int rows = acc.isFullAccess() ? 1 : 2;
        deliveryTab.addFilledComponent(Box.createVerticalGlue(), idxCol2, 10, 2, rows, 3);
        idxCol2 += rows;

        // The row is advanced even with TRADE, so delivery term then lands one row lower than
        // phased delivery would.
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
        // Documents panel rows: titles on 1, then suppress/layout/consignment on 2 and
        // prices/consignment layout on 3. If settingSuppressColDelNoteLinen is above 0, its box
        // takes row 3 and the packing note row 4. If it is 0, the packing note shares row 3. In
        // both cases the consignment contact person ends on row 4.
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

        // The documents panel starts at the row after the right column and spans 15 columns and 4
        // rows.
        deliveryTab.addFilledComponent(myPanel, idxCol2, 1, 15, 4, 2);

        return deliveryTab;
    }

    protected ABSGridBagPanel buildTabGarmentsLimited()
    {

        // Limited garments tab: services, delivery-note and label settings in one column. The
        // seven garment delivery inputs sit directly in columns 2 to 8 of one row, in both input
        // modes.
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
            // setMargin only affects check-box inputs. getComponent returns the check box or the
            // text field of each input.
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
	
	
	/**
	 * Build the Garments tab
	 */
	protected ABSGridBagPanel buildTabGarments() {
		// The left block uses columns 1 to 8 and a right column of check boxes uses columns 9 to
		// 12, sharing the row counter idx. Each row usually places a left pair and a right box
		// before idx advances.
		garmentsTab = new ABSGridBagPanel(getDialogInfo());
		int idx = 1;

		garmentsTab.addFilledComponent(titleServices, idx++, 1, 12, 1, GridBagConstraints.HORIZONTAL);
		
		// delivery days either with their labels in a sub-panel or directly on the tab
		if (settingDeliveryDays) {
			// The labelled day inputs go into one sub-panel on the row of the visit label. Day i
			// uses columns 2+2i and 3+2i, as on the delivery tab.
			garmentsTab.addComponent(lblVisitOnGarments, idx, 1);
			ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
			for (int i = 0; i < 7; i++) {
				garmentDeliveryDaysInputFields[i].setMargin(new Insets(0, 0, 0, 0));
				panel.addComponent(lblDeliveryDay[i], 1, 2 + i*2);
				panel.addComponent(garmentDeliveryDaysInputFields[i].getComponent(), 1, 3 + i*2, 1, 1);
			}
			garmentsTab.addComponent(panel, idx++, 2);
		} else {
			garmentsTab.addComponent(lblVisitOnGarments, idx++, 1);
			for (int i = 0; i < 7; i++) {
				garmentDeliveryDaysInputFields[i].setMargin(new Insets(0, 0, 0 ,0));
				// Row 2 is the label's row, because idx was 2 before the increment above.
				garmentsTab.addComponent(garmentDeliveryDaysInputFields[i].getComponent(), 2, 2 + i, 1, 1);
			}
		}
		
		// The service team shares its row with cbLockerManagement in column 9.
		garmentsTab.addComponent(lblServiceTeam, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbServiceTeam, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);

		garmentsTab.addComponent(cbLockerManagement, idx, 9, 4, 1);
		idx++;	
		
		garmentsTab.addComponent(lblReturnGarments, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbReturnGarments, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(cbUseLockerObligated, idx, 9, 4, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));
		idx++;
		
		garmentsTab.addComponent(lblOutScanSort, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbOutScanSort, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		garmentsTab.addComponent(cbUseGarmentDispenser, idx, 9, 4, 1);
		idx++;
		garmentsTab.addComponent(lblPhasedDeliveryWO, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cmbPhasedDeliveryWO, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		garmentsTab.addComponent(cbCodeUniquely, idx, 9, 1, 1);
		idx++;
		
		garmentsTab.addFilledComponent(titleDeliveryNoteSettings, idx, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(cbSwingSuitDelivery, idx, 9, 4, 1);		
		idx++;
		
		garmentsTab.addComponent(lblQuantitiesPer, idx, 1, 1, 1);
		garmentsTab.addComponent(rbQuantitiesPer.getRBButton(0), idx, 2, 3, 1);
		garmentsTab.addComponent(rbQuantitiesPer.getRBButton(1), idx, 5, 4, 1);

		garmentsTab.addComponent(cbAllowAutomaticSales, 8, 9, 4, 1);
		idx++;
		
		garmentsTab.addComponent(lblShowIDCodes, idx, 1, 1, 1);
		garmentsTab.addFilledComponent(cbOutscannedItems, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		garmentsTab.addComponent(cbSeasonAutoflagAllowed, idx, 9, 4, 1);
		idx++;
		
		garmentsTab.addFilledComponent(cbItemsDeliveredFromStock, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		if (useDepositStock) {
			garmentsTab.addComponent(cbDepositStockAllowed, idx, 9, 4, 1);			
		}
		idx++;

		garmentsTab.addFilledComponent(cbItemsReturnedToStock, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		// The scan option panel adds its rows from idx and returns a row index, which is advanced
		// once more before the reason-code box.
		idx = scanOptPanel.addControlsOnPanel(idx, garmentsTab);
		idx++;
		garmentsTab.addComponent(cbShowReasonCodeOutscan, idx, 9, 4, 1);
		idx++;
		garmentsTab.addComponent(lblDeliveryNotePrinting, idx, 1, 1, 1);
		garmentsTab.addComponent(cbSuppressPrintingDelNotesBatch, idx, 2, 7, 1);
		
		idx++;

		// With locker sharing, the locker title starts a left section while the right column keeps
		// adding optional boxes. The main customer row then follows below them.
		if (ssALLOWCUSTLOCKERSHARING == 1) {
			garmentsTab.addFilledComponent(titleLockerMainCustomer, idx, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		}
			if (useExtendedCodeUniqueCog) {
				garmentsTab.addComponent(cbCogAllowedOnlyPlpc, idx, 9, 3, 1);
				idx++;
			}
			garmentsTab.addComponent(cbPreWashForGarments, idx, 9, 3, 1);
			idx++;
			if (hasUHFReader) {
				garmentsTab.addComponent(cbStackCheckMixedProducts, idx, 9, 3, 1);
				idx++;
			}
			if (hasGuaranteedMinimumDelivery) {
				garmentsTab.addComponent(cbGuaranteedMinimumDelivery, idx++, 9, 3, 1);
			}
		
		if (ssALLOWCUSTLOCKERSHARING == 1) {
			garmentsTab.addFilledComponent(lblLockerMainCustomer, idx, 1, 1, 1, GridBagConstraints.HORIZONTAL);
			garmentsTab.addFilledComponent(txtLockerMainCustomer, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
			
			idx++;
		}	
		
		garmentsTab.addFilledComponent(titleLabelsEmblems, idx, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addFilledComponent(titleMinimumGrade, idx++, 9, 4, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(lblCustNameOnLabel, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(txtCustNameOnLabel, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(lblFirst, idx, 9, 1, 1);
		garmentsTab.addComponent(sfFirst, idx, 10, 1, 1);
		garmentsTab.addComponent(lblDays1, idx, 11, 1, 1);
		garmentsTab.addComponent(cmbFirstDayGrade, idx++, 12, 1, 1);
		
		garmentsTab.addComponent(lblCodeLabelLayout, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(cmbCodeLabelLayout, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		garmentsTab.addComponent(lblFirstIssue, idx, 9, 1, 1);
		garmentsTab.addComponent(cmbFirstIssueGrade, idx, 10, 1, 1);
		garmentsTab.addComponent(lblAfterwards, idx, 11, 1, 1);
		garmentsTab.addComponent(cmbQualityGrade, idx++, 12, 1, 1);
				
		garmentsTab.addComponent(cbNameTapeLayout, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(cmbNameLabelLayout, idx++, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		
		// Batch sorting adds a title, the sorting combo and the box-delivery-document box, which
		// checkBoxDeliveryDocument unlocks only when a sorting option other than 0 is chosen.
		if (hasGarmentBatchSort) {
			garmentsTab.addFilledComponent(titleGarmentBatchSorting, idx++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
			garmentsTab.addComponent(lblGarmentBatchSorting, idx, 1, 1, 1);
			garmentsTab.addFilledComponent(cmbGarmentBatchSorting, idx++, 2, 7, 1, GridBagConstraints.HORIZONTAL);
			
			garmentsTab.addFilledComponent(cbBoxDeliveryDocument, idx, 2, 7, 1, GridBagConstraints.HORIZONTAL);
		}
		
		return garmentsTab;
	}

	/**
	 * Build the Garment Charges tab
	 */
	protected ABSGridBagPanel buildTabGarmentCharges() {
		// gcLine counts the left rows in columns 1 and 2. The repair block in columns 3 to 7
		// starts at the fixed rows 2 and 3 and continues with its own counter i. The prep-charge
		// sections return to column 1 from the row i has reached.
		garmentChargesTab = new ABSGridBagPanel(getDialogInfo());
		int gcLine = 1;


		garmentChargesTab.addFilledComponent(titleCharges, gcLine++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
		
		
		garmentChargesTab.addComponent(lblRentSpecification, gcLine, 1);
		garmentChargesTab.addComponent(cmbRentSpecification, gcLine++, 2, 1, 1);
		
		// The insurance label is placed when image care is absent, and again next to the budget
		// protection field when that module is present. A second add only moves the label.
		if (!hasImageCare) {
			garmentChargesTab.addComponent(lblGarmentInsurance, gcLine, 1);
		}
		if (hasBudgetProtection) {
			garmentChargesTab.addComponent(lblGarmentInsurance, gcLine, 1);
			garmentChargesTab.addComponent(customerBudgetProtectionField, gcLine++, 2, 1, 1);
		} else if (!hasImageCare) {
			garmentChargesTab.addComponent(cmbGarmentInsurance, gcLine++, 2, 1, 1);
		}
		
		garmentChargesTab.addComponent(cbRestockingPrice, gcLine, 1);
		garmentChargesTab.addComponent(txtRestockingPrice, gcLine++, 2);
		
		// Rent on stock replaces the simple stock charge check box and price with the stock charge
		// settings component.
		if (useRentOnStock) {
			garmentChargesTab.addComponent(lblStockChargeSettings, gcLine, 1);
			garmentChargesTab.addComponent(customerStockChargeSettings, gcLine++, 2, 1, 1);
		} else {
			garmentChargesTab.addComponent(cbStockChargePrice, gcLine, 1);
			garmentChargesTab.addComponent(txtStockChargePrice, gcLine++, 2);
		}
		if (hasServiceCosts) {
			garmentChargesTab.addComponent(cbChargeServiceCosts, gcLine, 1);
			garmentChargesTab.addComponent(txtCustomerServiceCostsPrice, gcLine++, 2);
		}
		
		if (hasCustomGarmentCharge) {
			garmentChargesTab.addComponent(cbCustomGarmentCharge, gcLine++,2);
		}
		
		if (hasChargeSizeSpecial) {
			garmentChargesTab.addComponent(cbUseProdSizeSurchargePricing, gcLine++,1);
		}
		
		if (hasOneOffSpecialSizeCharge && hasCONTRACTMANAGEMENT) {
			garmentChargesTab.addComponent(cbProductSpecialSizeCharging, gcLine++,1);
		}
		
		garmentChargesTab.addComponent(lblChargeRepairs, 2, 3);
		garmentChargesTab.addComponent(cbAllow, 2, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeRepairs, 2, 5);
		
		garmentChargesTab.addComponent(lblChargeRepairsCOG, 3, 3);
		garmentChargesTab.addComponent(cbAllowCOG, 3, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeRepairsCOG, 3, 5);
		
		int i = 4;
		if (hasVariableServices) {
			garmentChargesTab.addComponent(lblVariableServices, 4, 3);
			garmentChargesTab.addComponent(cbAllowVariable, 4, 4, 2, 1);
			garmentChargesTab.addComponent(cbChargeVariableServices, 4, 5);
			i = 5;
		}
		// The field is reassigned here, so the label placed on the ordering tab is whichever
		// instance the field holds when buildTabOrdering runs.
		lblCharge = new JLabel(res.getString("lblCharge"));
		
		garmentChargesTab.addComponent(lblCharge, i, 3);
		if (useFakt) {
			garmentChargesTab.addComponent(lblRepairSpecifOnInvoice, i, 5);
			garmentChargesTab.addComponent(cmbRepairSpecifOnInvoice, i, 6, 2, 1);
			i++;
		}
		garmentChargesTab.addComponent(cbChargeResidualValue, i++, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeWashFirstIssue, i++, 4, 2, 1);
		garmentChargesTab.addComponent(cbChargeLossCharge, i, 4);
		garmentChargesTab.addComponent(cbDepreciationLossCharge, i++, 5, 2, 1);

		if (hasMERCHANDISEBUYOUTCHARGE) {
			garmentChargesTab.addComponent(cbMerchandiseBuyoutCharge, i++, 4, 2, 1);
		}
	
		// Return-rent and minimum-rent rows appear only outside settlement. Each pairs a spin
		// field with a weeks label in a flow panel.
		if (hasRentBasedOnReturnWeeks && !settlementActive) {
			garmentChargesTab.addComponent(cbReturnRent, i, 4, 2, 1);
			JPanel panel1 = new JPanel();
			panel1.setLayout(new FlowLayout());
			panel1.add(sfReturnRentWeeks);
			panel1.add(new JLabel(res.getString("lblWeeks")));
			garmentChargesTab.addComponent(panel1, i++, 5);
			
			garmentChargesTab.addComponent(cbMinRent, i, 4, 2, 1);
			JPanel panel2 = new JPanel();
			panel2.setLayout(new FlowLayout());
			panel2.add(sfMinRentWeeks);
			panel2.add(new JLabel(res.getString("lblWeeks")));
			garmentChargesTab.addComponent(panel2, i++, 5);
		}

		if (hasResidualValueHistory) {
			garmentChargesTab.addComponent(cbChargeAmortizedUniqueItems, i, 4, 2, 1);
		}
		garmentChargesTab.addComponent(btnTemporaryRentStop, i++, 6, 2, 1);
		
		garmentChargesTab.addFilledComponent(titlePrepCharges, i++, 1, 2, 1, GridBagConstraints.HORIZONTAL);
		
		garmentChargesTab.addComponent(cbGeneralPrepCharge, i, 1);
		garmentChargesTab.addComponent(txtPrepChargePrice, i++, 2);
		garmentChargesTab.addComponent(cbFlatRatedTypeCharge, i++, 2);
		
		garmentChargesTab.addComponent(lblNoPrepChargesFor, i, 1);
		garmentChargesTab.addComponent(sfNoPrepChargesFor, i++, 2);
		garmentChargesTab.addComponent(cbNoPrepCharge1stInvoice, i++, 2);
		garmentChargesTab.addComponent(cbNoEmblemCharge1stInvoice, i++, 2);
		

		garmentChargesTab.addComponent(lblEmblemSpecification, i, 1);
		garmentChargesTab.addComponent(cmbEmblemSpecification, i++, 2, 1, 1);
		garmentChargesTab.addComponent(btnEmblemTemplates, i++, 2, 1, 1);
		
		garmentChargesTab.addComponent(lblCodeLabelPrice, i, 1);
		garmentChargesTab.addComponent(txtCodeLabelLayoutPrice, i++, 2);
		garmentChargesTab.addComponent(lblNameLabelPrice, i, 1);
		garmentChargesTab.addComponent(txtNameLabelLayoutPrice, i++, 2);
		
		if (hasGARMENTEXCHANGECHARGE) {
			garmentChargesTab.addComponent(cbChargeExchangeCharge, i, 1);
			garmentChargesTab.addComponent(txtExchangeChargePrice, i, 2);
			
		}
		// The BM1 rent section adds the default check box, the two default radio buttons in a
		// sub-panel (button 2 above button 1) and the rent-calculation panel.
		if (hasRENTBM1CPWMAX) {
			garmentChargesTab.addFilledComponent(titleRentSpecificationBM1, i++, 1, 7, 1, GridBagConstraints.HORIZONTAL);
			garmentChargesTab.addComponent(cbDefaultBM1RentCPWMax, i++, 1);
			ABSGridBagPanel panelDefaultBM1Rent = new ABSGridBagPanel(getDialogInfo());
			int row = 1;
			panelDefaultBM1Rent.addComponent(lblDefaultForCharges, row, 1);
			panelDefaultBM1Rent.addComponent(rbDefaultBM1RentCPWMax.getRBButton(2), row++, 2);
			panelDefaultBM1Rent.addComponent(rbDefaultBM1RentCPWMax.getRBButton(1), row, 2);
			garmentChargesTab.addComponent(panelDefaultBM1Rent, i++, 1);
			garmentChargesTab.addComponent(createPanelRentCalculation(), i, 1);
		}
	
	    /* RENT on LOCKER */
		i = 8;
		// The locker section row is rebuilt from 8 plus one per optional repair row, so it starts
		// right below the rent-stop row. Example: with no options the rent stop is on row 7 and
		// the locker title on 8. With variable services and useFakt the rent stop is on 9 and the
		// title on 10.
		if (hasVariableServices) i++;
		if (hasRentBasedOnReturnWeeks && !settlementActive) {
			i++;
		    i++;
		}
		if (useFakt) i++;
		if (hasMERCHANDISEBUYOUTCHARGE) i++;

    
		garmentChargesTab.addFilledComponent(titleLockerServiceCharges, i++, 3, 5, 1, GridBagConstraints.HORIZONTAL);
		
		garmentChargesTab.addComponent(cbChargeRent, i, 3, 3, 1);
		garmentChargesTab.addComponent(lblRentPrice, i, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0));
		garmentChargesTab.addComponent(txtRentPrice, i++, 5, 1, 1);

		garmentChargesTab.addComponent(rbChargeRent.getRBButton(1), i, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		garmentChargesTab.addComponent(sfNrBankLockers, i++, 5, 1, 1);
		
		garmentChargesTab.addComponent(rbChargeRent.getRBButton(2), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		
		garmentChargesTab.addComponent(rbChargeRent.getRBButton(3), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));

		garmentChargesTab.addComponent(cbChargeService, i, 3, 2, 1);
		garmentChargesTab.addComponent(txtServicePrice, i++, 5, 1, 1);
		
		
		garmentChargesTab.addComponent(rbChargeService.getRBButton(1), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		garmentChargesTab.addComponent(rbChargeService.getRBButton(2), i++, 3, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));
		
		garmentChargesTab.addComponent(cbShowLockerOnRouteList, i, 3, 2, 1);
		
		return garmentChargesTab;		

	}
	
	// -- Methoden ----------------------------------------------------------------------------------------
	
	private ABSGridBagPanel createPanelRentCalculation() {
		// Four rows: positive movements box, its radio buttons, negative movements box, its radio
		// buttons.
		ABSGridBagPanel panelRentCalculation = new ABSGridBagPanel(getDialogInfo());
		int row = 1;
		panelRentCalculation.addComponent(cbRentPositiveMovements, row++, 1);
		panelRentCalculation.addComponent(createRBBtnGroupRentCalcPanel(rbRentCalcMethodPositiveMove), row++, 1);
		panelRentCalculation.addComponent(cbRentNegativeMovements, row++, 1);
		panelRentCalculation.addComponent(createRBBtnGroupRentCalcPanel(rbRentCalcMethodNegativeMove), row, 1);
		return panelRentCalculation;
	}

	private ABSGridBagPanel createRBBtnGroupRentCalcPanel(ABSRBBtnGroup rbRentCalcMethod) {
		// Places the radio buttons 1, 2 and 3 of the given group side by side on one row.
		ABSGridBagPanel panelRentCalculationForJoin = new ABSGridBagPanel(getDialogInfo());
		int col = 1;
		panelRentCalculationForJoin.addComponent(rbRentCalcMethod.getRBButton(1), 1, col++);
		panelRentCalculationForJoin.addComponent(rbRentCalcMethod.getRBButton(2), 1, col++);
		panelRentCalculationForJoin.addComponent(rbRentCalcMethod.getRBButton(3), 1, col);
		return panelRentCalculationForJoin;
	}
	
	/**
	 * Index i is 0 to 6. Returns "" in check-box mode, because txtDeliveryDay holds the type only
	 * in text-field mode.
	 */
	protected String getDeliveryTypeForDay(int i){		
		// Den Tagestyp fuer die UWV Liefertage
		if (settingDeliveryDays) {
			return txtDeliveryDay[i].getText();
		} else
			return "";
	}
	
	/**
	 * Counts the days whose text is exactly "B". Example: B, D, empty, B gives 2. It reads
	 * txtDeliveryDay in every mode, so the array must exist.
	 */
	protected int getNumberOfBillingDaysFromUI(){
		return (int) Arrays.stream(txtDeliveryDay)
				.filter(txtdd -> "B".equals(txtdd.getText())).count();
	}
	
	/**
	 * Counts days marked "B" or "D". Example: B, D, empty, B gives 3. Any other letter is ignored.
	 */
	protected int getNumberOfBillingDeliveryDaysFromUI(){
		return (int) Arrays.stream(txtDeliveryDay)
				.filter(txtdd -> "B".equals(txtdd.getText()) || "D".equals(txtdd.getText())).count();
	}
	
	protected ArrayList<DeliveryDay> getLinenDeliveryDays() {
		// In text-field mode any non-empty day becomes a DeliveryDay whose type is the first
		// character, so "B" gives 'B'. In check-box mode each ticked day gets type 'D'. Empty
		// input gives an empty list.
		ArrayList<DeliveryDay> linenDeliveryDays = new ArrayList<>();
		if (settingDeliveryDays) {
			for (int i = 0; i < 7; i++) {
				if (!"".equals(txtDeliveryDay[i].getText())) {
					DeliveryDay dd = new DeliveryDay(days.get(i));
					dd.setDeliveryType(txtDeliveryDay[i].getText().charAt(0));
					linenDeliveryDays.add(dd);
				}
			}
		} else {
			for (int i = 0; i < 7; i++) {
				if (cbDeliveryDays[i].isSelected()) {
					DeliveryDay dd = new DeliveryDay(days.get(i));
					dd.setDeliveryType('D');
					linenDeliveryDays.add(dd);
				}
			}
		}
		return linenDeliveryDays;
	}
	
	protected ArrayList<DeliveryDay> getGarmentDeliveryDays() {
		// Uses each input's isSelected and getDeliveryType, so a text-field day with text "R"
		// gives type 'R', and a ticked check box gives 'D'.
		ArrayList<DeliveryDay> garmentDeliveryDays = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			if (garmentDeliveryDaysInputFields[i].isSelected()) {
				DeliveryDay dd = new DeliveryDay(days.get(i));
				dd.setDeliveryType(garmentDeliveryDaysInputFields[i].getDeliveryType());
				garmentDeliveryDays.add(dd);
			}
		}
		return garmentDeliveryDays;
	}

	protected int getCountGarmentDeliveryDaysSelected() {
		// Returns 0 while the garment inputs have not been created. The PWB counter below works
		// the same way.
		return garmentDeliveryDaysInputFields != null
				? (int) Arrays.stream(garmentDeliveryDaysInputFields).filter(gd -> gd.isSelected()).count()
				: 0;
	}

	protected int getCountPWBDeliveryDaysSelected() {
		return pwbDeliveryDaysInputFields != null
				? (int) Arrays.stream(pwbDeliveryDaysInputFields).filter(gd -> gd.isSelected()).count()
				: 0;
	}

	protected ArrayList<DeliveryDay> getPwbDeliveryDays() {
		// Returns an empty list when the PWB inputs do not exist. Otherwise it works like
		// getGarmentDeliveryDays.
		ArrayList<DeliveryDay> pwbDeliveryDays = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			if (pwbDeliveryDaysInputFields != null && pwbDeliveryDaysInputFields[i].isSelected()) {
				DeliveryDay dd = new DeliveryDay(days.get(i));
				dd.setDeliveryType(pwbDeliveryDaysInputFields[i].getDeliveryType());
				pwbDeliveryDays.add(dd);
			}
		}
		return pwbDeliveryDays;
	}
	
	protected void actionConsolidatedInvoicesSelect() {
		// The cover page is locked while consolidated invoices are selected and billing info is
		// not activated. With EU billing the consolidated layout is required only when enabled and
		// is cleared when unselected, and the e-mail box is also unticked whenever send-invoice-by
		// is not option 2.
		if (cbConsolidatedInvoices.isSelected() && !customerBillingInfoActivated) {
			cbUseCoverPage.setEnabled(false);
		} else {
			cbUseCoverPage.setEnabled(isFullAccessAndNotInquiryMode());
		}
		if (useBillingEU) {
			cmbConsolidatedInvoiceLayout.setEnabled(cbConsolidatedInvoices.isSelected() && cbConsolidatedInvoices.isEnabled());
			cmbConsolidatedInvoiceLayout.setNotNull(cmbConsolidatedInvoiceLayout.isEnabled());
			if (!cbConsolidatedInvoices.isSelected()) {
				cmbConsolidatedInvoiceLayout.setSelectedItem(null);
			}
			
			// Email nur bei Rechnungsversand per Email (Option 2)
			cbEmailConsolidatedInvoices.setEnabled(cbConsolidatedInvoices.isSelected() && cbConsolidatedInvoices.isEnabled() 
					&& cmbSendInvoiceBy.getSelectedOption() == 2);
			if (!cbConsolidatedInvoices.isSelected() || cmbSendInvoiceBy.getSelectedOption() != 2) {
				cbEmailConsolidatedInvoices.setSelected(false);
			}
		}
	}

	/** Optionen des Web-Portals fuer Bekleidung schalten */
	protected void actionInternetGarmentsSelected() {
		if (!useBklInternet)
			return;
		// Turning the garment portal on unlocks its functions by access, and supervisor approval
		// only with internet ordering. Turning it off clears and locks the functions and
		// auto-approve.
		if (cbGarmentsWebPortal.isSelected()) {
			cbGarmentsUseFunctions.setEnabled(isFullAccessAndNotInquiryMode());
			cbAutoApproveWebWorkOrder.setEnabled(isEnabledCbAutoApproveWebWorkOrder());
			// In mode 1 auto-approve is preselected from settingWebWorkOrderReservation equal to
			// 1.
			if (getMode() == 1)
				cbAutoApproveWebWorkOrder.setSelected(settingWebWorkOrderReservation == 1);
			cbApproveSupervisorRequired.setEnabled(cbInternetOrdering.isSelected() && isFullAccessAndNotInquiryMode());
		} else {
			cbGarmentsUseFunctions.setEnabled(false);
			cbGarmentsUseFunctions.setSelected(false);
			cbAutoApproveWebWorkOrder.setEnabled(false);
			cbAutoApproveWebWorkOrder.setSelected(false);
			cbApproveSupervisorRequired.setEnabled(false);
		}
	}

	/** Servicegruppe als Pflichtfeld und Fachverwaltung je nach Ausgangssortierung schalten */
	protected void actionOutScanSortSelected() {
		// Out-scan sort option 5, while enabled, makes the service team mandatory and picks the
		// first team if none is set. With assisted sorting, option 8 locks locker management.
		if (cmbOutScanSort.getSelectedOption() == 5 && cmbOutScanSort.isEnabled()) {
			cmbServiceTeam.setNotNull(true);
			if (cmbServiceTeam.getSelectedItem() == null)
				cmbServiceTeam.setSelectedIndex(0);
		} else
			cmbServiceTeam.setNotNull(false);

		if(hasAssistedSorting){
			cbLockerManagement.setEnabled((cmbOutScanSort.getSelectedOption() != 8) && cmbOutScanSort.isEnabled());
		}
	}

	/**
	 * Fach und Mietberechnung schalten
	 */
	protected void actionLockerManagement() {
		// Runs the full handler, including the user-facing shared-locker checks.
		actionLockerManagement(false, false);
	}

	/**
	 * Fach und Mietberechnung schalten
	 */
	protected void actionLockerManagement(boolean calledFromMapScreenToObject, boolean calledFromInitTabs) {
		// The two flags mark calls from screen mapping and tab initialisation. They suppress side
		// effects meant for user edits: the option 8 visibility change, unlocking the main
		// customer field and the shared-locker warnings.
		if (hasAssistedSorting && !calledFromMapScreenToObject) {
			cmbOutScanSort.setOptionVisible(8, cbLockerManagement.isSelected());
		}
			
		// With locker management on, rent, service and route-list controls follow the box's
		// enabled state. Outside mode 3, feed scanning is unlocked and its type combo follows the
		// feed box.
		if (cbLockerManagement.isSelected()) {
			cbUseLockerObligated.setEnabled(cbLockerManagement.isEnabled() && cbLockerManagement.isSelected());
			cbChargeRent.setEnabled(cbLockerManagement.isEnabled());
			actionChargeRent();
			cbChargeService.setEnabled(cbLockerManagement.isEnabled());
			actionChargeService();
			cbShowLockerOnRouteList.setEnabled(cbLockerManagement.isEnabled());
			if (txtLockerMainCustomer != null && !calledFromInitTabs && !calledFromMapScreenToObject) {
				txtLockerMainCustomer.setEnabled(true);
			}
			if (getMode() != 3) {
				if(cbLockerFeedScanning != null){
					cbLockerFeedScanning.setEnabled(true);	
				}		

				if(cbLockerFeedScanning != null && cbLockerFeedScanning.isSelected()){
					if(cmbLockerFeedScanningType != null){
						cmbLockerFeedScanningType.setEnabled(true);						
					}
				} else{
					if(cmbLockerFeedScanningType != null){
						cmbLockerFeedScanningType.setEnabled(false);						
					}
				}
			}
		} else {
			// Switching off clears and locks every locker charge control, and actionChargeRent and
			// actionChargeService then lock their dependent fields too.
			cbUseLockerObligated.setEnabled(false);
			cbUseLockerObligated.setSelected(false);
			cbChargeRent.setEnabled(false);
			cbChargeRent.setSelected(false);
			txtRentPrice.clearField();
			actionChargeRent();
			cbChargeService.setEnabled(false);
			cbChargeService.setSelected(false);
			txtServicePrice.clearField();
			actionChargeService();
			cbShowLockerOnRouteList.setSelected(false);
			cbShowLockerOnRouteList.setEnabled(false);
			if (cmbLockerFeedScanningType != null) {
				cmbLockerFeedScanningType.setEnabled(false);
			}			
			if (cbLockerFeedScanning != null){
				cbLockerFeedScanning.setEnabled(false);
			}
			
			// Bei geteilten Schliessfaechern darf ein Haupt- oder Nebenkunde die Fachverwaltung nicht abschalten;
			// sonst wird der Hauptkunde zurueckgesetzt und gesperrt
			if (ssALLOWCUSTLOCKERSHARING == 1 && !calledFromInitTabs && !calledFromMapScreenToObject) {
				if (srfCustomer.getPersistentObject() != null) {
					Customer cust = (Customer) srfCustomer.getPersistentObject();
					// A customer of main type 2 or 3 may not drop locker management. The box is
					// re-ticked after the warning, and the early return also skips the garment
					// dispenser step below.
					if (cust.getMainCustomerType() == 2) {
						JOptionPane.showMessageDialog(getParent(),
								res.getString("errorMessLocker1"),
								res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
						cbLockerManagement.setSelected(true);
						return;
					} else if (cust.getMainCustomerType() == 3) {
						JOptionPane.showMessageDialog(getParent(),
								res.getString("errorMessLocker2"),
								res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
						cbLockerManagement.setSelected(true);
						return;
					}
				}
				// Otherwise the main customer reverts to 1 and is locked.
				txtLockerMainCustomer.setValue(1);
				txtLockerMainCustomer.setEnabled(false);
			}
			
		}

		// When ssCombineLockerGD is 0, locker management and the garment dispenser are exclusive:
		// the dispenser is cleared and locked while locker management is on.
		if (cbLockerManagement.isSelected() && (ssCombineLockerGD == 0)) {
			cbUseGarmentDispenser.setSelected(false);
			cbUseGarmentDispenser.setEnabled(false);
		} else {
			cbUseGarmentDispenser.setEnabled(cbLockerManagement.isEnabled());
		}


	}

	/**
	 * Umfragen anzeigen/&auml;ndern
	 */
	protected void actionSurvey() {
		// Dialogs opened from a customer grid use that grid's dialog as parent frame, and
		// otherwise the main frame. Most openers below follow the same pattern.
		if (dialog9 != null) {
			dialog9.actionDestroy();
			dialog9.dispose();
		}
		if (isOpenedFromGrid())
			dialog9 = new CustomerSurveyTypeDialog(getDialogInfo(), (Frame) getParentDataEntryForm(),
					(Customer) getCurrentObject(), this, surveyTypes);
		else
			dialog9 = new CustomerSurveyTypeDialog(getDialogInfo(), MainFrame.getInstance(),
					(Customer) getCurrentObject(), this, surveyTypes);
		dialog9.setVisible(true);
		dialog9.requestFocus();
	}



	protected void actionServicePeriods() {
		try {
			// A new modal dialog is created on every call. It is editable only with full access
			// outside inquiry mode, and its OK button writes the periods back into this form.
			ServicePeriodDialog dialog = new ServicePeriodDialog(this.getDialogInfo(), this.getParentFrame(), (Customer) getObject(), this);
			dialog.setEditable(isFullAccessAndNotInquiryMode());
			dialog.setVisible(true);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	protected void actionConsignmentNote() {

		// The layout and level follow the consignment box. The level also stays locked when it is
		// fixed by setting, and option 0 is offered only while the box is unticked.
		cmbConsignmentNoteLayout.setEnabled(cbConsignmentNote.isEnabled() && cbConsignmentNote.isSelected());
		
		cmbConsignmentNoteLevel.setEnabled(cbConsignmentNote.isEnabled() && cbConsignmentNote.isSelected() && !fixedSettingConsignmentNoteLevel);
		cmbConsignmentNoteLevel.setOptionVisible(0, !cbConsignmentNote.isSelected());
		cmbConsignmentNoteLevel.setNotNull(cmbConsignmentNoteLevel.isEnabled());
		cmbConsignmentNoteLayout.setNotNull(cmbConsignmentNoteLevel.isEnabled());
		
		// Unticking resets the level to option 0 and clears the layout, contact person and e-mail
		// box. Ticking in mode 1 or 6 takes the system setting level, and in other modes the
		// customer's stored level.
		if (!cbConsignmentNote.isSelected()) {
			cmbConsignmentNoteLevel.setSelectedOption(0);
			cmbConsignmentNoteLayout.setSelectedItem(null);
			cmbConsignmentContactPerson.setSelectedItem(null);
			cmbConsignmentContactPerson.setEnabled(false);
			cbConsignmentNoteToEmail.setSelected(false);
			cbConsignmentNoteToEmail.setEnabled(false);
		} else if (getMode() == 1 || getMode() == 6) {			
			cmbConsignmentNoteLevel.setSelectedOption(settingConsignmentNoteLevel);
		} else {
			if(getObject() != null){
				cmbConsignmentNoteLevel.setSelectedOption(((Customer) getObject()).getConsignmentNoteLevel());
			}
		}
	}
	
	protected void actionGeneralPrepCharge() {
		// Records whether the box is now unticked, then recomputes the dependent price fields.
		isCbGeneralPrepChargeUnSelected = cbGeneralPrepCharge.isSelected() ? false : true;
		actionPrepStockCharges();
	}
	
	protected void actionPrepStockCharges() {
		// Mode 1 enables prices from the boxes alone. Other modes also exclude mode 3 and refresh
		// the prices. The restocking price is mandatory only when its box is ticked and at least
		// one garment delivery day is selected.
		txtPrepChargePrice.setNotNull(cbGeneralPrepCharge.isSelected());
		if (!useRentOnStock) {
			txtStockChargePrice.setEnabled(cbStockChargePrice.isSelected() && cbStockChargePrice.isEnabled()
					&& getMode() != 3 && getAccessLevel() != 1);
		}
		if (getMode() == 1) {
			txtRestockingPrice.setEnabled(cbRestockingPrice.isEnabled());
			txtPrepChargePrice.setEnabled(cbGeneralPrepCharge.isSelected());
			if (txtCustomerServiceCostsPrice != null) {
				txtCustomerServiceCostsPrice.setEnabled(cbChargeServiceCosts != null && cbChargeServiceCosts.isSelected() && cbChargeServiceCosts.isEnabled());
			}
		} else {
			txtPrepChargePrice.setEnabled(cbGeneralPrepCharge.isSelected() && getMode() != 3);
			txtPrepChargePrice.refresh();
			txtRestockingPrice.setEnabled(cbRestockingPrice.isSelected() && getMode() != 3);
			txtRestockingPrice.refresh();
			if (txtCustomerServiceCostsPrice != null) {
				txtCustomerServiceCostsPrice.setEnabled(cbChargeServiceCosts != null && cbChargeServiceCosts.isSelected() && cbChargeServiceCosts.isEnabled()
						&& getMode() != 3);
				txtCustomerServiceCostsPrice.refresh();
			}
		}
		// Flat-rated charge follows the prep price's enabled state unless that setting is fixed.
		cbFlatRatedTypeCharge.setEnabled(!fixedSettingFlagRatedTypeCharge && txtPrepChargePrice.isEnabled());
		ArrayList<DeliveryDay> garmDelDays = getGarmentDeliveryDays();
		txtRestockingPrice.setNotNull(cbRestockingPrice.isSelected() && garmDelDays != null && !garmDelDays.isEmpty());
		// Unticking a charge cancels any open price dialog (outside mode 3), then clears and locks
		// the price. A fixed flat-rate setting keeps its system value instead of being cleared.
		if (!cbGeneralPrepCharge.isSelected()) {
			if (txtPrepChargePrice.getDialog() != null && getMode() != 3)
				txtPrepChargePrice.getDialog().actionCancel();
			txtPrepChargePrice.clearField();
			txtPrepChargePrice.setEnabled(false);
			txtPrepChargePrice.refresh();
			if (!fixedSettingFlagRatedTypeCharge)
				cbFlatRatedTypeCharge.setSelected(false);
			else
				cbFlatRatedTypeCharge.setSelected(settingFlagRatedTypeCharge);
		}
		if (!cbRestockingPrice.isSelected()) {
			if (txtRestockingPrice.getDialog() != null && getMode() != 3)
				txtRestockingPrice.getDialog().actionCancel();
			txtRestockingPrice.setEnabled(false);
			txtRestockingPrice.clearField();
			txtRestockingPrice.refresh();
		}
		if (txtCustomerServiceCostsPrice != null) {
			if (!cbChargeServiceCosts.isSelected()) {
				if (txtCustomerServiceCostsPrice.getDialog() != null && getMode() != 3)
					txtCustomerServiceCostsPrice.getDialog().actionCancel();
				txtCustomerServiceCostsPrice.setEnabled(false);
				txtCustomerServiceCostsPrice.clearField();
				txtCustomerServiceCostsPrice.refresh();
			}
			txtCustomerServiceCostsPrice.setNotNull(cbChargeServiceCosts.isSelected());
		}
	}	
	
	/** Meaning: opens customer cover page address dialog */
	protected void actionCoverPageAddress() {
		// A cover page dialog with unsaved changes is shown again instead of being recreated, so
		// those edits stay. Otherwise a fresh dialog replaces the old one.
		if (coverPageAddressDialog != null && coverPageAddressDialog.isSomethingModified()) {// show the dialogInfo
			coverPageAddressDialog.setVisible(true);
			coverPageAddressDialog.requestFocus();
			return;
		} else {
			if (coverPageAddressDialog != null) {
				coverPageAddressDialog.dispose();
			}
			if (isOpenedFromGrid()) {
				coverPageAddressDialog = new CustomerCoverPageDialog(getDialogInfo(), (Frame) getParentDataEntryForm(),
						this);
			} else {
				coverPageAddressDialog = new CustomerCoverPageDialog(getDialogInfo(), MainFrame.getInstance(), this);
			}
			coverPageAddressDialog.setVisible(true);
			coverPageAddressDialog.requestFocus();
		}
	}

	/** Meaning: opens the customer's route description dialog */
	protected void actionRouteDescription() {
		// Same reuse rule as the cover page: an open route dialog with changes is shown again, and
		// otherwise it is replaced.
		if (routeInfo != null && routeInfo.isSomethingModified()) {
			routeInfo.setVisible(true);
			routeInfo.requestFocus();
			return;
		}
		if (routeInfo != null) {
			routeInfo.dispose();
		}
		if (isOpenedFromGrid()) {
			routeInfo = new CustomerRouteInfoDialog(getDialogInfo(), (Frame) getParentDataEntryForm(), this);
		} else {
			routeInfo = new CustomerRouteInfoDialog(getDialogInfo(), MainFrame.getInstance(), this);
		}
		routeInfo.setVisible(true);
		routeInfo.requestFocus();
	}
	
	protected void actionCheckEdiFaktMethod(){
		// Applies only with useModuleEdiFaktLgr and a selected payment type. Any option other than
		// 4 resets the EDI method to option 0 and locks it, while option 4 leaves it as it is.
		if(!useModuleEdiFaktLgr){
			return;
		}
		if(cmbPaymentType.getSelectedItem() == null){
			return;
		} else if(cmbEdiFaktMethod == null){
			return;
		}
		if(cmbPaymentType.getSelectedOption() != 4){
			cmbEdiFaktMethod.setSelectedOption(0);
			cmbEdiFaktMethod.setEnabled(false);
		}
	}
		
	/** Returns the country id for the given customer id */
	public long getCountryIDForCustomerID(long customerID) {
		// IDs of 0 or below return 0 without a server call. A server failure is handled and also
		// yields 0.
		if (customerID <= 0L)
			return 0L;
		long countryID = 0L;
		try {
			countryID = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCountryIDForCustomerID(customerID);
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		return countryID;
	}

	protected void actionDebtorSelected(Customer srfAccountReceivableSelectedCustomer, 
			Customer srfCustomerSelectedCustomer) {
		// Option 2 of the related-customer combo is offered only when a debtor is chosen whose
		// number differs from the customer field text. Example: customer text "1001" with debtor
		// number 1001 hides it.
		cmbCustomerRelated.setOptionVisible(2, srfAccountReceivableSelectedCustomer != null && 
				!srfCustomer.getText().equals(String.valueOf(srfAccountReceivableSelectedCustomer.getNumber())));

		if (hasCUSTOMERBONUS) {
			// Bonus values are copied from the debtor only when the bonus is paid to value 2.
			// Otherwise they reset to zero and not payable.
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
		
		// For US tax, the country becomes editable again when a different debtor is chosen and the
		// customer has no country or a different one.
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
		// The VAT number is mandatory only when the box is ticked and enabled and the setting
		// obliges a VAT number. With customer cost specification the appendix default is also
		// recomputed.
		txtVatNumber.setNotNull(cbChargeVat.isSelected() && cbChargeVat.isEnabled() && settingVatNumberObligated);
		if (hasCustomerCostSpec)
			cbPrintTaxOnAppendix.setSelected(getPrintTaxOnAppendixDefaultValue());
	} 
	
	/** Handles the actions from checkbox cbChargeRent. */
	protected void actionChargeRent() {
		// Rent fields need full access outside inquiry mode and an active locker management.
		// Unticking rent also sets the bank locker count to 0.
		boolean fullAccess = !isInquiryMode() && getAccessLevel() == 0  && cbLockerManagement.isSelected();
		txtRentPrice.setEnabled(cbChargeRent.isSelected() && fullAccess);
		rbChargeRent.setEnabled(cbChargeRent.isSelected() && fullAccess);
		sfNrBankLockers.setEnabled(cbChargeRent.isSelected() && fullAccess);
		if (!cbChargeRent.isSelected())
			sfNrBankLockers.setIntValue(0);
	}
	
	/** Handles the actions from checkbox cbChargeService. */
	protected void actionChargeService() {
		// Service price and radio group need access level 0 and a ticked, enabled locker box. In
		// mode 1 the route-list box mirrors the result.
		boolean fullAccess = getAccessLevel() == 0 && cbLockerManagement.isSelected() && cbLockerManagement.isEnabled();
		txtServicePrice.setEnabled(cbChargeService.isSelected() && fullAccess);
		rbChargeService.setEnabled(cbChargeService.isSelected() && fullAccess);
		if (getMode() == 1)
			cbShowLockerOnRouteList.setSelected(cbChargeService.isSelected() && fullAccess);
	}

	/** Handles the actions from checkbox cbDefaultBM1RentCPWMax. */
	protected void actionDefaultBM1RentCPWMax() {
		// Unticking is refused when active product-list lines still use BM1 CPW max rent. The
		// check is skipped while the object is being mapped to the screen. Then the dependent
		// fields follow the box, and disabled movement boxes are unticked.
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
		// The default radio group, its label and both movement boxes are enabled only while the
		// BM1 box is both ticked and enabled.
		boolean enabled = cbDefaultBM1RentCPWMax.isSelected() && cbDefaultBM1RentCPWMax.isEnabled();
		rbDefaultBM1RentCPWMax.setEnabled(enabled);
		lblDefaultForCharges.setEnabled(enabled);
		cbRentNegativeMovements.setEnabled(enabled);
		cbRentPositiveMovements.setEnabled(enabled);						
	}

	private void clearSelectionForRentMovementsCheckboxesWhenDisabled() {
		// A movement box that is disabled cannot stay ticked.
		if (!cbRentNegativeMovements.isEnabled())
			cbRentNegativeMovements.setSelected(false);
		if (!cbRentPositiveMovements.isEnabled())	
			cbRentPositiveMovements.setSelected(false);
	}

	private boolean existActivePLPCLinesWithRentBM1CPWMax() {
		// Asks the server about the customer in srfCustomer. A server error shows a dialog and
		// yields false, which lets the change through.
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
		// Each calculation method group is enabled only while its movement box is enabled and
		// ticked.
		rbRentCalcMethodPositiveMove.setEnabled(cbRentPositiveMovements.isEnabled() && cbRentPositiveMovements.isSelected());
	}

	protected void actionRentNegativeMovements() {
		rbRentCalcMethodNegativeMove.setEnabled(cbRentNegativeMovements.isEnabled() && cbRentNegativeMovements.isSelected());
	}

	/** Refuses to clear deposit stock while product list lines of the customer still allow it. */
	protected boolean actionDepositStock(ActionEvent ev) {
		// Checks only user clicks that untick the box in mode 2 with deposit stock in use. Every
		// other case returns true.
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
			// ExhaustedResultSetException is not logged. id then stays -1 and the change is
			// accepted.
			if (!(ex instanceof ExhaustedResultSetException)) {
				ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
			}  
		}
		
		// A matching product-list line refuses the change: the box is re-ticked and false tells
		// the caller to stop.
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
		// Unticking bulk delivery is allowed when the customer has no bulk department (ID 0 or
		// below) or no bulk packing notes exist for it. A server failure leaves ok false, so the
		// box is re-ticked too.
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
		// The form is rebuilt on every call from the current customer. Mode 3 opens it read-only
		// with access level 1, other modes with the form's own level.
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
		// The emblem dialog works on initialCustomer, not the current object.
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
		// Creation errors are handled and leave the dialog unopened.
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
		// The efficiency record is loaded from the server. When none exists or loading fails, a
		// new record for initialCustomer is created so the dialog can still open.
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
		// The dialog receives the deliveryPoints list held by the form.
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
		// destroyDialogContainerRecording clears the field before a new dialog is opened for
		// initialCustomer in the current mode.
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
		// Unlike most openers, this one also sets the field to null, so callers can test it.
		if (dialogContainerRecording != null) {
			dialogContainerRecording.actionDestroy();
			dialogContainerRecording.dispose();
			dialogContainerRecording = null;
		}	
	}

    protected void setPhoneFax() {
        // Nothing happens without a selected country. A non-empty mask replaces phone or fax only
        // when they are empty, "?" or still equal to the mask. The phone mask is shown in red and
        // the fax mask in black.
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
        // The mask is cached per country ID. It is computed only when usePhoneFaxMask is 1 or 2
        // with validation on, otherwise the previous mask is kept. lastCountryID is updated in
        // every case.
        if (lastCountryID == countryID) {
        	return phoneFaxMask;
        }

        // The national mask is used when the country equals the plant's country and no national
        // prefix is set. Example: a plant country with useNationalPrefix gives the international
        // mask.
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
                    // No definition for the country yields an empty mask, and otherwise the first
                    // definition is used. A server error keeps the previous mask.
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
		// An empty mask is computed first from the country combo or, without one, from the
		// searched customer's country. The dialog then receives the mask, its definitions and the
		// national flag.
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
		// The change flag is read before anything changes, so the same-person checks below can
		// restore it.
		boolean firstSomethingChanged = isSomethingChanged();
		contactPersons = cps;
		// Contact combo boxes are rebuilt only outside mode 3 with activated billing info and
		// billing in use.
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
			// Example: invoice person 5 selected before the dialog and still 5 afterwards, with
			// nothing changed earlier, resets the change flag.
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
		// Reloads the combo with an empty entry, reselects the previous person or clears, then
		// enables it only when it has entries.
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
		// Returns a new list of the active persons. A null list yields an empty one.
		ArrayList<ContactPerson> list = new ArrayList<ContactPerson>();
		for (int i = 0; contactPersons != null && i < contactPersons.size(); i++) {
			ContactPerson person = (ContactPerson)contactPersons.get(i);
			if (person.isActive())
				list.add(person);
		}		
		return list;
	}	
	
	protected void actionResetLastExportDate() {
		// Declining restores focus on the customer name. This cast requires the form to be a
		// JCustomer. Confirming clears the date and marks the form changed.
		int op = JOptionPane.showConfirmDialog(this, res.getString("askResetLastExportDate"), res.getString("msgQuestion"), JOptionPane.YES_NO_OPTION);
		if (op != JOptionPane.YES_OPTION)
			((JCustomer)this).restoreFocusOnCustomerName();
		else {
			txtLastExportDate.setDate(null);
			setSomethingChanged(true);
		}
	}
	

	protected void actionContractCustomer() {
		if (contractCustDialog != null) {
			contractCustDialog.actionDestroy();
			contractCustDialog.dispose();
		}
		if (isOpenedFromGrid()) {
			// Both branches pass the contract usage setting and whether it is fixed, and colour
			// inactive contracts.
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
		// Called back by the contract dialogs to store their result in the form.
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
		// The dialog opens only outside modes 1, 4 and 6, and an error message is shown otherwise.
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
		// A comment dialog with unsaved changes is shown again as is. Outside the grid a new
		// dialog is created only when a current customer exists, and it is locked when a contract
		// compliancy rule supplies the comment.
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
		// Same reuse and contract rule as actionInvoiceComment, with its own parameters.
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
		// The statement comment is also locked without activated billing info, or for type 2 when
		// the button's access level is above 0. Example: level 1 locks it, while -1 or 0 keep it
		// editable.
		if (!customerBillingInfoActivated ||
				(type==2 && btnCommentOnStatement.getAccessLevel()>-1 && btnCommentOnStatement.getAccessLevel()!=0)) {
			dialog3.setAccessDisabled();
		}
		dialog3.setVisible(true);
		dialog3.requestFocus();
	}
	
	protected void actionCustomerActivities() {

		// The table is built with the frame held before this call, and the new frame is created
		// right after.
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
		
		// Access level 0 is lowered to 1 outside mode 2, so the activities list is editable only
		// in mode 2.
		int accessLevel = getAccessLevel();
		if (0 == accessLevel && getMode()!=2)
			accessLevel = 1;
		
		table.setAccessLevel(accessLevel);
		contentPane.add(table);
		customerActivitiesFrame.pack();
		customerActivitiesFrame.setLocationRelativeTo(getParentFrame());
		customerActivitiesFrame.setVisible(true);
		// The customer is handed to the table after the frame is visible.
		table.setCustomer((Customer)getObject());
	}
	
	
	protected void actionNotRegisteredOut()
	{
		// Not registering out clears and locks sticker, wash list, presort and bulk out-scan, and
		// resets the sort options to option 0. With LAUNDRYTECHNIX, sort-per is left alone.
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
			// Unticking re-enables those controls with full access outside mode 3. Presort also
			// needs a setting that is not fixed.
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
		// Bulk out-scan changes only which client delivery note options are offered.
		this.actionInscanRb();			
	}
	
	protected void actionInscanRb() {
		
		// Options of the client delivery note combo by inscan value: 2 needs inscan, 3 needs value
		// 2, 5 needs value 2 without bulk out-scan or not-registered-out, 4 needs neither, and 1
		// needs registration. Example: inscan unticked hides 2, 3 and 5.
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
		
		// The previous option is restored, and when it is hidden the combo falls back to the first
		// entry.
		cmbPrintClientDeliveryNote.setSelectedOption(selOption);
		if (cmbPrintClientDeliveryNote.getSelectedIndex() < 0) {
			cmbPrintClientDeliveryNote.setSelectedIndex(0);
		}
	}
	
	protected void actionInscan() {
		// The inscan radio group needs mode other than 3, a ticked inscan box, and either an
		// enabled box or a bulk setting that is above 0, not fixed and used with
		// clientInvoicedBasedOn 1.
		rbInscan.setEnabled((this.getMode() != 3) && (cbInscan.isEnabled() || ((clientInvoicedBasedOn == 1) && (settingInscanBulkAllowed > 0) && !fixedSettingInscanBulkAllowed)) && cbInscan.isSelected());
		if (!cbInscan.isSelected())
		{			
			// Without inscan, items are always accepted with return value 2, and quantity received
			// and not-registered-out are cleared and locked.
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
			// With inscan, not-registered-out is preset from settingOutRegistration equal to 1.
			cbNotRegisteredOut.setSelected(this.settingOutRegistration == 1);
			cbNotRegisteredOut.setEnabled(this.getMode() != 3);
			
			cbAcceptItemsInactive.setEnabled(this.getMode() != 3);
			actionAcceptItemsInactive();
		}
		// The order matters: actionNotRegisteredOut refreshes options once, actionCustomerClients
		// may move rbInscan from 1 to 2, and the last actionInscanRb refreshes the note options
		// again for that value.
		actionNotRegisteredOut();
		this.actionCustomerClients();		
		if (this.useLAUNDRYTECHNIX) {
			// -1 tells the LTX sorting combo that inscan is not used.
			int defVal = cbInscan.isSelected() ? 0 : -1; // -1 for inscan not used
			cmbLtxSortingMethod.refresh(defVal); 
		}
		actionInscanRb();
	}
	
	protected void actionAcceptItems() {
		// Return handling is enabled only while accepting items is enabled and ticked.
		rbReturn.setEnabled(cbAcceptItems.isEnabled() && cbAcceptItems.isSelected());
	}

	
	protected void actionAcceptItemsInactive()
	{
		// Button 2 of the inactive-return group is allowed only when settingSpecialClients is 1,
		// 2, 4 or 5.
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
		// Uses exact class equality, so only these two customer dialog classes count as a grid and
		// subclasses of them do not.
		if (getParentDataEntryForm() == null)
			return false;
		
		return (getParentDataEntryForm().getClass().equals(CustomerTable.CustomerDialog.class) ||
				getParentDataEntryForm().getClass().equals(Erp_I_CustomerTable.CustomerDialog.class));
	}
	
	protected void actionRemarksOnClientDeliveryNote() {
		// The dialog receives the form's client delivery note remarks list.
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
		// The specification combo is enabled when the setting allows it, a repair charge is ticked
		// and variable services are not charged. It falls back to option 0 when no repair is
		// charged or variable services are charged.
		boolean defaultOption = !cbChargeRepairs.isSelected() && !cbChargeRepairsCOG.isSelected();
		if (useFakt && (cmbRepairSpecifOnInvoice != null) && (cbAllowVariable != null)) {
			cmbRepairSpecifOnInvoice.setEnabled(isRepairSpecifOnInvoice && (cbChargeRepairs.isSelected() || cbChargeRepairsCOG.isSelected()) && !cbChargeVariableServices.isSelected());
			defaultOption |= cbChargeVariableServices.isSelected();
		}
		if (defaultOption && cmbRepairSpecifOnInvoice != null)
			cmbRepairSpecifOnInvoice.setSelectedOption(0);
	}

	protected void actionAllowSelected() {
		// Each charge box is enabled only while its allow box is ticked and enabled, and unticking
		// allow also unticks the charge.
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
		
		// Empty grade combos get defaults: the first issue grade takes the highest priority grade,
		// and the later grade takes the combo's default.
		if (cmbFirstIssueGrade.getSelectedItem() == null)
			cmbFirstIssueGrade.setSelectedItemByID(qualityGradeHighestPriority.getID());
		
		if (cmbQualityGrade.getSelectedItem() == null){
			cmbQualityGrade.setDefaultQualityGrade();
		}
		
		
	}
	
	protected void actionAllowSelectedVariable() {
		// Variable services only. The repair specification is refreshed only with useFakt.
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
		// COG-only-PLPC needs the extended module, an enabled locker box, unique coding, a setting
		// that is not fixed and a defined COG price table. Unticking unique coding also unticks
		// it.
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
		// Also enables or locks cbPrintTaxOnAppendix as a side effect. Without cost specification
		// the default is the customer's taxable flag.
		boolean defaultPrintTaxValue = false;
		if (!hasCustomerCostSpec) {
			defaultPrintTaxValue = initialCustomer.isTaxable();
		}else {
			boolean taxable;
			// Taxability comes from the VAT box for EU billing and from rbTax value 1 otherwise. A
			// non-taxable customer never prints tax, and a taxable one uses PRINTTAXONAPPENDIX.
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

    protected void refreshByRentSpecification(int nr) {
        // Rent 1 to 3 offers emblem options 1 and 2 (default 1), and rent 4 to 7 offers 3 and 4
        // (default 3). The previous option, or the customer's stored one when none is chosen, is
        // re-shown and reselected. Example: rent 5 with stored emblem 2 shows 2, 3 and 4 and
        // selects 2.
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
        // With no selection left, the system setting is tried, then the first entry.
        if (cmbEmblemSpecification.getSelectedItem() == null) {
            cmbEmblemSpecification.setSelectedOption(settingEmblemSpecification);
            if (cmbEmblemSpecification.getSelectedItem() == null) {
                cmbEmblemSpecification.setSelectedIndex(0);
            }
        }
    }

    protected void setRentAndEmblemSpecificationValuesFromSystemSettings() {
        // Rent first, because refreshByRentSpecification inside it sets emblem options that the
        // emblem defaults then override.
        setRentSpecificationValuesFromSystemSettings();
        setEmblemSpecificationValuesFromSystemSettings();
    }

    protected void setEmblemSpecificationValuesFromSystemSettings() {
        // Only modes 1 and 4 take defaults. When the setting value is not offered, option 2 is
        // tried, then the first entry.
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
        // Only modes 1 and 4. The rent default is set, the first entry is used if it is missing,
        // and the emblem options are rebuilt for the chosen rent.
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
        // Option 4 is the default whenever the invoice frequency is not direct, and otherwise the
        // system setting is.
        cmbRentSpecification.setSelectedOption(isNoDirectFrequency() ? 4 : settingRentSpecification);
        cmbRentSpecification.setDefaultOptionValue(cmbRentSpecification.getSelectedOption());
    }

    private boolean isNoDirectFrequency() {
        // With EU billing a missing frequency is filled with the default as a side effect, and any
        // ID other than 0 counts as not direct. With US billing any radio value other than 1
        // counts as not direct.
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
        // Non-direct frequencies offer option 4, plus 1, 6 and 7 per their settings. Direct ones
        // offer 1 to 5 per their settings. Inquiry mode shows all of these, and add mode shows 1
        // when no rent setting is on.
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
        // The previous option stays visible unless it is 7 while settlement is active. Defaults
        // are reapplied when nothing is selected, when non-direct meets 2, 3 or 5, or for 7 under
        // settlement.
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
        // id stays -1 until resolved: radio value 1 gives 0 for direct, otherwise the selected
        // frequency's ID.
        long id = -1;
        if (rbFrequency.getSelectedValue() == 1) {
            // direct frequency specified
            id = 0;
        }
        if (id == -1 && cmbInvoiceFrequency.getSelectedItem() != null) {
            id = ((InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem()).getID();
        }
        // A non-direct frequency refreshes clusters for that ID, restricts rent options and
        // defaults to 4. A direct one keeps the current rent and emblem choices across the
        // refresh.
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
        // Defaults apply only in modes 1 and 4, and the cluster selection is restored afterwards.
        setRentAndEmblemSpecificationValuesFromSystemSettings();
        if (cmbCluster != null) {
            cmbCluster.refreshExtraObjectAndSelect(prevCluster);
        }
        if (cmbInvoiceFrequency.getSelectedItem() != null) {
            List<InvoiceFrequency> statementFrequencies = ((ABSPOTableModel<InvoiceFrequency>) cmbFrequencyStatement
                    .getModel()).getDataArray();
            InvoiceFrequency selectedInvoiceFrequency = (InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem();
            // With radio value 2 and send statement 1, the statement frequency is unlocked, and it
            // takes the invoice frequency when the statement list holds the same frequency number.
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
        // Without a business unit the default BU combo supplies it. EU billing with rent period 0
        // and no consolidated invoices uses the BDE or invoice list, and other cases use the
        // general refresh.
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
        // Repeated calls for the same debtor return the cached count without a server call.
        // Example: asking twice for 42 calls the server once. A failure is logged and cached as 0.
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
        // A different debtor hides the pay-by box. Three cases follow: payment type 7, a different
        // debtor, or the customer as its own or no debtor.
        boolean fullAccess = isFullAccessAndNotInquiryMode() && customerBillingInfoActivated;
        Customer srfAccountReceivableSelectedCustomer = srfAccountReceivable.getSelectedCustomer();
        boolean isDebtorNotNullAndDifferent = srfAccountReceivableSelectedCustomer != null && srfAccountReceivableSelectedCustomer.getID() != initialCustomer.getID();
        cbPayByCustomer.setVisible(!isDebtorNotNullAndDifferent);
        // Payment type 7 makes pay-by mandatory, copied from a different debtor's billing info
        // (loaded when missing). It is editable with full access, or in mode 1 while customer and
        // debtor numbers match.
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
            // A different debtor that pays by type 7 passes on its pay-by customer. The pay-by
            // fields are locked and optional in this case.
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
            // Otherwise pay-by is cleared and optional. The box is offered only for payment method
            // 2 or type 7.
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
        // Credit-card controls change only with the interface module. Payment options 2 and 12
        // unlock them by access, and other options clear and lock them.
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
                // The schedule is preselected when the charge schedule module exists. Its button
                // needs radio value 2 and gateway 2 or 3, and the profile number needs a different
                // gateway.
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
        // Option 2 shows credit-card details, option 12 the ACH details with their own label, and
        // other options lock the button.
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
        // Controls by settingSpecialClients: unknown clients need 3 or more, the pool box needs 1,
        // 2, 4 or 5 and is editable only with 2 or 5, which also show the pool combo. Example: 2
        // hides unknown clients and shows the pool box, combo and the per-pool text.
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

    protected void actionCustomerClients() {
        try {            
            // Client value 0 offers sort options 3 and 4, and value 1 hides residential out-scan
            // options 1, 2 and 7.
            cmbSortPer.setOptionVisible(3, rbClients.getSelectedValue() == 0);
            cmbSortPer.setOptionVisible(4, rbClients.getSelectedValue() == 0);
            cmbOutScanSortForResidential.setOptionVisible(1, rbClients.getSelectedValue() != 1);
            cmbOutScanSortForResidential.setOptionVisible(2, rbClients.getSelectedValue() != 1);
            cmbOutScanSortForResidential.setOptionVisible(7, rbClients.getSelectedValue() != 1);
            boolean enable = true;
            // Value 1 clears and locks capped invoices, disables inscan button 1 and moves a
            // selected 1 to 2.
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
                    // Other values force capped invoices on for insurance companies. Otherwise
                    // capped invoices need PWB delivery days outside mode 3.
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
            // Errors are only logged with a stack trace, so the remaining handlers still run.
            ExceptionHandler.addToLog(e.getMessage() + "\n" + ABSStringUtils.getPrintStackTrace(0, -1));            
        }
    }    

    protected void actionCashDelayCharge() {
        // Runs only outside mode 3 with an access level other than 1. The price is mandatory when
        // ticked and editable only when the price setting is a default. In mode 1 ticking starts
        // from an empty price.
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
        // Same rules as the cash delay charge, but only with the exchange charge module and full
        // access outside inquiry mode.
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
        // Only mode 1 with billing. It requires lastCustomerBillingInfo with an invoice address. A
        // different debtor's invoice address and extra names are loaded from the server, and a
        // failure is logged and leaves them empty.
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

            // Each address part follows the same rule. An empty part is copied from the mail
            // address panel. A filled part takes the billing panel for an own debtor, or the
            // debtor's address (kept when none was loaded). Example: empty street plus mail street
            // "Main 1" gives "Main 1".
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
        // An own debtor takes house data and extra names from the form. Another debtor takes them
        // from its loaded address and from the first two entries of its extra-name list, or ""
        // when that list is empty.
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
        // Only with chain per general price list set to 1. Invoicing to a different debtor locks
        // the box and copies the debtor's flag, and otherwise the customer's own flag is shown.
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
            // Java binds && tighter than ||: the chain is mandatory without MAG, facility service
            // and internal BU, or whenever internal customer is unticked. Example: useMAG with
            // internal ticked makes it optional.
            cmbChain.setNotNull(!useMAG && !hasFacilityService && !settingInternalBU || !cbInternalCustomer.isSelected());
        }
    }    

    protected void changeAddress() {
        // Everything starts locked, and the selected send-invoice-to value unlocks only what
        // applies.
        if (useBillingEU) {
            billingAddress.setEnabled(false);
        } else {
            billingAddress2.setEnabled(false);
        }
        txtExtraname1.setEnabled(false);
        txtExtraname2.setEnabled(false);
        boolean enabled = isFullAccessAndNotInquiryMode();

        switch (rbSendInvoiceTo.getSelectedValue()) {
            // Value 0 without activated billing info makes the customer's own invoice address
            // editable. Outside mode 1 it is filled from the stored invoice address, or from a
            // copy of the mail address when there is none.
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

                    // Optimisation is turned off for the reload so the full list for the customer
                    // is fetched, then turned back on.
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
                // Value 1 edits only with activated billing info. The last billing info is merged
                // first (not for ERP calls) and shown outside mode 1.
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
                    // For an own debtor the billing address is copied from the mail address in
                    // mode 1 when none exists, or for ERP calls outside modes 1 and 3 without
                    // VERTEX.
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

                // A different debtor's invoice contact person is shown locked, and the selection
                // is then loaded from the server for the debtor.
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

    private void setBillingAddressInfoForOwnDebtor() {
        // Copies the mail address fields into billingAddress as text. The tax area ID is copied
        // only with VERTEX.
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
        // Option 0 (no batch sorting) clears and locks the box.
        if (cmbGarmentBatchSorting.getSelectedOption() == 0) {
            cbBoxDeliveryDocument.setEnabled(false);
            cbBoxDeliveryDocument.setSelected(false);
        } else {
            cbBoxDeliveryDocument.setEnabled(true);
        }
    }

    protected void enableSpecificStatementHandlingPrice() {
        // A ticked handling-price box stays ticked only while it can still be edited.
        if (cbSpecificStatementHandlingPrice == null || cmbStatementLayout == null)
            return;
        boolean enabled = isFullAccessAndNotInquiryMode() && customerSetForStatementFeeCharging();
        cbSpecificStatementHandlingPrice.setEnabled(enabled);
        cbSpecificStatementHandlingPrice.setSelected(enabled && cbSpecificStatementHandlingPrice.isSelected());
    }

    protected void enableStmtHandlingPriceField() {
        // The specific price is editable only when the box is ticked and fees apply, and is
        // cleared otherwise.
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
        // Visibility follows whether fees apply. Ticked and mandatory follow editability, so each
        // call re-ticks the box. Only when asked is today's date set as the start date.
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
        // Fees apply when a statement layout is chosen, send statement is 1 and the layout charges
        // statement handling.
        FormLayout fl = (FormLayout) cmbStatementLayout.getSelectedItem();
        return fl != null && rbSendStatement.getSelectedValue() == 1
            && fl.getFormLayoutStatement().isChargeStatementHandling();
    }

    /**
     * Modal dialog showing the three service periods of the outer form for one customer. OK
     * validates and writes them back, and Cancel leaves them.
     */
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
            // The bundle is loaded before jbInit, which reads it. A jbInit failure is only logged,
            // and the dialog is still packed and filled.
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
            // The exit button is renamed to Cancel. The added OK button closes the dialog only
            // when actionOk succeeds.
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
            // The customer field is display-only: filtered by business unit, including inactive
            // customers, and locked.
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

            // The three period fields accept at most 4 positive digits each.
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

            // Layout: customer on row 1, then one row per period with its field and unit label in
            // columns 2 and 3.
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
            // Reads the current periods from the outer form.
            srfCustomer.setPersistentObject(cust);
            txtContractPeriod.setValue(JCustomerBasic.this.contractPeriod);
            txtProlongation.setValue(JCustomerBasic.this.prolongationPeriod);
            txtCancelInAdvance.setValue(JCustomerBasic.this.cancelAdvancePeriod);
        }

        /**
         * set that the fields of the dialog are editable or not
         */
        public void setEditable(boolean isEditable) {
            // Read-only mode hides OK and renames the exit button back to Exit.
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
                // Example: contract 30 with cancel 30 is refused, and cancel 29 passes. A contract
                // or prolongation of 0 skips its check.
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
            // Values are narrowed to int, and the outer form is marked changed.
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

    /**
     * Text field for the clusters of one customer. Its dialog's closing hook writes the table back
     * into the customer and recomputes the text.
     */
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
            // Destroying the old dialog before opening a new one keeps only one open.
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

        /**
         * The dialog is shown first and then filled with the customer's clusters, so a customer
         * must be set.
         */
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
            // Entries flagged 'D' are skipped. Exactly one remaining entry shows "code |
            // description", two or more show the multiple text, and none shows "?" when clusters
            // are obligated, else "". Example: two live entries show the multiple text.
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

        /**
         * Modal dialog that blocks inside its constructor until closed. getDate then returns the
         * chosen start date, or null when the box is unticked.
         */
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
            // The default start is the later of the active date and today.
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

    /**
     * Keeps the two billing address panels in step after edits. The flag makes a burst of document
     * events schedule a single run on the event thread.
     */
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
            // Events raised while the scheduled run executes find the flag still set, so edits
            // made by the synchronisation itself do not schedule another run.
            if (!billingAddressWasModified) {
                billingAddressWasModified = true;
                Runnable synchronize = () -> {
                    // Only for send-invoice-to value 1. Tab 0 copies billingAddress into
                    // billingAddress2, and other tabs copy the other way.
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

    /**
     * Adds a new customer on the server while a progress dialog shows callbacks. The constructor,
     * run by the calling thread, shows the dialog and starts the callback thread, and run performs
     * the call.
     */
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

            // progressDlg is a form field, so MyThread and MyProcessListener share it.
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
            // The new ID is stored in the passed customer. A cancellation is ignored, and any
            // other error closes the progress dialog and shows a message.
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

    /**
     * Same progress dialog setup as MyThread, without a server call of its own.
     */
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
            // Radio value 1 unlocks the bank locker count under the same rule as actionChargeRent
            // without the inquiry check. Other values lock it and set it to 0.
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
            // A client change reapplies the client-dependent options.
            if (evt.getSource() == rbClients) {
                actionCustomerClients();
            }
        }
    }

    protected class FrequencyChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Value 2 enables the second billing tab and makes frequency, split invoice and
            // address mandatory, plus the cluster when clusters are obligated. Other values return
            // to tab 0 and unlock sales notes.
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
        // Sales notes exist only with TRADE.
        if (hasTRADE){
            cbSalesNotes.setEnabled(enabled);
            cmbSalesNotesType.setEnabled(enabled);
        }
    }

    protected class SendInvoiceToChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // A send-invoice-to change swaps the editable address and refreshes
            // inform-price-update.
            if (evt.getSource() == rbSendInvoiceTo) {
                changeAddress();
                refreshInformPriceUpdate();
            }
        }

    }

    protected class TaxChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbTax) {
                // Value 1 with an enabled button makes the state mandatory and clears and locks
                // the exemption fields. City and county taxes follow their boxes and are optional
                // only for Canada under US tax definitions.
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
                    // Other cases lock the tax authorities, and only a value other than 1 also
                    // clears the state and the county and city boxes.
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
                // Value 2 with an enabled button unlocks the exemption code, certificate and date.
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
            // This check sits outside the source test, so with VERTEX tax any event locks all tax
            // authority fields.
            if (hasVERTEXTAX) {
                enableTaxAuthoritiesFields(false);
            }
        }
    }

    protected class SendStatementChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbSendStatement) {
                // Fee controls are recomputed first, with today's date as the start date.
                rbSendStatementIsSelected = true;
                if (isStatementFeeDefined) {
                    enableSpecificStatementHandlingPrice();
                    enableStmtHandlingPriceField();
                    enableCbChargeStatementFeesAndStartingDateField(true);
                }
                boolean enableOnAccess = isFullAccessAndNotInquiryMode();
                switch (rbSendStatement.getSelectedValue()) {
                    // Value 1 reloads statement frequencies for the default BU and keeps the
                    // previous choice. Values 2 and 3 clear the frequency. Value 4 also clears the
                    // per-customer box and forces put-on to 1.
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
            // A customer with an ID of 0 or more and loaded billing info keeps its stored value,
            // and otherwise the system setting is used.
            if (initialCustomer != null) {
                rbPutOn.setSelectedValue(initialCustomer.getID() >= 0 && cb1 != null ? cb1.getFinanceChargePutOn()
                        : settingFinanceChargePutOn);
            }
        }
    }

    protected class RentPeriodChangeListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getSource() == rbRentPeriod) {
                // Rent period 0 unticks correct-additions-only, and a positive period allows it
                // unless fixed. Down payments are allowed only for period 0 outside modes 1 and 6.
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
                    // Value 1 offers all frequencies, forces direct frequency and tab 0, and
                    // clears payment type and pay-by.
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
                        // Value 2 rebuilds the frequency list and keeps the chosen frequency.
                        InvoiceFrequency freq = (InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem();
                        refreshInvoiceFreqComboBox();
                        cmbInvoiceFrequency.setSelectedItem(freq);

                        if (getAccessLevel() == 1 || getMode() == 3) {
                            cmbPaymentType.setEnabled(false);
                            cmbPaymentType.setNotNull(false);
                            rbFrequency.setEnabled(false);
                        } else {
                            cmbPaymentType.setEnabled(true);
                            // Under BNL in mode 2, own debtors keep a locked payment type when the
                            // user group may not change it.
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
                // The cash-delay and US payment-type handlers run for both values, after the
                // payment method has been applied.
                enableSelectCashDelayCharge();
                actionCashDelayCharge();
                actionPaymentTypeUSSelected();
            }
        }
    }

    protected void enableSelectCashDelayCharge(){
        // Payment method 1 presets the box from ssCASHDELAYCHARGE equal to 1 and allows edits when
        // that setting is a default. Other methods clear and lock it.
        if (rbPaymentMethod.getSelectedValue() == 1){
            cbCashDelayCharge.setSelected(ssCASHDELAYCHARGE == 1);
            cbCashDelayCharge.setEnabled(defaultCASHDELAYCHARGE);
        }else{
            cbCashDelayCharge.setSelected(false);
            cbCashDelayCharge.setEnabled(false);
        }
    }
    
    /**
     * Delivery day input shown as a check box, or as a text field when US delivery days are enabled.
     */
    protected abstract class DeliveryDayInputField implements ABSDataEntryField {
    	
    	/**
    	 * Delivery-day input that wraps a check box or a text field. Each ABSDataEntryField call
    	 * is passed to currentField, the component chosen in the constructor.
    	 */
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
			// The check-box text comes from the day's description in the current language. A
			// NullPointerException falls back to the resource key "lblDay" plus the day number, so
			// index 0 uses "lblDay1".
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
				
				// On focus loss the restocking box is saved, the day change runs, the box is
				// restored and the stock charges are recomputed, so leaving the field does not
				// change the restocking choice.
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
		
		/**
		 * Implemented by the form that creates the inputs, and run on every change of the day.
		 */
		protected abstract void deliveryDayChanged();
		
		public void setInitialValue(String initialValue) {
			// Text that setSelected(true) writes back into the text field.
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
			// Text mode returns the first character, or 'D' when empty. Check-box mode always
			// returns 'D'.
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
			// A text day counts as selected when it holds text.
			if (deliveryDaysUsEnabled) {
				return txtDelivery.isFilled();
			}else {
				return cbDelivery.isSelected();
			}
		}
		
		public void setSelected(boolean b) {
			// In text mode, selecting restores initialValue and deselecting clears the field.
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
			// Margins apply only to the check box.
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
			// The check box is destroyed explicitly before currentField.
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
			// Only valid in text mode, since txtDelivery is created only there.
			txtDelivery.setBackground(color);
			
		}
	}

	/**
	 * This method fire all deliveryDayChanged method of JCustomerBasic#pwbDeliveryDaysInputFields array.
	 */
	protected void firePwbDeliveryDayChanged() {
		// Skips disabled inputs, and does nothing before the PWB inputs exist.
		for(int i=0; i<7; i++) {
			if (pwbDeliveryDaysInputFields != null && pwbDeliveryDaysInputFields[i].isEnabled()) {
				pwbDeliveryDaysInputFields[i].deliveryDayChanged();
			}				
		}
	}
	
    protected void refreshLinenReduceFactor() {
    	// Settings of 4 or below use options 1 to 4, higher ones 5 and 6. Unticked shows only 4
    	// (or 6). Ticked shows 1 to 3 with the setting selected as default (or 5). Example:
    	// setting 2 ticked selects 2.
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
		
		// The dialog gets the form's down payments and the current customer.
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
		// Credit-card data also requires the user's authorisation read in the constructor.
		return isFullAccessAndNotInquiryMode() && customerBillingInfoActivated && sysuserAthorised;
	}

	protected boolean isACHPaymentEnabled() {
		// ACH access needs full access outside inquiry mode with activated billing info.
		return isFullAccessAndNotInquiryMode() && customerBillingInfoActivated;
	}
	
	
	protected class SplitInvoicePerActivityChangeListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
	    	// Ticking asks the server whether a contract activity includes non-activity charges.
	    	// Only a definite no opens the selection dialog, because the flag starts true and a
	    	// server error leaves it true.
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
        // Editable only when it has entries, outside mode 3 and with an access level other than 1.
        contactPersonComboBox.setEnabled( (contactPersonComboBox.getModel().getSize() >0) && (getMode() != 3) && (getAccessLevel() != 1)  );
    }
	
	protected void enableTaxAuthoritiesFields(boolean flag) { 
		// The flag is cleared for access level 1 or mode 3. Labels are hidden rather than
		// disabled, and every control is null-checked because it may not have been created.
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
    	// Destroys the superclass first, then the debtor field, the PWB inputs, the scan panel and
    	// other controls, and sets them to null. Handlers that use them must not run afterwards.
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
		// Address listeners are removed before the panels are dropped.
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
    	// Destroys each PWB delivery-day input.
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
    	// Auto-approve needs internet ordering, the garment portal, full access outside inquiry
    	// mode, a reservation setting used as default, and a reservation setting other than 2.
    	return cbInternetOrdering.isSelected() && cbGarmentsWebPortal.isSelected() && isFullAccessAndNotInquiryMode() && defaultSettingWebWorkOrderReservation && settingWebWorkOrderReservation != 2;
    }
    
    protected void enableSelectNoPrepCharge1stInvoice() {
    	// Starts unticked and locked. Garment days with no prep-free days allow it by default
    	// setting and preselect it in add mode when the setting is 1. Example: 3 garment days and
    	// 0 prep-free days qualify.
    	cbNoPrepCharge1stInvoice.setSelected(false);
    	cbNoPrepCharge1stInvoice.setEnabled(false);
    	
    	if (getCountGarmentDeliveryDaysSelected() != 0 && sfNoPrepChargesFor.getIntValue() == 0) {	
    		cbNoPrepCharge1stInvoice.setEnabled(isFullAccessAndNotInquiryMode() && defaultNOPREPCHARGE1STINVOICE);    		
    		cbNoPrepCharge1stInvoice.setSelected(isAddMode() && ssNOPREPCHARGE1STINVOICE == 1);
    	}   	

    }
    
    protected void enableSelectNoEmblemCharge1stInvoice() {
    	// Like the prep charge version, but garment days alone qualify.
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
		// Checked by actionDefaultBM1RentCPWMax to skip the server check while the object is being
		// mapped to the screen.
		return markMapObjectToScreen;
	}

	/**
	 * @param markMapObjectToScreen the markMapObjectToScreen to set
	 */
	protected void setMarkMapObjectToScreen(boolean markMapObjectToScreen) {
		this.markMapObjectToScreen = markMapObjectToScreen;
	}
}
