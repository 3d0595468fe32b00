package obvatia.bl;

/**
 * A child row kept in a sequence by a POSequenceTableModel, which asks before removing it.
 */
public interface IPOSequence {
}
