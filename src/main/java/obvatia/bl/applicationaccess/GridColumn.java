package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A column of a grid that a saved view can filter on.
 */
public class GridColumn extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String userFriendlyColumnName;

	public String getUserFriendlyColumnName() {
		return userFriendlyColumnName;
	}

	public void setUserFriendlyColumnName(String userFriendlyColumnName) {
		this.userFriendlyColumnName = userFriendlyColumnName;
	}
}
