package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * One scan of a unique item: when, by which kind of scan (1 in-scan), for which in-scan date and batch, and whether
 * it was accepted (a flagged item may be rejected).
 */
public class UniqueItemScan extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long uniqueItemID;
	private int scanType;
	private Timestamp scanTime;
	private Date inscanDate;
	private String batchNo;
	private boolean accepted;
	private long sortTubID = -1;

	public long getUniqueItemID() {
		return uniqueItemID;
	}

	public void setUniqueItemID(long uniqueItemID) {
		this.uniqueItemID = uniqueItemID;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public Timestamp getScanTime() {
		return scanTime;
	}

	public void setScanTime(Timestamp scanTime) {
		this.scanTime = scanTime;
	}

	public Date getInscanDate() {
		return inscanDate;
	}

	public void setInscanDate(Date inscanDate) {
		this.inscanDate = inscanDate;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	/**
	 * The sort tub the item went into; -1 for none.
	 */
	public long getSortTubID() {
		return sortTubID;
	}

	public void setSortTubID(long sortTubID) {
		this.sortTubID = sortTubID;
	}
}
