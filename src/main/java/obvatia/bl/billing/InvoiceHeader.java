/*
 * An invoice header as a persistent bean. It holds the number, date, amounts, the route run it
 * bills, its document type, a parent given by ID, three separate customer links, the frequency,
 * business unit, split-up code and form layout. The two constructors differ only in whether the
 * inherited ID is filled. Defaults apply in both cases: documentType is 1 and
 * parentInvoiceHeaderID is -999.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.FormLayout;

/**
 * An invoice to a debtor; a direct invoice belongs to the route run whose deliveries it bills.
 */
public class InvoiceHeader extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The printed invoice number, kept apart from the persistent ID that InvoiceHeader(long) sets.
	 */
	private long invoiceNumber;
	private java.sql.Date invoiceDate;
	private Customer customer;
	private RouteControl routeControl;
	private double amount;

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public java.sql.Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(java.sql.Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
	private double taxAmount;
	/**
	 * Both constructors leave this at 1, and this class has no setter for it.
	 */
	private int documentType = 1;
	/**
	 * The parent is held by bare ID, not as a linked object. It starts at -999, not 0, so code
	 * testing whether a parent was set must compare against -999.
	 */
	private long parentInvoiceHeaderID = -999L;
	/**
	 * customer, debtor and billToCustomer are three independent links. None of them defaults from
	 * another.
	 */
	private Customer debtor;
	private Customer billToCustomer;
	private InvoiceFrequency invoiceFrequency;
	private BusinessUnit invoiceBusinessUnit;
	/**
	 * This class has no setter for it, so it stays null on objects built by either constructor.
	 */
	private String splitUpCode;
	private FormLayout formLayout;

	public InvoiceHeader() {
	}

	/**
	 * Fills only the inherited ID. Every other field keeps its default: documentType 1, parent ID
	 * -999 and null links.
	 */
	public InvoiceHeader(long id) {
		setID(id);
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public int getDocumentType() {
		return documentType;
	}

	public long getParentInvoiceHeaderID() {
		return parentInvoiceHeaderID;
	}

	public void setParentInvoiceHeaderID(long parentInvoiceHeaderID) {
		this.parentInvoiceHeaderID = parentInvoiceHeaderID;
	}

	public Customer getDebtor() {
		return debtor;
	}

	public void setDebtor(Customer debtor) {
		this.debtor = debtor;
	}

	public Customer getBillToCustomer() {
		return billToCustomer;
	}

	public void setBillToCustomer(Customer billToCustomer) {
		this.billToCustomer = billToCustomer;
	}

	public InvoiceFrequency getInvoiceFrequency() {
		return invoiceFrequency;
	}

	public void setInvoiceFrequency(InvoiceFrequency invoiceFrequency) {
		this.invoiceFrequency = invoiceFrequency;
	}

	public BusinessUnit getInvoiceBusinessUnit() {
		return invoiceBusinessUnit;
	}

	public void setInvoiceBusinessUnit(BusinessUnit invoiceBusinessUnit) {
		this.invoiceBusinessUnit = invoiceBusinessUnit;
	}

	public String getSplitUpCode() {
		return splitUpCode;
	}

	public FormLayout getFormLayout() {
		return formLayout;
	}

	public void setFormLayout(FormLayout formLayout) {
		this.formLayout = formLayout;
	}
}
