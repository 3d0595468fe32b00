package obvatia.bl.scan.tubsorting;

import java.io.Serializable;

/**
 * A component of a sorting rule: the value a field of the item must have (see UniqueItemTubSortingInfo), or for the
 * weight field (11) the weight a tub may hold.
 */
public class SortingRuleComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int SORT_FIELD_WEIGHT = 11;

	private int sortField;
	private long value;
	private Double weightLimit;

	public int getSortField() {
		return sortField;
	}

	public long getValue() {
		return value;
	}

	public Double getWeightLimit() {
		return weightLimit;
	}
}
