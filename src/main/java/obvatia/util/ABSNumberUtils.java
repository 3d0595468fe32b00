package obvatia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helpers for numbers.
 */
public final class ABSNumberUtils {

	private ABSNumberUtils() {
	}

	/**
	 * The value rounded half up to the number of decimals.
	 */
	public static double round(double value, int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
