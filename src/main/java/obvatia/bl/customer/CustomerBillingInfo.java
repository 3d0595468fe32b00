package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.plant.FormLayout;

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
}
