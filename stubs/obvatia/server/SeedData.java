/*
 * Seed data of the application-server stand-in: what a user needs to try each screen.
 */
package obvatia.server;

import obvatia.bl.MLDescription;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.Language;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;

final class SeedData {

	private SeedData() {
	}

	static void fill(Store store) {
		signedInUser(store);
		containerTypes(store);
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
}
