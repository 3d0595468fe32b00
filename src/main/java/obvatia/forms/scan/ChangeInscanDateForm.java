package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSDateField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.sql.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Asks the date the items scanned in from now on are registered for (e.g. the day they were collected). OK gives the
 * date to the in-scan form. Asked modally by the in-scan form, it is answered before the form goes on; otherwise the
 * dialog shows itself once the caller has set it up.
 */
public class ChangeInscanDateForm extends JDialog {

	private static final long serialVersionUID = 1L;

	protected final transient ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
	protected final JABSDateField txtDate = new JABSDateField();
	protected final JPanel fieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JPanel scanPanel;
	private Date inscanDate;
	private Date chosenDate;

	/**
	 * @param scanPanel the in-scan form that takes the date; null when the caller takes it from the dialog
	 * @param touch bigger fields for a touch screen
	 */
	public ChangeInscanDateForm(DTODialogInfo dialogInfo, Frame owner, boolean modal, JPanel scanPanel, java.util.Date date,
			String title, boolean touch) {
		this(owner, modal, scanPanel, date, title, touch);
		if (modal && scanPanel != null) {
			setVisible(true);
		} else {
			SwingUtilities.invokeLater(() -> setVisible(true));
		}
	}

	ChangeInscanDateForm(Frame owner, boolean modal, JPanel scanPanel, java.util.Date date, String title, boolean touch) {
		super(owner, title, modal);
		this.scanPanel = scanPanel;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setInscanDate(date);
		if (touch) {
			txtDate.setFont(txtDate.getFont().deriveFont(Font.BOLD, 24f));
		}
		txtDate.setColumns(10);
		txtDate.setName("txtDate");
		fieldsPanel.add(new JLabel(res.getString("lblInscanDate")));
		fieldsPanel.add(txtDate);
		JButton btnOk = new JButton(res.getString("btnOk"));
		btnOk.setName("btnOk");
		btnOk.addActionListener(e -> actionOk());
		JButton btnCancel = new JButton(res.getString("btnCancel"));
		btnCancel.setName("btnCancel");
		btnCancel.addActionListener(e -> actionCancel());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOk);
		buttons.add(btnCancel);
		getContentPane().add(fieldsPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(btnOk);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Takes the date typed; a wrong date is refused.
	 */
	public boolean actionOk() {
		Date date = txtDate.getSQLDate();
		if (date == null) {
			JOptionPane.showMessageDialog(this, res.getString("msgWrongDate"));
			return false;
		}
		chosenDate = date;
		if (scanPanel instanceof InScanForm) {
			((InScanForm) scanPanel).setInscanDate(date);
		}
		dispose();
		return true;
	}

	protected void actionCancel() {
		dispose();
	}

	/**
	 * The date chosen; the date given while none is chosen.
	 */
	public Date getInscanDate() {
		return chosenDate != null ? chosenDate : inscanDate;
	}

	public void setInscanDate(java.util.Date date) {
		inscanDate = new Date((date == null ? new java.util.Date() : date).getTime());
		txtDate.setDate(inscanDate);
	}
}
