/*
 * Holds the configuration of one UHF reader. It is set once in the constructor, and no setter
 * exists, so changing it means building a new object.
 */
package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * The UHF RFID reader attached to the workstation.
 */
public class WorkstationUHFReader implements Serializable {

	private static final long serialVersionUID = 1L;

	private final UhfReaderConfiguration uhfReaderConfiguration;

	public WorkstationUHFReader(UhfReaderConfiguration uhfReaderConfiguration) {
		// Stores the argument as given with no null check, so a null configuration is kept and
		// returned later.
		this.uhfReaderConfiguration = uhfReaderConfiguration;
	}

	public UhfReaderConfiguration getUhfReaderConfiguration() {
		return uhfReaderConfiguration;
	}
}
