/*
 * Builds and runs the customer maintenance form on top of JCustomerBasic, whose fields and action
 * methods it fills and calls. initialize reads the settings and creates every component, for every
 * tab, whether or not that tab is shown later. jbInit then lays out the tabs that the access
 * profile and billing flags allow and attaches the listeners. mapObjectToScreen loads the
 * customer's child lists from the server, fills the fields while a mark tells guarded listeners to
 * stay quiet, and then reruns the enabling actions. mapScreenToObject copies the fields back.
 * create adds the customer on a background thread while the event thread keeps pumping, and store
 * sends the customer with its child lists in one update.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Chain;
import obvatia.bl.customer.CommunicationMethod;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.customer.CustomerContract;
import obvatia.bl.customer.CustomerDownPayment;
import obvatia.bl.customer.CustomerRanking;
import obvatia.bl.customer.CustomerSurveyType;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.DeliveryPoint;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.MarketSegment;
import obvatia.bl.customer.NationalAccount;
import obvatia.bl.customer.PaymentTerms;
import obvatia.bl.customer.SalesArea;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.FormLayout;
import obvatia.bl.plant.ServiceTeam;
import obvatia.bl.pwb.ClientDelNoteRemark;
import obvatia.forms.AccessControllerCustomer;
import obvatia.forms.GenericAddressMapPanel;
import obvatia.forms.GenericEmailAddressPanel;
import obvatia.forms.applicationaccess.LabelPrinterComboBox;
import obvatia.forms.billing.InvoiceFrequencyComboBox;
import obvatia.forms.customer.serviceevents.JServiceEventPriceField;
import obvatia.forms.delivery.DeliverySchemesPerStopTable;
import obvatia.forms.garment.DeliveryTermComboBox;
import obvatia.forms.garment.JABSPriceField;
import obvatia.forms.garment.LabelLayoutComboBox;
import obvatia.forms.garment.QualityGradeComboBox;
import obvatia.forms.garment.StockRoomComboBox;
import obvatia.forms.mobile.MobileApplicationAccessTemplatesComboBox;
import obvatia.forms.plant.BusinessUnitComboBox;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.forms.plant.ServiceTeamComboBox;
import obvatia.forms.pwb.WebPortalUsersTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.server.CustomerMgr;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The customer form: the customer's number, name and legacy code above the tabs that JCustomerBasic builds (general,
 * delivery, garments, garment charges, ordering and web portal; with a limited access profile the limited general and
 * garments tabs and the delivery tab). A new customer is added with the children collected in the form's dialogs
 * through CustomerMgr.addCustomer, a changed one is stored with them through CustomerMgr.updateCustomer.
 */
public class JCustomer extends JCustomerBasic {

	private static final long serialVersionUID = 1L;

	// assigned while JCustomerInner's constructor runs, so without initialisers
	private boolean customerCreated;

	public JCustomer(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Reads the settings and creates the components the tab builders and handlers use.
	 */
	@Override
	protected void initialize() {
		// Must come first: every label, title, check box, button and option helper below reads its
		// text from res.
		res = ABSResourceBundle.getBundle("Customer_Res");
		retrieveSystemSettingsAndModules();
		acc = new AccessControllerCustomer(getDialogInfo());
		currentBU = ABSSettings.getCurrentBusinessUnit();
		// Compares the configured customer code against the AMM code, ignoring case.
		isAMM = CustomerCode.AMM.getCode().equalsIgnoreCase(customerCode);
		// Read before createGarments, which passes it to each garment delivery-day input field.
		settingDeliveryDays = ProxyAppServer.getInstance().getBooleanSettingValue("DELIVERYDAYTYPES");
		try {
			// Sorted by ID so that index i of the seven per-day arrays always refers to the same
			// Day. deliveryDay() matches the customer's delivery days against this order.
			days = new ArrayList<>(ProxyAppServer.getInstance().getHelperMgr(getDialogInfo()).genericGetAll(null, Day.class));
			days.sort(Comparator.comparingLong(Day::getID));
		} catch (Exception e) {
			// On failure the list stays empty. The day labels then fall back to the lblDay1 to
			// lblDay7 resources, and deliveryDay() returns null for every index, so no day shows
			// as served.
			ExceptionHandler.handle(e);
			days = new ArrayList<>();
		}
		// The builders only create components. Layout and listeners follow in jbInit.
		// createDelivery and createGarments need days, and createBilling needs currentBU, so both
		// must already be set.
		createHeaderAndGeneral();
		createDelivery();
		createGarments();
		createGarmentCharges();
		createOrderingAndWebPortal();
		createBilling();
	}

	private void createHeaderAndGeneral() {
		DTODialogInfo di = getDialogInfo();
		lblNumber = new JABSLabel(res.getString("lblNumber"));
		// The number is typed rather than searched. The empty search() and the hidden dots button
		// together leave only the text field usable.
		srfCustomer = new JABSCustomerSearchField(di) {
			private static final long serialVersionUID = 1L;

			/** The number of a customer is typed, not searched: the field is enabled only to enter a new one. */
			@Override
			protected void search() {
				// no search
			}
		};
		srfCustomer.setName("srfCustomer");
		// The number field's character count. Its visible width is set separately, to LONG_FIELD,
		// in jbInit.
		srfCustomer.setNoOfChars(8);
		srfCustomer.getDotsButton().setVisible(false);
		lblName = new JABSLabel(res.getString("lblName"));
		txtName = text("txtName", 40);
		// Marks the name as one of the required fields that the inherited validation checks before
		// validateObject's own rules.
		txtName.setNotNull(true);
		lblNumber.setLabelFor(srfCustomer);
		lblName.setLabelFor(txtName);
		lblLegacyCode = new JABSLabel(res.getString("lblLegacy_Customer"));
		txtLegacyCode = text("txtLegacyCode", 15);

		titleGeneral = title("titleGeneral");
		titleContactInfo = title("titleContactInfo");
		titleCategories = title("titleCategories");
		titleMiscellaneous = title("titleMiscellaneous_Text");
		lblLegalName = new JABSLabel(res.getString("lblLegal_name"));
		txtLegalName = text("txtLegalName", 40);
		lblSearchName = label("lblSearchName");
		txtSearchName = text("txtSearchName", 20);
		txtSearchName.setNotNull(true);
		lblSearchName.setLabelFor(txtSearchName);
		btnContracts = button("btnContracts");
		lblAccountReceivable = new JABSLabel(res.getString("lblAccountReceivable_Text"));
		srfAccountReceivable = new JABSCustomerSearchField(di);
		srfAccountReceivable.setName("srfAccountReceivable");
		lblAccountReceivable.setLabelFor(srfAccountReceivable);
		cbSubcontractor = checkBox("cbSubcontractor");
		lblSubcontractPartner = label("lblSubcontractPartner");
		// The subcontract partner is chosen from the competitor combo box.
		cmbSubcontractPartner = CompetitorComboBox.createComboBox(di);
		lblDefaultBU = label("lblDefaultBU");
		cmbDefaultBU = BusinessUnitComboBox.createComboBox(di);
		cmbDefaultBU.setName("cmbDefaultBU");
		cmbDefaultBU.setNotNull(true);
		// Refreshed here so its items are present before mapGeneralToScreen selects the customer's
		// business unit, or the current one for a new customer.
		cmbDefaultBU.refresh();
		lblDefaultInvoiceBU = label("lblDefaultInvoiceBU");
		cmbDefaultInvoiceBU = BusinessUnitComboBox.createComboBox(di);
		lblDateActive = new JABSLabel(res.getString("lblDateActive_Text"));
		dfDateActive = new JABSDateField();
		dfDateActive.setName("dfDateActive");
		cbActive = checkBox("cbActive_Text");
		lblDateInactive = new JABSLabel(res.getString("lblDateInactive_Text"));
		dfDateInactive = new JABSDateField();
		dfDateInactive.setName("dfDateInactive");
		// The inactive date is the end date. validateObject refuses it when it lies before the
		// active date.
		dfDateInactive.setEndDateField();
		cbInternalCustomer = checkBox("cbInternalCustomer");
		lblFirstServiceDate = new JABSLabel(res.getString("lblFirstServiceDate"));
		dfFirstServiceDate = new JABSDateField();
		// Values start at 0: the standard type is 0 and the internal type is 1, the default.
		cmbCustomerType = options("cmbCustomerType", 0, "optCustomerTypeStandard", "optCustomerTypeInternal");
		mailAddressPanel = new GenericAddressMapPanel(di);
		lblCountry = label("lblCountry");
		cmbCountry = CountryComboBox.createComboBox(di);
		cmbCountry.setName("cmbCountry");
		lblEmail = label("lblEmail");
		emailAddressPanel = new GenericEmailAddressPanel(di);
		lblPhone = label("lblPhone");
		txtPhone = text("txtPhone", 20);
		lblFax = label("lblFax");
		txtFax = text("txtFax", 20);
		btnContactPersons = button("btnContactPersons");
		lblSalesEmpl1 = label("lblSalesEmpl1");
		srfSalesEmpl1 = new JABSEmployeeSearchField(di);
		lblSalesEmpl1.setLabelFor(srfSalesEmpl1);
		lblSalesEmpl2 = label("lblSalesEmpl2");
		srfSalesEmpl2 = new JABSEmployeeSearchField(di);
		lblSalesEmpl2.setLabelFor(srfSalesEmpl2);
		lblLanguage = label("lblLanguage");
		cmbLanguage = LanguageComboBox.createComboBox(di);
		cmbLanguage.setName("cmbLanguage");
		cmbLanguage.setNotNull(true);
		cmbLanguage.refresh();
		lblServiceEmployee = label("lblServiceEmployee");
		srfServiceEmployee = new JABSEmployeeSearchField(di);
		srfServiceEmployee.setName("srfServiceEmployee");
		lblServiceEmployee.setLabelFor(srfServiceEmployee);
		lblMarketSegment = label("lblMarketSegment");
		cmbMarketSegment = MarketSegmentComboBox.createComboBox(di);
		lblSiccode = label("lblSiccode");
		// The text field is what mapGeneralToScreen and mapScreenToObject read and write for the
		// SIC code.
		txtSiccode = text("txtSiccode", 8);
		srfSicCode = new JABSSicCodeSearchField(di);
		lblSalesArea = label("lblSalesArea");
		cmbSalesArea = SalesAreaComboBox.createComboBox(di);
		lblNationalAccount = new JABSLabel(res.getString("lblNationalAccount"));
		cmbNationalAccount = NationalAccountComboBox.createComboBox(di);
		lblChain = label("lblChain");
		cmbChain = ChainComboBox.createComboBox(di);
		cmbChain.setName("cmbChain");
		lblMasterAccount = new JABSLabel(res.getString("titleMasterAccount_Text"));
		txtMasterAccount = new MasterAccountField(di);
		lblMasterAccount.setLabelFor(txtMasterAccount);
		lblRemark = label("lblRemark");
		txtRemark = new JABSTextArea(3, 30);
		txtRemark.setName("txtRemark");
		lblCommonCustomer = label("lblCommonCustomer");
		srfCommonCustomer = new JABSCustomerSearchField(di);
		lblCommonCustomer.setLabelFor(srfCommonCustomer);
		lblCurrency = label("lblCurrency");
		cmbCurrency = CurrencyComboBox.createComboBox(di);
		btnSurvey = button("btnSurvey");
		lblCocNumber = new JABSLabel(res.getString("lblCoc#"));
		// Twelve columns wide with a character count of 20. The same holds for txtPnNumber.
		txtCocNumber = new JABSTextField(12);
		txtCocNumber.setNoOfChars(20);
		txtPnNumber = new JABSTextField(12);
		txtPnNumber.setNoOfChars(20);
		lblRanking = label("lblRanking");
		cmbRanking = CustomerRankingComboBox.createComboBox(di);
		btnServicePeriods = button("btnServicePeriods");
		lblAcquisition = label("lblAcquisition");
		cmbAcquisitionCode = AcquisitionCodeComboBox.createComboBox(di);
		// Each contact person combo starts empty and is filled in loadChildren with the loaded
		// customer's contact persons.
		cmbInvoiceContactPerson = new ContactPersonComboBox(di);
	}

	private void createDelivery() {
		DTODialogInfo di = getDialogInfo();
		titleDeliveryAt = title("titleDeliveryAt");
		deliveryAddressPanel = new GenericAddressMapPanel(di);
		btnContainerRecording = button("btnContainerRecording");
		titleDeliveryDeviations = title("titleDeliveryDeviations");
		cbBulkDelivery = checkBox("cbBulkDelivery");
		cbAllocationMethod = checkBox("cbAllocationMethod");
		cbUsesBundles = checkBox("cbUsesBundles");
		lblCorrection = label("lblCorrection");
		cbShortages = checkBox("cbShortages");
		cbOverDeliveries = checkBox("cbOverDeliveries");
		cbPasserByCustomer = checkBox("cbPasserByCustomer");
		cbSignatureRequired = checkBox("cbSignatureRequired");
		cbOnSiteSoilScan = checkBox("cbOnSiteSoilScan");
		cbOnSiteDeliveryScan = checkBox("cbOnSiteDeliveryScan");
		titleDeliveryOn = title("titleDeliveryOn");
		deliverySchemesTable = new CustomerDeliverySchemeTable(di);
		lblVisitOn = label("lblVisitOn");
		// Seven slots each, one per weekday. Index i follows the ID-sorted days list.
		lblDeliveryDay = new JLabel[7];
		lblDeliveryDayEvery = new JLabel[7];
		txtDeliveryDay = new JABSStringTextField[7];
		cbDeliveryDays = new JABSCheckBox[7];
		txtVisitFreq = new JABSRedisplayField[7];
		for (int i = 0; i < 7; i++) {
			// With seven days loaded, slot i shows that day's description in the current language.
			// If the server returned only five days, slots 5 and 6 use the resources lblDay6 and
			// lblDay7.
			String day = i < days.size() ? days.get(i).getCode(ABSSettings.getCurrentLanguage()).getDescription()
					: res.getString("lblDay" + (i + 1));
			lblDeliveryDay[i] = new JLabel(day);
			// The same day text labels both day labels and the check box.
			lblDeliveryDayEvery[i] = new JLabel(day);
			txtDeliveryDay[i] = new CustomerDeliveryTextField();
			cbDeliveryDays[i] = new JABSCheckBox(day);
			// Component names are one-based: slot 0 becomes cbDeliveryDay1, slot 6 becomes
			// cbDeliveryDay7.
			cbDeliveryDays[i].setName("cbDeliveryDay" + (i + 1));
			txtVisitFreq[i] = new JABSRedisplayField();
		}
		lblPriority = label("lblPriority");
		txtPriority = new JABSRedisplayField();
		lblVisitEvery1 = label("lblVisitEvery");
		lblWeeks1 = label("lblWeeks");
		lblVisitEvery2 = label("lblVisitEvery");
		txtVisitEvery = new JABSRedisplayField();
		lblWeeks2 = label("lblWeeks");
		lblVisitMask = label("lblVisitMask");
		txtVisitMask = new JABSRedisplayField[4];
		for (int i = 0; i < 4; i++) {
			txtVisitMask[i] = new JABSRedisplayField();
		}
		// Receives this form, which lets the table reach the form.
		deliverySchemesPerStopTable = new DeliverySchemesPerStopTable(di, this, true, true);
		lblPhasedDeliverySN = label("lblPhasedDeliverySN");
		// Option values 0, 1 and 2, with 0 as the default.
		cmbPhasedDeliverySN = options("cmbPhasedDeliverySN", 0, "optNoPhasedDelivery", "optPhasedPerLine", "optPhasedPerNote");
		lblDeliveryTerm = label("lblDeliveryTerm");
		cmbDeliveryTerm = DeliveryTermComboBox.createComboBox(di);
		btnNonBusinessDays = button("btnNonBusinessDays");
		btnDeliveryEfficiencyCheck = button("btnDeliveryEfficiencyCheck");
		btnDeliveryPoints = button("btnDeliveryPoints");
		btnRouteDescription = button("btnRouteDescription");
		titleDeliveryDocuments = title("titleDeliveryDocuments");
		titleConsignmentNote = title("titleConsignmentNote");
		cbSuppressPrintingDelNotes = checkBox("cbSuppressPrintingDelNotes");
		lblDeliveryNoteLayout = label("lblDeliveryNoteLayout");
		// layouts() fills the combo only with the form layouts of the given type code.
		cmbDeliveryNoteLayout = layouts("DN");
		cbConsignmentNote = checkBox("cbConsignmentNote");
		cmbConsignmentNoteLevel = options("cmbConsignmentNoteLevel", 0, "optLevelNone", "optLevelCustomer", "optLevelDepartment");
		lblLevel = label("lblLevel");
		cbDeliveryNotePrices = checkBox("cbDeliveryNotePrices");
		lblConsignmentNoteLayout = label("lblConsignmentNoteLayout");
		cmbConsignmentNoteLayout = layouts("CN");
		cbSuppressColDelNoteLinen = checkBox("cbSuppressColDelNoteLinen");
		cbPrintPackingNoteForBulk = checkBox("cbPrintPackingNoteForBulk");
		lblCopies = label("lblCopies");
		sfCopies = new JABSSpinField();
		// The number of packing note copies is limited to the range 0 to 9.
		sfCopies.setMinMaxValues(0, 9);
		lblConsignmentContactPerson = label("lblConsignmentContactPerson");
		cmbConsignmentContactPerson = new ContactPersonComboBox(di);
		cbConsignmentNoteToEmail = checkBox("cbConsignmentNoteToEmail");
	}

	private void createGarments() {
		DTODialogInfo di = getDialogInfo();
		titleServices = title("titleServices");
		lblVisitOnGarments = label("lblVisitOn");
		garmentDeliveryDaysInputFields = new DeliveryDayInputField[7];
		for (int i = 0; i < 7; i++) {
			// Checking or clearing a garment delivery day reruns the enabling of the two
			// first-invoice check boxes and the prep and stock charge action, so these follow the
			// days while the user edits.
			garmentDeliveryDaysInputFields[i] = new DeliveryDayInputField(settingDeliveryDays, i) {
				@Override
				protected void deliveryDayChanged() {
					enableSelectNoPrepCharge1stInvoice();
					enableSelectNoEmblemCharge1stInvoice();
					actionPrepStockCharges();
				}
			};
			((JComponent) garmentDeliveryDaysInputFields[i].getComponent()).setName("cbGarmentDeliveryDay" + (i + 1));
		}
		lblServiceTeam = label("lblServiceTeam");
		cmbServiceTeam = ServiceTeamComboBox.createComboBox(di);
		cbLockerManagement = checkBox("cbLockerManagement");
		lblReturnGarments = label("lblReturnGarments");
		cmbReturnGarments = options("cmbReturnGarments", 0, "optNotReturned", "optReturnedNextDelivery", "optReturnedOnRequest");
		cbUseLockerObligated = checkBox("cbUseLockerObligated");
		lblOutScanSort = label("lblOutScanSort");
		// The six keys get values 0 to 5, so optSortPerServiceTeam is 5. Assisted sorting is added
		// below with value 8, which leaves 6 and 7 unused.
		cmbOutScanSort = options("cmbOutScanSort", 0, "optNoSorting", "optSortPerWearer", "optSortPerDepartment",
				"optSortPerLocker", "optSortPerRoute", "optSortPerServiceTeam");
		cmbOutScanSort.addOption(8, res.getString("optAssistedSorting"));
		// The assisted-sorting option exists in the combo but is hidden when created.
		cmbOutScanSort.setOptionVisible(8, false);
		cbUseGarmentDispenser = checkBox("cbUseGarmentDispenser");
		lblPhasedDeliveryWO = label("lblPhasedDeliveryWO");
		cmbPhasedDeliveryWO = options("cmbPhasedDeliveryWO", 0, "optNoPhasedDelivery", "optPhasedPerLine", "optPhasedPerWorkOrder");
		cbCodeUniquely = checkBox("cbCodeUniquely");
		titleDeliveryNoteSettings = title("titleDeliveryNoteSettings");
		cbSwingSuitDelivery = checkBox("cbSwingSuitDelivery");
		lblQuantitiesPer = label("lblQuantitiesPer");
		// The only radio group in this form built with startsAtOne false. Every other group passes
		// true.
		rbQuantitiesPer = radioButtons(false, "rbQuantitiesPerWearer", "rbQuantitiesPerProduct");
		cbAllowAutomaticSales = checkBox("cbAllowAutomaticSales");
		lblShowIDCodes = label("lblShowIDCodes");
		cbOutscannedItems = checkBox("cbOutscannedItems");
		cbSeasonAutoflagAllowed = checkBox("cbSeasonAutoflagAllowed");
		cbItemsDeliveredFromStock = checkBox("cbItemsDeliveredFromStock");
		cbDepositStockAllowed = checkBox("cbDepositStockAllowed");
		cbItemsReturnedToStock = checkBox("cbItemsReturnedToStock");
		// Kept as the inner panel type. The mapping methods cast it back to reach its check box.
		scanOptPanel = new ConfirmMsgOptionsPanel();
		cbShowReasonCodeOutscan = checkBox("cbShowReasonCodeOutscan");
		lblDeliveryNotePrinting = label("lblDeliveryNotePrinting");
		cbSuppressPrintingDelNotesBatch = checkBox("cbSuppressPrintingDelNotesBatch");
		titleLockerMainCustomer = title("titleLockerMainCustomer");
		cbCogAllowedOnlyPlpc = checkBox("cbCogAllowedOnlyPlpc");
		cbPreWashForGarments = checkBox("cbPreWashForGarments");
		cbStackCheckMixedProducts = checkBox("cbStackCheckMixedProducts");
		cbGuaranteedMinimumDelivery = checkBox("cbGuaranteedMinimumDelivery");
		lblLockerMainCustomer = label("lblLockerMainCustomer");
		txtLockerMainCustomer = new LockerMainCustomerField(di);
		titleLabelsEmblems = title("titleLabelsEmblems");
		titleMinimumGrade = title("titleMinimumGrade");
		lblCustNameOnLabel = label("lblCustNameOnLabel");
		txtCustNameOnLabel = text("txtCustNameOnLabel", 30);
		lblFirst = label("lblFirst");
		sfFirst = new JABSSpinField();
		// The number of first days is limited to the range 0 to 999.
		sfFirst.setMinMaxValues(0, 999);
		lblDays1 = label("lblDays");
		cmbFirstDayGrade = QualityGradeComboBox.createComboBox(di);
		lblCodeLabelLayout = label("lblCodeLabelLayout");
		cmbCodeLabelLayout = LabelLayoutComboBox.createComboBox(di);
		lblFirstIssue = label("lblFirstIssue");
		cmbFirstIssueGrade = QualityGradeComboBox.createComboBox(di);
		lblAfterwards = label("lblAfterwards");
		cmbQualityGrade = QualityGradeComboBox.createComboBox(di);
		cbNameTapeLayout = checkBox("cbNameTapeLayout");
		cmbNameLabelLayout = LabelLayoutComboBox.createComboBox(di);
		titleGarmentBatchSorting = title("titleGarmentBatchSorting");
		lblGarmentBatchSorting = label("lblGarmentBatchSorting");
		cmbGarmentBatchSorting = options("cmbGarmentBatchSorting", 0, "optNoSorting", "optSortPerWearer", "optSortPerBox");
		cbBoxDeliveryDocument = checkBox("cbBoxDeliveryDocument");
	}

	private void createGarmentCharges() {
		DTODialogInfo di = getDialogInfo();
		titleCharges = title("titleCharges");
		lblRentSpecification = label("lblRentSpecification");
		// Seven rent specifications with values 1 to 7. The default is 1.
		cmbRentSpecification = options("cmbRentSpecification", 1, "optRent1", "optRent2", "optRent3", "optRent4", "optRent5",
				"optRent6", "optRent7");
		lblGarmentInsurance = label("lblGarmentInsurance");
		customerBudgetProtectionField = new CustomerBudgetProtectionField(di);
		cmbGarmentInsurance = new CustomerInsuranceField(di);
		cbRestockingPrice = checkBox("cbRestockingPrice");
		// Every price() call builds a separate price field for GenericPrice, one per charge.
		txtRestockingPrice = price();
		lblStockChargeSettings = label("lblStockChargeSettings");
		customerStockChargeSettings = new CustomerStockChargeSettings(di);
		cbStockChargePrice = checkBox("cbStockChargePrice");
		txtStockChargePrice = price();
		cbChargeServiceCosts = checkBox("cbChargeServiceCosts");
		txtCustomerServiceCostsPrice = price();
		cbCustomGarmentCharge = checkBox("cbCustomGarmentCharge");
		cbUseProdSizeSurchargePricing = checkBox("cbUseProdSizeSurchargePricing");
		cbProductSpecialSizeCharging = checkBox("cbProductSpecialSizeCharging");
		lblChargeRepairs = label("lblChargeRepairs");
		cbAllow = checkBox("cbAllow");
		cbChargeRepairs = checkBox("cbChargeRepairs");
		lblChargeRepairsCOG = label("lblChargeRepairsCOG");
		cbAllowCOG = checkBox("cbAllowCOG");
		cbChargeRepairsCOG = checkBox("cbChargeRepairsCOG");
		lblVariableServices = label("lblVariableServices");
		cbAllowVariable = checkBox("cbAllowVariable");
		cbChargeVariableServices = checkBox("cbChargeVariableServices");
		lblRepairSpecifOnInvoice = label("lblRepairSpecifOnInvoice");
		cmbRepairSpecifOnInvoice = options("cmbRepairSpecifOnInvoice", 0, "optRepairsTotal", "optRepairsPerItem");
		cbChargeResidualValue = checkBox("cbChargeResidualValue");
		cbChargeWashFirstIssue = checkBox("cbChargeWashFirstIssue");
		cbChargeLossCharge = checkBox("cbChargeLossCharge");
		cbDepreciationLossCharge = checkBox("cbDepreciationLossCharge");
		cbMerchandiseBuyoutCharge = checkBox("cbMerchandiseBuyoutCharge");
		cbReturnRent = checkBox("cbReturnRent");
		// No range is set on the return-rent weeks spinner, nor on the minimum-rent weeks spinner
		// below.
		sfReturnRentWeeks = new JABSSpinField();
		cbMinRent = checkBox("cbMinRent");
		sfMinRentWeeks = new JABSSpinField();
		cbChargeAmortizedUniqueItems = checkBox("cbChargeAmortizedUniqueItems");
		btnTemporaryRentStop = button("btnTemporaryRentStop");
		titlePrepCharges = title("titlePrepCharges");
		cbGeneralPrepCharge = checkBox("cbGeneralPrepCharge");
		txtPrepChargePrice = price();
		cbFlatRatedTypeCharge = checkBox("cbFlatRatedTypeCharge");
		lblNoPrepChargesFor = label("lblNoPrepChargesFor");
		sfNoPrepChargesFor = new JABSSpinField();
		// The number of days without prep charges is limited to the range 0 to 999.
		sfNoPrepChargesFor.setMinMaxValues(0, 999);
		cbNoPrepCharge1stInvoice = checkBox("cbNoPrepCharge1stInvoice");
		cbNoEmblemCharge1stInvoice = checkBox("cbNoEmblemCharge1stInvoice");
		lblEmblemSpecification = label("lblEmblemSpecification");
		// Four emblem specifications with values 1 to 4. The default is 1.
		cmbEmblemSpecification = options("cmbEmblemSpecification", 1, "optEmblem1", "optEmblem2", "optEmblem3", "optEmblem4");
		btnEmblemTemplates = button("btnEmblemTemplates");
		lblCodeLabelPrice = label("lblCodeLabelPrice");
		txtCodeLabelLayoutPrice = price();
		lblNameLabelPrice = label("lblNameLabelPrice");
		txtNameLabelLayoutPrice = price();
		cbChargeExchangeCharge = checkBox("cbChargeExchangeCharge");
		txtExchangeChargePrice = price();
		titleRentSpecificationBM1 = title("titleRentSpecificationBM1");
		cbDefaultBM1RentCPWMax = checkBox("cbDefaultBM1RentCPWMax");
		lblDefaultForCharges = label("lblDefaultForCharges");
		rbDefaultBM1RentCPWMax = radioButtons(true, "rbBM1RentMax", "rbBM1RentCPW");
		cbRentPositiveMovements = checkBox("cbRentPositiveMovements");
		// Positive and negative movements each get their own group with the same three labels, so
		// each choice is made separately.
		rbRentCalcMethodPositiveMove = radioButtons(true, "rbRentCalcDay", "rbRentCalcWeek", "rbRentCalcPeriod");
		cbRentNegativeMovements = checkBox("cbRentNegativeMovements");
		rbRentCalcMethodNegativeMove = radioButtons(true, "rbRentCalcDay", "rbRentCalcWeek", "rbRentCalcPeriod");
		titleLockerServiceCharges = title("titleLockerServiceCharges");
		cbChargeRent = checkBox("cbChargeRent");
		lblRentPrice = label("lblRentPrice");
		txtRentPrice = price();
		// Three choices for the rent charge. The service charge below offers only the per-locker
		// and per-wearer choices.
		rbChargeRent = radioButtons(true, "rbChargePerLocker", "rbChargePerBankOfLockers", "rbChargePerWearer");
		sfNrBankLockers = new JABSSpinField();
		cbChargeService = checkBox("cbChargeService");
		txtServicePrice = price();
		rbChargeService = radioButtons(true, "rbChargePerLocker", "rbChargePerWearer");
		cbShowLockerOnRouteList = checkBox("cbShowLockerOnRouteList");
	}

	private void createOrderingAndWebPortal() {
		DTODialogInfo di = getDialogInfo();
		titleDelayedEvenExchange = title("titleDelayedEvenExchange");
		titleStockCounting = title("titleStockCounting");
		cbSoilCount = checkBox("cbSoilCount");
		// This check box uses lblAutoSoil both as its text key and as its component name, since
		// checkBox() names each box after its key.
		cbAutoSoil = checkBox("lblAutoSoil");
		txtAutoSoil = new JABSRealTextField(5, 2);
		cbImportOccupancyHHT = checkBox("cbImportOccupancyHHT");
		lblReturnLinen = label("lblReturnLinen");
		cmbReturnLinen = options("cmbReturnLinen", 0, "optNotReturned", "optReturnedNextDelivery", "optReturnedOnRequest");
		cbAllowNegativeStockCount = checkBox("cbAllowNegativeStockCount");
		titleStandardQuantities = title("titleStandardQuantities");
		lblStandardQuantities = label("lblStandardQuantities");
		rbStandardQuantities = radioButtons(true, "rbStandardPerDelivery", "rbStandardPerDay");
		cbLinenReduceFactor = checkBox("cbLinenReduceFactor");
		// Six reduce factors with values 1 to 6. The default is 1.
		cmbLinenReduceFactor = options("cmbLinenReduceFactor", 1, "optReduce1", "optReduce2", "optReduce3", "optReduce4",
				"optReduce5", "optReduce6");
		lblStandardsBasedOn = label("lblStandardsBasedOn");
		cmbStandardsBasedOn = options("cmbStandardsBasedOn", 1, "optStandardsFixed", "optStandardsAverage");
		lblCommunicationMethod = label("lblCommunicationMethod");
		cmbCommunicationMethod = CommunicationMethodComboBox.createComboBox(di);
		cmbCommunicationMethod.setName("cmbCommunicationMethod");
		cbLinenOrderingMethod = checkBox("cbLinenOrderingMethod");
		lblCustomerRelated = label("lblCustomerRelated");
		// Values 1 to 3. Value 3, the other-customer option, makes validateObject require
		// srfOtherCustomer.
		cmbCustomerRelated = options("cmbCustomerRelated", 1, "optRelatedNone", "optRelatedDebtor", "optRelatedOther");
		lblOtherCustomer = label("lblOtherCustomer");
		srfOtherCustomer = new JABSCustomerSearchField(di);
		lblOtherCustomer.setLabelFor(srfOtherCustomer);
		cbInscanBasedForecast = checkBox("cbInscanBasedForecast");
		lblStockRoom = label("lblStockRoom");
		cmbOrderingStockRoom = new StockRoomComboBox(di);
		lblCleanReturns = label("lblCleanReturns");
		cbCleanReturnsFreeOfCharge = checkBox("cbCleanReturnsFreeOfCharge");
		lblSecondLanguage = label("lblSecondLanguage");
		cmbSecondLanguage = LanguageComboBox.createComboBox(di);
		cbAllowRecalcPlannedData = checkBox("cbAllowRecalcPlannedData");
		lblCharge = label("lblCharge");
		cbNonGarmResidualValue = checkBox("cbNonGarmResidualValue");
		cbNonGarmLossCharges = checkBox("cbNonGarmLossCharges");
		lblChangeCircInventory = label("lblChangeCircInventory");
		cbChargeIncreaseOfCircInv = checkBox("cbChargeIncreaseOfCircInv");
		// One price field per service event: increase here, decrease below.
		serviceIncreaseCircInventoryPriceField = new JServiceEventPriceField(di, JServiceEventPriceField.INCREASE_CIRCULATING_INVENTORY);
		cbChargeDecreaseOfCircInv = checkBox("cbChargeDecreaseOfCircInv");
		serviceDecreaseCircInventoryPriceField = new JServiceEventPriceField(di, JServiceEventPriceField.DECREASE_CIRCULATING_INVENTORY);
		lblAllow = label("lblAllow");

		cbInternetOrdering = checkBox("cbInternetOrdering");
		btnViewWebAndAppUsers = button("btnViewWebAndAppUsers");
		titleOrdering = title("titleOrdering");
		titleProductFilter = title("titleProductFilter");
		titleGarmentWearerServices = title("titleGarmentWearerServices");
		titleResidentialServices = title("titleResidentialServices");
		titleContactManager = title("titleContactManager");
		titleMobileAccessTemplate = title("titleMobileAccessTemplate");
		titleShipmentCheckScans = title("titleShipmentCheckScans");
		// A Swing component can have only one parent, so each place that shows the same text gets
		// its own label.
		lblCustomerUses = label("lblCustomerUses");
		lblCustomerUses2 = label("lblCustomerUses");
		lblCustomerUses3 = label("lblCustomerUses");
		lblCustomerUsesContactManager = label("lblCustomerUses");
		lblCustomerMaintains = label("lblCustomerMaintains");
		lblCustomerScans = label("lblCustomerScans");
		cbStockCountWebPortal = checkBox("cbStockCountWebPortal");
		cbOrderLinen = checkBox("cbOrderLinen");
		cbOrderByDateWebPortal = checkBox("cbOrderByDateWebPortal");
		cbOrderGarments = checkBox("cbOrderGarments");
		cbOrderSalesItems = checkBox("cbOrderSalesItems");
		lblMaxOrderQtyWeb = label("lblMaxOrderQtyWeb");
		// Values 1 for per order and 2 for per day. The default is 1.
		cmbMaxOrderQtyWeb = options("cmbMaxOrderQtyWeb", 1, "optMaxPerOrder", "optMaxPerDay");
		cbMaintainStockLevels = checkBox("cbMaintainStockLevels");
		cbMaintainStandardDelivery = checkBox("cbMaintainStandardDelivery");
		cbMyUniformAssistant = checkBox("cbMyUniformAssistant");
		btnMyUniformAssistantSetup = button("btnMyUniformAssistantSetup");
		cbLockerFeedScanning = checkBox("cbLockerFeedScanning");
		lblScan = label("lblScan");
		cmbLockerFeedScanningType = options("cmbLockerFeedScanningType", 1, "optScanPerItem", "optScanPerLocker");
		cbApproveSupervisorRequired = checkBox("cbApproveSupervisorRequired");
		lblLabels = label("lblLabels");
		rbLabels = radioButtons(true, "rbLabelsNone", "rbLabelsPrinted", "rbLabelsPrintedAtCustomer");
		lblShow = label("lblShow");
		lblLabelPrinter = label("lblLabelPrinter");
		cmbLabelPrinter = LabelPrinterComboBox.createComboBox(di);
		cbContactManagerOnWebPortal = checkBox("cbContactManagerOnWebPortal");
		cbAutomaticNotificationsViaEmail = checkBox("cbAutomaticNotificationsViaEmail");
		lblMobileAccess = label("lblMobileAccess");
		cmbRAAccessTemplate = MobileApplicationAccessTemplatesComboBox.createComboBox(di);
		btnViewAccessTemplate = button("btnViewAccessTemplate");
		tableWebUsers = new WebPortalUsersTable(di);
		cbItemsReceivedFromLaundry = checkBox("cbItemsReceivedFromLaundry");
		cbItemsToSendToLaundry = checkBox("cbItemsToSendToLaundry");
	}

	/**
	 * The components of the billing tab that JCustomerBasic's billing handlers read and write: the invoice settings,
	 * VAT (EU) or tax and statements (US), payment, and the buttons of the billing dialogs.
	 */
	private void createBilling() {
		DTODialogInfo di = getDialogInfo();
		titleInvoice = title("titleInvoice");
		lblInvoiceFrequency = label("lblInvoiceFrequency");
		cmbInvoiceFrequency = InvoiceFrequencyComboBox.createComboBox(di);
		cmbInvoiceFrequency.setName("cmbInvoiceFrequency");
		// The same combo type is filled with the current business unit's invoice frequencies here
		// and with its statement frequencies further down.
		cmbInvoiceFrequency.refreshInvoice(currentBU);
		lblInvoiceFrequencyRB = label("lblInvoiceFrequencyRB");
		// Value 2 enables cmbInvoiceFrequency through the listener in bindBillingHandlers.
		// mapBillingToScreen selects 1 when the customer has no frequency.
		rbFrequency = radioButtons(true, "rbFrequencyDirect", "rbFrequencyPeriodical");
		lblMinInvoiceAmount = label("lblMinInvoiceAmount");
		txtMinInvoiceAmount = new JABSRealTextField(10, 2);
		txtMinInvoiceAmount.setName("txtMinInvoiceAmount");
		cbSplitInvoicesPerActivity = checkBox("cbSplitInvoicesPerActivity");
		cbConsolidatedInvoices = checkBox("cbConsolidatedInvoices");
		lblLayout = label("lblLayout");
		cmbConsolidatedInvoiceLayout = layouts("IN");
		lblSendInvoiceBy = label("lblSendInvoiceBy");
		cmbSendInvoiceBy = options("cmbSendInvoiceBy", 1, "optSendByPost", "optSendByEmail");
		cbEmailConsolidatedInvoices = checkBox("cbEmailConsolidatedInvoices");
		cbUseCoverPage = checkBox("cbUseCoverPage");
		btnCoverPageAddress = button("btnCoverPageAddress");
		btnSpecialCharges = button("btnSpecialCharges");
		btnCommentOnInvoice = button("btnCommentOnInvoice");
		btnCustomerActivities = button("btnCustomerActivities");
		btnDownPayments = button("btnDownPayments");
		cbChargeVat = checkBox("cbChargeVat");
		lblVatNumber = label("lblVatNumber");
		txtVatNumber = text("txtVatNumber", 20);
		cbPrintTaxOnAppendix = checkBox("cbPrintTaxOnAppendix");
		// mapBillingToObject makes the customer taxable when value 1 is selected and tax-exempt
		// otherwise.
		rbTax = radioButtons(true, "rbTaxable", "rbTaxExempt");
		lblCertificate = new JABSLabel(res.getString("lblCertificate"));
		txtCertificate = text("txtCertificate", 100);

		titleStatement = title("titleStatement");
		lblSendStatement = label("lblSendStatement");
		rbSendStatement = radioButtons(true, "rbStatementPeriodical", "rbStatementWithInvoice", "rbStatementOnRequest",
				"rbStatementNever");
		cmbFrequencyStatement = InvoiceFrequencyComboBox.createComboBox(di);
		cmbFrequencyStatement.refreshStatement(currentBU);
		cbStatementPerCustomer = checkBox("cbStatementPerCustomer");
		cbSendByEmailStat = checkBox("cbSendByEmailStat");
		lblStatementLayout = label("lblStatementLayout");
		cmbStatementLayout = layouts("ST");
		btnCommentOnStatement = button("btnCommentOnStatement_Text");
		cmbStatementContPers = new ContactPersonComboBox(di);
		titleFinancialCharge = title("titleFinancialCharge");
		lblFinancialChargeDays = label("lblFinancialChargeDays");
		sfFinancialChargeDays = new JABSSpinField();
		lblPutOn = label("lblPutOn");
		rbPutOn = radioButtons(true, "rbPutOnInvoice", "rbPutOnStatement");

		titlePayment = title("titlePayment");
		lblPaymentMethod = new JABSLabel(res.getString("lblPaymentMethod"));
		// Four payment methods with values 1 to 4. Each change runs actionCheckEdiFaktMethod.
		cmbPaymentType = options("cmbPaymentType", 1, "optPaymentTransfer", "optPaymentCreditCard", "optPaymentDirectDebit",
				"optPaymentEdi");
		lblPaymentTerms = label("lblPaymentTerms");
		cmbPaymentTerms = PaymentTermsComboBox.createComboBox(di);
		cmbPaymentTerms.refresh();
		lblLastExportDate = label("lblLastExportDate");
		txtLastExportDate = new JABSRedisplayDate();
		// Only shows the date. mapBillingToObject never writes it back and only clears the stored
		// date when the field is empty.
		txtLastExportDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		btnResetLastExportDate = button("btnResetLastExportDate");
	}

	/**
	 * A plain label with no component name, unlike the check boxes and buttons.
	 */
	private JLabel label(String key) {
		return new JLabel(res.getString(key));
	}

	private JABSFaddingLabel title(String key) {
		JABSFaddingLabel title = new JABSFaddingLabel();
		title.setText(res.getString(key));
		return title;
	}

	/**
	 * The resource key is both the text key and the component name, so each check box can be found
	 * by its key.
	 */
	private JABSCheckBox checkBox(String name) {
		JABSCheckBox cb = new JABSCheckBox(res.getString(name));
		cb.setName(name);
		return cb;
	}

	private JABSButton button(String name) {
		JABSButton b = new JABSButton(res.getString(name));
		b.setName(name);
		return b;
	}

	/**
	 * The visible width is capped at 25 columns while the character count keeps the full value.
	 * For example, text("txtCertificate", 100) gives a field 25 columns wide with a character
	 * count of 100.
	 */
	private JABSStringTextField text(String name, int noOfChars) {
		JABSStringTextField field = new JABSStringTextField(Math.min(noOfChars, 25));
		field.setName(name);
		field.setNoOfChars(noOfChars);
		return field;
	}

	/**
	 * Gives the keys consecutive values starting at firstValue, and selects firstValue by default.
	 * For example, options("x", 1, "a", "b", "c") gives the values 1, 2 and 3 with 1 as the
	 * default.
	 */
	private JABSOptionsComboBox options(String name, int firstValue, String... keys) {
		JABSOptionsComboBox cmb = new JABSOptionsComboBox(getDialogInfo());
		cmb.setName(name);
		for (int i = 0; i < keys.length; i++) {
			cmb.addOption(firstValue + i, res.getString(keys[i]));
		}
		cmb.setDefaultOptionValue(firstValue);
		return cmb;
	}

	/**
	 * The labels are resolved first. The anonymous model's instance initializer then passes them
	 * and startsAtOne to configureABSRBBtnGroup before createABSRBBtnGroup builds the group.
	 */
	private ABSRBBtnGroup radioButtons(boolean startsAtOne, String... keys) {
		String[] labels = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			labels[i] = res.getString(keys[i]);
		}
		return new ABSRBBtnGroupModel() {
			{
				configureABSRBBtnGroup(startsAtOne, labels);
			}
		}.createABSRBBtnGroup();
	}

	private FormLayoutComboBox layouts(String formType) {
		FormLayoutComboBox cmb = FormLayoutComboBox.createComboBox(getDialogInfo());
		cmb.refresh(formType);
		return cmb;
	}

	private JABSPriceField price() {
		return new JABSPriceField(getDialogInfo(), GenericPrice.class);
	}

	/**
	 * Lays out the header and the tabs, and binds the handlers of JCustomerBasic to the components.
	 */
	@Override
	protected void jbInit() {
		// The header is a single row: number, name, and legacy code in columns 1 to 6, with the
		// name stretching horizontally.
		ABSGridBagPanel header = new ABSGridBagPanel(getDialogInfo());
		header.addComponent(lblNumber, 1, 1);
		header.addComponent(srfCustomer, 1, 2);
		header.addComponent(lblName, 1, 3);
		header.addFilledComponent(txtName, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL);
		header.addComponent(lblLegacyCode, 1, 5);
		header.addComponent(txtLegacyCode, 1, 6);
		srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		mainPanel = new JTabbedPane();
		// A full-access profile gets every tab, plus the billing tab when useBilling is set.
		// Otherwise only three tabs are built and billingTab stays null. The mapping methods test
		// for that null.
		if (acc.isFullAccess()) {
			addTab("titleTabGeneral", buildTabGeneral());
			if (useBilling) {
				addTab("titleTabBilling", buildTabBilling());
			}
			addTab("titleTabDelivery", buildTabDelivery());
			addTab("titleTabGarments", buildTabGarments());
			addTab("titleTabGarmentCharges", buildTabGarmentCharges());
			addTab("titleTabOrdering", buildTabOrdering());
			addTab("titleTabWebPortal", buildTabWebPortal());
		} else {
			addTab("titleTabGeneral", buildTabGeneralLimited());
			addTab("titleTabDelivery", buildTabDelivery());
			addTab("titleTabGarments", buildTabGarmentsLimited());
			disableLimitedComponentsDelivery();
		}
		// The visit-every field is always read-only.
		txtVisitEvery.setEnabled(false);
		setLayout(new BorderLayout());
		add(header, BorderLayout.NORTH);
		add(mainPanel, BorderLayout.CENTER);
		// The listeners are attached after all components exist. The billing listeners are
		// attached even when no billing tab is shown, because createBilling always builds those
		// components.
		bindHandlers();
		bindBillingHandlers();
	}

	/**
	 * The billing tab, a label and its field per row: the invoice settings (with BILLINGTAB 1 the consolidated
	 * invoices and the VAT; with 2 direct or periodical invoicing), the billing dialogs, with BILLINGTAB 2 the tax,
	 * the statements and the finance charge, and the payment.
	 */
	protected ABSGridBagPanel buildTabBilling() {
		// row is the next free grid row. Each addRow returns row plus 1, and each title takes a
		// row of its own, spanning 4 columns. With US billing, for example, the title is on row 1,
		// rbFrequency on row 2 and cmbInvoiceFrequency on row 3.
		int row = 1;
		billingTab = new ABSGridBagPanel(getDialogInfo());
		billingTab.addFilledComponent(titleInvoice, row++, 1, 4, 1, GridBagConstraints.HORIZONTAL);
		if (useBillingUS) {
			row = addRow(billingTab, row, lblInvoiceFrequencyRB, rbFrequency);
		}
		row = addRow(billingTab, row, lblInvoiceFrequency, cmbInvoiceFrequency);
		row = addRow(billingTab, row, lblMinInvoiceAmount, txtMinInvoiceAmount);
		row = addRow(billingTab, row, null, cbSplitInvoicesPerActivity);
		if (useBillingEU) {
			row = addRow(billingTab, row, lblSendInvoiceBy, cmbSendInvoiceBy);
			row = addRow(billingTab, row, null, cbConsolidatedInvoices);
			row = addRow(billingTab, row, lblLayout, cmbConsolidatedInvoiceLayout);
			row = addRow(billingTab, row, null, cbEmailConsolidatedInvoices);
			row = addRow(billingTab, row, null, cbUseCoverPage);
			row = addRow(billingTab, row, null, btnCoverPageAddress);
			row = addRow(billingTab, row, null, cbChargeVat);
			row = addRow(billingTab, row, lblVatNumber, txtVatNumber);
			// The appendix tax print option appears only with EU billing and when
			// hasCustomerCostSpec is set.
			if (hasCustomerCostSpec) {
				row = addRow(billingTab, row, null, cbPrintTaxOnAppendix);
			}
		}
		row = addRow(billingTab, row, null, btnSpecialCharges);
		row = addRow(billingTab, row, null, btnCommentOnInvoice);
		row = addRow(billingTab, row, null, btnCustomerActivities);
		// The down-payments button is added only when hasDownPayments is set. Its listener is
		// attached either way.
		if (hasDownPayments) {
			row = addRow(billingTab, row, null, btnDownPayments);
		}
		if (useBillingUS) {
			JABSFaddingLabel titleTax = title("titleTaxAuthorities_Text");
			billingTab.addFilledComponent(titleTax, row++, 1, 4, 1, GridBagConstraints.HORIZONTAL);
			row = addRow(billingTab, row, null, rbTax);
			row = addRow(billingTab, row, lblCertificate, txtCertificate);
			billingTab.addFilledComponent(titleStatement, row++, 1, 4, 1, GridBagConstraints.HORIZONTAL);
			row = addRow(billingTab, row, lblSendStatement, rbSendStatement);
			// This label is created here on the spot and is not kept in a field.
			row = addRow(billingTab, row, label("lblStatementFrequency"), cmbFrequencyStatement);
			row = addRow(billingTab, row, lblStatementLayout, cmbStatementLayout);
			row = addRow(billingTab, row, null, cbStatementPerCustomer);
			row = addRow(billingTab, row, null, cbSendByEmailStat);
			row = addRow(billingTab, row, null, btnCommentOnStatement);
			billingTab.addFilledComponent(titleFinancialCharge, row++, 1, 4, 1, GridBagConstraints.HORIZONTAL);
			row = addRow(billingTab, row, lblFinancialChargeDays, sfFinancialChargeDays);
			row = addRow(billingTab, row, lblPutOn, rbPutOn);
		}
		billingTab.addFilledComponent(titlePayment, row++, 1, 4, 1, GridBagConstraints.HORIZONTAL);
		row = addRow(billingTab, row, lblPaymentMethod, cmbPaymentType);
		row = addRow(billingTab, row, lblPaymentTerms, cmbPaymentTerms);
		row = addRow(billingTab, row, lblLastExportDate, txtLastExportDate);
		// The row number is no longer needed after the last row.
		addRow(billingTab, row, null, btnResetLastExportDate);
		return billingTab;
	}

	/**
	 * Adds the label (if any) in the first column and the field in the second; answers the next row.
	 */
	private int addRow(ABSGridBagPanel panel, int row, JComponent label, JComponent field) {
		// A null label leaves column 1 of that row empty, so check boxes and buttons line up under
		// the fields.
		if (label != null) {
			panel.addComponent(label, row, 1);
		}
		panel.addComponent(field, row, 2);
		return row + 1;
	}

	private void addTab(String key, ABSGridBagPanel tab) {
		// Placing the tab in the NORTH of a BorderLayout keeps it at its preferred height at the
		// top instead of stretching it. The scroll pane then scrolls it when the window is too
		// small.
		JPanel top = new JPanel(new BorderLayout());
		top.add(tab, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(top);
		scroll.setBorder(null);
		mainPanel.addTab(res.getString(key), scroll);
	}

	/**
	 * Binds the billing tab's buttons and fields to JCustomerBasic's billing actions.
	 */
	private void bindBillingHandlers() {
		btnSpecialCharges.addActionListener(e -> actionSpecialCharge());
		btnCommentOnInvoice.addActionListener(e -> actionInvoiceComment(CustomerBillingCommentDialog.INVOICE));
		btnCommentOnStatement.addActionListener(e -> actionStatementComment(CustomerBillingCommentDialog.STATEMENT));
		btnCustomerActivities.addActionListener(e -> actionCustomerActivities());
		btnDownPayments.addActionListener(e -> actionDownPayments());
		btnCoverPageAddress.addActionListener(e -> actionCoverPageAddress());
		btnResetLastExportDate.addActionListener(e -> actionResetLastExportDate());
		cbConsolidatedInvoices.addActionListener(e -> actionConsolidatedInvoicesSelect());
		// Changing either the consolidated-invoice box or the send-by combo reruns the same
		// action.
		cmbSendInvoiceBy.addActionListener(e -> actionConsolidatedInvoicesSelect());
		cbChargeVat.addActionListener(e -> actionChargeVat());
		cmbPaymentType.addActionListener(e -> actionCheckEdiFaktMethod());
		if (useBillingUS) {
			// Reacts to the group's selectedValue property. The frequency combo is enabled only
			// for value 2, periodical, and only with full access outside inquiry mode.
			rbFrequency.addPropertyChangeListener("selectedValue",
					e -> cmbInvoiceFrequency.setEnabled(rbFrequency.getSelectedValue() == 2 && isFullAccessAndNotInquiryMode()));
		}
	}

	private void bindHandlers() {
		btnContactPersons.addActionListener(e -> actionContactPersons());
		btnContracts.addActionListener(e -> {
			// When settingContractUsage is positive, the contract-customer dialog opens instead of
			// the contracts dialog.
			if (settingContractUsage > 0) {
				actionContractCustomer();
			} else {
				actionContracts();
			}
		});
		btnSurvey.addActionListener(e -> actionSurvey());
		btnServicePeriods.addActionListener(e -> actionServicePeriods());
		// Passes the chosen debtor together with the customer that is being edited.
		srfAccountReceivable.addActionListener(e -> actionDebtorSelected(srfAccountReceivable.getSelectedCustomer(),
				srfCustomer.getSelectedCustomer()));
		cmbCountry.addActionListener(e -> {
			// The mark is on while mapObjectToScreen fills the fields, so the country that a
			// customer loads with does not overwrite its stored phone and fax.
			if (!isMarkMapObjectToScreen()) {
				setPhoneFax();
			}
		});
		cbInternalCustomer.addActionListener(e -> refreshChainForPriceUpdate());
		btnDeliveryPoints.addActionListener(e -> actionDeliveryPoints());
		btnRouteDescription.addActionListener(e -> actionRouteDescription());
		btnDeliveryEfficiencyCheck.addActionListener(e -> actionDeliveryEfficiencyCheck());
		btnNonBusinessDays.addActionListener(e -> actionNonBusinessDays());
		btnContainerRecording.addActionListener(e -> actionOpenDialogContainerRecording());
		cbConsignmentNote.addActionListener(e -> actionConsignmentNote());
		cbBulkDelivery.addActionListener(e -> {
			// Runs only when the box is cleared in mode 2. Checking it, or clearing it in any
			// other mode, triggers nothing.
			if (getMode() == 2 && !cbBulkDelivery.isSelected()) {
				actionBulkDeliveryChange();
			}
		});
		cbLockerManagement.addActionListener(e -> actionLockerManagement());
		cbChargeRent.addActionListener(e -> actionChargeRent());
		cbChargeService.addActionListener(e -> actionChargeService());
		cmbOutScanSort.addActionListener(e -> actionOutScanSortSelected());
		cbCodeUniquely.addActionListener(e -> actionCodeUniquely());
		cbDepositStockAllowed.addActionListener(this::actionDepositStock);
		cbGeneralPrepCharge.addActionListener(e -> actionGeneralPrepCharge());
		cbRestockingPrice.addActionListener(e -> actionPrepStockCharges());
		cbStockChargePrice.addActionListener(e -> actionPrepStockCharges());
		cbChargeServiceCosts.addActionListener(e -> actionPrepStockCharges());
		cbAllow.addActionListener(e -> actionAllowSelected());
		cbAllowCOG.addActionListener(e -> actionAllowSelected());
		cbAllowVariable.addActionListener(e -> actionAllowSelectedVariable());
		cbChargeRepairs.addActionListener(e -> actionChargeRepairsSelected());
		cbChargeRepairsCOG.addActionListener(e -> actionChargeRepairsSelected());
		cbChargeVariableServices.addActionListener(e -> actionChargeRepairsSelected());
		cbDefaultBM1RentCPWMax.addActionListener(e -> actionDefaultBM1RentCPWMax());
		cbRentPositiveMovements.addActionListener(e -> actionRentPositiveMovements());
		cbRentNegativeMovements.addActionListener(e -> actionRentNegativeMovements());
		btnEmblemTemplates.addActionListener(e -> actionEmblemTemplates());
		btnTemporaryRentStop.addActionListener(e -> actionTemporaryRentStop());
		cmbRentSpecification.addActionListener(e -> {
			// Guarded like the country combo, so loading a customer does not trigger the
			// rent-specification refresh.
			if (!isMarkMapObjectToScreen()) {
				refreshByRentSpecification(cmbRentSpecification.getSelectedOption());
			}
		});
		cmbGarmentBatchSorting.addActionListener(e -> checkBoxDeliveryDocument());
		cbLinenReduceFactor.addActionListener(e -> refreshLinenReduceFactor());
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		Customer c = (Customer) po;
		// Modes 1 and 4 are treated as adding, which enables the defaults for empty values below.
		boolean adding = getMode() == 1 || getMode() == 4;
		// From here until the mark is cleared, the listeners guarded by isMarkMapObjectToScreen
		// skip their work.
		setMarkMapObjectToScreen(true);
		initialCustomer = c;
		// Runs before the field mapping so the contact person combos already hold this customer's
		// contact persons when mapDeliveryToScreen selects the consignment contact.
		loadChildren(c);
		// The number field is empty when adding, in mode 6, or for an unstored customer. It is
		// enabled only when adding or in mode 6, and mapScreenToObject reads the number only while
		// it is enabled.
		srfCustomer.setPersistentObject(adding || getMode() == 6 || c.getID() <= 0 ? null : c);
		srfCustomer.setEnabled(adding || getMode() == 6);
		txtName.setText(c.getName());
		txtLegacyCode.setText(c.getLegacyCode());
		mapGeneralToScreen(c, adding);
		mapDeliveryToScreen(c);
		mapGarmentsToScreen(c);
		mapChargesAndOrderingToScreen(c);
		// billingTab is null when jbInit built no billing tab, and then the billing fields are
		// neither filled nor read.
		if (billingTab != null) {
			mapBillingToScreen(c);
		}
		// The tables are editable only at access level 0 and outside mode 3. Otherwise they get
		// access level 1.
		boolean editable = getAccessLevel() == 0 && getMode() != 3;
		deliverySchemesPerStopTable.populateAndSelectFirstRowByDefault(c);
		deliverySchemesTable.setAccessLevel(editable ? 0 : 1);
		deliverySchemesTable.setCustomer(c);
		tableWebUsers.setAccessLevel(editable ? 0 : 1);
		tableWebUsers.setCustomer(c);
		// When adding, the system-setting defaults replace the rent and emblem specifications just
		// mapped from the object.
		if (adding) {
			setRentAndEmblemSpecificationValuesFromSystemSettings();
		}
		// Cleared before the actions below, so they run in full and set the enabling from the
		// final field values.
		setMarkMapObjectToScreen(false);
		actionConsignmentNote();
		actionLockerManagement(false, true);
		actionOutScanSortSelected();
		actionCodeUniquely();
		actionAllowSelected();
		actionPrepStockCharges();
		enableRentBM1CPWMaxFields();
		refreshLinenReduceFactor();
		checkBoxDeliveryDocument();
		refreshChainForPriceUpdate();
		enableSelectNoPrepCharge1stInvoice();
		enableSelectNoEmblemCharge1stInvoice();
		// The EU consolidated-invoice and VAT actions run only when the billing tab exists.
		if (billingTab != null && useBillingEU) {
			actionConsolidatedInvoicesSelect();
			actionChargeVat();
		}
		// For an existing customer these two boxes are set again after the enabling calls, so they
		// end up showing the stored flags whatever those calls did.
		if (!adding) {
			cbNoPrepCharge1stInvoice.setSelected(c.isNoPrepCharge1stInvoice());
			cbNoEmblemCharge1stInvoice.setSelected(c.isNoEmblemCharge1stInvoice());
		}
		// Each customer opens on the first tab.
		mainPanel.setSelectedIndex(0);
	}

	/**
	 * The children of the customer that the form's dialogs edit; a new customer has none yet.
	 */
	private void loadChildren(Customer c) {
		// Each list is a new ArrayList. It stays empty for a customer that is not stored yet or
		// when loading fails.
		contactPersons = children(ContactPerson.class, c);
		deliveryPoints = children(DeliveryPoint.class, c);
		contracts = children(CustomerContract.class, c);
		surveyTypes = children(CustomerSurveyType.class, c);
		customerSpecialCharges = children(CustomerSpecialCharge.class, c);
		customerDownPayments = children(CustomerDownPayment.class, c);
		clientDelNoteRemarks = children(ClientDelNoteRemark.class, c);
		// All three contact person combos are refilled from the same freshly loaded list.
		cmbInvoiceContactPerson.refresh(contactPersons, true);
		cmbStatementContPers.refresh(contactPersons, true);
		cmbConsignmentContactPerson.refresh(contactPersons, true);
	}

	private <T> ArrayList<T> children(Class<T> type, Customer c) {
		ArrayList<T> list = new ArrayList<>();
		// Only stored customers, whose ID is positive, are queried, by their customer_id.
		if (c.getID() > 0) {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("customer_id", 1, c.getID(), 9);
			try {
				list.addAll(ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(sc, type));
			} catch (Exception e) {
				// After the error is shown the list stays empty, so the form opens as if the
				// customer had none of these children.
				ExceptionHandler.handle(e);
			}
		}
		return list;
	}

	private void mapGeneralToScreen(Customer c, boolean adding) {
		txtLegalName.setText(c.getLegalName());
		txtSearchName.setText(c.getSearchName());
		srfAccountReceivable.setPersistentObject(c.getDebtor());
		// When adding, only empty values get defaults: the current business unit here, and below
		// today's date, the country of the current plant, and the current language.
		cmbDefaultBU.setSelectedItem(adding && c.getBusinessUnit() == null ? currentBU : c.getBusinessUnit());
		cmbDefaultInvoiceBU.setSelectedItem(c.getInvoiceBusinessUnit());
		// A new customer without an active date gets today's date, taken from the system clock.
		dfDateActive.setDate(adding && c.getDateActive() == null ? new Date(System.currentTimeMillis()) : c.getDateActive());
		dfDateInactive.setDate(c.getDateInactive());
		cbActive.setSelected(c.isActive());
		mailAddressPanel.mapObjectToPanel(c.getMailAddress());
		cmbCountry.setSelectedItem(adding && c.getCountry() == null ? currentBU.getPlant().getCountry() : c.getCountry());
		emailAddressPanel.setEmailAddress(c.getEmail());
		txtPhone.setText(c.getPhone());
		txtFax.setText(c.getFax());
		cmbLanguage.setSelectedItem(adding && c.getLanguage() == null ? ABSSettings.getCurrentLanguage() : c.getLanguage());
		srfServiceEmployee.setPersistentObject(c.getServiceEmployee());
		cmbMarketSegment.setSelectedItem(c.getMarketSegment());
		txtSiccode.setText(c.getSicCode());
		cmbSalesArea.setSelectedItem(c.getSalesArea());
		cmbNationalAccount.setSelectedItem(c.getNationalAccount());
		cmbChain.setSelectedItem(c.getChain());
		txtMasterAccount.setPersistentObject(c.getMasterAccount());
		txtRemark.setText(c.getRemark());
		cmbCurrency.setSelectedItem(c.getCurrency());
		txtCocNumber.setText(c.getCocNumber());
		txtPnNumber.setText(c.getPnNumber());
		cmbRanking.setSelectedItem(c.getRanking());
	}

	private void mapDeliveryToScreen(Customer c) {
		deliveryAddressPanel.mapObjectToPanel(c.getDeliveryAddress());
		cbBulkDelivery.setSelected(c.isBulkDelivery());
		cbUsesBundles.setSelected(c.isUsesBundles());
		cbShortages.setSelected(c.isCorrectShortages());
		cbOverDeliveries.setSelected(c.isCorrectOverDeliveries());
		cbPasserByCustomer.setSelected(c.isPasserBy());
		// For each weekday slot the check box shows whether the customer is served that day, and
		// the text holds the delivery type or stays empty.
		for (int i = 0; i < 7; i++) {
			DeliveryDay dd = deliveryDay(c.getLinenDeliveryDays(), i);
			cbDeliveryDays[i].setSelected(dd != null);
			txtDeliveryDay[i].setText(dd == null ? "" : String.valueOf(dd.getDeliveryType()));
		}
		cmbPhasedDeliverySN.setSelectedOption(c.getPhasedDeliverySN());
		cbSuppressPrintingDelNotes.setSelected(c.isSuppressPrintingDelNotes());
		cmbDeliveryNoteLayout.setSelectedItem(c.getDeliveryNoteLayout());
		cbConsignmentNote.setSelected(c.isConsignmentNote());
		cmbConsignmentNoteLevel.setSelectedOption(c.getConsignmentNoteLevel());
		cmbConsignmentNoteLayout.setSelectedItem(c.getConsignmentNoteLayout());
		cmbConsignmentContactPerson.refreshExtraObjectAndSelect(c.getConsignmentContactPerson());
		cbConsignmentNoteToEmail.setSelected(c.isConsignmentNoteToEmail());
		cbPrintPackingNoteForBulk.setSelected(c.isPrintPackingNoteForBulk());
		sfCopies.setIntValue(c.getPackingNoteCopies());
	}

	/**
	 * The delivery day of the list on the i-th day of the week; null when the customer is not served that day.
	 */
	private DeliveryDay deliveryDay(List<DeliveryDay> deliveryDays, int i) {
		// A null list, or a slot beyond the loaded days, gives null. Matching compares Day IDs,
		// and the first match wins.
		if (deliveryDays != null && i < days.size()) {
			for (DeliveryDay dd : deliveryDays) {
				if (dd.getDay() != null && dd.getDay().getID() == days.get(i).getID()) {
					return dd;
				}
			}
		}
		return null;
	}

	private void mapGarmentsToScreen(Customer c) {
		for (int i = 0; i < 7; i++) {
			DeliveryDay dd = deliveryDay(c.getGarmentDeliveryDays(), i);
			// Days that are not served still get the initial value "D", but their field is not
			// selected.
			garmentDeliveryDaysInputFields[i].setInitialValue(dd == null ? "D" : String.valueOf(dd.getDeliveryType()));
			garmentDeliveryDaysInputFields[i].setSelected(dd != null);
		}
		cmbServiceTeam.setSelectedItem(c.getServiceTeam());
		cbLockerManagement.setSelected(c.isLockerManagement());
		cbUseLockerObligated.setSelected(c.isLockerObligated());
		cbUseGarmentDispenser.setSelected(c.isGarmentDispenser());
		cmbReturnGarments.setSelectedOption(c.getReturnGarments());
		cmbOutScanSort.setSelectedOption(c.getOutScanSort());
		cmbPhasedDeliveryWO.setSelectedOption(c.getPhasedDeliveryWO());
		cbCodeUniquely.setSelected(c.isCodeUniquely());
		cbSwingSuitDelivery.setSelected(c.isSwingSuitDelivery());
		rbQuantitiesPer.setSelectedValue(c.getQuantitiesPer());
		cbOutscannedItems.setSelected(c.isShowOutscannedItems());
		cbItemsDeliveredFromStock.setSelected(c.isShowItemsDeliveredFromStock());
		cbItemsReturnedToStock.setSelected(c.isShowItemsReturnedToStock());
		((ConfirmMsgOptionsPanel) scanOptPanel).cbConfirmScans.setSelected(c.isConfirmScans());
		cbAllowAutomaticSales.setSelected(c.isAllowAutomaticSales());
		cbSeasonAutoflagAllowed.setSelected(c.isSeasonAutoflagAllowed());
		cbShowReasonCodeOutscan.setSelected(c.isShowReasonCodeOutscan());
		cbSuppressPrintingDelNotesBatch.setSelected(c.isSuppressPrintingDelNotesBatch());
		cbPreWashForGarments.setSelected(c.isPreWashForGarments());
		txtCustNameOnLabel.setText(c.getCustNameOnLabel());
		cmbCodeLabelLayout.setSelectedItem(c.getCodeLabelLayout());
		cbNameTapeLayout.setSelected(c.isNameTape());
		cmbNameLabelLayout.setSelectedItem(c.getNameLabelLayout());
		sfFirst.setIntValue(c.getFirstGradeDays());
		cmbFirstDayGrade.setSelectedItem(c.getFirstDayGrade());
		cmbFirstIssueGrade.setSelectedItem(c.getFirstIssueGrade());
		cmbQualityGrade.setSelectedItem(c.getQualityGrade());
	}

	private void mapChargesAndOrderingToScreen(Customer c) {
		cmbRentSpecification.setSelectedOption(c.getRentSpecification());
		cmbEmblemSpecification.setSelectedOption(c.getEmblemSpecification());
		cbRestockingPrice.setSelected(c.isRestockingCharged());
		cbStockChargePrice.setSelected(c.isStockCharged());
		cbAllow.setSelected(c.isAllowRepairs());
		cbChargeRepairs.setSelected(c.isChargeRepairs());
		cbAllowCOG.setSelected(c.isAllowRepairsCOG());
		cbChargeRepairsCOG.setSelected(c.isChargeRepairsCOG());
		cbChargeResidualValue.setSelected(c.isChargeResidualValue());
		cbChargeWashFirstIssue.setSelected(c.isChargeWashFirstIssue());
		cbChargeLossCharge.setSelected(c.isChargeLossCharge());
		cbDepreciationLossCharge.setSelected(c.isDepreciationLossCharge());
		cbGeneralPrepCharge.setSelected(c.isGeneralPrepCharge());
		cbFlatRatedTypeCharge.setSelected(c.isFlatRatedTypeCharge());
		sfNoPrepChargesFor.setIntValue(c.getNoPrepChargeDays());
		cbChargeRent.setSelected(c.isChargeRent());
		rbChargeRent.setSelectedValue(c.getRentChargedPer());
		sfNrBankLockers.setIntValue(c.getBankLockers());
		cbChargeService.setSelected(c.isChargeService());
		rbChargeService.setSelectedValue(c.getServiceChargedPer());
		cbShowLockerOnRouteList.setSelected(c.isShowLockerOnRouteList());

		cbSoilCount.setSelected(c.isSoilCount());
		cbImportOccupancyHHT.setSelected(c.isImportOccupancyHHT());
		cbAllowNegativeStockCount.setSelected(c.isAllowNegativeStockCount());
		cmbReturnLinen.setSelectedOption(c.getReturnLinen());
		// A stored value of 0 is shown as choice 1.
		rbStandardQuantities.setSelectedValue(c.getStandardQuantities() == 0 ? 1 : c.getStandardQuantities());
		// Only in mode 1 does a customer without a communication method get
		// defCommunicationMethod.
		cmbCommunicationMethod.setSelectedItem(c.getCommunicationMethod() == null && getMode() == 1
				? defCommunicationMethod : c.getCommunicationMethod());
		// A stored 0 is shown as option 1, so the combo always has a valid value.
		cmbCustomerRelated.setSelectedOption(c.getCustomerRelated() == 0 ? 1 : c.getCustomerRelated());
		srfOtherCustomer.setPersistentObject(c.getOtherCustomer());
		cbNonGarmResidualValue.setSelected(c.isNonGarmResidualValue());
		cbNonGarmLossCharges.setSelected(c.isNonGarmLossCharges());
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		Customer c = (Customer) po;
		// The number is taken only when the field is enabled. A blank field gives 0. Otherwise the
		// trimmed text is parsed, so " 1234 " gives 1234. validateObject has already refused text
		// that is not a positive number.
		if (srfCustomer.isEnabled()) {
			c.setNumber(srfCustomer.getText().isBlank() ? 0 : Long.parseLong(srfCustomer.getText().trim()));
		}
		// Only the name is trimmed. The other text fields are stored as typed.
		c.setName(txtName.getText().trim());
		c.setLegacyCode(txtLegacyCode.getText());
		c.setLegalName(txtLegalName.getText());
		c.setSearchName(txtSearchName.getText());
		c.setDebtor(srfAccountReceivable.getSelectedCustomer());
		c.setBusinessUnit((BusinessUnit) cmbDefaultBU.getSelectedItem());
		c.setInvoiceBusinessUnit((BusinessUnit) cmbDefaultInvoiceBU.getSelectedItem());
		c.setDateActive(dfDateActive.getSQLDate());
		c.setDateInactive(dfDateInactive.getSQLDate());
		c.setActive(cbActive.isSelected());
		// Each save builds a new mail Address from the panel instead of changing the customer's
		// existing one. The delivery address is handled the same way.
		Address mail = new Address();
		mailAddressPanel.mapPanelToObject(mail);
		c.setMailAddress(mail);
		c.setCountry((Country) cmbCountry.getSelectedItem());
		c.setEmail(emailAddressPanel.getEmailAddress());
		c.setPhone(txtPhone.getText());
		c.setFax(txtFax.getText());
		c.setLanguage((Language) cmbLanguage.getSelectedItem());
		c.setServiceEmployee((Employee) srfServiceEmployee.getPersistentObject());
		c.setMarketSegment((MarketSegment) cmbMarketSegment.getSelectedItem());
		c.setSicCode(txtSiccode.getText());
		c.setSalesArea((SalesArea) cmbSalesArea.getSelectedItem());
		c.setNationalAccount((NationalAccount) cmbNationalAccount.getSelectedItem());
		c.setChain((Chain) cmbChain.getSelectedItem());
		c.setMasterAccount(txtMasterAccount.getSelectedCustomer());
		c.setRemark(txtRemark.getText());
		c.setCurrency((Currency) cmbCurrency.getSelectedItem());
		c.setCocNumber(txtCocNumber.getText());
		c.setPnNumber(txtPnNumber.getText());
		c.setRanking((CustomerRanking) cmbRanking.getSelectedItem());

		Address delivery = new Address();
		deliveryAddressPanel.mapPanelToObject(delivery);
		c.setDeliveryAddress(delivery);
		c.setBulkDelivery(cbBulkDelivery.isSelected());
		c.setUsesBundles(cbUsesBundles.isSelected());
		c.setCorrectShortages(cbShortages.isSelected());
		c.setCorrectOverDeliveries(cbOverDeliveries.isSelected());
		c.setPasserBy(cbPasserByCustomer.isSelected());
		c.setLinenDeliveryDays(getLinenDeliveryDays());
		c.setPhasedDeliverySN(cmbPhasedDeliverySN.getSelectedOption());
		c.setSuppressPrintingDelNotes(cbSuppressPrintingDelNotes.isSelected());
		c.setDeliveryNoteLayout((FormLayout) cmbDeliveryNoteLayout.getSelectedItem());
		c.setConsignmentNote(cbConsignmentNote.isSelected());
		c.setConsignmentNoteLevel(cmbConsignmentNoteLevel.getSelectedOption());
		c.setConsignmentNoteLayout((FormLayout) cmbConsignmentNoteLayout.getSelectedItem());
		c.setConsignmentContactPerson((ContactPerson) cmbConsignmentContactPerson.getSelectedItem());
		c.setConsignmentNoteToEmail(cbConsignmentNoteToEmail.isSelected());
		c.setPrintPackingNoteForBulk(cbPrintPackingNoteForBulk.isSelected());
		c.setPackingNoteCopies(sfCopies.getIntValue());

		c.setGarmentDeliveryDays(getGarmentDeliveryDays());
		c.setServiceTeam((ServiceTeam) cmbServiceTeam.getSelectedItem());
		c.setLockerManagement(cbLockerManagement.isSelected());
		c.setLockerObligated(cbUseLockerObligated.isSelected());
		c.setGarmentDispenser(cbUseGarmentDispenser.isSelected());
		c.setReturnGarments(cmbReturnGarments.getSelectedOption());
		c.setOutScanSort(cmbOutScanSort.getSelectedOption());
		c.setPhasedDeliveryWO(cmbPhasedDeliveryWO.getSelectedOption());
		c.setCodeUniquely(cbCodeUniquely.isSelected());
		c.setSwingSuitDelivery(cbSwingSuitDelivery.isSelected());
		c.setQuantitiesPer(rbQuantitiesPer.getSelectedValue());
		c.setShowOutscannedItems(cbOutscannedItems.isSelected());
		c.setShowItemsDeliveredFromStock(cbItemsDeliveredFromStock.isSelected());
		c.setShowItemsReturnedToStock(cbItemsReturnedToStock.isSelected());
		c.setConfirmScans(((ConfirmMsgOptionsPanel) scanOptPanel).cbConfirmScans.isSelected());
		c.setAllowAutomaticSales(cbAllowAutomaticSales.isSelected());
		c.setSeasonAutoflagAllowed(cbSeasonAutoflagAllowed.isSelected());
		c.setShowReasonCodeOutscan(cbShowReasonCodeOutscan.isSelected());
		c.setSuppressPrintingDelNotesBatch(cbSuppressPrintingDelNotesBatch.isSelected());
		c.setPreWashForGarments(cbPreWashForGarments.isSelected());
		c.setCustNameOnLabel(txtCustNameOnLabel.getText());
		c.setCodeLabelLayout((LabelLayout) cmbCodeLabelLayout.getSelectedItem());
		c.setNameTape(cbNameTapeLayout.isSelected());
		c.setNameLabelLayout((LabelLayout) cmbNameLabelLayout.getSelectedItem());
		c.setFirstGradeDays(sfFirst.getIntValue());
		c.setFirstDayGrade((QualityGrade) cmbFirstDayGrade.getSelectedItem());
		c.setFirstIssueGrade((QualityGrade) cmbFirstIssueGrade.getSelectedItem());
		c.setQualityGrade((QualityGrade) cmbQualityGrade.getSelectedItem());

		c.setRentSpecification(cmbRentSpecification.getSelectedOption());
		c.setEmblemSpecification(cmbEmblemSpecification.getSelectedOption());
		c.setRestockingCharged(cbRestockingPrice.isSelected());
		c.setStockCharged(cbStockChargePrice.isSelected());
		c.setAllowRepairs(cbAllow.isSelected());
		c.setChargeRepairs(cbChargeRepairs.isSelected());
		c.setAllowRepairsCOG(cbAllowCOG.isSelected());
		c.setChargeRepairsCOG(cbChargeRepairsCOG.isSelected());
		c.setChargeResidualValue(cbChargeResidualValue.isSelected());
		c.setChargeWashFirstIssue(cbChargeWashFirstIssue.isSelected());
		c.setChargeLossCharge(cbChargeLossCharge.isSelected());
		c.setDepreciationLossCharge(cbDepreciationLossCharge.isSelected());
		c.setGeneralPrepCharge(cbGeneralPrepCharge.isSelected());
		c.setFlatRatedTypeCharge(cbFlatRatedTypeCharge.isSelected());
		c.setNoPrepChargeDays(sfNoPrepChargesFor.getIntValue());
		// These first-invoice flags are always written, even though mapObjectToScreen sets them
		// again only for existing customers.
		c.setNoPrepCharge1stInvoice(cbNoPrepCharge1stInvoice.isSelected());
		c.setNoEmblemCharge1stInvoice(cbNoEmblemCharge1stInvoice.isSelected());
		c.setChargeRent(cbChargeRent.isSelected());
		c.setRentChargedPer(rbChargeRent.getSelectedValue());
		c.setBankLockers(sfNrBankLockers.getIntValue());
		c.setChargeService(cbChargeService.isSelected());
		c.setServiceChargedPer(rbChargeService.getSelectedValue());
		c.setShowLockerOnRouteList(cbShowLockerOnRouteList.isSelected());

		c.setSoilCount(cbSoilCount.isSelected());
		c.setImportOccupancyHHT(cbImportOccupancyHHT.isSelected());
		c.setAllowNegativeStockCount(cbAllowNegativeStockCount.isSelected());
		c.setReturnLinen(cmbReturnLinen.getSelectedOption());
		c.setStandardQuantities(rbStandardQuantities.getSelectedValue());
		c.setCommunicationMethod((CommunicationMethod) cmbCommunicationMethod.getSelectedItem());
		c.setCustomerRelated(cmbCustomerRelated.getSelectedOption());
		c.setOtherCustomer(srfOtherCustomer.getSelectedCustomer());
		c.setNonGarmResidualValue(cbNonGarmResidualValue.isSelected());
		c.setNonGarmLossCharges(cbNonGarmLossCharges.isSelected());
		// Billing values are written only when the billing tab exists, so the stored billing data
		// of a customer viewed without that tab is left as it was.
		if (billingTab != null) {
			mapBillingToObject(c);
		}
	}

	/**
	 * The billing tab's values of the customer and its billing info: with BILLINGTAB 1 the VAT, with 2 the direct or
	 * periodical invoicing, the tax, the statements and the finance charge.
	 */
	private void mapBillingToScreen(Customer c) {
		// A customer without billing info is shown from a new default CustomerBillingInfo that is
		// not attached to the customer.
		CustomerBillingInfo billing = c.getCustomerBillingInfo() == null ? new CustomerBillingInfo() : c.getCustomerBillingInfo();
		InvoiceFrequency frequency = c.getInvoiceFrequency();
		// No frequency, or one with ID 0, selects choice 1, direct. Any other frequency selects 2,
		// periodical.
		rbFrequency.setSelectedValue(frequency == null || frequency.getID() == 0 ? 1 : 2);
		// With US billing and direct invoicing the frequency combo is cleared.
		cmbInvoiceFrequency.setSelectedItem(useBillingUS && rbFrequency.getSelectedValue() == 1 ? null : frequency);
		txtMinInvoiceAmount.setValue(c.getMinInvoiceAmount());
		cbSplitInvoicesPerActivity.setSelected(c.isSplitInvoicesPerActivity());
		cbConsolidatedInvoices.setSelected(billing.isConsolidatedInvoice());
		cmbConsolidatedInvoiceLayout.setSelectedItem(billing.getConsolidatedInvoiceLayout());
		cmbSendInvoiceBy.setSelectedOption(billing.getSendInvoiceBy());
		// Stored inverted: the box is checked when the stored value is 0, and mapBillingToObject
		// writes 0 when it is checked.
		cbEmailConsolidatedInvoices.setSelected(billing.getEmailConsolidatedInvoice() == 0);
		cbUseCoverPage.setSelected(billing.isUseCoverPage());
		cbChargeVat.setSelected(c.isTaxable());
		txtVatNumber.setText(billing.getVatNumber());
		// Choice 1 means taxable and choice 2 means exempt. cbChargeVat shows the same flag for EU
		// billing.
		rbTax.setSelectedValue(c.isTaxable() ? 1 : 2);
		txtCertificate.setText(c.getCertificateFile());
		rbSendStatement.setSelectedValue(c.getSendStatement());
		cmbFrequencyStatement.setSelectedItem(billing.getStatementFrequency());
		cmbStatementLayout.setSelectedItem(billing.getStatementLayout());
		cbStatementPerCustomer.setSelected(c.isStatementPerCustomer());
		cbSendByEmailStat.setSelected(c.isSendStatementByEmail());
		sfFinancialChargeDays.setIntValue(c.getFinancialChargeDays());
		rbPutOn.setSelectedValue(billing.getFinanceChargePutOn());
		cmbPaymentType.setSelectedOption(c.getPaymentType());
		cmbPaymentTerms.setSelectedItem(c.getPaymentTerms());
		txtLastExportDate.setDate(billing.getLastExportDate());
	}

	private void mapBillingToObject(Customer c) {
		// A missing billing info is created with the customer's current ID and attached, so the
		// settings below have a home.
		CustomerBillingInfo billing = c.getCustomerBillingInfo() == null ? new CustomerBillingInfo(c.getID()) : c.getCustomerBillingInfo();
		c.setCustomerBillingInfo(billing);
		// With US billing, direct invoicing stores no frequency. Otherwise the combo's selection
		// is stored.
		c.setInvoiceFrequency(useBillingUS && rbFrequency.getSelectedValue() == 1 ? null
				: (InvoiceFrequency) cmbInvoiceFrequency.getSelectedItem());
		c.setMinInvoiceAmount(txtMinInvoiceAmount.getValue());
		c.setSplitInvoicesPerActivity(cbSplitInvoicesPerActivity.isSelected());
		// EU billing writes the VAT and invoice-delivery settings. Every other case writes the
		// tax, statement and finance-charge fields, so only one of the two sets changes.
		if (useBillingEU) {
			c.setTaxable(cbChargeVat.isSelected());
			billing.setVatNumber(txtVatNumber.getText());
			billing.setConsolidatedInvoice(cbConsolidatedInvoices.isSelected());
			billing.setConsolidatedInvoiceLayout((FormLayout) cmbConsolidatedInvoiceLayout.getSelectedItem());
			billing.setSendInvoiceBy(cmbSendInvoiceBy.getSelectedOption());
			// Checked writes 0 and unchecked writes 1, the reverse of the reading in
			// mapBillingToScreen.
			billing.setEmailConsolidatedInvoice(cbEmailConsolidatedInvoices.isSelected() ? 0 : 1);
			billing.setUseCoverPage(cbUseCoverPage.isSelected());
		} else {
			c.setTaxable(rbTax.getSelectedValue() == 1);
			c.setCertificateFile(txtCertificate.getText());
			// A negative selected value is stored as 0. The finance-charge choice below is handled
			// the same way.
			c.setSendStatement(Math.max(0, rbSendStatement.getSelectedValue()));
			billing.setStatementFrequency((InvoiceFrequency) cmbFrequencyStatement.getSelectedItem());
			billing.setStatementLayout((FormLayout) cmbStatementLayout.getSelectedItem());
			c.setStatementPerCustomer(cbStatementPerCustomer.isSelected());
			c.setSendStatementByEmail(cbSendByEmailStat.isSelected());
			c.setFinancialChargeDays(sfFinancialChargeDays.getIntValue());
			billing.setFinanceChargePutOn(Math.max(0, rbPutOn.getSelectedValue()));
		}
		c.setPaymentType(cmbPaymentType.getSelectedOption());
		c.setPaymentTerms((PaymentTerms) cmbPaymentTerms.getSelectedItem());
		// The export date is only ever cleared here, when the shown field is empty. Otherwise the
		// stored date stays as it was.
		if (txtLastExportDate.getText().isEmpty()) {
			billing.setLastExportDate(null);
		}
	}

	/**
	 * Refuses a number that is not a positive number, an end before the start and a related customer without the
	 * customer it names, after the fields that must be filled.
	 */
	@Override
	protected boolean validateObject() {
		if (!super.validateObject()) {
			return false;
		}
		String number = srfCustomer.getText().trim();
		// Only an enabled, non-empty number is checked. "120" passes, "0123" and "12a" are
		// refused, and an empty field passes and is stored as 0.
		if (srfCustomer.isEnabled() && !number.isEmpty() && !number.matches("[1-9][0-9]*")) {
			return refuse("msgNumberNotValid", srfCustomer);
		}
		// Checked only when both dates are filled. The same day is accepted, because only a
		// negative comparison is refused.
		if (dfDateInactive.getSQLDate() != null && dfDateActive.getSQLDate() != null
				&& ABSDateUtils.compareSQLDates(dfDateInactive.getSQLDate(), dfDateActive.getSQLDate()) < 0) {
			return refuse("msgInactiveBeforeActive", dfDateInactive);
		}
		// Option 3 is the other-customer option of cmbCustomerRelated.
		if (cmbCustomerRelated.getSelectedOption() == 3 && srfOtherCustomer.getSelectedCustomer() == null) {
			return refuse("msgOtherCustomerMissing", srfOtherCustomer);
		}
		return true;
	}

	/**
	 * Shows the error, moves focus to the offending field, and returns false, so each check can
	 * end with return refuse(...).
	 */
	private boolean refuse(String key, JComponent field) {
		JOptionPane.showMessageDialog(this, res.getString(key), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
		field.requestFocusInWindow();
		return false;
	}

	/**
	 * Adds the customer with the children collected in the dialogs. The server tells the end through the progress
	 * window's callback; on the event thread the events are handled meanwhile, and the save goes on when the customer
	 * is added (or not).
	 */
	@Override
	public void create() throws Exception {
		Customer customer = (Customer) getCurrentObject();
		// The ID is set to -1 before adding, so a positive ID afterwards shows that the add
		// succeeded.
		customer.setID(-1);
		// The secondary loop keeps the event thread dispatching events, so the progress window
		// stays responsive while the add runs on the thread.
		SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		MyThread thread = new MyThread(customer, deliveryPoints, contactPersons, contracts, new ArrayList(), null,
				surveyTypes, clientDelNoteRemarks, null, serviceStartDate, customerSpecialCharges, false) {
			@Override
			public void run() {
				try {
					super.run();
				} finally {
					// posted, so that the loop is left only after it was entered
					SwingUtilities.invokeLater(loop::exit);
				}
			}
		};
		thread.start();
		// The loop is entered only on the event thread. Called from another thread, join alone
		// waits.
		if (SwingUtilities.isEventDispatchThread()) {
			loop.enter();
		}
		// Because the loop exit is posted in a finally block, the loop is left even when the add
		// fails. join then makes sure the thread has ended before the ID is read.
		thread.join();
		// True only if the customer's ID became positive during the thread's run.
		customerCreated = customer.getID() > 0;
		if (customerCreated && !customerDownPayments.isEmpty()) {
			// addCustomer takes no down payments: they are stored with the added customer
			CustomerMgr mgr = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo());
			// The added customer is reloaded from the server and updated with only its down
			// payments. Every other child list is passed as null.
			mgr.updateCustomer(mgr.genericLoad(customer.getID(), Customer.class), null, null, null, null, null, customerDownPayments,
					null);
		}
	}

	@Override
	public void store() throws Exception {
		// Every child list collected in the form's dialogs goes to the server together with the
		// customer.
		ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).updateCustomer((Customer) getCurrentObject(),
				deliveryPoints, contactPersons, contracts, surveyTypes, customerSpecialCharges, customerDownPayments,
				clientDelNoteRemarks);
	}

	public boolean isCustomerCreated() {
		return customerCreated;
	}

	/**
	 * The window may be saved and closed when none of the customer's lists is still open in its dialog.
	 */
	public boolean canCloseChildDialogs() {
		// A dialog that was never opened is null. The first visible one triggers the warning and
		// is brought to the front.
		for (Window w : new Window[] { dialog5, dialog6, dialog7, dialog9, contractCustDialog }) {
			if (w != null && w.isVisible()) {
				JOptionPane.showMessageDialog(this, res.getString("msgCloseDialogsFirst"), res.getString("msgWarning"),
						JOptionPane.WARNING_MESSAGE);
				w.toFront();
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the customer's route stops again (routeStops) and its delivery schemes (deliverySchemes).
	 */
	public void refreshDeliveryGrids(boolean routeStops, boolean deliverySchemes) {
		Customer customer = (Customer) getCurrentObject();
		if (routeStops) {
			// Each grid reloads from the current object only when its flag is set.
			deliverySchemesPerStopTable.populateAndSelectFirstRowByDefault(customer);
		}
		if (deliverySchemes) {
			deliverySchemesTable.setCustomer(customer);
		}
	}

	/**
	 * The form is opened from the customers' grid; the dashboard opens no customer form in this client.
	 */
	public boolean isCallFromDashBoard() {
		return false;
	}

	public void setAccessController(AccessControllerCustomer accessController) {
		// Replaces the access controller that initialize created, which jbInit reads to choose the
		// tabs.
		acc = accessController;
	}

	@Override
	public void setContactPersons(List<ContactPerson> cps) {
		// The consignment selection is remembered before the list changes and selected again after
		// the refresh. A contact person that is still in the new list stays selected.
		ContactPerson consignment = (ContactPerson) cmbConsignmentContactPerson.getSelectedItem();
		super.setContactPersons(cps);
		cmbConsignmentContactPerson.refresh(cps, true);
		cmbConsignmentContactPerson.setSelectedItem(consignment);
	}

	@Override
	public JComponent getFocusedComponent(int mode) {
		// The number field gets focus while it is enabled, that is when adding or in mode 6.
		// Otherwise the name field gets focus.
		return srfCustomer.isEnabled() ? srfCustomer.getTextField() : txtName;
	}

	public void setFocusOnFirstField() {
		getFocusedComponent(getMode()).requestFocusInWindow();
	}

	public void restoreFocusOnCustomerName() {
		txtName.requestFocusInWindow();
	}

	/**
	 * Whether the customer confirms its garments' scans with a message: one check box below the ID codes shown on the
	 * delivery note (garments tab).
	 */
	private class ConfirmMsgOptionsPanel implements IConfirmMsgOptionsPanel {

		/**
		 * Built with the outer checkBox helper, so res must already be set. createGarments creates
		 * this panel after that.
		 */
		private final JABSCheckBox cbConfirmScans = checkBox("cbConfirmScans");

		@Override
		public int addControlsOnPanel(int row, ABSGridBagPanel panel) {
			// Placed one row below the given row, from column 2 across 7 columns. The caller
			// continues from the returned row.
			panel.addFilledComponent(cbConfirmScans, row + 1, 2, 7, 1, GridBagConstraints.HORIZONTAL);
			return row + 1;
		}

		@Override
		public void enableDisableControls(boolean enabled) {
			cbConfirmScans.setEnabled(enabled);
		}

		@Override
		public void actionDestroy() {
			cbConfirmScans.actionDestroy();
		}
	}
}
