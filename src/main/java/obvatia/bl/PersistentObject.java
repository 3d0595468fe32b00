package obvatia.bl;

import java.io.Serializable;

/**
 * Base of every business object: its database ID, the change flag of a child row
 * ('I' insert, 'U' update, 'D' delete) and who changed it last.
 */
public class PersistentObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id = -1;
	private char dbFlag = ' ';
	private long systemUserID;
	private java.sql.Timestamp timestamp;

	public long getID() {
		return id;
	}

	public void setID(long id) {
		this.id = id;
	}

	public char getDbFlag() {
		return dbFlag;
	}

	public void setDbFlag(char dbFlag) {
		this.dbFlag = dbFlag;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	public java.sql.Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(java.sql.Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * A copy of the object with all it holds.
	 */
	public PersistentObject makeCopy() {
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
				out.writeObject(this);
			}
			try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
				return (PersistentObject) in.readObject();
			}
		} catch (java.io.IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void updateSystemUserAndTimestampFromPOUpdateInfo(POUpdateInfo info) {
		systemUserID = info.getSystemUserID();
		timestamp = info.getTimestamp();
	}
}
