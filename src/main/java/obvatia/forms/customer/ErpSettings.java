package obvatia.forms.customer;

import obvatia.proxy.ProxyAppServer;

/**
 * The settings of the interface with the ERP system. With setting ERPCUSTOMERIMPORT 1 the customers come from the ERP
 * system and are not added in this client.
 */
public class ErpSettings {

	private static final ErpSettings INSTANCE = new ErpSettings();

	private ErpSettings() {
	}

	public static ErpSettings getInstance() {
		return INSTANCE;
	}

	public boolean isAllowingAdd() {
		return ProxyAppServer.getInstance().getIntegerSettingValue("ERPCUSTOMERIMPORT") != 1;
	}
}
