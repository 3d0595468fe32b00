package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;

/**
 * The adjustments of the quantity delivered free of charge of a product at a distribution point.
 */
public class JFreeOfChargeAdjustments extends JRentalQuantityAdjustments {

	private static final long serialVersionUID = 1L;

	public JFreeOfChargeAdjustments(DTODialogInfo dialogInfo, FreeOfChargeAdjustmentsDialog dialog) {
		super(dialogInfo, dialog, false);
		setType(RentalQuantityAdjustment.TYPE_FREE_OF_CHARGE);
	}

	/**
	 * Shows the adjustments of the product again, e.g. after its delivery frequency changed.
	 */
	public void refreshFrequency(ProductListPerDistributionPoint plpdp) {
		setCurrentObject(plpdp);
	}

	@Override
	public void adjustmentsChanged() {
		super.adjustmentsChanged();
		JABSFreeOfChargeAdjQtyField field = ((FreeOfChargeAdjustmentsDialog) dialog).getFreeOfChargeQtyField();
		if (field != null) {
			field.showQuantity();
		}
	}
}
