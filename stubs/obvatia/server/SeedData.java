/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.Language;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Machine;
import obvatia.bl.plant.MachineType;
import obvatia.bl.plant.Plant;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.PlantDepartmentMachine;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeGroupingCode;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierProduct;

import java.sql.Date;
import java.util.Arrays;

final class SeedData {

	private SeedData() {
	}

	static void fill(Store store) {
		signedInUser(store);
		containerTypes(store);
		productsAndPlantDepartments(store);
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
}
