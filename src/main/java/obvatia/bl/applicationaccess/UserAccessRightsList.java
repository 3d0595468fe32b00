package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * The access of a user group to one component of a form (a field, a button, a tab).
 */
public class UserAccessRightsList extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private UserGroup userGroup;
	private String componentName;
	private boolean disabled;

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
