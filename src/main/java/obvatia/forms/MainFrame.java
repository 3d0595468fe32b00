/*
 * Signs the user in and builds the main window. createMainFrame logs in through ProxyAppServer,
 * stores the user's business unit, language, the configured languages and the matching workstation
 * in ABSSettings, then loads the properties file into the static clientProperties and sets up the
 * report and outbox folders before it constructs the frame. The constructor records the frame as
 * the static instance and runs jbInit, which fills the Screens menu. Each menu item builds its
 * screen only when it is clicked, with a new DTODialogInfo named after its key, and opens it in a
 * separate window. The status label is shared by the memory display and the line counter.
 */
package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.forms.applicationaccess.GridViewTable;
import obvatia.forms.billing.JCustomerFinancialDetails;
import obvatia.forms.applicationaccess.UserGroupTable;
import obvatia.forms.billing.GenerateStatementsForm;
import obvatia.forms.billing.RouteStatusControlTable;
import obvatia.forms.billing.SettlementTable;
import obvatia.forms.contract.ContractProductsTable;
import obvatia.forms.contract.JContractCompliancyRule;
import obvatia.forms.customer.CustomerTable;
import obvatia.forms.customer.ProductListPerDistributionPointTable;
import obvatia.forms.delivery.ContainerTypeTable;
import obvatia.forms.delivery.DeliveryNoteTable;
import obvatia.forms.delivery.JRouteStops;
import obvatia.forms.garment.JPickListStatusControl;
import obvatia.forms.plant.EmployeeTable;
import obvatia.forms.plant.JPlantDepartmentMachines;
import obvatia.forms.product.JPlantProductSettings;
import obvatia.forms.product.JProductSizes;
import obvatia.forms.scan.InScanForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.view.AllowConfirmOutscanMultiReadPanel;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryPanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The main window of the ABS client: its menu opens each screen in a window of its own.
 */
public class MainFrame extends ABSSimpleFrame {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Set by the constructor, so it holds the frame built most recently; it is null until a frame
	 * has been constructed.
	 */
	private static MainFrame instance;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");

	private JMenu menuScreens;
	private JLabel lblStatus;

	public MainFrame(DTODialogInfo dialogInfo) throws Exception {
		super(dialogInfo);
		// The frame is published before jbInit runs, so if jbInit throws, getInstance still
		// returns this partly built frame.
		instance = this;
		jbInit();
	}

	public static MainFrame getInstance() {
		return instance;
	}

	/**
	 * Signs the user in, takes the user's business unit and language into the settings of the session and creates the
	 * main window.
	 */
	public static MainFrame createMainFrame(String userName) throws Exception {
		DTODialogInfo dialogInfo = new DTODialogInfo("MainFrame");
		SysUserProfile user = ProxyAppServer.getInstance().login(userName);
		ABSSettings.setCurrentBusinessUnit(user.getBusinessUnit());
		ABSSettings.setCurrentLanguage(user.getLanguage());
		ABSSettings.setAllConfiguredLanguages(new ArrayList<Language>(
				ProxyAppServer.getInstance().getConfigurationMgr(dialogInfo).genericGetAll(null, Language.class)));

		Properties properties = new Properties();
		// A missing properties file throws here, so createMainFrame fails, main reports the error
		// and no window is created.
		try (InputStream in = new FileInputStream(getPropertyFileName())) {
			properties.load(in);
		}
		SelectionCriteria workstation = new SelectionCriteria();
		workstation.addCondition("code", 1, properties.getProperty("Workstation", ""), 9);
		// Only the first workstation matching the configured code is used; if none matches, the
		// settings receive null.
		ABSSettings.setWorkstationSettings((Workstation) ProxyAppServer.getInstance().getConfigurationMgr(dialogInfo)
				.genericGetAll(workstation, Workstation.class).stream().findFirst().orElse(null));
		// Assigned only after the file has loaded and the workstation lookup has succeeded; if an
		// earlier step throws, the previous properties stay in place.
		clientProperties = properties;
		// Relative folder names resolve against the working directory, and mkdirs creates any
		// missing folders. The separator is appended so that callers can add a file name directly.
		File reports = new File(properties.getProperty("PathReports", "reports"));
		reports.mkdirs();
		ABSPrintGrid.setPathReports(reports.getAbsolutePath() + File.separator);
		File outbox = new File(properties.getProperty("PathOutbox", "outbox"));
		outbox.mkdirs();
		ABSSettings.setPathOutbox(outbox.getAbsolutePath() + File.separator);
		URL template = MainFrame.class.getResource("/template/" + ABSPrintGrid.TEMPLATE_NAME);
		// The template folder is set only when the resource comes from a directory; a resource
		// inside a jar has the protocol "jar", so the template path is left unchanged.
		if (template != null && "file".equals(template.getProtocol())) {
			ABSPrintGrid.setPathTemplate(new File(template.toURI()).getParent() + File.separator);
		}

		return new MainFrame(dialogInfo);
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(() -> {
			try {
				// Runs on the event dispatch thread, and uses the user name ADMIN when no argument
				// is given.
				createMainFrame(args.length > 0 ? args[0] : "ADMIN").setVisible(true);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		});
	}

	/**
	 * The properties file of the client (folders of the reports, ports).
	 */
	public static String getPropertyFileName() {
		// The system property absclient.properties can name another file; otherwise the name
		// resolves against the working directory.
		return System.getProperty("absclient.properties", "absclient.properties");
	}

	@Override
	public void jbInit() throws Exception {
		super.jbInit();
		setTitleDialog(res.getString("titleMainFrame"));

		menuScreens = new JMenu(res.getString("menuScreens"));
		// Each lambda runs only when its item is clicked, so every opened window gets its own
		// component and dialog info; items appear in the order of these calls.
		addScreen("menuContainerTypes", dialogInfo -> new ContainerTypeTable(dialogInfo));
		addScreen("menuRouteStops", dialogInfo -> new JDataEntryPanel<>(new JRouteStops(dialogInfo)));
		addScreen("menuPickListStatusControl", dialogInfo -> new JPickListStatusControl(dialogInfo));
		addScreen("menuEmployees", dialogInfo -> new EmployeeTable(dialogInfo));
		addScreen("menuUserGroups", dialogInfo -> new UserGroupTable(dialogInfo));
		addScreen("menuGridViews", dialogInfo -> new GridViewTable(dialogInfo));
		addScreen("menuPlantProductSettings", dialogInfo -> new JPlantProductSettings(dialogInfo));
		addScreen("menuProductSizes", dialogInfo -> new JDataEntryPanel<>(new JProductSizes(dialogInfo)));
		addScreen("menuDeliveryNotes", dialogInfo -> new DeliveryNoteTable(dialogInfo));
		addScreen("menuDepartmentMachines", dialogInfo -> new JDataEntryPanel<>(new JPlantDepartmentMachines(dialogInfo)));
		// This form is a window itself, so addWindow shows it directly instead of placing it in a
		// new frame.
		addWindow("menuGenerateStatements", dialogInfo -> new GenerateStatementsForm(dialogInfo, this));
		addScreen("menuRouteStatusControl", dialogInfo -> new RouteStatusControlTable(dialogInfo));
		addScreen("menuSettlement", dialogInfo -> new SettlementTable(dialogInfo));
		addScreen("menuInScan", dialogInfo -> new InScanForm(dialogInfo, this));
		addScreen("menuContractProductPrices", dialogInfo -> new ContractProductsTable(dialogInfo));
		addScreen("menuContractCompliancy", dialogInfo -> new JContractCompliancyRule(dialogInfo));
		addScreen("menuDistributionPointProducts", dialogInfo -> new ProductListPerDistributionPointTable(dialogInfo));
		// The reader is connected when the item is clicked, before the window opens.
		addScreen("menuMultiReadOutscan", dialogInfo -> new AllowConfirmOutscanMultiReadPanel(dialogInfo, 2).connectReader());
		addScreen("menuMultiReadDeliveryNote", dialogInfo -> new AllowConfirmOutscanMultiReadPanel(dialogInfo, 3).connectReader());
		addScreen("menuCustomers", dialogInfo -> new CustomerTable(dialogInfo, this));
		addScreen("menuCustomerFinancialDetails", dialogInfo -> new JCustomerFinancialDetails(dialogInfo));

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menuScreens);
		setJMenuBar(menuBar);

		lblStatus = new JLabel(" ");
		getContentPane().add(lblStatus, BorderLayout.SOUTH);
		// The fixed size is set before centerDialog, so centering uses these dimensions.
		setSize(800, 500);
		centerDialog();
	}

	/**
	 * Adds a menu item that opens the screen in a window of its own, each with its own dialog info; a grid is filled,
	 * a presentation object is built.
	 */
	private void addScreen(String key, Screen screen) {
		JMenuItem item = new JMenuItem(res.getString(key));
		item.setName(key);
		item.addActionListener(e -> {
			try {
				DTODialogInfo dialogInfo = new DTODialogInfo(key);
				JComponent panel = screen.create(dialogInfo);
				// A component that is both a table panel and a presentation object gets both
				// steps, populating first.
				if (panel instanceof JABSTablePanel) {
					((JABSTablePanel) panel).populate();
				}
				if (panel instanceof JABSPresentationObject) {
					((JABSPresentationObject) panel).initializePresentationObject();
				}
				// The window title is the localized menu text.
				openScreen(dialogInfo, panel, item.getText());
			} catch (Exception ex) {
				// Any failure while building the screen is reported, and no window opens.
				ExceptionHandler.handle(ex);
			}
		});
		menuScreens.add(item);
	}

	/**
	 * Creates the component of a screen.
	 */
	private interface Screen {
		JComponent create(DTODialogInfo dialogInfo) throws Exception;
	}

	private void openScreen(DTODialogInfo dialogInfo, JComponent panel, String title) throws Exception {
		ABSSimpleFrame frame = new ABSSimpleFrame(dialogInfo);
		// The new frame's jbInit runs before the panel is added and packed, just as MainFrame runs
		// its own jbInit in its constructor.
		frame.jbInit();
		frame.setTitleDialog(title);
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.pack();
		frame.setLocationRelativeTo(this);
		frame.setVisible(true);
	}

	/**
	 * Closing the main window closes every window of the client.
	 */
	@Override
	public boolean actionClose() {
		// If the inherited close refuses, no window is disposed.
		if (!super.actionClose()) {
			return false;
		}
		// Disposes every window in the JVM, including this one and any window not opened from this
		// menu.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		return true;
	}

	/**
	 * Opens the help of a form; the client has no help files.
	 */
	public void helpContextForDialogs(String className) {
		logger.info("No help for {}", className);
	}

	/**
	 * The help file of a form; the client has no help files.
	 */
	public String getHelpContextFileForDialogs(String className) {
		return null;
	}

	public void updateClientMemoryUsageInformation() {
		Runtime rt = Runtime.getRuntime();
		// Used heap in whole megabytes, by integer division: 300 MB total and 120 MB free gives
		// 180 MB, and fractions are dropped.
		lblStatus.setText(res.getString("lblMemory") + " " + (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024) + " MB");
	}

	/**
	 * Adds a menu item that opens a screen which is a window of its own, with its own dialog info.
	 */
	private void addWindow(String key, WindowScreen screen) {
		JMenuItem item = new JMenuItem(res.getString(key));
		item.setName(key);
		item.addActionListener(e -> {
			try {
				screen.create(new DTODialogInfo(key)).setVisible(true);
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
		menuScreens.add(item);
	}

	/**
	 * Creates the window of a screen.
	 */
	private interface WindowScreen {
		Window create(DTODialogInfo dialogInfo) throws Exception;
	}

	public StatusBarPanel getStatusBarPanel() {
		// Each call returns a new StatusBarPanel, and all of them write to the same label, so the
		// line count and the memory display overwrite each other.
		return new StatusBarPanel();
	}

	/**
	 * The status bar at the bottom of the main window.
	 */
	public class StatusBarPanel {

		/**
		 * Shows the number of lines of the grid being worked in.
		 */
		public void displayCounterLines(int lines) {
			lblStatus.setText(res.getString("lblLines") + " " + lines);
		}
	}

	/**
	 * Starts empty when the class loads, so every key reads as empty until createMainFrame has
	 * loaded the file.
	 */
	private static Properties clientProperties = new Properties();

	/**
	 * A setting of the client (absclient.properties); empty when not set.
	 */
	public static String getClientProperty(String key) {
		return clientProperties.getProperty(key, "").trim();
	}

	/**
	 * Whether the lights (outputs) of the RFID readers are switched: client setting EnableGPIOLights=Y.
	 */
	public static boolean isEnableGPIOLights() {
		// The comparison ignores case, so "y" also turns the lights on; any other value, or no
		// value, turns them off.
		return "Y".equalsIgnoreCase(getClientProperty("EnableGPIOLights"));
	}
}
