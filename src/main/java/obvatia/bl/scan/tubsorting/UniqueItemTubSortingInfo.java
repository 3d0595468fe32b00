/*
 * Holds a scanned item's value for each sort field, indexed by field number, together with its
 * weight; the Builder's named methods fill them.
 */
package obvatia.bl.scan.tubsorting;

import java.io.Serializable;

/**
 * The values of a scanned item that the sorting rules look at, by sort field: 1 washing process, 2 market segment,
 * 3 debtor, 4 customer, 5 department, 6 distribution point, 7 finishing method, 8 fabric, 9 colour, 10 product group.
 */
public class UniqueItemTubSortingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Index 0 is never used; a field the builder does not set holds 0, not -1.
	 */
	private final long[] values = new long[11];
	private double weight;

	public long getValue(int sortField) {
		// A field number outside 1 to 10 gives -1. That includes 0 and the weight field 11, whose
		// value comes from getWeight instead.
		return sortField > 0 && sortField < values.length ? values[sortField] : -1;
	}

	public double getWeight() {
		return weight;
	}

	public static class Builder {

		/**
		 * build hands back this same instance, so builder calls made after build still change the
		 * built object.
		 */
		private final UniqueItemTubSortingInfo info = new UniqueItemTubSortingInfo();

		private Builder set(int field, long value) {
			info.values[field] = value;
			return this;
		}

		public Builder washingProcessID(long id) { return set(1, id); }
		public Builder customerMarketSegmentID(long id) { return set(2, id); }
		public Builder customerDebtorID(long id) { return set(3, id); }
		public Builder customerID(long id) { return set(4, id); }
		public Builder departmentID(long id) { return set(5, id); }
		public Builder distributionPointID(long id) { return set(6, id); }
		public Builder finishingMethodID(long id) { return set(7, id); }
		public Builder productFabricID(long id) { return set(8, id); }
		public Builder productColorID(long id) { return set(9, id); }
		public Builder productGroupID(long id) { return set(10, id); }

		public Builder weight(double weight) {
			info.weight = weight;
			return this;
		}

		public UniqueItemTubSortingInfo build() {
			return info;
		}
	}
}
