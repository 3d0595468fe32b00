/*
 * Shows, right-aligned, the free-of-charge quantity of a product at a distribution point. The
 * "..." button opens a FreeOfChargeAdjustmentsDialog, created on first use and kept. Both setters
 * redraw the quantity through showQuantity, so the text follows the product-list entry and its
 * adjustments.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ExceptionHandler;

import java.util.List;

import javax.swing.SwingConstants;

/**
 * The quantity of a product delivered free of charge at a distribution point; "..." opens its adjustments.
 */
public class JABSFreeOfChargeAdjQtyField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	private final JABSPresentationObject parentDataEntryForm;
	private ProductListPerDistributionPoint productListPerDistributionPoint;

	public JABSFreeOfChargeAdjQtyField(DTODialogInfo dialogInfo, JABSPresentationObject parentDataEntryForm) {
		super(dialogInfo);
		this.parentDataEntryForm = parentDataEntryForm;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public void openDialog() {
		// The dialog is built only once; later openings reuse it.
		if (dialog == null) {
			try {
				dialog = new FreeOfChargeAdjustmentsDialog(getDialogInfo(), parentDataEntryForm.getAccessLevel(), this);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
				// When building the dialog fails, nothing opens and the error goes to
				// ExceptionHandler.
				return;
			}
		}
		super.openDialog();
	}

	public ProductListPerDistributionPoint getProductListPerDistributionPoint() {
		return productListPerDistributionPoint;
	}

	public void setProductListPerDistributionPoint(ProductListPerDistributionPoint plpdp) {
		productListPerDistributionPoint = plpdp;
		// Redraws the text at once, so a null entry shows an empty field.
		showQuantity();
	}

	/**
	 * Takes the adjustments of a new product from the dialog.
	 */
	public void setAllFreeOfChargeAdjustments(List<RentalQuantityAdjustment> adjustments) {
		// Needs an entry set first through setProductListPerDistributionPoint.
		productListPerDistributionPoint.setAllRentalQuantitiesAdjustment(adjustments);
		showQuantity();
	}

	void showQuantity() {
		// Shows only the quantity of type TYPE_FREE_OF_CHARGE.
		setText(productListPerDistributionPoint == null ? ""
				: String.valueOf(productListPerDistributionPoint.getQuantity(RentalQuantityAdjustment.TYPE_FREE_OF_CHARGE)));
	}
}
