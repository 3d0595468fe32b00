package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

/**
 * A special treatment of items (e.g. disinfection) done in treatment batches.
 */
public class TreatmentType extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
