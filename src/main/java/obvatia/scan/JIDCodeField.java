package obvatia.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSStringTextField;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The field into which the workstation's barcode or single RFID scanner types an ID code, ended by Enter. While it
 * reads, each code is handed to the scan listeners; stopped, it takes no code.
 */
public class JIDCodeField extends JABSStringTextField {

	private static final long serialVersionUID = 1L;

	private final transient List<Consumer<ScanEvent>> scanListeners = new ArrayList<>();
	private boolean reading = true;

	public JIDCodeField(DTODialogInfo dialogInfo) {
		super(20);
		setFont(getFont().deriveFont(Font.BOLD, 16f));
		addActionListener(e -> codeRead());
	}

	/**
	 * Whether a scan screen asks its questions: the codes are read by a user at the screen.
	 */
	public static boolean isThrowException() {
		return true;
	}

	public void addScanListener(Consumer<ScanEvent> listener) {
		scanListeners.add(listener);
	}

	/**
	 * The ID code within what the scanner read.
	 */
	protected String getIDCode(String read) {
		return read.trim();
	}

	private void codeRead() {
		String code = getIDCode(getText());
		if (!reading || code.isEmpty()) {
			return;
		}
		ScanEvent se = new ScanEvent(this, code);
		for (Consumer<ScanEvent> l : new ArrayList<>(scanListeners)) {
			l.accept(se);
		}
	}

	public void startReading() {
		reading = true;
		setEditable(true);
		requestFocusInWindow();
	}

	public void stopReading() {
		reading = false;
		setEditable(false);
	}

	/**
	 * Releases the scanner.
	 */
	public void shutdown() {
		stopReading();
	}

	public void initializeAndStartReading() {
		startReading();
	}
}
