package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.plant.BusinessUnit;
import obvatia.swing.JABSComboBox;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice (type 1) or statement (type 2) frequencies of a business unit. The direct frequency (ID 0: an invoice
 * per delivery) is not stored: the combo box offers it where a customer may be invoiced directly. There is never an
 * empty entry: no selection shows empty.
 */
public class InvoiceFrequencyComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_INVOICE = 1;
	public static final int TYPE_STATEMENT = 2;

	public InvoiceFrequencyComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public void refresh(BusinessUnit bu, int type, boolean withDirect) {
		refresh(bu, type, withDirect, false);
	}

	/**
	 * @param selectDefault selects the default frequency when none is selected
	 */
	public void refresh(BusinessUnit bu, int type, boolean withDirect, boolean selectDefault) {
		SelectionCriteria sc = new SelectionCriteria();
		if (bu != null) {
			sc.addCondition("businessunit_id", 1, bu.getID(), 9);
		}
		sc.addCondition("type", 1, type, 9);
		load(sc, withDirect);
		if (selectDefault && getSelectedItem() == null) {
			setDefaultFrequency();
		}
	}

	public void refreshInvoice(BusinessUnit bu) {
		refresh(bu, TYPE_INVOICE, true);
	}

	/**
	 * The invoice frequencies for a BDE installation, which invoices no customer directly.
	 */
	public void refreshForBDE(BusinessUnit bu) {
		refresh(bu, TYPE_INVOICE, false);
	}

	public void refreshStatement(BusinessUnit bu) {
		refresh(bu, TYPE_STATEMENT, false);
	}

	/**
	 * The invoice frequencies of all business units, with the direct one.
	 */
	public void refreshAll() {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("type", 1, TYPE_INVOICE, 9);
		load(sc, true);
	}

	private void load(SelectionCriteria sc, boolean withDirect) {
		List<Object> items = new ArrayList<>();
		if (withDirect) {
			InvoiceFrequency direct = new InvoiceFrequency();
			direct.setID(0);
			direct.setCode("0");
			direct.setDescription(ABSResourceBundle.getBundle("Customer_Res").getString("lblDirectFrequency"));
			direct.setType(TYPE_INVOICE);
			items.add(direct);
		}
		try {
			items.addAll(loadAll(InvoiceFrequency.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		setItems(items, false);
	}

	/**
	 * Selects the frequency marked as default, else the first one.
	 */
	public void setDefaultFrequency() {
		for (int i = 0; i < getItemCount(); i++) {
			if (((InvoiceFrequency) getItemAt(i)).isDefaultFrequency()) {
				setSelectedIndex(i);
				return;
			}
		}
		if (getItemCount() > 0) {
			setSelectedIndex(0);
		}
	}

	/**
	 * Takes out the frequencies with a monthly price (not allowed with a rent period).
	 */
	public void excludeMonthlyPriceFrequency() {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < getItemCount(); i++) {
			if (!((InvoiceFrequency) getItemAt(i)).isMonthlyPrice()) {
				items.add(getItemAt(i));
			}
		}
		setItems(items, false);
	}

	public static InvoiceFrequencyComboBox createComboBox(DTODialogInfo dialogInfo) {
		return new InvoiceFrequencyComboBox(dialogInfo);
	}
}
