/*
 * Stand-in for the client's UHF RFID reader (an Impinj reader spoken to over LLRP). No reader is dialled: the
 * link is a flag, and the tags and sensor changes are fed by calls (simulateTag, simulateGpi, simulateLinkLoss) or by
 * hand in the reader's small window, which lists the tags of the items in the store (those that have one).
 */
package obvatia.comm;

import obvatia.bl.applicationaccess.UhfReaderConfiguration;
import obvatia.bl.applicationaccess.WorkstationUHFReader;
import obvatia.bl.scan.UniqueItem;
import obvatia.llrp.ABSGPIChangeEvent;
import obvatia.llrp.ABSGPIListener;
import obvatia.server.AppServer;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class NewRFIDReader {

	private static volatile NewRFIDReader running;

	private final WorkstationUHFReader workstationUHFReader;
	private final List<MultiReadBarcodeListener> barcodeListeners = new CopyOnWriteArrayList<>();
	private final List<ABSGPIListener> gpiListeners = new CopyOnWriteArrayList<>();
	private final Set<String> barcodeSet = ConcurrentHashMap.newKeySet();
	private final Map<Integer, Boolean> gpoStates = new TreeMap<>();
	private volatile boolean connected;
	private volatile boolean eventsEnabled;
	private volatile boolean reading;
	private JFrame window;

	public NewRFIDReader(WorkstationUHFReader workstationUHFReader) {
		this.workstationUHFReader = workstationUHFReader;
	}

	/**
	 * The reader that runs (the last one started and not stopped), or null.
	 */
	public static NewRFIDReader getRunning() {
		return running;
	}

	public WorkstationUHFReader getWorkstationUHFReader() {
		return workstationUHFReader;
	}

	public void addBarcodeListener(MultiReadBarcodeListener listener) {
		barcodeListeners.add(listener);
	}

	public void addABSGpiListener(ABSGPIListener listener) {
		gpiListeners.add(listener);
	}

	/**
	 * Connects, with events and reports enabled; the reading spec is added but not started.
	 */
	public void run() throws Exception {
		connected = true;
		eventsEnabled = true;
		running = this;
		if (!GraphicsEnvironment.isHeadless()) {
			SwingUtilities.invokeLater(this::showWindow);
		}
	}

	/**
	 * Connects again; the reader keeps its reading spec but holds its reports until they are enabled.
	 */
	public void reconnect() throws Exception {
		connected = true;
	}

	public void sendEnableEventsAndReportsMessage() throws Exception {
		eventsEnabled = connected;
	}

	public void closeReaderConnection() throws Exception {
		connected = false;
		eventsEnabled = false;
	}

	public void stop() throws Exception {
		reading = false;
		closeReaderConnection();
		if (running == this) {
			running = null;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			disposeWindow();
		} else {
			SwingUtilities.invokeLater(this::disposeWindow);
		}
	}

	public boolean isReaderConnected() {
		return connected;
	}

	public void enableAndStartROSpec() throws Exception {
		if (!connected) {
			throw new IllegalStateException("The reader is not connected");
		}
		reading = true;
	}

	public void disableAndStopROSpec() throws Exception {
		reading = false;
	}

	public void clearBarcodeSet() {
		barcodeSet.clear();
	}

	public synchronized void setGPOState(List<Integer> ports, boolean state) {
		ports.forEach(port -> gpoStates.put(port, state));
	}

	public synchronized void setGPOStateOnePort(Integer port, boolean state) {
		gpoStates.put(port, state);
	}

	/**
	 * The reader reads the tag: reported as new the first time since the set was cleared, as read again after; nothing
	 * is reported while the reader is not reading or its link is down.
	 */
	public void simulateTag(String epc) {
		if (!connected || !eventsEnabled || !reading) {
			return;
		}
		boolean isNew = barcodeSet.add(epc);
		for (MultiReadBarcodeListener listener : barcodeListeners) {
			if (isNew) {
				listener.barcodeReceived(new MultiReadScanEvent(epc));
			} else {
				listener.barcodeReceivedAgain(new MultiReadScanEvent(epc));
			}
		}
	}

	public void simulateGpi(int port, boolean state) {
		if (connected && eventsEnabled) {
			gpiListeners.forEach(l -> l.stateGPIChanged(new ABSGPIChangeEvent(port, state, System.currentTimeMillis())));
		}
	}

	public void simulateLinkLoss() {
		connected = false;
		eventsEnabled = false;
	}

	private void showWindow() {
		UhfReaderConfiguration configuration = workstationUHFReader.getUhfReaderConfiguration();
		window = new JFrame("RFID reader (stand-in) " + configuration.getIpAddress() + ":" + configuration.getPortNumber());
		JComboBox<String> tags = new JComboBox<>();
		tags.setEditable(true);
		AppServer.getInstance().getStore().getAll(UniqueItem.class).stream().filter(item -> item.getEpc() != null)
				.forEach(item -> tags.addItem(item.getEpc()));
		JButton read = new JButton("Read tag");
		read.addActionListener(e -> simulateTag(String.valueOf(tags.getSelectedItem()).trim()));
		JButton readAll = new JButton("Read all");
		readAll.addActionListener(e -> {
			for (int i = 0; i < tags.getItemCount(); i++) {
				simulateTag(tags.getItemAt(i));
			}
		});
		JCheckBox sensor = new JCheckBox("Sensor 1");
		sensor.addActionListener(e -> simulateGpi(1, sensor.isSelected()));
		JButton loseLink = new JButton("Lose link");
		loseLink.addActionListener(e -> simulateLinkLoss());
		JLabel state = new JLabel(stateText() + "     ");
		Timer timer = new Timer(500, e -> state.setText(stateText()));
		timer.start();

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(read);
		buttons.add(readAll);
		buttons.add(sensor);
		buttons.add(loseLink);
		window.getContentPane().setLayout(new GridLayout(3, 1));
		window.getContentPane().add(tags);
		window.getContentPane().add(buttons);
		window.getContentPane().add(state);
		window.addWindowListener(new java.awt.event.WindowAdapter() {

			@Override
			public void windowClosed(java.awt.event.WindowEvent e) {
				timer.stop();
			}
		});
		window.pack();
		window.setVisible(true);
	}

	private void disposeWindow() {
		if (window != null) {
			window.dispose();
		}
	}

	private synchronized String stateText() {
		return (connected ? "Connected" : "Link down") + (reading ? ", reading" : "") + ", tags read: " + barcodeSet.size()
				+ ", lights: " + gpoStates;
	}
}
