/*
 * Provides the data-entry dialog for one rental quantity adjustment, built on JDataEntryDialog
 * with a JRentalQuantityAdjustment presentation object. The constructor caches whether the
 * RELATEDLOANBILLING module is present. When it is, the four navigation actions and
 * canChangeRecord replace the inherited behaviour, and each navigation action checks the target
 * record for ID -1 before refreshing the form. setVisible enables database access only when the
 * parent JRentalQuantityAdjustments list has a current object with a real ID. actionOpen and
 * isRootParentInModifyMode widen access for user groups whose isAllowAddInactiveCustCircInv flag
 * is set.
 */
package obvatia.forms.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Cursor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RentalQuantityAdjustmentDialog extends JDataEntryDialog {

    private static final Logger logger = LogManager.getLogger();

    protected JABSTablePanel myTablePanel;
    ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");
    /**
     * Read once in the constructor; while it is false, every navigation override and
     * canChangeRecord simply defer to the base class.
     */
    boolean hasRelatedLoanBilling = false;

    public RentalQuantityAdjustmentDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel myModel) throws Exception {
        super(dialogInfo, accessLevel, myModel, true);
        // The larger size is applied only with the WASHROOM module; otherwise the size chosen by
        // the base dialog stays.
        if (ProxyAppServer.getInstance().hasModule(ABSModules.WASHROOM)) {
            setSize(500, 600);
        }

        setTitleForm(res.getString("titleRental_Quantity"));
        hasRelatedLoanBilling = ProxyAppServer.getInstance().hasModule(ABSModules.RELATEDLOANBILLING);
    }

    @Override
    protected JABSPresentationObject createPresentationObject() {
        return new JRentalQuantityAdjustment(getDialogInfo(), this);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // The table panel and its parent are cast to the rental-adjustment types, so this dialog
        // expects to be shown from a RentalQuantityAdjustmentTable whose parent is a
        // JRentalQuantityAdjustments.
        RentalQuantityAdjustmentTable rqat = (RentalQuantityAdjustmentTable) getTablePanel();
        JRentalQuantityAdjustments jrqa = null;
        if (rqat != null) {
            jrqa = (JRentalQuantityAdjustments) rqat.getParentPresentationObject();
        }

        // Database access stays off when there is no parent, no current object, or a current
        // object with ID -1. For example, a parent whose current object has ID 42 turns it on.
        if (jrqa == null) {
            setDbAccessEnabled(false);
        } else if (jrqa.getCurrentObject() == null) {
            setDbAccessEnabled(false);
        } else if (jrqa.getCurrentObject().getID() == -1) {
            setDbAccessEnabled(false);
        } else {
            setDbAccessEnabled(true);
        }
    }

    @Override
    public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject) {
        boolean result = super.actionOpen(mode, tablePanel, parentPresentationObject);

        // Runs after the base open, so the base call still sees the original access level. Only
        // mode 1 combined with access level 1 drops to level 0, and only for user groups whose
        // isAllowAddInactiveCustCircInv flag is set.
        if (mode == 1 && getAccessLevel() == 1 && ProxyAppServer.getInstance().getSysUserProfile().getUserGroup().isAllowAddInactiveCustCircInv()) {
            super.setAccessLevel(0);
        }

        // In mode 2, once the base open has run, the edited adjustment is linked to the
        // ProductListPerDistributionPoint that the table panel reports as its parent object.
        if (mode == 2) {
            ProductListPerDistributionPoint plpd = (ProductListPerDistributionPoint) getTablePanel().getParentObjectSimple();
            ((RentalQuantityAdjustment) getPresentationObject().getObject()).setProductListPerDistributionPoint(plpd);
        }

        return result;
    }

    @Override
    public boolean isRootParentInModifyMode() {
        // For such user groups the root parent counts as being in modify mode, whatever the base
        // class would report.
        if (ProxyAppServer.getInstance().getSysUserProfile().getUserGroup().isAllowAddInactiveCustCircInv()) {
            return true;
        }
        return super.isRootParentInModifyMode();
    }

    @Override
    public synchronized boolean actionFirst() {
        if (!hasRelatedLoanBilling) {
            return super.actionFirst();
        }
        // Stays true when navigation is refused, when nothing moves, and when a
        // TableModelConstraintException is swallowed; only other exceptions turn it false.
        boolean result = true;
        try {
            actionRecordUnblock();
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // hasPrevious() is false when the iterator is already at the first entry, and then
            // nothing is refreshed. The entry at the first index is read only to check its ID. An
            // ID of -1 hands over to actionNext if there is a next entry; otherwise the method
            // returns false, and the finally block still restores the cursor.
            if (canChangeRecord() && iterator.hasPrevious()) {
                RentalQuantityAdjustment rqa = (RentalQuantityAdjustment) tableModel.getObjectAt(iterator.getFirstIndex());
                if (rqa.getID() == -1L) {
                    if (iterator.hasNext()) {
                        actionNext();
                    } else {
                        return false;
                    }
                }
                // Refreshes the buttons, clears the changed flag and shows the entry the iterator
                // currently points at.
                updateNavigationButtons();
                absPresentationObject.setSomethingChanged(false);
                updatePresentationObject(iterator.getCurrentIndex());
            }
        } catch (TableModelConstraintException tce) {
            // ignored
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
            result = false;
        } finally {
            // Runs on every exit, including the early return of false, so the wait cursor set
            // above is always reset.
            getRootPane().setCursor(Cursor.getDefaultCursor());
            obvatia.forms.MainFrame.getInstance().updateClientMemoryUsageInformation();
        }
        return result;
    }

    @Override
    public synchronized boolean actionNext() {
        if (!hasRelatedLoanBilling) {
            return super.actionNext();
        }
        boolean result = true;
        try {
            actionRecordUnblock();
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (canChangeRecord()) {
                if (iterator.hasNext()) {
                    // The next entry is read to check its ID; an ID of -1 passes control to
                    // another actionNext call while the iterator still reports a next entry.
                    RentalQuantityAdjustment rqa = (RentalQuantityAdjustment) tableModel.getObjectAt(iterator.getNextIndex());
                    if (rqa.getID() == -1L) {
                        if (iterator.hasNext()) {
                            actionNext();
                        } else {
                            return false;
                        }
                    }
                    updateNavigationButtons();
                    absPresentationObject.setSomethingChanged(false);
                    updatePresentationObject(iterator.getCurrentIndex());
                }
            }
        } catch (TableModelConstraintException tce) {
            // ignored
        } catch (Exception e) {
            logger.error("", e);
            ExceptionHandler.handleWithDialog(e, e.getMessage());
            result = false;
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            obvatia.forms.MainFrame.getInstance().updateClientMemoryUsageInformation();
        }
        return result;
    }

    @Override
    public synchronized boolean actionPrevious() {
        if (!hasRelatedLoanBilling) {
            return super.actionPrevious();
        }
        boolean result = true;
        try {
            actionRecordUnblock();
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Mirrors actionNext. The previous entry is checked, and an ID of -1 leads to another
            // actionPrevious call, or to false when there is no previous entry.
            if (canChangeRecord() && iterator.hasPrevious()) {
                RentalQuantityAdjustment rqa = (RentalQuantityAdjustment) tableModel.getObjectAt(iterator.getPreviousIndex());
                if (rqa.getID() == -1L) {
                    if (iterator.hasPrevious()) {
                        actionPrevious();
                    } else {
                        return false;
                    }
                }
                updateNavigationButtons();
                absPresentationObject.setSomethingChanged(false);
                updatePresentationObject(iterator.getCurrentIndex());
            }
        } catch (TableModelConstraintException tce) {
            // ignored
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
            result = false;
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            obvatia.forms.MainFrame.getInstance().updateClientMemoryUsageInformation();
        }
        return result;
    }

    @Override
    public synchronized boolean actionLast() {
        if (!hasRelatedLoanBilling) {
            return super.actionLast();
        }
        boolean result = true;
        try {
            actionRecordUnblock();
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // hasNext() being false means the iterator is already at the last entry. When the
            // entry at the last index has ID -1, control goes to actionPrevious instead.
            if (canChangeRecord() && iterator.hasNext()) {
                RentalQuantityAdjustment rqa = (RentalQuantityAdjustment) tableModel.getObjectAt(iterator.getLastIndex());
                if (rqa.getID() == -1L) {
                    if (iterator.hasPrevious()) {
                        actionPrevious();
                    } else {
                        return false;
                    }
                }
                updateNavigationButtons();
                absPresentationObject.setSomethingChanged(false);
                updatePresentationObject(iterator.getCurrentIndex());
            }
        } catch (TableModelConstraintException tce) {
            // ignored
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
            result = false;
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
            obvatia.forms.MainFrame.getInstance().updateClientMemoryUsageInformation();
        }
        return result;
    }

    @Override
    protected boolean canChangeRecord() {
        // With related loan billing, every mode except 1 may change records without the base
        // checks; mode 1 still goes through them.
        if (hasRelatedLoanBilling && (getMode() != 1)) {
            return true;
        }
        return super.canChangeRecord();
    }

    /**
     * Forwards to the presentation object. The cast succeeds only if that object is the
     * JRentalQuantityAdjustment built in createPresentationObject.
     */
    public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
        ((JRentalQuantityAdjustment) absPresentationObject).setPlpcPresentation(plpcPresentation);
    }
}
