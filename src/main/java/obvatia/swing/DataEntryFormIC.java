package obvatia.swing;

/**
 * A form that holds a presentation object and opens it from a grid: a data-entry dialog or panel.
 */
public interface DataEntryFormIC {

	/**
	 * The mode is one of the JABSPresentationObject MODE_ values; the dialog returns false when
	 * opening failed.
	 */
	boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject);

	boolean actionDestroy();

	void setParentObject(Object parentObject);

	void setAccessLevel(int accessLevel);
}
