/*
 * Builds an HTML tool tip with one line per price: the description of its size billing group, then
 * the price.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.CustomerReplacementPrice;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.GenericRentPrice;
import obvatia.bl.product.SizeBillingGroup;

import java.text.NumberFormat;
import java.util.List;

/**
 * The tool tip of a price field with special sizes: the price of each size billing group.
 */
public class GenericPriceFieldToolTipUtils {

	public String initializeToolTipForSpecialSize(List<GenericPrice> prices, NumberFormat numberFormat, boolean useProdSizeSurcharge) {
		StringBuilder text = new StringBuilder("<html>");
		// A null list is treated as empty, which gives "<html></html>".
		for (GenericPrice price : prices == null ? List.<GenericPrice> of() : prices) {
			// Only the four listed price types carry a size billing group; any other type gets
			// none and its line shows just the price.
			SizeBillingGroup group = price instanceof GenericRentPrice ? ((GenericRentPrice) price).getSizeBillingGroup()
					: price instanceof CustomerSalesPrice ? ((CustomerSalesPrice) price).getSizeBillingGroup()
							: price instanceof GeneralSalesPrice ? ((GeneralSalesPrice) price).getSizeBillingGroup()
									: price instanceof CustomerReplacementPrice ? ((CustomerReplacementPrice) price).getSizeBillingGroup() : null;
			// With group "XL", price 2.5, no format and useProdSizeSurcharge true, the line is "XL
			// +2.5"; with false it is "XL: 2.5".
			text.append(group == null ? "" : group.getDescription() + (useProdSizeSurcharge ? " +" : ": "))
					.append(numberFormat == null ? price.getPrice() : numberFormat.format(price.getPrice())).append("<br>");
		}
		return text.append("</html>").toString();
	}
}
