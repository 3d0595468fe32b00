package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The wash price field of a product of a customer, of one wash price type (1 normal ... 5 heavy soil, kept as type 105).
 */
public class JGenericWashPriceField extends JGenericPriceField {

	private static final long serialVersionUID = 1L;

	public JGenericWashPriceField(DTODialogInfo dialogInfo, int washPriceType, PricesContainer parentPriceContainer) {
		super(dialogInfo, 1, washPriceType, parentPriceContainer);
	}
}
