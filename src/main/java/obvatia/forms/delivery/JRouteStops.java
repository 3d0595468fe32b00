/*
 * Form for editing the stops of one route on a selected day. Choosing a day refills the route
 * combo. Choosing a route shows its depot, loads the route's stops into routeStops through the
 * delivery manager, and makes that route the current object. mapObjectToScreen passes the route to
 * RouteStopsTable, mapScreenToObject takes the table model's data back into routeStops, and store
 * sends that whole list to updateAllRouteStops. create and remove do nothing.
 */
package obvatia.forms.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Day;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.RouteStopUniqueConstrException;
import obvatia.forms.customer.DayComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JDataEntryPanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JRouteStops extends JABSPresentationObject {

	ABSResourceBundle res;

	private JLabel lblDay;
	private DayComboBox cmbDay;

	private JLabel lblRoute;
	private RouteComboBox cmbRoute;

	private JLabel lblDepot;
	private JABSRedisplayField txtDepot;

	private RouteStopsTable routeStopTable;

	/**
	 * Stops of the selected route. It is null until the first load, replaced by load and by
	 * mapScreenToObject, and sent to the server by store.
	 */
	private List routeStops = null;

	/**
	 * Set by the route combo listener; load returns it and store uses its ID.
	 */
	Route route;
	/**
	 * True while actionDayChanged refills the route combo, so the listener ignores the selection
	 * events fired during the refill.
	 */
	boolean refreshCombo;

	/**
	 * ID of the day the route combo was last refilled for; -1 means none yet, so the first day
	 * event always refills it.
	 */
	long prevDay = -1;

	public JRouteStops(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setCurrentObject(new Route(-1));
	}

	protected RouteStopsTable getRouteStopTable() {
		return routeStopTable;
	}

	public void setFirstModifiableFieldFocus() {
		if (routeStopTable != null) {
			routeStopTable.grabFocus();
		}

	}

	public void enableKeyFields(boolean enabled) {
		cmbDay.setEnabled(enabled);
		cmbRoute.setEnabled(enabled);
	}

	/**
	 * With no route selected, the map-route button is disabled as well.
	 */
	public void clearAllFields() {

		cmbRoute.setSelectedItem(null);
		routeStopTable.getTableModel().removeAllRows();
		txtDepot.setText("");

		routeStopTable.disableBtnMapRoute();
	}

	public void create() throws Exception {
	}

	/**
	 * Only the stops are fetched, filtered to active ones when the table asks for that. The route
	 * returned is the one the listener stored before calling, not one fetched by id.
	 */
	public PersistentObject load(long id) throws Exception {
		routeStops = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).getAllRouteStops(
						id, routeStopTable.showActiveOnly());
		return route;
	}

	public void remove() throws Exception {
	}

	/**
	 * A unique-stop violation is shown in a dialog naming the customer number ("-" when there is
	 * none) and the stop number. It is not rethrown, so the caller gets no exception.
	 */
	public void store() throws Exception {
		try {
			ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).updateAllRouteStops(
				route.getID(), routeStops);
		}catch(RouteStopUniqueConstrException rsue) {
			RouteStop rs = rsue.getRouteStop();
			javax.swing.JOptionPane.showMessageDialog(
				this,
				res.getString("msgStopAlreadyExists") + " " +
				(rs.getCustomer() != null ? rs.getCustomer().getNumber() : "-") + " " +
				res.getString("msgStopNumber") + " " + rs.getStopNumber() + res.getString("saveNotPossible"),
				res.getString("Error1"),
				JOptionPane.ERROR_MESSAGE
			);
		}
	}

	protected void mapObjectToScreen(PersistentObject po) {
		// ----  B U S I N E S S D A T A ----
		Route route = (Route) po;
		// Skips mapping for null and for the placeholder route with ID -1 set in the constructor.
		if (route == null || route.getID() == -1) return;
		route.setPlant(ABSSettings.getCurrentBusinessUnit().getPlant());
		routeStopTable.setRedisplayFields(route);
		// create an empty list if no route stops are loaded
		if (routeStops==null) routeStops = new ArrayList();
		// In mode 2 the table keeps its current rows and is not repopulated.
		if (getMode() != 2) {
			// Tabellendaten an Gridkomponente weiterreichen
			routeStopTable.populate();
		}
	}

	protected void mapScreenToObject(PersistentObject po) {
		// ----  B U S I N E S S D A T A ----
		// Tabellendaten den Geschäftsdatenobjekten zuordnen
		routeStops = routeStopTable.getTableModel().getDataArray();
	}

	protected void initialize() {

		res = ABSResourceBundle.getBundle("Route_Res");
		MyActionListener myActionListener = new MyActionListener();

		lblDay = new JLabel();
		lblDay.setText(res.getString("lblDay_Text"));
		cmbDay = DayComboBox.createComboBox(this.getDialogInfo());
		cmbDay.setNotNull(false);
		cmbDay.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblDay.setLabelFor(cmbDay);
		cmbDay.addActionListener(e -> actionDayChanged());

		lblRoute = new JLabel();
		lblRoute.setText(res.getString("lblRoute_Text1"));

		cmbRoute = RouteComboBox.createComboBox(this.getDialogInfo());
		cmbRoute.setNotNull(false);
		cmbRoute.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		// Fills the route combo for the initial day, while prevDay is still -1.
		cmbRoute.refresh((Day)cmbDay.getSelectedItem());

		lblRoute.setLabelFor(cmbRoute);
		cmbRoute.addActionListener(myActionListener);

		lblDepot = new JLabel();
		lblDepot.setText(res.getString("lblDepot_Text"));
		txtDepot = new JABSRedisplayField();
		txtDepot.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblDepot.setLabelFor(txtDepot);

		routeStopTable = new RouteStopsTable(this);
	}

	protected void jbInit() {
		initialize();

		// ---------- P A N E L   U P P E R - P A R T ---------------
		ABSGridBagPanel myPanel = new ABSGridBagPanel(getDialogInfo());
		myPanel.addComponent(lblDay, 1, 1);
		myPanel.addComponent(cmbDay, 1, 2);

		myPanel.addComponent(lblRoute, 2, 1);
		myPanel.addComponent(cmbRoute, 2, 2);

		myPanel.addComponent(lblDepot, 2, 3);
		myPanel.addComponent(txtDepot, 2, 4);

		// ---------- R E S T   O F   D I A L O G ---------------

		// Layout anlegen
		this.setLayout(new BorderLayout());
		// Panels dem Dialog zuordnen
		JPanel dummyPanel = new JPanel();
		dummyPanel.setLayout(new BorderLayout());
		dummyPanel.add(myPanel, BorderLayout.WEST);
		this.add(dummyPanel, BorderLayout.NORTH);
		this.add(routeStopTable, BorderLayout.CENTER);
	}

	public void setRouteStops(List routeStops){
		this.routeStops = routeStops;
	}

	public List getRouteStops(){
		return routeStops;
	}

	////////////////////////////////////////////////////
	// inner class for handling the event's action
	private class MyActionListener extends AbstractAction {
		/**
		 * The modify button is disabled on every event, including the ones ignored while the combo
		 * is being refilled.
		 */
		public void actionPerformed(ActionEvent e) {
			DataEntryFormIC defIC = getParentDataEntryForm();
			if (defIC instanceof JDataEntryPanel) {
				((JDataEntryPanel) defIC).getBtnModify().setEnabled(false);
			}
			if (refreshCombo) return;
			route = (Route)cmbRoute.getSelectedItem();
			if (route != null) {
				if(route.getDepot() != null){
					txtDepot.setText(
						route.getDepot().getCode(),
						route.getDepot().getDescription()
					);
				}else{
					txtDepot.setText("");
				}
				// remember the selected day on the route
				route.setDrivingDay((Day)cmbDay.getSelectedItem());
				// If loading fails, the error dialog appears, the cursor is still restored and the
				// route still becomes the current object.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					load(route.getID());
				} catch (Exception ex) {
					ExceptionHandler.handleWithDialog(ex, res.getString("msgRoute_stops_cannot_be"));
				}
				setCursor(Cursor.getDefaultCursor());
				setCurrentObject(route);
				if (defIC instanceof JDataEntryPanel) {
					((JDataEntryPanel) defIC).actionAfterLoad();
				}
			}
		}
	}

	/**
	 * Acts only when no day was seen yet, the day was cleared, or the day differs. Example: with
	 * prevDay 3, choosing day 3 does nothing, while choosing day 5 resets the route, refills the
	 * combo, clears the rows and sets prevDay to 5. A null day only resets the table's route.
	 */
	private void actionDayChanged() {
		Day day = (Day) cmbDay.getSelectedItem();
		if (prevDay == -1 || day == null || prevDay != day.getID()) {
			routeStopTable.resetRoute(); // reset the current route in the table panel
			if (day != null) {
				// The flag covers both the refill and the deselect, so neither one triggers a
				// load.
				refreshCombo = true;
				cmbRoute.refresh(day);
				cmbRoute.setSelectedItem(null);
				refreshCombo = false;
				routeStopTable.getTableModel().removeAllRows();
				prevDay = day.getID();
			}
		}
	}
}
