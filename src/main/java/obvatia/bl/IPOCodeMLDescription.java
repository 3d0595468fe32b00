package obvatia.bl;

import obvatia.bl.customer.Language;

/**
 * A business object with a description in each language.
 */
public interface IPOCodeMLDescription {

	MLDescription getDescription(Language language);
}
