package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.JABSDialog;

/**
 * The sales price field of a product of a contract: prices per volume and size billing group.
 */
public class JGenericContractSalesPriceField extends JGenericContractPriceField {

	private static final long serialVersionUID = 1L;

	public JGenericContractSalesPriceField(DTODialogInfo dialogInfo, int type) {
		super(dialogInfo, type);
	}

	@Override
	public GenericPriceTable createPriceTable(JABSDialog dialog) {
		return new GenericContractSalesPriceTable(getDialogInfo(), dialog, this);
	}
}
