package obvatia.bl.garment;

import java.sql.Date;

/**
 * A price valid from its start date.
 */
public interface IPOPrice {

	Date getStartDate();

	double getPrice();
}
