package obvatia.util;

import obvatia.exceptions.ValidateEmailException;

/**
 * String helpers of the client.
 */
public class ABSStringUtils {

	private ABSStringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * The Java charset for the value of the system setting EXPORTCHARSET.
	 */
	public static String getCharsetForSystemSetting(int sysSettingValue) {
		switch (sysSettingValue) {
		case 2:
			return "ISO-8859-2";
		case 3:
			return "ISO-8859-3";
		case 4:
			return "ISO-8859-4";
		case 5:
			return "ISO-8859-5";
		case 6:
			return "windows-1250";
		case 7:
			return "UTF-8";
		case 8:
			return "GBK";
		case 9:
			return "Shift_JIS";
		case 10:
			return "UTF-16LE";
		case 11:
			return "ISO-2022-JP";
		case 1:
		default:
			return "ISO-8859-1";
		}
	}

	/**
	 * Checks each of the e-mail addresses separated by ';' or ','.
	 *
	 * @throws ValidateEmailException naming the first address that is not valid
	 */
	public static void validateMultipleEmailAddresses(String addresses) throws ValidateEmailException {
		for (String address : addresses.split("[;,]")) {
			if (!address.trim().matches("[\\w.%+'-]+@[\\w-]+(\\.[\\w-]+)+")) {
				throw new ValidateEmailException(address.trim());
			}
		}
	}

	/**
	 * The calling thread's stack, from the given frame to the given one (-1: to the last), a frame a line.
	 */
	public static String getPrintStackTrace(int from, int to) {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		int last = to < 0 || to >= stack.length ? stack.length - 1 : to;
		StringBuilder text = new StringBuilder();
		for (int i = Math.max(0, from); i <= last; i++) {
			text.append(stack[i]).append('\n');
		}
		return text.toString();
	}

	/**
	 * The text padded on the left with the character up to the length.
	 */
	public static String LeftPad(String s, int length, char c) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < length; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}

	public static boolean containsJustDigits(String s) {
		return s != null && !s.isEmpty() && s.chars().allMatch(Character::isDigit);
	}

	/**
	 * The colour of a hexadecimal value such as "#FF8800" or "FF8800"; null for none or a wrong value.
	 */
	public static java.awt.Color getColorFromHexaValue(String hexa) {
		try {
			return java.awt.Color.decode(hexa.startsWith("#") ? hexa : "#" + hexa);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
