package obvatia.proxy;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;
import obvatia.server.AppServer;
import obvatia.server.AppServerMgr;
import obvatia.server.ConfigurationMgr;
import obvatia.server.DeliveryMgr;

/**
 * The client's only way to the ABS application server: its managers, the system settings, the licence modules and
 * the signed-in user.
 */
public class ProxyAppServer {

	private static final ProxyAppServer instance = new ProxyAppServer();

	private ProxyAppServer() {
	}

	public static ProxyAppServer getInstance() {
		return instance;
	}

	private AppServer server() {
		return AppServer.getInstance();
	}

	public SysUserProfile login(String userName) throws ServerArchipelException {
		return server().signIn(userName);
	}

	public long getCurrentSysUserID() {
		return server().getCurrentSysUserID();
	}

	public SysUserProfile getSysUserProfile() {
		return server().getSysUserProfile();
	}

	public boolean hasModule(String module) {
		return server().hasModule(module);
	}

	public String getStringSettingValue(String code) {
		return server().getSetting(code);
	}

	public int getIntegerSettingValue(String code) {
		String value = server().getSetting(code);
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	public long getLongSettingValue(String code) {
		String value = server().getSetting(code);
		return value.isEmpty() ? 0L : Long.parseLong(value);
	}

	public float getFloatSettingValue(String code) {
		String value = server().getSetting(code);
		return value.isEmpty() ? 0f : Float.parseFloat(value);
	}

	public boolean getBooleanSettingValue(String code) {
		String value = server().getSetting(code);
		return "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	public AppServerMgr getAppServerMgr(DTODialogInfo dialogInfo) {
		return new AppServerMgr(dialogInfo);
	}

	public ConfigurationMgr getConfigurationMgr(DTODialogInfo dialogInfo) {
		return new ConfigurationMgr(dialogInfo);
	}

	public DeliveryMgr getDeliveryMgr(DTODialogInfo dialogInfo) {
		return new DeliveryMgr(dialogInfo);
	}
}
