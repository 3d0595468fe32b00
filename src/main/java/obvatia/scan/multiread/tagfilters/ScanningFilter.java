package obvatia.scan.multiread.tagfilters;

import obvatia.comm.MultiReadScanEvent;

/**
 * A filter on the tags a multi-read device reads.
 */
public interface ScanningFilter {

	/**
	 * The event to pass on (marked invalid when the tag is not to be used), or null to drop it.
	 */
	MultiReadScanEvent getValidEvent(MultiReadScanEvent event);
}
