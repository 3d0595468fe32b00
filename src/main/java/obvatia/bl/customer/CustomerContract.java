/*
 * Holds one contract of a customer as plain fields behind getters and setters on a
 * PersistentObject. No method here checks the contract number or the dates.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * A contract of a customer, valid from its start to its end date.
 */
public class CustomerContract extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private String contractNumber;
	private String description;
	/**
	 * This is java.sql.Date, not java.util.Date, so it maps to a SQL DATE value. Nothing here
	 * requires the start to come before the end, and either date may be null.
	 */
	private Date startDate;
	private Date endDate;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
