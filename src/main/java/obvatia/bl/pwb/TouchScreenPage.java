package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * A page of the touch-screen applications (application 2: the soil count entry).
 */
public class TouchScreenPage extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int application;

	public int getApplication() {
		return application;
	}

	public void setApplication(int application) {
		this.application = application;
	}
}
