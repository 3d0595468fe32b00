package obvatia.scan.multiread.events;

import obvatia.comm.MultiReadScanEvent;
import obvatia.scan.multiread.devices.MultiReadDevice.ReadingStatus;

/**
 * Is told what a multi-read device reads and how it is.
 */
public interface MultiReadDeviceListener {

	/**
	 * A tag new in this read that passed the filters.
	 */
	void multiReadScanPerformed(MultiReadScanEvent event);

	/**
	 * A tag read again.
	 */
	default void multiReadScanRepeated(MultiReadScanEvent event) {
	}

	void readingStatusChanged(ReadingStatus readingStatus);

	void sensorStateChanged(SensorStateEvent event);

	void connectionStatusChanged(DeviceConnectionStatusEvent event);
}
