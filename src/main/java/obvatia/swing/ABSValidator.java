package obvatia.swing;

/**
 * Checks a value before an editor accepts it.
 */
public interface ABSValidator {

	boolean validateObject(Object obj);
}
