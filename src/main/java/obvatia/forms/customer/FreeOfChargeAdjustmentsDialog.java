package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FreeOfChargeAdjustmentsDialog extends JDataEntryDialog {

	private static final Logger logger = LogManager.getLogger();

	private transient ABSResourceBundle res;

	protected JFreeOfChargeAdjustments jFreeOfChargeAdjustments;
	private JABSFreeOfChargeAdjQtyField jABSFreeOfChargeQtyField;
	
	/**
	 * @param dialogInfo
	 * @param accessLevel
	 * @param jABSFreeOfChargeQtyField
	 * @throws Exception
	 */
	public FreeOfChargeAdjustmentsDialog(DTODialogInfo dialogInfo, int accessLevel, JABSFreeOfChargeAdjQtyField jABSFreeOfChargeQtyField) throws Exception {
		super(dialogInfo, accessLevel, null, true);
		
		setTitleForm(res.getString("titleFreeOfChargeQuantities"));
		this.jABSFreeOfChargeQtyField = jABSFreeOfChargeQtyField;
		
		updateNavigationButtons();
	}

	public JABSFreeOfChargeAdjQtyField getFreeOfChargeQtyField() {
		return this.jABSFreeOfChargeQtyField;
	}

	public void refreshFrequency(ProductListPerDistributionPoint productListPerDistributionPoint) {
		if (this.jFreeOfChargeAdjustments != null) {
			this.jFreeOfChargeAdjustments.refreshFrequency(productListPerDistributionPoint);
		}
	}
	
	/**
	 * Hides the record navigation buttons and shows either the close button
	 * or the cancel and save buttons.
	 *
	 */
	@Override
	protected void updateNavigationButtons() {
		btnFirst.setVisible(false);
		btnNext.setVisible(false);
		btnPrevious.setVisible(false);
		btnLast.setVisible(false);
		
		if(jABSFreeOfChargeQtyField != null 
				&& jABSFreeOfChargeQtyField.getProductListPerDistributionPoint() != null
				&& jABSFreeOfChargeQtyField.getProductListPerDistributionPoint().getID() > -1) {
			// Existing records can only be viewed, therefore we only display the CloseButton
			btnExit.setVisible(true);
			btnCancel.setVisible(false);
			btnSave.setVisible(false);	
		} else {
			// New records can be edited, therefore we show the Cancel and Save buttons
			btnExit.setVisible(false);
			btnCancel.setVisible(true);
			btnSave.setVisible(true);				
		}
	}

	@Override
	public boolean actionClose() {
		try {
			if (canChangeRecord()) {
				setVisible(false);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.error("", e);
			return false;
		}
	}


	/**
	 * Saves the current record and hides the dialog on success.
	 */
	@Override
	public boolean actionSave() {
		if (saveCurrentRecord()) {
			setVisible(false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * Passes all adjustments of the dialog to the quantity field.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean saveCurrentRecord() {
		jABSFreeOfChargeQtyField.setAllFreeOfChargeAdjustments(jFreeOfChargeAdjustments.getAllAdjustments());
		return true;
    }
	
	
	/**
	 * override setVisible.
	 *
	 * @param visible
	 *            the visible to set
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// If Dialog is set to visible, update the buttons and set the current record.
		if (!visible)
			return;
		updateNavigationButtons();
		this.jFreeOfChargeAdjustments.setCurrentObject(jABSFreeOfChargeQtyField.getProductListPerDistributionPoint());
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		res = ABSResourceBundle.getBundle(JABSFreeOfChargeAdjQtyField.class.getSimpleName() + "_Res");  
		setTitleForm(res.getString("titleFreeOfChargeQuantities"));
		jFreeOfChargeAdjustments = new JFreeOfChargeAdjustments(getDialogInfo(), (FreeOfChargeAdjustmentsDialog) this);
		jFreeOfChargeAdjustments.setSomethingChanged(false);

		return jFreeOfChargeAdjustments;
	}
	
}
