package obvatia.util;

/**
 * The sounds the client plays at fixed events (files on the class path).
 */
public class ABSSoundsProvider {

	private static final ABSSoundsProvider instance = new ABSSoundsProvider();

	private ABSSoundsProvider() {
	}

	public static ABSSoundsProvider getInstance() {
		return instance;
	}

	/**
	 * Played when the items scanned change between mats stored at a stock location and the others.
	 */
	public String getMatTypeChangedSound() {
		return "/obvatia/sounds/mattypechanged.wav";
	}
}
