/*
 * Passes the events of a multi-read device on to every registered listener. Subclasses call the
 * protected notify methods for reading status, tag reads, repeated reads, sensor states and
 * connection status. Each method calls the listeners in the order they were added. The constructor
 * does not keep the dialog info it is given.
 */
package obvatia.scan.multiread.devices;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.comm.MultiReadBarcodeListener;
import obvatia.comm.MultiReadScanEvent;
import obvatia.llrp.ABSGPIListener;
import obvatia.scan.multiread.events.DeviceConnectionStatusEvent;
import obvatia.scan.multiread.events.MultiReadDeviceListener;
import obvatia.scan.multiread.events.SensorStateEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of the multi-read devices: it takes the reader's tags and sensor changes and tells its listeners.
 */
public abstract class GeneralMultiReadDevice implements MultiReadDevice, MultiReadBarcodeListener, ABSGPIListener {

	/**
	 * A copy-on-write list lets listeners be added while a notification is running. A notification
	 * that has already started sees the list as it was when it began, and a listener added twice
	 * is called twice.
	 */
	private final List<MultiReadDeviceListener> listeners = new CopyOnWriteArrayList<>();

	protected GeneralMultiReadDevice(DTODialogInfo dialogInfo) {
	}

	@Override
	public void addMultiReadDeviceListener(MultiReadDeviceListener listener) {
		listeners.add(listener);
	}

	protected void notifyDeviceReadingStatusListeners(ReadingStatus readingStatus) {
		listeners.forEach(l -> l.readingStatusChanged(readingStatus));
	}

	protected void notifyMultiReadScanListeners(MultiReadScanEvent event) {
		listeners.forEach(l -> l.multiReadScanPerformed(event));
	}

	protected void notifyMultiReadScanListenersForEachRead(MultiReadScanEvent event) {
		listeners.forEach(l -> l.multiReadScanRepeated(event));
	}

	protected void notifySensorStateListeners(SensorStateEvent event) {
		listeners.forEach(l -> l.sensorStateChanged(event));
	}

	protected void notifyDeviceConnectionListeners(DeviceConnectionStatusEvent event) {
		listeners.forEach(l -> l.connectionStatusChanged(event));
	}
}
