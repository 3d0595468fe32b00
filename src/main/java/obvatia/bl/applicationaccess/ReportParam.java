/*
 * Carries a value fixed at construction plus an optional from date and to date, which stay null
 * until set.
 */
package obvatia.bl.applicationaccess;

import java.io.Serializable;
import java.sql.Date;

/**
 * A parameter of a report: a value with the period it covers.
 */
public class ReportParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private long value;
	private Date fromDate;
	private Date toDate;

	/**
	 * The value has no setter, so a different value needs a new instance.
	 */
	public ReportParam(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
}
