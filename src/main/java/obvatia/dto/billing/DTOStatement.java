package obvatia.dto.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.Plant;

import java.sql.Date;

/**
 * A statement sent to a debtor: its date, number, status, the amount of the invoices it lists and how it was
 * e-mailed (0 not applicable, 1 ready, 2 sent, 3 needs its PDF, 4 not sent: too large).
 */
public class DTOStatement extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Date invoiceDate;
	private long invoiceNumber;
	private String statusDesc;
	private Customer debtor;
	private Double preBilledAmount = 0d;
	private int emailStatus;
	private Plant invoicingPlant;

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public Customer getDebtor() {
		return debtor;
	}

	public void setDebtor(Customer debtor) {
		this.debtor = debtor;
	}

	public long getDebtorNumber() {
		return debtor.getNumber();
	}

	public String getDebtorLegalName() {
		return debtor.getName();
	}

	public Double getPreBilledAmount() {
		return preBilledAmount;
	}

	public void setPreBilledAmount(Double preBilledAmount) {
		this.preBilledAmount = preBilledAmount;
	}

	public int getEmailStatus() {
		return emailStatus;
	}

	public void setEmailStatus(int emailStatus) {
		this.emailStatus = emailStatus;
	}

	public void setInvoicingPlant(Plant invoicingPlant) {
		this.invoicingPlant = invoicingPlant;
	}

	public String getInvoicingPlantCode() {
		return invoicingPlant == null ? null : invoicingPlant.getCode();
	}

	public String getInvoicingPlantName() {
		return invoicingPlant == null ? null : invoicingPlant.getName();
	}
}
