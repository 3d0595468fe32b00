/*
 * Stand-in for the application server's DeliveryMgr: container types, routes and delivery notes.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.RouteStopUniqueConstrException;
import obvatia.exceptions.ServerArchipelException;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeliveryMgr extends GenericMgr {

	public DeliveryMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The stops of the route by stop number; only those driven today when activeOnly.
	 */
	public List<RouteStop> getAllRouteStops(long routeID, boolean activeOnly) {
		List<RouteStop> stops = new ArrayList<>();
		for (RouteStop rs : store().getAll(RouteStop.class)) {
			if (rs.getRoute() != null && rs.getRoute().getID() == routeID && (!activeOnly || rs.isActive())) {
				stops.add(rs);
			}
		}
		stops.sort(Comparator.comparingInt(RouteStop::getStopNumber));
		return stops;
	}

	/**
	 * Stores the given stops of the route. Refused, with nothing stored, when a stop would have the stop number of
	 * another stop of the route (given or stored).
	 */
	public void updateAllRouteStops(long routeID, List<RouteStop> stops) throws ServerArchipelException {
		Map<Long, RouteStop> all = new LinkedHashMap<>();
		for (RouteStop rs : getAllRouteStops(routeID, false)) {
			all.put(rs.getID(), rs);
		}
		for (RouteStop rs : stops) {
			all.put(rs.getID(), rs);
		}
		for (RouteStop rs : stops) {
			for (RouteStop other : all.values()) {
				if (other.getID() != rs.getID() && other.getStopNumber() == rs.getStopNumber()) {
					throw new RouteStopUniqueConstrException(rs);
				}
			}
		}
		for (RouteStop rs : stops) {
			genericUpdate(rs);
		}
	}

	/**
	 * The delivery schemes per stop of the customer's route stops, with the stops as stored now, by day, route and
	 * stop; with onlyActive only those of the stops driven today or later. The dashboard sees the same stops.
	 */
	public ArrayList<DeliverySchemesPerStop> geAllDeliverySchemesPerStop(long customerID, boolean onlyActive,
			boolean fromDashboard) {
		ArrayList<DeliverySchemesPerStop> result = new ArrayList<>();
		for (DeliverySchemesPerStop dsps : store().getAll(DeliverySchemesPerStop.class)) {
			RouteStop rs = store().get(dsps.getRouteStop().getID(), RouteStop.class);
			if (rs != null && rs.getCustomer() != null && rs.getCustomer().getID() == customerID
					&& (!onlyActive || rs.isActive() || rs.isActiveFuture())) {
				dsps.setRouteStop(rs);
				result.add(dsps);
			}
		}
		result.sort(Comparator.comparingLong((DeliverySchemesPerStop d) -> d.getDay().getID())
				.thenComparingLong(d -> d.getRouteStop().getRoute().getRouteNumber())
				.thenComparingInt(d -> d.getRouteStop().getStopNumber()));
		return result;
	}

	/**
	 * 1 when the stop is the customer's last one driven for the delivery scheme on the day, so that deleting it
	 * cleans the scheme's delivery standards of that day; else 0.
	 */
	public int canDeleteRouteStop(long customerID, long dspsID, long dayID) throws ServerArchipelException {
		DeliverySchemesPerStop deleted = genericLoad(dspsID, DeliverySchemesPerStop.class);
		for (DeliverySchemesPerStop other : geAllDeliverySchemesPerStop(customerID, true, false)) {
			if (other.getID() != dspsID && other.getDay().getID() == dayID && (deleted.getDeliveryscheme() == null
					|| other.getDeliveryscheme() != null && other.getDeliveryscheme().getID() == deleted.getDeliveryscheme().getID())) {
				return 0;
			}
		}
		return 1;
	}

	/**
	 * The customer's stop, for the same department, on the route that picks up what the stop's route delivers; null
	 * when there is none.
	 */
	public RouteStop getRouteStopForReturnRoute(RouteStop stop) {
		Route route = store().get(stop.getRoute().getID(), Route.class);
		if (route == null || route.getReturnRoute() == null) {
			return null;
		}
		for (RouteStop rs : getAllRouteStops(route.getReturnRoute().getID(), true)) {
			if (rs.getCustomer() != null && rs.getCustomer().getID() == stop.getCustomer().getID()
					&& (stop.getDepartment() == null || rs.getDepartment() != null && rs.getDepartment().getID() == stop.getDepartment().getID())) {
				return rs;
			}
		}
		return null;
	}

	/**
	 * Deletes the delivery scheme per stop; the stop itself goes when it serves no other scheme or day.
	 */
	public void deleteRouteStop(long dspsID) throws ServerArchipelException {
		long stopID = genericLoad(dspsID, DeliverySchemesPerStop.class).getRouteStop().getID();
		genericDelete(dspsID, DeliverySchemesPerStop.class);
		if (store().getAll(DeliverySchemesPerStop.class).stream().noneMatch(d -> d.getRouteStop().getID() == stopID)) {
			store().remove(stopID, RouteStop.class);
		}
	}

	/**
	 * Whether delivery notes of the customer were delivered to the department.
	 */
	public boolean existsBulkPackingNotes(long customerID, long departmentID) {
		return store().getAll(PackingNote.class).stream().anyMatch(pn -> pn.getCustomer() != null
				&& pn.getCustomer().getID() == customerID && pn.getRouteStop() != null
				&& pn.getRouteStop().getDepartment() != null && pn.getRouteStop().getDepartment().getID() == departmentID);
	}

	/**
	 * Moves the stop to the route from the date: the stop ends that day, a copy with the stop number starts on the
	 * route and takes over the stop's delivery schemes, and the stop remembers where it moved. Refused when the route
	 * drives another stop with the number then.
	 */
	public RouteStop moveRouteStop(long routeStopID, long routeID, int stopNumber, Date moveDate) throws ServerArchipelException {
		RouteStop old = genericLoad(routeStopID, RouteStop.class);
		for (RouteStop rs : getAllRouteStops(routeID, false)) {
			if (rs.getStopNumber() == stopNumber && (rs.getInactiveDate() == null || rs.getInactiveDate().after(moveDate))) {
				throw new RouteStopUniqueConstrException(rs);
			}
		}
		RouteStop moved = Store.copy(old);
		moved.setRoute(genericLoad(routeID, Route.class));
		moved.setStopNumber(stopNumber);
		moved.setActiveDate(moveDate);
		moved.setID(genericCreate(moved));
		old.setInactiveDate(moveDate);
		old.setMovedRouteStop(moved);
		genericUpdate(old);
		for (DeliverySchemesPerStop dsps : store().getAll(DeliverySchemesPerStop.class)) {
			if (dsps.getRouteStop().getID() == routeStopID) {
				dsps.setRouteStop(moved);
				genericCreate(dsps);
			}
		}
		return moved;
	}
}
