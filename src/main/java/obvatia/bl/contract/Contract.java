/*
 * Extends a coded description with a customer, a country, a master agreement, an end date and a
 * map of compliancy rules. The map starts empty and is handed out and replaced by reference.
 * Changes made through the getter's result therefore act directly on this contract's rules.
 */
package obvatia.bl.contract;

import obvatia.bl.POCodeDescription;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Customer;

import java.io.Serializable;
import java.sql.Date;
import java.util.HashMap;

/**
 * A contract. Its customer holds the contract's products; its compliancy rules hold the value each attribute (an IContractFields name) must have on the linked customers.
 */
public class Contract extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Country country;
	private MasterAgreement masterAgreement;
	private Date endDate;
	/**
	 * Keys are attribute names. Values are Serializable so the whole map serializes with the
	 * contract. A lookup of an absent key returns null.
	 */
	private HashMap<String, Serializable> compliancyRules = new HashMap<>();

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public MasterAgreement getMasterAgreement() {
		return masterAgreement;
	}

	public void setMasterAgreement(MasterAgreement masterAgreement) {
		this.masterAgreement = masterAgreement;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public HashMap<String, Serializable> getCompliancyRules() {
		return compliancyRules;
	}

	/**
	 * Stores the given map itself, not a copy. Passing null makes getCompliancyRules() return null
	 * instead of an empty map.
	 */
	public void setCompliancyRules(HashMap<String, Serializable> compliancyRules) {
		this.compliancyRules = compliancyRules;
	}
}
