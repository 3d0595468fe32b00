/*
 * Holds a product, size and finishing method at one distribution point, together with a list of
 * dated quantity adjustments. getQuantity filters that list by type and by date against the system
 * clock, then sums it, so a result can change from one day to the next with no change to the data.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * A product of a customer at one of its distribution points. Its quantities are the sums of its adjustments up to today.
 */
public class ProductListPerDistributionPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private DistributionPoint distributionPoint;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}

	public void setDistributionPoint(DistributionPoint distributionPoint) {
		this.distributionPoint = distributionPoint;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}

	private transient List<RentalQuantityAdjustment> allRentalQuantitiesAdjustment;

	public List<RentalQuantityAdjustment> getAllRentalQuantitiesAdjustment() {
		// Created empty on first read; a list given to the setter is kept as is, not copied, and a
		// null there is replaced by an empty list on the next read.
		if (allRentalQuantitiesAdjustment == null) {
			allRentalQuantitiesAdjustment = new ArrayList<>();
		}
		return allRentalQuantitiesAdjustment;
	}

	public void setAllRentalQuantitiesAdjustment(List<RentalQuantityAdjustment> adjustments) {
		allRentalQuantitiesAdjustment = adjustments;
	}

	/**
	 * The sum of the adjustments of the type (RentalQuantityAdjustment.TYPE_...) that started on or before today.
	 */
	public long getQuantity(int type) {
		Date today = new Date(System.currentTimeMillis());
		// An adjustment counts when its type matches and its date is not after now; undated ones
		// are skipped. Example: rental +10 dated yesterday, -3 today and +5 tomorrow give 7.
		return getAllRentalQuantitiesAdjustment().stream()
				.filter(a -> a.getType() == type && a.getAdjustmentDate() != null && !a.getAdjustmentDate().after(today))
				.mapToLong(RentalQuantityAdjustment::getQuantity).sum();
	}

	public long getRentalQuantity() {
		return getQuantity(RentalQuantityAdjustment.TYPE_RENTAL);
	}
}
