package obvatia.forms.customer;

import java.awt.Color;

/**
 * The colours of a price field: a general (price list) price, a specific one, a default one, several prices, none
 * defined, or not applicable.
 */
public interface IGenericPriceColors {

	Color BK_NOT_APPLICABLE = new Color(224, 224, 224);
	Color BK_PRC_NOT_DEFINED = new Color(255, 204, 204);
	Color BK_GENERAL = new Color(204, 229, 255);
	Color FG_GENERAL = new Color(0, 51, 153);
	Color BK_SPECIFIC = Color.WHITE;
	Color FG_SPECIFIC = Color.BLACK;
	Color BK_DEFAULT = new Color(255, 255, 204);
	Color FG_DEFAULT = new Color(102, 102, 0);
	Color BK_MULTIPLE = new Color(229, 204, 255);
}
