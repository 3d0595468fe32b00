package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;

import javax.swing.JFrame;

/**
 * The window of the client: it knows the context of its screen.
 */
public class JABSFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final DTODialogInfo dialogInfo;

	public JABSFrame(DTODialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}
}
