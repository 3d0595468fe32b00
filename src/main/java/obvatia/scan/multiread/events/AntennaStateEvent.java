package obvatia.scan.multiread.events;

import obvatia.scan.multiread.devices.AntennaStatus;

/**
 * The antennas of a multi-read device started or stopped reading.
 */
public class AntennaStateEvent {

	private final AntennaStatus antennaStatus;

	public AntennaStateEvent(AntennaStatus antennaStatus) {
		this.antennaStatus = antennaStatus;
	}

	public AntennaStatus getAntennaStatus() {
		return antennaStatus;
	}
}
