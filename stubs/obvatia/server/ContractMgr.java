/*
 * Stand-in for the application server's ContractMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.ServerArchipelException;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;

public class ContractMgr extends GenericMgr {

	public ContractMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The date of the next delivery to the customer (to the department, unless -1) from the given date on (from the
	 * next day unless fromDateIncluded); 0 when no route stops there. The stand-in ignores the other arguments.
	 */
	public long getNextDeliveryDate(long fromDate, long customerID, long departmentID, int deliveryType,
			boolean fromDateIncluded, boolean pickUpOnly, int routeType, int stopType) throws ServerArchipelException {
		LocalDate from = new java.sql.Date(fromDate).toLocalDate().plusDays(fromDateIncluded ? 0 : 1);
		for (int days = 0; days < 7; days++) {
			if (nextDeliveryStop(from.plusDays(days), customerID, departmentID) != null) {
				return from.plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
			}
		}
		return 0;
	}

	/**
	 * The active stop of the customer (and department, unless -1) on the route that drives on the date; null if none.
	 */
	RouteStop nextDeliveryStop(LocalDate date, long customerID, long departmentID) {
		return store().getAll(RouteStop.class).stream()
				.filter(rs -> rs.isActive() && rs.getCustomer() != null && rs.getCustomer().getID() == customerID
						&& (departmentID < 0 || rs.getDepartment() != null && rs.getDepartment().getID() == departmentID)
						&& rs.getRoute().getDrivingDay() != null && rs.getRoute().getDrivingDay().getID() == date.getDayOfWeek().getValue())
				.min(Comparator.comparingLong(rs -> rs.getRoute().getRouteNumber())).orElse(null);
	}
}
