package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The wash price field of a product of a contract, of one wash price type.
 */
public class JGenericContractWashPriceField extends JGenericContractPriceField {

	private static final long serialVersionUID = 1L;

	public JGenericContractWashPriceField(DTODialogInfo dialogInfo, int type, int washPriceType, ContractPricesContainer container) {
		super(dialogInfo, type, washPriceType);
		setParentPriceContainer(container);
	}
}
