package obvatia.forms.scan.tubsorting;

import obvatia.bl.scan.tubsorting.SortTub;

/**
 * Told of the tub the user chose for the scanned item.
 */
public interface ISelectSortTubListener {
	void sortTubSelectedEvent(SortTub sortTub);
}
