package obvatia.util;

import java.util.GregorianCalendar;

/**
 * The calendar of the client, set to the current time.
 */
public class ABSCalendar extends GregorianCalendar {

	private static final long serialVersionUID = 1L;

	public static ABSCalendar getInstance() {
		return new ABSCalendar();
	}
}
