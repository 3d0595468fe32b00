package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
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

	private Currency currency;
	private Language language;

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}
}
