/*
 * Opens a message dialog listing the ID codes of the department's items whose status code is INS,
 * for whatever distribution point the subclass supplies. Subclasses provide the point, the owner
 * frame and an access level, and the label comes from the GenericScan_Res bundle.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.scan.UniqueItem;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Shows the flexible storage of the consumption point at hand: the items of its department that are in the laundry.
 */
public abstract class FlexibleStorageAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final DTODialogInfo dialogInfo;

	protected FlexibleStorageAction(DTODialogInfo dialogInfo) {
		// The action's name, and so the text of any button it is set on, is read from the bundle
		// once, at construction.
		super(ABSResourceBundle.getBundle("GenericScan_Res").getString("btnFlexibleStorage"));
		this.dialogInfo = dialogInfo;
	}

	public abstract DistributionPoint getDistributionPoint();

	protected abstract Frame getFrame();

	protected abstract int getLevelOfAccess();

	@Override
	public void actionPerformed(ActionEvent e) {
		DistributionPoint dp = getDistributionPoint();
		// Without a point or a department there is nothing to query, so a click does nothing.
		if (dp == null || dp.getDepartment() == null) {
			return;
		}
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("department_id", 1, dp.getDepartment().getID(), 9);
			StringBuilder items = new StringBuilder();
			// The server returns every unique item of the department; the status filter is applied
			// here, one code per line.
			for (Object o : (Collection<?>) ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericGetAll(sc, UniqueItem.class)) {
				UniqueItem ui = (UniqueItem) o;
				if (ui.getStatus() != null && "INS".equals(ui.getStatus().getCode())) {
					items.append(ui.getIdCode()).append('\n');
				}
			}
			// An empty result shows a single dash rather than a blank box; the title is the
			// point's number and description.
			JOptionPane.showMessageDialog(getFrame(), items.length() == 0 ? "-" : items.toString(),
					dp.getDistributionPointNumber() + " " + dp.getDescription(), JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			// Any server or cast failure goes to the shared handler, and no list dialog is shown.
			ExceptionHandler.handle(ex);
		}
	}
}
