package obvatia.proxy;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.plant.Plant;
import obvatia.exceptions.ServerArchipelException;
import obvatia.server.AppServer;
import obvatia.server.AppServerCache;
import obvatia.server.AppServerMgr;
import obvatia.server.ApplicationAccessHelperMgr;
import obvatia.server.ApplicationAccessMgr;
import obvatia.server.BillingMethod6Mgr;
import obvatia.server.BillingMgr;
import obvatia.server.ConfigurationMgr;
import obvatia.server.ContractMgr;
import obvatia.server.CustomerMgr;
import obvatia.server.DatabaseSettingsCache;
import obvatia.server.DeliveryMgr;
import obvatia.server.GarmentMgr;
import obvatia.server.HelperMgr;
import obvatia.server.OrsMgr;
import obvatia.server.PWBMgr;
import obvatia.server.PlantMgr;
import obvatia.server.ProductMgr;
import obvatia.server.ScanMgr;
import obvatia.server.StockRoomMgr;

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

	public ApplicationAccessHelperMgr getApplicationAccessHelperMgr(DTODialogInfo dialogInfo) {
		return new ApplicationAccessHelperMgr(dialogInfo);
	}

	public ApplicationAccessMgr getApplicationAccessMgr(DTODialogInfo dialogInfo) {
		return new ApplicationAccessMgr(dialogInfo);
	}

	public BillingMethod6Mgr getBillingMethod6Mgr(DTODialogInfo dialogInfo) {
		return new BillingMethod6Mgr(dialogInfo);
	}

	public BillingMgr getBillingMgr(DTODialogInfo dialogInfo) {
		return new BillingMgr(dialogInfo);
	}

	public ConfigurationMgr getConfigurationMgr(DTODialogInfo dialogInfo) {
		return new ConfigurationMgr(dialogInfo);
	}

	public ContractMgr getContractMgr(DTODialogInfo dialogInfo) {
		return new ContractMgr(dialogInfo);
	}

	public CustomerMgr getCustomerMgr(DTODialogInfo dialogInfo) {
		return new CustomerMgr(dialogInfo);
	}

	public DeliveryMgr getDeliveryMgr(DTODialogInfo dialogInfo) {
		return new DeliveryMgr(dialogInfo);
	}

	public GarmentMgr getGarmentMgr(DTODialogInfo dialogInfo) {
		return new GarmentMgr(dialogInfo);
	}

	public HelperMgr getHelperMgr(DTODialogInfo dialogInfo) {
		return new HelperMgr(dialogInfo);
	}

	public OrsMgr getOrsMgr(DTODialogInfo dialogInfo) {
		return new OrsMgr(dialogInfo);
	}

	public PWBMgr getPWBMgr(DTODialogInfo dialogInfo) {
		return new PWBMgr(dialogInfo);
	}

	public PlantMgr getPlantMgr(DTODialogInfo dialogInfo) {
		return new PlantMgr(dialogInfo);
	}

	public ProductMgr getProductMgr(DTODialogInfo dialogInfo) {
		return new ProductMgr(dialogInfo);
	}

	public ScanMgr getScanMgr(DTODialogInfo dialogInfo) {
		return new ScanMgr(dialogInfo);
	}

	public StockRoomMgr getStockRoomMgr(DTODialogInfo dialogInfo) {
		return new StockRoomMgr(dialogInfo);
	}

	/**
	 * The licence check for a module in one plant.
	 */
	public boolean hasModuleForPlant(String plantCode, String module) {
		return server().hasModule(module);
	}

	/**
	 * The value of a system setting for a plant: a Boolean for Y/N settings, else the text. The stand-in's settings
	 * are the same for every plant.
	 */
	public Object getSettingValue(Plant plant, String code) {
		String value = server().getSetting(code);
		if ("Y".equalsIgnoreCase(value) || "N".equalsIgnoreCase(value)) {
			return "Y".equalsIgnoreCase(value);
		}
		return value;
	}

	/**
	 * The code of the customer whose database the server runs on (see CustomerCode).
	 */
	public String getDatabaseCode() {
		return server().getSetting("DATABASECODE");
	}

	/**
	 * Drops the cached profile of the signed-in user; here the profile is read from the server at each call.
	 */
	public void refreshCachedSysUserProfile() {
		// nothing cached
	}

	public String getSysUserName(long sysUserID) {
		return server().getSysUserName(sysUserID);
	}

	public boolean isSettingUsedAsDefault(String code) {
		return server().isSettingUsedAsDefault(code);
	}

	public String getModuleValue(String module) {
		return server().getModuleValue(module);
	}

	public AppServerCache getAppServerCache() {
		return server().getAppServerCache();
	}

	/**
	 * The short name of the company that runs the server (see CustomerCode).
	 */
	public String getCompanyShortName() {
		return server().getSetting("COMPANYCODE");
	}

	public DatabaseSettingsCache getDatabaseSettingsCache(DTODialogInfo dialogInfo) {
		return new DatabaseSettingsCache();
	}

	/**
	 * Whether the route settlement invoices directly (setting SETTLEMENTACTIVE).
	 */
	public boolean isSettlementActive() {
		return getBooleanSettingValue("SETTLEMENTACTIVE");
	}
}
