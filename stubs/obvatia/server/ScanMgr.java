/*
 * Stand-in for the application server's ScanMgr: the scans of unique items (the in-scan), batch jobs, garment
 * batches, treatment batches and sort tubs, computed on the store. The scan mode and batch of each open scan screen
 * (its dialog info) are kept as the server keeps them per session.
 */
package obvatia.server;

import obvatia.bl.Status;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.ors.CleanroomBatchContent;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.TreatmentType;
import obvatia.bl.scan.BatchJob;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScan;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.bl.scan.tubsorting.SortTubResponseDTO;
import obvatia.bl.scan.tubsorting.SortingRule;
import obvatia.bl.scan.tubsorting.SortingRuleComponent;
import obvatia.bl.scan.tubsorting.UniqueItemTubSortingInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.scan.multiread.view.table.BatchTableRowInfo;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

public class ScanMgr extends GenericMgr {

	/**
	 * what the server keeps of a scan screen: its mode and batch, its batch job, the last unknown code and the items of
	 * its multi-read not yet out-scanned or dropped
	 */
	private static class Session {
		int scanMode;
		String batchNo;
		long batchJobID = -1;
		String unknownIDCode;
		final List<Long> multiReadItems = new ArrayList<>();
	}

	private static final Map<DTODialogInfo, Session> sessions = new WeakHashMap<>();

	public ScanMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	private Session session() {
		synchronized (sessions) {
			return sessions.computeIfAbsent(dialogInfo, d -> new Session());
		}
	}

	private UniqueItem findItem(String idCode) {
		return store().getAll(UniqueItem.class).stream().filter(ui -> ui.getIdCode().equalsIgnoreCase(idCode.trim()))
				.findFirst().orElse(null);
	}

	private UniqueItem loadItem(long id) throws ServerArchipelException {
		return genericLoad(id, UniqueItem.class);
	}

	/**
	 * What a scan screen shows and checks of the item with the ID code, with the route stop of its department; an
	 * unknown code is refused.
	 */
	public UniqueItemScanInfo getUniqueItemScanInfo(String idCode, int scanType) throws ServerArchipelException {
		UniqueItem item = findItem(idCode);
		if (item == null) {
			session().unknownIDCode = idCode;
			String message = "The ID code " + idCode + " is unknown";
			throw new ServerArchipelException(message, message);
		}
		RouteStop stop = item.getDepartment() == null ? null : store().getAll(RouteStop.class).stream()
				.filter(rs -> rs.isActive() && rs.getDepartment() != null && rs.getDepartment().getID() == item.getDepartment().getID())
				.findFirst().orElse(null);
		Language language = AppServer.getInstance().getSysUserProfile().getLanguage();
		return new UniqueItemScanInfo(item, language, stop);
	}

	public UniqueItem getUniqueItem(String idCode, boolean isAMM, boolean internalCalc) throws ServerArchipelException {
		UniqueItem item = findItem(idCode);
		if (item == null) {
			throw new ServerArchipelException("The ID code " + idCode + " is unknown");
		}
		return item;
	}

	/** An empty flag takes the item's flag off. */
	public void putFlag(long uniqueItemID, String flag) throws ServerArchipelException {
		UniqueItem item = loadItem(uniqueItemID);
		item.setFlag(flag == null || flag.isEmpty() ? null : flag);
		store().put(item);
	}

	/**
	 * Records an in-scan of the item. Accepted, the item is in the laundry (status INS, stay SOIL) from now on, its
	 * flag is confirmed and off, and it goes into the treatment batch and the sort tub given. Refused within the hours
	 * of the system setting INSCANHOURSINTERVAL after its last in-scan. Returns the print queues: the label of an item
	 * scanned in for the first time.
	 */
	public ArrayList<String> processScanAndTubSortingForInscan(long uniqueItemID, String flags, int dialogType, boolean accepted,
			long cleanroomBatchNo, long inscanDate, long qualityTestTypeID, long pickListID, long outscanDate, long outRouteID,
			long outRouteDate, long outStopID, CleanroomBatch treatmentBatch, String customerContainer, double weight,
			long sterilizationDate, long distributionPointIDForPool, long deliveryLoadID, SortTub sortTub)
			throws ServerArchipelException, ScanException {
		UniqueItem item = loadItem(uniqueItemID);
		List<UniqueItemScan> earlier = store().getAll(UniqueItemScan.class).stream()
				.filter(s -> s.getUniqueItemID() == uniqueItemID && s.isAccepted() && s.getScanType() == dialogType)
				.collect(Collectors.toList());
		long interval = Long.parseLong("0" + AppServer.getInstance().getSetting("INSCANHOURSINTERVAL")) * 3600_000L;
		long now = System.currentTimeMillis();
		if (interval > 0 && earlier.stream().anyMatch(s -> now - s.getScanTime().getTime() < interval)) {
			throw new ScanException("The item " + item.getIdCode() + " was scanned in already within "
					+ interval / 3600_000L + " hours", 0, true);
		}
		UniqueItemScan scan = new UniqueItemScan();
		scan.setUniqueItemID(uniqueItemID);
		scan.setScanType(dialogType);
		scan.setScanTime(new Timestamp(now));
		scan.setInscanDate(new Date(inscanDate == 0 ? now : inscanDate));
		scan.setBatchNo(session().batchNo);
		scan.setAccepted(accepted);
		scan.setSortTubID(sortTub == null ? -1 : sortTub.getID());
		store().put(scan);
		ArrayList<String> printQueues = new ArrayList<>();
		if (!accepted) {
			return printQueues;
		}
		item.setStatus(status("UI", "INS"));
		item.setStay(status("UISTAY", "SOIL"));
		item.setStayChangeDate(new Timestamp(now));
		item.setFlag(null);
		store().put(item);
		if (treatmentBatch != null) {
			CleanroomBatchContent content = new CleanroomBatchContent();
			content.setCleanroomBatch(treatmentBatch.getID());
			content.setUniqueItemID(uniqueItemID);
			content.setWeight(weight);
			content.setCustomerContainer(customerContainer);
			store().put(content);
		}
		if (sortTub != null) {
			SortTub tub = genericLoad(sortTub.getID(), SortTub.class);
			tub.setWeight(tub.getWeight() + weight);
			tub.setStatus(1);
			store().put(tub);
		}
		if (earlier.isEmpty() && item.getLabelLayout() != null) {
			printQueues.add(item.getLabelLayout().getCode() + ";" + item.getIdCode());
		}
		return printQueues;
	}

	private Status status(String tableName, String code) {
		return store().getAll(Status.class).stream().filter(s -> tableName.equals(s.getTableName()) && code.equals(s.getCode()))
				.findFirst().orElse(null);
	}

	/** The laundry repairs the customer's items but its own. */
	public boolean isAllowedToRepair(long uniqueItemID, long customerID) throws ServerArchipelException {
		UniqueItem item = loadItem(uniqueItemID);
		return item.getCustomer() != null && item.getCustomer().getID() == customerID && !item.isCustomerOwned();
	}

	public void setScanMode(int scanMode, String batchNo) throws ServerArchipelException {
		Session s = session();
		s.scanMode = scanMode;
		s.batchNo = batchNo;
	}

	public String getCurrentBatchNumber() throws ServerArchipelException {
		return session().batchNo;
	}

	/** A new batch job of the plant department (numbered by its code and a sequence), held by the session. */
	public BatchJob createNewBatchJob(PlantDepartment plantDepartment) throws ServerArchipelException {
		releaseBatchJob(false);
		long count = store().getAll(BatchJob.class).stream()
				.filter(j -> j.getPlantDepartment() != null && j.getPlantDepartment().getID() == plantDepartment.getID()).count();
		BatchJob job = new BatchJob();
		job.setPlantDepartment(plantDepartment);
		job.setBatchNumber(Long.parseLong(plantDepartment.getCode()) * 1_000_000L + count + 1);
		job.setLocked(true);
		session().batchJobID = store().put(job);
		return job;
	}

	public long getCurrentBatchJobNumber() throws ServerArchipelException {
		long id = session().batchJobID;
		return id < 0 ? -1 : genericLoad(id, BatchJob.class).getBatchNumber();
	}

	/** Frees the session's batch job; ending the session forgets it. */
	public void releaseBatchJob(boolean endSession) throws ServerArchipelException {
		Session s = session();
		BatchJob job = s.batchJobID < 0 ? null : store().get(s.batchJobID, BatchJob.class);
		if (job != null) {
			job.setLocked(false);
			store().put(job);
		}
		s.batchJobID = -1;
		if (endSession) {
			synchronized (sessions) {
				sessions.remove(dialogInfo);
			}
		}
	}

	/** Makes an item (a rag without owner) of the last code the session found unknown. */
	public void createUniqueItemFromRag() throws ServerArchipelException {
		String idCode = session().unknownIDCode;
		if (idCode == null || findItem(idCode) != null) {
			throw new ServerArchipelException("There is no unknown ID code to make an item of");
		}
		UniqueItem item = new UniqueItem();
		item.setIdCode(idCode);
		item.setPoolItem(true);
		store().put(item);
	}

	private List<UniqueItemScan> scansOfGarmentBatch(long garmentBatchID) throws ServerArchipelException {
		String number = String.valueOf(genericLoad(garmentBatchID, GarmentBatch.class).getGarmentBatchNumber());
		return store().getAll(UniqueItemScan.class).stream().filter(s -> s.isAccepted() && number.equals(s.getBatchNo()))
				.collect(Collectors.toList());
	}

	private List<Long> customersOfGarmentBatch(long garmentBatchID) throws ServerArchipelException {
		List<Long> customers = new ArrayList<>();
		for (UniqueItemScan s : scansOfGarmentBatch(garmentBatchID)) {
			UniqueItem item = store().get(s.getUniqueItemID(), UniqueItem.class);
			customers.add(item.getCustomer() == null ? -1 : item.getCustomer().getID());
		}
		return customers;
	}

	/** The boxes of a garment batch: one per customer. */
	public int getNumberOfBoxesInBatch(long garmentBatchID) throws ServerArchipelException {
		return (int) customersOfGarmentBatch(garmentBatchID).stream().distinct().count();
	}

	public boolean isCustomerScannedInBatch(long garmentBatchID, long customerID) throws ServerArchipelException {
		return customersOfGarmentBatch(garmentBatchID).contains(customerID);
	}

	int getNumberOfScans(long garmentBatchID) throws ServerArchipelException {
		return scansOfGarmentBatch(garmentBatchID).size();
	}

	public void closeGarmentBatch(long garmentBatchID) throws ServerArchipelException {
		GarmentBatch batch = genericLoad(garmentBatchID, GarmentBatch.class);
		batch.setStatus(1);
		store().put(batch);
	}

	public int countCleanroomBatchContentsForBatch(CleanroomBatch batch) throws ServerArchipelException {
		return getCleanroomBatchContents(contentsOf(batch.getID())).size();
	}

	private static SelectionCriteria contentsOf(long batchID) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("CLEANROOMBATCH", 1, batchID, 9);
		return sc;
	}

	@SuppressWarnings("unchecked")
	public List<CleanroomBatchContent> getCleanroomBatchContents(SelectionCriteria sc) throws ServerArchipelException {
		return new ArrayList<>((List<CleanroomBatchContent>) genericGetAll(sc, CleanroomBatchContent.class));
	}


	public List<CleanroomBatch> findCleanroomBatchForUIAndStatus(int status, long uniqueItemID) throws ServerArchipelException {
		List<Long> batchIDs = store().getAll(CleanroomBatchContent.class).stream().filter(c -> c.getUniqueItemID() == uniqueItemID)
				.map(CleanroomBatchContent::getCleanroomBatch).collect(Collectors.toList());
		return store().getAll(CleanroomBatch.class).stream().filter(b -> b.getStatus() == status && batchIDs.contains(b.getID()))
				.collect(Collectors.toList());
	}

	/** The treatments an item may get: each defined one. */
	public List<TreatmentType> getTreatmentTypesForUIForInscanInCleanroomBatch(long uniqueItemID) throws ServerArchipelException {
		loadItem(uniqueItemID);
		return store().getAll(TreatmentType.class);
	}

	public void changeTreatmentType(CleanroomBatch batch) throws ServerArchipelException {
		genericUpdate(batch);
	}

	/**
	 * The first sorting rule whose components the item meets, the tub in use for it and whether the item brings the
	 * tub to the rule's weight limit.
	 */
	public SortTubResponseDTO determineSortingTubInUseForUniqueItem(UniqueItemTubSortingInfo info, long plantID)
			throws ServerArchipelException {
		for (SortingRule rule : store().getAll(SortingRule.class)) {
			if (rule.getSortingRuleComponentList().stream().allMatch(c -> c.getSortField() == SortingRuleComponent.SORT_FIELD_WEIGHT
					|| c.getValue() == info.getValue(c.getSortField()))) {
				SortTub tub = store().getAll(SortTub.class).stream()
						.filter(t -> t.getStatus() == 1 && t.getSortingRule() != null && t.getSortingRule().getID() == rule.getID())
						.findFirst().orElse(null);
				Double limit = rule.getSortingRuleComponentList().stream()
						.filter(c -> c.getSortField() == SortingRuleComponent.SORT_FIELD_WEIGHT).map(SortingRuleComponent::getWeightLimit)
						.filter(Objects::nonNull).findFirst().orElse(null);
				return new SortTubResponseDTO(tub, rule, tub != null && limit != null && tub.getWeight() + info.getWeight() >= limit);
			}
		}
		throw new ServerArchipelException("No sorting rule for the item");
	}

	public List<SortTub> getExistingSortTubsForCurrentWorkstation(long workstationID) throws ServerArchipelException {
		return store().getAll(SortTub.class).stream().filter(t -> t.getWorkstationID() == workstationID).collect(Collectors.toList());
	}

	public List<SortTub> getAllActiveSortTubsForWorkstation(long workstationID) throws ServerArchipelException {
		return getExistingSortTubsForCurrentWorkstation(workstationID).stream().filter(t -> t.getStatus() == 1)
				.collect(Collectors.toList());
	}

	/** The tub of the item's last scan; null for none. */
	public SortTub getSortTubForIDCode(String idCode) throws ServerArchipelException {
		UniqueItem item = findItem(idCode);
		UniqueItemScan last = item == null ? null : store().getAll(UniqueItemScan.class).stream()
				.filter(s -> s.getUniqueItemID() == item.getID() && s.getSortTubID() > 0).reduce((a, b) -> b).orElse(null);
		return last == null ? null : store().get(last.getSortTubID(), SortTub.class);
	}
	/**
	 * The entry of the customer's product list for the product, size and finishing method active on the day; null
	 * when there is none.
	 */
	public ProductListPerCustomer getProductListPerCustomer(long customerID, long productID, long sizeID, long fmID, long date) {
		return DeliveryMgr.productList(customerID, productID, sizeID, fmID, new Date(date));
	}

	/**
	 * A tag of a multi-read out-scan, validated: the item with that EPC (none when unknown), the next delivery of its
	 * customer and department from today on (route stop and date) and the packing quantity of its product size.
	 */
	public BatchTableRowInfo getMultiReadOutscanInfo(String tag) throws ServerArchipelException {
		UniqueItem item = store().getAll(UniqueItem.class).stream().filter(ui -> tag.equalsIgnoreCase(ui.getEpc())).findFirst()
				.orElse(null);
		if (item == null || item.getCustomer() == null) {
			return new BatchTableRowInfo(tag, item, null, null, 0);
		}
		long departmentID = item.getDepartment() == null ? -1 : item.getDepartment().getID();
		ContractMgr contracts = new ContractMgr(dialogInfo);
		long next = contracts.getNextDeliveryDate(System.currentTimeMillis(), item.getCustomer().getID(), departmentID, 2, true,
				false, 0, -2);
		Date deliveryDate = next == 0 ? null : new Date(next);
		RouteStop stop = next == 0 ? null : contracts.nextDeliveryStop(deliveryDate.toLocalDate(), item.getCustomer().getID(), departmentID);
		long packingQty = 0;
		Product product = item.getProduct() == null ? null : store().get(item.getProduct().getID(), Product.class);
		if (product != null && item.getProductSize() != null) {
			for (ProductSize size : product.getSizes()) {
				if (size.getID() == item.getProductSize().getID()) {
					packingQty = size.getPackingAmount();
				}
			}
		}
		session().multiReadItems.add(item.getID());
		return new BatchTableRowInfo(tag, item, stop, deliveryDate, packingQty);
	}

	/**
	 * The items of the screen's multi-read: approved and not yet out-scanned or dropped.
	 */
	public List<Long> getMultiReadItems() {
		return new ArrayList<>(session().multiReadItems);
	}

	/**
	 * The screen drops its multi-read.
	 */
	public void clearMultiRead() {
		session().multiReadItems.clear();
	}

	/**
	 * Records the out-scan (delivery to their customer) of the items on the date; returns how many were recorded. An
	 * item without a customer is refused, and then none is recorded.
	 */
	public int processMultiReadOutscan(List<Long> uniqueItemIDs, Date outscanDate) throws ServerArchipelException {
		List<UniqueItem> items = new ArrayList<>();
		for (long id : uniqueItemIDs) {
			UniqueItem item = genericLoad(id, UniqueItem.class);
			if (item.getCustomer() == null) {
				throw new ServerArchipelException("The item " + item.getIdCode() + " belongs to no customer");
			}
			items.add(item);
		}
		for (UniqueItem item : items) {
			item.setOutscanDate(outscanDate);
			genericUpdate(item);
		}
		session().multiReadItems.removeAll(uniqueItemIDs);
		return items.size();
	}
}
