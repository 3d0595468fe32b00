/*
 * Lists route runs of the current plant filtered on a settlement status, and completes the
 * settlement of the selected ones. The button starts a CompleteSettlementThread with the selected
 * runs, this table as its ICompleteSettlement callback and the dialog info.
 * actionAfterCompleteSettlement repopulates the grid. The constructor also records the form name
 * Settlement in ABSSettings for the report engine.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.RouteControl;
import obvatia.models.billing.CompleteSettlementThread;
import obvatia.models.billing.RouteControlTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * The settled route runs of the current plant; completing the settlement of the selected runs invoices their
 * deliveries directly and exports the invoices (CompleteSettlementThread).
 */
public class SettlementTable extends JABSTablePanel implements ICompleteSettlement {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Settlement_Res");

	private JABSButton btnCompleteSettlement;

	public SettlementTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, 0);
		setTitle(res.getString("titleSettlement"));
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setPreferredSize(new Dimension(900, 300));
		ABSSettings.setOpenedFormForReportEngine("Settlement");
	}

	@Override
	protected ArrayList getButtonsToolBarSpecial() {
		btnCompleteSettlement = new JABSButton(true);
		btnCompleteSettlement.setText(res.getString("titleComplete_Settlement"));
		btnCompleteSettlement.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Complete.gif"));
		btnCompleteSettlement.addActionListener(e -> actionCompleteSettlement());
		ArrayList buttons = new ArrayList();
		buttons.add(btnCompleteSettlement);
		return buttons;
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new RouteControlTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		SelectionCriteria settled = new SelectionCriteria();
		settled.addCondition("route.plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		// Besides the plant, only runs with this settlement status are listed; the criteria passed
		// in are ignored.
		settled.addCondition("settlementstatus", 1, 2, 9);
		return ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericGetAll(settled, RouteControl.class);
	}

	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();
		// The button may not exist yet when the toolbar is first refreshed, hence the null check.
		// It is enabled only while rows are selected.
		if (btnCompleteSettlement != null) {
			btnCompleteSettlement.setEnabled(canEnable() && table != null && table.getSelectedRowCount() > 0);
		}
	}

	private void actionCompleteSettlement() {
		List<RouteControl> routes = new ArrayList<>();
		for (int row : table.getSelectedRows()) {
			// Rows are converted from view to model order and collected before the thread starts,
			// so later selection changes do not affect the run.
			routes.add((RouteControl) tableModel.getObjectAt(table.convertViewRowToModelRow(row)));
		}
		new CompleteSettlementThread(routes, this, getDialogInfo()).start();
	}

	@Override
	public void actionAfterCompleteSettlement() {
		// When the thread calls back, the grid is loaded again so it shows the runs' current
		// status.
		populate();
	}
}
