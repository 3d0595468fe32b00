package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A dialog of the client, known by its code (e.g. "Customer").
 */
public class Dialogs extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;

	public Dialogs(long id) {
		setID(id);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
