/*
 * Edits one discount, picked by type, of a contract product's billing. Each document event runs
 * actionChanged, which writes the field's value into that discount and fires a "text" change so
 * listeners can redo the net price. setParentPO binds the field and loads the discount; set the
 * access level and specific priority first, because only setParentPO uses them for the enabled
 * state.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.bl.customer.GenericDiscount;
import obvatia.bl.customer.IPriceParent;
import obvatia.swing.JABSRealTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The discount in percent on the wash or rent price of a product of a contract; each change of it is told to the
 * listeners of its "text" (the net price) and kept in the product's billing.
 */
public class JGenericContractDiscountField extends JABSRealTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Which discount of the billing the field reads and writes, passed to getDiscount.
	 */
	private final int type;
	private ContractProductBilling parentPO;
	private ContractPricesContainer parentPriceContainer;
	private int accessLevel;
	private int specificPriority;

	public JGenericContractDiscountField(DTODialogInfo dialogInfo, int type) {
		super(5, 2);
		this.type = type;
		setPositive(true);
		setName("DISCOUNT_" + type);
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				actionChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				actionChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				actionChanged();
			}
		});
	}

	private void actionChanged() {
		// Without a billing only the property change fires, so clearing the field changes no data.
		if (parentPO != null) {
			parentPO.getDiscount(type).setDiscount(getValue());
		}
		// With a null old value the change always fires, even when the text is the same.
		firePropertyChange("text", null, getText());
	}

	public void setParentPO(IPriceParent parentPO) {
		// Any parent other than a ContractProductBilling unbinds the field; it is assigned before
		// the text is set so document events from the load reach actionChanged with the new
		// billing.
		this.parentPO = parentPO instanceof ContractProductBilling ? (ContractProductBilling) parentPO : null;
		if (this.parentPO == null) {
			setText("");
		} else {
			setValue(this.parentPO.getDiscount(type).getDiscount());
		}
		// Only access level 0 together with a specific priority other than -1 enables the field.
		setEnabled(this.parentPO != null && accessLevel == 0 && specificPriority != -1);
	}

	public GenericDiscount getGenericDiscount() {
		return parentPO == null ? null : parentPO.getDiscount(type);
	}

	public void setParentPriceContainer(ContractPricesContainer parentPriceContainer) {
		this.parentPriceContainer = parentPriceContainer;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		setEditable(accessLevel == 0);
	}

	public void setSpecificPriority(int specificPriority) {
		this.specificPriority = specificPriority;
	}

	public void setParentTitle(String parentTitle) {
		setToolTipText(parentTitle);
	}
}
