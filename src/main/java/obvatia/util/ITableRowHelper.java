package obvatia.util;

/**
 * Marker of the helper objects that a table model keeps beside its rows.
 */
public interface ITableRowHelper {
}
