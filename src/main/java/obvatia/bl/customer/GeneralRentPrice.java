package obvatia.bl.customer;

/**
 * A rent price of a general price list.
 */
public class GeneralRentPrice extends GenericRentPrice {

	private static final long serialVersionUID = 1L;

}
