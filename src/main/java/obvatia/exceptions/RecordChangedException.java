package obvatia.exceptions;

import obvatia.bl.POUpdateInfo;

/**
 * The record was changed by another user since it was read: who and when.
 */
public class RecordChangedException extends ServerArchipelException {

	private static final long serialVersionUID = 1L;

	private final POUpdateInfo poUpdateInfo;

	public RecordChangedException(POUpdateInfo poUpdateInfo) {
		super("Record changed by another user");
		this.poUpdateInfo = poUpdateInfo;
	}

	public POUpdateInfo getPOUpdateInfo() {
		return poUpdateInfo;
	}
}
