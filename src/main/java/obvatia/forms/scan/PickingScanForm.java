package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Reads the ID codes of the picked items with the ID-code scanner of the workstation (the port in the client's
 * property ScannerPort). Where ID codes are assigned, they may be generated instead of scanned. Without a scanner the
 * form says so and reads nothing.
 */
public class PickingScanForm extends JPanel {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");

	/** 1 scan the ID codes, 2 generate them */
	private final ABSRBBtnGroup rbScanOrGenerate;
	private final IDCodeField txtIDCode = new IDCodeField();
	private final JLabel lblScanner = new JLabel();
	private final JPanel comDevicesPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final DefaultListModel<String> scannedIDCodes = new DefaultListModel<>();

	/**
	 * @param assignIDCodes the ID codes are assigned to the items: they may be generated
	 */
	public PickingScanForm(DTODialogInfo dialogInfo, boolean assignIDCodes) {
		super(new BorderLayout());
		rbScanOrGenerate = new ScanOrGenerateRBBtnGroup().createABSRBBtnGroup();
		rbScanOrGenerate.setSelectedValue(1);
		rbScanOrGenerate.setVisible(assignIDCodes);
		rbScanOrGenerate.addPropertyChangeListener("selectedValue", e -> {
			if (rbScanOrGenerate.getSelectedValue() == 2) {
				closeCOMPorts();
			} else {
				openCOMPorts();
			}
		});
		lblScanner.setName("lblScanner");
		comDevicesPanel.add(lblScanner);
		txtIDCode.setName("txtIDCode");
		txtIDCode.setEnabled(false);

		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north.add(rbScanOrGenerate);
		north.add(new JLabel(res.getString("lblIDCode")));
		north.add(txtIDCode);
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(new JList<>(scannedIDCodes)), BorderLayout.CENTER);
	}

	/**
	 * Whether picking can be scanned: the reason code of the stock movements of the picking is set (system setting
	 * PICKINGREASONCODE).
	 */
	public static boolean isSystemConfigured(DTODialogInfo dialogInfo) {
		return !ProxyAppServer.getInstance().getStringSettingValue("PICKINGREASONCODE").isEmpty();
	}

	/**
	 * The port of the workstation's ID-code scanner; null when none is configured.
	 */
	private static String getScannerPort() {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(MainFrame.getPropertyFileName())) {
			properties.load(in);
		} catch (IOException e) {
			return null;
		}
		String port = properties.getProperty("ScannerPort", "").trim();
		return port.isEmpty() ? null : port;
	}

	/**
	 * Starts reading from the scanner; without a scanner the form tells the user so.
	 */
	public void openCOMPorts() {
		String port = getScannerPort();
		lblScanner.setText(port == null ? res.getString("msgNoScanner") : res.getString("lblScanner") + " " + port);
		txtIDCode.setEnabled(port != null);
		if (port != null) {
			txtIDCode.requestFocusInWindow();
		}
	}

	public void closeCOMPorts() {
		txtIDCode.setEnabled(false);
	}

	public ABSRBBtnGroup getRbScanOrGenerate() {
		return rbScanOrGenerate;
	}

	public IDCodeField getTxtIDCode() {
		return txtIDCode;
	}

	/**
	 * The scanner of the workstation, shown beside the title of the window.
	 */
	public JPanel getCOMDevicesPanel() {
		return comDevicesPanel;
	}

	/**
	 * The field into which the scanner writes an ID code, ended by Enter; the code joins the list of the scanned ones.
	 */
	public class IDCodeField extends JABSStringTextField {

		private static final long serialVersionUID = 1L;

		private boolean restartReadingAfterScanCompleted = true;

		IDCodeField() {
			super(16);
			addActionListener(e -> scanCompleted());
		}

		/**
		 * Whether the field reads the next code after a scan, or stops reading.
		 */
		public void setRestartReadingAfterScanCompleted(boolean restart) {
			restartReadingAfterScanCompleted = restart;
		}

		private void scanCompleted() {
			if (!getText().trim().isEmpty()) {
				scannedIDCodes.addElement(getText().trim());
			}
			setText("");
			setEnabled(restartReadingAfterScanCompleted);
		}
	}

	private class ScanOrGenerateRBBtnGroup extends ABSRBBtnGroupModel {

		ScanOrGenerateRBBtnGroup() {
			configureABSRBBtnGroup(new String[] { res.getString("rbScanIDCodes"), res.getString("rbGenerateIDCodes") });
		}
	}
}
