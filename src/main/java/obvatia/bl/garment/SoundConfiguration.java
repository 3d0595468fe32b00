package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * The sound played at an event of a category (e.g. "Scanning" / "Washing Process Change"): a sound file on the class
 * path.
 */
public class SoundConfiguration extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String category;
	private String event;
	private String sound;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}
}
