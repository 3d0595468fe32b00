/*
 * Runs a multi-read screen: connectReader builds a device for the workstation's reader, registers
 * the panel as its listener and starts reading. Device callbacks arrive off the Swing thread and
 * are passed on with invokeLater; there each new tag is validated by the server and added to the
 * table. After every change doAtEachValidation recounts approved and rejected rows, enables Assign
 * and switches the two lights. Assign and Cancel both end in clearRead, which empties the table
 * and makes the device and server forget the tags. createButtons must run before connectReader,
 * since the counting step uses the Assign button.
 */
package obvatia.scan.multiread.view;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.UhfReaderConfiguration;
import obvatia.bl.applicationaccess.WorkstationUHFReader;
import obvatia.comm.MultiReadScanEvent;
import obvatia.comm.NewRFIDReader;
import obvatia.forms.scan.MultiReadBatchContentsTable;
import obvatia.forms.scan.MultiReadOutscanPoolBatchContentsTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JScanButton;
import obvatia.scan.multiread.devices.AntennaStatus;
import obvatia.scan.multiread.devices.MultiReadDevice;
import obvatia.scan.multiread.devices.impinj.ImpinjMultiReadDevice;
import obvatia.scan.multiread.events.AntennaStateEvent;
import obvatia.scan.multiread.events.DeviceConnectionStatusEvent;
import obvatia.scan.multiread.events.MultiReadDeviceListener;
import obvatia.scan.multiread.events.SensorStateEvent;
import obvatia.scan.multiread.view.table.BatchTableRowInfo;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A multi-read screen: a multi-read device reads a cart of tagged items, the server validates each tag and the items
 * are listed; Assign confirms the out-scan of the approved items, Cancel drops the read. The out-scan (type 2) lists
 * a row per tag; the free-standing delivery-note screen (type 3) out-scans pool items and lists them per product
 * size. The device's state (link, antennas, sensor) is shown above the list; the lights (outputs 1 green, 2 red) show
 * whether a tag was rejected.
 * Subclasses call createButtons() and addButtons() from their constructors.
 */
public class AllowConfirmMultiReadPanel extends JPanel implements MultiReadDeviceListener {

	private static final long serialVersionUID = 1L;

	protected static final Logger logger = LogManager.getLogger();

	/**
	 * Output ports of the device that drive the lights; doAtEachValidation switches both after
	 * every change.
	 */
	private static final int GREEN_LIGHT = 1;
	private static final int RED_LIGHT = 2;

	protected final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
	protected final MultiReadBatchContentsTable batchContentsTable;
	protected final JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	/**
	 * Last antenna state shown; starts idle and is updated on the Swing thread by
	 * antennaStatusChanged.
	 */
	protected AntennaStatus antennaStatus = AntennaStatus.IDLE;

	private final DTODialogInfo dialogInfo;
	/**
	 * Set by connectReader and cleared by removeNotify; every use checks for null, so the table
	 * and counts still update with no device connected.
	 */
	private transient MultiReadDevice device;
	private JScanButton btnAssign;
	private JScanButton btnCancel;
	private final JLabel lblDeviceInfo = new JLabel();
	private final JLabel lblConnectionStatus = new JLabel();
	private final JLabel lblAntennaStatus = new JLabel();
	private final JLabel lblSensor = new JLabel();
	private final JLabel lblCount = new JLabel();
	private final JLabel lblMessage = new JLabel();

	public AllowConfirmMultiReadPanel(int screenType, DTODialogInfo dialogInfo) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		// Screen type 3 lists pool items per product size; any other type gets the plain table
		// with a row per tag.
		batchContentsTable = screenType == 3 ? new MultiReadOutscanPoolBatchContentsTable(res) : new MultiReadBatchContentsTable(res);
		lblConnectionStatus.setName("lblConnectionStatus");
		lblMessage.setName("lblMessage");
		// Two rows of three cells, filled in add order: device info, link and antennas on top,
		// then sensor, counts and message.
		JPanel statusPanel = new JPanel(new GridLayout(2, 3, 10, 2));
		statusPanel.add(lblDeviceInfo);
		statusPanel.add(lblConnectionStatus);
		statusPanel.add(lblAntennaStatus);
		statusPanel.add(lblSensor);
		statusPanel.add(lblCount);
		statusPanel.add(lblMessage);
		add(statusPanel, BorderLayout.NORTH);
		add(batchContentsTable, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(900, 450));
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	protected void createButtons() {
		btnAssign = new JScanButton(KeyEvent.VK_F10, res.getString("btnAssign"), new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				actionPerformedAssign();
			}
		});
		btnAssign.setName("btnAssign");
		// Stays disabled until doAtEachValidation counts at least one approved item.
		btnAssign.setEnabled(false);
		enlargeButton(btnAssign);
		btnCancel = new JScanButton(KeyEvent.VK_F12, res.getString("btnCancel"), new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				actionPerformedCancel();
			}
		});
		btnCancel.setName("btnCancel");
		enlargeButton(btnCancel);
	}

	protected void addButtons() {
		southPanel.add(btnAssign);
		southPanel.add(btnCancel);
	}

	protected void enlargeButton(JScanButton button) {
		button.setFont(button.getFont().deriveFont(Font.BOLD, 14f));
		button.setMargin(new Insets(8, 16, 8, 16));
	}

	/**
	 * Connects the panel to the workstation's UHF reader, whose address and port are the system settings
	 * UHFREADERADDRESS and UHFREADERPORT, and starts reading.
	 */
	public AllowConfirmMultiReadPanel connectReader() {
		// The address and port are fetched from the server settings each time this runs.
		UhfReaderConfiguration configuration = new UhfReaderConfiguration();
		configuration.setIpAddress(ProxyAppServer.getInstance().getStringSettingValue("UHFREADERADDRESS"));
		configuration.setPortNumber(ProxyAppServer.getInstance().getIntegerSettingValue("UHFREADERPORT"));
		ImpinjMultiReadDevice impinj = new ImpinjMultiReadDevice(dialogInfo);
		impinj.setReader(new NewRFIDReader(new WorkstationUHFReader(configuration)));
		// The panel is registered before openReader and startReading, so any event those calls
		// raise reaches it.
		impinj.addMultiReadDeviceListener(this);
		device = impinj;
		lblDeviceInfo.setText(impinj.getDeviceInfo());
		impinj.openReader();
		impinj.startReading();
		// Sets the counts, the Assign button and the lights for the empty list right away; this
		// needs btnAssign, so createButtons must have been called.
		doAtEachValidation();
		return this;
	}

	/**
	 * Closing the screen disconnects the device.
	 */
	@Override
	public void removeNotify() {
		super.removeNotify();
		// Disconnecting and dropping the device here keeps later clearRead or validation steps
		// from switching the lights of a closed reader.
		if (device != null) {
			device.disconnect();
			device = null;
		}
	}

	@Override
	public void multiReadScanPerformed(MultiReadScanEvent event) {
		// Called on the device's thread; the server lookup and the table update run on the Swing
		// thread instead.
		SwingUtilities.invokeLater(() -> validateTag(event.getBarcode()));
	}

	@Override
	public void readingStatusChanged(MultiReadDevice.ReadingStatus readingStatus) {
		AntennaStatus status = readingStatus == MultiReadDevice.ReadingStatus.ON ? AntennaStatus.READING : AntennaStatus.IDLE;
		SwingUtilities.invokeLater(() -> antennaStatusChanged(new AntennaStateEvent(status)));
	}

	@Override
	public void sensorStateChanged(SensorStateEvent event) {
		// The text is built here on the device's thread; only setting the label is deferred to the
		// Swing thread.
		String text = MessageFormat.format(res.getString("lblSensor"), event.getPort(), res.getString(event.isState() ? "lblOn" : "lblOff"));
		SwingUtilities.invokeLater(() -> lblSensor.setText(text));
	}

	@Override
	public void connectionStatusChanged(DeviceConnectionStatusEvent event) {
		SwingUtilities.invokeLater(() -> lblConnectionStatus.setText(event.getConnectionStatus().name()));
	}

	public void antennaStatusChanged(AntennaStateEvent event) {
		antennaStatus = event.getAntennaStatus();
		lblAntennaStatus.setText(antennaStatus.name());
	}

	private void validateTag(String tag) {
		// Clears the previous message so that the result of an earlier action does not stay next
		// to a new tag.
		lblMessage.setText("");
		try {
			batchContentsTable.addItem(ProxyAppServer.getInstance().getScanMgr(dialogInfo).getMultiReadOutscanInfo(tag));
			doAtEachValidation();
		} catch (Exception e) {
			// A failed lookup leaves the table and the counts as they were.
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Shows the counts after each tag validated (or the read cleared) and switches the lights.
	 */
	protected void doAtEachValidation() {
		int approved = batchContentsTable.getNoOfApprovedItems();
		// Every listed row that is not approved counts as rejected: with 5 rows and 3 approved, 2
		// are rejected, so Assign is enabled, green is off and red is on.
		int rejected = batchContentsTable.getItems().size() - approved;
		lblCount.setText(MessageFormat.format(res.getString("lblCount"), approved, rejected));
		btnAssign.setEnabled(approved > 0);
		if (device != null) {
			// Green only when there is something to assign and nothing was rejected; with an empty
			// list both lights are off.
			device.setOutput(GREEN_LIGHT, approved > 0 && rejected == 0);
			device.setOutput(RED_LIGHT, rejected > 0);
		}
	}

	/**
	 * Confirms the out-scan of the approved items on the server; the read is then cleared.
	 */
	protected void actionPerformedAssign() {
		// Only the IDs of approved rows are sent; rejected tags stay out of the out-scan.
		ArrayList<Long> itemIDs = new ArrayList<>();
		for (BatchTableRowInfo info : batchContentsTable.getItems()) {
			if (info.isApproved()) {
				itemIDs.add(info.getItem().getID());
			}
		}
		try {
			int count = ProxyAppServer.getInstance().getScanMgr(dialogInfo).processMultiReadOutscan(itemIDs,
					new java.sql.Date(System.currentTimeMillis()));
			// The read is cleared only after the server call succeeds; on an exception the list
			// stays as it was.
			clearRead();
			lblMessage.setText(MessageFormat.format(res.getString("msgItemsOutscanned"), count));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	protected void actionPerformedCancel() {
		clearRead();
		lblMessage.setText(res.getString("msgReadCancelled"));
	}

	/**
	 * Empties the list; the device and the server forget the tags read, so that they can be read again.
	 */
	private void clearRead() {
		batchContentsTable.clear();
		// Server, device set and last-scanned tag are all reset so that the same tags are reported
		// and validated again.
		ProxyAppServer.getInstance().getScanMgr(dialogInfo).clearMultiRead();
		if (device != null) {
			device.clearBarcodeSet();
			device.resetLastBarcodeScanned();
		}
		// Recomputes counts and lights for the now empty list, which turns both lights off and
		// disables Assign.
		doAtEachValidation();
	}
}
