package obvatia.swing;

/**
 * Builds the keys under which the help texts of a form are found.
 */
public class ABSHelpKeysGenerator {

	private ABSHelpKeysGenerator() {
	}

	public static String getClassNameNoPackage(Class<?> clazz) {
		return clazz.getSimpleName();
	}
}
