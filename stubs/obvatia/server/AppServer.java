/*
 * Stand-in for the ABS application server, running in the client's process: it holds the store, the system settings
 * (settings.properties beside this file; a code not listed reads as 0 / false / empty), the licence check and the
 * signed-in user. The licence check always refuses: no module is licensed here.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppServer {

	private static AppServer instance;

	private final Store store = new Store();
	private final Properties settings = new Properties();
	private long currentSysUserID = -1;

	private AppServer() {
		try (InputStream in = AppServer.class.getResourceAsStream("settings.properties")) {
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("System settings can't be read", e);
		}
		SeedData.fill(store);
	}

	public static synchronized AppServer getInstance() {
		if (instance == null) {
			instance = new AppServer();
		}
		return instance;
	}

	public Store getStore() {
		return store;
	}

	/**
	 * The value of a system setting; empty when the code is not set.
	 */
	public String getSetting(String code) {
		return settings.getProperty(code, "").trim();
	}

	/**
	 * The licence check: no module is licensed.
	 */
	public boolean hasModule(String module) {
		return false;
	}

	/**
	 * Signs the user in; an unknown user is refused.
	 */
	public synchronized SysUserProfile signIn(String userName) throws ServerArchipelException {
		for (SysUserProfile user : store.getAll(SysUserProfile.class)) {
			if (user.getUserName().equalsIgnoreCase(userName)) {
				currentSysUserID = user.getID();
				return user;
			}
		}
		throw new ServerArchipelException("Unknown user " + userName);
	}

	public long getCurrentSysUserID() {
		return currentSysUserID;
	}

	public SysUserProfile getSysUserProfile() {
		return store.get(currentSysUserID, SysUserProfile.class);
	}

	/**
	 * The name of the user; empty for an unknown one.
	 */
	public String getSysUserName(long sysUserID) {
		SysUserProfile user = store.get(sysUserID, SysUserProfile.class);
		return user == null ? "" : user.getUserName();
	}

	/**
	 * Whether the system setting is only the default of the customers' own value (the customer may deviate); a
	 * setting is fixed when the settings file says <code>CODE.USEDASDEFAULT=N</code>.
	 */
	public boolean isSettingUsedAsDefault(String code) {
		return !"N".equalsIgnoreCase(getSetting(code + ".USEDASDEFAULT"));
	}

	/**
	 * The value of a licensed module; none is licensed.
	 */
	public String getModuleValue(String module) {
		return "";
	}

	public AppServerCache getAppServerCache() {
		return new AppServerCache(store);
	}

	/**
	 * The administrator sets a system setting; an empty value takes it away.
	 */
	public void setSetting(String code, String value) {
		if (value == null || value.isEmpty()) {
			settings.remove(code);
		} else {
			settings.setProperty(code, value);
		}
	}
}
