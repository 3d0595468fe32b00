package obvatia.bl.applicationaccess.systemsettingvalues;

/**
 * The values of the system setting PREPANDEMBCHARGEON1STINV: 0 the preparation and emblem charges go on the first
 * invoice after the customer's first delivery, 1 after the customer's first service date (entered on the customer).
 */
public final class PrepAndEmbChargeOn1stInv {

	public static final int FIRST_DELIVERY = 0;
	public static final int FIRST_SERVICE_DATE = 1;

	private PrepAndEmbChargeOn1stInv() {
	}

	/**
	 * Whether the customer form asks for the first service date.
	 */
	public static boolean isFirstServiceDateVisible(int setting) {
		return setting == FIRST_SERVICE_DATE;
	}
}
