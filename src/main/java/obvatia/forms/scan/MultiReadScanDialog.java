/*
 * Modal dialog where a multi-reader's codes fill a four-column table, one row per distinct code.
 * The In-scan button walks the rows, fetches each item's scan info, hands it to the server's
 * in-scan and tub sorting with the dialog's in-scan date, prints any labels returned and writes
 * the outcome into the result column. Because the dialog is modal and made visible in the
 * constructor, constructing it blocks until it is closed.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * In-scans the items a multi-reader reads at once (e.g. a cart of chipped garments): the codes read are listed, and
 * In-scan registers each of them for the in-scan date. A flagged item is not taken in: it must be scanned alone.
 */
public class MultiReadScanDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Dialog texts come from MultiReadScan_Res; the shared ID-code label and the Close button come
	 * from GenericScan_Res.
	 */
	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
	private final DTODialogInfo dialogInfo;
	private final Date inscanDate;
	private final DefaultTableModel model;

	public MultiReadScanDialog(DTODialogInfo dialogInfo, Frame owner, Date inscanDate) {
		super(owner, true);
		this.dialogInfo = dialogInfo;
		this.inscanDate = inscanDate;
		ABSResourceBundle gres = ABSResourceBundle.getBundle("GenericScan_Res");
		setTitle(res.getString("titleMultiRead"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Columns are ID code, product, customer and result; an empty result marks a row not yet
		// processed.
		model = new DefaultTableModel(new Object[] { res.getString("colIDCode"), res.getString("colProduct"),
				res.getString("colCustomer"), res.getString("colResult") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JIDCodeField reader = new JIDCodeField(dialogInfo);
		reader.setName("reader");
		reader.addScanListener(se -> {
			// Duplicates are dropped, compared ignoring case, so a reader that reports the same
			// tag repeatedly adds a single row.
			if (!isRead(se.getIDCode())) {
				model.addRow(new Object[] { se.getIDCode(), "", "", "" });
			}
			reader.setText("");
		});
		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
		north.add(new JLabel(gres.getString("lblIDCode")));
		north.add(reader);
		JButton btnInscan = new JButton(res.getString("btnInscan"));
		btnInscan.setName("btnInscan");
		btnInscan.addActionListener(e -> actionInscan());
		JButton btnClose = new JButton(gres.getString("btnClose"));
		btnClose.addActionListener(e -> dispose());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(btnInscan);
		south.add(btnClose);
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(650, 400);
		setLocationRelativeTo(owner);
		// Showing a modal dialog here holds the caller until the user closes it.
		setVisible(true);
	}

	private boolean isRead(String idCode) {
		for (int row = 0; row < model.getRowCount(); row++) {
			if (idCode.equalsIgnoreCase((String) model.getValueAt(row, 0))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * In-scans each code read that is not done yet.
	 */
	private void actionInscan() {
		for (int row = 0; row < model.getRowCount(); row++) {
			// Rows that already hold a result, whether success, flag or error text, are skipped,
			// so pressing In-scan again handles only newly read codes.
			if (!"".equals(model.getValueAt(row, 3))) {
				continue;
			}
			try {
				UniqueItemScanInfo uisi = ProxyAppServer.getInstance().getScanMgr(dialogInfo)
						.getUniqueItemScanInfo((String) model.getValueAt(row, 0), 1);
				model.setValueAt(uisi.getProductCode(), row, 1);
				model.setValueAt(uisi.getCustomerNumber() + " " + uisi.getCustomerName(), row, 2);
				// An item with a flag is passed to the server as not accepted and marked in the
				// table as flagged, together with its flag.
				boolean accepted = uisi.getFlag() == null;
				ArrayList<String> printQueues = ProxyAppServer.getInstance().getScanMgr(dialogInfo).processScanAndTubSortingForInscan(
						uisi.getId(), uisi.getFlag(), 1, accepted, 0, ABSDateUtils.fromDateToLong(inscanDate), -1, -1, 0,
						uisi.getPlannedOutRouteID(), 0, uisi.getPlannedOutStopID(), null, null, uisi.getProductWeight(), 0, -1, -1, null);
				// Any print queues the server returns are printed at once, before the row is
				// marked.
				ProxyAppServer.getInstance().getApplicationAccessHelperMgr(dialogInfo).printLabelDirectly(printQueues);
				model.setValueAt(accepted ? res.getString("msgInscanned") : res.getString("msgFlagged") + " " + uisi.getFlag(), row, 3);
			} catch (Exception e) {
				// The error message goes into the result column and the loop continues with the
				// next row.
				model.setValueAt(e.getMessage(), row, 3);
			}
		}
	}
}
