/*
 * Shows a customer's aging amounts as a column of labelled, right-aligned fields: the constructor
 * builds one label and one field per entry of LABELS, and populateAgeControls fetches the amounts
 * from the billing manager, adds up the balance and formats each in the customer's invoice
 * decimals.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The aging of a customer's open balance: what is not due yet, overdue 1-30, 31-60, 61-90 and over 90 days, and the
 * balance.
 */
public class AgingControl extends ABSGridBagPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Order matters: the first five keys take the server's aging amounts by index and the last
	 * takes their sum; each key also names its field and its label text.
	 */
	private static final String[] LABELS = { "lblNotDue", "lblOverdue1_30", "lblOverdue31_60", "lblOverdue61_90",
			"lblOverdueMore90", "lblBalance" };

	private final JABSRedisplayField[] fields = new JABSRedisplayField[LABELS.length];

	public AgingControl(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
		for (int i = 0; i < LABELS.length; i++) {
			fields[i] = new JABSRedisplayField();
			fields[i].setName(LABELS[i]);
			fields[i].setHorizontalAlignment(SwingConstants.RIGHT);
			fields[i].setPreferredSize(SHORT_FIELD);
			addComponent(new JLabel(res.getString(LABELS[i])), 1, i + 1);
			addComponent(fields[i], 2, i + 1);
		}
	}

	/**
	 * Shows the aging of the customer's open balance; empties the fields without customer.
	 */
	public void populateAgeControls(Customer customer) {
		double[] amounts = new double[LABELS.length];
		if (customer != null) {
			try {
				double[] aging = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getAgingAmounts(customer.getID());
				for (int i = 0; i < aging.length; i++) {
					amounts[i] = aging[i];
					// The last slot gathers the balance: aging of 100, 50, 0, 0 and 25 shows a
					// balance of 175.
					amounts[LABELS.length - 1] += aging[i];
				}
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
		NumberFormat format = NumberFormat.getInstance();
		// With 2 decimals a balance of 175 shows as 175.00 in the default locale's format.
		int decimals = customer == null ? 0 : customer.getCurrency().getInvoiceAmountDecimals();
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		for (int i = 0; i < LABELS.length; i++) {
			fields[i].setText(customer == null ? "" : format.format(amounts[i]));
		}
	}
}
