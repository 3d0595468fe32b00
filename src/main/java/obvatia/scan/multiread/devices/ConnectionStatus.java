package obvatia.scan.multiread.devices;

/**
 * The state of the link to a multi-read device.
 */
public enum ConnectionStatus {
	DISCONNECTED, CONNECTED, TIMED_OUT, RECONNECTING
}
