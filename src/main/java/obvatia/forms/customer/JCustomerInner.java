package obvatia.forms.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.LicenseModuleAvailable;
import obvatia.bl.applicationaccess.SystemSettingValue;
import obvatia.bl.customer.ContactPerson;
import obvatia.forms.plant.CustomerActivitiesTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * The base of the customer form: the licence modules and system settings it depends on, and the lists of the
 * customer's children that the form's dialogs edit and hand back. The constructor fills the settings and then calls
 * <code>initialize()</code>, so the form's components exist before the subclasses' constructors run.
 */
public abstract class JCustomerInner extends JABSPresentationObject implements ICustomerForm {

	private static final long serialVersionUID = 1L;

	@LicenseModuleAvailable(module = ABSModules.BM2EXCESS)
	protected boolean hasBM2Excess;
	@LicenseModuleAvailable(module = ABSModules.BDE)
	protected boolean hasBde;
	@LicenseModuleAvailable(module = ABSModules.BUDGETPROTECTION)
	protected boolean hasBudgetProtection;
	@LicenseModuleAvailable(module = ABSModules.CONTACTMANAGER)
	protected boolean hasCONTACTMANAGER;
	@LicenseModuleAvailable(module = ABSModules.CHARGESPECIALSIZE)
	protected boolean hasChargeSizeSpecial;
	@LicenseModuleAvailable(module = ABSModules.GARMENTBATCHSORT)
	protected boolean hasGarmentBatchSort;
	@LicenseModuleAvailable(module = ABSModules.ORS)
	protected boolean hasORS;
	@LicenseModuleAvailable(module = ABSModules.ROUTEASSISTANTANDROID)
	protected boolean hasRouteAssistantAndroid;
	@LicenseModuleAvailable(module = ABSModules.ROUTEASSISTANTEU)
	protected boolean hasRouteAssistantEU;
	@LicenseModuleAvailable(module = ABSModules.TRADE)
	protected boolean hasTRADE;
	@LicenseModuleAvailable(module = ABSModules.VERTEXTAX)
	protected boolean hasVERTEXTAX;
	@LicenseModuleAvailable(module = ABSModules.VARIABLESERVICES)
	protected boolean hasVariableServices;
	@LicenseModuleAvailable(module = ABSModules.WASHROOM)
	protected boolean hasWashRoom;
	@LicenseModuleAvailable(module = ABSModules.EXTENDEDCODEUNIQUECOG)
	protected boolean useExtendedCodeUniqueCog;
	@LicenseModuleAvailable(module = ABSModules.FAKT)
	protected boolean useFakt;
	@LicenseModuleAvailable(module = ABSModules.MAG)
	protected boolean useMAG;
	@LicenseModuleAvailable(module = ABSModules.KNT)
	protected boolean useModuleKnt;
	@LicenseModuleAvailable(module = ABSModules.ROUTEASSISTANT)
	protected boolean useRouteAssistant;

	// modules of the server that this client's licence check doesn't know: always off
	protected boolean hasAssistedSorting, hasBagTag, hasBudgetControlReallocate, hasBusinessIntelligence,
			hasCONTRACTMANAGEMENT, hasCREDITCARDCHARGESCHEDULE, hasCREDITCARDINTERFACE, hasCUSTOMERBONUS,
			hasContractPOSubcontractor, hasCustomGarmentCharge, hasCustomerCostSpec, hasDownPayments, hasFacilityService,
			hasGARMENTASSISTANT, hasGARMENTEXCHANGECHARGE, hasGASALOCKERFEEDING, hasGuaranteedMinimumDelivery,
			hasImageCare, hasLinenDeliveryStabilizer, hasMERCHANDISEBUYOUTCHARGE, hasMYUNIFORMASSISTANT,
			hasMobileAppAccess, hasOneOffSpecialSizeCharge, hasPhoneFaxValidation, hasRENTBM1CPWMAX,
			hasRentBasedOnReturnWeeks, hasResidualValueHistory, hasRouteAssistantDeliveryScan,
			hasRouteAssistantSoilScan, hasRouteAssitantPDS, hasServiceCosts, hasSiccodes, hasUHFReader, hasVERTEX,
			hasWEBORDERSUPERVISORAPPROVAL, hasWebPlannedData, hasZipSalesEmpl, useBklInternet,
			useCustomerEfficiencyCheck, useDepositStock, useLAUNDRYTECHNIX, useLinenSmoothener, useLvmInternet,
			useModuleAvgBasedStd, useModuleEdiFaktLgr, usePointOfSale, usePwbInternet, useRentOnStock,
			useShipmentCheckScan;

	@SystemSettingValue(settingCode = "BILLINGTAB")
	protected int settingBillingTab;
	@SystemSettingValue(settingCode = "CONSIGNMENTNOTELEVEL")
	protected int settingConsignmentNoteLevel;
	@SystemSettingValue(settingCode = "CONTRACTUSAGE")
	protected int settingContractUsage;
	@SystemSettingValue(settingCode = "DEFAULTREDUCEFACTOR")
	protected int settingDefaultReduceFactor;
	@SystemSettingValue(settingCode = "EMBLEMSPECIFICATION")
	protected int settingEmblemSpecification;
	@SystemSettingValue(settingCode = "FINANCECHARGEPUTON")
	protected int settingFinanceChargePutOn;
	@SystemSettingValue(settingCode = "OUTREGISTRATION")
	protected int settingOutRegistration;
	@SystemSettingValue(settingCode = "RENTSPECIFICATION")
	protected int settingRentSpecification;
	@SystemSettingValue(settingCode = "SPECIALCLIENTS")
	protected int settingSpecialClients;
	@SystemSettingValue(settingCode = "SUPPRESSCOLDELNOTELINEN")
	protected int settingSuppressColDelNoteLinen;
	@SystemSettingValue(settingCode = "WEBWORKORDERRESERVATION")
	protected int settingWebWorkOrderReservation;
	@SystemSettingValue(settingCode = "CHAINPERGENERALPRICELIST")
	protected int chainPerGeneralPriceListSystemSetting;
	@SystemSettingValue(settingCode = "CLIENTINVOICEDBASEDON")
	protected int clientInvoicedBasedOn;
	@SystemSettingValue(settingCode = "USEPHONEFAXMASK")
	protected int usePhoneFaxMask;
	@SystemSettingValue(settingCode = "ALLOWCUSTLOCKERSHARING")
	protected int ssALLOWCUSTLOCKERSHARING;
	@SystemSettingValue(settingCode = "AUTOSOIL")
	protected int ssAUTOSOIL;
	@SystemSettingValue(settingCode = "CASHDELAYCHARGE")
	protected int ssCASHDELAYCHARGE;
	@SystemSettingValue(settingCode = "CREDITCARDGATEWAY")
	protected int ssCREDITCARDGATEWAY;
	@SystemSettingValue(settingCode = "COMBINELOCKERGD")
	protected int ssCombineLockerGD;
	@SystemSettingValue(settingCode = "MAXORDERQTYWEBPDA")
	protected int ssMaxOrderQtyWEBPDA;
	@SystemSettingValue(settingCode = "NOEMBLEMCHARGE1STINVOICE")
	protected int ssNOEMBLEMCHARGE1STINVOICE;
	@SystemSettingValue(settingCode = "NOPREPCHARGE1STINVOICE")
	protected int ssNOPREPCHARGE1STINVOICE;
	@SystemSettingValue(settingCode = "PREPANDEMBCHARGEON1STINV")
	protected int ssPREPANDEMBCHARGEON1STINV;
	@SystemSettingValue(settingCode = "VERTEXADDRESSCLEANING")
	protected int ssVERTEXADDRESSCLEANING;
	@SystemSettingValue(settingCode = "VERTEXUPDATEADDRESS")
	protected int ssVERTEXUPDATEADDRESS;

	/** Read here, as JCustomerBasic rounds or replaces them while it reads the other settings. */
	protected int cocDefinition;
	protected int settingDelinquentAfter;
	protected int contractUsage;
	protected boolean settingClusterObligated;
	protected boolean settingFlagRatedTypeCharge;
	protected boolean settingVatNumberObligated;
	protected boolean showPhoneMask;
	protected boolean useNationalPrefix;
	protected boolean settlementActive;
	/** The rent specifications 1 .. 7 offered to the customers; none is configured in this client. */
	protected boolean setting1, setting2, setting3, setting4, setting5, setting6, setting7;
	protected double ssCASHDELAYCHARGEPRICE;
	protected double ssGARMENTEXCHANGECHRGEPRICE;
	/** The code of the database (CustomerCode) and the tax definition ("US" or "EU"). */
	protected String customerCode;
	protected String taxdefinition;
	/** The form is opened from the ERP interface's customers. */
	protected boolean calledFromErp;

	/** The customer's children edited in the form's dialogs; saved with a new customer. */
	protected List<ContactPerson> contactPersons = new ArrayList<>();
	protected List contracts = new ArrayList<>();
	protected List deliveryPoints = new ArrayList<>();
	protected List surveyTypes = new ArrayList<>();
	protected List customerSpecialCharges = new ArrayList<>();
	protected List customerDownPayments = new ArrayList<>();
	protected List clientDelNoteRemarks = new ArrayList<>();

	protected JCustomerInner(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		try {
			fillAnnotatedFields(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		ProxyAppServer server = ProxyAppServer.getInstance();
		cocDefinition = server.getIntegerSettingValue("COCDEFINITION");
		settingDelinquentAfter = server.getIntegerSettingValue("DELINQUENTAFTER");
		settingClusterObligated = server.getBooleanSettingValue("CLUSTEROBLIGATED");
		settingFlagRatedTypeCharge = server.getBooleanSettingValue("FLATRATEDTYPECHARGE");
		settingVatNumberObligated = server.getBooleanSettingValue("VATNUMBEROBLIGATED");
		showPhoneMask = server.getBooleanSettingValue("SHOWPHONEMASK");
		useNationalPrefix = server.getBooleanSettingValue("USENATIONALPREFIX");
		ssCASHDELAYCHARGEPRICE = server.getFloatSettingValue("CASHDELAYCHARGEPRICE");
		ssGARMENTEXCHANGECHRGEPRICE = server.getFloatSettingValue("GARMENTEXCHANGECHRGEPRICE");
		taxdefinition = server.getStringSettingValue("TAXDEFINITION");
		initialize();
	}

	/**
	 * Reads the settings that depend on others and creates the form's components.
	 */
	protected abstract void initialize();

	/**
	 * The field of a garment or client delivery day when the days are typed ("B", "D").
	 */
	protected CustomerDeliveryTextField initDeliveryTextField() {
		return new CustomerDeliveryTextField();
	}

	/**
	 * A text field whose value only authorised users may change (the credit card profile number).
	 */
	public static class MyStringTextField extends JABSStringTextField {

		private static final long serialVersionUID = 1L;

		private boolean userAuthorized;

		public void setUserAuthorized(boolean userAuthorized) {
			this.userAuthorized = userAuthorized;
			setEditable(userAuthorized);
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled && userAuthorized);
		}
	}

	/**
	 * The window of the customer's activities (its table in the content pane); closing it lets the form open a new one.
	 */
	public static class MyJFrame extends JFrame {

		private static final long serialVersionUID = 1L;

		public MyJFrame(String title, CustomerActivitiesTable table, JCustomerBasic form) {
			super(title);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosed(java.awt.event.WindowEvent e) {
					form.customerActivitiesFrame = null;
				}
			});
		}
	}
}
