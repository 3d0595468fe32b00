/*
 * Links one employee to one turnover group and stores the commission rate for that pair. All three
 * fields are plain and are stored as given.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Employee;

/**
 * The commission (a percentage) an employee earns on the turnover of a turnover group.
 */
public class EmployeeTurnoverGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Employee employee;
	private TurnoverGroup turnoverGroup;
	/**
	 * A percentage, so 2.5 means 2.5 of every 100 of turnover. The setter accepts any double,
	 * negative included.
	 */
	private double commission;

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public TurnoverGroup getTurnoverGroup() {
		return turnoverGroup;
	}

	public void setTurnoverGroup(TurnoverGroup turnoverGroup) {
		this.turnoverGroup = turnoverGroup;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}
}
