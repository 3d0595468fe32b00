/*
 * A persistent record whose only own state is a completed flag. The flag can only be read here and
 * is false by default.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class PickListLineOrigin extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private boolean completed;

	public boolean isCompleted() {
		return completed;
	}
}
