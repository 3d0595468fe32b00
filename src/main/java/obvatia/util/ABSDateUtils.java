package obvatia.util;

import obvatia.bl.applicationaccess.ReportParam;

import java.sql.Date;
import java.sql.Time;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Date helpers of the client.
 */
public class ABSDateUtils {

	private ABSDateUtils() {
	}

	/**
	 * The short date format of the client's locale.
	 */
	public static DateFormat getDefaultDateFormat() {
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		format.setLenient(false);
		return format;
	}

	public static Date fromLongToDate(Long value) {
		return value == null ? null : new Date(value);
	}

	public static Time fromLongToTime(Long value) {
		return value == null ? null : new Time(value);
	}

	/**
	 * Where the formatter's week starts on Monday, weeks are counted as ISO 8601 does (the first week has four days).
	 */
	public static void correctCLDRFirstDayOfWeekFormatterIfISO(DateFormat formatter) {
		Calendar cal = formatter.getCalendar();
		if (cal.getFirstDayOfWeek() == Calendar.MONDAY) {
			cal.setMinimalDaysInFirstWeek(4);
		}
	}

	/**
	 * The aging period of the month of the base date: from its first to its last day.
	 */
	public static ReportParam fillDateValuesForAggingMethodPerMonth(Date baseDate, int arAggingMethod, boolean previousMonth) {
		Calendar cal = ABSCalendar.getInstance();
		cal.setTime(baseDate);
		if (previousMonth) {
			cal.add(Calendar.MONTH, -1);
		}
		cal.set(Calendar.DAY_OF_MONTH, 1);
		ReportParam param = new ReportParam(arAggingMethod);
		param.setFromDate(new Date(cal.getTimeInMillis()));
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		param.setToDate(new Date(cal.getTimeInMillis()));
		return param;
	}

	/**
	 * Compares the days of two dates (the time of day is ignored): negative, 0 or positive as the first is before, on
	 * or after the second. A null date comes before any other.
	 */
	public static int compareSQLDates(java.util.Date first, java.util.Date second) {
		if (first == null || second == null) {
			return first == second ? 0 : first == null ? -1 : 1;
		}
		return new Date(first.getTime()).toLocalDate().compareTo(new Date(second.getTime()).toLocalDate());
	}

	/**
	 * The later of the two dates (by day); the other when one is null.
	 */
	public static Date getMaxDate(java.util.Date first, java.util.Date second) {
		java.util.Date max = compareSQLDates(first, second) >= 0 ? first : second;
		return max == null ? null : new Date(max.getTime());
	}

	/**
	 * The date as milliseconds; 0 for no date.
	 */
	public static long fromDateToLong(java.util.Date date) {
		return date == null ? 0L : date.getTime();
	}

	public static Date getDatePlusDays(java.util.Date date, int days) {
		return Date.valueOf(new Date(date.getTime()).toLocalDate().plusDays(days));
	}

	public static Date getDatePlusMonths(java.util.Date date, int months) {
		return Date.valueOf(new Date(date.getTime()).toLocalDate().plusMonths(months));
	}

	/**
	 * The date in the client's short date format; empty for no date.
	 */
	public static String formatSimpleDate(java.util.Date date) {
		return date == null ? "" : getDefaultDateFormat().format(date);
	}

	/**
	 * The date that stands for "no end": 31 December 9999.
	 */
	public static Date getABSMaxDate() {
		return Date.valueOf("9999-12-31");
	}
}
