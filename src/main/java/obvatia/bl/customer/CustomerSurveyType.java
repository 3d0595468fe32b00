/*
 * Links a customer to a SurveyType with a survey date and a free remark; each value is set through
 * its own plain setter with no checks, so any of them may stay null.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

public class CustomerSurveyType extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private SurveyType surveyType;
	/**
	 * Held as java.sql.Date, so only the day of the survey is kept.
	 */
	private Date surveyDate;
	private String remark;

	public SurveyType getSurveyType() {
		return surveyType;
	}

	public void setSurveyType(SurveyType surveyType) {
		this.surveyType = surveyType;
	}

	public Date getSurveyDate() {
		return surveyDate;
	}

	public void setSurveyDate(Date surveyDate) {
		this.surveyDate = surveyDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	private Customer customer;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
