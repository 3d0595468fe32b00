package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.bl.plant.BusinessUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer of the laundry; the remark is shown as instructions when the customer is picked in a search field.
 */
public class Customer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long number;
	private String name;
	private BusinessUnit businessUnit;
	private boolean active = true;
	private String remark;
	private Country country;
	private Customer debtor;
	private CustomerBillingInfo customerBillingInfo;
	private int paymentType;
	private double bonus;
	private boolean bonusPayable;
	private long bonusInterval;
	private int mainCustomerType;
	private int consignmentNoteLevel;
	private int emblemSpecification;
	private boolean taxable;
	private boolean insuranceCompany;
	private boolean informPriceUpdate;
	private Address invoiceAddress;
	private String extraname1;
	private String extraname2;
	private List<CustomersPerCluster> allCustomersPerCluster = new ArrayList<>();
	private CustomerCoverPageInfo coverPageInfo;
	private String invoiceComment;
	private String statementComment;
	private String routeDescription;
	private CustomerEDIInfo ediInfo;

	public Customer() {
	}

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
		return number + " " + name;
	}

	private Chain chain;

	public Chain getChain() {
		return chain;
	}

	public void setChain(Chain chain) {
		this.chain = chain;
	}

	private int variableServices;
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

	public void setDefaultBU(BusinessUnit businessUnit) {
		setBusinessUnit(businessUnit);
	}

	/* The billing and charging settings that contracts can prescribe (see IContractFields), and the currency. */
	private PaymentTerms paymentTerms;
	private int financialChargeDays;
	private int putOn;
	private InvoiceFrequency invoiceFrequency;
	private boolean statementPerCustomer;
	private boolean attachInvoice;
	private InvoiceFrequency statementFrequency;
	private int sendStatement;
	private double minInvoiceAmount;
	private boolean sendStatementByEmail;
	private boolean allowAutomaticSales;
	private boolean splitInvoicesPerActivity;
	private boolean chargeLossForPool;
	private int chargeLossForPoolDays;
	private int customerRelated;
	private boolean soilCount;
	private double autoSoil;
	private boolean internetOrdering;
	private boolean customGarmentCharge;
	private boolean budgetProtection;
	private boolean useProdSizeSurchargePricing;
	private boolean poRequired;
	private LabelLayout nameLabelLayout;
	private int rentSpecification;
	private boolean specialSizeCharging;
	private boolean merchandiseBuyoutCharge;
	private boolean chargeResidualValue;
	private boolean chargeLossCharge;
	private boolean chargeRepairs;
	private boolean chargeRepairsCOG;
	private boolean chargeVariableServices;
	private String wearerFunctionGroup;
	private int creditCardPayment;
	private int creditCardPaymentDay;
	private boolean noEmblemCharge1stInvoice;
	private boolean noPrepCharge1stInvoice;
	private boolean nonGarmentLossCharge;
	private boolean nonGarmentResidualValue;
	private MAATemplateHeader raAccessTemplate;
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
}
