package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Employee extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long employeeNumber;
	private String name;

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
}
