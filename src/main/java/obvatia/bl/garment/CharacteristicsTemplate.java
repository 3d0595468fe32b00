package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A flex field: a free characteristic that the users of a dialog can fill in.
 */
public class CharacteristicsTemplate extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String dialogCode;
	private String description;

	public String getDialogCode() {
		return dialogCode;
	}

	public String getDescription() {
		return description;
	}
}
