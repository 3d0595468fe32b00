/*
 * Stand-in for the application server's DeliveryMgr: container types, routes and delivery notes.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.RouteStopUniqueConstrException;
import obvatia.exceptions.ServerArchipelException;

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
}
