package obvatia.bl.applicationaccess.systemsettingvalues;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

/**
 * The system setting PRICECONTROLACCESS (with the module UNFCUSTOM): the wash, rent, replacement and sales prices
 * (and the budget protection prices) change only from the first day of a later year; 0 leaves the prices free.
 */
public final class PriceControlAccess {

	private PriceControlAccess() {
	}

	public static boolean isNotEnabledBySSPriceControlAccess(int ssPriceControlAccess, boolean hasUNFCUSTOM) {
		return !hasUNFCUSTOM || ssPriceControlAccess == 0;
	}

	public static boolean isUnderPriceControlAccess(int priceType, int ssPriceControlAccess, boolean hasUNFCUSTOM, boolean hasBudgetProtection) {
		return !isNotEnabledBySSPriceControlAccess(ssPriceControlAccess, hasUNFCUSTOM)
				&& (priceType >= 1 && priceType <= 4 || priceType == 9 && hasBudgetProtection);
	}

	/**
	 * The start of a new price: the first of January so many years on.
	 */
	public static Date getStartDate(List prices, int yearsAdd) {
		return Date.valueOf(LocalDate.now().withDayOfYear(1).plusYears(Math.max(1, yearsAdd)));
	}
}
