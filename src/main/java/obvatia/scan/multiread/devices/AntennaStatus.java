package obvatia.scan.multiread.devices;

/**
 * Whether the antennas of a multi-read device are reading.
 */
public enum AntennaStatus {
	READING, IDLE
}
