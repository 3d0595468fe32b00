package obvatia.scan;

import java.awt.Color;
import java.awt.Font;

/**
 * The look of the scan screens.
 */
public class ABSScanSettings {

	private ABSScanSettings() {
	}

	/** the message area after a refused scan */
	public static final Color COLOR_ERROR = new Color(204, 0, 0);
	/** the message area after an accepted scan */
	public static final Color COLOR_OK = new Color(0, 128, 0);
	public static final Font BUTTON_FONT_SMALL = new Font(Font.DIALOG, Font.PLAIN, 10);
}
