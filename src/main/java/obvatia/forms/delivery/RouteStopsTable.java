/*
 * A grid of the stops of one route, which shows whatever stops JRouteStops holds: getCollection
 * hands back its list and never queries by itself. Switching the check box calls JRouteStops.load
 * with the current route's ID and then repopulates. setRedisplayFields must have supplied a route
 * first; until then, or after resetRoute, the switch reloads nothing. In modify mode the stop
 * number and the two times can be edited, and the model writes them straight onto the RouteStop
 * objects and flags itself as edited.
 */
package obvatia.forms.delivery;

import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.FlowLayout;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.Collection;

import javax.swing.JPanel;

/**
 * The stops of the route that JRouteStops has loaded. In modify mode the stop number and the times are edited in the
 * grid.
 */
public class RouteStopsTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Route_Res");

	private JABSCheckBox cbOnlyActive;
	private final JRouteStops routeStops;
	/**
	 * Set by setRedisplayFields and cleared by resetRoute. actionReload checks it for null before
	 * loading.
	 */
	private Route route;

	public RouteStopsTable(JRouteStops routeStops) {
		super(routeStops.getDialogInfo(), true, 0);
		this.routeStops = routeStops;
		setParentPresentationObject(routeStops);
		setTitle(res.getString("Route_Stops"));
	}

	@Override
	protected void createAddToolPanel() {
		cbOnlyActive = new JABSCheckBox(res.getString("cbOnly_show_active"));
		cbOnlyActive.setName("cbOnlyActive");
		// The box starts selected, and every change of it reloads the stops.
		cbOnlyActive.setSelected(true);
		cbOnlyActive.addItemListener(e -> actionReload());
		addToolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addToolPanel.add(cbOnlyActive);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new RouteStopsTableModel();
	}

	/**
	 * The stops JRouteStops has loaded.
	 */
	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// The criteria are ignored, so the grid shows exactly the list JRouteStops last loaded.
		return routeStops.getRouteStops();
	}

	public boolean showActiveOnly() {
		return cbOnlyActive.isSelected();
	}

	/**
	 * Shows the route in the title.
	 */
	public void setRedisplayFields(Route route) {
		this.route = route;
		setTitle(res.getString("Route_Stops") + " " + route);
	}

	public void resetRoute() {
		route = null;
		setTitle(res.getString("Route_Stops"));
	}

	/**
	 * This client shows no map of a route: there is no button to disable.
	 */
	public void disableBtnMapRoute() {
		// no map button
	}

	private void actionReload() {
		if (route == null) {
			return;
		}
		try {
			// A failed load is reported, yet populate still runs and shows whatever JRouteStops
			// then holds.
			routeStops.load(route.getID());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		populate();
	}

	private class RouteStopsTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private final String[] columns = { "colStop", "colCustomer", "colName", "colDepartment", "colTimeFrom", "colTimeTo" };

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return res.getString(columns[column]);
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// The stop number is an Integer, which the cast in setValueAt relies on. The customer
			// number is a Long, and the times are Strings, so they are edited as text.
			return column == 0 ? Integer.class : column == 1 ? Long.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the stop number (column 0) and the two times (columns 4 and 5) are editable,
			// and only while JRouteStops is in modify mode.
			return (column == 0 || column >= 4) && routeStops.isModifyMode();
		}

		@Override
		public Object getValueAt(int row, int column) {
			RouteStop rs = (RouteStop) getObjectAt(row);
			switch (column) {
			case 0:
				return rs.getStopNumber();
			case 1:
				return rs.getCustomer() == null ? null : rs.getCustomer().getNumber();
			case 2:
				return rs.getCustomer() == null ? "" : rs.getCustomer().getName();
			case 3:
				// The department is shown as its number, a space and its description.
				return rs.getDepartment() == null ? "" : rs.getDepartment().getNumber() + " " + rs.getDepartment().getDescription();
			case 4:
				return rs.getTimeFrom() == null ? "" : rs.getTimeFrom().toString();
			// The default branch serves column 5, the end time.
			default:
				return rs.getTimeTo() == null ? "" : rs.getTimeTo().toString();
			}
		}

		/**
		 * Takes a stop number, or a time (hh:mm, empty for none); a time that can't be read is not taken.
		 */
		@Override
		public void setValueAt(Object value, int row, int column) {
			RouteStop rs = (RouteStop) getObjectAt(row);
			if (column == 0) {
				// A null stop number is dropped, so the old number stays.
				if (value == null) {
					return;
				}
				rs.setStopNumber(((Number) value).intValue());
			} else {
				LocalTime time;
				try {
					// LocalTime.parse reads ISO times: "07:30" gives 07:30, while "7:30" fails, so
					// the cell keeps its old time. Blank text clears the time.
					time = value == null || value.toString().trim().isEmpty() ? null : LocalTime.parse(value.toString().trim());
				} catch (DateTimeParseException e) {
					return;
				}
				if (column == 4) {
					rs.setTimeFrom(time);
				} else {
					rs.setTimeTo(time);
				}
			}
			// Only taken values reach this point, so refused input neither flags the model as
			// edited nor repaints the row.
			isAnythingEdited = true;
			fireTableRowsUpdated(row, row);
		}
	}
}
