/*
 * Outscan variant of the multi-read confirm panel: it adds a delivery-note button and a
 * completeness-check button beside the inherited ones and keeps their enabled state in step with
 * antenna reading, validation, assignment and cancellation. The two buttons exist only when the
 * screen is not the free-standing delivery-note screen, so every access to them checks
 * isScreenDeliveryNote first. The delivery-note action assigns the current batch and then opens
 * the delivery-note form for the row's customer and department. The completeness check opens a
 * dialog built from the row's own data. On the delivery-note screen, assignment is refused when
 * the over-delivery setting is 2 and any row shows a negative balance.
 */
package obvatia.scan.multiread.view;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.Route;
import obvatia.forms.MainFrame;
import obvatia.forms.scan.CompletnessCheckDialog;
import obvatia.forms.scan.MultiReadBatchContentsTable;
import obvatia.forms.scan.MultiReadOutscanPoolBatchContentsTable;
import obvatia.forms.scan.OutscanMakeDeliveryNoteForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JScanButton;
import obvatia.scan.multiread.devices.AntennaStatus;
import obvatia.scan.multiread.events.AntennaStateEvent;
import obvatia.scan.multiread.view.table.BatchTableRowInfo;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSProcessListener;
import obvatia.util.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.sql.Date;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;

public class AllowConfirmOutscanMultiReadPanel extends AllowConfirmMultiReadPanel implements ABSProcessListener {

    private JScanButton btnDeliveryNote;
    private JScanButton btnCompletenessCheck;
    /**
     * When true, the row's department is passed to the next-delivery-date lookup instead of -1,
     * and the delivery-note form is told that department changes are confirmed.
     */
    private boolean isOutscanConfirmDeptChange;
    private boolean isOutscanConfirmRouteChange;
    /**
     * Read from ALLOWOVERDELIVMULTIREAD; only the value 2 changes behaviour, switching on the
     * balance check in actionPerformedAssign.
     */
    private int allowOverDeliveryMultiRead;

    private boolean isScreenDeliveryNote = false; 

    public AllowConfirmOutscanMultiReadPanel(DTODialogInfo dialogInfo, int screenType) {

        super(screenType, dialogInfo);
        
        if (screenType == 3) { // Screen free stand  delivery Note
        	isScreenDeliveryNote = true;
		}
        
        // The screen flag must already be set here, because both createButtons and addButtons skip
        // the extra buttons when it is true, leaving those fields null.
        createButtons();
        addButtons();
        // The settings are read after the buttons are built; button creation does not depend on
        // them.
        allowOverDeliveryMultiRead = ProxyAppServer.getInstance().getIntegerSettingValue("ALLOWOVERDELIVMULTIREAD");
        isOutscanConfirmDeptChange = ProxyAppServer.getInstance().getBooleanSettingValue("OUTSCANCONFIRMDEPTCHANGE");
    }

    @Override
    protected void createButtons() {
        super.createButtons();
        if (!isScreenDeliveryNote) {
            createButtonDeliveryNote();
            createButtonCompletenessCheck();
		}
    }

    @Override
    protected void addButtons() {
        super.addButtons();
        if (!isScreenDeliveryNote) {
            southPanel.add(btnDeliveryNote);
            southPanel.add(btnCompletenessCheck);
		}
        
    }

    /**
     * Builds btnDeliveryNote, whose action opens the delivery note; btnCompletenessCheck is built
     * in createButtonDeliveryNote. createButtons calls both, so both fields are set together.
     */
    private void createButtonCompletenessCheck() {
        btnDeliveryNote = new JScanButton(119,
                res.getString("btnDeliveryNote"),
                new AbstractAction() {

                    public void actionPerformed(ActionEvent e) {
                        actionDeliveryNote();
                    }
                });
        btnDeliveryNote.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/deliverynote.gif"));
        btnDeliveryNote.setEnabled(false);
        enlargeButton(btnDeliveryNote);
    }

    /**
     * Builds btnCompletenessCheck, disabled until doAtEachValidation sees at least one approved
     * item.
     */
    private void createButtonDeliveryNote() {
        btnCompletenessCheck = new JScanButton(120,
                res.getString("btnCompletenessCheck"),
                new AbstractAction() {

                    public void actionPerformed(ActionEvent e) {
                        actionCompletenessCheck();
                    }
                });
        btnCompletenessCheck.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/completeness.gif"));
        btnCompletenessCheck.setEnabled(false);
        enlargeButton(btnCompletenessCheck);
    }

    /**
     * Works on the selected row of the batch table: it looks up the next delivery date, loads full
     * customer and department records, assigns the batch and then opens the delivery-note form.
     */
    private void actionDeliveryNote() {
        BatchTableRowInfo batchRowInfo = batchContentsTable.getTableRowInfo();
        try {
            java.sql.Date date = null;
            // The department is sent only when department changes are confirmed, otherwise -1; the
            // remaining arguments are fixed values.
            date = ABSDateUtils.fromLongToDate(ProxyAppServer.getInstance().getContractMgr(this.getDialogInfo())
                    .getNextDeliveryDate(
                            ABSDateUtils.fromDateToLong(new java.sql.Date(System.currentTimeMillis())),
                            batchRowInfo.getCustomerID(),
                            isOutscanConfirmDeptChange ? batchRowInfo.getDepartmentID() : -1,
                            2, true, false, 0, -2));

            Customer cust = null;
            // An ID of zero or below means the row has no customer, so null is handed to the form;
            // the department below follows the same rule.
            if (batchRowInfo.getCustomerID() > 0) {
                cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr(this.getDialogInfo()).getCustomerInfo(batchRowInfo.getCustomerID());
            }
            Department dept = null;
            if (batchRowInfo.getDepartmentID() > 0) {
                dept = (Department) ProxyAppServer.getInstance().getCustomerMgr(this.getDialogInfo()).genericLoad(batchRowInfo.getDepartmentID(), Department.class);
            }

            // Assignment happens before the form opens. The balance check applies only on the
            // delivery-note screen, where this button does not exist, so here the call always
            // reaches the parent assignment and then disables both buttons.
            actionPerformedAssign();
            // The panel itself is passed as the third argument, matching its ABSProcessListener
            // role.
            OutscanMakeDeliveryNoteForm form = new OutscanMakeDeliveryNoteForm(getDialogInfo(), null, this, cust, dept, isOutscanConfirmDeptChange, date, null);
            form.setProcessingBU(ABSSettings.getCurrentBusinessUnit().getID());
            form.setVisible(true);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    /**
     * Unlike the delivery-note action, this builds Customer, Department and Route objects from the
     * row's cached ID, number and text, without a server load; each stays null when its ID is zero
     * or below.
     */
    private void actionCompletenessCheck() {
        BatchTableRowInfo batchRowInfo = batchContentsTable.getTableRowInfo();
        try {
            Customer cust = null;
            Department dept = null;
            Route route = null;
            if (batchRowInfo.getCustomerID() > 0) {
                cust = new Customer(batchRowInfo.getCustomerID());
                cust.setNumber(batchRowInfo.getCustomerNumber());
                cust.setName(batchRowInfo.getCustomerName());
            }
            if (batchRowInfo.getDepartmentID() > 0) {
                dept = new Department(batchRowInfo.getDepartmentID());
                dept.setNumber(batchRowInfo.getDepartmentNumber());
                dept.setDescription(batchRowInfo.getDepartmentDescription());
            }
            if (batchRowInfo.getRouteID() > 0) {
                route = new Route(batchRowInfo.getRouteID());
                route.setDescription(batchRowInfo.getRouteDescription());
                route.setRouteNumber(batchRowInfo.getRouteNumber());
            }
            // A row without a delivery date falls back to today. The anonymous subclass forces the
            // customer completeness option on.
            new CompletnessCheckDialog(this.getDialogInfo(), MainFrame.getInstance(), "OutScan", cust, dept, route, isOutscanConfirmRouteChange, batchRowInfo.getDeliveryDate() != null ? batchRowInfo.getDeliveryDate() : new java.sql.Date(System.currentTimeMillis()), true) {

                @Override
                public boolean enableCustomerCompletnessOption() {
                    return true;
                }
            };
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, res.getString("msgError"));
        }
    }

    @Override
    public void antennaStatusChanged(AntennaStateEvent antennaStatus) {
        super.antennaStatusChanged(antennaStatus);
        // this.antennaStatus is the field the parent call has just updated. While reading, both
        // buttons are disabled so they cannot act on a batch still being filled.
        if (this.antennaStatus == AntennaStatus.READING) {
            if (!isScreenDeliveryNote) {
                btnDeliveryNote.setEnabled(false);
                btnCompletenessCheck.setEnabled(false);
			}
        }
    }

    @Override
    protected void doAtEachValidation() {

        logger.debug("[{}] [{}] [AllowConfirmOutscanMultiReadPanel] -> doAtEachValidation(): noOfApprovedItems = {}", 
				LocalDateTime.now(), Thread.currentThread(), batchContentsTable.getNoOfApprovedItems());
        
        super.doAtEachValidation();
        
        if (!isScreenDeliveryNote) {
            // This only turns the buttons on; with zero approved items they keep their current
            // state, and the assign, cancel and antenna handlers turn them off.
            if (batchContentsTable.getNoOfApprovedItems() > 0) {
                btnCompletenessCheck.setEnabled(true);
                btnDeliveryNote.setEnabled(true);
            }

            // A batch with mixed customers keeps the delivery-note button off, since the form is
            // opened for a single customer.
            if ((batchContentsTable instanceof MultiReadBatchContentsTable)) {
                if ((((MultiReadBatchContentsTable) batchContentsTable).isMixedCustomer())) {
                    btnDeliveryNote.setEnabled(false);
                }
            }
		}
    }

    @Override
    protected void actionPerformedAssign() {
        // The check runs only when both conditions hold; otherwise assignment goes straight to the
        // parent.
        if (allowOverDeliveryMultiRead == 2 && isScreenDeliveryNote) {
            if (batchContentsTable != null && batchContentsTable instanceof MultiReadOutscanPoolBatchContentsTable) {
                boolean isMoreThanPackingQty = false;
                // The balance column is found by its localized header text; if none matches, the
                // index is -1 and the row scan is skipped.
                int indexColumn = this.getColumnIndexByName(res.getString("colBalance"));
                if (indexColumn >= 0) {
                    for (int i = 0; i < batchContentsTable.getTableModel().getRowCount(); i++) {
                        // Each cell is cast to Long; for example, a balance of -1 in any row means
                        // more was scanned than the packing quantity, and the scan stops at the
                        // first such row.
                        if ((Long) ((MultiReadOutscanPoolBatchContentsTable) batchContentsTable).getTable().getValueAt(i, indexColumn) < 0) {
                            isMoreThanPackingQty = true;
                            break;
                        }
                    }
                }
                if (isMoreThanPackingQty) {
                    JOptionPane.showMessageDialog(this, res.getString("msgScansExceedPackingQTY"), res.getString("msgWarning"), JOptionPane.ERROR_MESSAGE);
                    // The batch is cancelled and the method returns before the parent assignment,
                    // so nothing is assigned and the buttons are reset by the cancel.
                    actionPerformedCancel();
                    return;
                }
            }
        }

        super.actionPerformedAssign();

        if (!isScreenDeliveryNote) {
            btnDeliveryNote.setEnabled(false);
            btnCompletenessCheck.setEnabled(false);
		}

    }

    /**
     * Returns the first column whose header matches case-insensitively, or -1. The casts hold only
     * because the caller has already checked that the table is a
     * MultiReadOutscanPoolBatchContentsTable.
     */
    private int getColumnIndexByName(String name) {

        for (int i = 0; i < ((MultiReadOutscanPoolBatchContentsTable) batchContentsTable).getTable().getColumnCount(); i++) {
            if (name.equalsIgnoreCase(((DefaultTableColumnModel) ((MultiReadOutscanPoolBatchContentsTable) batchContentsTable).getTable().getColumnModel()).getColumn(i).getHeaderValue().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void actionPerformedCancel() {
        super.actionPerformedCancel();

        // After the parent cancel, both buttons go back to disabled until the next validation
        // finds approved items.
        if (!isScreenDeliveryNote) {
            btnDeliveryNote.setEnabled(false);
            btnCompletenessCheck.setEnabled(false);
		}
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
        // The delivery-note button is disabled while a process runs; processFinished does not
        // re-enable it, so only a later validation with approved items does.
        if (!isScreenDeliveryNote) {
            btnDeliveryNote.setEnabled(false);
		}
    }

}
