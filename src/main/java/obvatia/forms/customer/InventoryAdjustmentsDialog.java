/*
 * Wraps a JRentalQuantityAdjustments panel in a data entry dialog and sets the panel's type to
 * TYPE_ONSITEINVENTORY once the superclass constructor returns. Save and close hide the dialog
 * only when the inherited record checks succeed.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gives access to rental adjustments. Uses a dialog window.
 *
 */
public class InventoryAdjustmentsDialog extends JDataEntryDialog {
	private static final Logger logger = LogManager.getLogger();
	public static final int TYPE_ONSITEINVENTORY = 2;
	transient ABSResourceBundle res;

	/**
	 * Assigned only in createPresentationObject and declared without an initializer, because an
	 * initializer would run after the superclass constructor and overwrite a panel created during
	 * it.
	 */
	private JRentalQuantityAdjustments jRentalQuantityAdjustments;
	
	/**
	 * @param dialogInfo
	 * @param accessLevel
	 * @param model
	 * @param useNavigationButtons
	 * @throws Exception
	 */
	public InventoryAdjustmentsDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model, boolean useNavigationButtons)
			throws Exception {
		super(dialogInfo, accessLevel, model, true, useNavigationButtons);
		// The panel must already exist here, so this relies on the superclass constructor having
		// called createPresentationObject.
		jRentalQuantityAdjustments.setType(TYPE_ONSITEINVENTORY);
	}

	@Override
	public boolean actionClose() {
		try {
			// An exception from the record check is logged and counts as a refusal, so the dialog
			// stays open.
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
		// A failed save leaves the dialog visible and returns false.
		if (saveCurrentRecord()) {
			setVisible(false);
			return true;
		} else {
			return false;
		}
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
		if (!visible)
			return;
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");
		setTitleForm(res.getString("titleRentalQuantity"));
		jRentalQuantityAdjustments = new JRentalQuantityAdjustments(getDialogInfo(), (InventoryAdjustmentsDialog) this);
		// The new panel starts with no recorded changes.
		jRentalQuantityAdjustments.setSomethingChanged(false);

		return jRentalQuantityAdjustments;
	}

}
