package obvatia.scan.multiread.tagfilters;

import obvatia.comm.MultiReadScanEvent;

/**
 * Takes what the filter it wraps lets through and marks invalid the EPCs that can't hold a unique ID: those shorter
 * than 96 bits (24 hexadecimal digits).
 */
public class ScanningUniqueIDConfigurationsFilter implements ScanningFilter {

	private final ScanningFilter filter;

	public ScanningUniqueIDConfigurationsFilter(ScanningFilter filter) {
		this.filter = filter;
	}

	@Override
	public MultiReadScanEvent getValidEvent(MultiReadScanEvent event) {
		event = filter.getValidEvent(event);
		if (event != null && event.isValid()) {
			event.setValid(event.getBarcode().length() >= 24);
		}
		return event;
	}
}
