package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The garment insurance of the customer: whether its garments are insured, and the premium in percent of the rent.
 */
public class CustomerInsuranceField extends CustomerSettingField {

	private static final long serialVersionUID = 1L;

	public CustomerInsuranceField(DTODialogInfo dialogInfo) {
		super(dialogInfo, "cbInsured", "lblInsurancePercentage");
	}
}
