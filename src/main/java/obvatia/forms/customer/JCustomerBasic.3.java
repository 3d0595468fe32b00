package obvatia.forms.customer;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.CustomersPerCluster;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.PhoneFaxDefinition;
import obvatia.forms.GenericEmailAddressPanel;
import obvatia.forms.delivery.DeliverySchemesPerStopTable;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.LabelLayoutComboBox;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.forms.plant.PlantDepartmentComboBox;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.pwb.CustomerClientDelNoteRemarksDialog;
import obvatia.forms.pwb.LTXSortingMethodComboBox;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JFlexComponent;
import obvatia.swing.button.JABSButton;
import obvatia.util.JGenerationProgress;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class JCustomerBasic extends JCustomerInner
{
	protected String lastSelectedCustomer = ""; 
	protected long prevPaymentTermId = -1;
	private long prevDebtorId = -1;
	private int prevNoOfCustomersConnected;

	protected boolean defaultSsInvoiceSpecialScans;

	protected JCustomerInner.MyStringTextField txtCreditCardProfileNumber;
	protected boolean sysuserAthorised;
	protected boolean sysUserACHAuthorized;
	protected DeliverySchemesPerStopTable deliverySchemesPerStopTable; 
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
	
	
	protected CustomerBillingInfo cb1;
	protected Customer prevCustomer;
	protected Customer prevDebtor;
	protected long prevDebtorIdSelectedInSrf = -1;
	
	protected boolean wasPayByCustomer;
	protected boolean bnl;
	protected UserGroup userGroup;
	protected boolean fixedSettingAllowAutomaticSales;
	protected boolean fixedSettingCogAllowOnlyPlpcExt;
	
	protected boolean priceCogTableDefined;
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
	
	protected int contractPeriod, prolongationPeriod, cancelAdvancePeriod;
	
	protected CustomersPerCluster prevCustomersPerCluster;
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
	private String regex = wordPattern + "\\s*" + numberPattern + "\\s*" + nonDigitPattern;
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
		
		Customer cust = new Customer();
		setCurrentObject(cust);
		addChildObject(deliverySchemesPerStopTable);	
				
		sysuserAthorised = sysUser.isCreditCardAuthorised();
		sysUserACHAuthorized = sysUser.isAchInfoAccessAllowed();
		if (txtCreditCardProfileNumber != null) {
			txtCreditCardProfileNumber.setUserAuthorized(sysuserAthorised);
		}
		contractUsage = -1;
		isCbConsolidatedInvoicesChanged=false;
		calledFromErp=false;
	}
	
	// access level 0 is full access, mode 3 is inquiry mode
	protected boolean isFullAccessAndNotInquiryMode() 
	{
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
	
}
