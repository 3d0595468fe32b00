package obvatia.comm;

/**
 * Is told the tags a multi-read reader reads: a tag new in this read, and each later read of it.
 */
public interface MultiReadBarcodeListener {

	void barcodeReceived(MultiReadScanEvent event);

	void barcodeReceivedAgain(MultiReadScanEvent event);
}
