package obvatia.bl.scan;

/**
 * A scan refused by a rule of the scanning (not an error of the system): its message is shown to the user.
 */
public class ScanException extends Exception {

	private static final long serialVersionUID = 1L;

	/** -999: the item is already registered as delivered */
	private final int boxNumber;
	private final boolean hoursIntervalException;

	public ScanException(String message) {
		this(message, 0, false);
	}

	public ScanException(String message, Throwable cause) {
		super(message, cause);
		boxNumber = 0;
		hoursIntervalException = false;
	}

	/**
	 * @param hoursIntervalException the item was scanned already within the interval of hours of the scanning
	 */
	public ScanException(String message, int boxNumber, boolean hoursIntervalException) {
		super(message);
		this.boxNumber = boxNumber;
		this.hoursIntervalException = hoursIntervalException;
	}

	public int getBoxNumber() {
		return boxNumber;
	}

	public boolean isHoursIntervalException() {
		return hoursIntervalException;
	}
}
