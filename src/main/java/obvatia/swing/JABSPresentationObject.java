package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.LicenseModuleAvailable;
import obvatia.bl.applicationaccess.SystemSettingValue;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The panel that shows one business object and edits it.<br/>
 * Life cycle: the constructor sets the current object; the host (a data-entry dialog or panel) calls
 * <code>initializePresentationObject()</code>, which fills the annotated fields and calls <code>jbInit()</code>; from
 * then on <code>setCurrentObject</code> maps the object to the screen. Saving runs <code>validateObject()</code>,
 * <code>mapScreenToObject</code>, then <code>create()</code> (modes 1, 4, 6) or <code>store()</code> (mode 2).<br/>
 * Modes: 1 add, 2 modify, 3 inquiry, 4 copy, 6 duplicate. Access levels: 0 full, 1 read only.
 */
public abstract class JABSPresentationObject extends JPanel implements JABSPresentationObjectGeneric {

	private static final long serialVersionUID = 1L;

	public static final int MODE_ADD = 1;
	public static final int MODE_MODIFY = 2;
	public static final int MODE_INQUIRY = 3;
	public static final int MODE_COPY = 4;
	public static final int MODE_DUPLICATE = 6;

	private final DTODialogInfo dialogInfo;
	protected PersistentObject currentObject;
	private int mode = MODE_INQUIRY;
	private int accessLevel;
	private boolean somethingChanged;
	private boolean initialized;
	private DataEntryFormIC parentDataEntryForm;
	private Object parentObject;
	private JABSPresentationObject parentPresObj;
	private final ArrayList<Component> disabledFields = new ArrayList<>();

	protected JABSPresentationObject(DTODialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
	}

	/**
	 * Fills the annotated fields and builds the screen; called once by the host.
	 */
	public void initializePresentationObject() throws Exception {
		// The annotated fields are filled before jbInit, so the screen can already be built from
		// the settings and licences.
		fillAnnotatedFields(this);
		jbInit();
		// Set before mapping: from here on setCurrentObject maps at once, and an object set before
		// this is mapped now.
		initialized = true;
		if (currentObject != null) {
			mapObjectToScreen(currentObject);
		}
	}

	/**
	 * Fills the fields marked <code>@SystemSettingValue</code> (int) with the system setting and those marked
	 * <code>@LicenseModuleAvailable</code> (boolean) with the licence check, in the class and its superclasses.
	 */
	public static void fillAnnotatedFields(Object target) throws IllegalAccessException {
		// Walks the superclasses too, so private fields a base class declares get filled; the loop
		// ends after Object.
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				SystemSettingValue setting = field.getAnnotation(SystemSettingValue.class);
				LicenseModuleAvailable module = field.getAnnotation(LicenseModuleAvailable.class);
				// A field with both annotations gets only the setting; it must take an int, or
				// setInt throws.
				if (setting != null) {
					field.setAccessible(true);
					field.setInt(target, ProxyAppServer.getInstance().getIntegerSettingValue(setting.settingCode()));
				} else if (module != null) {
					field.setAccessible(true);
					field.setBoolean(target, ProxyAppServer.getInstance().hasModule(module.module()));
				}
			}
		}
	}

	protected abstract void jbInit() throws Exception;

	protected abstract void mapObjectToScreen(PersistentObject po);

	protected abstract void mapScreenToObject(PersistentObject po);

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	public PersistentObject getCurrentObject() {
		return currentObject;
	}

	public PersistentObject getObject() {
		return currentObject;
	}

	public void setCurrentObject(PersistentObject po) {
		currentObject = po;
		// Before initialization the object is only kept; a null object leaves the screen as it is.
		if (initialized && po != null) {
			mapObjectToScreen(po);
		}
	}

	/**
	 * Loads the object from the application server.
	 */
	public PersistentObject load(long id) throws Exception {
		// Loads an object of the current object's class, so a current object must be set first.
		return (PersistentObject) ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericLoad(id, currentObject.getClass());
	}

	public void create() throws Exception {
		// The server returns the ID of the created record, and the object keeps it.
		currentObject.setID(ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericCreate(currentObject));
	}

	public void store() throws Exception {
		ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericUpdate(currentObject);
	}

	public void remove() throws Exception {
		ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericDelete(currentObject.getID(), currentObject.getClass());
	}

	/**
	 * Validates the screen, maps it to the current object and creates or stores the object as the mode says.
	 *
	 * @return false when the screen is not valid
	 */
	public boolean saveObject() throws Exception {
		if (!validateObject()) {
			return false;
		}
		mapScreenToObject(currentObject);
		// Only modify mode stores; every other mode, inquiry included, creates a new record.
		if (mode == MODE_MODIFY) {
			store();
		} else {
			create();
		}
		// Cleared only after a save that succeeded; a thrown save leaves the changes flagged.
		setSomethingChanged(false);
		return true;
	}

	/**
	 * Refuses the screen when a field that must be filled is empty, or a date field holds text that is no date: tells the
	 * user which and puts the focus there.
	 */
	protected boolean validateObject() {
		for (ABSDataEntryField field : getDataEntryFields(this, new ArrayList<>())) {
			Component c = (Component) field;
			// A date field whose text is filled in but does not parse to a date.
			boolean noDate = field instanceof JABSDateField && field.isFilled() && ((JABSDateField) field).getDate() == null;
			// Only fields on screen count, so a required field on a hidden tab is not refused; the
			// first bad field in component order is reported.
			if ((noDate || field.isNotNull() && !field.isFilled()) && c.isShowing()) {
				ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
				// The field is named by its own text, else by the label set for it, else by its
				// component name, else with an empty string.
				String name = field.getNotNullText() != null ? field.getNotNullText() : labelOf(c);
				JOptionPane.showMessageDialog(this, res.getString(noDate ? "msgWrongDate" : "msgFieldMustBeFilled") + " " + name,
						res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				c.requestFocusInWindow();
				return false;
			}
		}
		return true;
	}

	private String labelOf(Component c) {
		for (Component other : getAllComponents(this, new ArrayList<>())) {
			if (other instanceof JLabel && ((JLabel) other).getLabelFor() == c) {
				return ((JLabel) other).getText();
			}
		}
		return c.getName() == null ? "" : c.getName();
	}

	private static ArrayList<Component> getAllComponents(Container container, ArrayList<Component> all) {
		for (Component c : container.getComponents()) {
			all.add(c);
			// Every Swing component is a Container, so this walks the whole tree, not only panels.
			if (c instanceof Container) {
				getAllComponents((Container) c, all);
			}
		}
		return all;
	}

	private static ArrayList<ABSDataEntryField> getDataEntryFields(Container container, ArrayList<ABSDataEntryField> fields) {
		for (Component c : getAllComponents(container, new ArrayList<>())) {
			if (c instanceof ABSDataEntryField) {
				fields.add((ABSDataEntryField) c);
			}
		}
		return fields;
	}

	/**
	 * Empties every field of the screen.
	 */
	public void clearAllFields() {
		for (ABSDataEntryField field : getDataEntryFields(this, new ArrayList<>())) {
			field.clearField();
		}
	}

	/**
	 * Shows the fields of the screen read only, or enables again those that this disabled; the fields the screen
	 * itself disabled stay as they are.
	 */
	public void enableFields(boolean enabled) {
		// Only what the last call with false disabled comes back; fields the screen disabled
		// itself stay disabled.
		if (enabled) {
			for (Component c : disabledFields) {
				c.setEnabled(true);
			}
			disabledFields.clear();
			return;
		}
		for (Component c : getAllComponents(this, new ArrayList<>())) {
			// Labels, panels and scroll parts stay enabled so read-only content can still be
			// scrolled; a field already disabled is not taken into the list, so a second call adds
			// nothing twice.
			if (c.isEnabled() && !(c instanceof JLabel || c instanceof JPanel || c instanceof JScrollPane
					|| c instanceof JViewport || c instanceof JScrollBar)) {
				c.setEnabled(false);
				disabledFields.add(c);
			}
		}
	}

	public JComponent getFocusedComponent(int mode) {
		return null;
	}

	public void setFirstModifiableFieldFocus() {
		JComponent c = getFocusedComponent(mode);
		if (c != null) {
			c.requestFocusInWindow();
		}
	}

	public void enableKeyFields(boolean enabled) {
		// no key fields by default
	}

	public void actionDestroy() {
		currentObject = null;
	}

	public boolean canEnable() {
		// The same rule the data-entry dialog uses to enable saving: not inquiry mode, and full
		// access (level 0).
		return mode != MODE_INQUIRY && accessLevel == 0;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isAddMode() {
		return mode == MODE_ADD;
	}

	public boolean isModifyMode() {
		return mode == MODE_MODIFY;
	}

	public boolean isInquiryMode() {
		return mode == MODE_INQUIRY;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		// The child grids always follow the screen's access level.
		for (JABSTablePanel child : childObjects) {
			child.setAccessLevel(accessLevel);
		}
	}

	public boolean isSomethingChanged() {
		return somethingChanged;
	}

	public void setSomethingChanged(boolean somethingChanged) {
		this.somethingChanged = somethingChanged;
	}

	public DataEntryFormIC getParentDataEntryForm() {
		return parentDataEntryForm;
	}

	public void setParentDataEntryForm(DataEntryFormIC parentDataEntryForm) {
		this.parentDataEntryForm = parentDataEntryForm;
	}

	public Object getParentObject() {
		return parentObject;
	}

	public void setParentObject(Object parentObject) {
		this.parentObject = parentObject;
	}

	public JABSPresentationObject getParentPresObj() {
		return parentPresObj;
	}

	public void setParentPresObj(JABSPresentationObject parentPresObj) {
		this.parentPresObj = parentPresObj;
	}

	/**
	 * The frame that holds this screen.
	 */
	public Frame getParentFrame() {
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w instanceof Frame) {
			return (Frame) w;
		}
		// Before the screen is in a window, the holding form is used when it is itself a frame.
		return parentDataEntryForm instanceof Frame ? (Frame) parentDataEntryForm : null;
	}

	/**
	 * The class itself, or for an anonymous or inner class the class that declares it.
	 */
	public static Class<?> getClassNoDollar(Class<?> clazz) {
		Class<?> c = clazz;
		// Climbs out of nested classes: Outer$1 and Outer$Inner both give Outer; a top-level class
		// is returned as it is.
		while (c.getEnclosingClass() != null && (c.isAnonymousClass() || c.getName().contains("$"))) {
			c = c.getEnclosingClass();
		}
		return c;
	}

	/**
	 * Gives the controls of the form the help texts of the help file as tool tips; without a help file nothing changes.
	 */
	public static void createToolTips(String helpFile, IToolTipEnabledForm form) {
		if (helpFile == null) {
			return;
		}
		ABSResourceBundle help = ABSResourceBundle.getBundle(helpFile);
		ArrayList controls = form.getControls();
		if (controls == null) {
			return;
		}
		for (Object o : controls) {
			if (o instanceof Container) {
				for (Component c : getAllComponents((Container) o, new ArrayList<>())) {
					if (c instanceof JComponent && c.getName() != null) {
						String text = help.getString(c.getName());
						// A text equal to the component's name is taken as no help text for it,
						// and the tool tip is left unchanged.
						if (!text.equals(c.getName())) {
							((JComponent) c).setToolTipText(text);
						}
					}
				}
			}
		}
	}

	public static void setHelpFieldActivated(boolean activated, IToolTipEnabledForm form) {
		form.setHelpFieldActivated(activated);
	}

	private final ArrayList<JABSTablePanel> childObjects = new ArrayList<>();

	/**
	 * A grid of the object's children on the screen: it takes the screen's access level.
	 */
	public void addChildObject(JABSTablePanel child) {
		childObjects.add(child);
		child.setAccessLevel(accessLevel);
	}

	/**
	 * Loads the object picked on the screen, shows it, and tells a data-entry panel holding the screen that it is
	 * loaded.
	 */
	protected void loadAndShow(long id) {
		PersistentObject loaded;
		try {
			// On a failed load the shown object stays and the holding panel is not told.
			loaded = load(id);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		setCurrentObject(loaded);
		// Only a data-entry panel is told; a dialog holding the screen is not.
		if (parentDataEntryForm instanceof JDataEntryPanel) {
			((JDataEntryPanel<?>) parentDataEntryForm).actionAfterLoad();
		}
	}
}
