/*
 * Shows each DeliverySchemesPerStop as one row built mostly from its RouteStop: route, stop
 * number, contact, times, department and active period, plus the day and delivery scheme. Headers
 * come from Route_Res, and the same day object goes to the first two columns so their renderers
 * can show code or name.
 */
package obvatia.models.delivery;

import obvatia.bl.customer.ContactPerson;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.RouteStop;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

/**
 * The route stops of a customer per day and delivery scheme: the day (code and name, given as the Day the grid's
 * renderers show), the route, the stop, its contact person, times, scheme, department and period.
 */
public class DeliverySchemesPerStopTableModel extends ABSPOTableModel<DeliverySchemesPerStop> {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "colDayCode", "colDay", "colRoute", "colRouteDescription", "colStop",
			"colContactPerson", "colContactPhone", "colTimeFrom", "colTimeTo", "colDeliveryScheme", "colDepartment",
			"colActiveDate", "colInactiveDate" };

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Route_Res");

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return res.getString(COLUMNS[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Route and stop numbers are Long, the active and inactive dates java.sql.Date, everything
		// else Object.
		return column == 2 || column == 4 ? Long.class : column >= 11 ? Date.class : Object.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) getObjectAt(row);
		// The route stop must be present; contact, scheme and department may be null and then give
		// null cells.
		RouteStop rs = dsps.getRouteStop();
		ContactPerson cp = rs.getContactPerson();
		switch (column) {
		case 0:
		case 1:
			return dsps.getDay();
		case 2:
			return rs.getRoute().getRouteNumber();
		case 3:
			return rs.getRoute().getDescription();
		case 4:
			// Widened to long to match the Long class of column 4.
			return (long) rs.getStopNumber();
		case 5:
			return cp == null ? null : cp.getName();
		case 6:
			return cp == null ? null : cp.getPhone();
		case 7:
			return rs.getTimeFrom();
		case 8:
			return rs.getTimeTo();
		case 9:
			return dsps.getDeliveryscheme() == null ? null : dsps.getDeliveryscheme().getDescription();
		case 10:
			// Department shows as number and description joined by one space, e.g. 4 and Laundry
			// give "4 Laundry".
			return rs.getDepartment() == null ? null : rs.getDepartment().getNumber() + " " + rs.getDepartment().getDescription();
		case 11:
			return rs.getActiveDate();
		default:
			// Column 12 and anything past it give the inactive date.
			return rs.getInactiveDate();
		}
	}
}
