/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.POCodeDescription;
import obvatia.bl.Status;
import obvatia.bl.applicationaccess.BusinessUnitPerUserGroup;
import obvatia.bl.applicationaccess.FormPrintConfiguration;
import obvatia.bl.applicationaccess.GridColumn;
import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.ARTransactionType;
import obvatia.bl.billing.BankInstitution;
import obvatia.bl.billing.CityCounty;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.LossChargeTrigger;
import obvatia.bl.billing.LossGraceScheme;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.State;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractEmbTemp;
import obvatia.bl.contract.ContractPrice;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.AcquisitionCode;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Chain;
import obvatia.bl.customer.Cluster;
import obvatia.bl.customer.CommunicationMethod;
import obvatia.bl.customer.Competitor;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.customer.CustomerContract;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.customer.CustomerRanking;
import obvatia.bl.customer.CustomerRentPrice;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.CustomerWashPrice;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.EDIInfo;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.MarketSegment;
import obvatia.bl.customer.Municipality;
import obvatia.bl.customer.NationalAccount;
import obvatia.bl.customer.PaymentTerms;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.bl.customer.ResidualValueScheme;
import obvatia.bl.customer.SalesArea;
import obvatia.bl.customer.SicCode;
import obvatia.bl.customer.SurveyType;
import obvatia.bl.customer.WasteSite;
import obvatia.bl.customer.Wearer;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.Depot;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.enhancedcleanroom.CleanroomCustomerType;
import obvatia.bl.garment.DeliveryTerm;
import obvatia.bl.garment.EmblemTemplate;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.PickListLine;
import obvatia.bl.garment.PickListStatus;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.ReasonCode;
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
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.MISTurnoverSegment;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.SizeGroupingCode;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierProduct;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.LTXSortingMethod;
import obvatia.bl.pwb.TouchScreenPage;
import obvatia.bl.scan.UniqueItem;
import obvatia.dto.billing.DTOStatement;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SeedData {

	/** The customers Hotel Bellevue and City hospital: a customer ID below 2 means none to the in-scan. */
	private static final long[] CUSTOMERS = { 3, 2 };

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
		customers(store);
		customerFinancialDetails(store);
		billing(store);
		inscan(store);
		contractsAndDistributionPoints(store);
		deliveryNotes(store);
		multiReadItems(store);
		currencies(store);
	}

	/**
	 * Every customer has a currency, as on a live server: those seeded without one bill in euros.
	 */
	private static void currencies(Store store) {
		Currency euro = byCode(store, Currency.class, "EUR");
		for (Customer customer : store.getAll(Customer.class)) {
			if (customer.getCurrency() == null) {
				customer.setCurrency(euro);
				store.put(customer);
			}
		}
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
	 * The days of the week (1 Monday .. 7 Sunday), two customers (3, 2) with departments (1 .. 3), the depot (1),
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
			customer.setID(CUSTOMERS[i]);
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
		String[][] stops = { { "1", "1", "3", "1", "07:30", "08:00", "N" }, { "1", "2", "2", "2", "08:30", "09:15", "N" },
				{ "1", "3", "2", "3", "10:00", "10:30", "Y" }, { "2", "1", "3", "1", "13:00", "13:30", "N" },
				{ "3", "1", "2", "2", "07:00", "07:45", "N" }, { "3", "2", "3", "1", "08:15", "08:45", "N" } };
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
		store.put(stockRoom(11001, "GARM", "Garment stock", plant, 2, true));
		store.put(stockRoom(11002, "LIN", "Linen stock", plant, 1, true));
		store.put(stockRoom(11003, "REP", "Repair stock", plant, 2, false));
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
	 * Billing: the debtors 5001, 5003 and 5004 (12001, 12003, 12004; 5002 is billed to 5001) of business unit 1 with
	 * their accounts (12101 .. 12106: invoices dated from the last day of the previous month back, open or paid, and a
	 * finance charge invoiced the month before, 12201), the print configuration of the statements (12001), the drivers
	 * (12001 with the mobile device PDA12, 12002 without one) and route runs of today and yesterday in each state
	 * (12301 .. 12306); the delivery notes (12401 .. 12403, lines 12501 ..) of run 12304, which is settled.
	 */
	private static void billing(Store store) {
		BusinessUnit bu = store.get(1, BusinessUnit.class);
		Map<String, Chain> chains = new HashMap<>();
		store.getAll(Chain.class).forEach(c -> chains.put(c.getCode(), c));
		// ID, number, name, chain, debtor
		String[][] customers = { { "12001", "5001", "Grand Hotel", "HOTEL", "" }, { "12002", "5002", "Grand Hotel annex", "HOTEL", "12001" },
				{ "12003", "5003", "St. Mary clinic", "HOSP", "" }, { "12004", "5004", "Corner cafe", "", "" } };
		for (String[] c : customers) {
			Customer customer = new Customer(Long.parseLong(c[0]));
			customer.setNumber(Long.parseLong(c[1]));
			customer.setName(c[2]);
			customer.setBusinessUnit(bu);
			customer.setChain(chains.get(c[3]));
			customer.setDebtor(c[4].isEmpty() ? null : store.get(Long.parseLong(c[4]), Customer.class));
			if (customer.getID() == 12001) {
				CustomerBillingInfo billing = new CustomerBillingInfo(12001);
				store.getAll(InvoiceFrequency.class).stream().filter(f -> f.getCode().equals("SM")).forEach(billing::setStatementFrequency);
				store.getAll(FormLayout.class).stream().filter(l -> l.getCode().equals("ST")).forEach(billing::setStatementLayout);
				customer.setCustomerBillingInfo(billing);
			}
			store.put(customer);
		}

		LocalDate cutOff = LocalDate.now().withDayOfMonth(1).minusDays(1);
		InvoiceHeader financeChargeInvoice = new InvoiceHeader();
		financeChargeInvoice.setID(12201);
		financeChargeInvoice.setInvoiceNumber(12201);
		financeChargeInvoice.setInvoiceDate(Date.valueOf(cutOff.withDayOfMonth(1)));
		financeChargeInvoice.setCustomer(store.get(12001, Customer.class));
		financeChargeInvoice.setAmount(7.5);
		store.put(financeChargeInvoice);
		// debtor, days before the cut-off date of the transaction and of its due date, amount, open amount
		String[][] transactions = { { "12001", "60", "30", "500", "500" }, { "12001", "10", "-20", "200", "200" },
				{ "12003", "90", "60", "300", "0" }, { "12003", "40", "10", "150", "150" }, { "12004", "20", "-10", "80", "0" } };
		for (int i = 0; i < transactions.length; i++) {
			String[] t = transactions[i];
			ARTransaction at = new ARTransaction();
			at.setID(12101 + i);
			at.setARTransactionType(byCode(store, ARTransactionType.class, "IN"));
			at.setBillToCustomerLinK(store.get(Long.parseLong(t[0]), Customer.class));
			at.setTransactionDate(Date.valueOf(cutOff.minusDays(Long.parseLong(t[1]))));
			at.setDueDate(Date.valueOf(cutOff.minusDays(Long.parseLong(t[2]))));
			at.setAmount(Double.parseDouble(t[3]));
			at.setAmountOpen(Double.parseDouble(t[4]));
			store.put(at);
		}
		ARTransaction financeCharge = new ARTransaction();
		financeCharge.setID(12106);
		financeCharge.setARTransactionType(byCode(store, ARTransactionType.class, "FC"));
		financeCharge.setBillToCustomerLinK(store.get(12001, Customer.class));
		financeCharge.setTransactionDate(Date.valueOf(cutOff.withDayOfMonth(1).minusDays(1)));
		financeCharge.setDueDate(financeCharge.getTransactionDate());
		financeCharge.setCutOffDate(financeCharge.getTransactionDate());
		financeCharge.setAmount(7.5);
		financeCharge.setInvoiceHeader(financeChargeInvoice);
		store.put(financeCharge);

		FormPrintConfiguration statements = new FormPrintConfiguration();
		statements.setID(12001);
		statements.setFormName("GenerateStatements");
		statements.setReportName("Statement.rpt");
		statements.setPrinterName("Statements printer");
		store.put(statements);

		Plant plant = store.get(1, Plant.class);
		MobileDevice pda = new MobileDevice();
		pda.setID(12001);
		pda.setCode("PDA12");
		pda.setPlant(plant);
		store.put(pda);
		EmployeeFunction driver = store.get(1, EmployeeFunction.class);
		Employee withPDA = employee(plant, 12001, 121, "Peter Walsh", "WALSH", driver, 1);
		withPDA.setMobileDevice(pda);
		store.put(withPDA);
		store.put(employee(plant, 12002, 122, "Tom Baker", "BAKER", driver, 1));

		// route, days ago, driver, PDA status, ready, packing, settlement, invoices, soil tickets, notes not linked
		String[][] runs = { { "1", "0", "12001", "0", "N", "2", "1", "3", "Y", "N" }, { "2", "0", "12002", "0", "N", "1", "1", "0", "N", "Y" },
				{ "3", "0", "12001", "1", "N", "2", "1", "3", "Y", "N" }, { "1", "1", "12001", "2", "N", "2", "2", "3", "Y", "N" },
				{ "3", "1", "12001", "2", "N", "2", "3", "3", "Y", "N" }, { "2", "1", "12002", "3", "N", "2", "1", "0", "Y", "N" } };
		for (int i = 0; i < runs.length; i++) {
			String[] r = runs[i];
			RouteControl rc = new RouteControl();
			rc.setID(12301 + i);
			rc.setRoute(store.get(Long.parseLong(r[0]), Route.class));
			rc.setDrivingDate(Date.valueOf(LocalDate.now().minusDays(Long.parseLong(r[1]))));
			rc.setDriver(store.get(Long.parseLong(r[2]), Employee.class));
			rc.setPocketPCStatus(Integer.parseInt(r[3]));
			rc.setReadyForTransfer("Y".equals(r[4]));
			rc.setPackingstatus(Integer.parseInt(r[5]));
			rc.setSettlementstatus(Integer.parseInt(r[6]));
			rc.setInvoicesGenStatus(Integer.parseInt(r[7]));
			rc.setSoilTicketsGenerated("Y".equals(r[8]));
			rc.setDnNotAssigned("Y".equals(r[9]));
			store.put(rc);
		}
		// customer of the note: delivered quantity and price of each line
		String[][] notes = { { "12001", "20 1.25", "10 2.40" }, { "12002", "5 3.00" }, { "12003", "12 1.50" } };
		long lineID = 12501;
		for (int i = 0; i < notes.length; i++) {
			PackingNote pn = new PackingNote();
			pn.setID(12401 + i);
			pn.setCustomer(store.get(Long.parseLong(notes[i][0]), Customer.class));
			pn.setRouteControl(store.get(12304, RouteControl.class));
			store.put(pn);
			for (int j = 1; j < notes[i].length; j++) {
				PackingNoteLine line = new PackingNoteLine();
				line.setID(lineID++);
				line.setPackingNote(pn);
				line.setDeliveredAmount(Integer.parseInt(notes[i][j].split(" ")[0]));
				line.setPrice(Double.valueOf(notes[i][j].split(" ")[1]));
				store.put(line);
			}
		}
	}

	/**
	 * The in-scan: the workstation WS1 (14001) with a multi-reader, the workstation TS1 (14002) with a touch screen and
	 * its page of the soil count (14001, application 2); the item statuses (table UI: DEL 14001, INS 14002)
	 * and stays (table UISTAY: CUST 14011, SOIL 14012); washing processes W40, W60, W85 (14001 .. 14003); the departments
	 * 1-3 of customers 3 (department 1) and 2, whose wearers 101, 501, 502, 503 (14001 .. 14004) wear items IS0001 ..
	 * IS0004; pool items IS0005 and IS0006 (flagged) of customer 3 (unique items 14001 .. 14006, at the customer since
	 * a week). Customer 3 has instructions.
	 */
	private static void inscan(Store store) {
		Workstation ws = new Workstation();
		ws.setID(14001);
		ws.setCode("WS1");
		ws.setMultiReadScannerAttached(true);
		store.put(ws);
		Workstation touch = new Workstation();
		touch.setID(14002);
		touch.setCode("TS1");
		touch.setTouchScreenConnected(true);
		store.put(touch);
		TouchScreenPage countPage = new TouchScreenPage();
		countPage.setID(14001);
		countPage.setApplication(2);
		store.put(countPage);
		String[][] statuses = { { "14001", "UI", "DEL", "Delivered" }, { "14002", "UI", "INS", "In laundry" },
				{ "14011", "UISTAY", "CUST", "Customer" }, { "14012", "UISTAY", "SOIL", "Soil sorting" } };
		for (String[] st : statuses) {
			Status status = new Status();
			status.setID(Long.parseLong(st[0]));
			status.setTableName(st[1]);
			status.setCode(st[2]);
			status.setDescription(st[3]);
			store.put(status);
		}
		String[][] processes = { { "W40", "Workwear 40", "#3366CC" }, { "W60", "Linen 60", "#CC6600" }, { "W85", "Hospital 85", "#CC0033" } };
		for (int i = 0; i < processes.length; i++) {
			WashingProcess wp = new WashingProcess();
			wp.setID(14001 + i);
			wp.setCode(processes[i][0]);
			wp.setDescription(processes[i][1]);
			wp.setColor(processes[i][2]);
			store.put(wp);
		}
		Customer hotel = store.get(3, Customer.class);
		hotel.setRemark("Deliver at the back door before 8 o'clock");
		store.put(hotel);
		for (long d = 1; d <= 3; d++) {
			Department department = store.get(d, Department.class);
			department.setCustomer(store.get(d == 1 ? 3 : 2, Customer.class));
			store.put(department);
		}
		// wearer: department, number, name
		String[][] wearers = { { "1", "101", "Mia Roth" }, { "2", "501", "Anna Berg" }, { "2", "502", "Tom Meyer" }, { "3", "503", "Lisa Kern" } };
		for (int i = 0; i < wearers.length; i++) {
			Wearer wearer = new Wearer();
			wearer.setID(14001 + i);
			wearer.setDepartment(store.get(Long.parseLong(wearers[i][0]), Department.class));
			wearer.setNumber(Long.parseLong(wearers[i][1]));
			wearer.setName(wearers[i][2]);
			store.put(wearer);
		}
		LabelLayout codeLabel = store.getAll(LabelLayout.class).stream().filter(l -> "CODE".equals(l.getCode())).findFirst().orElse(null);
		// ID code, department, wearer (0: a pool item), product, size, washing process, flag
		String[][] items = { { "IS0001", "1", "14001", "1", "11", "14001", "" }, { "IS0002", "2", "14002", "3", "31", "14003", "" },
				{ "IS0003", "2", "14003", "1", "12", "14003", "" }, { "IS0004", "3", "14004", "2", "22", "14001", "" },
				{ "IS0005", "1", "0", "4", "41", "14002", "" }, { "IS0006", "1", "0", "5", "51", "14002", "Stain on the hem" } };
		for (int i = 0; i < items.length; i++) {
			UniqueItem item = new UniqueItem();
			item.setID(14001 + i);
			item.setIdCode(items[i][0]);
			Department department = store.get(Long.parseLong(items[i][1]), Department.class);
			item.setDepartment(department);
			item.setCustomer(department.getCustomer());
			item.setWearer(store.get(Long.parseLong(items[i][2]), Wearer.class));
			item.setPoolItem(item.getWearer() == null);
			Product product = store.get(Long.parseLong(items[i][3]), Product.class);
			item.setProduct(product);
			long sizeID = Long.parseLong(items[i][4]);
			item.setProductSize(product.getSizes().stream().filter(ps -> ps.getID() == sizeID).findFirst().orElse(null));
			item.setWashingProcess(store.get(Long.parseLong(items[i][5]), WashingProcess.class));
			item.setFlag(items[i][6].isEmpty() ? null : items[i][6]);
			item.setStatus(store.get(14001, Status.class));
			item.setStay(store.get(14011, Status.class));
			item.setStayChangeDate(Timestamp.valueOf(LocalDate.now().minusDays(7).atTime(9, 30)));
			item.setLabelLayout(codeLabel);
			store.put(item);
		}
	}

	/**
	 * Contract 9010 "C100" (its products 9020-9021 of customer 9011, with prices) linked to customers 3 and 2, with
	 * compliancy rules the customers partly meet; customer 3's product 9110 at distribution point 9100 with adjustments.
	 */
	private static void contractsAndDistributionPoints(Store store) {
		Date start = Date.valueOf("2024-01-01");
		Date future = Date.valueOf(LocalDate.now().plusYears(1).withDayOfYear(1));
		Customer customer1 = store.get(3, Customer.class);
		Customer holder = new Customer();
		holder.setID(9011);
		holder.setNumber(9100);
		holder.setName("Contract C100");
		store.put(holder);
		SizeDefinition m = store.get(1, Product.class).getSizes().stream().filter(ps -> "M".equals(ps.getCode())).findFirst().get();
		ReasonCode agreement = codes(store, ReasonCode.class, "AGR", "Price agreement").get(0);
		Contract contract = new Contract();
		contract.setID(9010);
		contract.setCode("C100");
		contract.setDescription("Hospital workwear");
		contract.setCustomer(holder);
		contract.setCountry(store.getAll(Country.class).get(0));
		contract.setEndDate(Date.valueOf("2030-12-31"));
		ArrayList<ContractPrice> prepCharges = new ArrayList<>();
		prepCharges.add(contractPrice(start, 5, agreement));
		prepCharges.add(contractPrice(future, 6, agreement));
		contract.getCompliancyRules().put(IContractFields.FIELDS.CMB_PAYMENT_TERMS.getName(), store.getAll(PaymentTerms.class).get(1));
		contract.getCompliancyRules().put(IContractFields.FIELDS.CB_USE_PROD_SIZE_SURCHARGE_PRICING.getName(), true);
		contract.getCompliancyRules().put(IContractFields.FIELDS.CB_SOIL_COUNT.getName(), true);
		contract.getCompliancyRules().put(IContractFields.FIELDS.TXT_PREP_CHARGE_PRICE.getName(), prepCharges);
		contract.getCompliancyRules().put(IContractFields.FIELDS.EMBLEM_TEMPLATE_GROUP.getName(), true);
		contract.getCompliancyRules().put(IContractFields.FIELDS.PRODUCT_GROUP.getName(), store.get(1, ProductGroup.class));
		store.put(contract);
		for (int i = 0; i < CUSTOMERS.length; i++) {
			CustomerContract link = new CustomerContract();
			link.setID(9041 + i);
			link.setCustomer(store.get(CUSTOMERS[i], Customer.class));
			link.setContractNumber("C100");
			link.setStartDate(start);
			store.put(link);
		}
		ContractEmbTemp logo = new ContractEmbTemp();
		logo.setID(9050);
		logo.setCode("LOGO");
		logo.setDescription("Hospital logo");
		logo.setContractID(9010);
		store.put(logo);
		EmblemTemplate ownLogo = new EmblemTemplate();
		ownLogo.setID(9051);
		ownLogo.setCode("LOGO");
		ownLogo.setDescription("Old logo");
		ownLogo.setCustomer(customer1);
		store.put(ownLogo);
		CustomerPrepCharge prepCharge = new CustomerPrepCharge();
		prepCharge.setID(9060);
		prepCharge.setCustomer(customer1);
		prepCharge.setStartDate(start);
		prepCharge.setPrice(5);
		prepCharge.setReasonCode(agreement);
		store.put(prepCharge);

		ContractProductBilling[] products = new ContractProductBilling[2];
		for (int i = 0; i < products.length; i++) {
			ContractProductBilling product = new ContractProductBilling();
			products[i] = product;
			product.setID(9020 + i);
			product.setContract(contract);
			product.setCustomer(holder);
			product.setProduct(store.get(1 + i, Product.class));
			product.setSizeDefinition(m);
			product.setDateActive(start);
			product.getDiscount(1).setDiscount(10);
			store.put(product);
		}
		ContractProductBilling jacket = products[0];
		CustomerWashPrice wash = new CustomerWashPrice();
		wash.setProductListPerCustomer(jacket);
		wash.setPriceType(1);
		CustomerRentPrice rent = new CustomerRentPrice();
		rent.setProductListPerCustomer(jacket);
		rent.setInvoiceFrequencyNumber(10);
		CustomerSalesPrice sales = new CustomerSalesPrice();
		sales.setCustomerID(holder.getID());
		sales.setProduct(jacket.getProduct());
		sales.setSizeDefinition(m);
		GenericPrice[] prices = { wash, rent, sales };
		double[] values = { 0.85, 1.2, 25 };
		for (int i = 0; i < prices.length; i++) {
			prices[i].setID(9030 + i);
			prices[i].setStartDate(start);
			prices[i].setPrice(values[i]);
			prices[i].setPriority(1);
			store.put(prices[i]);
		}

		FinishingMethod folded = codes(store, FinishingMethod.class, "F", "Folded").get(0);
		ProductListPerCustomer own = new ProductListPerCustomer();
		own.setID(9070);
		own.setFinishingMethod(folded);
		own.setCustomer(customer1);
		own.setProduct(jacket.getProduct());
		own.setSizeDefinition(m);
		own.setDateActive(start);
		store.put(own);
		Department department = store.get(1, Department.class);
		department.setCustomer(customer1);
		store.put(department);
		DistributionPoint ward = new DistributionPoint();
		ward.setID(9100);
		ward.setDescription("Ward A");
		ward.setDepartment(department);
		store.put(ward);
		ProductListPerDistributionPoint plpdp = new ProductListPerDistributionPoint();
		plpdp.setID(9110);
		plpdp.setDistributionPoint(ward);
		plpdp.setProduct(jacket.getProduct());
		plpdp.setSizeDefinition(m);
		plpdp.setFinishingMethod(folded);
		store.put(plpdp);
		// type, date, quantity, reason
		Object[][] adjustments = { { 1, start, 50, "Start" }, { 1, Date.valueOf("2024-06-01"), 10, "Extra beds" }, { 2, start, 20, "Count" },
				{ 4, start, 5, "Samples" } };
		for (int i = 0; i < adjustments.length; i++) {
			RentalQuantityAdjustment adjustment = new RentalQuantityAdjustment();
			adjustment.setID(9111 + i);
			adjustment.setProductListPerDistributionPoint(plpdp);
			adjustment.setType((Integer) adjustments[i][0]);
			adjustment.setAdjustmentDate((Date) adjustments[i][1]);
			adjustment.setQuantity((Integer) adjustments[i][2]);
			adjustment.setReason((String) adjustments[i][3]);
			store.put(adjustment);
		}
	}

	private static ContractPrice contractPrice(Date start, double price, ReasonCode reason) {
		ContractPrice contractPrice = new ContractPrice();
		contractPrice.setStartDate(start);
		contractPrice.setPrice(price);
		contractPrice.setReasonCode(reason);
		return contractPrice;
	}
	/**
	 * The workstation (10001, adds lines for counting); the statuses of a delivery note (10001 .. 10003); the finishing
	 * methods FOLD and HANG (10001, 10002); business unit 1 processes both product groups and invoices customers 3
	 * and 2 (in euros); their distribution points (10001, 10002) and product lists (10001 .. 10005) with wash prices;
	 * today's open notes 5001 (10001) and 5002 (10003) and yesterday's completed note 5000 (10002), with lines
	 * (10001 ..) at the prices of the product lists.
	 */
	private static void deliveryNotes(Store store) {
		Workstation workstation = store.get(14001, Workstation.class);
		workstation.setDelNoteAddForCounting(true);
		store.put(workstation);
		Map<String, Status> statuses = new HashMap<>();
		String[][] codes = { { "10", "Open" }, { "20", "In progress" }, { "30", "Completed" } };
		for (int i = 0; i < codes.length; i++) {
			Status status = new Status();
			status.setID(10001 + i);
			status.setCode(codes[i][0]);
			status.setDescription(codes[i][1]);
			status.setTableName("PN");
			store.put(status);
			statuses.put(status.getCode(), status);
		}
		FinishingMethod fold = new FinishingMethod();
		fold.setID(10001);
		fold.setCode("FOLD");
		fold.setDescription("Folded");
		store.put(fold);
		FinishingMethod hang = new FinishingMethod();
		hang.setID(10002);
		hang.setCode("HANG");
		hang.setDescription("On hanger");
		store.put(hang);

		BusinessUnit bu = store.get(1, BusinessUnit.class);
		for (long id = 1; id <= 2; id++) {
			ProductGroup group = store.get(id, ProductGroup.class);
			group.setProcessingBusinessUnit(bu);
			store.put(group);
		}
		for (Product product : store.getAll(Product.class)) {
			if (product.getProductGroup() != null) {
				product.setProductGroup(store.get(product.getProductGroup().getID(), ProductGroup.class));
				store.put(product);
			}
		}
		Currency euro = store.getAll(Currency.class).stream().filter(c -> "EUR".equals(c.getCode())).findFirst().orElse(null);
		DistributionPoint[] points = new DistributionPoint[2];
		for (int i = 0; i < 2; i++) {
			Customer customer = store.get(CUSTOMERS[i], Customer.class);
			customer.setBusinessUnit(bu);
			customer.setCurrency(euro);
			store.put(customer);
			points[i] = new DistributionPoint();
			points[i].setID(10001 + i);
			points[i].setDistributionPointNumber(1);
			points[i].setCustomer(customer);
			points[i].setDepartment(store.get(i + 1, Department.class));
			points[i].setDescription(points[i].getDepartment().getDescription());
			store.put(points[i]);
		}

		// customer, product, size, finishing method, washes charged, min, max, on-site limit, LOG price, COG price
		Object[][] productList = { { 3, 4, 0, fold, 1, 0, 0, 0, 0.85, 0.0 }, { 3, 5, 0, fold, 1, 10, 500, 0, 0.30, 0.0 },
				{ 3, 1, 1, hang, 1, 0, 0, 30, 1.20, 0.0 }, { 2, 3, 0, hang, 4, 0, 0, 0, 1.10, 0.90 },
				{ 2, 2, 1, hang, 1, 0, 0, 0, 1.15, 0.0 } };
		List<ProductListPerCustomer> plpcs = new ArrayList<>();
		for (int i = 0; i < productList.length; i++) {
			Object[] values = productList[i];
			Product product = store.get((Integer) values[1], Product.class);
			ProductListPerCustomer plpc = new ProductListPerCustomer();
			plpc.setID(10001 + i);
			plpc.setCustomer(store.get((Integer) values[0], Customer.class));
			plpc.setProduct(product);
			plpc.setSizeDefinition(product.getSizes().get((Integer) values[2]));
			plpc.setFinishingMethod((FinishingMethod) values[3]);
			plpc.setDateActive(Date.valueOf(LocalDate.now().minusYears(1)));
			plpc.setChargeWashes((Integer) values[4]);
			plpc.setMinQtyToDeliver((Integer) values[5]);
			plpc.setMaxQtyToDeliver((Integer) values[6]);
			plpc.setOnSiteInventoryLimit((Integer) values[7]);
			plpc.setLocation("Linen room " + plpc.getCustomer().getNumber());
			store.put(plpc);
			plpcs.add(plpc);
			for (int type = 1; type <= 2; type++) {
				double amount = (Double) values[type == 1 ? 8 : 9];
				if (amount > 0) {
					CustomerWashPrice price = new CustomerWashPrice();
					price.setID(10001 + 2 * i + type - 1);
					price.setProductListPerCustomer(plpc);
					price.setPriceType(type);
					price.setPrice(amount);
					price.setStartDate(plpc.getDateActive());
					store.put(price);
				}
			}
		}

		// note number, distribution point, days before today, status, route stop
		int[][] notes = { { 5001, 0, 0, 10, 1 }, { 5000, 0, 1, 30, 1 }, { 5002, 1, 0, 10, 2 } };
		// note, product-list entry, standard quantity, delivered
		int[][] lines = { { 0, 0, 40, 38 }, { 0, 2, 10, 10 }, { 1, 0, 40, 40 }, { 1, 2, 25, 25 }, { 2, 3, 15, 0 } };
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (int i = 0; i < notes.length; i++) {
			PackingNote pn = new PackingNote(10001 + i);
			pn.setNoteNumber(notes[i][0]);
			pn.setDistributionPoint(points[notes[i][1]]);
			pn.setCustomer(points[notes[i][1]].getCustomer());
			pn.setDeliveryDate(Date.valueOf(LocalDate.now().minusDays(notes[i][2])));
			pn.setStatus(statuses.get(String.valueOf(notes[i][3])));
			pn.setRouteStop(store.get(notes[i][4], RouteStop.class));
			pn.setProcessBU(bu);
			pn.setInvoiceBU(bu);
			pn.setSystemUserID(1);
			pn.setTimestamp(now);
			store.put(pn);
		}
		QualityGrade good = byCode(store, QualityGrade.class, "GOOD");
		for (int i = 0; i < lines.length; i++) {
			ProductListPerCustomer plpc = plpcs.get(lines[i][1]);
			PackingNoteLine pnl = new PackingNoteLine(10001 + i);
			pnl.setPackingNote(new PackingNote(10001 + lines[i][0]));
			pnl.setProduct(plpc.getProduct());
			pnl.setSizeDefinition(plpc.getSizeDefinition());
			pnl.setFinishingMethod(plpc.getFinishingMethod());
			pnl.setStandardAmount(lines[i][2]);
			pnl.setToBeDeliveredAmount(lines[i][2]);
			pnl.setDeliveredAmount(lines[i][3]);
			pnl.setLocation(plpc.getLocation());
			pnl.setOrderReference("PO " + notes[lines[i][0]][0]);
			pnl.setQualityGrade(good);
			pnl.setPrice((Double) productList[lines[i][1]][8]);
			pnl.setPriceCOG((Double) productList[lines[i][1]][9]);
			pnl.setSystemUserID(1);
			pnl.setTimestamp(now);
			store.put(pnl);
		}
	}
	/**
	 * The unique items with RFID tags (15001 .. 15014; their EPC is 3034 and the ID in 20 hexadecimal digits): six
	 * hand towels and three bed sheets of customer 3, department 1; three jackets M of customer 2, department 2, and
	 * two jackets L of its department 3. Towels are packed by five, sheets by four.
	 */
	private static void multiReadItems(Store store) {
		Product towel = store.get(5, Product.class);
		towel.getSizes().get(0).setPackingAmount(5);
		store.put(towel);
		Product sheet = store.get(4, Product.class);
		sheet.getSizes().get(0).setPackingAmount(4);
		store.put(sheet);
		Product jacket = store.get(1, Product.class);
		// product, its size, customer, department, number of items
		Object[][] items = { { towel, 0, 3, 1, 6 }, { sheet, 0, 3, 1, 3 }, { jacket, 1, 2, 2, 3 }, { jacket, 2, 2, 3, 2 } };
		long id = 15001;
		for (Object[] row : items) {
			for (int i = 0; i < (int) row[4]; i++, id++) {
				Product product = (Product) row[0];
				UniqueItem item = new UniqueItem();
				item.setID(id);
				item.setIdCode(String.valueOf(id));
				item.setEpc(String.format("3034%020X", id));
				item.setProduct(product);
				item.setProductSize(product.getSizes().get((int) row[1]));
				item.setCustomer(store.get((int) row[2], Customer.class));
				item.setDepartment(store.get((int) row[3], Department.class));
				store.put(item);
			}
		}
	}

	/**
	 * The customers 8001 .. 8004 of business unit 1 (8002 with a tax exemption certificate, 8003 inactive, 8004 without
	 * stops; 8001's invoices last exported a week ago) and 8005 of business unit 8000, with departments 8001 .. 8004, contact persons 8001 and 8002 and the
	 * delivery scheme 8001 of 8001. Their stops (8001 ..) on the routes 301, 302 (Wednesday) and 401 (Thursday) of
	 * plant 1 (8001 .. 8003): 8001 has an ended and a future stop; route 302 picks up what 301 delivers; an invoice
	 * (8001) of 8001 is attached to the last run (8001) of route 401. Each stop serves its customer's scheme on its route's day (8101 ..). The customers 3 and
	 * 2 are of business unit 1; PHONE is the default communication method.
	 */
	private static void customers(Store store) {
		BusinessUnit bu = store.get(1, BusinessUnit.class);
		BusinessUnit bu2 = new BusinessUnit();
		bu2.setID(8000);
		bu2.setCode("BU2");
		bu2.setDescription("Workwear rental");
		bu2.setPlant(store.get(1, Plant.class));
		store.put(bu2);
		Country nl = byCode(store, Country.class, "NL");
		Language english = store.get(1, Language.class);
		// id, name, search name, street, house number, zip code, city, phone, business unit, active
		String[][] customers = { { "8001", "Grand Hotel Europa", "GRANDHOTEL", "Damrak", "12", "1012 LG", "Amsterdam", "020-5551234", "1", "Y" },
				{ "8002", "St. Mary Hospital", "STMARY", "Maliebaan", "40", "3581 CR", "Utrecht", "030-5559876", "1", "Y" },
				{ "8003", "Seaside Spa", "SEASIDE", "Boulevard", "7", "2202 HR", "Noordwijk", "071-5554321", "1", "N" },
				{ "8004", "Harbour Restaurant", "HARBOUR", "Kade", "3", "3011 AA", "Rotterdam", "010-5551111", "1", "Y" },
				{ "8005", "Workwear Depot", "WORKWEAR", "Industrieweg", "90", "5600 AB", "Eindhoven", "040-5552222", "8000", "Y" } };
		for (String[] c : customers) {
			Customer customer = new Customer(Long.parseLong(c[0]));
			customer.setNumber(customer.getID());
			customer.setName(c[1]);
			customer.setSearchName(c[2]);
			customer.setLegalName(c[1] + " B.V.");
			Address address = new Address();
			address.setStreet(c[3]);
			address.setHouseNr(Long.parseLong(c[4]));
			address.setZipCode(c[5]);
			address.setCity(c[6]);
			customer.setMailAddress(address);
			customer.setDeliveryAddress(address);
			customer.setCountry(nl);
			customer.setPhone(c[7]);
			customer.setBusinessUnit(store.get(Long.parseLong(c[8]), BusinessUnit.class));
			customer.setActive("Y".equals(c[9]));
			customer.setDateActive(Date.valueOf(LocalDate.now().minusYears(2)));
			customer.setDateInactive(customer.isActive() ? null : Date.valueOf(LocalDate.now().minusMonths(2)));
			customer.setLanguage(english);
			customer.setStandardQuantities(1);
			customer.setCustomerRelated(1);
			store.put(customer);
		}
		Customer hotel = store.get(8001, Customer.class);
		hotel.setMarketSegment(byCode(store, MarketSegment.class, "HOS"));
		hotel.setChain(byCode(store, Chain.class, "HOTEL"));
		hotel.setLinenDeliveryDays(new ArrayList<>(List.of(deliveryDay(store, 3), deliveryDay(store, 4))));
		hotel.setGarmentDeliveryDays(new ArrayList<>(List.of(deliveryDay(store, 4))));
		hotel.setBulkDelivery(true);
		hotel.setLockerManagement(true);
		hotel.setCodeUniquely(true);
		hotel.setRentSpecification(1);
		hotel.setEmblemSpecification(1);
		hotel.setSoilCount(true);
		CustomerBillingInfo hotelBilling = new CustomerBillingInfo(hotel.getID());
		hotelBilling.setLastExportDate(Date.valueOf(LocalDate.now().minusDays(7)));
		hotel.setCustomerBillingInfo(hotelBilling);
		store.put(hotel);
		Customer hospital = store.get(8002, Customer.class);
		hospital.setCertificateFile("certificates/8002-tax-exemption.pdf");
		store.put(hospital);
		for (long id : CUSTOMERS) {
			Customer customer = store.get(id, Customer.class);
			customer.setBusinessUnit(bu);
			store.put(customer);
		}
		CommunicationMethod phone = byCode(store, CommunicationMethod.class, "PHONE");
		phone.setDefaultValue(true);
		store.put(phone);

		// id, customer, number, description, bulk
		String[][] departments = { { "8001", "8001", "1", "Housekeeping", "N" }, { "8002", "8001", "2", "Restaurant", "Y" },
				{ "8003", "8002", "1", "Surgery", "N" }, { "8004", "8003", "1", "Wellness", "N" } };
		for (String[] d : departments) {
			Department department = new Department();
			department.setID(Long.parseLong(d[0]));
			department.setCustomer(new Customer(Long.parseLong(d[1])));
			department.setNumber(Long.parseLong(d[2]));
			department.setDescription(d[3]);
			department.setBulkDelivery("Y".equals(d[4]));
			store.put(department);
		}
		String[] contactPersons = { "Anna de Vries", "Peter Bakker" };
		for (int i = 0; i < contactPersons.length; i++) {
			ContactPerson cp = new ContactPerson();
			cp.setID(8001 + i);
			cp.setCustomer(new Customer(8001));
			cp.setContactPersonNumber(i + 1);
			cp.setName(contactPersons[i]);
			cp.setPhone("020-555123" + i);
			store.put(cp);
		}
		DeliveryScheme linen = new DeliveryScheme();
		linen.setID(8001);
		linen.setCode("LIN");
		linen.setDescription("Linen");
		linen.setCustomer(new Customer(8001));
		store.put(linen);

		// route number, description, day, the route picking up what it delivers
		String[][] routes = { { "301", "Wednesday north", "3", "8002" }, { "302", "Wednesday south", "3", "" },
				{ "401", "Thursday north", "4", "" } };
		for (int i = routes.length - 1; i >= 0; i--) {
			Route route = new Route(8001 + i);
			route.setRouteNumber(Long.parseLong(routes[i][0]));
			route.setDescription(routes[i][1]);
			route.setDrivingDay(store.get(Long.parseLong(routes[i][2]), Day.class));
			route.setDepot(store.get(1, Depot.class));
			route.setPlant(store.get(1, Plant.class));
			route.setReturnRoute(routes[i][3].isEmpty() ? null : store.get(Long.parseLong(routes[i][3]), Route.class));
			store.put(route);
		}
		// id, route, stop number, customer, department, starts (months from now), ends (months from now, or none)
		String[][] stops = { { "8001", "8001", "1", "8001", "8001", "-12", "" }, { "8002", "8002", "1", "8001", "8001", "-12", "" },
				{ "8003", "8003", "1", "8001", "8001", "-12", "" }, { "8004", "8001", "2", "8001", "8002", "-12", "-1" },
				{ "8005", "8003", "2", "8001", "8002", "1", "" }, { "8006", "8001", "3", "8002", "8003", "-6", "" },
				{ "8007", "8003", "3", "8002", "8003", "-6", "" }, { "8008", "8002", "2", "8003", "8004", "-24", "-2" } };
		for (String[] st : stops) {
			RouteStop rs = new RouteStop();
			rs.setID(Long.parseLong(st[0]));
			rs.setRoute(store.get(Long.parseLong(st[1]), Route.class));
			rs.setStopNumber(Integer.parseInt(st[2]));
			rs.setCustomer(store.get(Long.parseLong(st[3]), Customer.class));
			rs.setDepartment(store.get(Long.parseLong(st[4]), Department.class));
			rs.setTimeFrom(LocalTime.of(9, 0));
			rs.setTimeTo(LocalTime.of(9, 30));
			rs.setActiveDate(Date.valueOf(LocalDate.now().plusMonths(Long.parseLong(st[5]))));
			rs.setInactiveDate(st[6].isEmpty() ? null : Date.valueOf(LocalDate.now().plusMonths(Long.parseLong(st[6]))));
			rs.setContactPerson("8001".equals(st[0]) ? store.get(8001, ContactPerson.class) : null);
			store.put(rs);
		}
		long id = 8101;
		for (RouteStop rs : store.getAll(RouteStop.class)) {
			DeliverySchemesPerStop dsps = new DeliverySchemesPerStop();
			dsps.setID(id++);
			dsps.setRouteStop(rs);
			dsps.setDay(rs.getRoute().getDrivingDay());
			dsps.setDeliveryscheme(rs.getCustomer().getID() == 8001 ? linen : null);
			store.put(dsps);
		}
		RouteControl run = new RouteControl();
		run.setID(8001);
		run.setRoute(store.get(8003, Route.class));
		run.setDrivingDate(Date.valueOf(LocalDate.now().minusWeeks(1)));
		store.put(run);
		InvoiceHeader invoice = new InvoiceHeader();
		invoice.setID(8001);
		invoice.setInvoiceNumber(8001);
		invoice.setCustomer(new Customer(8001));
		invoice.setRouteControl(run);
		store.put(invoice);
	}

	private static <T extends POCodeDescription> T byCode(Store store, Class<T> type, String code) {
		return store.getAll(type).stream().filter(o -> code.equals(o.getCode())).findFirst().orElse(null);
	}

	private static DeliveryDay deliveryDay(Store store, long dayID) {
		DeliveryDay dd = new DeliveryDay(store.get(dayID, Day.class));
		dd.setDeliveryType('D');
		return dd;
	}

	/**
	 * The billing data of customers 3 and 2 (their own debtors, in euros; only 3 has an e-mail address for invoices),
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
			Customer customer = store.get(CUSTOMERS[i], Customer.class);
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
