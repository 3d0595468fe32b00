package obvatia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers of the client.
 */
public class ABSNumberUtils {

	private ABSNumberUtils() {
	}

	/**
	 * The number in the text; the default when there is none.
	 */
	public static long toLong(String s, long defaultValue) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * The value rounded half up to the decimals.
	 */
	public static double round(double value, int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
