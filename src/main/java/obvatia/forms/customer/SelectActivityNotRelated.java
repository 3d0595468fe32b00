package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerActivity;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Asks which activity of the customer carries the charges not related to an activity, once the invoices are split
 * per activity; OK stores the choice. It shows itself (modal); a customer without activities is told so.
 */
public class SelectActivityNotRelated extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final List<CustomerActivity> activities = new ArrayList<>();
	private JABSComboBox cmbActivity;

	public SelectActivityNotRelated(DTODialogInfo dialogInfo, Frame owner, Customer customer) {
		super(dialogInfo, owner);
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customer.getID(), 9);
		try {
			activities.addAll(ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).genericGetAll(sc, CustomerActivity.class));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		if (activities.isEmpty()) {
			JOptionPane.showMessageDialog(owner, res.getString("msgNoActivities"), res.getString("msgWarning"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		init(res.getString("titleSelectActivityNotRelated"), true);
		setModal(true);
		setVisible(true);
	}

	@Override
	protected JComponent createMainPanel() {
		cmbActivity = new JABSComboBox(getDialogInfo());
		cmbActivity.setNotNull(true);
		cmbActivity.setItems(activities);
		cmbActivity.setSelectedIndex(0);
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JLabel(res.getString("lblActivityNotRelated")), 1, 1);
		panel.addComponent(cmbActivity, 1, 2);
		return panel;
	}

	/**
	 * The chosen activity carries the charges not related to an activity; no other does.
	 */
	@Override
	protected boolean applyChanges() {
		CustomerActivity chosen = (CustomerActivity) cmbActivity.getSelectedItem();
		if (chosen == null) {
			return refuse(res.getString("msgActivityMissing"));
		}
		try {
			for (CustomerActivity activity : activities) {
				if (activity.isIncludeNotActivityRelCharges() != (activity.getID() == chosen.getID())) {
					activity.setIncludeNotActivityRelCharges(activity.getID() == chosen.getID());
					store(activity);
				}
			}
			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}
}
