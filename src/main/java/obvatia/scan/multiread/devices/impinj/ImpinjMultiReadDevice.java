/*
 * Presents an RFID reader as a multi-read device and passes its reading state, tag events and GPI
 * sensor changes to listeners kept by the base class. A single background task runs every five
 * seconds: it checks whether the reader has dropped and, if so, closes and reopens it. Each
 * connection status change goes through setReadingStatus, which stores the status and notifies
 * connection listeners. setReader must be called before any method that uses the reader, including
 * that scheduled check. The isReconnected flag tells the next start or stop to keep the reader's
 * barcode set rather than clear it.
 */
package obvatia.scan.multiread.devices.impinj;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.comm.MultiReadScanEvent;
import obvatia.comm.NewRFIDReader;
import obvatia.forms.MainFrame;
import obvatia.llrp.ABSGPIChangeEvent;
import obvatia.scan.multiread.devices.ConnectionStatus;
import obvatia.scan.multiread.devices.GeneralMultiReadDevice;
import obvatia.scan.multiread.devices.MultiReadDevice;
import obvatia.scan.multiread.events.DeviceConnectionStatusEvent;
import obvatia.scan.multiread.events.SensorStateEvent;
import obvatia.scan.multiread.exceptions.ExceptionHandlerFactory;
import obvatia.scan.multiread.tagfilters.ScanningFilter;
import obvatia.scan.multiread.tagfilters.ScanningUHFTagFilter;
import obvatia.scan.multiread.tagfilters.ScanningUniqueIDConfigurationsFilter;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSystemUtils;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImpinjMultiReadDevice extends GeneralMultiReadDevice {
	
	private static final Logger logger = LogManager.getLogger();

	private NewRFIDReader reader;
	private ConnectionStatus readerConnectionStatus = ConnectionStatus.DISCONNECTED;
	/**
	 * Starts as ON, so the scheduled check can act from its first run, even before startReading is
	 * called.
	 */
	private MultiReadDevice.ReadingStatus readingStatus = MultiReadDevice.ReadingStatus.ON;
	private ScheduledExecutorService reconnectionExecutorService;
	private ScanningFilter scanningFilter;
	/**
	 * Set only while disconnect runs; reconnect and tryToReconnect read it to skip their work.
	 */
	private boolean isDisconnecting = false;
	/**
	 * Set by tryToReconnect; the next startReading or stopReading skips clearing the barcode set
	 * once and resets the flag.
	 */
	private boolean isReconnected = false;
	private boolean isInitialized = false;
	/**
	 * Barcode of the last event that passed the filter, used to drop immediate repeats.
	 */
	private String lastBarcodeScanned;
	
	public ImpinjMultiReadDevice(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		reconnectionExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first run is 5 s after construction, then 5 s after each run ends; the catch matters
		// because a thrown exception would stop all later runs of a fixed-delay task.
		reconnectionExecutorService.scheduleWithFixedDelay(() -> {
			try {
				reconnect();
			} catch (Exception e) {
				logger.error("", e);
			}
		}, 5, 5, TimeUnit.SECONDS);
		scanningFilter = new ScanningUniqueIDConfigurationsFilter(new ScanningUHFTagFilter(dialogInfo, null));
	}
	
	@Override
	public void startReading() {
		try {
			// After a reconnection the barcode set is kept, so the set from before the drop stays
			// in place.
			if (!isReconnected) {
				reader.clearBarcodeSet();
			} 
			
			isReconnected = false;
			
			reader.enableAndStartROSpec();
			readingStatus = MultiReadDevice.ReadingStatus.ON;
			notifyDeviceReadingStatusListeners(readingStatus);
		} catch (Exception e) {
			// A failure is reported as TIMED_OUT, which the scheduled check treats as a cue to
			// reconnect.
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			ExceptionHandlerFactory.getFactory().handle(e);
		}
	}
	

	@Override
	public void stopReading() {
		try {
			// Set to OFF before the stop call, so the scheduled check stops reconnecting even if
			// stopping throws.
			readingStatus = MultiReadDevice.ReadingStatus.OFF;
			reader.disableAndStopROSpec();
			if (!isReconnected) { 
				reader.clearBarcodeSet();
			} else {
				isReconnected = false;
			}
			notifyDeviceReadingStatusListeners(readingStatus);
		} catch (Exception e) {
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			ExceptionHandlerFactory.getFactory().handle(e);
		}
		
	}
	
	public void barcodeReceived(MultiReadScanEvent event) {
		
		event = this.scanningFilter.getValidEvent(event);
		
		// For barcodes A, A, B, only the first A and B pass; a null barcode always passes.
		// lastBarcodeScanned is updated even when the event then fails isValid.
		if (event != null && (event.getBarcode() == null || !event.getBarcode().equals(lastBarcodeScanned))) {		
			lastBarcodeScanned = event.getBarcode();
			
			if (event.isValid()) {
				notifyMultiReadScanListeners(event);
			}
		}
	}
	
	
	/**
	 * Passes on every repeated read with no filtering and no duplicate check.
	 */
	public void barcodeReceivedAgain(MultiReadScanEvent event) {
		notifyMultiReadScanListenersForEachRead(event);
	}
	
	public void stateGPIChanged(ABSGPIChangeEvent event) {
		
		
		// The configuration is read again on each GPI change, so the event carries the current
		// sensor setup.
		int sensorConfiguration = reader.getWorkstationUHFReader().getUhfReaderConfiguration().getSensorConfiguration();
		
		notifySensorStateListeners(new SensorStateEvent(event.getPort(), event.isState(),
				event.getTime(), sensorConfiguration, true, reader.getWorkstationUHFReader().getUhfReaderConfiguration().getReaderStartStopControl()));
		}
	
	public void setReader(NewRFIDReader reader) {
		this.reader = reader;
		this.reader.addBarcodeListener(this);
		this.reader.addABSGpiListener(this);
	}
	
	public void openReader() {
		try {
			reader.run();
			setReadingStatus(ConnectionStatus.CONNECTED);
			isInitialized = true;
		} catch (Exception e) {
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			ExceptionHandlerFactory.getFactory().handle(e);
		}
	}
	
	public void reconnectReader() {
		try {
			// isInitialized becomes true only after openReader succeeds; until then a reconnect
			// falls back to a full open.
			if (isInitialized) {
				reader.reconnect();
				setReadingStatus(ConnectionStatus.CONNECTED);
				// Reporting is enabled again after the session is rebuilt.
				reader.sendEnableEventsAndReportsMessage();
			} else {
				openReader();
			}
		} catch (Exception e) {
			logger.error("", e);
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			ExceptionHandlerFactory.getFactory().handle(e);
		}
	}
	
	/**
	 * Despite its name, this sets the connection status, and it notifies listeners on every call,
	 * even when the status is unchanged.
	 */
	private void setReadingStatus(ConnectionStatus readerStatus) {
		this.readerConnectionStatus = readerStatus;
		notifyDeviceConnectionListeners(createDeviceConnectionStatusEvent(readerStatus));
	}
	
	private DeviceConnectionStatusEvent createDeviceConnectionStatusEvent(ConnectionStatus connectionStatus) {
		DeviceConnectionStatusEvent event = new DeviceConnectionStatusEvent(connectionStatus);
		event.setUhfReaderConfiguration(reader.getWorkstationUHFReader().getUhfReaderConfiguration());
		return event;
	}
	
	@Override
	public void disconnect() {
		try {
			isDisconnecting = true;
			// The scheduled check is stopped before the reader so it cannot reopen it; nothing in
			// this class schedules it again.
			stopReconnectionExecutorService();
			reader.stop();
			setReadingStatus(ConnectionStatus.DISCONNECTED);
		} catch (Exception e) {
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			ExceptionHandlerFactory.getFactory().handle(e);
		} finally {
			// Cleared even when stopping fails.
			isDisconnecting = false;
		}
	}
	
	@Override
	public ConnectionStatus getReaderConnectionStatus() {
		return readerConnectionStatus;
	}
	
	@Override
	public String getDeviceInfo() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
		String address = res.getString("lblIPAddress") + " " + reader.getWorkstationUHFReader().getUhfReaderConfiguration().getIpAddress() + ":" +
							 reader.getWorkstationUHFReader().getUhfReaderConfiguration().getPortNumber();
		return address;
	}

	@Override
	public MultiReadDevice.ReadingStatus getReadingStatus() {
		return readingStatus;
	}
	
	@Override
	public void setOutputs(List<Integer> ports) {
		setOutputs(ports, true);
	}
	
	@Override
	public void setOutputs(List<Integer> ports, boolean state) {
		
		// When GPIO lights are disabled, both output setters do nothing.
		if (!MainFrame.isEnableGPIOLights()) {
			return;
		}

		if (reader.isReaderConnected()) {
			reader.setGPOState(ports, state);
		}
	}
	
	@Override
	public void setOutput(Integer port, boolean state) {
		if (!MainFrame.isEnableGPIOLights()) {
			return;
		}
		
		if (reader.isReaderConnected()) {
			reader.setGPOStateOnePort(port, state);
		}
	}
	

	private void reconnect() {
		if (isDisconnecting) {
			return;
		}
		
		// No reconnect is attempted while reading is stopped.
		if (readingStatus == MultiReadDevice.ReadingStatus.OFF) {
			return;
		}
		
		// isDisconnected also publishes TIMED_OUT as a side effect; a healthy reader gets
		// CONNECTED republished on every run.
		if (isDisconnected() || readerConnectionStatus == ConnectionStatus.TIMED_OUT) {
			// Checked again because disconnect may have started during the check above.
			if (isDisconnecting) {
				return;
			}
			tryToReconnect();
		} else {
			setReadingStatus(ConnectionStatus.CONNECTED);
		}
		
	}
	
	public boolean isDisconnected() {
		if (!reader.isReaderConnected()) {
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			logger.info("READER DISCONNECTED. RECONNECTING." + LocalDateTime.now());
			return true;
		}
		return false;
	}
	
	public void tryToReconnect() {
		logger.info("tryToReconnect() -> readerConnectionStatus: " + readerConnectionStatus);
		// RECONNECTING is published before the abort check, so an aborted attempt leaves that
		// status in place.
		setReadingStatus(ConnectionStatus.RECONNECTING);
		try {
			if (isDisconnecting) {
				return;
			}
			reader.closeReaderConnection();
			// Set before reconnectReader, which catches its own failures and reports TIMED_OUT, so
			// the next run tries again.
			isReconnected = true;
			reconnectReader();
		} catch (Exception e) {
			setReadingStatus(ConnectionStatus.TIMED_OUT);
			logger.info("tryToReconnect() failed: " + e.toString() + " " + e.getMessage());
			ExceptionHandlerFactory.getFactory().handle(e, "FAILED TO RECONNECT " + LocalDateTime.now());
		}
	}
	
	@Override
	public void clearBarcodeSet() {
		reader.clearBarcodeSet();
	}
	
	public void stopReconnectionExecutorService() {
		ABSSystemUtils.shutdownAndAwaitTerminationExecutorService(reconnectionExecutorService, 10000L);
	}
	
	@Override
	public void resetLastBarcodeScanned() {
		// After this, the next event passes the duplicate check even if it has the same barcode.
		lastBarcodeScanned = null;
	}

}
