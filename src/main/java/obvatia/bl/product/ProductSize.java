/*
 * A product size, extending the size definition with packing amount, theoretical weight, square
 * meters, legacy code, executedBy value, sort address, provision group, stock-room defaults, size
 * grouping, billing group and the suppliers to show. Several of these fields, such as the supplier
 * list, provision group, default stock room, billing group and executedBy, have only getters here,
 * so their values come from outside this class. Whether the standard-length flag may be edited
 * depends on the size grouping.
 */
package obvatia.bl.product;

import obvatia.bl.IPOActive;
import obvatia.bl.IPOChild;
import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.IPOSequence;
import obvatia.bl.garment.StockRoom;

import java.util.ArrayList;

/**
 * A size of a product, saved with the product. Executed by: 0 from the size definition, 1 internal, 2 external.
 */
public class ProductSize extends SizeDefinition implements IPOChild, IPOActive, IPOCodeMLDescription, IPOSequence {

	private static final long serialVersionUID = 1L;

	private boolean specialSize;
	private boolean unfinishedLength;
	private long packingAmount;
	private double theoreticalWeight;
	/**
	 * Starts empty, and the getter returns this live ArrayList, so callers add suppliers directly
	 * to it.
	 */
	private ArrayList<SupplierProduct> allSuppliersToDisplay = new ArrayList<>();
	private String legacyCode;
	private int executedBy;
	private String sortAddress;
	private ProvisionGroup provisionGroup;
	private double squareMeters;
	private StockRoom defaultStockRoom;
	private boolean fixedStockRoom;
	private boolean standardLength;
	private SizeGroupingCode sizeGroupingCode;
	/**
	 * Starts true, so a new size is active; isActive returns this field.
	 */
	private boolean active = true;
	private SizeBillingGroup mySizeBillingGroup;

	public boolean isSpecialSize() {
		return specialSize;
	}

	public void setSpecialSize(boolean specialSize) {
		this.specialSize = specialSize;
	}

	public boolean isUnfinishedLength() {
		return unfinishedLength;
	}

	public long getPackingAmount() {
		return packingAmount;
	}

	public void setPackingAmount(long packingAmount) {
		this.packingAmount = packingAmount;
	}

	public double getTheoreticalWeight() {
		return theoreticalWeight;
	}

	public void setTheoreticalWeight(double theoreticalWeight) {
		this.theoreticalWeight = theoreticalWeight;
	}

	public ArrayList<SupplierProduct> getAllSuppliersToDisplay() {
		return allSuppliersToDisplay;
	}

	public String getLegacyCode() {
		return legacyCode;
	}

	public void setLegacyCode(String legacyCode) {
		this.legacyCode = legacyCode;
	}

	public int getExecutedBy() {
		return executedBy;
	}

	public String getSortAddress() {
		return sortAddress;
	}

	public void setSortAddress(String sortAddress) {
		this.sortAddress = sortAddress;
	}

	public ProvisionGroup getProvisionGroup() {
		return provisionGroup;
	}

	public double getSquareMeters() {
		return squareMeters;
	}

	public void setSquareMeters(double squareMeters) {
		this.squareMeters = squareMeters;
	}

	public StockRoom getDefaultStockRoom() {
		return defaultStockRoom;
	}

	public boolean isFixedStockRoom() {
		return fixedStockRoom;
	}

	public boolean isStandardLength() {
		return standardLength;
	}

	/**
	 * Not guarded by canModifyStandardLength, so a caller that needs that rule must check it
	 * first.
	 */
	public void setStandardLength(boolean standardLength) {
		this.standardLength = standardLength;
	}

	public SizeGroupingCode getSizeGroupingCode() {
		return sizeGroupingCode;
	}

	public void setSizeGroupingCode(SizeGroupingCode sizeGroupingCode) {
		this.sizeGroupingCode = sizeGroupingCode;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	public SizeBillingGroup getMySizeBillingGroup() {
		return mySizeBillingGroup;
	}

	/**
	 * Only a size of a size grouping can be the standard length of its grouping.
	 */
	public boolean canModifyStandardLength() {
		// True only while a size grouping is set; e.g. a size with no grouping code returns false,
		// and so does one whose grouping was cleared with setSizeGroupingCode(null).
		return sizeGroupingCode != null;
	}
}
