/*
 * Holds, and never changes after construction, the ID of the system user who last changed a stored
 * object and the time of that change;
 * PersistentObject.updateSystemUserAndTimestampFromPOUpdateInfo copies both into the object.
 */
package obvatia.bl;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Who changed a stored object last, and when.
 */
public class POUpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long systemUserID;
	private final Timestamp timestamp;

	public POUpdateInfo(long systemUserID, Timestamp timestamp) {
		this.systemUserID = systemUserID;
		this.timestamp = timestamp;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}
}
