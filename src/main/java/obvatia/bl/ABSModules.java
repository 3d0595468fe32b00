/*
 * Collects the licence module codes as string constants in one class that cannot be instantiated,
 * so callers name a module through a field rather than a literal. Every value equals its own field
 * name, and field names are unique, so no two codes collide and a code seen in data can be matched
 * to its field by reading it. The fields are compile-time constants, which lets them serve as the
 * module of @LicenseModuleAvailable, since an annotation attribute needs a constant expression.
 */
package obvatia.bl;

/**
 * The codes of the licence modules, asked through ProxyAppServer.hasModule(...).
 */
public final class ABSModules {

	/**
	 * Private and empty so that no instance can be made; the class is used only through its static
	 * fields.
	 */
	private ABSModules() {
	}

	/**
	 * A new code keeps the same form as the others: the field and its value are spelled alike in
	 * upper case, e.g. a field XYZ holding "XYZ".
	 */
	public static final String ACCESSRIGHTS = "ACCESSRIGHTS";
	public static final String AUJCUSTOM = "AUJCUSTOM";
	public static final String AUSCUSTOM = "AUSCUSTOM";
	public static final String BATCHINSCAN = "BATCHINSCAN";
	public static final String BATCHJOB = "BATCHJOB";
	public static final String BILLINGMETHOD6 = "BILLINGMETHOD6";
	public static final String BKLBASIS = "BKLBASIS";
	public static final String BM2EXCESS = "BM2EXCESS";
	public static final String BUDGETCONTROL = "BUDGETCONTROL";
	public static final String BUDGETCONTROLREALLOCATE = "BUDGETCONTROLREALLOCATE";
	public static final String BUDGETPROTECTION = "BUDGETPROTECTION";
	public static final String CHARGESPECIALSIZE = "CHARGESPECIALSIZE";
	public static final String CLEANROOMBATCHES = "CLEANROOMBATCHES";
	public static final String COMBINEDROUTELOGISTICS = "COMBINEDROUTELOGISTICS";
	public static final String COMMISSION = "COMMISSION";
	public static final String CONTACTMANAGER = "CONTACTMANAGER";
	public static final String CONTAINERCONTENTSREPORT = "CONTAINERCONTENTSREPORT";
	public static final String CREDITCARDONDEMAND = "CREDITCARDONDEMAND";
	public static final String CRMINTERFACE = "CRMINTERFACE";
	public static final String CUSTOMERINSURANCEPRICEPRODUCT = "CUSTOMERINSURANCEPRICEPRODUCT";
	public static final String CUSTOMERPACKINGNOTE = "CUSTOMERPACKINGNOTE";
	public static final String DASHBOARD = "DASHBOARD";
	public static final String EXTENDEDCODEUNIQUECOG = "EXTENDEDCODEUNIQUECOG";
	public static final String FAKT = "FAKT";
	public static final String FLEXFIELDS = "FLEXFIELDS";
	public static final String GARMENTBATCHSORT = "GARMENTBATCHSORT";
	public static final String IMAGEVIEWER = "IMAGEVIEWER";
	public static final String INTERNALCALC = "INTERNALCALC";
	public static final String INVOICEPERACTIVITY = "INVOICEPERACTIVITY";
	public static final String KLHCUSTOM = "KLHCUSTOM";
	public static final String KNT = "KNT";
	public static final String LINEN = "LINEN";
	public static final String LOADOPTIMIZER = "LOADOPTIMIZER";
	public static final String MAG = "MAG";
	public static final String MASTERACCOUNTMANAGEMENT = "MASTERACCOUNTMANAGEMENT";
	public static final String MATSTORAGE = "MATSTORAGE";
	public static final String MINRESIDUALVALUEAMOUNT = "MINRESIDUALVALUEAMOUNT";
	public static final String MONTHLYSTATEMENT = "MONTHLYSTATEMENT";
	public static final String ORS = "ORS";
	public static final String PERIODSTATEMENT = "PERIODSTATEMENT";
	public static final String PICKINGASSISTANT = "PICKINGASSISTANT";
	public static final String PRICERATIFICATION = "PRICERATIFICATION";
	public static final String PWBBASIS = "PWBBASIS";
	public static final String RAS = "RAS";
	public static final String RELATEDLOANBILLING = "RELATEDLOANBILLING";
	public static final String RELIEFDRIVER = "RELIEFDRIVER";
	public static final String ROUTEASSISTANT = "ROUTEASSISTANT";
	public static final String ROUTEASSISTANTANDROID = "ROUTEASSISTANTANDROID";
	public static final String ROUTEASSISTANTEU = "ROUTEASSISTANTEU";
	public static final String ROUTEASSISTANTGARMENT = "ROUTEASSISTANTGARMENT";
	public static final String ROUTEOPTTCS = "ROUTEOPTTCS";
	public static final String SMARTBARCODES = "SMARTBARCODES";
	public static final String SORTINGSUPPORT = "SORTINGSUPPORT";
	public static final String SORTINGSYSTEM = "SORTINGSYSTEM";
	public static final String SPECIALCHARGECONTROL = "SPECIALCHARGECONTROL";
	public static final String TEMPMOVEGARMENT = "TEMPMOVEGARMENT";
	public static final String TRADE = "TRADE";
	public static final String TREATMENTBATCH = "TREATMENTBATCH";
	public static final String TUBSORTING = "TUBSORTING";
	public static final String UNDERUSE = "UNDERUSE";
	public static final String UNFCUSTOM = "UNFCUSTOM";
	public static final String UNIQUEITEMSERVICE = "UNIQUEITEMSERVICE";
	public static final String VARIABLESERVICES = "VARIABLESERVICES";
	public static final String VERTEXTAX = "VERTEXTAX";
	public static final String WASHROOM = "WASHROOM";
	public static final String WSP = "WSP";
	/**
	 * The fields from here to the end come after WSP rather than in alphabetical place; their
	 * order has no effect, as each is reached by name.
	 */
	public static final String AMTSORT = "AMTSORT";
	public static final String BDE = "BDE";
	public static final String CENTRALSTOCK = "CENTRALSTOCK";
	/**
	 * Changing any value here changes the code every caller asks for, but classes compiled earlier
	 * keep the old text inlined until they are recompiled.
	 */
	public static final String LST = "LST";
}
