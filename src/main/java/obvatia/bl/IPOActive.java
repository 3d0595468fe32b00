package obvatia.bl;

/**
 * A business object that can be active or not.
 */
public interface IPOActive {

	boolean isActive();
}
