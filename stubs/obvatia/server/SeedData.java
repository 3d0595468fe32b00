/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.Language;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.delivery.Depot;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;

import java.sql.Date;
import java.time.LocalDate;
import java.time.LocalTime;

final class SeedData {

	private SeedData() {
	}

	static void fill(Store store) {
		signedInUser(store);
		containerTypes(store);
		routeStops(store);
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
	 * The days of the week (1 Monday .. 7 Sunday), two customers (1, 2) with departments (1 .. 3), the depot (1),
	 * the routes 101 and 102 (Monday) and 201 (Tuesday) of plant 1 with their stops; stop 3 of route 101 has ended.
	 */
	private static void routeStops(Store store) {
		Language english = store.get(1, Language.class);
		String[] days = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };
		for (int i = 0; i < days.length; i++) {
			Day day = new Day();
			day.setID(i + 1);
			day.setCode(days[i].substring(0, 3).toUpperCase());
			day.addDescription(new MLDescription(english, days[i]));
			store.put(day);
		}
		String[] customers = { "Hotel Bellevue", "City hospital" };
		for (int i = 0; i < customers.length; i++) {
			Customer customer = new Customer();
			customer.setID(i + 1);
			customer.setNumber(1001 + i);
			customer.setName(customers[i]);
			store.put(customer);
		}
		String[] departments = { "1 Housekeeping", "1 Surgery", "2 Kitchen" };
		for (int i = 0; i < departments.length; i++) {
			Department department = new Department();
			department.setID(i + 1);
			department.setNumber(Long.parseLong(departments[i].substring(0, 1)));
			department.setDescription(departments[i].substring(2));
			store.put(department);
		}
		Depot depot = new Depot();
		depot.setID(1);
		depot.setCode("D1");
		depot.setDescription("North depot");
		store.put(depot);

		// route number, description, day, with the depot
		String[][] routes = { { "101", "Monday north", "1", "Y" }, { "102", "Monday south", "1", "N" },
				{ "201", "Tuesday north", "2", "Y" } };
		for (int i = 0; i < routes.length; i++) {
			Route route = new Route(i + 1);
			route.setRouteNumber(Long.parseLong(routes[i][0]));
			route.setDescription(routes[i][1]);
			route.setDrivingDay(store.get(Long.parseLong(routes[i][2]), Day.class));
			route.setDepot("Y".equals(routes[i][3]) ? depot : null);
			route.setPlant(store.get(1, Plant.class));
			store.put(route);
		}
		// route, stop number, customer, department, time from, time to, ended a month ago
		String[][] stops = { { "1", "1", "1", "1", "07:30", "08:00", "N" }, { "1", "2", "2", "2", "08:30", "09:15", "N" },
				{ "1", "3", "2", "3", "10:00", "10:30", "Y" }, { "2", "1", "1", "1", "13:00", "13:30", "N" },
				{ "3", "1", "2", "2", "07:00", "07:45", "N" }, { "3", "2", "1", "1", "08:15", "08:45", "N" } };
		for (int i = 0; i < stops.length; i++) {
			RouteStop rs = new RouteStop();
			rs.setID(i + 1);
			rs.setRoute(store.get(Long.parseLong(stops[i][0]), Route.class));
			rs.setStopNumber(Integer.parseInt(stops[i][1]));
			rs.setCustomer(store.get(Long.parseLong(stops[i][2]), Customer.class));
			rs.setDepartment(store.get(Long.parseLong(stops[i][3]), Department.class));
			rs.setTimeFrom(LocalTime.parse(stops[i][4]));
			rs.setTimeTo(LocalTime.parse(stops[i][5]));
			rs.setActiveDate(Date.valueOf(LocalDate.now().minusYears(1)));
			rs.setInactiveDate("Y".equals(stops[i][6]) ? Date.valueOf(LocalDate.now().minusMonths(1)) : null);
			store.put(rs);
		}
	}
}
