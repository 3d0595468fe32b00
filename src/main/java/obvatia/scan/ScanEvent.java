package obvatia.scan;

import java.util.EventObject;

/**
 * An ID code read by a scanner.
 */
public class ScanEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final String idCode;

	public ScanEvent(Object source, String idCode) {
		super(source);
		this.idCode = idCode;
	}

	public String getIDCode() {
		return idCode;
	}
}
