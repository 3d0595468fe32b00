/*
 * Holds the settings one product has in one plant: activity, stock rooms and stock limits,
 * handling during in-scan, washing, fulfilment, packing and labelling, the BM6 billing flag, and
 * free values per flex-field template. Each value is a plain field with its own accessors, and no
 * setter validates, derives or links values. No setter here raises the changedForUpdate flag, so
 * code that edits values must set it itself. Integer and Double fields use null for "no value",
 * while boolean fields default to false.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.Plant;

import java.util.HashMap;

/**
 * The settings of a product in one plant. A product that has none yet in the plant is listed with new, inactive
 * settings (ID -1). <code>changedForUpdate</code> tells that a value was changed since it was loaded.
 */
public class PlantProductSettings extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Plant and product together name the pairing these settings belong to; both are null until
	 * set.
	 */
	private Plant plant;
	private Product product;
	/**
	 * False by default, so settings created without a call to setActive(true) stay inactive.
	 */
	private boolean active;
	/**
	 * Kept apart from specificStockroom; neither falls back on the other in this class.
	 */
	private StockRoom defaultStockroom;
	/**
	 * Changes only through setChangedForUpdate; every other setter leaves it as it is.
	 */
	private boolean changedForUpdate;
	private String sortAddress;
	private boolean stockItem;
	/**
	 * Boxed, like the other Integer fields below, so null can stand for an unset value instead of
	 * 0.
	 */
	private Integer minStock;
	private Integer putUpType;
	private Integer treatmentCheck;
	private Integer deliveryDays;
	/**
	 * Stored as given, with no comparison against minStock.
	 */
	private Integer maxStock;
	private StockRoom specificStockroom;
	private boolean countOnInscan;
	private boolean inspect;
	private Integer washProcess;
	private Integer maxWashes;
	private Integer fulfillmentGroup;
	private Integer fulfillmentPackSize;
	private Integer bundleSize;
	private Integer minimumRating;
	private boolean repair;
	private Integer maxCartQty;
	private Integer minApproval;
	private Integer packingGroup;
	private Integer packingProductType;
	/**
	 * Per-piece weight and volume, null when unknown; no unit is fixed in this class.
	 */
	private Double weightPerPiece;
	private Double volumePerPiece;
	private Integer piecesPerLayer;
	private Integer codeTapePlacement;
	/**
	 * Kept independently of printLabel, so a copy count is stored even while printLabel is false.
	 */
	private Integer labelCopies;
	private boolean printLabel;
	/**
	 * Typed as Integer rather than boolean, so it can hold more than two values or null.
	 */
	private Integer suppressOnPackingReports;
	/**
	 * Kept apart from ProductGroup.isSetForBM6; nothing here copies one to the other.
	 */
	private boolean billedByBM6;
	/**
	 * Maps a template ID to its value; it starts empty and is filled only through
	 * setFlexFieldValue.
	 */
	private HashMap<Long, String> flexFieldValues = new HashMap<>();

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public StockRoom getDefaultStockroom() {
		return defaultStockroom;
	}

	public void setDefaultStockroom(StockRoom defaultStockroom) {
		this.defaultStockroom = defaultStockroom;
	}

	public boolean isChangedForUpdate() {
		return changedForUpdate;
	}

	public void setChangedForUpdate(boolean changedForUpdate) {
		this.changedForUpdate = changedForUpdate;
	}

	public String getSortAddress() {
		return sortAddress;
	}

	public void setSortAddress(String sortAddress) {
		this.sortAddress = sortAddress;
	}

	public boolean isStockItem() {
		return stockItem;
	}

	public void setStockItem(boolean stockItem) {
		this.stockItem = stockItem;
	}

	public Integer getMinStock() {
		return minStock;
	}

	public void setMinStock(Integer minStock) {
		this.minStock = minStock;
	}

	public Integer getPutUpType() {
		return putUpType;
	}

	public void setPutUpType(Integer putUpType) {
		this.putUpType = putUpType;
	}

	public Integer getTreatmentCheck() {
		return treatmentCheck;
	}

	public void setTreatmentCheck(Integer treatmentCheck) {
		this.treatmentCheck = treatmentCheck;
	}

	public Integer getDeliveryDays() {
		return deliveryDays;
	}

	public void setDeliveryDays(Integer deliveryDays) {
		this.deliveryDays = deliveryDays;
	}

	public Integer getMaxStock() {
		return maxStock;
	}

	public void setMaxStock(Integer maxStock) {
		this.maxStock = maxStock;
	}

	public StockRoom getSpecificStockroom() {
		return specificStockroom;
	}

	public void setSpecificStockroom(StockRoom specificStockroom) {
		this.specificStockroom = specificStockroom;
	}

	public boolean isCountOnInscan() {
		return countOnInscan;
	}

	public void setCountOnInscan(boolean countOnInscan) {
		this.countOnInscan = countOnInscan;
	}

	public boolean isInspect() {
		return inspect;
	}

	public void setInspect(boolean inspect) {
		this.inspect = inspect;
	}

	public Integer getWashProcess() {
		return washProcess;
	}

	public void setWashProcess(Integer washProcess) {
		this.washProcess = washProcess;
	}

	public Integer getMaxWashes() {
		return maxWashes;
	}

	public void setMaxWashes(Integer maxWashes) {
		this.maxWashes = maxWashes;
	}

	public Integer getFulfillmentGroup() {
		return fulfillmentGroup;
	}

	public void setFulfillmentGroup(Integer fulfillmentGroup) {
		this.fulfillmentGroup = fulfillmentGroup;
	}

	public Integer getFulfillmentPackSize() {
		return fulfillmentPackSize;
	}

	public void setFulfillmentPackSize(Integer fulfillmentPackSize) {
		this.fulfillmentPackSize = fulfillmentPackSize;
	}

	public Integer getBundleSize() {
		return bundleSize;
	}

	public void setBundleSize(Integer bundleSize) {
		this.bundleSize = bundleSize;
	}

	public Integer getMinimumRating() {
		return minimumRating;
	}

	public void setMinimumRating(Integer minimumRating) {
		this.minimumRating = minimumRating;
	}

	public boolean isRepair() {
		return repair;
	}

	public void setRepair(boolean repair) {
		this.repair = repair;
	}

	public Integer getMaxCartQty() {
		return maxCartQty;
	}

	public void setMaxCartQty(Integer maxCartQty) {
		this.maxCartQty = maxCartQty;
	}

	public Integer getMinApproval() {
		return minApproval;
	}

	public void setMinApproval(Integer minApproval) {
		this.minApproval = minApproval;
	}

	public Integer getPackingGroup() {
		return packingGroup;
	}

	public void setPackingGroup(Integer packingGroup) {
		this.packingGroup = packingGroup;
	}

	public Integer getPackingProductType() {
		return packingProductType;
	}

	public void setPackingProductType(Integer packingProductType) {
		this.packingProductType = packingProductType;
	}

	public Double getWeightPerPiece() {
		return weightPerPiece;
	}

	public void setWeightPerPiece(Double weightPerPiece) {
		this.weightPerPiece = weightPerPiece;
	}

	public Double getVolumePerPiece() {
		return volumePerPiece;
	}

	public void setVolumePerPiece(Double volumePerPiece) {
		this.volumePerPiece = volumePerPiece;
	}

	public Integer getPiecesPerLayer() {
		return piecesPerLayer;
	}

	public void setPiecesPerLayer(Integer piecesPerLayer) {
		this.piecesPerLayer = piecesPerLayer;
	}

	public Integer getCodeTapePlacement() {
		return codeTapePlacement;
	}

	public void setCodeTapePlacement(Integer codeTapePlacement) {
		this.codeTapePlacement = codeTapePlacement;
	}

	public Integer getLabelCopies() {
		return labelCopies;
	}

	public void setLabelCopies(Integer labelCopies) {
		this.labelCopies = labelCopies;
	}

	public boolean isPrintLabel() {
		return printLabel;
	}

	public void setPrintLabel(boolean printLabel) {
		this.printLabel = printLabel;
	}

	public Integer getSuppressOnPackingReports() {
		return suppressOnPackingReports;
	}

	public void setSuppressOnPackingReports(Integer suppressOnPackingReports) {
		this.suppressOnPackingReports = suppressOnPackingReports;
	}

	public boolean isBilledByBM6() {
		return billedByBM6;
	}

	public void setBilledByBM6(boolean billedByBM6) {
		this.billedByBM6 = billedByBM6;
	}

	/**
	 * The value of the flex field (characteristics template) for this product in the plant.
	 */
	public String getFlexFieldValue(long templateID) {
		// Autoboxes the ID to a Long key and returns null both for a template with no entry and
		// for one stored with a null value; e.g. after setFlexFieldValue(7, "XL"),
		// getFlexFieldValue(7) is "XL" and getFlexFieldValue(8) is null.
		return flexFieldValues.get(templateID);
	}

	public void setFlexFieldValue(long templateID, String value) {
		// Replaces any earlier value for the same template ID; a null value is stored as an entry
		// but reads back like a missing one. This call does not set changedForUpdate.
		flexFieldValues.put(templateID, value);
	}
}
