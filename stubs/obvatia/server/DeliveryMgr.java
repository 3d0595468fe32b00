/*
 * Stand-in for the application server's DeliveryMgr: container types, routes and delivery notes.
 */
package obvatia.server;

import obvatia.bl.POUpdateInfo;
import obvatia.bl.PersistentObject;
import obvatia.bl.Status;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerWashPrice;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteContainer;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.Product;
import obvatia.bl.scan.UniqueItem;
import obvatia.exceptions.RecordChangedException;
import obvatia.exceptions.RouteStopUniqueConstrException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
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
	 * A delivery note comes with its lines, a line with its note and its customer's product-list entry.
	 */
	@Override
	public <T> T genericLoad(long id, Class<T> type) throws ServerArchipelException {
		T po = super.genericLoad(id, type);
		if (po instanceof PackingNote) {
			((PackingNote) po).setAllPackingNoteLines(linesOf(id));
		} else if (po instanceof PackingNoteLine) {
			withNote((PackingNoteLine) po);
		}
		return po;
	}

	/**
	 * The lines of a delivery note (condition "packingnote_id") come with their note and product-list entry.
	 */
	@Override
	public Collection genericGetAll(SelectionCriteria sc, Class<?> type) throws ServerArchipelException {
		Collection all = super.genericGetAll(sc, type);
		if (type == PackingNoteLine.class) {
			for (Object pnl : all) {
				withNote((PackingNoteLine) pnl);
			}
		}
		return all;
	}

	private List<PackingNoteLine> linesOf(long packingNoteID) {
		List<PackingNoteLine> lines = new ArrayList<>();
		for (PackingNoteLine pnl : store().getAll(PackingNoteLine.class)) {
			if (pnl.getPackingNote().getID() == packingNoteID) {
				lines.add(pnl);
			}
		}
		return lines;
	}

	private PackingNoteLine withNote(PackingNoteLine pnl) {
		PackingNote pn = store().get(pnl.getPackingNote().getID(), PackingNote.class);
		pnl.setPackingNote(pn);
		if (pnl.getProduct() != null && pnl.getSizeDefinition() != null && pnl.getFinishingMethod() != null) {
			pnl.setProductListPerCustomer(productList(pn.getCustomer().getID(), pnl.getProduct().getID(), pnl.getSizeDefinition().getID(),
					pnl.getFinishingMethod().getID(), pn.getDeliveryDate()));
		}
		return pnl;
	}

	/**
	 * The entry of the customer's product list for the product, size and finishing method active on the day.
	 */
	static ProductListPerCustomer productList(long customerID, long productID, long sizeID, long fmID, java.util.Date date) {
		for (ProductListPerCustomer plpc : AppServer.getInstance().getStore().getAll(ProductListPerCustomer.class)) {
			if (plpc.getCustomer().getID() == customerID && plpc.getProduct().getID() == productID
					&& plpc.getSizeDefinition().getID() == sizeID && plpc.getFinishingMethod().getID() == fmID
					&& plpc.isActiveOn(date)) {
				return plpc;
			}
		}
		return null;
	}

	public PackingNote getPackingNote(long packingNoteID, boolean loadContainers, boolean loadDetails, boolean lock)
			throws ServerArchipelException {
		PackingNote pn = genericLoad(packingNoteID, PackingNote.class);
		if (loadContainers) {
			pn.setAllPNContainers(getAllPackingNoteContainerForPN(packingNoteID));
		}
		return pn;
	}

	public List<PackingNoteContainer> getAllPackingNoteContainerForPN(long packingNoteID) {
		List<PackingNoteContainer> containers = new ArrayList<>();
		for (PackingNoteContainer pnc : store().getAll(PackingNoteContainer.class)) {
			if (pnc.getPackingNoteID() == packingNoteID) {
				containers.add(pnc);
			}
		}
		return containers;
	}

	/**
	 * Stores the header of the note (not its lines); a note without number gets the next one when asked.
	 */
	public long updatePackingNote(PackingNote pn, boolean assignNoteNumber) throws ServerArchipelException {
		PackingNote header = Store.copy(pn);
		header.setAllPackingNoteLines(new ArrayList<>());
		if (header.getNoteNumber() == 0 && assignNoteNumber) {
			long last = 0;
			for (PackingNote other : store().getAll(PackingNote.class)) {
				last = Math.max(last, other.getNoteNumber());
			}
			header.setNoteNumber(last + 1);
		}
		genericUpdate(header);
		return header.getNoteNumber();
	}

	/**
	 * Sets an open note (status 10) in progress (20).
	 */
	public PackingNote updatePackingNoteStatusInProgress(long packingNoteID) throws ServerArchipelException {
		PackingNote pn = store().get(packingNoteID, PackingNote.class);
		if (pn == null) {
			throw new ServerArchipelException("Record not found: PackingNote " + packingNoteID);
		}
		if ("10".equals(pn.getStatus().getCode())) {
			pn.setStatus(noteStatus("20"));
			genericUpdate(pn);
		}
		return store().get(packingNoteID, PackingNote.class);
	}

	private Status noteStatus(String code) {
		return store().getAll(Status.class).stream().filter(status -> "PN".equals(status.getTableName()) && code.equals(status.getCode()))
				.findFirst().orElse(null);
	}

	public PackingNote updateInvoiceBUForPackingNote(long packingNoteID, long businessUnitID) throws ServerArchipelException {
		PackingNote pn = store().get(packingNoteID, PackingNote.class);
		pn.setInvoiceBU(store().get(businessUnitID, obvatia.bl.plant.BusinessUnit.class));
		genericUpdate(pn);
		return genericLoad(packingNoteID, PackingNote.class);
	}

	/**
	 * Stores a line with a reference to its note and the wash prices (LOG and COG) of the customer's product list on
	 * the day of the note.
	 */
	private PackingNoteLine forStore(PackingNoteLine pnl) {
		PackingNoteLine copy = withNote(Store.copy(pnl));
		ProductListPerCustomer plpc = copy.getProductListPerCustomer();
		List<Double> prices = plpc == null ? null : getPrices(plpc.getID(), 0, 0, 0, copy.getPackingNote().getDeliveryDate().getTime());
		copy.setPrice(prices == null ? null : prices.get(1));
		copy.setPriceCOG(prices == null ? null : prices.get(0));
		copy.setPackingNote(new PackingNote(pnl.getPackingNote().getID()));
		copy.setProductListPerCustomer(null);
		copy.setDbFlag(' ');
		return copy;
	}

	public long addPackingNoteLine(PackingNoteLine pnl) throws ServerArchipelException {
		return genericCreate(forStore(pnl));
	}

	public void updatePackingNoteLine(PackingNoteLine pnl) throws ServerArchipelException {
		genericUpdate(forStore(pnl));
	}

	public void deletePackingNoteLine(PersistentObject pnl) throws ServerArchipelException {
		genericDelete(pnl.getID(), PackingNoteLine.class);
	}

	/**
	 * The unique items delivered on the line: its delivered pieces when its product is serviced as unique items.
	 */
	public int hasPackingNoteLineUniqueItemsForDeliveryNote(long packingNoteLineID) {
		PackingNoteLine pnl = store().get(packingNoteLineID, PackingNoteLine.class);
		return pnl != null && uniqueItemType(pnl.getProduct()) == 2 ? pnl.getDeliveredAmount() : 0;
	}

	private static int uniqueItemType(Product product) {
		return product == null || product.getUniqueItemService() == null ? 0 : product.getUniqueItemService().getType();
	}

	/**
	 * Whether the line has delivery schemes and scanned bundles, and the unique-item type of its product (0 none,
	 * 1 pool items, 2 unique items).
	 */
	public List<Object> validatePNL(long packingNoteID, PackingNoteLine pnl) {
		return validatePNL(0, packingNoteID, pnl.getID(), pnl.getProduct().getID(), 0, 0);
	}

	public List<Object> validatePNL(long noteNumber, long packingNoteID, long packingNoteLineID, long productID, long sizeID,
			long fmID) {
		PackingNoteLine pnl = store().get(packingNoteLineID, PackingNoteLine.class);
		List<Object> result = new ArrayList<>();
		result.add(pnl != null && !pnl.getAllDeliverySchemes().isEmpty());
		result.add(pnl != null && pnl.getScannedBundles() > 0);
		result.add(uniqueItemType(store().get(productID, Product.class)));
		return result;
	}

	/**
	 * Refused (the message is the number of pieces still possible) when the pieces would bring the customer's
	 * on-site inventory of the product, size and finishing method past the limit of its product list; the on-site
	 * inventory is what was delivered before the day.
	 */
	public void checkOnSiteInvLimit(long customerID, long productID, long sizeID, long fmID, int quantity, long date)
			throws ServerArchipelException {
		checkInventoryLimit(customerID, productID, sizeID, fmID, quantity, date, false);
	}

	/**
	 * As checkOnSiteInvLimit, counting the circulating inventory: all delivered up to and including the day.
	 */
	public void checkOnSiteInvLimitCircInventory(long customerID, long productID, long sizeID, long fmID, int quantity, long date)
			throws ServerArchipelException {
		checkInventoryLimit(customerID, productID, sizeID, fmID, quantity, date, true);
	}

	private void checkInventoryLimit(long customerID, long productID, long sizeID, long fmID, int quantity, long date,
			boolean includingTheDay) throws ServerArchipelException {
		ProductListPerCustomer plpc = productList(customerID, productID, sizeID, fmID, new Date(date));
		if (plpc == null || plpc.getOnSiteInventoryLimit() <= 0) {
			return;
		}
		int inventory = 0;
		for (PackingNoteLine pnl : store().getAll(PackingNoteLine.class)) {
			if (pnl.getProduct() == null || pnl.getProduct().getID() != productID || pnl.getSizeDefinition().getID() != sizeID
					|| pnl.getFinishingMethod().getID() != fmID) {
				continue;
			}
			PackingNote pn = store().get(pnl.getPackingNote().getID(), PackingNote.class);
			int days = pn.getDeliveryDate().toLocalDate().compareTo(new Date(date).toLocalDate());
			if (pn.getCustomer().getID() == customerID && (days < 0 || days == 0 && includingTheDay)) {
				inventory += pnl.getDeliveredAmount();
			}
		}
		if (inventory + quantity > plpc.getOnSiteInventoryLimit()) {
			throw new ServerArchipelException(String.valueOf(Math.max(0, plpc.getOnSiteInventoryLimit() - inventory)));
		}
	}

	/**
	 * Adds a line with nothing delivered to the note for each product, size and finishing method it doesn't hold yet
	 * of the customer's product list active on the day (fromProductList) or of the distribution point's last earlier
	 * note (its delivery standard), within the note's business units (-1: any); refused when the note was changed
	 * since the client read it. The new lines come back flagged 'U'.
	 */
	public List<PackingNoteLine> addDeliveryNoteLinesForCounting(long packingNoteID, long customerID, long distributionPointID,
			int sequenceNumber, long invoiceBUID, boolean fromProductList, Timestamp timestamp, long date, int origin,
			long processBUID, long internalBUID, boolean withScanned, boolean fromDeliveryNote, int deliverySchemeID)
			throws ServerArchipelException {
		PackingNote pn = store().get(packingNoteID, PackingNote.class);
		if (!pn.getTimestamp().equals(timestamp)) {
			throw new RecordChangedException(new POUpdateInfo(pn.getSystemUserID(), pn.getTimestamp()));
		}
		List<PackingNoteLine> candidates = new ArrayList<>();
		if (fromProductList) {
			for (ProductListPerCustomer plpc : store().getAll(ProductListPerCustomer.class)) {
				if (plpc.getCustomer().getID() == customerID && plpc.isActiveOn(new Date(date))) {
					PackingNoteLine pnl = new PackingNoteLine();
					pnl.setProduct(plpc.getProduct());
					pnl.setSizeDefinition(plpc.getSizeDefinition());
					pnl.setFinishingMethod(plpc.getFinishingMethod());
					pnl.setLocation(plpc.getLocation());
					candidates.add(pnl);
				}
			}
		} else {
			PackingNote last = null;
			for (PackingNote other : store().getAll(PackingNote.class)) {
				DistributionPoint dp = other.getDistributionPoint();
				if (dp != null && dp.getID() == distributionPointID && other.getDeliveryDate().getTime() < date
						&& (last == null || other.getDeliveryDate().after(last.getDeliveryDate()))) {
					last = other;
				}
			}
			candidates.addAll(last == null ? new ArrayList<>() : linesOf(last.getID()));
		}
		List<PackingNoteLine> existing = linesOf(packingNoteID);
		List<PackingNoteLine> added = new ArrayList<>();
		ProductMgr productMgr = new ProductMgr(dialogInfo);
		for (PackingNoteLine candidate : candidates) {
			boolean onNote = false;
			for (PackingNoteLine pnl : existing) {
				onNote |= pnl.getProduct().getID() == candidate.getProduct().getID()
						&& pnl.getSizeDefinition().getID() == candidate.getSizeDefinition().getID()
						&& pnl.getFinishingMethod().getID() == candidate.getFinishingMethod().getID();
			}
			long productID = candidate.getProduct().getID();
			if (onNote || processBUID > 0 && productMgr.getProcessingBUByProductGroup(productID, customerID).getID() != processBUID
					|| invoiceBUID > 0 && productMgr.getInvoiceBusinessUnitForProduct(customerID, productID, false, true).getID() != invoiceBUID) {
				continue;
			}
			PackingNoteLine pnl = new PackingNoteLine();
			pnl.setPackingNote(pn);
			pnl.setProduct(candidate.getProduct());
			pnl.setSizeDefinition(candidate.getSizeDefinition());
			pnl.setFinishingMethod(candidate.getFinishingMethod());
			pnl.setOrigin(origin);
			pnl.setLocation(candidate.getLocation());
			pnl.setPackingSequence(productMgr.getPackingSequence(productID));
			pnl.setID(addPackingNoteLine(pnl));
			existing.add(pnl);
			PackingNoteLine line = genericLoad(pnl.getID(), PackingNoteLine.class);
			line.setDbFlag('U');
			added.add(line);
		}
		return added;
	}

	public String getLocationFromSDLForPLPC(long plpcID) {
		ProductListPerCustomer plpc = store().get(plpcID, ProductListPerCustomer.class);
		return plpc == null ? null : plpc.getLocation();
	}

	public PackingNoteLine loadAdditionalInfoPackingNoteLine(long packingNoteLineID) throws ServerArchipelException {
		return genericLoad(packingNoteLineID, PackingNoteLine.class);
	}

	/**
	 * The quantity agreed for the product at the distribution point: the on-site limit of the customer's product list.
	 */
	public long getRentAmountForProduct(long distributionPointID, long productID, long sizeID, long fmID, long date)
			throws ServerArchipelException {
		DistributionPoint dp = genericLoad(distributionPointID, DistributionPoint.class);
		ProductListPerCustomer plpc = productList(dp.getCustomer().getID(), productID, sizeID, fmID, new Date(date));
		return plpc == null ? 0 : plpc.getOnSiteInventoryLimit();
	}

	/**
	 * The COG and the LOG wash price of the product-list entry on the day (0 when there is none).
	 */
	public ArrayList<Double> getPrices(long plpcID, long productID, long sizeID, long fmID, long date) {
		ArrayList<Double> prices = new ArrayList<>();
		prices.add(washPrice(plpcID, 2, new Date(date)));
		prices.add(washPrice(plpcID, 1, new Date(date)));
		return prices;
	}

	private double washPrice(long plpcID, int priceType, Date date) {
		CustomerWashPrice valid = null;
		for (CustomerWashPrice price : store().getAll(CustomerWashPrice.class)) {
			if (price.getProductListPerCustomer().getID() == plpcID && price.getPriceType() == priceType
					&& !price.getStartDate().after(date) && (valid == null || price.getStartDate().after(valid.getStartDate()))) {
				valid = price;
			}
		}
		return valid == null ? 0 : valid.getPrice();
	}

	public boolean isWashPriceType(long plpcID, int priceType, long productID, long sizeID, long fmID) {
		for (CustomerWashPrice price : store().getAll(CustomerWashPrice.class)) {
			if (price.getProductListPerCustomer().getID() == plpcID && price.getPriceType() == priceType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes the delivery note of the items of the customer (and department, unless -1) out-scanned today and on no note
	 * yet: an open note of the customer's distribution point of the department (its first one for -1) with the next
	 * note number, the delivery date and processing business unit given, delivered at its stop of that date; a line per
	 * product size with the number of items, the finishing method and location of the customer's product list and its
	 * prices. The items are on the note from then on.
	 * Refused when no item was out-scanned or the customer has no distribution point there.
	 */
	public PackingNote makeDeliveryNoteForOutscan(long customerID, long departmentID, Date deliveryDate, long processingBUID)
			throws ServerArchipelException {
		Date today = new Date(System.currentTimeMillis());
		Map<String, PackingNoteLine> lines = new LinkedHashMap<>();
		List<UniqueItem> items = new ArrayList<>();
		for (UniqueItem item : store().getAll(UniqueItem.class)) {
			if (item.getCustomer() != null && item.getCustomer().getID() == customerID
					&& (departmentID < 0 || item.getDepartment() != null && item.getDepartment().getID() == departmentID)
					&& item.getOutscanDate() != null && item.getOutscanDate().toString().equals(today.toString())
					&& item.getPackingNote() == null) {
				long sizeID = item.getProductSize() == null ? 0 : item.getProductSize().getID();
				PackingNoteLine line = lines.computeIfAbsent(item.getProduct().getID() + "/" + sizeID, key -> new PackingNoteLine());
				line.setProduct(item.getProduct());
				line.setSizeDefinition(item.getProductSize());
				line.setDeliveredAmount(line.getDeliveredAmount() + 1);
				items.add(item);
			}
		}
		if (lines.isEmpty()) {
			throw new ServerArchipelException("No items were out-scanned today for this customer");
		}
		PackingNote note = new PackingNote();
		note.setDistributionPoint(store().getAll(DistributionPoint.class).stream()
				.filter(dp -> dp.getCustomer() != null && dp.getCustomer().getID() == customerID
						&& (departmentID < 0 || dp.getDepartment() != null && dp.getDepartment().getID() == departmentID))
				.min(Comparator.comparingLong(DistributionPoint::getID))
				.orElseThrow(() -> new ServerArchipelException("The customer has no distribution point for the department")));
		note.setCustomer(genericLoad(customerID, Customer.class));
		note.setStatus(noteStatus("10"));
		note.setRouteStop(deliveryDate == null ? null
				: new ContractMgr(dialogInfo).nextDeliveryStop(deliveryDate.toLocalDate(), customerID, departmentID));
		note.setDeliveryDate(deliveryDate);
		note.setProcessBU(genericLoad(processingBUID, BusinessUnit.class));
		note.setInvoiceBU(note.getProcessBU());
		note.setNoteNumber(1 + store().getAll(PackingNote.class).stream().mapToLong(PackingNote::getNoteNumber).max().orElse(0));
		note.setID(genericCreate(note));
		for (PackingNoteLine line : lines.values()) {
			for (ProductListPerCustomer plpc : store().getAll(ProductListPerCustomer.class)) {
				if (plpc.getCustomer().getID() == customerID && plpc.getProduct().getID() == line.getProduct().getID()
						&& line.getSizeDefinition() != null && plpc.getSizeDefinition().getID() == line.getSizeDefinition().getID()
						&& plpc.isActiveOn(deliveryDate)) {
					line.setFinishingMethod(plpc.getFinishingMethod());
					line.setLocation(plpc.getLocation());
				}
			}
			line.setPackingNote(note);
			line.setPackingSequence(new ProductMgr(dialogInfo).getPackingSequence(line.getProduct().getID()));
			line.setID(addPackingNoteLine(line));
			note.getAllPackingNoteLines().add(line);
		}
		for (UniqueItem item : items) {
			item.setPackingNote(new PackingNote(note.getID()));
			genericUpdate(item);
		}
		return note;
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
