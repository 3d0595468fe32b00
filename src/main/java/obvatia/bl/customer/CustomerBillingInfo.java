package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.plant.FormLayout;

import java.util.Date;

/**
 * The billing data of a customer (same ID as the customer); a pay-by customer pays the invoices of others.
 */
public class CustomerBillingInfo extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer payByCustomer;
	private boolean payBy;
	private Address invoiceAddress;
	private String extraname1;
	private String extraname2;
	private int financeChargePutOn;

	public CustomerBillingInfo() {
	}

	public CustomerBillingInfo(long id) {
		setID(id);
	}

	public Customer getPayByCustomer() {
		return payByCustomer;
	}

	public void setPayByCustomer(Customer payByCustomer) {
		this.payByCustomer = payByCustomer;
	}

	public boolean isPayBy() {
		return payBy;
	}

	public void setPayBy(boolean payBy) {
		this.payBy = payBy;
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

	public int getFinanceChargePutOn() {
		return financeChargePutOn;
	}

	public void setFinanceChargePutOn(int financeChargePutOn) {
		this.financeChargePutOn = financeChargePutOn;
	}

	private InvoiceFrequency statementFrequency;
	private FormLayout statementLayout;

	public InvoiceFrequency getStatementFrequency() {
		return statementFrequency;
	}

	public void setStatementFrequency(InvoiceFrequency statementFrequency) {
		this.statementFrequency = statementFrequency;
	}

	public FormLayout getStatementLayout() {
		return statementLayout;
	}

	public void setStatementLayout(FormLayout statementLayout) {
		this.statementLayout = statementLayout;
	}

	private Customer customer;
	/** the customer's profile at the card payment service; null when it has none */
	private String profileNumber;
	/** 0: the consolidated invoice is e-mailed with the invoices it consolidates */
	private int emailConsolidatedInvoice;
	/** where the invoices and statements are e-mailed to */
	private String emailAddress;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getProfileNumber() {
		return profileNumber;
	}

	public int getEmailConsolidatedInvoice() {
		return emailConsolidatedInvoice;
	}

	public void setEmailConsolidatedInvoice(int emailConsolidatedInvoice) {
		this.emailConsolidatedInvoice = emailConsolidatedInvoice;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/** the customer's VAT number (billing tab, BILLINGTAB 1) */
	private String vatNumber;

	public String getVatNumber() {
		return vatNumber;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	/** whether the customer's invoices are consolidated into one invoice, printed with its own layout */
	private boolean consolidatedInvoice;
	private FormLayout consolidatedInvoiceLayout;
	/** 1: the invoices are sent by post, 2: by e-mail */
	private int sendInvoiceBy = 1;
	/** whether the invoices get a cover page, addressed as the customer's cover page info gives */
	private boolean useCoverPage;
	/** when the customer's invoices were last exported; null when never or since reset */
	private Date lastExportDate;

	public boolean isConsolidatedInvoice() {
		return consolidatedInvoice;
	}

	public void setConsolidatedInvoice(boolean consolidatedInvoice) {
		this.consolidatedInvoice = consolidatedInvoice;
	}

	public FormLayout getConsolidatedInvoiceLayout() {
		return consolidatedInvoiceLayout;
	}

	public void setConsolidatedInvoiceLayout(FormLayout consolidatedInvoiceLayout) {
		this.consolidatedInvoiceLayout = consolidatedInvoiceLayout;
	}

	public int getSendInvoiceBy() {
		return sendInvoiceBy;
	}

	public void setSendInvoiceBy(int sendInvoiceBy) {
		this.sendInvoiceBy = sendInvoiceBy;
	}

	public boolean isUseCoverPage() {
		return useCoverPage;
	}

	public void setUseCoverPage(boolean useCoverPage) {
		this.useCoverPage = useCoverPage;
	}

	public Date getLastExportDate() {
		return lastExportDate;
	}

	public void setLastExportDate(Date lastExportDate) {
		this.lastExportDate = lastExportDate;
	}
}
