package obvatia.swing;

import java.util.ArrayList;

/**
 * A form whose fields show their help texts as tool tips.
 */
public interface IToolTipEnabledForm {

	void setHelpFieldActivated(boolean helpFieldActivated);

	boolean isHelpFieldActivated();

	/**
	 * The containers whose named components createToolTips gives help texts; null gives none.
	 */
	ArrayList getControls();
}
