/*
 * Base JDialog that keeps the DTODialogInfo given at construction and hands it out through
 * getDialogInfo. It can be owned by a Frame, modeless unless told otherwise, or by another Dialog.
 */
package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The dialog of the client: it knows the context of its screen.
 */
public class JABSDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final DTODialogInfo dialogInfo;

	public JABSDialog(DTODialogInfo dialogInfo, Frame owner) {
		this(dialogInfo, owner, false);
	}

	public JABSDialog(DTODialogInfo dialogInfo, Frame owner, boolean modal) {
		super(owner, modal);
		this.dialogInfo = dialogInfo;
	}

	public JABSDialog(DTODialogInfo dialogInfo, Dialog owner, boolean modal) {
		super(owner, modal);
		this.dialogInfo = dialogInfo;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}
}
