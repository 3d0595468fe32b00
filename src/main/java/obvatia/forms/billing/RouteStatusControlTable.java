/*
 * Lists the route runs of the current business unit's plant for the driving date typed in the tool
 * panel. The date field starts at today, and the Search button repopulates the grid. getCollection
 * ignores the criteria passed in and builds its own. The special toolbar button, enabled only
 * while rows are selected, collects the selected runs and opens MarkReadyForTransferToPDAForm for
 * them, passing this table along.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.RouteControl;
import obvatia.models.billing.RouteControlTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * The route runs of the current plant on a driving date, with their state on the way to the driver's PDA; the
 * selected runs are marked ready for transfer, their mark removed or marked for re-transfer in
 * MarkReadyForTransferToPDAForm.
 */
public class RouteStatusControlTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("RouteStatusControl_Res");

	/**
	 * Package-visible; created in createAddToolPanel, which must run before getCollection reads
	 * it.
	 */
	JABSDateField dfDrivingDate;
	private JABSButton btnMarkReadyForTransfer;

	public RouteStatusControlTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, true, 0);
		setTitle(res.getString("titleRouteStatusControl"));
		// Several runs can be selected at once, and all of them go to the mark form.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setPreferredSize(new Dimension(900, 300));
	}

	@Override
	protected ArrayList getButtonsToolBarSpecial() {
		btnMarkReadyForTransfer = new JABSButton(true);
		btnMarkReadyForTransfer.setText(res.getString("lblMark_Ready_For_Transfer"));
		btnMarkReadyForTransfer.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/mobiledevice4.gif"));
		btnMarkReadyForTransfer.addActionListener(e -> actionMarkReadyForTransfer());
		ArrayList buttons = new ArrayList();
		buttons.add(btnMarkReadyForTransfer);
		return buttons;
	}

	@Override
	protected void createAddToolPanel() {
		dfDrivingDate = new JABSDateField();
		// Defaults to the current day, as a java.sql.Date of this moment.
		dfDrivingDate.setDate(new Date(System.currentTimeMillis()));
		JABSButton btnSearch = new JABSButton(res.getString("btnSearch"));
		btnSearch.setName("btnSearch");
		btnSearch.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
		btnSearch.addActionListener(e -> populate());
		addToolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addToolPanel.add(new JLabel(res.getString("lblDrivingDate_Text")));
		addToolPanel.add(dfDrivingDate);
		addToolPanel.add(btnSearch);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new RouteControlTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		SelectionCriteria runs = new SelectionCriteria();
		runs.addCondition("route.plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		runs.addCondition("drivingDate", 1, dfDrivingDate.getSQLDate(), 9);
		return ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericGetAll(runs, RouteControl.class);
	}

	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();
		// The button is built in getButtonsToolBarSpecial, so this guards calls that come before
		// it exists.
		if (btnMarkReadyForTransfer != null) {
			btnMarkReadyForTransfer.setEnabled(canEnable() && table != null && table.getSelectedRowCount() > 0);
		}
	}

	private void actionMarkReadyForTransfer() {
		ArrayList<RouteControl> routes = new ArrayList<>();
		for (int row : table.getSelectedRows()) {
			// Selected view rows are converted to model rows, so the right runs are taken when the
			// grid is sorted or filtered.
			routes.add((RouteControl) tableModel.getObjectAt(table.convertViewRowToModelRow(row)));
		}
		dialogOpened();
		new MarkReadyForTransferToPDAForm(getDialogInfo(), getParentFrame(), this, routes).setVisible(true);
	}

	/**
	 * Shows the route runs of the date again, as they are now.
	 */
	public void refreshAll() {
		// Reloads with the date currently in the field, which may differ from the one of the last
		// search.
		populate();
	}
}
