package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * How a UHF RFID reader is reached (address and port) and how its sensor is used.
 */
public class UhfReaderConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private int portNumber;
	private int sensorConfiguration;
	private int readerStartStopControl;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getSensorConfiguration() {
		return sensorConfiguration;
	}

	public int getReaderStartStopControl() {
		return readerStartStopControl;
	}
}
