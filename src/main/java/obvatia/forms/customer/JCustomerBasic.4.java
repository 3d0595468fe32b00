package obvatia.forms.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.CommunicationMethod;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.garment.QualityGrade;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import java.awt.Dimension;
import java.util.Locale;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public abstract class JCustomerBasic extends JCustomerInner {
	
	protected transient ABSResourceBundle res;
	
	protected boolean useBillingEU;
	protected boolean useBillingUS;
	protected boolean useBilling;
	
	protected JLabel lblRemark;
	protected JABSTextArea txtRemark;
	protected JLabel lblPhone;
	protected JABSStringTextField txtPhone;
	protected JLabel lblFax;
	protected JABSStringTextField txtFax;
	
	protected JABSFaddingLabel titleContactInfo;
	protected JABSFaddingLabel titleMiscellaneous;

	protected JABSButton btnContactPersons;


	protected boolean fixedSettingDefaultReduceFactor;
	protected boolean defaultNOPREPCHARGE1STINVOICE;
	protected boolean defaultNOEMBLEMCHARGE1STINVOICE;
	protected boolean hasSpecialChargeControl;
	protected boolean defaultLOCKERMANAGEMENTDEFAULT;
	protected boolean fixedSettingSoilCount;
	protected boolean fixedSettingConsignment;
	protected boolean fixedRepairRented;
	protected boolean fixedRepairCog;
	protected boolean fixedChargeWashFirstIssue;
	protected boolean fixedSettingChargeResidualValue;
	protected boolean fixedCodeGarmentsUniquely;
	protected boolean fixedSwingSuitDelivery;
	protected boolean fixedSettingDaysNoPrepCharge;


	protected QualityGrade qualityGradeHighestPriority;
	protected CommunicationMethod defCommunicationMethod;
	protected boolean fixedSettingFinanceChargeDays;
	protected boolean defaultFinanceChargePutOn;
	protected boolean fixedSettingUsesBundles;
	protected boolean fixedSettingBulkDelivery;
	protected boolean fixedSettingFlagRatedTypeCharge;
	protected boolean settingScansOnDelNoteFixed;
	protected boolean fixedSettingInvoiceMethod;
	protected boolean isFixedDefPartialInvDelSalesNote;
	protected boolean isRepairSpecifOnInvoice;
	protected boolean fixedShowReasonCodeOutscan;
	protected boolean useSortingSystemDVT;
	protected boolean fixedSettingInscanBasedForecast;
	protected boolean fixedSettingChargeResidualValueNonGrm;
	protected boolean fixedSettingConsignmentNoteLevel;
	protected boolean sysSettingSuppressPrintingDelNotesFixed;
	protected boolean sysSettingSuppressPrintingDelNotesBatchFixed;
	protected boolean fixedSettingOptimizedLoadPackingDoc;
	protected boolean isSettingOneTimeChargeAsDefault;
	protected boolean fixedSettingChargeLossCharge;
	protected boolean fixedSettingChargeLossChargeNonGrm;
	protected boolean fixedSettingDepreciationLossCharge;
	protected boolean isInCanada;
	protected boolean isTaxDefinitionUS;
	protected boolean isCustomerCodeBDE;
	protected boolean isCustomerCodeLLG;

	protected boolean bnl;
	protected UserGroup userGroup;

	protected boolean fixedSettingAllowAutomaticSales;
	protected boolean fixedSettingCogAllowOnlyPlpcExt;
	protected boolean priceCogTableDefined;
	protected long cogGenPriceID;
	protected boolean fixedSettingDefaultPaymentType;
	protected boolean isRestockDefault;
	protected boolean isGeneralPrepChargeDefault;
	protected boolean isCorrectOverdeliveriesFixed;
	protected boolean isCorrectShortageFixed;
	protected boolean isStandardQtyFixed;
	protected boolean isWearerGarmentsBudgetFixed;
	protected boolean linenOrderingMethodFixed;
	protected long statusIDTestInvoice;
	protected boolean fixedSignatureRequired;
	protected boolean fixedSettingContractUsage;
	protected boolean defaultSettingWebWorkOrderReservation; 
	protected boolean settingInternalBU;
	protected boolean settingOutRegistrationFixed;
	protected boolean defaultDEFCUSTOMERONSITEDELSCAN;
	protected boolean defaultSettingReturnRentMaxWeeks;
	protected boolean defaultSettingMinRentMaxWeeks;
	protected boolean defaultPREWASHFORGARMENTS;
	protected boolean isFixedChargeLossUniquePoolDays;
	protected boolean isFixedChargeLossForPoolItems;
	protected boolean defaultSsInvoiceSpecialScans;
	/**
	 * True if the SENDSTATEMENT setting is used as default
	 */
	protected boolean isSendStatementDefault;
	protected boolean isSettingChargeIncreaseCircInventoryUsedAsDefault;
	protected boolean isSettingChargeDecreaseCircInventoryUsedAsDefault;
	protected boolean defaultCASHDELAYCHARGE;
	protected boolean defaultCASHDELAYCHARGEPRICE;
	protected boolean defaultGARMENTEXCHANGECHARGE;
	protected boolean defaultGARMENTEXCHANGECHRGEPRICE;
	protected SysUserProfile sysUser;

	protected void retrieveSystemSettingsAndModules() {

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
		final String settingCogPriceTablecode = ProxyAppServer.getInstance().getStringSettingValue("COGPRICETABLECODE");		
		isWearerGarmentsBudgetFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("USEWEARERGARMENTSBUDGET");

		fixedSignatureRequired = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SIGNATUREREQUIRED");
		fixedSettingContractUsage = !ProxyAppServer.getInstance().isSettingUsedAsDefault("CONTRACTUSAGE");
		
		settingInternalBU =  ProxyAppServer.getInstance().getIntegerSettingValue("INTERNALBUSINESSUNIT") == 1;
		defaultSettingWebWorkOrderReservation = ProxyAppServer.getInstance().isSettingUsedAsDefault("WEBWORKORDERRESERVATION");
		
		priceCogTableDefined = false;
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
		
		useRouteAssistant = useRouteAssistant || hasRouteAssistantAndroid;

		defaultDEFCUSTOMERONSITEDELSCAN = ProxyAppServer.getInstance().isSettingUsedAsDefault("DEFCUSTOMERONSITEDELSCAN");

		isCustomerCodeBDE = CustomerCode.BDE.getCode().equalsIgnoreCase(customerCode);
		
		isTaxDefinitionUS = "US".equalsIgnoreCase(taxdefinition);
		
		if (hasLinenDeliveryStabilizer) {
			linenOrderingMethodFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("LINENDELIVERYSTABILIZER");
		}
		
		sysSettingSuppressPrintingDelNotesFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SUPPRESSPRINTDELNOTE");
		sysSettingSuppressPrintingDelNotesBatchFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("SUPPRESSPRINTDELNOTEBATCH");

		
		try {
			qualityGradeHighestPriority = new QualityGrade(
					ProxyAppServer.getInstance().
					getGarmentMgr(getDialogInfo()).getQualityGradeIDWithHighestPriority());

		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgErrorQualityGrade"));
			qualityGradeHighestPriority = null;
		}

		try {
			defCommunicationMethod = new CommunicationMethod(
					ProxyAppServer.getInstance()
					.getHelperMgr(getDialogInfo())
					.getDefaultForTable("COMMUNICATIONMETHOD", Locale.getDefault()));
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res.getString("msgErrorDefComunnication"));
			defCommunicationMethod = null;
		}

		isInCanada = "CA".equalsIgnoreCase(ABSSettings.getCurrentBusinessUnit().getPlant().getCountry().getCode());
		isCustomerCodeLLG = CustomerCode.LLG.getCode().equals(customerCode);
		
		if (this.hasBde) {
			this.cocDefinition = 10;
		} else if (this.cocDefinition == 2) {
			this.cocDefinition = 20;
		} else {
			this.cocDefinition = 10;
		}
		settingOutRegistrationFixed = !ProxyAppServer.getInstance().isSettingUsedAsDefault("OUTREGISTRATION");

		try {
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
			statusIDTestInvoice = ProxyAppServer.getInstance().getAppServerCache().getStatusID("IN", "1", Locale.getDefault());
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e,e.getMessage());
		}
		
		if(hasBudgetControlReallocate) {
			String moduleValue = ProxyAppServer.getInstance().getModuleValue(ABSModules.BUDGETCONTROL);
			if(!"REALLOCATE".equalsIgnoreCase(moduleValue)){
				hasBudgetControlReallocate = false;
			} 
		}
		
		boolean hasBudgetControlReallocateModule = ProxyAppServer.getInstance().hasModule(ABSModules.BUDGETCONTROLREALLOCATE);
		hasBudgetControlReallocate = hasBudgetControlReallocate || hasBudgetControlReallocateModule;
		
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
		useBillingEU = settingBillingTab == 1;
		useBillingUS = settingBillingTab == 2;
		useBilling = settingBillingTab > 0;
	}
		
	protected ABSGridBagPanel buildTabGeneralLimited() {
		
		ABSGridBagPanel generalLimitedTab = new ABSGridBagPanel(getDialogInfo());
		
		int idx = 1;
		generalLimitedTab.addFilledComponent(titleMiscellaneous, idx, 1, 4, 1, 2);
		generalLimitedTab.addFilledComponent(titleContactInfo, idx, 5, 4, 1, 2);
		idx++;
		
		generalLimitedTab.addComponent(lblRemark, idx, 1);
		JScrollPane scrollPane = new JScrollPane(txtRemark);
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
	
	
}
