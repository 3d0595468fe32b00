package obvatia.comm;

/**
 * A tag read by a multi-read (UHF RFID) reader: its EPC, and whether the scanning filters let it through.
 */
public class MultiReadScanEvent {

	private String barcode;
	private boolean valid = true;

	public MultiReadScanEvent(String barcode) {
		this.barcode = barcode;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
