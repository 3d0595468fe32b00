/*
 * Holds the client's shared colour constants as static fields; the private constructor keeps the
 * class from being instantiated.
 */
package obvatia.util;

import java.awt.Color;

/**
 * The colours of the client's look.
 */
public final class ABSStyleProperties {

	public static final Color NEW_RED_COLOR = new Color(204, 0, 0);
	public static final Color NEW_GREEN_COLOR = new Color(0, 153, 51);
	public static final Color NEW_YELLOW_COLOR = new Color(255, 204, 0);
	public static final Color NEW_CARROT_COLOR = new Color(230, 126, 34);

	private ABSStyleProperties() {
	}
}
