/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.POCodeDescription;
import obvatia.bl.Status;
import obvatia.bl.applicationaccess.BusinessUnitPerUserGroup;
import obvatia.bl.applicationaccess.GridColumn;
import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.ARTransactionType;
import obvatia.bl.billing.BankInstitution;
import obvatia.bl.billing.CityCounty;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.LossChargeTrigger;
import obvatia.bl.billing.LossGraceScheme;
import obvatia.bl.billing.State;
import obvatia.bl.customer.AcquisitionCode;
import obvatia.bl.customer.Chain;
import obvatia.bl.customer.Cluster;
import obvatia.bl.customer.CommunicationMethod;
import obvatia.bl.customer.Competitor;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.CustomerRanking;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.EDIInfo;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.MarketSegment;
import obvatia.bl.customer.Municipality;
import obvatia.bl.customer.NationalAccount;
import obvatia.bl.customer.PaymentTerms;
import obvatia.bl.customer.ResidualValueScheme;
import obvatia.bl.customer.SalesArea;
import obvatia.bl.customer.SicCode;
import obvatia.bl.customer.SurveyType;
import obvatia.bl.customer.WasteSite;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.delivery.Depot;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.enhancedcleanroom.CleanroomCustomerType;
import obvatia.bl.garment.DeliveryTerm;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.PickListLine;
import obvatia.bl.garment.PickListStatus;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.EmployeeFunction;
import obvatia.bl.plant.FormLayout;
import obvatia.bl.plant.FormLayoutStatement;
import obvatia.bl.plant.Machine;
import obvatia.bl.plant.MachineType;
import obvatia.bl.plant.Plant;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.PlantDepartmentMachine;
import obvatia.bl.plant.ServiceTeam;
import obvatia.bl.product.MISTurnoverSegment;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeGroupingCode;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierProduct;
import obvatia.bl.pwb.LTXSortingMethod;
import obvatia.dto.billing.DTOStatement;

import java.sql.Date;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SeedData {

	private SeedData() {
	}

	static void fill(Store store) {
		signedInUser(store);
		containerTypes(store);
		routeStops(store);
		pickLists(store);
		employeesAndAccess(store);
		productsAndPlantDepartments(store);
		customerCodeTables(store);
		customerFinancialDetails(store);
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

	/**
	 * The statuses of a pick list (11001 .. 11006), the stock rooms GAR (11001) and LIN (11002) of plant 1, the mobile
	 * device PDA01 (11001), three products (11001 .. 11003) in sizes (11001 .. 11003) and pick lists 11101 .. 11109 in
	 * each status, dated from today back; the optimized list 11102 in progress is on PDA01.
	 */
	private static void pickLists(Store store) {
		Language english = store.get(1, Language.class);
		Plant plant = store.get(1, Plant.class);
		String[][] statuses = { { "10", "New" }, { "20", "Picking in progress" }, { "30", "Picking completed" },
				{ "40", "Issue in progress" }, { "50", "Issue completed" }, { "90", "Cancelled" } };
		Map<String, PickListStatus> byCode = new HashMap<>();
		for (int i = 0; i < statuses.length; i++) {
			PickListStatus status = new PickListStatus();
			status.setID(11001 + i);
			status.setCode(statuses[i][0]);
			status.addDescription(new MLDescription(english, statuses[i][1]));
			store.put(status);
			byCode.put(status.getCode(), status);
		}
		String[][] stockRooms = { { "GAR", "Garment stock" }, { "LIN", "Linen stock" } };
		for (int i = 0; i < stockRooms.length; i++) {
			StockRoom stockRoom = new StockRoom();
			stockRoom.setID(11001 + i);
			stockRoom.setCode(stockRooms[i][0]);
			stockRoom.setName(stockRooms[i][1]);
			stockRoom.setPlant(plant);
			store.put(stockRoom);
		}
		MobileDevice pda = new MobileDevice();
		pda.setID(11001);
		pda.setCode("PDA01");
		pda.setPlant(plant);
		store.put(pda);
		String[][] products = { { "JKT", "Work jacket", "M" }, { "TRS", "Work trousers", "L" }, { "TWL", "Bath towel", "50" } };
		for (int i = 0; i < products.length; i++) {
			Product product = new Product();
			product.setID(11001 + i);
			product.setCode(products[i][0]);
			product.addDescription(new MLDescription(english, products[i][1]));
			store.put(product);
			ProductSize size = new ProductSize();
			size.setID(11001 + i);
			size.setCode(products[i][2]);
			store.put(size);
		}
		// type, status, days ago, stock room, area, work order number or route ID, mobile device, lines: product quantity picked
		String[][] lists = { { "1", "10", "1", "11001", "A", "5001", "", "11001 5 0,11002 5 0" },
				{ "2", "20", "2", "11001", "B", "", "11001", "11001 10 4" },
				{ "4", "20", "3", "11002", "", "1", "", "11003 40 20" },
				{ "2", "30", "5", "11001", "A", "", "", "11002 6 6" },
				{ "1", "40", "20", "11001", "B", "5002", "", "11001 2 2" },
				{ "4", "50", "30", "11002", "", "3", "", "11003 25 25" },
				{ "2", "90", "60", "11002", "", "", "", "11003 10 0" },
				{ "2", "10", "0", "11001", "B", "", "", "11001 3 0,11002 4 0" },
				{ "1", "20", "6", "11001", "A", "5003", "", "11002 2 1" } };
		long lineID = 11201;
		for (int i = 0; i < lists.length; i++) {
			PickList pl = new PickList();
			pl.setID(11101 + i);
			pl.setPickListType(Integer.parseInt(lists[i][0]));
			pl.setStatus(byCode.get(lists[i][1]));
			pl.setPickListDate(Date.valueOf(LocalDate.now().minusDays(Long.parseLong(lists[i][2]))));
			pl.setStockRoom(store.get(Long.parseLong(lists[i][3]), StockRoom.class));
			pl.setArea(lists[i][4].isEmpty() ? null : lists[i][4]);
			if (pl.getPickListType() == 1) {
				pl.setWorkOrderNumber(Long.parseLong(lists[i][5]));
			} else if (pl.getPickListType() == 4) {
				pl.setRoute(store.get(Long.parseLong(lists[i][5]), Route.class));
			}
			pl.setMobileDevice(lists[i][6].isEmpty() ? null : store.get(Long.parseLong(lists[i][6]), MobileDevice.class));
			for (String l : lists[i][7].split(",")) {
				String[] values = l.split(" ");
				PickListLine line = new PickListLine();
				line.setID(lineID++);
				line.setProduct(store.get(Long.parseLong(values[0]), Product.class));
				line.setSize(store.get(Long.parseLong(values[0]), ProductSize.class));
				line.setQuantity(Integer.parseInt(values[1]));
				line.setPickedQuantity(Integer.parseInt(values[2]));
				pl.addLine(line);
			}
			store.put(pl);
		}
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

	/**
	 * A second plant (2); the product groups WORKWEAR (1) and LINEN (2); the products JACKET (1, sizes S, M, L; M has
	 * a price), TROUSERS (2, sizes 50S, 50R, 50L, 52R, 52L, grouped by width, standard length R), COAT (3) and SHEET (4)
	 * and TOWEL (5), with settings in plant 1 for JACKET, TROUSERS and SHEET; three stock rooms of plant 1 (GARM and LIN the default ones); the
	 * machines of plant 1 and its departments WASH (1, with W1 and D1) and FINISH (2).
	 */
	private static void productsAndPlantDepartments(Store store) {
		Language english = store.get(1, Language.class);
		Plant plant = store.get(1, Plant.class);
		Plant second = new Plant();
		second.setID(2);
		second.setCode("P2");
		second.setName("Second plant");
		second.setLanguage(english);
		store.put(second);

		ProductGroup workwear = productGroup(english, 1, "WORKWEAR", "Workwear");
		ProductGroup linen = productGroup(english, 2, "LINEN", "Flat linen");
		store.put(workwear);
		store.put(linen);

		Supplier supplier = new Supplier();
		supplier.setID(1);
		supplier.setDateactive(Date.valueOf("2020-01-01"));
		Product jacket = product(english, 1, "JACKET", "Work jacket", workwear, 2);
		jacket.setSizes(Arrays.asList(size(english, 11, "S", "Small", null, false), size(english, 12, "M", "Medium", null, false),
				size(english, 13, "L", "Large", null, false)));
		for (ProductSize size : jacket.getSizes()) {
			SupplierProduct supplierProduct = new SupplierProduct();
			supplierProduct.setSupplier(supplier);
			supplierProduct.setSupplierProductCode("WJ-100");
			supplierProduct.setSupplierSizeCode(size.getCode());
			size.getAllSuppliersToDisplay().add(supplierProduct);
			size.setPackingAmount(10);
			size.setTheoreticalWeight(0.8);
		}
		SizeGroupingCode width50 = sizeGrouping(1, "50", "Width 50");
		SizeGroupingCode width52 = sizeGrouping(2, "52", "Width 52");
		Product trousers = product(english, 2, "TROUSERS", "Work trousers", workwear, 2);
		trousers.setSizes(Arrays.asList(size(english, 21, "50S", "50 short", width50, false),
				size(english, 22, "50R", "50 regular", width50, true), size(english, 23, "50L", "50 long", width50, false),
				size(english, 24, "52R", "52 regular", width52, true), size(english, 25, "52L", "52 long", width52, false)));
		Product coat = product(english, 3, "COAT", "Lab coat", workwear, 2);
		coat.setSizes(Arrays.asList(size(english, 31, "U", "One size", null, false)));
		Product sheet = product(english, 4, "SHEET", "Bed sheet", linen, 1);
		sheet.setSizes(Arrays.asList(size(english, 41, "160", "160 x 260", null, false)));
		Product towel = product(english, 5, "TOWEL", "Hand towel", linen, 1);
		towel.setSizes(Arrays.asList(size(english, 51, "50", "50 x 100", null, false)));
		for (Product p : Arrays.asList(jacket, trousers, coat, sheet, towel)) {
			store.put(p);
		}

		GenericPrice price = new GenericPrice();
		price.setID(1);
		price.setProductSize(jacket.getSizes().get(1));
		price.setLastActiveDefinedPrice(true);
		store.put(price);

		store.put(stockRoom(1, "GARM", "Garment stock", plant, 2, true));
		store.put(stockRoom(2, "LIN", "Linen stock", plant, 1, true));
		store.put(stockRoom(3, "REP", "Repair stock", plant, 2, false));

		store.put(plantProductSettings(1, plant, jacket, 5));
		store.put(plantProductSettings(2, plant, trousers, 8));
		store.put(plantProductSettings(3, plant, sheet, 200));

		MachineType washer = machineType(1, "Washer");
		MachineType dryer = machineType(2, "Dryer");
		MachineType folder = machineType(3, "Folder");
		Machine w1 = machine(1, "W1", "Tunnel washer", washer, plant);
		Machine w2 = machine(2, "W2", "Washer extractor", washer, plant);
		Machine d1 = machine(3, "D1", "Tumble dryer", dryer, plant);
		Machine f1 = machine(4, "F1", "Towel folder", folder, plant);
		for (Machine m : Arrays.asList(w1, w2, d1, f1)) {
			store.put(m);
		}
		PlantDepartment wash = plantDepartment(1, "WASH", "Washing", plant);
		wash.setMachines(Arrays.asList(plantDepartmentMachine(11, w1), plantDepartmentMachine(12, d1)));
		store.put(wash);
		store.put(plantDepartment(2, "FINISH", "Finishing", plant));
	}

	private static ProductGroup productGroup(Language language, long id, String code, String description) {
		ProductGroup pg = new ProductGroup();
		pg.setID(id);
		pg.setCode(code);
		pg.addDescription(new MLDescription(language, description));
		return pg;
	}

	private static Product product(Language language, long id, String code, String description, ProductGroup group,
			int typeOfMerchandise) {
		Product product = new Product();
		product.setID(id);
		product.setCode(code);
		product.addDescription(new MLDescription(language, description));
		product.setProductGroup(group);
		product.setTypeOfMerchandise(typeOfMerchandise);
		return product;
	}

	private static ProductSize size(Language language, long id, String code, String description, SizeGroupingCode grouping,
			boolean standardLength) {
		ProductSize size = new ProductSize();
		size.setID(id);
		size.setCode(code);
		size.addDescription(new MLDescription(language, description));
		size.setSizeGroupingCode(grouping);
		size.setStandardLength(standardLength);
		size.setSystemUserID(1);
		return size;
	}

	private static SizeGroupingCode sizeGrouping(long id, String code, String description) {
		SizeGroupingCode grouping = new SizeGroupingCode();
		grouping.setID(id);
		grouping.setCode(code);
		grouping.setDescription(description);
		return grouping;
	}

	private static StockRoom stockRoom(long id, String code, String name, Plant plant, int typeOfMerchandise,
			boolean defaultRoom) {
		StockRoom room = new StockRoom();
		room.setID(id);
		room.setCode(code);
		room.setName(name);
		room.setPlant(plant);
		room.setTypeOfMerchandise(typeOfMerchandise);
		room.setDefaultRoom(defaultRoom);
		return room;
	}

	private static PlantProductSettings plantProductSettings(long id, Plant plant, Product product, int minStock) {
		PlantProductSettings pps = new PlantProductSettings();
		pps.setID(id);
		pps.setPlant(plant);
		pps.setProduct(product);
		pps.setActive(true);
		pps.setStockItem(true);
		pps.setMinStock(minStock);
		pps.setPutUpType(1);
		pps.setWashProcess(1);
		pps.setSystemUserID(1);
		return pps;
	}

	private static MachineType machineType(long id, String description) {
		MachineType type = new MachineType();
		type.setID(id);
		type.setDescription(description);
		return type;
	}

	private static Machine machine(long id, String code, String description, MachineType type, Plant plant) {
		Machine machine = new Machine();
		machine.setID(id);
		machine.setCode(code);
		machine.setDescription(description);
		machine.setMachinetype(type);
		machine.setPlant(plant);
		return machine;
	}

	private static PlantDepartment plantDepartment(long id, String code, String description, Plant plant) {
		PlantDepartment department = new PlantDepartment();
		department.setID(id);
		department.setCode(code);
		department.setDescription(description);
		department.setPlant(plant);
		return department;
	}

	private static PlantDepartmentMachine plantDepartmentMachine(long id, Machine machine) {
		PlantDepartmentMachine pdm = new PlantDepartmentMachine(machine);
		pdm.setID(id);
		pdm.setSystemUserID(1);
		return pdm;
	}

	/**
	 * The code tables the customer form's combo boxes offer (a few entries each), and the plant's country (NL).
	 */
	private static void customerCodeTables(Store store) {
		codes(store, AcquisitionCode.class, "NEW", "New business", "TAKE", "Taken over from a competitor");
		codes(store, Chain.class, "HOSP", "Hospital group", "HOTEL", "Hotel chain");
		codes(store, CommunicationMethod.class, "PHONE", "Telephone", "EMAIL", "E-mail", "WEB", "Web portal");
		codes(store, Competitor.class, "CLEANCO", "CleanCo Laundry", "WASHRITE", "WashRite");
		Country nl = codes(store, Country.class, "NL", "Netherlands", "DE", "Germany", "US", "United States").get(0);
		codes(store, Currency.class, "EUR", "Euro", "USD", "US dollar");
		codes(store, CustomerRanking.class, "A", "Key account", "B", "Regular", "C", "Small");
		codes(store, EDIInfo.class, "EDIFACT", "Edifact invoices", "XML", "XML invoices");
		codes(store, GeneralPriceList.class, "STD", "Standard prices", "RES", "Residential prices");
		codes(store, MarketSegment.class, "HC", "Healthcare", "HOS", "Hospitality", "IND", "Industry");
		codes(store, Municipality.class, "AMS", "Amsterdam", "UTR", "Utrecht");
		codes(store, NationalAccount.class, "NA1", "National hospitals", "NA2", "National hotels");
		codes(store, PaymentTerms.class, "14D", "14 days net", "30D", "30 days net");
		codes(store, ResidualValueScheme.class, "LIN", "Linear over 4 years", "DEG", "Degressive");
		codes(store, SalesArea.class, "NORTH", "North", "SOUTH", "South");
		codes(store, WasteSite.class, "WS1", "Waste site east", "WS2", "Waste site west");
		codes(store, SurveyType.class, "SAT", "Customer satisfaction", "QUAL", "Quality audit");
		codes(store, SicCode.class, "8062", "General hospitals", "7011", "Hotels and motels");
		codes(store, BankInstitution.class, "ING", "ING Bank", "RABO", "Rabobank");
		codes(store, CityCounty.class, "NYC", "New York City", "KINGS", "Kings County");
		codes(store, LossChargeTrigger.class, "LOST", "Reported lost", "NORET", "Not returned within 8 weeks");
		codes(store, LossGraceScheme.class, "G4", "Four weeks grace", "G8", "Eight weeks grace");
		codes(store, State.class, "NY", "New York", "NJ", "New Jersey");
		codes(store, LabelPrinter.class, "LP1", "Label printer sorting", "LP2", "Label printer dispatch");
		codes(store, CleanroomCustomerType.class, "ISO5", "ISO class 5", "ISO7", "ISO class 7");
		codes(store, DeliveryTerm.class, "EXW", "Ex works", "DAP", "Delivered at place");
		codes(store, LabelLayout.class, "CODE", "Code label", "NAME", "Name label");
		List<MAATemplateHeader> templates = codes(store, MAATemplateHeader.class, "DRV", "Driver app", "SUP", "Supervisor app");
		templates.get(0).getFunctions().addAll(List.of("Deliveries", "Pick-ups", "Signatures"));
		templates.get(1).getFunctions().addAll(List.of("Deliveries", "Pick-ups", "Signatures", "Approvals", "Reports"));
		templates.forEach(store::put);
		codes(store, ServiceTeam.class, "T1", "Team 1", "T2", "Team 2");
		codes(store, MISTurnoverSegment.class, "RENT", "Rental", "SALE", "Sales");
		codes(store, LTXSortingMethod.class, "ROOM", "Per room", "RES", "Per resident");
		List<QualityGrade> grades = codes(store, QualityGrade.class, "NEW", "New", "GOOD", "Good", "USED", "Used");
		for (int i = 0; i < grades.size(); i++) {
			grades.get(i).setPriority(i + 1);
			store.put(grades.get(i));
		}
		List<FormLayout> layouts = codes(store, FormLayout.class, "DN", "Delivery note", "IN", "Invoice", "ST", "Statement",
				"CN", "Consignment note");
		FormLayoutStatement chargeHandling = new FormLayoutStatement();
		chargeHandling.setChargeStatementHandling(true);
		for (FormLayout layout : layouts) {
			layout.setFormType(layout.getCode());
			layout.setFormLayoutStatement(layout.getCode().equals("ST") ? chargeHandling : new FormLayoutStatement());
			store.put(layout);
		}
		BusinessUnit bu = store.get(1, BusinessUnit.class);
		InvoiceFrequency weekly = frequency(store, bu, "W", "Weekly", 1, 10, false);
		weekly.setDefaultFrequency(true);
		store.put(weekly);
		InvoiceFrequency monthly = frequency(store, bu, "M", "Monthly", 1, 40, false);
		frequency(store, bu, "MP", "Monthly price", 1, 110, true);
		frequency(store, bu, "SM", "Monthly statement", 2, 40, false);
		List<Cluster> clusters = codes(store, Cluster.class, "C1", "Weekly cluster", "C2", "Monthly cluster");
		clusters.get(0).setInvoiceFrequency(weekly);
		clusters.get(1).setInvoiceFrequency(monthly);
		clusters.forEach(store::put);

		List<Status> invoiceStatuses = codes(store, Status.class, "1", "Test invoice", "2", "Final invoice");
		invoiceStatuses.forEach(status -> status.setTableName("IN"));
		invoiceStatuses.forEach(store::put);

		Plant plant = store.get(1, Plant.class);
		plant.setCountry(nl);
		store.put(plant);
		bu.setPlant(plant);
		store.put(bu);
		SysUserProfile user = store.get(1, SysUserProfile.class);
		user.setBusinessUnit(bu);
		store.put(user);
	}

	/**
	 * Stores one object of the code table per code and description pair; returns them in that order.
	 */
	private static <T extends POCodeDescription> List<T> codes(Store store, Class<T> type, String... codesAndDescriptions) {
		List<T> list = new ArrayList<>();
		try {
			for (int i = 0; i < codesAndDescriptions.length; i += 2) {
				T po = type.getDeclaredConstructor().newInstance();
				po.setCode(codesAndDescriptions[i]);
				po.setDescription(codesAndDescriptions[i + 1]);
				store.put(po);
				list.add(po);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	private static InvoiceFrequency frequency(Store store, BusinessUnit bu, String code, String description, int type, int number,
			boolean monthlyPrice) {
		InvoiceFrequency frequency = new InvoiceFrequency();
		frequency.setCode(code);
		frequency.setDescription(description);
		frequency.setBusinessUnit(bu);
		frequency.setType(type);
		frequency.setInvoiceFrequencyNumber(number);
		frequency.setMonthlyPrice(monthlyPrice);
		store.put(frequency);
		return frequency;
	}

	/**
	 * The billing data of customers 1 and 2 (their own debtors, in euros; only 1 has an e-mail address for invoices),
	 * their invoices (50002 partly paid, 50001 paid; 50004 consolidated) with AR transactions, a finance charge, a
	 * credit note, and the statements of both.
	 */
	private static void customerFinancialDetails(Store store) {
		BusinessUnit bu = store.get(1, BusinessUnit.class);
		Currency euro = store.getAll(Currency.class).stream().filter(c -> "EUR".equals(c.getCode())).findFirst().get();
		InvoiceFrequency weekly = store.getAll(InvoiceFrequency.class).stream().filter(f -> "W".equals(f.getCode())).findFirst().get();
		String[] emails = { "accounts@bellevue.example", null };
		Customer[] customers = new Customer[emails.length];
		for (int i = 0; i < emails.length; i++) {
			Customer customer = store.get(i + 1, Customer.class);
			CustomerBillingInfo billingInfo = new CustomerBillingInfo(customer.getID());
			billingInfo.setEmailAddress(emails[i]);
			customer.setCustomerBillingInfo(billingInfo);
			customer.setCurrency(euro);
			customer.setLanguage(store.get(1, Language.class));
			customer.setDebtor(customer);
			store.put(customer);
			customers[i] = customer;
		}
		String[][] typeCodes = { { "IN", "Invoice" }, { "CN", "Credit note" }, { "PA", "Payment" }, { "FC", "Finance charge" } };
		ARTransactionType[] types = new ARTransactionType[typeCodes.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = new ARTransactionType();
			types[i].setID(13001 + i);
			types[i].setCode(typeCodes[i][0]);
			types[i].setDescription(typeCodes[i][1]);
			types[i].setTypeNumber(i + 1);
			store.put(types[i]);
		}
		// customer, invoice number, days ago, net amount, tax; invoice k has header 13100 + k and transaction 13200 + k
		double[][] invoices = { { 0, 50001, 75, 400, 84 }, { 0, 50002, 40, 200, 42 }, { 0, 50003, 10, 300, 63 },
				{ 1, 50004, 20, 1000, 210 }, { 1, 50005, 3, 50, 10.5 } };
		Map<Long, ARTransaction> debits = new HashMap<>();
		for (int k = 1; k <= invoices.length; k++) {
			double[] inv = invoices[k - 1];
			Customer customer = customers[(int) inv[0]];
			InvoiceHeader ih = new InvoiceHeader(13100 + k);
			ih.setInvoiceNumber((long) inv[1]);
			ih.setInvoiceDate(Date.valueOf(LocalDate.now().minusDays((long) inv[2])));
			ih.setCustomer(customer);
			ih.setDebtor(customer);
			ih.setBillToCustomer(customer);
			ih.setInvoiceFrequency(weekly);
			ih.setInvoiceBusinessUnit(bu);
			ih.setAmount(inv[3] + inv[4]);
			ih.setTaxAmount(inv[4]);
			if (inv[1] == 50004) {
				ih.setParentInvoiceHeaderID(ih.getID());
				ih.setFormLayout(store.getAll(FormLayout.class).stream().filter(l -> "IN".equals(l.getCode())).findFirst().get());
			}
			store.put(ih);
			ARTransaction at = arTransaction(13200 + k, types[0], customer, bu, ih.getInvoiceNumber(), (int) inv[2], inv[3] + inv[4]);
			at.setTaxAmount(inv[4]);
			at.setInvoiceHeader(ih);
			debits.put(at.getID(), at);
		}
		ARTransaction charge = arTransaction(13206, types[3], customers[0], bu, 60001, 5, 12.5);
		charge.setParentARTransaction(debits.get(13202L));
		debits.put(charge.getID(), charge);
		// payments: ID, the invoice's transaction they are applied to, amount
		double[][] payments = { { 13301, 13201, -484 }, { 13302, 13202, -100 } };
		for (double[] p : payments) {
			ARTransaction paid = debits.get((long) p[1]);
			ARTransaction payment = arTransaction((long) p[0], types[2], paid.getCustomer(), bu, 80000 + (long) p[0] % 100, 30, p[2]);
			payment.setParentARTransaction(paid);
			payment.setAmountOpen(0);
			store.put(payment);
			paid.setAmountOpen(paid.getAmountOpen() + p[2]);
			paid.setAppliedArtransaction(true);
		}
		debits.values().forEach(store::put);
		store.put(arTransaction(13303, types[1], customers[1], bu, 55001, 2, -60.5));

		// ID, debtor, statement number, months ago, amount, e-mail status
		double[][] statements = { { 13401, 0, 70002, 1, 626, 2 }, { 13402, 0, 70001, 2, 484, 1 }, { 13403, 1, 70003, 1, 1210, 0 } };
		for (double[] s : statements) {
			DTOStatement statement = new DTOStatement();
			statement.setID((long) s[0]);
			statement.setDebtorNumber(customers[(int) s[1]].getNumber());
			statement.setDebtorLegalName(customers[(int) s[1]].getName());
			statement.setInvoiceNumber((long) s[2]);
			statement.setInvoiceDate(Date.valueOf(LocalDate.now().withDayOfMonth(1).minusMonths((long) s[3] - 1).minusDays(1)));
			statement.setStatusDesc("Final");
			statement.setPreBilledAmount(s[4]);
			statement.setEmailStatus((int) s[5]);
			statement.setInvoicingPlant(bu.getPlant());
			statement.setSystemUserID(1);
			statement.setTimestamp(new java.sql.Timestamp(statement.getInvoiceDate().getTime()));
			store.put(statement);
		}
	}

	/**
	 * A transaction of the customer billed to itself, dated days ago, due 30 days later, open in full.
	 */
	private static ARTransaction arTransaction(long id, ARTransactionType type, Customer customer, BusinessUnit bu, long number, int daysAgo,
			double amount) {
		ARTransaction at = new ARTransaction();
		at.setID(id);
		at.setARTransactionType(type);
		at.setCustomer(customer);
		at.setBillToCustomerLinK(customer);
		at.setBusinessUnit(bu);
		at.setInvoiceNumber(number);
		at.setTransactionDate(Date.valueOf(LocalDate.now().minusDays(daysAgo)));
		at.setDueDate(Date.valueOf(LocalDate.now().minusDays(daysAgo - 30)));
		at.setAmount(amount);
		at.setAmountOpen(amount);
		return at;
	}
}
