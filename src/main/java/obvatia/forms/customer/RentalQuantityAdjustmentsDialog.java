/*
 * Dialog that lets the user edit the rental quantity adjustments of one JABSRentalQtyField through
 * a JRentalQuantityAdjustments panel. The superclass constructor is expected to call
 * createPresentationObject, which sets res and the panel that the constructors then use. Each time
 * the dialog is shown, the panel is loaded with the field's product list and the buttons are
 * refreshed. Saving copies the panel's adjustments back into the field and hides the dialog.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RentalQuantityAdjustmentsDialog extends JDataEntryDialog {

    private static final Logger logger = LogManager.getLogger();
    ABSResourceBundle res;
    protected JRentalQuantityAdjustments jRentalQuantityAdjustments;
    private JABSRentalQtyField jABSRentalQtyField;
    /**
     * The initializer runs only after super() returns, so createPresentationObject sees false here
     * and the panel is built with false.
     */
    private boolean reloadSC = true;
    JABSPresentationObject plpcPresentation;

    public RentalQuantityAdjustmentsDialog(
            DTODialogInfo dialogInfo,
            int accessLevel,
            IABSTableModel model,
            JABSRentalQtyField jABSRentalQtyField,
            final boolean reloadSC)
            throws Exception {
        this(dialogInfo, accessLevel, model, jABSRentalQtyField);
        this.reloadSC = reloadSC;
        // Runs after delegation has set the panel to true, so the caller's choice overrides that.
        jRentalQuantityAdjustments.setReloadSC(reloadSC);
    }

    public RentalQuantityAdjustmentsDialog(
            DTODialogInfo dialogInfo,
            int accessLevel,
            IABSTableModel model,
            JABSRentalQtyField jABSRentalQtyField)
            throws Exception {
        super(dialogInfo, accessLevel, model, true);
        setTitleForm(res.getString("titleRentalQuantity"));
        this.jABSRentalQtyField = jABSRentalQtyField;
        // Pushes the value again because the initializer changed it to true after the panel was
        // built with false.
        jRentalQuantityAdjustments.setReloadSC(reloadSC);
        updateNavigationButtons();
        jRentalQuantityAdjustments.setType(this.jABSRentalQtyField.getType());
    }

    public JABSRentalQtyField getRentalQtyField() {
        return (jABSRentalQtyField);
    }

    @Override
    protected void updateNavigationButtons() {
        btnFirst.setVisible(false);
        btnNext.setVisible(false);
        btnPrevious.setVisible(false);
        btnLast.setVisible(false);
        if (jABSRentalQtyField != null
                && jABSRentalQtyField.getProductListPerDistributionPoint() != null
                && jABSRentalQtyField.getProductListPerDistributionPoint().getID() > -1) {
            btnExit.setVisible(true);
            btnCancel.setVisible(false);
            btnSave.setVisible(false);
        } else {
            btnExit.setVisible(false);
            btnCancel.setVisible(true);
            btnSave.setVisible(true);
        }
    }

    @Override
    public boolean actionClose() {
        try {
            // An exception is logged and returns false, so the dialog stays open.
            if (canChangeRecord()) {
                setVisible(false);
                return true;
            }
            return false;
        } catch (Exception e) {
            logger.error("", e);
            return false;
        }
    }

    @Override
    public boolean actionSave() {
        if (saveCurrentRecord()) {
            setVisible(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean saveCurrentRecord() {
        // Always returns true, so actionSave always hides the dialog after this copy.
        jABSRentalQtyField.setAllRentalQuantityAdjustments(
                jRentalQuantityAdjustments.getAllAdjustments());
        return true;
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        // Hiding skips the refresh, so the panel keeps its current object.
        if (b == false) {
            return;
        }

        updateNavigationButtons();
        jRentalQuantityAdjustments.setCurrentObject(
                jABSRentalQtyField.getProductListPerDistributionPoint());
    }

    @Override
    protected JABSPresentationObject createPresentationObject() {
        res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");
        setTitleForm(res.getString("titleRentalQuantity"));
        jRentalQuantityAdjustments =
                new JRentalQuantityAdjustments(getDialogInfo(), this, reloadSC);
        // Marks the newly built panel as unchanged.
        jRentalQuantityAdjustments.setSomethingChanged(false);
        return jRentalQuantityAdjustments;
    }

    /**
     * Forwards the value to the superclass's presentation object, cast to
     * JRentalQuantityAdjustments.
     */
    public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
        ((JRentalQuantityAdjustments) absPresentationObject).setPlpcPresentation(plpcPresentation);
    }
}
