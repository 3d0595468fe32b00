/*
 * Edits the delivery efficiency check passed in and stores it directly on the application server
 * when OK is pressed. createMainPanel copies the check's flag and minimums into the fields.
 * applyChanges validates them and writes them back onto the same check object. It then looks up
 * whether the customer already has a stored check and stores this one, so the customer keeps a
 * single stored check. The check must be assigned before init, since init builds the panel from
 * it.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.CustomerEfficiencyCheck;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The delivery efficiency check of a stored customer: a delivery is worth the trip from so many pieces or so much
 * value. OK stores it as the customer's one check.
 */
public class CustomerDeliveryEfficiencyCheckDialog extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final CustomerEfficiencyCheck check;
	private JABSCheckBox cbActive;
	private JABSNumberTextField txtMinimumPieces;
	private JABSRealTextField txtMinimumValue;

	public CustomerDeliveryEfficiencyCheckDialog(DTODialogInfo dialogInfo, int accessLevel, JABSPresentationObject form, Frame owner,
			CustomerEfficiencyCheck check, int mode) {
		super(dialogInfo, owner);
		this.check = check;
		// Editing is allowed only at access level 0, with a mode other than 3, and for a customer
		// that exists with an ID above zero, because storing and the lookup below need that ID.
		init(res.getString("titleDeliveryEfficiencyCheck"), accessLevel == 0 && mode != 3 && check.getCustomer() != null
				&& check.getCustomer().getID() > 0);
	}

	@Override
	protected JComponent createMainPanel() {
		cbActive = new JABSCheckBox(res.getString("cbEfficiencyCheckActive"));
		cbActive.setSelected(check.isActive());
		txtMinimumPieces = new JABSNumberTextField();
		txtMinimumPieces.setNoOfChars(6);
		txtMinimumPieces.setPositive(true);
		txtMinimumPieces.setValue(check.getMinimumPieces());
		txtMinimumValue = new JABSRealTextField(10, 2);
		txtMinimumValue.setPositive(true);
		txtMinimumValue.setValue(check.getMinimumValue());
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(cbActive, 1, 1, 2, 1);
		panel.addComponent(new JLabel(res.getString("lblMinimumPieces")), 2, 1);
		panel.addComponent(txtMinimumPieces, 2, 2);
		panel.addComponent(new JLabel(res.getString("lblMinimumValue")), 3, 1);
		panel.addComponent(txtMinimumValue, 3, 2);
		return panel;
	}

	/**
	 * An active check needs a least number of pieces or a least value.
	 */
	@Override
	protected boolean applyChanges() {
		// Example: an active check with 0 pieces and 0.00 value is refused, one with 0 pieces and
		// 150.00 passes, and an inactive check passes even with both at zero.
		if (cbActive.isSelected() && txtMinimumPieces.getValue() <= 0 && txtMinimumValue.getValue() <= 0) {
			return refuse(res.getString("msgEfficiencyMinimumMissing"));
		}
		check.setActive(cbActive.isSelected());
		check.setMinimumPieces((int) txtMinimumPieces.getValue());
		check.setMinimumValue(txtMinimumValue.getValue());
		try {
			SelectionCriteria sc = new SelectionCriteria();
			// Selects the checks already stored for this customer's ID.
			sc.addCondition("customer_id", 1, check.getCustomer().getID(), 9);
			Collection stored = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(sc, CustomerEfficiencyCheck.class);
			// With no stored check the ID becomes -1, so store creates a new row and sets the new
			// ID. Otherwise the first stored check's ID is reused, so store updates that row
			// instead of adding a second one.
			check.setID(stored.isEmpty() ? -1 : ((CustomerEfficiencyCheck) stored.iterator().next()).getID());
			store(check);
			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}
}
