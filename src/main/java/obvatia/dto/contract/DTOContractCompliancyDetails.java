package obvatia.dto.contract;

import obvatia.dto.DTOCodeDescription;

import java.io.Serializable;
import java.sql.Date;

/**
 * A period of a price (or of another attribute value) of a contract or a customer, and whether the other side has it too.
 */
public class DTOContractCompliancyDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date startDate;
	private Date endDate;
	private String description1;
	private DTOCodeDescription description2;
	private boolean compliant;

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

	public String getDescription1() {
		return description1;
	}

	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public DTOCodeDescription getDescription2() {
		return description2;
	}

	public void setDescription2(DTOCodeDescription description2) {
		this.description2 = description2;
	}

	public boolean isCompliant() {
		return compliant;
	}

	public void setCompliant(boolean compliant) {
		this.compliant = compliant;
	}
}
