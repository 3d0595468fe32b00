package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.billing.DTOInvoiceHeader;

import java.sql.Date;

/**
 * An accounts-receivable transaction of a customer, billed to its bill-to customer: a debit (invoice, finance charge;
 * positive amount) or a credit (payment, credit note; negative amount). A credit applied to a debit has the debit as
 * its parent; the open amount is what is left to pay or to apply.
 */
public class ARTransaction extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private ARTransactionType arTransactionType;
	private Customer customer;
	private Customer billToCustomerLinK;
	private BusinessUnit businessUnit;
	private InvoiceHeader invoiceHeader;
	private DTOInvoiceHeader dtoInvoiceHeader;
	private long invoiceNumber;
	private Date transactionDate;
	private Date dueDate;
	private double amount;
	private double taxAmount;
	private double amountOpen;
	/** 0: not exported to the bookkeeping yet */
	private int exportStatus;
	/** whether credits are applied to it */
	private boolean appliedArtransaction;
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

	public Customer getBillToCustomerLinK() {
		return billToCustomerLinK;
	}

	public void setBillToCustomerLinK(Customer billToCustomerLinK) {
		this.billToCustomerLinK = billToCustomerLinK;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public InvoiceHeader getInvoiceHeader() {
		return invoiceHeader;
	}

	public void setInvoiceHeader(InvoiceHeader invoiceHeader) {
		this.invoiceHeader = invoiceHeader;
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

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public double getAmountOpen() {
		return amountOpen;
	}

	public void setAmountOpen(double amountOpen) {
		this.amountOpen = amountOpen;
	}

	public int getExportStatus() {
		return exportStatus;
	}

	public boolean isAppliedArtransaction() {
		return appliedArtransaction;
	}

	public void setAppliedArtransaction(boolean appliedArtransaction) {
		this.appliedArtransaction = appliedArtransaction;
	}

	public ARTransaction getParentARTransaction() {
		return parentARTransaction;
	}

	public void setParentARTransaction(ARTransaction parentARTransaction) {
		this.parentARTransaction = parentARTransaction;
	}
}
