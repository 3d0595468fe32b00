package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * The context of one opened screen, handed to every call it makes.
 */
public class DTODialogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dialogName;
	private boolean readOnly;

	public DTODialogInfo(String dialogName) {
		this.dialogName = dialogName;
	}

	public String getDialogName() {
		return dialogName;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
