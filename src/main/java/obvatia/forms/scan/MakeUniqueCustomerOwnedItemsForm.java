/*
 * Wraps a JMakeUniqueCustomerOwnedItems panel with a title label above and a Close button below,
 * for use in its own JFrame. Setters pass the customer and in-scan date to the panel, and
 * openComports and closeComports start and stop its ID-code reader. actionDestroy must be called
 * when the window goes, so that the reader shuts down and the in-scan field reads again.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.swing.JABSFaddingLabel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Making customer-owned items unique (the chip bar of the in-scan) in a window of its own.
 */
public class MakeUniqueCustomerOwnedItemsForm extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JFrame frame;
	private final JABSFaddingLabel title = new JABSFaddingLabel();
	private final JMakeUniqueCustomerOwnedItems presentationObject;

	/**
	 * @param editable items may be made unique
	 */
	public MakeUniqueCustomerOwnedItemsForm(DTODialogInfo dialogInfo, JFrame frame, boolean editable, InScanForm form) {
		super(new BorderLayout());
		this.frame = frame;
		presentationObject = new JMakeUniqueCustomerOwnedItems(dialogInfo);
		// When not editable the ID-code field is disabled, so no scans reach the panel.
		presentationObject.idCodeField.setEnabled(editable);
		JButton btnExit = new JButton(ABSResourceBundle.getBundle("GenericScan_Res").getString("btnClose"));
		btnExit.addActionListener(e -> actionExit());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnExit);
		add(title, BorderLayout.NORTH);
		add(presentationObject, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Also the customers that start later may be chosen.
	 */
	public void setFilterCustForFutureDate(boolean futureDate) {
		// The flag is inverted: allowing future dates turns off the active-only filter of the
		// customer search.
		presentationObject.srfCustomer.setFilterForActive(!futureDate);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public JMakeUniqueCustomerOwnedItems getPresentationObject() {
		return presentationObject;
	}

	public void setCustomer(Customer customer) {
		presentationObject.setCustomer(customer);
	}

	public void setInscanDate(Date date) {
		presentationObject.setInscanDate(date);
	}

	public void openComports() throws Exception {
		// May throw when the reader can't be initialized; the caller must handle it.
		presentationObject.idCodeField.initializeAndStartReading();
	}

	public void closeComports() {
		presentationObject.idCodeField.stopReading();
	}

	public void actionExit() {
		// Only disposes the frame; the reader is cleaned up by actionDestroy, not here.
		frame.dispose();
	}

	public void actionDestroy() {
		presentationObject.actionDestroy();
	}
}
