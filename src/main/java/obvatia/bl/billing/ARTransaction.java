/*
 * Plain persistent bean for one accounts-receivable item. It holds who is billed, the item's
 * dates, its total and open amounts, the invoice it stems from, its kind, business unit, tax,
 * export state and an optional parent item. Nothing is computed here: each setter stores its value
 * as given. No code ties amountOpen to amount, invoiceNumber to invoiceHeader, or the two customer
 * links to each other.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.billing.DTOInvoiceHeader;

/**
 * An item of a debtor's account (accounts receivable): an invoice, a payment or a finance charge, with the amount
 * still open. A finance charge has the cut-off date it was computed at; it is outstanding until it is invoiced.
 */
public class ARTransaction extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * This link is kept apart from customer below, and each link is set on its own.
	 */
	private Customer billToCustomerLinK;
	private java.sql.Date transactionDate;
	private java.sql.Date dueDate;
	private double amount;
	/**
	 * Not derived from amount. Setting one leaves the other unchanged, so callers must update both
	 * when an item is partly settled.
	 */
	private double amountOpen;
	private java.sql.Date cutOffDate;
	/**
	 * The invoice as a linked object. The DTO header and invoiceNumber below are stored separately
	 * and are not synchronised with it.
	 */
	private InvoiceHeader invoiceHeader;

	public Customer getBillToCustomerLinK() {
		return billToCustomerLinK;
	}

	public void setBillToCustomerLinK(Customer billToCustomerLinK) {
		this.billToCustomerLinK = billToCustomerLinK;
	}

	public java.sql.Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(java.sql.Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public java.sql.Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(java.sql.Date dueDate) {
		this.dueDate = dueDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmountOpen() {
		return amountOpen;
	}

	public void setAmountOpen(double amountOpen) {
		this.amountOpen = amountOpen;
	}

	public java.sql.Date getCutOffDate() {
		return cutOffDate;
	}

	public void setCutOffDate(java.sql.Date cutOffDate) {
		this.cutOffDate = cutOffDate;
	}

	public InvoiceHeader getInvoiceHeader() {
		return invoiceHeader;
	}

	public void setInvoiceHeader(InvoiceHeader invoiceHeader) {
		this.invoiceHeader = invoiceHeader;
	}
	/**
	 * Null until set. Callers reading its type number must handle a missing type.
	 */
	private ARTransactionType arTransactionType;
	private Customer customer;
	private BusinessUnit businessUnit;
	private DTOInvoiceHeader dtoInvoiceHeader;
	/**
	 * Stored on its own and not read from invoiceHeader, so the two can differ if only one is set.
	 */
	private long invoiceNumber;
	private double taxAmount;
	/** 0: not exported to the bookkeeping yet */
	private int exportStatus;
	/** whether credits are applied to it */
	private boolean appliedArtransaction;
	/**
	 * Another item of this same class. It stays null unless set.
	 */
	private ARTransaction parentARTransaction;

	public ARTransactionType getARTransactionType() {
		return arTransactionType;
	}

	public void setARTransactionType(ARTransactionType arTransactionType) {
		this.arTransactionType = arTransactionType;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public DTOInvoiceHeader getDTOInvoiceHeader() {
		return dtoInvoiceHeader;
	}

	public void setDTOInvoiceHeader(DTOInvoiceHeader dtoInvoiceHeader) {
		this.dtoInvoiceHeader = dtoInvoiceHeader;
	}

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	/**
	 * This class has no setter for exportStatus, so a newly built object reads 0, meaning not
	 * exported yet.
	 */
	public int getExportStatus() {
		return exportStatus;
	}

	public void setAppliedArtransaction(boolean appliedArtransaction) {
		this.appliedArtransaction = appliedArtransaction;
	}

	public boolean isAppliedArtransaction() {
		return appliedArtransaction;
	}

	public ARTransaction getParentARTransaction() {
		return parentARTransaction;
	}

	public void setParentARTransaction(ARTransaction parentARTransaction) {
		this.parentARTransaction = parentARTransaction;
	}
}
