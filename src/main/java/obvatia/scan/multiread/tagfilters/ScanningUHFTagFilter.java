package obvatia.scan.multiread.tagfilters;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.comm.MultiReadScanEvent;

/**
 * Lets through the UHF tags: a read without a code is dropped, a code that is not an EPC (hexadecimal) is invalid.
 * The next filter, if any, gets what passes.
 */
public class ScanningUHFTagFilter implements ScanningFilter {

	private final ScanningFilter next;

	public ScanningUHFTagFilter(DTODialogInfo dialogInfo, ScanningFilter next) {
		this.next = next;
	}

	@Override
	public MultiReadScanEvent getValidEvent(MultiReadScanEvent event) {
		if (event == null || event.getBarcode() == null || event.getBarcode().trim().isEmpty()) {
			return null;
		}
		event.setBarcode(event.getBarcode().trim().toUpperCase());
		event.setValid(event.isValid() && event.getBarcode().matches("([0-9A-F]{2})+"));
		return next == null ? event : next.getValidEvent(event);
	}
}
