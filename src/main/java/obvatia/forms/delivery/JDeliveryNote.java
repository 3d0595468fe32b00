/*
 * Presentation object for a packing note. jbInit lays out read-only header fields above a
 * DeliveryNoteLinesTable. mapObjectToScreen fills the header, hands the note, customer and
 * department to that table and populates it. The header is never written back. store compares each
 * grid line by ID with the table's original lines, sends only changed or new lines to the delivery
 * manager, then updates the status and reloads the grid. setPackingNote and
 * setCurrentObjectNoMapping replace the note without mapObjectToScreen, so the grid is not
 * repopulated.
 */
package obvatia.forms.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A delivery note: its header (number, customer, department, delivery date, status, route stop) above the grid of
 * its lines. The quantities edited in the grid are saved with the note; a saved change sets an open note in progress.
 */
public class JDeliveryNote extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res;
	private JABSRedisplayField txtNoteNumber;
	private JABSRedisplayField txtCustomer;
	private JABSRedisplayField txtDepartment;
	private JABSRedisplayDate txtDeliveryDate;
	private JABSRedisplayField txtStatus;
	private JABSRedisplayField txtRouteStop;
	private DeliveryNoteLinesTable lines;

	public JDeliveryNote(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setCurrentObject(new PackingNote());
	}

	@Override
	protected void jbInit() {
		res = ABSResourceBundle.getBundle("DeliveryNote_Res");
		ABSGridBagPanel header = new ABSGridBagPanel(getDialogInfo());
		txtNoteNumber = field(header, "lblNoteNumber_Text1", 1, 1);
		txtCustomer = field(header, "lblCustomer_Text", 1, 3);
		txtDeliveryDate = new JABSRedisplayDate();
		txtDeliveryDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		header.addComponent(new JLabel(res.getString("lblDeliveryDate")), 2, 1);
		header.addComponent(txtDeliveryDate, 2, 2);
		txtDepartment = field(header, "lblDepartment_Text", 2, 3);
		txtStatus = field(header, "lblStatus", 3, 1);
		txtRouteStop = field(header, "lblRouteStop", 3, 3);
		lines = new DeliveryNoteLinesTable(getDialogInfo(), this, false, true);
		lines.setPreferredSize(new Dimension(1000, 350));
		// The form is marked changed only when the model reports an edit, so model events without
		// an edit do not flag a change.
		lines.getTableModel().addTableModelListener(e -> {
			if (lines.getTableModel().isAnythingEdited()) {
				setSomethingChanged(true);
			}
		});
		setLayout(new BorderLayout());
		add(header, BorderLayout.NORTH);
		add(lines, BorderLayout.CENTER);
	}

	private JABSRedisplayField field(ABSGridBagPanel panel, String label, int row, int column) {
		JABSRedisplayField field = new JABSRedisplayField();
		// Fields in column 1 get the medium width and all others the long width; each label goes
		// in the given column and its field one column to the right.
		field.setPreferredSize(column == 1 ? ABSGridBagPanel.MEDIUM_FIELD : ABSGridBagPanel.LONG_FIELD);
		panel.addComponent(new JLabel(res.getString(label)), row, column);
		panel.addComponent(field, row, column + 1);
		return field;
	}

	/**
	 * Loads the note with its lines.
	 */
	@Override
	public PersistentObject load(long id) throws Exception {
		return ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).getPackingNote(id, false, false, false);
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		PackingNote pn = (PackingNote) po;
		showHeader(pn);
		lines.setParentObject(pn);
		lines.setRedisplayFields(pn.getCustomer(), getDepartment(pn), false);
		// The parent and the redisplay fields are set before populate so that the grid is filled
		// for this note.
		lines.populate(null);
	}

	private static Department getDepartment(PackingNote pn) {
		// Null when the note has no distribution point, or when its point has no department.
		return pn.getDistributionPoint() == null ? null : pn.getDistributionPoint().getDepartment();
	}

	private void showHeader(PackingNote pn) {
		txtNoteNumber.setText(pn.getNoteNumber() > 0 ? String.valueOf(pn.getNoteNumber()) : "");
		txtCustomer.setText(pn.getCustomer() == null ? "" : String.valueOf(pn.getCustomer().getNumber()),
				pn.getCustomer() == null ? "" : pn.getCustomer().getName());
		Department dep = getDepartment(pn);
		txtDepartment.setText(dep == null ? "" : String.valueOf(dep.getNumber()), dep == null ? "" : dep.getDescription());
		txtDeliveryDate.setDate(pn.getDeliveryDate());
		txtStatus.setText(pn.getStatus() == null ? "" : pn.getStatus().getCode(),
				pn.getStatus() == null ? "" : pn.getStatus().getDescription());
		// Route number and stop number are joined by " / ", e.g. route 12 and stop 3 give "12 /
		// 3".
		txtRouteStop.setText(pn.getRouteStop() == null ? ""
				: pn.getRouteStop().getRoute().getRouteNumber() + " / " + pn.getRouteStop().getStopNumber());
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// the header is not edited here; the lines are saved by store()
	}

	/**
	 * Saves the lines whose quantities were changed in the grid, and those added for counting, and sets an open note in
	 * progress.
	 */
	@Override
	public void store() throws Exception {
		// An open cell editor is stopped first so its value reaches the model; if it refuses, for
		// example on invalid input, store aborts with msgFinishEditing.
		if (lines.getTable().isEditing() && !lines.getTable().getCellEditor().stopCellEditing()) {
			throw new ServerArchipelException(res.getString("msgFinishEditing"));
		}
		// Starts from the form's changed flag, so a change seen by the model listener still leads
		// to the status update even when no line differs.
		boolean changed = isSomethingChanged();
		for (Object o : lines.getTableModel().getDataArray()) {
			PackingNoteLine pnl = (PackingNoteLine) o;
			// Each line's original is searched by ID; a line with no original, such as one added
			// for counting, always counts as changed.
			PackingNoteLine original = lines.getOriginalPNLines().stream().filter(l -> l.getID() == pnl.getID()).findFirst()
					.orElse(null);
			// Only getDeliveredAmount, getDeliveredCogQty and getVariationAmount are compared, so
			// a line differing only in other fields is not sent.
			if (original == null || original.getDeliveredAmount() != pnl.getDeliveredAmount()
					|| original.getDeliveredCogQty() != pnl.getDeliveredCogQty()
					|| original.getVariationAmount() != pnl.getVariationAmount()) {
				pnl.setPackingNote((PackingNote) getCurrentObject());
				ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).updatePackingNoteLine(pnl);
				changed = true;
			}
		}
		if (changed) {
			// The status update and the grid reload run once after the loop, and only when
			// something changed.
			updatePackingNoteStatusInProgress();
			lines.populate(null);
		}
	}

	public String getCurrentStatus() {
		PackingNote pn = (PackingNote) getCurrentObject();
		return pn == null || pn.getStatus() == null ? null : pn.getStatus().getCode();
	}

	/**
	 * An open note (status 10) is in progress (20) once its lines change.
	 */
	public void updatePackingNoteStatusInProgress() throws ServerArchipelException {
		PackingNote pn = (PackingNote) getCurrentObject();
		// The server decides the new status; only status and timestamp are copied back, so other
		// local fields of the note stay, and the header is redrawn.
		PackingNote updated = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).updatePackingNoteStatusInProgress(pn.getID());
		pn.setStatus(updated.getStatus());
		pn.setTimestamp(updated.getTimestamp());
		showHeader(pn);
	}

	/**
	 * Takes the note (e.g. with the number it got) without loading its lines again.
	 */
	public void setPackingNote(PackingNote pn) {
		setCurrentObjectNoMapping(pn);
		showHeader(pn);
	}

	public void setStopAndRouteControl(PackingNote pn) {
		((PackingNote) getCurrentObject()).setRouteStop(pn.getRouteStop());
		((PackingNote) getCurrentObject()).setRouteControl(pn.getRouteControl());
		showHeader((PackingNote) getCurrentObject());
	}

	public void setBusinessUnits(BusinessUnit processBU, BusinessUnit internalProcessingBU, BusinessUnit invoiceBU) {
		PackingNote pn = (PackingNote) getCurrentObject();
		pn.setProcessBU(processBU);
		pn.setInternalProcessingBU(internalProcessingBU);
		pn.setInvoiceBU(invoiceBU);
	}

	/**
	 * Whether the note was opened from the list of the delivery notes.
	 */
	public boolean isCalledFromGrid() {
		// True only when the parent form is a JDataEntryDialog that has a table panel.
		return getParentDataEntryForm() instanceof JDataEntryDialog
				&& ((JDataEntryDialog) getParentDataEntryForm()).getTablePanel() != null;
	}

	public void setCurrentObjectNoMapping(PackingNote pn) {
		// The field is assigned directly instead of through setCurrentObject, so only the lines
		// table learns the new parent and its rows stay as they are.
		currentObject = pn;
		lines.setParentObject(pn);
	}

	@Override
	public void actionDestroy() {
		// The lines table is destroyed before the base class tears this form down.
		lines.actionDestroy();
		super.actionDestroy();
	}
}
