/*
 * Links one UserGroup to one Dialogs entry and holds int codes for the profile and for the add,
 * modify and delete buttons. Int fields start at 0, so a new instance means a full profile with
 * every button allowed until it is set otherwise.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * What the users of a group may do in a dialog: the profile (0 full, 1 no adding) and, per button, 0 allowed or
 * 1 hidden.
 */
public class UserGroupDialogAccess extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private UserGroup userGroup;
	/**
	 * UserGroup.getUserGroupDialogAccessForDialogCode skips an entry whose dialog is null, so such
	 * an entry is never found by code.
	 */
	private Dialogs dialog;
	private int profile;
	private int buttonAdd;
	private int buttonModify;
	private int buttonDelete;

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	public Dialogs getDialog() {
		return dialog;
	}

	public void setDialog(Dialogs dialog) {
		this.dialog = dialog;
	}

	public int getProfile() {
		return profile;
	}

	public void setProfile(int profile) {
		this.profile = profile;
	}

	public int getButtonAdd() {
		return buttonAdd;
	}

	public void setButtonAdd(int buttonAdd) {
		this.buttonAdd = buttonAdd;
	}

	public int getButtonModify() {
		return buttonModify;
	}

	public void setButtonModify(int buttonModify) {
		this.buttonModify = buttonModify;
	}

	public int getButtonDelete() {
		return buttonDelete;
	}

	public void setButtonDelete(int buttonDelete) {
		this.buttonDelete = buttonDelete;
	}
}
