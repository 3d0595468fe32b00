package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;

import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

/**
 * A dialog in which the user selects what a report or a run covers; OK starts it. The dialog's name (its class name
 * without "Form") is the form under which the print configurations of its reports are kept. A "to" field linked to a
 * "from" field follows it when it would lie before it.
 */
public abstract class ABSReportFormSelectionDialog extends ABSSelectionDialog {

	private static final long serialVersionUID = 1L;

	public ABSReportFormSelectionDialog(DTODialogInfo dialogInfo, Frame owner) {
		super(dialogInfo, owner, false, true, "");
	}

	public String getDialogName() {
		return getClass().getSimpleName().replaceFirst("Form$", "");
	}

	public void linkFromToField(JABSDateField from, JABSDateField to) {
		from.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (from.getDate() != null && (to.getDate() == null || to.getDate().before(from.getDate()))) {
					to.setDate(from.getDate());
				}
			}
		});
	}

	public void linkFromToField(JABSCustomerSearchField from, JABSCustomerSearchField to) {
		from.addActionListener(e -> {
			Customer first = from.getSelectedCustomer();
			Customer last = to.getSelectedCustomer();
			if (first != null && (last == null || last.getNumber() < first.getNumber())) {
				to.setPersistentObject(first);
			}
		});
	}

	/**
	 * Links two combo boxes that list the same items in order.
	 */
	public void linkFromToField(JABSComboBox from, JABSComboBox to) {
		from.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED && to.getSelectedIndex() < from.getSelectedIndex()) {
				to.setSelectedIndex(from.getSelectedIndex());
			}
		});
	}
}
