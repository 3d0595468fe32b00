package obvatia.swing;

/**
 * What presents a business object to the user: a presentation object, or the form that holds one.
 */
public interface JABSPresentationObjectGeneric {
}
