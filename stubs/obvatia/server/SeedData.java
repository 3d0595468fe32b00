/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.POCodeDescription;
import obvatia.bl.Status;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.billing.BankInstitution;
import obvatia.bl.billing.CityCounty;
import obvatia.bl.billing.InvoiceFrequency;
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
import obvatia.bl.customer.CustomerRanking;
import obvatia.bl.customer.EDIInfo;
import obvatia.bl.customer.GeneralPriceList;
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
import obvatia.bl.enhancedcleanroom.CleanroomCustomerType;
import obvatia.bl.garment.DeliveryTerm;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.FormLayout;
import obvatia.bl.plant.FormLayoutStatement;
import obvatia.bl.plant.Plant;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.ServiceTeam;
import obvatia.bl.product.MISTurnoverSegment;
import obvatia.bl.pwb.LTXSortingMethod;

import java.util.ArrayList;
import java.util.List;

final class SeedData {

	private SeedData() {
	}

	static void fill(Store store) {
		signedInUser(store);
		containerTypes(store);
		customerCodeTables(store);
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
		codes(store, PlantDepartment.class, "WASH", "Washing", "FIN", "Finishing");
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
		StockRoom stockRoom = new StockRoom();
		stockRoom.setCode("MAIN");
		stockRoom.setName("Main stock room");
		store.put(stockRoom);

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
}
