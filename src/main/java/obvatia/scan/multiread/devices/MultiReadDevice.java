package obvatia.scan.multiread.devices;

import obvatia.scan.multiread.events.MultiReadDeviceListener;

import java.util.List;

/**
 * A device that reads many tags at once (a UHF RFID reader), with outputs (lights) to switch.
 */
public interface MultiReadDevice {

	enum ReadingStatus {
		ON, OFF
	}

	void addMultiReadDeviceListener(MultiReadDeviceListener listener);

	void startReading();

	void stopReading();

	void disconnect();

	ConnectionStatus getReaderConnectionStatus();

	String getDeviceInfo();

	ReadingStatus getReadingStatus();

	void setOutputs(List<Integer> ports);

	void setOutputs(List<Integer> ports, boolean state);

	void setOutput(Integer port, boolean state);

	/**
	 * Forgets the tags read, so that they are reported again.
	 */
	void clearBarcodeSet();

	void resetLastBarcodeScanned();
}
