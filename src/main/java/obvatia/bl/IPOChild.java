package obvatia.bl;

/**
 * A child row of a business object, saved with its parent as its flag says: 'I' insert, 'U' update, 'D' delete.
 */
public interface IPOChild {

	char getDbFlag();

	void setDbFlag(char dbFlag);
}
