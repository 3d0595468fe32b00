/*
 * Holds an on/off flag and an amount for a customer setting and shows them as one line of text.
 * setValues stores both and rebuilds the text. openDialog lets the user edit both in an OK/Cancel
 * box and then goes through setValues. clearField resets the field to off with amount 0.
 * Subclasses supply the two resource keys for the texts.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ABSResourceBundle;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * A setting of the customer shown as text: whether it applies, and its amount; "..." edits both.
 */
public class CustomerSettingField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	protected static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final String activeKey;
	private final String valueKey;
	private boolean active;
	private double value;

	/**
	 * @param activeKey the resource key of the text "the setting applies"
	 * @param valueKey the resource key of the label of the amount
	 */
	protected CustomerSettingField(DTODialogInfo dialogInfo, String activeKey, String valueKey) {
		super(dialogInfo);
		this.activeKey = activeKey;
		this.valueKey = valueKey;
	}

	public boolean isActive() {
		return active;
	}

	public double getValue() {
		return value;
	}

	public void setValues(boolean active, double value) {
		this.active = active;
		// An inactive setting always keeps amount 0: setValues(false, 5) stores 0.
		this.value = active ? value : 0;
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(2);
		// The amount shows at most two decimals in the default locale, so 3.14159 shows as 3.14;
		// an inactive setting shows an empty text.
		setText(active ? res.getString(activeKey) + ", " + res.getString(valueKey) + " " + format.format(this.value) : "");
	}

	@Override
	public void openDialog() {
		JABSCheckBox cbActive = new JABSCheckBox(res.getString(activeKey));
		cbActive.setSelected(active);
		JABSRealTextField txtValue = new JABSRealTextField(10, 2);
		txtValue.setPositive(true);
		txtValue.setValue(value);
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(cbActive, 1, 1, 2, 1);
		panel.addComponent(new JLabel(res.getString(valueKey)), 2, 1);
		panel.addComponent(txtValue, 2, 2);
		// Cancel or closing the box leaves the flag, amount and text unchanged.
		if (JOptionPane.showConfirmDialog(this, panel, getName(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			// Going through setValues again applies the zero-when-inactive rule to what the user
			// entered.
			setValues(cbActive.isSelected(), txtValue.getValue());
			// Listeners hear of the change only after OK.
			fireActionPerformed();
		}
	}

	@Override
	public void clearField() {
		setValues(false, 0);
	}
}
