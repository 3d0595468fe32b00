/*
 * A persistent record of a statement's number, date, debtor, pre-billed amount, status text,
 * e-mail status and invoicing plant, with plain getters and setters for most fields. The plant
 * itself can only be set; callers read its code and name through two getters that return null when
 * no plant is set.
 */
package obvatia.dto.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/**
 * A final statement of a debtor: its number and date, and the balance it shows.
 */
public class DTOStatement extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long invoiceNumber;
	private java.sql.Date invoiceDate;
	private long debtorNumber;
	private String debtorLegalName;
	/**
	 * A Double, so it may be null, unlike the primitive numbers here, which default to 0.
	 */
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
	private String statusDesc;
	private int emailStatus;
	/**
	 * Write-only: it is read through getInvoicingPlantCode and getInvoicingPlantName.
	 */
	private Plant invoicingPlant;

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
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
