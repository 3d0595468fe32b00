/*
 * Checks three static helpers of ABSClientUtils against fixed inputs, without the main window or
 * the store. It covers whether two date periods overlap, the equality of persistent objects by
 * their ID, and number reading that follows the JVM's default locale.
 */
package obvatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

import java.sql.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ABSClientUtilsTest {

	/**
	 * Date.valueOf takes yyyy-mm-dd text and throws IllegalArgumentException on any other form.
	 */
	private static Date d(String s) {
		return Date.valueOf(s);
	}

	@Test
	void periodsOverlapWhenTheyShareADay() throws Exception {
		assertTrue(ABSClientUtils.doOverLap(d("2026-01-01"), d("2026-01-31"), d("2026-01-15"), d("2026-02-15")));
		assertTrue(ABSClientUtils.doOverLap(d("2026-01-15"), d("2026-02-15"), d("2026-01-01"), d("2026-01-31")));
		// Together with the two lines above, this shows that the order of the periods does not
		// matter and that sharing only the end day is enough; the next case, a day apart, is the
		// first that does not overlap.
		assertTrue(ABSClientUtils.doOverLap(d("2026-01-01"), d("2026-01-31"), d("2026-01-31"), d("2026-03-01")), "touching end and start");
		assertFalse(ABSClientUtils.doOverLap(d("2026-01-01"), d("2026-01-31"), d("2026-02-01"), d("2026-02-28")));
		assertThrows(Exception.class, () -> ABSClientUtils.doOverLap(d("2026-01-01"), null, d("2026-02-01"), d("2026-02-28")));
		assertThrows(Exception.class, () -> ABSClientUtils.doOverLap(d("2026-02-01"), d("2026-01-01"), d("2026-02-01"), d("2026-02-28")),
				"a period that ends before it starts");
	}

	@Test
	void objectsAreEqualByTheirID() {
		Plant a = new Plant();
		a.setID(7);
		Plant b = new Plant();
		b.setID(7);
		Plant c = new Plant();
		c.setID(8);
		assertTrue(ABSClientUtils.equalsObjectByID(PersistentObject.class, a, b));
		assertFalse(ABSClientUtils.equalsObjectByID(PersistentObject.class, a, c));
		assertTrue(ABSClientUtils.equalsObjectByID(PersistentObject.class, null, null));
		assertFalse(ABSClientUtils.equalsObjectByID(PersistentObject.class, a, null));
		// Asking for a type that the arguments are not must fail with a RuntimeException instead
		// of returning false.
		assertThrows(RuntimeException.class, () -> ABSClientUtils.equalsObjectByID(String.class, "x", "y"));
	}

	@Test
	void numbersAreReadInTheDefaultLocale() {
		// The default locale is JVM-wide, so it is restored in finally; otherwise later tests
		// would read numbers in the German format.
		Locale old = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			// In the German format the dot groups thousands and the comma marks decimals, so
			// "1.234,5" reads as 1234.5; text that is no number yields 0 instead of an exception.
			assertEquals(1234.5, ABSClientUtils.fromStringToDouble("1.234,5"), 0.0001);
			assertEquals(0d, ABSClientUtils.fromStringToDouble("abc"));
			assertTrue(ABSClientUtils.isNumber("-12,50"));
			// Under this locale a dot is not accepted as the decimal sign, and empty or null text
			// is no number either.
			assertFalse(ABSClientUtils.isNumber("12.50"));
			assertFalse(ABSClientUtils.isNumber(""));
			assertFalse(ABSClientUtils.isNumber(null));
		} finally {
			Locale.setDefault(old);
		}
	}
}
