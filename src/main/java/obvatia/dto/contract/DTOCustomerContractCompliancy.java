/*
 * Carries one customer's place in a contract's compliance check: its id, number and name, the
 * customer contract's start and end dates, and two maps keyed by contract attribute name.
 * fieldValues holds the customer's value for each attribute. It is filled through setFieldValue or
 * the two typed setters, which key on IContractFields names. fieldCompliancy records per attribute
 * whether the customer complies, and getFieldCompliancy hands it out so callers fill it in place.
 */
package obvatia.dto.contract;

import obvatia.bl.contract.IContractFields;

import java.io.Serializable;
import java.sql.Date;
import java.util.HashMap;

/**
 * A customer linked to a contract: its value of each contract attribute (by IContractFields name) and whether it complies.
 */
public class DTOCustomerContractCompliancy implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long number;
	private String name;
	private Date startDateCustomerContract;
	private Date endDateCustomerContract;
	private String notCompliantInfoEmblemTemplate;
	private String notCompliantInfoWearerFunction;
	private boolean embTempCompliancyUpdateFailed;

	public long getID() {
		return id;
	}

	public void setID(long id) {
		this.id = id;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStartDateCustomerContract() {
		return startDateCustomerContract;
	}

	public void setStartDateCustomerContract(Date startDateCustomerContract) {
		this.startDateCustomerContract = startDateCustomerContract;
	}

	public Date getEndDateCustomerContract() {
		return endDateCustomerContract;
	}

	public void setEndDateCustomerContract(Date endDateCustomerContract) {
		this.endDateCustomerContract = endDateCustomerContract;
	}

	public String getNotCompliantInfoEmblemTemplate() {
		return notCompliantInfoEmblemTemplate;
	}

	public String getNotCompliantInfoWearerFunction() {
		return notCompliantInfoWearerFunction;
	}

	public boolean isEmbTempCompliancyUpdateFailed() {
		return embTempCompliancyUpdateFailed;
	}

	public void setEmbTempCompliancyUpdateFailed(boolean embTempCompliancyUpdateFailed) {
		this.embTempCompliancyUpdateFailed = embTempCompliancyUpdateFailed;
	}

	/**
	 * Values are plain Objects, for example a Boolean from the two typed setters. A name never
	 * stored and a name stored with null both make getFieldValue return null.
	 */
	private final HashMap<String, Object> fieldValues = new HashMap<>();
	private final HashMap<String, Boolean> fieldCompliancy = new HashMap<>();

	/**
	 * Returns the map itself, not a copy, so callers record compliance by putting entries into it.
	 * The field is final, so the same map serves for the object's whole life.
	 */
	public HashMap<String, Boolean> getFieldCompliancy() {
		return fieldCompliancy;
	}

	public Object getFieldValue(String fieldName) {
		return fieldValues.get(fieldName);
	}

	public void setFieldValue(String fieldName, Object value) {
		fieldValues.put(fieldName, value);
	}

	/**
	 * The customer has the contract's emblem templates (or not).
	 */
	public void setEmblemTemplateGroup(boolean hasContractTemplates) {
		// Stores a Boolean under the emblem-template attribute name, so getFieldValue with that
		// name returns it. A later setFieldValue with the same name overwrites it.
		fieldValues.put(IContractFields.FIELDS.EMBLEM_TEMPLATE_GROUP.getName(), hasContractTemplates);
	}

	public void setUseProdSizeSurchargePricing(boolean value) {
		fieldValues.put(IContractFields.FIELDS.CB_USE_PROD_SIZE_SURCHARGE_PRICING.getName(), value);
	}
}
