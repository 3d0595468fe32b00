package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.DTONumber2;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the container of the customer into which the items of a cleanroom batch go (the customer gets them back in it).
 */
public class CustomerContainerInscanDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * @param batchInfo the batch (ID, number), the customer's number (number2) and the customer shown (name)
	 */
	public CustomerContainerInscanDialog(DTODialogInfo dialogInfo, Frame owner, InScanForm form, DTONumber2 batchInfo) {
		super(owner, true);
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		setTitle(res.getString("titleCustomerContainer") + " " + batchInfo.getNumber());
		JTextField txtContainer = new JTextField(15);
		JButton btnOk = new JButton(res.getString("btnOk"));
		btnOk.addActionListener(e -> {
			if (!txtContainer.getText().trim().isEmpty()) {
				form.setCurrentCustomerContainer(txtContainer.getText().trim());
				dispose();
			}
		});
		JPanel center = new JPanel(new FlowLayout(FlowLayout.LEFT));
		center.add(new JLabel(batchInfo.getName()));
		center.add(txtContainer);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(btnOk);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(btnOk);
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean actionClose() {
		dispose();
		return true;
	}
}
