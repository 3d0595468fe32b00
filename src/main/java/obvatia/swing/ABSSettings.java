package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantDepartment;
import obvatia.proxy.ProxyAppServer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The settings of the signed-in session: business unit, language and display options.
 */
public class ABSSettings {

	public static final Logger SWING_LOGGER = LogManager.getLogger("obvatia.swing");

	private static BusinessUnit currentBusinessUnit;
	private static Language currentLanguage;
	private static Collection<Language> allConfiguredLanguages = new ArrayList<>();
	private static boolean showFieldHelp;
	private static boolean showToolbarText = true;

	private ABSSettings() {
	}

	public static BusinessUnit getCurrentBusinessUnit() {
		return currentBusinessUnit;
	}

	public static void setCurrentBusinessUnit(BusinessUnit businessUnit) {
		currentBusinessUnit = businessUnit;
	}

	public static Language getCurrentLanguage() {
		return currentLanguage;
	}

	public static void setCurrentLanguage(Language language) {
		currentLanguage = language;
	}

	public static Collection<Language> getAllConfiguredLanguages() {
		return allConfiguredLanguages;
	}

	public static void setAllConfiguredLanguages(Collection<Language> languages) {
		allConfiguredLanguages = languages;
	}

	public static boolean isShowFieldHelp() {
		return showFieldHelp;
	}

	public static boolean isShowToolbarText() {
		return showToolbarText;
	}

	public static boolean isChineseLanguageSelected() {
		return currentLanguage != null && "ZH".equalsIgnoreCase(currentLanguage.getCode());
	}

	private static Workstation workstationSettings;

	/**
	 * The settings of the workstation the client runs on; null when the workstation is not registered.
	 */
	public static Workstation getWorkstationSettings() {
		return workstationSettings;
	}

	public static void setWorkstationSettings(Workstation workstation) {
		workstationSettings = workstation;
	}
	/**
	 * The colour of the rows of inactive objects.
	 */
	public static final Color COLOR_INACTIVE = Color.GRAY;

	private static String openedFormForReportEngine;

	/**
	 * The form whose print configuration the reports printed now follow.
	 */
	public static String getOpenedFormForReportEngine() {
		return openedFormForReportEngine;
	}

	public static void setOpenedFormForReportEngine(String formName) {
		openedFormForReportEngine = formName;
	}

	/**
	 * The background of a field whose object holds instructions for the user (e.g. the remark of a customer).
	 */
	public static final Color COLOR_USERINFO = new Color(255, 236, 139);

	private static long cleanroomBatchNumber;

	/**
	 * The plant department (line) of the workstation; null when it has none.
	 */
	public static PlantDepartment getCurrentPlantDepartment() {
		return workstationSettings == null ? null : workstationSettings.getPlantDepartment();
	}

	public static String getABSFontName() {
		return UIManager.getFont("Label.font").getFamily();
	}

	/**
	 * Gives the option panes back the message font of the look and feel.
	 */
	public static void setDefaultFont() {
		UIManager.put("OptionPane.messageFont", UIManager.getLookAndFeelDefaults().getFont("OptionPane.messageFont"));
	}

	/**
	 * The cleanroom batch the session scans into; 0 for none.
	 */
	public static long getCleanroomBatchNumber() {
		return cleanroomBatchNumber;
	}

	public static void setCleanroomBatchNumber(long number) {
		cleanroomBatchNumber = number;
	}

	/**
	 * Whether a UHF multi-reader (RFID) is set up for the workstation (the system setting UHFREADERADDRESS).
	 */
	public static boolean existsUHFMultiReader(DTODialogInfo dialogInfo) {
		return !ProxyAppServer.getInstance().getStringSettingValue("UHFREADERADDRESS").isEmpty();
	}
	/**
	 * The colour of the rows of active objects.
	 */
	public static final Color COLOR_ACTIVE = Color.WHITE;

	private static String pathOutbox = "";

	/**
	 * The folder into which e-mails are written (as .eml files) instead of being sent, with a separator at its end.
	 */
	public static String getPathOutbox() {
		return pathOutbox;
	}

	public static void setPathOutbox(String path) {
		pathOutbox = path;
	}
}
