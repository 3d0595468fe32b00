package obvatia.forms.customer;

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
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.forms.garment.TemporaryGarmentRentStopDialog;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.forms.product.MISTurnoverSegmentComboBox;
import obvatia.swing.ABSDataField;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSRemarkExternalField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSColorChooserButton;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class JCustomerBasic extends JCustomerInner
{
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
	protected CustomerInsuranceField cmbGarmentInsurance;
	protected CustomerBudgetProtectionField customerBudgetProtectionField;
	protected JABSCheckBox cbRestockingPrice;
	protected JABSPriceField txtRestockingPrice;
	protected JABSCheckBox cbStockChargePrice;
	protected JABSPriceField txtStockChargePrice;
	protected JLabel lblStockChargeSettings;
	protected CustomerStockChargeSettings customerStockChargeSettings;
	protected JLabel lblLockerMainCustomer;
	protected LockerMainCustomerField txtLockerMainCustomer;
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
	protected transient IConfirmMsgOptionsPanel scanOptPanel;
	protected JABSCheckBox cbFlatRatedTypeCharge;
	protected JLabel lblPhasedDeliverySN;
	protected JABSOptionsComboBox cmbPhasedDeliverySN;

	/**
	 * The master account
	 */
	protected JABSLabel lblMasterAccount;
	protected MasterAccountField txtMasterAccount;

	protected boolean fixedSettingSoilCount;
	protected boolean fixedSettingConsignment;
	protected boolean fixedRepairRented;
	protected boolean fixedRepairCog;
	protected boolean fixedChargeWashFirstIssue;
	protected boolean fixedSettingChargeResidualValue;
	protected CustomerInternetOptions customerInternetOptions = null;

	protected boolean fixedCodeGarmentsUniquely;
	protected boolean fixedSwingSuitDelivery;

	protected boolean fixedSettingDaysNoPrepCharge;
	protected QualityGrade qualityGradeHighestPriority;

	protected CommunicationMethod defCommunicationMethod;

	/** The customer before user made changes */
	public Customer initialCustomer;

	protected boolean settingDeliveryDays;
	protected List<Day> days;

	protected boolean customerBillingInfoActivated;
	protected boolean fixedSettingFinanceChargeDays;
	protected boolean defaultFinanceChargePutOn;
	protected CustomerNonBusinessDaysForm custNonBusinessDaysForm;
	protected CustomerSpecialChargesDialog dialog1;
	protected CustomerBillingCommentDialog dialog2;
	protected CustomerBillingCommentDialog dialog3;
	protected CustomerEmblemTemplatesDialog dialog4;

	protected TemporaryGarmentRentStopDialog dialogTemporaryRentStop;
	protected ContainerRecordingDialog dialogContainerRecording;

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
	protected ClustersPerCustomerExternalField extClusterDetails;
	protected CustomerCoverPageDialog coverPageAddressDialog;
	protected JABSCheckBox cbPrintInvoice;
	protected JABSOptionsComboBox cmbPrintInvoiceType;
	protected JLabel lblSendInvoiceBy;
	protected JABSOptionsComboBox cmbSendInvoiceBy;
	protected boolean fixedSettingInvoiceMethod;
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
}
