package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.PlantDepartment;

/**
 * The workstation the client runs on, with its own settings (printers of the reports, devices).
 */
public class Workstation extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String currentBatchNo;
	/** 0 no garment batches, 1 scan into garment batches, 2 ask at each in-scan */
	private int garmentBatchScan;
	private WorkstationExtraInfo workstationExtraInfo = new WorkstationExtraInfo();
	private boolean allowScanContainers;
	private boolean multiReadScannerAttached;
	private boolean touchScreenConnected;
	private PlantDepartment plantDepartment;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The in-scan batch the workstation scans into.
	 */
	public String getCurrentBatchNo() {
		return currentBatchNo;
	}

	public int getGarmentBatchScan() {
		return garmentBatchScan;
	}

	public WorkstationExtraInfo getWorkstationExtraInfo() {
		return workstationExtraInfo;
	}

	public boolean isAllowScanContainers() {
		return allowScanContainers;
	}

	public boolean isMultiReadScannerAttached() {
		return multiReadScannerAttached;
	}

	public void setMultiReadScannerAttached(boolean multiReadScannerAttached) {
		this.multiReadScannerAttached = multiReadScannerAttached;
	}

	public boolean isTouchScreenConnected() {
		return touchScreenConnected;
	}

	public void setTouchScreenConnected(boolean touchScreenConnected) {
		this.touchScreenConnected = touchScreenConnected;
	}

	/**
	 * The plant department (line) the workstation scans for; null when none.
	 */
	public PlantDepartment getPlantDepartment() {
		return plantDepartment;
	}

	public void setPlantDepartment(PlantDepartment plantDepartment) {
		this.plantDepartment = plantDepartment;
	}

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
