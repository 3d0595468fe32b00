/*
 * Extends the in-scan date dialog with a route number field and records whether the user
 * cancelled.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSNumberTextField;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks the in-scan date and the route number the items scanned in from now on came with.
 */
public class ChangeInscanRouteForm extends ChangeInscanDateForm {

	private static final long serialVersionUID = 1L;

	private final JABSNumberTextField txtRoute = new JABSNumberTextField();
	private boolean cancelled;

	public ChangeInscanRouteForm(DTODialogInfo dialogInfo, Frame owner, JPanel scanPanel, java.util.Date date, String title,
			boolean touch, boolean modal) {
		// Uses the parent's constructor that does not show the dialog, so the caller must make it
		// visible.
		super(owner, modal, scanPanel, date, title, touch);
		txtRoute.setColumns(5);
		fieldsPanel.add(new JLabel(res.getString("lblRoute")));
		fieldsPanel.add(txtRoute);
		// Packed again so the dialog grows to fit the added route field.
		pack();
	}

	@Override
	public boolean actionOk() {
		// Cleared before validation, so a refused date still leaves the flag false.
		cancelled = false;
		return super.actionOk();
	}

	@Override
	protected void actionCancel() {
		cancelled = true;
		super.actionCancel();
	}

	public long getRoute() {
		// The field's value is returned as typed; the field is blank unless setRoute was called.
		return txtRoute.getValue();
	}

	public void setRoute(int routeNumber) {
		txtRoute.setValue(routeNumber);
	}

	public boolean wasCancelled() {
		return cancelled;
	}

	public void setWasCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
