/*
 * Holds one laundry customer's master data as plain state: identity and status, links to other
 * customers, addresses and contact data, invoicing and statement settings, delivery, scanning and
 * labeling options, quality grades and charging flags. Each member is a field read and replaced
 * directly through getters and setters, with no validation, copying or derived values; only
 * toString combines fields. Links such as debtor, masterAccount and otherCustomer point at further
 * Customer objects, so customers can form graphs. Primitive settings start at zero or false and
 * references at null, apart from active, which starts true, and the cluster list, which starts
 * empty.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.FormLayout;
import obvatia.bl.plant.ServiceTeam;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer of the laundry; the remark is shown as instructions when the customer is picked in a search field.
 */
public class Customer extends PersistentObject {

	/**
	 * Kept at 1 so that Java serialization accepts instances written by other builds of this
	 * class, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The customer number, 0 until set; toString puts it before the name, and nothing here checks
	 * that it is unique or positive.
	 */
	private long number;
	private String name;
	/**
	 * The business unit the customer belongs to; setDefaultBU writes this same field.
	 */
	private BusinessUnit businessUnit;
	/**
	 * Starts true and changes only through setActive, which does not touch dateActive or
	 * dateInactive.
	 */
	private boolean active = true;
	private String remark;
	private Country country;
	/**
	 * Another Customer acting as debtor, or null; the reference is stored as given, so a customer
	 * may point at itself, and debtor chains are not checked for loops.
	 */
	private Customer debtor;
	/**
	 * Billing details kept in a separate object held by reference, null until set.
	 */
	private CustomerBillingInfo customerBillingInfo;
	/**
	 * paymentType, mainCustomerType, consignmentNoteLevel and emblemSpecification are raw int
	 * codes that start at 0; their setters accept any int with no range check.
	 */
	private int paymentType;
	/**
	 * The bonus is a binary double, so a value such as 0.1 is not exact; bonusPayable and
	 * bonusInterval beside it are independent fields.
	 */
	private double bonus;
	private boolean bonusPayable;
	private long bonusInterval;
	private int mainCustomerType;
	private int consignmentNoteLevel;
	private int emblemSpecification;
	private boolean taxable;
	private boolean insuranceCompany;
	private boolean informPriceUpdate;
	/**
	 * The invoice address is shared, not copied: edits made through the object from
	 * getInvoiceAddress change this customer, and one Address passed to several setters shows up
	 * in each of them.
	 */
	private Address invoiceAddress;
	/**
	 * Two extra name lines, separate from name and not used by toString.
	 */
	private String extraname1;
	private String extraname2;
	/**
	 * The only one of the three list fields that starts non-null: an empty ArrayList that
	 * getAllCustomersPerCluster hands out live, so adding to the returned list changes this
	 * customer.
	 */
	private List<CustomersPerCluster> allCustomersPerCluster = new ArrayList<>();
	/**
	 * Held by reference and null until set, as is ediInfo below.
	 */
	private CustomerCoverPageInfo coverPageInfo;
	/**
	 * Free-text comments, null until set; IContractFields gives its comment buttons the columns
	 * INVOICECOMMENT and STATEMENTCOMMENT, which its null-value check treats as leaving customers
	 * unchanged.
	 */
	private String invoiceComment;
	private String statementComment;
	private String routeDescription;
	private CustomerEDIInfo ediInfo;

	/**
	 * Leaves every field at its declared default: active true, an empty cluster list, and zero,
	 * false or null elsewhere.
	 */
	public Customer() {
	}

	/**
	 * Sets only the ID, through the inherited setID, for a customer known just by key; number and
	 * name stay 0 and null, so toString gives 0 null.
	 */
	public Customer(long id) {
		setID(id);
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Customer getDebtor() {
		return debtor;
	}

	public void setDebtor(Customer debtor) {
		this.debtor = debtor;
	}

	public CustomerBillingInfo getCustomerBillingInfo() {
		return customerBillingInfo;
	}

	public void setCustomerBillingInfo(CustomerBillingInfo customerBillingInfo) {
		this.customerBillingInfo = customerBillingInfo;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public boolean isBonusPayable() {
		return bonusPayable;
	}

	public void setBonusPayable(boolean bonusPayable) {
		this.bonusPayable = bonusPayable;
	}

	public long getBonusInterval() {
		return bonusInterval;
	}

	public void setBonusInterval(long bonusInterval) {
		this.bonusInterval = bonusInterval;
	}

	public int getMainCustomerType() {
		return mainCustomerType;
	}

	public void setMainCustomerType(int mainCustomerType) {
		this.mainCustomerType = mainCustomerType;
	}

	public int getConsignmentNoteLevel() {
		return consignmentNoteLevel;
	}

	public void setConsignmentNoteLevel(int consignmentNoteLevel) {
		this.consignmentNoteLevel = consignmentNoteLevel;
	}

	public int getEmblemSpecification() {
		return emblemSpecification;
	}

	public void setEmblemSpecification(int emblemSpecification) {
		this.emblemSpecification = emblemSpecification;
	}

	public boolean isTaxable() {
		return taxable;
	}

	public void setTaxable(boolean taxable) {
		this.taxable = taxable;
	}

	public boolean isInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(boolean insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public boolean isInformPriceUpdate() {
		return informPriceUpdate;
	}

	public void setInformPriceUpdate(boolean informPriceUpdate) {
		this.informPriceUpdate = informPriceUpdate;
	}

	public Address getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(Address invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	public String getExtraname1() {
		return extraname1;
	}

	public void setExtraname1(String extraname1) {
		this.extraname1 = extraname1;
	}

	public String getExtraname2() {
		return extraname2;
	}

	public void setExtraname2(String extraname2) {
		this.extraname2 = extraname2;
	}

	public List<CustomersPerCluster> getAllCustomersPerCluster() {
		return allCustomersPerCluster;
	}

	/**
	 * Replaces the list object itself and accepts null; the previous list is no longer linked to
	 * this customer.
	 */
	public void setAllCustomersPerCluster(List<CustomersPerCluster> allCustomersPerCluster) {
		this.allCustomersPerCluster = allCustomersPerCluster;
	}

	public CustomerCoverPageInfo getCoverPageInfo() {
		return coverPageInfo;
	}

	public void setCoverPageInfo(CustomerCoverPageInfo coverPageInfo) {
		this.coverPageInfo = coverPageInfo;
	}

	public String getInvoiceComment() {
		return invoiceComment;
	}

	public void setInvoiceComment(String invoiceComment) {
		this.invoiceComment = invoiceComment;
	}

	public String getStatementComment() {
		return statementComment;
	}

	public void setStatementComment(String statementComment) {
		this.statementComment = statementComment;
	}

	public String getRouteDescription() {
		return routeDescription;
	}

	public void setRouteDescription(String routeDescription) {
		this.routeDescription = routeDescription;
	}

	public CustomerEDIInfo getEdiInfo() {
		return ediInfo;
	}

	public void setEdiInfo(CustomerEDIInfo ediInfo) {
		this.ediInfo = ediInfo;
	}

	@Override
	public String toString() {
		// Joins number and name with one space, e.g. number 1042 and name North Depot give 1042
		// North Depot. A missing name prints as 1042 null. Linked customers are not visited, so
		// debtor loops cannot recurse here.
		return number + " " + name;
	}

	/**
	 * Chain membership, null until setChain is called; it is declared among the methods but stored
	 * like any other field.
	 */
	private Chain chain;

	public Chain getChain() {
		return chain;
	}

	public void setChain(Chain chain) {
		this.chain = chain;
	}

	/**
	 * An int code, separate from the boolean chargeVariableServices in the contract block; the two
	 * are read and written independently.
	 */
	private int variableServices;
	/**
	 * Both flags start false, and the class has getters but no setters for them, so no method here
	 * changes them.
	 */
	private boolean inOutscanConfirmDept;
	private boolean returnSameContainer;

	/**
	 * 0: no variable services are charged to the customer.
	 */
	public int getVariableServices() {
		return variableServices;
	}

	public void setVariableServices(int variableServices) {
		this.variableServices = variableServices;
	}

	/**
	 * A change of department between two scans of the customer's items is confirmed.
	 */
	public boolean isInOutscanConfirmDept() {
		return inOutscanConfirmDept;
	}

	/**
	 * The customer's items go back in the containers they came in.
	 */
	public boolean isReturnSameContainer() {
		return returnSameContainer;
	}

	/**
	 * Another name for setBusinessUnit that writes the same field, so whichever of the two runs
	 * last wins; invoiceBusinessUnit is left alone.
	 */
	public void setDefaultBU(BusinessUnit businessUnit) {
		setBusinessUnit(businessUnit);
	}

	/* The billing and charging settings that contracts can prescribe (see IContractFields), and the currency. */
	private PaymentTerms paymentTerms;
	/**
	 * A day count stored as given, 0 until set; a negative value is not rejected.
	 */
	private int financialChargeDays;
	/**
	 * putOn, sendStatement, customerRelated, rentSpecification and creditCardPayment are int codes
	 * that start at 0; their setters store any value.
	 */
	private int putOn;
	/**
	 * Invoice and statement frequency are two separate InvoiceFrequency references that may name
	 * the same object; IContractFields gives them the columns INVOICEFREQUENCY_ID and
	 * STATEMENTFREQUENCY_ID, which its null-value check treats as references.
	 */
	private InvoiceFrequency invoiceFrequency;
	private boolean statementPerCustomer;
	private boolean attachInvoice;
	private InvoiceFrequency statementFrequency;
	private int sendStatement;
	/**
	 * A double, 0 until set; this class applies no rounding to the currency's decimals.
	 */
	private double minInvoiceAmount;
	private boolean sendStatementByEmail;
	private boolean allowAutomaticSales;
	private boolean splitInvoicesPerActivity;
	/**
	 * The flag and the day count are separate: the count keeps its value when the flag is false,
	 * and setting the count does not switch the flag on.
	 */
	private boolean chargeLossForPool;
	private int chargeLossForPoolDays;
	private int customerRelated;
	private boolean soilCount;
	/**
	 * A double stored as given, independent of the soilCount flag beside it.
	 */
	private double autoSoil;
	private boolean internetOrdering;
	private boolean customGarmentCharge;
	private boolean budgetProtection;
	private boolean useProdSizeSurchargePricing;
	private boolean poRequired;
	/**
	 * The layout for name labels; codeLabelLayout further down is a separate LabelLayout
	 * reference, and either may be null.
	 */
	private LabelLayout nameLabelLayout;
	private int rentSpecification;
	private boolean specialSizeCharging;
	private boolean merchandiseBuyoutCharge;
	private boolean chargeResidualValue;
	private boolean chargeLossCharge;
	private boolean chargeRepairs;
	private boolean chargeRepairsCOG;
	private boolean chargeVariableServices;
	/**
	 * Stored as a string rather than an object reference; IContractFields pairs btnWearerFunctions
	 * with the column WEARERFUNCTIONGROUP, and isGroupAttribute does not count it as a group.
	 */
	private String wearerFunctionGroup;
	/**
	 * Two independent ints: the payment day keeps its value even when creditCardPayment is 0.
	 */
	private int creditCardPayment;
	private int creditCardPaymentDay;
	private boolean noEmblemCharge1stInvoice;
	private boolean noPrepCharge1stInvoice;
	/**
	 * Separate from nonGarmResidualValue and nonGarmLossCharges at the end of the class; setting
	 * one pair leaves the other pair as it was.
	 */
	private boolean nonGarmentLossCharge;
	private boolean nonGarmentResidualValue;
	private MAATemplateHeader raAccessTemplate;
	/**
	 * The customer's own currency, null until set; nothing in this class fills it from the
	 * country's default currency.
	 */
	private Currency currency;

	public PaymentTerms getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(PaymentTerms paymentTerms) {
		this.paymentTerms = paymentTerms;
	}

	public int getFinancialChargeDays() {
		return financialChargeDays;
	}

	public void setFinancialChargeDays(int financialChargeDays) {
		this.financialChargeDays = financialChargeDays;
	}

	public int getPutOn() {
		return putOn;
	}

	public void setPutOn(int putOn) {
		this.putOn = putOn;
	}

	public InvoiceFrequency getInvoiceFrequency() {
		return invoiceFrequency;
	}

	public void setInvoiceFrequency(InvoiceFrequency invoiceFrequency) {
		this.invoiceFrequency = invoiceFrequency;
	}

	public boolean isStatementPerCustomer() {
		return statementPerCustomer;
	}

	public void setStatementPerCustomer(boolean statementPerCustomer) {
		this.statementPerCustomer = statementPerCustomer;
	}

	public boolean isAttachInvoice() {
		return attachInvoice;
	}

	public void setAttachInvoice(boolean attachInvoice) {
		this.attachInvoice = attachInvoice;
	}

	public InvoiceFrequency getStatementFrequency() {
		return statementFrequency;
	}

	public void setStatementFrequency(InvoiceFrequency statementFrequency) {
		this.statementFrequency = statementFrequency;
	}

	public int getSendStatement() {
		return sendStatement;
	}

	public void setSendStatement(int sendStatement) {
		this.sendStatement = sendStatement;
	}

	public double getMinInvoiceAmount() {
		return minInvoiceAmount;
	}

	public void setMinInvoiceAmount(double minInvoiceAmount) {
		this.minInvoiceAmount = minInvoiceAmount;
	}

	public boolean isSendStatementByEmail() {
		return sendStatementByEmail;
	}

	public void setSendStatementByEmail(boolean sendStatementByEmail) {
		this.sendStatementByEmail = sendStatementByEmail;
	}

	public boolean isAllowAutomaticSales() {
		return allowAutomaticSales;
	}

	public void setAllowAutomaticSales(boolean allowAutomaticSales) {
		this.allowAutomaticSales = allowAutomaticSales;
	}

	public boolean isSplitInvoicesPerActivity() {
		return splitInvoicesPerActivity;
	}

	public void setSplitInvoicesPerActivity(boolean splitInvoicesPerActivity) {
		this.splitInvoicesPerActivity = splitInvoicesPerActivity;
	}

	public boolean isChargeLossForPool() {
		return chargeLossForPool;
	}

	public void setChargeLossForPool(boolean chargeLossForPool) {
		this.chargeLossForPool = chargeLossForPool;
	}

	public int getChargeLossForPoolDays() {
		return chargeLossForPoolDays;
	}

	public void setChargeLossForPoolDays(int chargeLossForPoolDays) {
		this.chargeLossForPoolDays = chargeLossForPoolDays;
	}

	public int getCustomerRelated() {
		return customerRelated;
	}

	public void setCustomerRelated(int customerRelated) {
		this.customerRelated = customerRelated;
	}

	public boolean isSoilCount() {
		return soilCount;
	}

	public void setSoilCount(boolean soilCount) {
		this.soilCount = soilCount;
	}

	public double getAutoSoil() {
		return autoSoil;
	}

	public void setAutoSoil(double autoSoil) {
		this.autoSoil = autoSoil;
	}

	public boolean isInternetOrdering() {
		return internetOrdering;
	}

	public void setInternetOrdering(boolean internetOrdering) {
		this.internetOrdering = internetOrdering;
	}

	public boolean isCustomGarmentCharge() {
		return customGarmentCharge;
	}

	public void setCustomGarmentCharge(boolean customGarmentCharge) {
		this.customGarmentCharge = customGarmentCharge;
	}

	public boolean isBudgetProtection() {
		return budgetProtection;
	}

	public void setBudgetProtection(boolean budgetProtection) {
		this.budgetProtection = budgetProtection;
	}

	public boolean isUseProdSizeSurchargePricing() {
		return useProdSizeSurchargePricing;
	}

	public void setUseProdSizeSurchargePricing(boolean useProdSizeSurchargePricing) {
		this.useProdSizeSurchargePricing = useProdSizeSurchargePricing;
	}

	public boolean isPoRequired() {
		return poRequired;
	}

	public void setPoRequired(boolean poRequired) {
		this.poRequired = poRequired;
	}

	public LabelLayout getNameLabelLayout() {
		return nameLabelLayout;
	}

	public void setNameLabelLayout(LabelLayout nameLabelLayout) {
		this.nameLabelLayout = nameLabelLayout;
	}

	public int getRentSpecification() {
		return rentSpecification;
	}

	public void setRentSpecification(int rentSpecification) {
		this.rentSpecification = rentSpecification;
	}

	public boolean isSpecialSizeCharging() {
		return specialSizeCharging;
	}

	public void setSpecialSizeCharging(boolean specialSizeCharging) {
		this.specialSizeCharging = specialSizeCharging;
	}

	public boolean isMerchandiseBuyoutCharge() {
		return merchandiseBuyoutCharge;
	}

	public void setMerchandiseBuyoutCharge(boolean merchandiseBuyoutCharge) {
		this.merchandiseBuyoutCharge = merchandiseBuyoutCharge;
	}

	public boolean isChargeResidualValue() {
		return chargeResidualValue;
	}

	public void setChargeResidualValue(boolean chargeResidualValue) {
		this.chargeResidualValue = chargeResidualValue;
	}

	public boolean isChargeLossCharge() {
		return chargeLossCharge;
	}

	public void setChargeLossCharge(boolean chargeLossCharge) {
		this.chargeLossCharge = chargeLossCharge;
	}

	public boolean isChargeRepairs() {
		return chargeRepairs;
	}

	public void setChargeRepairs(boolean chargeRepairs) {
		this.chargeRepairs = chargeRepairs;
	}

	public boolean isChargeRepairsCOG() {
		return chargeRepairsCOG;
	}

	public void setChargeRepairsCOG(boolean chargeRepairsCOG) {
		this.chargeRepairsCOG = chargeRepairsCOG;
	}

	public boolean isChargeVariableServices() {
		return chargeVariableServices;
	}

	public void setChargeVariableServices(boolean chargeVariableServices) {
		this.chargeVariableServices = chargeVariableServices;
	}

	public String getWearerFunctionGroup() {
		return wearerFunctionGroup;
	}

	public void setWearerFunctionGroup(String wearerFunctionGroup) {
		this.wearerFunctionGroup = wearerFunctionGroup;
	}

	public int getCreditCardPayment() {
		return creditCardPayment;
	}

	public void setCreditCardPayment(int creditCardPayment) {
		this.creditCardPayment = creditCardPayment;
	}

	public int getCreditCardPaymentDay() {
		return creditCardPaymentDay;
	}

	public void setCreditCardPaymentDay(int creditCardPaymentDay) {
		this.creditCardPaymentDay = creditCardPaymentDay;
	}

	public boolean isNoEmblemCharge1stInvoice() {
		return noEmblemCharge1stInvoice;
	}

	public void setNoEmblemCharge1stInvoice(boolean noEmblemCharge1stInvoice) {
		this.noEmblemCharge1stInvoice = noEmblemCharge1stInvoice;
	}

	public boolean isNoPrepCharge1stInvoice() {
		return noPrepCharge1stInvoice;
	}

	public void setNoPrepCharge1stInvoice(boolean noPrepCharge1stInvoice) {
		this.noPrepCharge1stInvoice = noPrepCharge1stInvoice;
	}

	public boolean isNonGarmentLossCharge() {
		return nonGarmentLossCharge;
	}

	public void setNonGarmentLossCharge(boolean nonGarmentLossCharge) {
		this.nonGarmentLossCharge = nonGarmentLossCharge;
	}

	public boolean isNonGarmentResidualValue() {
		return nonGarmentResidualValue;
	}

	public void setNonGarmentResidualValue(boolean nonGarmentResidualValue) {
		this.nonGarmentResidualValue = nonGarmentResidualValue;
	}

	public MAATemplateHeader getRaAccessTemplate() {
		return raAccessTemplate;
	}

	public void setRaAccessTemplate(MAATemplateHeader raAccessTemplate) {
		this.raAccessTemplate = raAccessTemplate;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * Search name and legal name are separate from name, and toString uses neither.
	 */
	private String searchName;
	private String legalName;
	private String legacyCode;
	/**
	 * A business unit for invoicing, separate from businessUnit; setBusinessUnit and setDefaultBU
	 * do not change it.
	 */
	private BusinessUnit invoiceBusinessUnit;
	/**
	 * java.sql.Date values, both null until set and not tied to the active flag; the getters
	 * return the stored mutable objects, so calling setTime on a returned date changes the
	 * customer.
	 */
	private Date dateActive;
	private Date dateInactive;
	/**
	 * Mail address and delivery address are separate Address references beside invoiceAddress; all
	 * three may be the same object if a caller passes it to more than one setter.
	 */
	private Address mailAddress;
	private String email;
	private String phone;
	private String fax;
	private Language language;
	private Employee serviceEmployee;
	private MarketSegment marketSegment;
	private String sicCode;
	private SalesArea salesArea;
	private NationalAccount nationalAccount;
	/**
	 * Another Customer acting as master account, stored as given; like debtor and otherCustomer,
	 * it can lead back into a cycle, and nothing here checks for that.
	 */
	private Customer masterAccount;
	private String cocNumber;
	private String pnNumber;
	private CustomerRanking ranking;
	private String certificateFile;
	private Address deliveryAddress;
	private boolean bulkDelivery;
	private boolean usesBundles;
	private boolean correctShortages;
	private boolean correctOverDeliveries;
	private boolean passerBy;
	/**
	 * Starts null, unlike allCustomersPerCluster, so callers must check before iterating; it is
	 * declared as ArrayList, so the setter takes no other List type, and garmentDeliveryDays works
	 * the same way.
	 */
	private ArrayList<DeliveryDay> linenDeliveryDays;
	/**
	 * phasedDeliverySN and phasedDeliveryWO are separate int settings, both 0 until set.
	 */
	private int phasedDeliverySN;
	private boolean suppressPrintingDelNotes;
	/**
	 * FormLayout references for delivery notes and consignment notes, each null until set.
	 */
	private FormLayout deliveryNoteLayout;
	private boolean consignmentNote;
	private FormLayout consignmentNoteLayout;
	/**
	 * ContactPerson carries its own customer reference; setting the contact here neither sets that
	 * reference nor checks that it points to this customer.
	 */
	private ContactPerson consignmentContactPerson;
	private boolean consignmentNoteToEmail;
	private boolean printPackingNoteForBulk;
	/**
	 * A copy count as an int, 0 until set, independent of the printPackingNoteForBulk flag beside
	 * it.
	 */
	private int packingNoteCopies;
	private ArrayList<DeliveryDay> garmentDeliveryDays;
	private ServiceTeam serviceTeam;
	private boolean lockerManagement;
	private boolean lockerObligated;
	private boolean garmentDispenser;
	private int returnGarments;
	private int outScanSort;
	private int phasedDeliveryWO;
	private boolean codeUniquely;
	private boolean swingSuitDelivery;
	private int quantitiesPer;
	private boolean showOutscannedItems;
	private boolean showItemsDeliveredFromStock;
	private boolean showItemsReturnedToStock;
	private boolean confirmScans;
	private boolean seasonAutoflagAllowed;
	private boolean showReasonCodeOutscan;
	private boolean suppressPrintingDelNotesBatch;
	private boolean preWashForGarments;
	private String custNameOnLabel;
	private LabelLayout codeLabelLayout;
	private boolean nameTape;
	/**
	 * firstGradeDays is a day count kept apart from the three QualityGrade references below, any
	 * of which may be null.
	 */
	private int firstGradeDays;
	private QualityGrade firstDayGrade;
	private QualityGrade firstIssueGrade;
	private QualityGrade qualityGrade;
	private boolean restockingCharged;
	private boolean stockCharged;
	private boolean allowRepairs;
	private boolean allowRepairsCOG;
	private boolean chargeWashFirstIssue;
	private boolean depreciationLossCharge;
	private boolean generalPrepCharge;
	private boolean flatRatedTypeCharge;
	/**
	 * Days as an int, 0 until set; generalPrepCharge and the first-invoice flags in the contract
	 * block are separate fields.
	 */
	private int noPrepChargeDays;
	/**
	 * chargeRent and chargeService each have an int charged-per code beside them, and the code
	 * keeps its value whatever the flag says.
	 */
	private boolean chargeRent;
	private int rentChargedPer;
	private int bankLockers;
	private boolean chargeService;
	private int serviceChargedPer;
	private boolean showLockerOnRouteList;
	private boolean importOccupancyHHT;
	private boolean allowNegativeStockCount;
	private int returnLinen;
	private int standardQuantities;
	/**
	 * Null for a new customer: this class does not look up the CommunicationMethod marked
	 * isDefaultValue.
	 */
	private CommunicationMethod communicationMethod;
	/**
	 * A further Customer reference, null until set and stored as given, like debtor and
	 * masterAccount.
	 */
	private Customer otherCustomer;
	/**
	 * Separate from nonGarmentResidualValue and nonGarmentLossCharge in the contract block.
	 * IContractFields gives the components cbNonGarmResidualValue and cbNonGarmLossCharges the
	 * columns NONGARMENTRESIDUALVALUE and NONGARMENTLOSSCHARGE.
	 */
	private boolean nonGarmResidualValue;
	private boolean nonGarmLossCharges;

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getLegalName() {
		return legalName;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public String getLegacyCode() {
		return legacyCode;
	}

	public void setLegacyCode(String legacyCode) {
		this.legacyCode = legacyCode;
	}

	public BusinessUnit getInvoiceBusinessUnit() {
		return invoiceBusinessUnit;
	}

	public void setInvoiceBusinessUnit(BusinessUnit invoiceBusinessUnit) {
		this.invoiceBusinessUnit = invoiceBusinessUnit;
	}

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}

	public Address getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(Address mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public Employee getServiceEmployee() {
		return serviceEmployee;
	}

	public void setServiceEmployee(Employee serviceEmployee) {
		this.serviceEmployee = serviceEmployee;
	}

	public MarketSegment getMarketSegment() {
		return marketSegment;
	}

	public void setMarketSegment(MarketSegment marketSegment) {
		this.marketSegment = marketSegment;
	}

	public String getSicCode() {
		return sicCode;
	}

	public void setSicCode(String sicCode) {
		this.sicCode = sicCode;
	}

	public SalesArea getSalesArea() {
		return salesArea;
	}

	public void setSalesArea(SalesArea salesArea) {
		this.salesArea = salesArea;
	}

	public NationalAccount getNationalAccount() {
		return nationalAccount;
	}

	public void setNationalAccount(NationalAccount nationalAccount) {
		this.nationalAccount = nationalAccount;
	}

	public Customer getMasterAccount() {
		return masterAccount;
	}

	public void setMasterAccount(Customer masterAccount) {
		this.masterAccount = masterAccount;
	}

	public String getCocNumber() {
		return cocNumber;
	}

	public void setCocNumber(String cocNumber) {
		this.cocNumber = cocNumber;
	}

	public String getPnNumber() {
		return pnNumber;
	}

	public void setPnNumber(String pnNumber) {
		this.pnNumber = pnNumber;
	}

	public CustomerRanking getRanking() {
		return ranking;
	}

	public void setRanking(CustomerRanking ranking) {
		this.ranking = ranking;
	}

	/**
	 * The file of the customer's tax exemption certificate.
	 */
	public String getCertificateFile() {
		return certificateFile;
	}

	public void setCertificateFile(String certificateFile) {
		this.certificateFile = certificateFile;
	}

	public Address getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(Address deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public boolean isBulkDelivery() {
		return bulkDelivery;
	}

	public void setBulkDelivery(boolean bulkDelivery) {
		this.bulkDelivery = bulkDelivery;
	}

	public boolean isUsesBundles() {
		return usesBundles;
	}

	public void setUsesBundles(boolean usesBundles) {
		this.usesBundles = usesBundles;
	}

	public boolean isCorrectShortages() {
		return correctShortages;
	}

	public void setCorrectShortages(boolean correctShortages) {
		this.correctShortages = correctShortages;
	}

	public boolean isCorrectOverDeliveries() {
		return correctOverDeliveries;
	}

	public void setCorrectOverDeliveries(boolean correctOverDeliveries) {
		this.correctOverDeliveries = correctOverDeliveries;
	}

	public boolean isPasserBy() {
		return passerBy;
	}

	public void setPasserBy(boolean passerBy) {
		this.passerBy = passerBy;
	}

	public ArrayList<DeliveryDay> getLinenDeliveryDays() {
		return linenDeliveryDays;
	}

	public void setLinenDeliveryDays(ArrayList<DeliveryDay> linenDeliveryDays) {
		// Stores the given list itself, so later changes made to it by the caller show through the
		// getter.
		this.linenDeliveryDays = linenDeliveryDays;
	}

	public int getPhasedDeliverySN() {
		return phasedDeliverySN;
	}

	public void setPhasedDeliverySN(int phasedDeliverySN) {
		this.phasedDeliverySN = phasedDeliverySN;
	}

	public boolean isSuppressPrintingDelNotes() {
		return suppressPrintingDelNotes;
	}

	public void setSuppressPrintingDelNotes(boolean suppressPrintingDelNotes) {
		this.suppressPrintingDelNotes = suppressPrintingDelNotes;
	}

	public FormLayout getDeliveryNoteLayout() {
		return deliveryNoteLayout;
	}

	public void setDeliveryNoteLayout(FormLayout deliveryNoteLayout) {
		this.deliveryNoteLayout = deliveryNoteLayout;
	}

	public boolean isConsignmentNote() {
		return consignmentNote;
	}

	public void setConsignmentNote(boolean consignmentNote) {
		this.consignmentNote = consignmentNote;
	}

	public FormLayout getConsignmentNoteLayout() {
		return consignmentNoteLayout;
	}

	public void setConsignmentNoteLayout(FormLayout consignmentNoteLayout) {
		this.consignmentNoteLayout = consignmentNoteLayout;
	}

	public ContactPerson getConsignmentContactPerson() {
		return consignmentContactPerson;
	}

	public void setConsignmentContactPerson(ContactPerson consignmentContactPerson) {
		this.consignmentContactPerson = consignmentContactPerson;
	}

	public boolean isConsignmentNoteToEmail() {
		return consignmentNoteToEmail;
	}

	public void setConsignmentNoteToEmail(boolean consignmentNoteToEmail) {
		this.consignmentNoteToEmail = consignmentNoteToEmail;
	}

	public boolean isPrintPackingNoteForBulk() {
		return printPackingNoteForBulk;
	}

	public void setPrintPackingNoteForBulk(boolean printPackingNoteForBulk) {
		this.printPackingNoteForBulk = printPackingNoteForBulk;
	}

	public int getPackingNoteCopies() {
		return packingNoteCopies;
	}

	public void setPackingNoteCopies(int packingNoteCopies) {
		this.packingNoteCopies = packingNoteCopies;
	}

	public ArrayList<DeliveryDay> getGarmentDeliveryDays() {
		return garmentDeliveryDays;
	}

	public void setGarmentDeliveryDays(ArrayList<DeliveryDay> garmentDeliveryDays) {
		this.garmentDeliveryDays = garmentDeliveryDays;
	}

	public ServiceTeam getServiceTeam() {
		return serviceTeam;
	}

	public void setServiceTeam(ServiceTeam serviceTeam) {
		this.serviceTeam = serviceTeam;
	}

	public boolean isLockerManagement() {
		return lockerManagement;
	}

	public void setLockerManagement(boolean lockerManagement) {
		this.lockerManagement = lockerManagement;
	}

	public boolean isLockerObligated() {
		return lockerObligated;
	}

	public void setLockerObligated(boolean lockerObligated) {
		this.lockerObligated = lockerObligated;
	}

	public boolean isGarmentDispenser() {
		return garmentDispenser;
	}

	public void setGarmentDispenser(boolean garmentDispenser) {
		this.garmentDispenser = garmentDispenser;
	}

	public int getReturnGarments() {
		return returnGarments;
	}

	public void setReturnGarments(int returnGarments) {
		this.returnGarments = returnGarments;
	}

	public int getOutScanSort() {
		return outScanSort;
	}

	public void setOutScanSort(int outScanSort) {
		this.outScanSort = outScanSort;
	}

	public int getPhasedDeliveryWO() {
		return phasedDeliveryWO;
	}

	public void setPhasedDeliveryWO(int phasedDeliveryWO) {
		this.phasedDeliveryWO = phasedDeliveryWO;
	}

	public boolean isCodeUniquely() {
		return codeUniquely;
	}

	public void setCodeUniquely(boolean codeUniquely) {
		this.codeUniquely = codeUniquely;
	}

	public boolean isSwingSuitDelivery() {
		return swingSuitDelivery;
	}

	public void setSwingSuitDelivery(boolean swingSuitDelivery) {
		this.swingSuitDelivery = swingSuitDelivery;
	}

	public int getQuantitiesPer() {
		return quantitiesPer;
	}

	public void setQuantitiesPer(int quantitiesPer) {
		this.quantitiesPer = quantitiesPer;
	}

	public boolean isShowOutscannedItems() {
		return showOutscannedItems;
	}

	public void setShowOutscannedItems(boolean showOutscannedItems) {
		this.showOutscannedItems = showOutscannedItems;
	}

	public boolean isShowItemsDeliveredFromStock() {
		return showItemsDeliveredFromStock;
	}

	public void setShowItemsDeliveredFromStock(boolean showItemsDeliveredFromStock) {
		this.showItemsDeliveredFromStock = showItemsDeliveredFromStock;
	}

	public boolean isShowItemsReturnedToStock() {
		return showItemsReturnedToStock;
	}

	public void setShowItemsReturnedToStock(boolean showItemsReturnedToStock) {
		this.showItemsReturnedToStock = showItemsReturnedToStock;
	}

	public boolean isConfirmScans() {
		return confirmScans;
	}

	public void setConfirmScans(boolean confirmScans) {
		this.confirmScans = confirmScans;
	}

	public boolean isSeasonAutoflagAllowed() {
		return seasonAutoflagAllowed;
	}

	public void setSeasonAutoflagAllowed(boolean seasonAutoflagAllowed) {
		this.seasonAutoflagAllowed = seasonAutoflagAllowed;
	}

	public boolean isShowReasonCodeOutscan() {
		return showReasonCodeOutscan;
	}

	public void setShowReasonCodeOutscan(boolean showReasonCodeOutscan) {
		this.showReasonCodeOutscan = showReasonCodeOutscan;
	}

	public boolean isSuppressPrintingDelNotesBatch() {
		return suppressPrintingDelNotesBatch;
	}

	public void setSuppressPrintingDelNotesBatch(boolean suppressPrintingDelNotesBatch) {
		this.suppressPrintingDelNotesBatch = suppressPrintingDelNotesBatch;
	}

	public boolean isPreWashForGarments() {
		return preWashForGarments;
	}

	public void setPreWashForGarments(boolean preWashForGarments) {
		this.preWashForGarments = preWashForGarments;
	}

	public String getCustNameOnLabel() {
		return custNameOnLabel;
	}

	public void setCustNameOnLabel(String custNameOnLabel) {
		this.custNameOnLabel = custNameOnLabel;
	}

	public LabelLayout getCodeLabelLayout() {
		return codeLabelLayout;
	}

	public void setCodeLabelLayout(LabelLayout codeLabelLayout) {
		this.codeLabelLayout = codeLabelLayout;
	}

	public boolean isNameTape() {
		return nameTape;
	}

	public void setNameTape(boolean nameTape) {
		this.nameTape = nameTape;
	}

	public int getFirstGradeDays() {
		return firstGradeDays;
	}

	public void setFirstGradeDays(int firstGradeDays) {
		this.firstGradeDays = firstGradeDays;
	}

	public QualityGrade getFirstDayGrade() {
		return firstDayGrade;
	}

	public void setFirstDayGrade(QualityGrade firstDayGrade) {
		this.firstDayGrade = firstDayGrade;
	}

	public QualityGrade getFirstIssueGrade() {
		return firstIssueGrade;
	}

	public void setFirstIssueGrade(QualityGrade firstIssueGrade) {
		this.firstIssueGrade = firstIssueGrade;
	}

	public QualityGrade getQualityGrade() {
		return qualityGrade;
	}

	public void setQualityGrade(QualityGrade qualityGrade) {
		this.qualityGrade = qualityGrade;
	}

	public boolean isRestockingCharged() {
		return restockingCharged;
	}

	public void setRestockingCharged(boolean restockingCharged) {
		this.restockingCharged = restockingCharged;
	}

	public boolean isStockCharged() {
		return stockCharged;
	}

	public void setStockCharged(boolean stockCharged) {
		this.stockCharged = stockCharged;
	}

	public boolean isAllowRepairs() {
		return allowRepairs;
	}

	public void setAllowRepairs(boolean allowRepairs) {
		this.allowRepairs = allowRepairs;
	}

	public boolean isAllowRepairsCOG() {
		return allowRepairsCOG;
	}

	public void setAllowRepairsCOG(boolean allowRepairsCOG) {
		this.allowRepairsCOG = allowRepairsCOG;
	}

	public boolean isChargeWashFirstIssue() {
		return chargeWashFirstIssue;
	}

	public void setChargeWashFirstIssue(boolean chargeWashFirstIssue) {
		this.chargeWashFirstIssue = chargeWashFirstIssue;
	}

	public boolean isDepreciationLossCharge() {
		return depreciationLossCharge;
	}

	public void setDepreciationLossCharge(boolean depreciationLossCharge) {
		this.depreciationLossCharge = depreciationLossCharge;
	}

	public boolean isGeneralPrepCharge() {
		return generalPrepCharge;
	}

	public void setGeneralPrepCharge(boolean generalPrepCharge) {
		this.generalPrepCharge = generalPrepCharge;
	}

	public boolean isFlatRatedTypeCharge() {
		return flatRatedTypeCharge;
	}

	public void setFlatRatedTypeCharge(boolean flatRatedTypeCharge) {
		this.flatRatedTypeCharge = flatRatedTypeCharge;
	}

	public int getNoPrepChargeDays() {
		return noPrepChargeDays;
	}

	public void setNoPrepChargeDays(int noPrepChargeDays) {
		this.noPrepChargeDays = noPrepChargeDays;
	}

	public boolean isChargeRent() {
		return chargeRent;
	}

	public void setChargeRent(boolean chargeRent) {
		this.chargeRent = chargeRent;
	}

	public int getRentChargedPer() {
		return rentChargedPer;
	}

	public void setRentChargedPer(int rentChargedPer) {
		this.rentChargedPer = rentChargedPer;
	}

	public int getBankLockers() {
		return bankLockers;
	}

	public void setBankLockers(int bankLockers) {
		this.bankLockers = bankLockers;
	}

	public boolean isChargeService() {
		return chargeService;
	}

	public void setChargeService(boolean chargeService) {
		this.chargeService = chargeService;
	}

	public int getServiceChargedPer() {
		return serviceChargedPer;
	}

	public void setServiceChargedPer(int serviceChargedPer) {
		this.serviceChargedPer = serviceChargedPer;
	}

	public boolean isShowLockerOnRouteList() {
		return showLockerOnRouteList;
	}

	public void setShowLockerOnRouteList(boolean showLockerOnRouteList) {
		this.showLockerOnRouteList = showLockerOnRouteList;
	}

	public boolean isImportOccupancyHHT() {
		return importOccupancyHHT;
	}

	public void setImportOccupancyHHT(boolean importOccupancyHHT) {
		this.importOccupancyHHT = importOccupancyHHT;
	}

	public boolean isAllowNegativeStockCount() {
		return allowNegativeStockCount;
	}

	public void setAllowNegativeStockCount(boolean allowNegativeStockCount) {
		this.allowNegativeStockCount = allowNegativeStockCount;
	}

	public int getReturnLinen() {
		return returnLinen;
	}

	public void setReturnLinen(int returnLinen) {
		this.returnLinen = returnLinen;
	}

	public int getStandardQuantities() {
		return standardQuantities;
	}

	public void setStandardQuantities(int standardQuantities) {
		this.standardQuantities = standardQuantities;
	}

	public CommunicationMethod getCommunicationMethod() {
		return communicationMethod;
	}

	public void setCommunicationMethod(CommunicationMethod communicationMethod) {
		this.communicationMethod = communicationMethod;
	}

	public Customer getOtherCustomer() {
		return otherCustomer;
	}

	public void setOtherCustomer(Customer otherCustomer) {
		this.otherCustomer = otherCustomer;
	}

	public boolean isNonGarmResidualValue() {
		return nonGarmResidualValue;
	}

	public void setNonGarmResidualValue(boolean nonGarmResidualValue) {
		this.nonGarmResidualValue = nonGarmResidualValue;
	}

	public boolean isNonGarmLossCharges() {
		return nonGarmLossCharges;
	}

	public void setNonGarmLossCharges(boolean nonGarmLossCharges) {
		this.nonGarmLossCharges = nonGarmLossCharges;
	}
}
