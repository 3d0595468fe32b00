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
}
