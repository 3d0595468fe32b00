package obvatia.bl.customer;

/**
 * A wash price of a general price list.
 */
public class GeneralWashPrice extends GenericWashPrice {

	/**
	 * This class adds nothing to GenericWashPrice but this serialization ID.
	 */
	private static final long serialVersionUID = 1L;

}
