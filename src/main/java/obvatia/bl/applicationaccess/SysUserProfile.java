/*
 * Holds the settings of one user as plain fields with getters and setters, and links the user to a
 * UserGroup, a BusinessUnit and a Language by reference. All boolean flags start false and the
 * references start null, so a new profile is no system administrator and has no group until these
 * are set.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;

/**
 * A user of the system: the user group, the business unit and the language the user works in.
 */
public class SysUserProfile extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String userName;
	/**
	 * makeCopy copies this group, the business unit and the language along with the profile by
	 * serialization; each must be serializable, or the copy fails with IllegalStateException.
	 */
	private UserGroup userGroup;
	private BusinessUnit businessUnit;
	private Language language;
	private boolean sysadmin;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public boolean isSysadmin() {
		return sysadmin;
	}

	public void setSysadmin(boolean sysadmin) {
		this.sysadmin = sysadmin;
	}

	private String password;
	private boolean changePasswordNextLogin;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		// Stores the given string as it is; no processing happens here.
		this.password = password;
	}

	public boolean isChangePasswordNextLogin() {
		return changePasswordNextLogin;
	}

	public void setChangePasswordNextLogin(boolean changePasswordNextLogin) {
		this.changePasswordNextLogin = changePasswordNextLogin;
	}

	private boolean creditCardAuthorised;
	private boolean achInfoAccessAllowed;

	public boolean isCreditCardAuthorised() {
		return creditCardAuthorised;
	}

	public void setCreditCardAuthorised(boolean creditCardAuthorised) {
		this.creditCardAuthorised = creditCardAuthorised;
	}

	public boolean isAchInfoAccessAllowed() {
		return achInfoAccessAllowed;
	}

	public void setAchInfoAccessAllowed(boolean achInfoAccessAllowed) {
		this.achInfoAccessAllowed = achInfoAccessAllowed;
	}

	/** What the user may do with prices awaiting ratification: 0 nothing, 1 and 3 ratify, 2 only look. */
	private int ratificationAuthorization;

	public int getRatificationAuthorization() {
		return ratificationAuthorization;
	}

	/**
	 * Any int is accepted; values outside 0 to 3 have no meaning in the field comment above.
	 */
	public void setRatificationAuthorization(int ratificationAuthorization) {
		this.ratificationAuthorization = ratificationAuthorization;
	}
}
