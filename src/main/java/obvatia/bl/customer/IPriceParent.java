package obvatia.bl.customer;

import java.sql.Date;
import java.util.List;

/**
 * A business object that has prices (a product of a customer, an emblem template ...), per price type.
 */
public interface IPriceParent {

	boolean isPriceApplicable(int type, boolean hasUnderUse, boolean cogOrChgPerWeek);

	GenericPrice getCurrentPrice(int type);

	void setCurrentPrice(int type, GenericPrice price);

	List<GenericPrice> getAllPrices(int type);

	void setAllPrices(int type, List prices);

	long getID();

	Date getDateActive();

	Date getDateInactive();
}
