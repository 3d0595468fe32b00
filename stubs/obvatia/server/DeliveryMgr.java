/*
 * Stand-in for the application server's DeliveryMgr: container types, routes and delivery notes.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.scan.UniqueItem;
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
	 * Makes the delivery note of the items of the customer (and department, unless -1) out-scanned today: one line per
	 * product with the number of items, the next note number, the delivery date and processing business unit given,
	 * delivered at their stop of that date.
	 * Refused when no item was out-scanned.
	 */
	public PackingNote makeDeliveryNoteForOutscan(long customerID, long departmentID, Date deliveryDate, long processingBUID)
			throws ServerArchipelException {
		Date today = new Date(System.currentTimeMillis());
		PackingNote note = new PackingNote();
		Map<Long, PackingNoteLine> lines = new LinkedHashMap<>();
		for (UniqueItem item : store().getAll(UniqueItem.class)) {
			if (item.getCustomer() != null && item.getCustomer().getID() == customerID
					&& (departmentID < 0 || item.getDepartment() != null && item.getDepartment().getID() == departmentID)
					&& item.getOutscanDate() != null && item.getOutscanDate().toString().equals(today.toString())) {
				PackingNoteLine line = lines.computeIfAbsent(item.getProduct().getID(), id -> new PackingNoteLine());
				line.setProduct(item.getProduct());
				line.setDeliveredAmount(line.getDeliveredAmount() + 1);
			}
		}
		if (lines.isEmpty()) {
			throw new ServerArchipelException("No items were out-scanned today for this customer");
		}
		note.getAllPackingNoteLines().addAll(savedChildren(new ArrayList<>(lines.values())));
		note.setCustomer(genericLoad(customerID, Customer.class));
		note.setRouteStop(deliveryDate == null ? null
				: new ContractMgr(dialogInfo).nextDeliveryStop(deliveryDate.toLocalDate(), customerID, departmentID));
		note.setDeliveryDate(deliveryDate);
		note.setProcessBU(genericLoad(processingBUID, BusinessUnit.class));
		note.setNoteNumber(1 + store().getAll(PackingNote.class).stream().mapToLong(PackingNote::getNoteNumber).max().orElse(0));
		note.setID(genericCreate(note));
		return note;
	}
}
