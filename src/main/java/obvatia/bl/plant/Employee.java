/*
 * Holds the record of one plant employee: employee number, name and search name, function,
 * workspot, period of activity, relief-driver flag, assigned mobile device, contact details, a
 * purchase-order approval pincode and a PDA number. Every field is set and read on its own through
 * plain accessors, and none is derived from another or checked. The display text is the name
 * alone.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.MobileDevice;

/**
 * An employee of a plant. Workspot 0 is the plant, 1 the route (a driver).
 */
public class Employee extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Plant plant;
	private long employeeNumber;
	private String name;
	/**
	 * Kept apart from name, and setName leaves it unchanged, so a rename must set both.
	 */
	private String searchName;
	private EmployeeFunction employeeFunction;
	private int workspot;
	/**
	 * Start and end of activity as SQL dates; either may be null, and nothing here checks that the
	 * end follows the start.
	 */
	private java.sql.Date dateActive;
	private java.sql.Date dateInactive;
	private boolean reliefDriver;
	private MobileDevice mobileDevice;
	private String phoneNo;
	private String mobileNo;
	private String faxNo;
	private String email;
	private String remark;
	/**
	 * Stored as text exactly as given, with no format or length check.
	 */
	private String poApprovalPincode;
	private long pdaNumber;

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public long getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(long employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public EmployeeFunction getEmployeeFunction() {
		return employeeFunction;
	}

	public void setEmployeeFunction(EmployeeFunction employeeFunction) {
		this.employeeFunction = employeeFunction;
	}

	public int getWorkspot() {
		return workspot;
	}

	public void setWorkspot(int workspot) {
		this.workspot = workspot;
	}

	public java.sql.Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(java.sql.Date dateActive) {
		this.dateActive = dateActive;
	}

	public java.sql.Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(java.sql.Date dateInactive) {
		this.dateInactive = dateInactive;
	}

	public boolean isReliefDriver() {
		return reliefDriver;
	}

	public void setReliefDriver(boolean reliefDriver) {
		this.reliefDriver = reliefDriver;
	}

	public MobileDevice getMobileDevice() {
		return mobileDevice;
	}

	public void setMobileDevice(MobileDevice mobileDevice) {
		this.mobileDevice = mobileDevice;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getFaxNo() {
		return faxNo;
	}

	public void setFaxNo(String faxNo) {
		this.faxNo = faxNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPoApprovalPincode() {
		return poApprovalPincode;
	}

	public void setPoApprovalPincode(String poApprovalPincode) {
		this.poApprovalPincode = poApprovalPincode;
	}

	/**
	 * Only a getter exists in this class, so the value is 0 until code outside this class assigns
	 * it.
	 */
	public long getPDANumber() {
		return pdaNumber;
	}

	@Override
	public String toString() {
		// Returns the name, which is null until setName is called.
		return name;
	}
}
