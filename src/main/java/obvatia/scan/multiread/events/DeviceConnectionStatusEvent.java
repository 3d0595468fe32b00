/*
 * Carries a multi-read device's connection status to its listeners; the status is fixed at
 * construction, while the reader configuration is null until it is attached through its setter.
 */
package obvatia.scan.multiread.events;

import obvatia.bl.applicationaccess.UhfReaderConfiguration;
import obvatia.scan.multiread.devices.ConnectionStatus;

/**
 * The link to a multi-read device changed (or was confirmed).
 */
public class DeviceConnectionStatusEvent {

	private final ConnectionStatus connectionStatus;
	private UhfReaderConfiguration uhfReaderConfiguration;

	public DeviceConnectionStatusEvent(ConnectionStatus connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	public void setUhfReaderConfiguration(UhfReaderConfiguration uhfReaderConfiguration) {
		this.uhfReaderConfiguration = uhfReaderConfiguration;
	}
}
