package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * The workstation the client runs on, with its own settings (printers of the reports, devices).
 */
public class Workstation extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private boolean delNoteAddForCounting;
	private boolean delNoteRecordWeight;
	private boolean delNoteAddFromDelStd;
	private boolean allowFreeOfChargeDeliv;
	private int delNoteAllowAddProducts;

	/**
	 * Whether F9 adds the products with zero quantities to a delivery note, to be counted.
	 */
	public boolean isDelNoteAddForCounting() {
		return delNoteAddForCounting;
	}

	public void setDelNoteAddForCounting(boolean delNoteAddForCounting) {
		this.delNoteAddForCounting = delNoteAddForCounting;
	}

	public boolean isDelNoteRecordWeight() {
		return delNoteRecordWeight;
	}

	/**
	 * Whether F9 adds the products of the delivery standard (else those of the customer's product list).
	 */
	public boolean isDelNoteAddFromDelStd() {
		return delNoteAddFromDelStd;
	}

	public boolean isAllowFreeOfChargeDeliv() {
		return allowFreeOfChargeDeliv;
	}

	/**
	 * Which products may be added to a delivery note: 1 or 3 any product (search field), else those of the
	 * customer's product list.
	 */
	public int getDelNoteAllowAddProducts() {
		return delNoteAllowAddProducts;
	}
}
