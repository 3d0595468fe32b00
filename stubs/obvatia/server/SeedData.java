/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.applicationaccess.BusinessUnitPerUserGroup;
import obvatia.bl.applicationaccess.GridColumn;
import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.bl.customer.Language;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.EmployeeFunction;
import obvatia.bl.plant.Plant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

final class SeedData {

	private SeedData() {
	}

	static void fill(Store store) {
		signedInUser(store);
		containerTypes(store);
		employeesAndAccess(store);
	}

	/**
	 * The language (1), the plant (1), its business unit (1) and the signed-in user (1) of the user group ABSADM (1).
	 */
	private static void signedInUser(Store store) {
		Language english = new Language();
		english.setID(1);
		english.setCode("EN");
		english.setDescription("English");
		english.setTranslateDescription(true);
		store.put(english);

		Plant plant = new Plant();
		plant.setID(1);
		plant.setCode("P1");
		plant.setName("Main plant");
		plant.setLanguage(english);
		store.put(plant);

		BusinessUnit bu = new BusinessUnit();
		bu.setID(1);
		bu.setCode("BU1");
		bu.setDescription("Linen rental");
		bu.setPlant(plant);
		store.put(bu);

		UserGroup admins = new UserGroup();
		admins.setID(1);
		admins.setGroupName("ABSADM");
		store.put(admins);

		SysUserProfile user = new SysUserProfile();
		user.setID(1);
		user.setUserName("ADMIN");
		user.setUserGroup(admins);
		user.setBusinessUnit(bu);
		user.setLanguage(english);
		user.setSysadmin(true);
		store.put(user);
	}

	private static void containerTypes(Store store) {
		Language english = store.get(1, Language.class);
		store.put(containerType(english, 1, "ROLL", "Roll container", 25.5));
		store.put(containerType(english, 2, "BOX", "Plastic box", 1.2));
	}

	private static ContainerType containerType(Language language, long id, String code, String description, double tare) {
		ContainerType ct = new ContainerType();
		ct.setID(id);
		ct.setCode(code);
		ct.addDescription(new MLDescription(language, description));
		ct.setDefaultTareWeight(tare);
		return ct;
	}

	/**
	 * The functions and employees of plant 1, the user groups (ABSADM and two more, one of whose users has no password
	 * yet) and two saved grid views.
	 */
	private static void employeesAndAccess(Store store) {
		Plant plant = store.get(1, Plant.class);
		EmployeeFunction driver = employeeFunction(1, "DRV", "Driver");
		EmployeeFunction washer = employeeFunction(2, "WSH", "Washer");
		store.put(driver);
		store.put(washer);
		store.put(employee(plant, 1, 101, "John Smith", "SMITH", driver, 1));
		store.put(employee(plant, 2, 102, "Mary Jones", "JONES", washer, 0));

		BusinessUnitPerUserGroup bu = new BusinessUnitPerUserGroup();
		bu.setBusinessUnit(store.get(1, BusinessUnit.class));
		UserGroup admins = store.get(1, UserGroup.class);
		store.put(userGroup(admins, "Administrators", true, bu));
		UserGroup sales = userGroup(new UserGroup(), "Sales staff", false, bu);
		sales.setID(2);
		sales.setGroupName("SALES");
		store.put(sales);
		UserGroup drivers = userGroup(new UserGroup(), "Drivers", true, bu);
		drivers.setID(3);
		drivers.setGroupName("DRIVERS");
		store.put(drivers);
		SysUserProfile seller = new SysUserProfile();
		seller.setID(2);
		seller.setUserName("SELLER");
		seller.setUserGroup(sales);
		seller.setBusinessUnit(bu.getBusinessUnit());
		seller.setLanguage(store.get(1, Language.class));
		store.put(seller);

		Language english = store.get(1, Language.class);
		store.put(gridView(english, 1, "Roll containers without remark", viewFilter("Code", 1, "ROLL"),
				viewFilter("Remark", 13, null)));
		store.put(gridView(english, 2, "Employees from number 100", viewFilter("Number", 6, "100")));
	}

	private static EmployeeFunction employeeFunction(long id, String code, String description) {
		EmployeeFunction f = new EmployeeFunction();
		f.setID(id);
		f.setCode(code);
		f.setDescription(description);
		return f;
	}

	private static Employee employee(Plant plant, long id, long number, String name, String searchName,
			EmployeeFunction function, int workspot) {
		Employee e = new Employee();
		e.setID(id);
		e.setPlant(plant);
		e.setEmployeeNumber(number);
		e.setName(name);
		e.setSearchName(searchName);
		e.setEmployeeFunction(function);
		e.setWorkspot(workspot);
		e.setDateActive(java.sql.Date.valueOf("2020-01-01"));
		e.setDateInactive(java.sql.Date.valueOf("2099-12-31"));
		return e;
	}

	private static UserGroup userGroup(UserGroup ug, String description, boolean passwordRequired,
			BusinessUnitPerUserGroup bu) {
		ug.setDescription(description);
		ug.setActive(true);
		ug.setPasswordRequired(passwordRequired);
		ug.setMultipleLoginAllowed(true);
		ug.setAllBusinessUnits(new ArrayList<>(Collections.singletonList(bu)));
		return ug;
	}

	private static ViewFilter viewFilter(String column, int operator, String value) {
		GridColumn gc = new GridColumn();
		gc.setUserFriendlyColumnName(column);
		ViewFilter vf = new ViewFilter();
		vf.setGridColumn(gc);
		vf.setOperator(operator);
		vf.setValue(value);
		return vf;
	}

	private static GridView gridView(Language language, long id, String description, ViewFilter... filters) {
		GridView gv = new GridView();
		gv.setID(id);
		gv.addDescription(new MLDescription(language, description));
		gv.setViewFilters(new ArrayList<>(Arrays.asList(filters)));
		return gv;
	}
}
