package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.forms.customer.JGenericPriceField;

/**
 * A price field of a product of a contract. A change of its text is told to its listeners (the net price).
 */
public class JGenericContractPriceField extends JGenericPriceField {

	private static final long serialVersionUID = 1L;

	protected ContractPricesContainer contractPricesContainer;
	protected Contract contract;

	public JGenericContractPriceField(DTODialogInfo dialogInfo, int type) {
		super(dialogInfo, type);
	}

	protected JGenericContractPriceField(DTODialogInfo dialogInfo, int type, int washPriceType) {
		super(dialogInfo, type, washPriceType, null);
	}

	public void setParentPriceContainer(ContractPricesContainer parentPriceContainer) {
		contractPricesContainer = parentPriceContainer;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	@Override
	public void setText(String text) {
		String old = getText();
		super.setText(text);
		firePropertyChange("text", old, text);
	}
}
