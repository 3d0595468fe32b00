package obvatia.scan;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSFaddingLabel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The base of the scan screens: a toolbar, the ID-code field that the scanner types into, the content panel of the
 * screen and the message area. Each code read goes through the scan pipeline: the server's information on the item,
 * the screen's checks, the flags of the item to confirm, the screen's processing on the server, the counts and the
 * display. A refused scan shows its reason in the message area. The counts of a scan type and the in-scan date last
 * for the session.
 */
public abstract class JGenericScanPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Map<Integer, CountInfo> countInfos = new HashMap<>();
	private static Date dateForInscan;

	private final transient ABSResourceBundle scanRes = ABSResourceBundle.getBundle("GenericScan_Res");
	private final DTODialogInfo dialogInfo;
	private JToolBar toolBar;
	private Window window;
	private int numberOfImages;

	protected Frame parentFrame;
	/** the scan type: 1 in-scan */
	protected int dialogType;
	protected boolean isNormalInscan;
	protected UniqueItemScanInfo uniqueItemScanInfo;
	protected UniqueItemScanInfo lastItemScanned;
	protected String prevIDCode;
	protected CountInfo countInfo;
	protected JIDCodeField idCodeField;
	protected JTextArea txtMessageArea;
	protected JABSFaddingLabel titlePreviousScan;
	protected JPanel contentPanel;
	protected ConfirmFlagPane confirmFlagPane;
	protected DeliveryLoadInfo deliveryLoadInfo;
	protected long qualityTestTypeID = -1;
	protected long pickListID = -1;
	protected Date mOutscanDate;
	protected Date sterilizationDate;
	protected LabelLayout oldLabelLayout;
	/** the label is previewed before it is printed */
	protected boolean show;
	/** 1: the ID codes are read as web addresses */
	protected int settingUseURIcode;
	protected boolean uhfReaderConnected;

	public JGenericScanPanel(DTODialogInfo dialogInfo, Frame frame, int scanType) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		this.parentFrame = frame;
		this.dialogType = scanType;
		synchronized (countInfos) {
			countInfo = countInfos.computeIfAbsent(scanType, t -> new CountInfo());
		}
		initControls();
	}

	/**
	 * Creates the common parts of the screen; a subclass adds its own after calling this.
	 */
	protected void initControls() {
		settingUseURIcode = ProxyAppServer.getInstance().getIntegerSettingValue("USEURICODE");
		createScanIDCodeField();
		idCodeField.setName("idCodeField");
		idCodeField.addScanListener(this::scanPerformed);
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		titlePreviousScan = new JABSFaddingLabel();
		titlePreviousScan.setText(scanRes.getString("titlePreviousScan"));
		contentPanel = new JPanel();
		txtMessageArea = new JTextArea(2, 40);
		txtMessageArea.setName("txtMessageArea");
		txtMessageArea.setEditable(false);
		txtMessageArea.setFocusable(false);
		txtMessageArea.setLineWrap(true);
		txtMessageArea.setWrapStyleWord(true);
		txtMessageArea.setFont(txtMessageArea.getFont().deriveFont(Font.BOLD, 18f));
		txtMessageArea.setBackground(ABSScanSettings.COLOR_OK);
		changeMessageColor(txtMessageArea, Color.WHITE);
		confirmFlagPane = new ConfirmFlagPane();
		deliveryLoadInfo = new DeliveryLoadInfo();

		JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		idPanel.add(new JLabel(scanRes.getString("lblIDCode")));
		idPanel.add(idCodeField);
		JPanel north = new JPanel(new BorderLayout());
		north.add(toolBar, BorderLayout.CENTER);
		north.add(idPanel, BorderLayout.SOUTH);
		add(north, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		add(txtMessageArea, BorderLayout.SOUTH);
	}

	protected void createScanIDCodeField() {
		idCodeField = new JIDCodeField(dialogInfo);
	}

	/**
	 * Opens the scanner when the window opens; closing the window closes the screen.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w != null && w != window) {
			window = w;
			w.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					try {
						openComports();
					} catch (Exception ex) {
						ExceptionHandler.handle(ex);
					}
				}

				@Override
				public void windowClosed(WindowEvent e) {
					w.removeWindowListener(this);
					if (actionClose()) {
						actionDestroy();
					}
				}
			});
		}
	}

	/**
	 * The scan pipeline for one ID code read.
	 */
	public void scanPerformed(ScanEvent se) {
		scanStart();
		try {
			UniqueItemScanInfo uisi = ProxyAppServer.getInstance().getScanMgr(dialogInfo).getUniqueItemScanInfo(se.getIDCode(), dialogType);
			isDifferentInscanRoute(uisi);
			if (!validateUniqueItem(uisi)) {
				throw new ScanException(scanRes.getString("msgScanCancelled"));
			}
			uniqueItemScanInfo = uisi;
			confirmFlagPane.confirm(uisi);
			if (!countInfo.isOfToday()) {
				initializeCountInfo();
			}
			processScan();
			txtMessageArea.setBackground(confirmFlagPane.isAccepted() ? ABSScanSettings.COLOR_OK : ABSScanSettings.COLOR_ERROR);
			changeMessageColor(txtMessageArea, Color.WHITE);
			if (confirmFlagPane.isAccepted()) {
				incrementCountInfo();
			}
			actionIDCodeScanned(uisi);
			if (!confirmFlagPane.isAccepted()) {
				txtMessageArea.setText(scanRes.getString("msgRejected") + " " + confirmFlagPane.getScanFlags());
			}
			lastItemScanned = uisi;
			prevIDCode = se.getIDCode();
			actionsAfterProcess(confirmFlagPane.isAccepted());
		} catch (Exception e) {
			if (processException(e, se)) {
				actionsScanError(false, se);
			}
		} finally {
			scanEnd();
			clearIDCode();
		}
	}

	/**
	 * Shows why the scan failed; returns whether the scan is to be handled as refused.
	 */
	protected boolean processException(Throwable thr, ScanEvent se) {
		String message = thr.getMessage();
		if (thr instanceof ServerArchipelException && ((ServerArchipelException) thr).getOriginalMessage() != null) {
			message = ((ServerArchipelException) thr).getOriginalMessage();
		} else if (!(thr instanceof ScanException)) {
			ExceptionHandler.handleWithLogOnly(thr instanceof Exception ? (Exception) thr : new Exception(thr), message);
		}
		txtMessageArea.setBackground(ABSScanSettings.COLOR_ERROR);
		changeMessageColor(txtMessageArea, Color.WHITE);
		txtMessageArea.setText(message);
		Toolkit.getDefaultToolkit().beep();
		return true;
	}

	/**
	 * After a refused scan: unless the last item is still to be shown, the shown item is cleared.
	 */
	protected void actionsScanError(boolean display, ScanEvent se) {
		if (!display) {
			uniqueItemScanInfo = null;
			clearFields(contentPanel);
		}
	}

	private static void clearFields(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextComponent) {
				((JTextComponent) child).setText("");
			} else if (child instanceof JToggleButton) {
				((JToggleButton) child).setSelected(false);
			} else if (child instanceof JSortInfo) {
				((JSortInfo) child).setText(null);
				child.setBackground(null);
			} else if (child instanceof Container) {
				clearFields((Container) child);
			}
		}
	}

	protected void scanStart() {
	}

	protected void scanEnd() {
	}

	/**
	 * Ready for the next code; the window grows when the item shown needs more room.
	 */
	protected void clearIDCode() {
		idCodeField.setText("");
		idCodeField.requestFocusInWindow();
		if (window != null) {
			Dimension size = window.getPreferredSize();
			window.setSize(Math.max(size.width, window.getWidth()), Math.max(size.height, window.getHeight()));
			window.validate();
		}
	}

	public boolean isDifferentInscanRoute(UniqueItemScanInfo uisi) {
		return false;
	}

	/**
	 * Whether the scanned item may be processed; false cancels the scan.
	 */
	protected boolean validateUniqueItem(UniqueItemScanInfo uisi) throws Exception {
		return uisi != null;
	}

	/**
	 * Records the scan of uniqueItemScanInfo on the server.
	 */
	public abstract void processScan() throws ServerArchipelException, ScanException;

	/**
	 * Shows the scanned item.
	 */
	protected void actionIDCodeScanned(UniqueItemScanInfo uisi) throws Exception {
	}

	public void actionsAfterProcess(boolean accept) {
	}

	public void incrementCountInfo() {
		countInfo.setBatchTotal(countInfo.getBatchTotal() + 1);
		countInfo.setDayTotal(countInfo.getDayTotal() + 1);
	}

	/**
	 * Starts the counts of a new day.
	 */
	public void initializeCountInfo() {
		countInfo.day = LocalDate.now();
		countInfo.setBatchTotal(0);
		countInfo.setDayTotal(0);
	}

	public abstract void reprintLabel();

	/**
	 * Whether the screen may close.
	 */
	public boolean actionClose() {
		return true;
	}

	/**
	 * Releases what the screen holds when it closes.
	 */
	public boolean actionDestroy() {
		closeComports();
		idCodeField.shutdown();
		return true;
	}

	public void openComports() throws Exception {
		idCodeField.initializeAndStartReading();
	}

	public void closeComports() {
		idCodeField.stopReading();
	}

	/**
	 * Names the screen (the window that holds it shows the title).
	 */
	public void setTitle(String title) {
		setName(title);
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	public Frame getParentFrame() {
		return parentFrame;
	}

	public int getAccessLevel() {
		return dialogInfo.isReadOnly() ? 1 : 0;
	}

	public String getDatabaseCode() {
		return ProxyAppServer.getInstance().getDatabaseCode();
	}

	/**
	 * The item scanned last; null after a refused scan.
	 */
	public UniqueItemScanInfo getUniqueItemScanInfo() {
		return uniqueItemScanInfo;
	}

	public JIDCodeField getIdCodeField() {
		return idCodeField;
	}

	public void addToToolBar(Component c) {
		toolBar.add(c);
	}

	public void changeMessageColor(JTextArea area, Color color) {
		area.setForeground(color);
		area.setDisabledTextColor(color);
	}

	public boolean showConfirmDialog(String message, String title, int option, int type) {
		return JOptionPane.showConfirmDialog(this, message, title, option, type) == JOptionPane.YES_OPTION;
	}

	public void showMessageDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	/**
	 * The in-scan date of the session; null when none was chosen.
	 */
	public static Date getDateForInscan() {
		return dateForInscan;
	}

	public static void setDateForInscan(Date date) {
		dateForInscan = date;
	}

	/**
	 * Whether the items are processed by internal business units with ID codes unique over all of them.
	 */
	public boolean hasInternalCalcAndOverallUnique() {
		return ProxyAppServer.getInstance().hasModule(ABSModules.INTERNALCALC)
				&& ProxyAppServer.getInstance().getBooleanSettingValue("OVERALLUNIQUEGARMENTID");
	}

	public void updateNumberOfImagesPerItem(int numberOfImages) {
		this.numberOfImages = numberOfImages;
	}

	/**
	 * Puts a flag (a remark confirmed at the item's next scan) on the item shown; an empty flag takes it off.
	 */
	public class PutFlagAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		protected String ask(String messageKey, String value) {
			return (String) JOptionPane.showInputDialog(JGenericScanPanel.this, scanRes.getString(messageKey),
					scanRes.getString("titleFlag"), JOptionPane.QUESTION_MESSAGE, null, null, value);
		}

		protected String flag() {
			return ask("msgFlag", uniqueItemScanInfo.getFlag());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String flag = uniqueItemScanInfo == null ? null : flag();
			if (flag != null) {
				try {
					ProxyAppServer.getInstance().getScanMgr(dialogInfo).putFlag(uniqueItemScanInfo.getId(), flag.trim());
				} catch (ServerArchipelException ex) {
					ExceptionHandler.handle(ex);
				}
			}
			idCodeField.requestFocusInWindow();
		}
	}

	/**
	 * Flags the item shown for repair, with a description of the repair when asked for.
	 */
	public class RepairAction extends PutFlagAction {
		private static final long serialVersionUID = 1L;

		private final boolean withDescription;

		public RepairAction(boolean withDescription) {
			this.withDescription = withDescription;
		}

		@Override
		protected String flag() {
			String description = withDescription ? ask("msgRepair", "") : "";
			return description == null ? null : scanRes.getString("flagRepair") + " " + description;
		}
	}

	/**
	 * Flags the item shown with a variable service to charge to the customer.
	 */
	public class VariableChargesAction extends PutFlagAction {
		private static final long serialVersionUID = 1L;

		@Override
		protected String flag() {
			String charge = ask("msgVariableCharge", "");
			return charge == null ? null : scanRes.getString("flagCharge") + " " + charge;
		}
	}

	/**
	 * Opens the folder of the images of the item shown (system setting IMAGEFOLDER).
	 */
	public class ImageAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (numberOfImages == 0 || prevIDCode == null) {
				showMessageDialog(JGenericScanPanel.this, scanRes.getString("msgNoImages"));
				return;
			}
			try {
				ABSSystemUtils.launchAssociatedApp(ProxyAppServer.getInstance().getStringSettingValue("IMAGEFOLDER") + "/" + prevIDCode);
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		}
	}

	public class ReprintAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			reprintLabel();
		}
	}

	/**
	 * The flags of the scanned item, confirmed by the user: a flagged item not accepted is recorded as rejected.
	 */
	public class ConfirmFlagPane {

		private String scanFlags;
		private boolean accepted = true;

		void confirm(UniqueItemScanInfo uisi) {
			scanFlags = uisi.getFlag() == null ? "" : uisi.getFlag();
			accepted = scanFlags.isEmpty() || showConfirmDialog(scanRes.getString("msgFlagged") + " " + scanFlags + "\n"
					+ scanRes.getString("msgAcceptFlagged"), scanRes.getString("titleFlag"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
		}

		public String getScanFlags() {
			return scanFlags;
		}

		public boolean isAccepted() {
			return accepted;
		}
	}

	/**
	 * The delivery load a scan belongs to; -1 for scans outside a load (e.g. the in-scan).
	 */
	public static class DeliveryLoadInfo {

		private long deliveryLoadID = -1;

		public long getDeliveryLoadID() {
			return deliveryLoadID;
		}
	}

	/**
	 * The counts of the scans of a type in the session: of the batch and of the day.
	 */
	public static class CountInfo {

		private LocalDate day = LocalDate.now();
		private int batchTotal;
		private int dayTotal;
		private double currentBatchWeight;
		private int cleanroomBatchTotal;
		private String currentBatchNo;
		private String cleanroomBatchNo;
		private long cleanroombatchId = -1;
		private String customerContainer;
		private long distrPointIdForPool = -1;

		boolean isOfToday() {
			return day.equals(LocalDate.now());
		}

		public int getBatchTotal() { return batchTotal; }
		public void setBatchTotal(int batchTotal) { this.batchTotal = batchTotal; }
		public int getDayTotal() { return dayTotal; }
		public void setDayTotal(int dayTotal) { this.dayTotal = dayTotal; }
		public double getCurrentBatchWeight() { return currentBatchWeight; }
		public void setCurrentBatchWeight(double weight) { this.currentBatchWeight = weight; }
		public int getCleanroomBatchTotal() { return cleanroomBatchTotal; }
		public void setCleanroomBatchTotal(int total) { this.cleanroomBatchTotal = total; }
		public String getCurrentBatchNo() { return currentBatchNo; }
		public void setCurrentBatchNo(String currentBatchNo) { this.currentBatchNo = currentBatchNo; }
		public String getCleanroomBatchNo() { return cleanroomBatchNo; }
		public void setCleanroomBatchNo(String cleanroomBatchNo) { this.cleanroomBatchNo = cleanroomBatchNo; }
		public long getCleanroombatchId() { return cleanroombatchId; }
		public void setCleanroombatchId(long id) { this.cleanroombatchId = id; }
		public String getCustomerContainer() { return customerContainer; }
		public void setCustomerContainer(String customerContainer) { this.customerContainer = customerContainer; }
		public long getDistrPointIdForPool() { return distrPointIdForPool; }
		public void setDistrPointIdForPool(long id) { this.distrPointIdForPool = id; }
	}
}
