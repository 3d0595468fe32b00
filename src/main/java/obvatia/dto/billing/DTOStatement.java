package obvatia.dto.billing;

import obvatia.bl.PersistentObject;

/**
 * A final statement of a debtor: its number and date, and the balance it shows.
 */
public class DTOStatement extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long invoiceNumber;
	private java.sql.Date invoiceDate;
	private long debtorNumber;
	private String debtorLegalName;
	private Double preBilledAmount;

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

	public long getDebtorNumber() {
		return debtorNumber;
	}

	public void setDebtorNumber(long debtorNumber) {
		this.debtorNumber = debtorNumber;
	}

	public String getDebtorLegalName() {
		return debtorLegalName;
	}

	public void setDebtorLegalName(String debtorLegalName) {
		this.debtorLegalName = debtorLegalName;
	}

	public Double getPreBilledAmount() {
		return preBilledAmount;
	}

	public void setPreBilledAmount(Double preBilledAmount) {
		this.preBilledAmount = preBilledAmount;
	}
}
