/*
 * A Swing editor panel for one user-group record: it reads licensed modules and system settings,
 * builds a form whose controls and tabs depend on them, copies values between the form and a
 * UserGroup, validates, and saves through the application-access manager. jbInit calls
 * loadModulesAndSystemSettings first, because every later choice of which control to create or
 * place reads those flags. A control whose flag is false is never created and stays null, so
 * mapObjectToScreen and mapScreenToObject test the same flags before touching it. create, load and
 * store pass the current object to the server; store also refreshes the cached profile of the
 * logged-on user when that user's own group was saved.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.BusinessUnitPerUserGroup;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.applicationaccess.LicenseModuleAvailable;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.SystemSettingValue;
import obvatia.bl.applicationaccess.UserAccessRightsList;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.UserGroupDialogAccess;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.plant.Plant;
import obvatia.models.applicationaccess.UserGroupTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.RouteStopAccessComboModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Every map method casts its PersistentObject to UserGroup without a check, so the current object
 * must always be a UserGroup, as the constructor sets it up.
 */
public class JUserGroup extends JABSPresentationObject {

	/**
	 * res holds all texts of this form, and resA holds only the access-rights confirmation texts
	 * used by validateObject; both are assigned at the start of jbInit, after the settings load,
	 * and are transient so they are not serialized with the panel.
	 */
	private transient ABSResourceBundle res;
	private transient ABSResourceBundle resA;

	protected JLabel lblName;
	protected JABSStringTextField txtName;
	protected JABSRadioButton rbSingleTask;
	protected JABSRadioButton rbFullTask;
	protected JLabel lblDescription;
	protected JABSStringTextField txtDescription;
	protected JABSFaddingLabel lblRemark;
	protected JABSTextArea txtRemark;
	protected JABSCheckBox cbActive;
	protected JLabel lblActive;
	private BusinessUnitPerUserGroupTable buTable;
	private JABSCheckBox cbContactManagerActive;
	private JABSCheckBox cbAllowContactMgrReview;
	private JABSCheckBox cbAllowContactMgrClose;
	private JLabel lblRouteStopAccess;
	private JABSOptionsComboBox cmbRouteStopAccess;
	private JABSCheckBox cbAllowCredits;
	private JABSCheckBox cbAllowRouteReturns;
	private JABSCheckBox cbAllowSmartBarcodes;
	private JLabel lblWebRouteCheckIn;
	private ABSRBBtnGroup rbWebRouteCheckIn;
	/**
	 * The module and setting flags from here on are filled by loadModulesAndSystemSettings and
	 * stay fixed afterwards; the controls they guard are created only when the flag is true.
	 */
	private boolean hasContactManager;
	private boolean hasSmartBarcodes;
	/**
	 * Never assigned in this class; it is read together with settlementActive to decide whether
	 * the web route check-in group exists.
	 */
	@LicenseModuleAvailable(module = ABSModules.ROUTEASSISTANT)
	private boolean hasRouteAssistant;

	private JABSCheckBox cbEnableLeaseBuyOut;

	private JABSCheckBox cbServiceCharges;
	private JABSCheckBox cbAllowDeleteFinalInvoices;
	private JABSCheckBox cbAllowEnterInvoiceDate;
	private boolean hasDashBoardModule;

	private boolean hasAccessRights;

	private boolean hasVariableServices;

	private boolean isBill5Lease;

	/**
	 * Set in jbInit from isBNL rather than in loadModulesAndSystemSettings, and guards
	 * cbAllowChangingPaymentTerms in every place that uses it.
	 */
	private boolean bnl;

	private JABSCheckBox cbAllowChangingPaymentTerms;

	private boolean hasMasterAccountManagement;

	private boolean hasBKLBasis;

	private boolean hasPwbBasis;

	private JABSCheckBox cbContracts;

	private JABSCheckBox cbPriceLists;

	/**
	 * Recomputed on every mapObjectToScreen; it alone decides whether the print and export
	 * checkboxes can be edited.
	 */
	private boolean hasAccessToGridOptions = false;

	private JABSCheckBox cbDisablePrintTable;
	private JABSCheckBox cbDisableExportTable;

	/**
	 * System default for the minimum password length, shown in mode 1 and restored by
	 * checkComplexity in that mode.
	 */
	private byte ssMinPassLen;

	/**
	 * The loaded group's own minimum length, kept so checkComplexity can put it back when the
	 * min-length option is chosen again outside mode 1.
	 */
	private byte minPassLen;

	/**
	 * These two flags come from isSettingUsedAsDefault and enable the length spinner and the
	 * complexity group respectively.
	 */
	private boolean ssMinPassLenDefault;

	private boolean ssPasswordComplexityDefault;

	private byte ssExtendedSterilizationFlow;

	private byte ssPasswordComplexity;

	private byte ssContactStatusControl;

	/**
	 * Never assigned in this class; only the value 1 creates, places and maps cbAllowResetRefMax.
	 */
	@SystemSettingValue(settingCode = "MAKECIRC=MAXONCHANGEMAX")
	private int ssMakeCircEqualToMaxOnChangeMax;

	private JPanel tabAccessProfile;
	private JABSCheckBox cbPasswordRequiredForUG;
	private JABSCheckBox cbUserMayChangePassword;
	private JABSCheckBox cbMultipleLogins;
	private JABSSpinField spCharacters;
	ABSRBBtnGroup rbPassword;

	/**
	 * For both settings the value 2 leaves the matching checkbox editable; any other value locks
	 * it, and in mode 1 the setting decides its initial state.
	 */
	private byte changePasswordInMenu;
	private byte multipleLoginAllowed;
	private boolean hasUserGroupDialogAccess;
	/**
	 * DIALOG_ID of the dialog whose code is Customer, looked up once in buildAccessProfilePanel
	 * and used when a new dialog-access row has to be built.
	 */
	private long dialogIdCustomer;
	private ABSRBBtnGroup rbCustomerProfile;
	private JABSCheckBox cbAdd;
	private JABSCheckBox cbModify;
	private JABSCheckBox cbDelete;
	/**
	 * Password-required state as loaded, compared in validateObject to spot a change from not
	 * required to required.
	 */
	private boolean oldPasswordRequired;
	/**
	 * The loaded group's ID in mode 2 and -1 otherwise; validateObject only reads it in mode 2.
	 */
	private long lastUserGroupID;
	private JABSCheckBox cbInvoicedTillDate;
	private JABSCheckBox cbInvoicePeriodCloseDate;
	private JABSCheckBox cbRentContractCoefficient;

	private ABSRBBtnGroup rbSwitchBoardCustomer;
	private ABSRBBtnGroup rbSwitchBoardWearer;
	private ABSRBBtnGroup rbSwitchBoardClient;
	private ABSRBBtnGroup rbSwitchBoardDepartment;
	private JLabel lblCustomerSwitchBoard;
	private JLabel lblClientSwitchBoard;
	private JLabel lblWearerSwitchBoard;
	private JLabel lblDepartmentSwitchBoard;
	private JLabel lblNoAccess;
	private JLabel lblInquiry;
	private JLabel lblModify;

	private boolean hasRAS;
	private boolean hasORS;
	private boolean settlementActive;
	private JABSCheckBox cbSettlementAdjustments;
	private JABSCheckBox cbSterilizationRun;
	private AccessRightsListTable arlTable;

	private boolean endOfTheMonthSystemSetting;

	private boolean hasInvoiceFrecvencyMonthlyWithCoefficient;

	private boolean hasFAKTModule;

	private boolean hasInvoicePerActivity;

	private boolean hasBM2Excess;

	private boolean hasBillingMethod6;

	private boolean hasAUJCustom;

	private JABSCheckBox cbBM6AdvancedFeatures;

	private JABSCheckBox cbAllowAddInactiveCustomerCircInv;

	private JABSCheckBox cbAllowResetRefMax;

	/**
	 * The panel starts with an empty UserGroup as its current object so the map methods always
	 * have one to cast.
	 */
	public JUserGroup(DTODialogInfo dlgInfo) {
		super(dlgInfo);

		UserGroup userGroup = new UserGroup();
		setCurrentObject(userGroup);
	}

	/**
	 * genericCreate returns the new ID, which is written back to the current object so later
	 * stores update the same record.
	 */
	@Override
	public void create() throws Exception {
		PersistentObject po = getCurrentObject();

		// create, save in the database
		po.setID(ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).genericCreate(po));
	}

	/**
	 * Loads the record for the given ID as a UserGroup through the same application-access manager
	 * used by create and store.
	 */
	@Override
	public PersistentObject load(final long ID) throws Exception {
		return ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).genericLoad(ID, UserGroup.class);
	}

	/**
	 * Updates the record first and only then compares IDs, so the cached profile is refreshed
	 * after the change is on the server.
	 */
	@Override
	public void store() throws Exception {
		PersistentObject po = getCurrentObject();

		// store in the database
		ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).genericUpdate(po);

		// The comparison is against the group of the profile currently held by the proxy, not the
		// one just saved.
		if (po.getID() == ProxyAppServer.getInstance().getSysUserProfile().getUserGroup().getID()) {
			// invalidating the cached instance of the current SysUserProfile in
			// case the currently logged on user's UserGroup has been updated
			ProxyAppServer.getInstance().refreshCachedSysUserProfile();
		}
	}

	/* This method copies the values of the fields on the Screen into the UserGroup instance */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// Copies every control into the group; fields whose control depends on a module or setting
		// are only written when that control exists, so the group keeps its loaded value for them
		// otherwise.
		UserGroup userGroup = (UserGroup) po;
		userGroup.setGroupName(this.txtName.getText());
		userGroup.setDescription(this.txtDescription.getText());
		userGroup.setRemark(this.txtRemark.getText());
		userGroup.setActive(this.cbActive.isSelected());
		userGroup.setSingleTask(this.rbSingleTask.isSelected());
		// cbEnableLeaseBuyOut exists only when isBill5Lease is true, so the guard prevents
		// touching a null control.
		if (this.isBill5Lease) {
			userGroup.setEnableLeaseBuyBack(this.cbEnableLeaseBuyOut.isSelected());
		}

		userGroup.setAllowAddInactiveCustCircInv(this.cbAllowAddInactiveCustomerCircInv.isSelected());
		// The short-circuit both skips the null checkboxes when the module is absent and stores
		// false for the three contact-manager rights in that case.
		userGroup.setContactManagerActive(this.hasContactManager && this.cbContactManagerActive.isSelected());
		userGroup.setAllowContactMgrReview(this.hasContactManager && this.cbAllowContactMgrReview.isSelected());
		userGroup.setAllowContactMgrClose(this.hasContactManager && this.cbAllowContactMgrClose.isSelected());
		userGroup.setAllowCredits(this.cbAllowCredits.isSelected());
		if (this.hasSmartBarcodes) {
			userGroup.setAllowRouteReturns(this.cbAllowRouteReturns.isSelected());
			userGroup.setAllowSmartBarcodes(this.cbAllowSmartBarcodes.isSelected());
		}
		// The web route check-in group is created only when both conditions hold, matching the
		// guard in jbInit.
		if (this.hasRouteAssistant && this.settlementActive) {
			userGroup.setAllowWebRouteCheckIn((byte) this.rbWebRouteCheckIn.getSelectedValue());
		}
		// cbAllowResetRefMax is created only for setting value 1, so for any other value the group
		// keeps its loaded flag.
		if (this.ssMakeCircEqualToMaxOnChangeMax == 1) {
			userGroup.setAllowResetRefMax(this.cbAllowResetRefMax.isSelected());
		}

		userGroup.setInvoicedTillDate(this.cbInvoicedTillDate.isSelected());
		userGroup.setAllowInvoicePeriodCloseDate(this.cbInvoicePeriodCloseDate.isSelected());
		userGroup.setAllowContractCoefficient(this.cbRentContractCoefficient.isSelected());

		userGroup.setServiceCharges(this.cbServiceCharges.isSelected());
		userGroup.setAllowDeleteFinalInvoices(this.cbAllowDeleteFinalInvoices.isSelected());
		// When the invoice-date checkbox was not created, the right is stored as true rather than
		// false.
		userGroup.setAllowEnterInvoiceDate(this.cbAllowEnterInvoiceDate == null ? true : this.cbAllowEnterInvoiceDate
				.isSelected());
		if (this.hasAUJCustom) {
			userGroup.setRouteStopAccess((byte) this.cmbRouteStopAccess.getSelectedOption());
		}

		if (this.bnl) {
			userGroup.setAllowChngCustPaymentTerm(this.cbAllowChangingPaymentTerms.isSelected());
		}

		// The business-unit table's data list replaces the group's list as a whole, so rows
		// removed in the table are no longer in the group.
		userGroup.setAllBusinessUnits(this.buTable.getTableModel().getDataArray());
		// In modes 1 and 4 every business-unit row is flagged 'I', whatever flag it carried
		// before; an empty or null list is skipped.
		if (getMode() == 1 || getMode() == 4) {
			List buList = userGroup.getAllBusinessUnits();

			if (buList != null && !buList.isEmpty()) {
				Iterator itBU = buList.iterator();
				while (itBU.hasNext()) {
					BusinessUnitPerUserGroup bug = (BusinessUnitPerUserGroup) itBU.next();
					bug.setDbFlag('I');
				}
			}
		}

		if (this.hasMasterAccountManagement) {
			userGroup.setAuthRightsContract(this.cbContracts.isSelected());
			userGroup.setAuthRightsPricelist(this.cbPriceLists.isSelected());
		}
		userGroup.setPasswordRequired(this.cbPasswordRequiredForUG.isSelected());
		userGroup.setPasswordChangeAllowed(this.cbUserMayChangePassword.isSelected());
		userGroup.setMultipleLoginAllowed(this.cbMultipleLogins.isSelected());
		// The spinner length is written only for complexity option 1; with options 0 or 2 the
		// group keeps whatever minimum length it already had.
		if (this.rbPassword.getSelectedValue() == 1) {
			userGroup.setMinPasswordLength((byte) this.spCharacters.getIntValue());
		}

		// The selected index of the three-option group is stored directly as the complexity byte,
		// 0, 1 or 2.
		userGroup.setPasswordComplexity((byte) this.rbPassword.getSelectedValue());
		if (this.hasDashBoardModule) {
			// The wearer and client values are written only when their groups were created under
			// hasBKLBasis and hasPwbBasis; the customer and department groups always exist under
			// the dashboard module.
			userGroup.setDashboard((byte) this.rbSwitchBoardCustomer.getSelectedValue());
			if (this.hasBKLBasis) {
				userGroup.setDashboardWearer((byte) this.rbSwitchBoardWearer.getSelectedValue());
			}
			if (this.hasPwbBasis) {
				userGroup.setDashboardClient((byte) this.rbSwitchBoardClient.getSelectedValue());
			}
			userGroup.setDashboardDepartment((byte) this.rbSwitchBoardDepartment.getSelectedValue());
		}

		// Ensures the group holds exactly one dialog-access row for the Customer dialog, creating
		// and appending it when absent so the settings below have a target.
		if (this.hasUserGroupDialogAccess) {
			if (userGroup.getAllUserGroupDialogAccess() == null) {
				userGroup.setAllUserGroupDialogAccess(new ArrayList<UserGroupDialogAccess>());
			}
			UserGroupDialogAccess ugda = userGroup.getUserGroupDialogAccessForDialogCode("Customer");
			if (ugda == null) {
				ugda = new UserGroupDialogAccess();
				ugda.setUserGroup(userGroup);
				ugda.setDialog(new Dialogs(this.dialogIdCustomer));
				ugda.getDialog().setCode("Customer");
				ugda.setDbFlag('I');
				userGroup.getAllUserGroupDialogAccess().add(ugda);
			}
			else {
				// user group dialog access already existed. will update.
				if (ugda.getDbFlag() != 'I') {
					ugda.setDbFlag('U');
				}
			}
			ugda.setProfile(this.rbCustomerProfile.getSelectedValue());
			// The stored button values are inverted: a checked box stores 0 and an unchecked box
			// stores 1, matching the reverse test in mapObjectToScreen.
			ugda.setButtonAdd((this.cbAdd.isSelected() ? 0 : 1));
			ugda.setButtonModify((this.cbModify.isSelected() ? 0 : 1));
			ugda.setButtonDelete((this.cbDelete.isSelected() ? 0 : 1));

		}

		userGroup.setDisablePrintTable(this.cbDisablePrintTable.isSelected());
		userGroup.setDisableExportTable(this.cbDisableExportTable.isSelected());

		// These three guards repeat the conditions under which jbInit created each checkbox.
		if (this.hasRAS && this.settlementActive) {
			userGroup.setSettlementAdjustments(this.cbSettlementAdjustments.isSelected());
		}
		if (this.hasORS && this.ssExtendedSterilizationFlow >= 1) {
			userGroup.setFullAccessSterilizationRuns(this.cbSterilizationRun.isSelected());
		}
		if (this.hasBillingMethod6) {
			userGroup.setBm6AdvancedFeatures(this.cbBM6AdvancedFeatures.isSelected());
		}

		if (this.hasAccessRights) {
			// Every access-rights row is linked to this group and flagged 'I' before the table's
			// list is stored on the group.
			Iterator<UserAccessRightsList> it = this.arlTable.getTableModel().getDataArray().iterator();
			while (it.hasNext()) {
				UserAccessRightsList obj = it.next();
				obj.setUserGroup(userGroup);
				obj.setDbFlag('I');
			}
			userGroup.setGeneralAccessRightsList(this.arlTable.getTableModel().getDataArray());
		}
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// Works out whether the grid options may be edited before the fields are filled; if
		// loading the profile fails the exception is handled and the field keeps its earlier
		// value.
		try {
			SysUserProfile user = null;
			user = (SysUserProfile) ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo())
					.genericLoad(ProxyAppServer.getInstance().getCurrentSysUserID(), SysUserProfile.class);
			// The group name is compared with the exact, case-sensitive text ABSADM.
			this.hasAccessToGridOptions = user.getUserGroup().getGroupName().equals("ABSADM");
			// Even a matching group or sysadmin gets no access when canEnable is false.
			this.hasAccessToGridOptions = canEnable()
					&& (this.hasAccessToGridOptions || ProxyAppServer.getInstance().getSysUserProfile().isSysadmin());
		}
		catch (Exception e) {
			ExceptionHandler.handle(e);
		}

		UserGroup userGroup = (UserGroup) po;
		this.txtName.setText(userGroup.getGroupName());
		this.txtDescription.setText(userGroup.getDescription());
		this.txtRemark.setText(userGroup.getRemark());
		this.cbActive.setSelected((userGroup).isActive());
		// Both buttons are set explicitly, and neither can be changed once the group has a menu
		// defined.
		this.rbFullTask.setSelected(!userGroup.isSingleTask());
		this.rbSingleTask.setSelected(userGroup.isSingleTask());
		this.rbFullTask.setEnabled(!userGroup.isMenuDefined());
		this.rbSingleTask.setEnabled(!userGroup.isMenuDefined());
		if (this.hasContactManager) {
			this.cbContactManagerActive.setSelected(userGroup.isContactManagerActive());
			// After the main checkbox, the review and close boxes are enabled only when it is on,
			// and they show the stored rights only in that case.
			this.cbContactManagerActive.setEnabled(canEnable());

			enableAndSelectContactManagerCheckboxes(userGroup.isContactManagerActive(), userGroup);
		}

		// Without the variable-services module the box shows unchecked, although mapScreenToObject
		// still writes its state back.
		this.cbServiceCharges.setSelected(this.hasVariableServices && userGroup.hasServiceCharges());

		this.cbAllowDeleteFinalInvoices.setSelected(userGroup.isAllowDeleteFinalInvoices());
		// Deleting final invoices is only offered for full-task groups; the task radio buttons
		// toggle this same box at runtime.
		this.cbAllowDeleteFinalInvoices.setEnabled(canEnable() && this.rbFullTask.isSelected());
		this.cbInvoicedTillDate.setSelected(userGroup.isInvoicedTillDate());
		this.cbAllowCredits.setSelected(userGroup.isAllowCredits());
		if (this.hasSmartBarcodes) {
			this.cbAllowSmartBarcodes.setSelected(userGroup.isAllowSmartBarcodes());
			this.cbAllowRouteReturns.setSelected(userGroup.isAllowRouteReturns());
		}

		if (this.hasRouteAssistant && this.settlementActive) {
			this.rbWebRouteCheckIn.setSelectedValue(userGroup.getAllowWebRouteCheckIn());
		}
		if (this.ssMakeCircEqualToMaxOnChangeMax == 1) {
			this.cbAllowResetRefMax.setSelected(userGroup.isAllowResetRefMax());
		}
		this.cbInvoicePeriodCloseDate.setSelected(userGroup.isAllowInvoicePeriodCloseDate());
		// Null when the conditions in jbInit did not create the box, so it is filled only when
		// present.
		if (this.cbAllowEnterInvoiceDate != null) {
			this.cbAllowEnterInvoiceDate.setSelected(userGroup.isAllowEnterInvoiceDate());
		}
		this.cbAllowAddInactiveCustomerCircInv.setSelected(userGroup.isAllowAddInactiveCustCircInv());

		this.cbRentContractCoefficient.setSelected(userGroup.isAllowContractCoefficient());

		if (this.isBill5Lease) {
			this.cbEnableLeaseBuyOut.setSelected(userGroup.isEnableLeaseBuyBack());
		}

		if (this.bnl) {
			this.cbAllowChangingPaymentTerms.setSelected(userGroup.isAllowChngCustPaymentTerm());
		}

		// The table shows the group's business-unit list as given; mapScreenToObject later takes
		// the table's list back.
		this.buTable.populate(userGroup.getAllBusinessUnits());
		if (this.hasMasterAccountManagement) {
			this.cbContracts.setSelected(userGroup.isAuthRightsContract());
			this.cbPriceLists.setSelected(userGroup.isAuthRightsPricelist());
		}

		// Captured before the checkbox is set below, because mode 1 forces the box on regardless
		// of the stored value.
		this.oldPasswordRequired = userGroup.isPasswordRequired();
		if (getMode() == 2) {
			this.lastUserGroupID = userGroup.getID();
		}
		else {
			this.lastUserGroupID = -1;
		}
		// In mode 1 password-required always starts checked; otherwise it mirrors the stored flag.
		this.cbPasswordRequiredForUG.setSelected(userGroup.isPasswordRequired() || getMode() == 1);
		// Editability of these two boxes comes only from their settings, not from canEnable.
		this.cbUserMayChangePassword.setEnabled(this.changePasswordInMenu == 2);
		this.cbMultipleLogins.setEnabled(this.multipleLoginAllowed == 2);
		// Example: in mode 1 with the setting at 1 the box starts checked and locked, at 0
		// unchecked and locked, and at 2 it is left as it is and editable.
		if (getMode() == 1) {
			if (this.changePasswordInMenu != 2) {
				this.cbUserMayChangePassword.setSelected(this.changePasswordInMenu == 1);
			}
		}
		else {
			this.cbUserMayChangePassword.setSelected(userGroup.isPasswordChangeAllowed());
		}
		// In mode 1 a setting of 2 leaves multiple logins editable and checked, a setting of 1
		// checked and locked, and any other value unchecked and locked.
		if (getMode() == 1) {
			if (this.multipleLoginAllowed != 2) {
				this.cbMultipleLogins.setSelected(this.multipleLoginAllowed == 1);
			}
			else {
				this.cbMultipleLogins.setSelected(true);
			}
		}
		else {
			this.cbMultipleLogins.setSelected(userGroup.isMultipleLoginAllowed());
		}
		// The spinner is enabled from the setting here, but checkComplexity below disables and
		// clears it again for options 0 and 2.
		this.spCharacters.setEnabled(this.ssMinPassLenDefault);
		if (getMode() == 1) {

			this.spCharacters.setIntValue(this.ssMinPassLen);
		}
		else {

			// Remembers the group's own length so checkComplexity can restore it when option 1 is
			// reselected.
			this.minPassLen = userGroup.getMinPasswordLength();
			this.spCharacters.setIntValue(userGroup.getMinPasswordLength());
		}
		// Mode 1 shows the system default complexity; other modes show the group's stored option.
		this.rbPassword.setEnabled(this.ssPasswordComplexityDefault);
		if (getMode() == 1) {
			this.rbPassword.setSelectedValue(this.ssPasswordComplexity);
		}
		else {
			this.rbPassword.setSelectedValue(userGroup.getPasswordComplexity());
		}
		if (this.hasDashBoardModule) {
			this.rbSwitchBoardCustomer.setSelectedValue(userGroup.getDashboard());
			if (this.hasBKLBasis) {
				this.rbSwitchBoardWearer.setSelectedValue(userGroup.getDashboardWearer());
			}
			if (this.hasPwbBasis) {
				this.rbSwitchBoardClient.setSelectedValue(userGroup.getDashboardClient());
			}
			this.rbSwitchBoardDepartment.setSelectedValue(userGroup.getDashboardDepartment());
		}
		// Must run after the complexity option and minimum length are set, since it reads both to
		// enable and fill the spinner.
		checkComplexity();

		if (this.hasUserGroupDialogAccess) {
			UserGroupDialogAccess ugda = userGroup.getUserGroupDialogAccessForDialogCode("Customer");
			// A missing row is built only to supply default values for display and is not added to
			// the group; mapScreenToObject adds it when saving.
			if (ugda == null) {
				ugda = new UserGroupDialogAccess();
				ugda.setUserGroup(userGroup);
				ugda.setDialog(new Dialogs(this.dialogIdCustomer));
				ugda.getDialog().setCode("Customer");
				ugda.setDbFlag('I');
			}
			this.rbCustomerProfile.setSelectedValue(ugda.getProfile());
			// Applied before the button boxes are set, so for profile 1 the Add box is disabled
			// and then set from the stored value.
			customerProfileChanged();
			this.cbAdd.setSelected((ugda.getButtonAdd() == 0));
			this.cbModify.setSelected((ugda.getButtonModify() == 0));
			this.cbDelete.setSelected((ugda.getButtonDelete() == 0));
		}

		// Edit rights of these two boxes come solely from hasAccessToGridOptions computed at the
		// start of this method.
		this.cbDisablePrintTable.setEnabled(this.hasAccessToGridOptions);
		this.cbDisableExportTable.setEnabled(this.hasAccessToGridOptions);
		if (this.hasBillingMethod6) {
			this.cbBM6AdvancedFeatures.setSelected(userGroup.isBm6AdvancedFeatures());
		}
		this.cbDisablePrintTable.setSelected(userGroup.isDisablePrintTable());
		this.cbDisableExportTable.setSelected(userGroup.isDisableExportTable());
		if (this.hasRAS && this.settlementActive) {
			this.cbSettlementAdjustments.setSelected(userGroup.isSettlementAdjustments());
		}
		if (this.hasORS && this.ssExtendedSterilizationFlow >= 1) {
			this.cbSterilizationRun.setSelected(userGroup.isFullAccessSterilizationRuns());
		}

		// The access-rights table is filled only when the module created it in jbInit.
		if (this.hasAccessRights) {
			this.arlTable.populate(userGroup.getGeneralAccessRightsList());
		}
		if (this.hasAUJCustom) {
			// The stored route-stop access byte is used directly as the combo index.
			this.cmbRouteStopAccess.setSelectedIndex(userGroup.getRouteStopAccess());
		}
	}

	/**
	 * Keeps the length spinner in line with the complexity option; it is called after loading and
	 * on every property change of the option group.
	 */
	private void checkComplexity() {
		int val = this.rbPassword.getSelectedValue();
		// For options 0 and 2 no length applies, so the spinner is emptied and locked.
		if (val == 0 || val == 2) {
			this.spCharacters.clearField();
			this.spCharacters.setEnabled(false);

		}
		// For option 1 the spinner gets the system default in mode 1 and the loaded group's length
		// otherwise; it is not enabled here, so its editability stays as set elsewhere.
		if (val == 1) {
			if (getMode() == 1) {
				this.spCharacters.setIntValue(this.ssMinPassLen);
			}
			else {

				this.spCharacters.setIntValue(this.minPassLen);
			}
		}
	}

	/**
	 * Profile 1 forces Add off and locked; profile 0 unlocks it except in mode 3 or at access
	 * level 1; any other value leaves the box untouched.
	 */
	private void customerProfileChanged() {
		if (this.rbCustomerProfile.getSelectedValue() == 1) {
			// adding is not allowed for this profile
			this.cbAdd.setSelected(false);
			this.cbAdd.setEnabled(false);
		}
		else {
			if (this.rbCustomerProfile.getSelectedValue() == 0) {
				this.cbAdd.setEnabled(getMode() != 3 && getAccessLevel() != 1);
			}
		}
	}

	/**
	 * Builds the access-profile tab for the Customer dialog and looks up its dialog ID first,
	 * which mapScreenToObject and mapObjectToScreen need when creating a dialog-access row.
	 */
	private JPanel buildAccessProfilePanel() {
		try {
			this.dialogIdCustomer = ProxyAppServer.getInstance().getHelperMgr(getDialogInfo())
					.getIDByCode("DIALOGS", "CODE", "DIALOG_ID", "Customer");
		}
		catch (Exception e) {
			// A failed lookup is only logged, and dialogIdCustomer keeps its previous value.
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		JABSFaddingLabel lblCustomerAccessProfile = new JABSFaddingLabel();
		lblCustomerAccessProfile.setText(this.res.getString("lblCustomerAccessProfile"));
		JLabel lblProfile = new JLabel(this.res.getString("lblProfile"));
		this.rbCustomerProfile = new UserGroupTableModel.CustomerAccessProfileRBBtnGroup().
				createABSRBBtnGroup();
		// The listener is attached before cbAdd is created a few lines below, hence the null check
		// inside it.
		this.rbCustomerProfile.addActionListener((e) -> {
			if (this.cbAdd == null) {
				// the checkboxes are not created yet
				return;
			}
			customerProfileChanged();
		});

		JLabel lblAllow = new JLabel(this.res.getString("lblAllow"));
		this.cbAdd = new JABSCheckBox(this.res.getString("cbAdd"));
		this.cbModify = new JABSCheckBox(this.res.getString("cbModify"));
		this.cbDelete = new JABSCheckBox(this.res.getString("cbDelete"));

		ABSGridBagPanel gridPanel = new ABSGridBagPanel(getDialogInfo());
		// Each addComponent call with row++ moves to the next row after placing, so the two
		// profile buttons and the three checkboxes stack vertically under their labels.
		int row = 1;
		gridPanel.addFilledComponent(lblCustomerAccessProfile, row++, 1, 3, 1, 2);

		gridPanel.addComponent(lblProfile, row, 1, 1, 1);
		gridPanel.addComponent(this.rbCustomerProfile.getRBButton(0), row++, 2, 1, 1);
		gridPanel.addComponent(this.rbCustomerProfile.getRBButton(1), row++, 2, 1, 1);

		gridPanel.addComponent(lblAllow, row, 1, 1, 1);
		gridPanel.addComponent(this.cbAdd, row++, 2, 1, 1);
		gridPanel.addComponent(this.cbModify, row++, 2, 1, 1);
		gridPanel.addComponent(this.cbDelete, row, 2, 1, 1);

		JPanel tabPanel = new JPanel(new BorderLayout());
		tabPanel.add(gridPanel, BorderLayout.NORTH);
		return tabPanel;
	}

	/**
	 * Asks the plant manager whether the plant has a monthly invoice frequency with a coefficient;
	 * the flag decides whether the contract-coefficient box is placed on the access tab.
	 */
	private boolean hasInvoiceFrequencyMonthlyWithCoefficient(final Plant plant) {
		try {
			return ProxyAppServer.getInstance().getPlantMgr(getDialogInfo())
					.isDefinedInvoiceFrequencyMontlyWithCoefficient(plant.getID());
		}
		catch (Exception e) {
			// Any exception, including one from a missing plant, is logged and the method answers
			// false.
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
		return false;
	}

	/* Initialization section */
	@Override
	protected void jbInit() {

		// Flags must be loaded before anything else, since almost every creation and layout step
		// below branches on them.
		loadModulesAndSystemSettings();

		this.res = ABSResourceBundle.getBundle("UserGroup_Res");
		this.resA = ABSResourceBundle.getBundle("AccessRightsList_Res");

		this.lblName = new JLabel();
		this.lblName.setText(this.res.getString("lblName_Text"));
		this.txtName = new JABSStringTextField();
		// The name is required, limited to 20 characters and upper-cased, while the description
		// allows 40 and the remark 80.
		this.txtName.setNotNull(true);
		this.txtName.setNoOfChars(20);
		this.txtName.setUppercase(true);

		this.txtName.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		this.lblName.setLabelFor(this.txtName);
		this.rbFullTask = new JABSRadioButton(this.res.getString("rbFull_Task"));
		// Switching to full task only re-enables the delete-final-invoices box and leaves its
		// check as it was; switching to single task both clears and locks it.
		this.rbFullTask.addActionListener((e) -> {
			this.cbAllowDeleteFinalInvoices.setEnabled(true);
		});
		this.rbSingleTask = new JABSRadioButton(this.res.getString("rbSingle_Task"));
		this.rbSingleTask.addActionListener((e) -> {
			disableAndUncheckAllowDeleteFinalInvoices();
		});

		this.lblDescription = new JLabel();
		this.lblDescription.setText(this.res.getString("lblDescription_Text"));
		this.txtDescription = new JABSStringTextField();
		this.txtDescription.setNotNull(true);
		this.txtDescription.setNoOfChars(40);
		this.lblDescription.setLabelFor(this.txtDescription);

		this.cbActive = new JABSCheckBox();
		this.cbActive.setText(this.res.getString("cbActive_Text"));
		// The lease buy-out box exists only under isBill5Lease, which every later use repeats as a
		// guard.
		if (this.isBill5Lease) {
			this.cbEnableLeaseBuyOut = new JABSCheckBox();
			this.cbEnableLeaseBuyOut.setText(this.res.getString("cbEnableLeaseBuyOut_Text"));
		}

		this.lblRemark = new JABSFaddingLabel();
		this.lblRemark.setText(this.res.getString("lblRemark_Text"));
		this.txtRemark = new JABSTextArea(2, 50);
		this.txtRemark.setNoOfChars(80);
		this.txtRemark.setNotNull(false);

		if (this.hasContactManager) {
			this.cbContactManagerActive = new JABSCheckBox();
			this.cbContactManagerActive.setText(this.res.getString("lblContact_Manager"));
			// Toggling the main box re-reads the review and close rights from the current object,
			// so re-checking shows the stored values rather than any unsaved clicks.
			this.cbContactManagerActive.addActionListener((e) -> {
				enableAndSelectContactManagerCheckboxes(this.cbContactManagerActive.isSelected(),
						(UserGroup) this.currentObject);
			});

			this.cbAllowContactMgrReview = new JABSCheckBox();
			this.cbAllowContactMgrReview.setText(this.res.getString("lblAllowContactMgrReview"));

			this.cbAllowContactMgrClose = new JABSCheckBox();
			this.cbAllowContactMgrClose.setText(this.res.getString("lblAllowContactMgrClose"));

		}
		if (this.hasAUJCustom) {
			this.lblRouteStopAccess = new JLabel(this.res.getString("lblRouteStopAccess"));

			// The route-stop combo is created from its own model and marked required.
			this.cmbRouteStopAccess = new RouteStopAccessComboModel().createComboBox(getDialogInfo());
			this.cmbRouteStopAccess.setPreferredSize(ABSGridBagPanel.DIMENSION_140);
			this.cmbRouteStopAccess.setNotNull(true);

		}
		this.cbServiceCharges = new JABSCheckBox();
		this.cbServiceCharges.setText(this.res.getString("lblServiceCharges"));
		this.cbServiceCharges.setName("cbServiceCharges");

		this.cbAllowDeleteFinalInvoices = new JABSCheckBox(this.res.getString("cbAllowDeleteFinalInvoices"));

		// The invoice-date box is created only with the FAKT module and without either
		// invoice-per-activity or BM2 excess; elsewhere its null state stands for the box being
		// absent.
		if (this.hasFAKTModule && !(this.hasInvoicePerActivity || this.hasBM2Excess) ) {
			this.cbAllowEnterInvoiceDate = new JABSCheckBox(this.res.getString("cbAllowEnterInvoiceDate"));
		}

		this.cbAllowAddInactiveCustomerCircInv = new JABSCheckBox(
				this.res.getString("cbAddingInactiveCustomerCircInventory"));
		this.cbAllowAddInactiveCustomerCircInv.setName("cbAllowAddInactiveCustomerCircInv");

		this.cbAllowCredits = new JABSCheckBox();
		this.cbAllowCredits.setText(this.res.getString("lblAllowCredits"));
		this.cbAllowCredits.setName("cbAllowCredits");
		if (this.hasSmartBarcodes) {
			this.cbAllowRouteReturns = new JABSCheckBox();
			this.cbAllowRouteReturns.setText(this.res.getString("lblAllowRouteReturns"));
			this.cbAllowRouteReturns.setName("cbAllowRouteReturns");

			this.cbAllowSmartBarcodes = new JABSCheckBox();
			this.cbAllowSmartBarcodes.setText(this.res.getString("lblAllowSmartBarcodes"));
			this.cbAllowSmartBarcodes.setName("cbAllowSmartBarcodes");
		}
		if (this.ssMakeCircEqualToMaxOnChangeMax == 1) {
			this.cbAllowResetRefMax = new JABSCheckBox();
			this.cbAllowResetRefMax.setText(this.res.getString("cbAllowResetRefMax"));
			this.cbAllowResetRefMax.setName("cbAllowResetRefMax");
		}

		this.cbInvoicedTillDate = new JABSCheckBox();
		this.cbInvoicedTillDate.setText(this.res.getString("lblInvoiced_TillDate"));
		this.cbInvoicePeriodCloseDate = new JABSCheckBox();
		this.cbInvoicePeriodCloseDate.setText(this.res.getString("lblInvoicePeriodCloseDate"));
		this.cbRentContractCoefficient = new JABSCheckBox();
		this.cbRentContractCoefficient.setText(this.res.getString("lblRentContractCoefficient"));
		if (this.hasBillingMethod6) {
			this.cbBM6AdvancedFeatures = new JABSCheckBox();
			this.cbBM6AdvancedFeatures.setText(this.res.getString("cbBM6AdvancedFeatures"));
		}
		// The three column headers are shared by the dashboard groups and the web route check-in
		// group, so they are created when either is present.
		if (this.hasDashBoardModule || (this.hasRouteAssistant && this.settlementActive)) {
			this.lblNoAccess = new JLabel(this.res.getString("lblNoAccess"));
			this.lblNoAccess.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
			this.lblInquiry = new JLabel(this.res.getString("lblInquiry"));
			this.lblInquiry.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
			this.lblModify = new JLabel(this.res.getString("lblModify"));
			this.lblModify.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		}
		if (this.hasDashBoardModule) {
			this.lblCustomerSwitchBoard = new JLabel(this.res.getString("lblCustomerSwitchBoard"));
			this.lblCustomerSwitchBoard.setPreferredSize(ABSGridBagPanel.SHORT_5_FIELD);
			this.rbSwitchBoardCustomer = new AccessRBBtnGroup().createABSRBBtnGroup();
			// Each dashboard group starts at option 0 until mapObjectToScreen sets the stored
			// value.
			this.rbSwitchBoardCustomer.setSelectedValue(0);

			if (this.hasBKLBasis) {

				this.lblWearerSwitchBoard = new JLabel(this.res.getString("lblWearerSwitchBoard"));
				this.lblWearerSwitchBoard.setPreferredSize(ABSGridBagPanel.SHORT_5_FIELD);
				this.rbSwitchBoardWearer = new AccessRBBtnGroup().createABSRBBtnGroup();
				this.rbSwitchBoardWearer.setSelectedValue(0);

			}
			if (this.hasPwbBasis) {

				this.lblClientSwitchBoard = new JLabel(this.res.getString("lblClientSwitchBoard"));
				this.lblClientSwitchBoard.setPreferredSize(ABSGridBagPanel.SHORT_5_FIELD);
				this.rbSwitchBoardClient = new AccessRBBtnGroup().createABSRBBtnGroup();
				this.rbSwitchBoardClient.setSelectedValue(0);

			}
			this.lblDepartmentSwitchBoard = new JLabel(this.res.getString("lblDepartmentSwitchBoard"));
			this.lblDepartmentSwitchBoard.setPreferredSize(ABSGridBagPanel.SHORT_5_FIELD);
			this.rbSwitchBoardDepartment = new AccessRBBtnGroup().createABSRBBtnGroup();
			this.rbSwitchBoardDepartment.setSelectedValue(0);
		}

		if (this.hasRouteAssistant && this.settlementActive) {
			this.lblWebRouteCheckIn = new JLabel(this.res.getString("lblWebRouteCheckIn"));
			this.lblWebRouteCheckIn.setPreferredSize(ABSGridBagPanel.SHORT_5_FIELD);
			// Unlike the dashboard groups, this one gets no initial selection here.
			this.rbWebRouteCheckIn = new AccessRBBtnGroup().createABSRBBtnGroup();
			this.rbWebRouteCheckIn.setName("btnWebRouteCheckIn");
		}
		// Computed here rather than in loadModulesAndSystemSettings, but still before the
		// payment-terms box and its layout need it.
		this.bnl = isBNL();
		if (this.bnl) {
			this.cbAllowChangingPaymentTerms = new JABSCheckBox();
			this.cbAllowChangingPaymentTerms.setText(this.res.getString("lblAllowChangingPaymentTerms"));
		}

		// The business-unit table is always created, since validation requires at least one row.
		this.buTable = new BusinessUnitPerUserGroupTable(this);
		this.buTable.setPreferredSize(new Dimension(500, 420));

		if (this.hasAccessRights) {
			this.arlTable = new AccessRightsListTable(this);
			this.arlTable.setPreferredSize(new Dimension(500, 150));
		}

		ABSGridBagPanel panelGeneral = new ABSGridBagPanel(getDialogInfo());

		JPanel radioButtonsPanel = new JPanel(new GridLayout(1, 2));
		radioButtonsPanel.add(this.rbFullTask);
		radioButtonsPanel.add(this.rbSingleTask);
		// The ButtonGroup makes the two task buttons mutually exclusive; the panel above only lays
		// them out.
		ButtonGroup taskGroup = new ButtonGroup();
		taskGroup.add(this.rbFullTask);
		taskGroup.add(this.rbSingleTask);
		radioButtonsPanel.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);

		JTabbedPane tab = new JTabbedPane();

		// create tab BusinessUnits
		JPanel tabBU = new JPanel(new BorderLayout());

		// create tab Additional Access
		JPanel tabAccess = new JPanel(new BorderLayout());

		// create tab Password settings
		JPanel tabPassword = new JPanel(new BorderLayout());

		// The access-profile panel is built only when dialog-access is enabled, and it is added as
		// the last tab.
		if (this.hasUserGroupDialogAccess) {
			// create tab Access Profile
			this.tabAccessProfile = buildAccessProfilePanel();
		}

		// *************** CONTROLS CREATION **************
		this.cbDisablePrintTable = new JABSCheckBox(this.res.getString("cbDisablePrintTable"));
		this.cbDisableExportTable = new JABSCheckBox(this.res.getString("cbDisableExportTable"));

		// Business Units Tab Elements Initialization
		ABSGridBagPanel tabBUPanel = new ABSGridBagPanel(getDialogInfo());
		tabBU.add(tabBUPanel, BorderLayout.CENTER);
		// The business-unit table fills the whole first tab.
		tabBUPanel.addFilledComponent(this.buTable, 1, 1, 4, 4, 1);

		// Additional Access Tab Elements Initialization
		byte tline = 1;
		ABSGridBagPanel tabAccessPanel = new ABSGridBagPanel(getDialogInfo());
		tabAccess.add(tabAccessPanel, BorderLayout.CENTER);

		JABSFaddingLabel lblAccessTo = new JABSFaddingLabel();
		lblAccessTo.setText(this.res.getString("lblAccessTo"));
		JABSFaddingLabel lblAuthRights = new JABSFaddingLabel();
		lblAuthRights.setText(this.res.getString("lblAuthRights"));
		JABSFaddingLabel lblAccessLevels = new JABSFaddingLabel();
		lblAccessLevels.setText(this.res.getString("lblAccessLevels"));
		tabAccessPanel.addFilledComponent(lblAccessTo, tline, 1, 4, 1, 2);
		byte authRightsRow = tline;
		tline++;
		tabAccessPanel.addFilledComponent(lblAuthRights, authRightsRow, 5, 4, 1, 2);
		// The access tab has two independent stacks, column 1 and column 3, each with its own row
		// counter starting under the headers.
		byte leftLine = tline;
		byte rightLine = tline;

		if (this.hasContactManager) {
			tabAccessPanel.addComponent(this.cbContactManagerActive, leftLine++, 1, 1, 1);
		}

		tabAccessPanel.addComponent(this.cbInvoicedTillDate, leftLine++, 1, 2, 1);
		if (this.endOfTheMonthSystemSetting) {
			tabAccessPanel.addComponent(this.cbInvoicePeriodCloseDate, leftLine++, 1, 2, 1);
		}
		if (this.hasInvoiceFrecvencyMonthlyWithCoefficient) {
			tabAccessPanel.addComponent(this.cbRentContractCoefficient, leftLine++, 1, 2, 1);
		}
		if (this.hasSmartBarcodes) {
			tabAccessPanel.addComponent(this.cbAllowRouteReturns, leftLine++, 1, 2, 1);
			tabAccessPanel.addComponent(this.cbAllowSmartBarcodes, leftLine++, 1, 2, 1);
		}

		if (this.hasVariableServices) {
			tabAccessPanel.addComponent(this.cbServiceCharges, rightLine++, 3, 2, 1);
		}

		if (this.hasBillingMethod6) {
			tabAccessPanel.addComponent(this.cbBM6AdvancedFeatures, rightLine++, 3, 2, 1);
		}
		tabAccessPanel.addComponent(this.cbAllowDeleteFinalInvoices, rightLine++, 3, 2, 1);
		if (this.cbAllowEnterInvoiceDate != null) {
			tabAccessPanel.addComponent(this.cbAllowEnterInvoiceDate, rightLine++, 3, 2, 1);
		}

		// The access-level block starts below the longer stack; for example, with contact manager
		// on and no other optional boxes the left stack ends at 4 and the right at 3, so kline is
		// 4.
		byte kline = leftLine > rightLine ? leftLine : rightLine;
		// Row kline holds the section header, the next row the three column headers, and each
		// following row one label with its three buttons under those headers.
		if (this.hasDashBoardModule || (this.hasRouteAssistant && this.settlementActive)) {
			tabAccessPanel.addFilledComponent(lblAccessLevels, kline++, 1, 4, 1, 2);
			tabAccessPanel.addComponent(this.lblNoAccess, kline, 2, 1, 1);
			tabAccessPanel.addComponent(this.lblInquiry, kline, 3, 1, 1);
			tabAccessPanel.addComponent(this.lblModify, kline++, 4, 1, 1);
			if (this.hasDashBoardModule) {
				tabAccessPanel.addComponent(this.lblCustomerSwitchBoard, kline, 1, 1, 1);
				tabAccessPanel.addComponent(this.rbSwitchBoardCustomer.getRBButton(0), kline, 2, 1, 1);
				tabAccessPanel.addComponent(this.rbSwitchBoardCustomer.getRBButton(1), kline, 3, 1, 1);
				tabAccessPanel.addComponent(this.rbSwitchBoardCustomer.getRBButton(2), kline++, 4, 1, 1);
				if (this.hasBKLBasis) {
					tabAccessPanel.addComponent(this.lblWearerSwitchBoard, kline, 1, 2, 1);
					tabAccessPanel.addComponent(this.rbSwitchBoardWearer.getRBButton(0), kline, 2, 1, 1);
					tabAccessPanel.addComponent(this.rbSwitchBoardWearer.getRBButton(1), kline, 3, 1, 1);
					tabAccessPanel.addComponent(this.rbSwitchBoardWearer.getRBButton(2), kline++, 4, 1, 1);

				}
				if (this.hasPwbBasis) {
					tabAccessPanel.addComponent(this.lblClientSwitchBoard, kline, 1, 2, 1);
					tabAccessPanel.addComponent(this.rbSwitchBoardClient.getRBButton(0), kline, 2, 1, 1);
					tabAccessPanel.addComponent(this.rbSwitchBoardClient.getRBButton(1), kline, 3, 1, 1);
					tabAccessPanel.addComponent(this.rbSwitchBoardClient.getRBButton(2), kline++, 4, 1, 1);

				}
				tabAccessPanel.addComponent(this.lblDepartmentSwitchBoard, kline, 1, 2, 1);
				tabAccessPanel.addComponent(this.rbSwitchBoardDepartment.getRBButton(0), kline, 2, 1, 1);
				tabAccessPanel.addComponent(this.rbSwitchBoardDepartment.getRBButton(1), kline, 3, 1, 1);
				tabAccessPanel.addComponent(this.rbSwitchBoardDepartment.getRBButton(2), kline++, 4, 1, 1);
			}

			if (this.hasRouteAssistant && this.settlementActive) {
				tabAccessPanel.addComponent(this.lblWebRouteCheckIn, kline, 1, 2, 1);
				tabAccessPanel.addComponent(this.rbWebRouteCheckIn.getRBButton(0), kline, 2, 1, 1);
				tabAccessPanel.addComponent(this.rbWebRouteCheckIn.getRBButton(1), kline, 3, 1, 1);
				tabAccessPanel.addComponent(this.rbWebRouteCheckIn.getRBButton(2), kline++, 4, 1, 1);
			}
		}
		// The access-rights table goes after the last access-level row, or straight below the two
		// stacks when there is none.
		if (this.hasAccessRights) {
			tabAccessPanel.addFilledComponent(this.arlTable, kline, 1, 4, 4, 1);
		}

		// Column 5 is a separate stack restarting at the first row under the authorisation header.
		kline = tline;

		if (this.isBill5Lease) {
			tabAccessPanel.addComponent(this.cbEnableLeaseBuyOut, kline++, 5, 2, 1);
		}
		if (this.bnl) {
			tabAccessPanel.addComponent(this.cbAllowChangingPaymentTerms, kline++, 5, 2, 1);
		}
		// The contracts and price-list boxes are created here during layout, so they exist only
		// with master account management.
		if (this.hasMasterAccountManagement) {
			this.cbContracts = new JABSCheckBox(this.res.getString("cbContracts"));
			this.cbPriceLists = new JABSCheckBox(this.res.getString("cbPriceLists"));
			tabAccessPanel.addComponent(this.cbContracts, kline++, 5, 2, 1);
			tabAccessPanel.addComponent(this.cbPriceLists, kline++, 5, 2, 1);
		}
		tabAccessPanel.addComponent(this.cbDisablePrintTable, kline++, 5, 2, 1);
		tabAccessPanel.addComponent(this.cbDisableExportTable, kline++, 5, 2, 1);
		// The settlement and sterilization boxes are likewise created during layout and exist only
		// under these same conditions.
		if (this.hasRAS && this.settlementActive) {
			this.cbSettlementAdjustments = new JABSCheckBox(this.res.getString("cbSettlementAdjustments"));
			tabAccessPanel.addComponent(this.cbSettlementAdjustments, kline++, 5, 2, 1);
		}
		if (this.hasORS && this.ssExtendedSterilizationFlow >= 1) {
			this.cbSterilizationRun = new JABSCheckBox(this.res.getString("cbSterilizationRun"));
			tabAccessPanel.addComponent(this.cbSterilizationRun, kline++, 5, 2, 1);
		}

		// The review and close boxes exist whenever the contact manager module is present but are
		// placed only when the contact-status setting is 1.
		if (this.hasContactManager && this.ssContactStatusControl == 1) {
			tabAccessPanel.addComponent(this.cbAllowContactMgrReview, kline++, 5, 2, 1);
			tabAccessPanel.addComponent(this.cbAllowContactMgrClose, kline++, 5, 2, 1);
		}
		tabAccessPanel.addComponent(this.cbAllowCredits, kline++, 5, 2, 1);
		tabAccessPanel.addComponent(this.cbAllowAddInactiveCustomerCircInv, kline++, 5, 2, 1);
		if (this.ssMakeCircEqualToMaxOnChangeMax == 1) {
			tabAccessPanel.addComponent(this.cbAllowResetRefMax, kline++, 5, 2, 1);
		}
		// The route-stop label and combo share the last row, in columns 5 and 6, and the counter
		// is not advanced.
		if (this.hasAUJCustom) {
			tabAccessPanel.addComponent(this.lblRouteStopAccess, kline, 5, 1, 1);
			tabAccessPanel.addComponent(this.cmbRouteStopAccess, kline, 6, 1, 1);
		}
		// Password Settings Tab Elements Initialization
		tline = 1;
		ABSGridBagPanel tabPasswordPanel = new ABSGridBagPanel(getDialogInfo());
		tabPassword.add(tabPasswordPanel, BorderLayout.NORTH);
		JABSFaddingLabel lblPasswordSettings = new JABSFaddingLabel();
		lblPasswordSettings.setText(this.res.getString("lblPasswordSettings"));
		// The password tab starts with a header spanning five columns and then one row per
		// checkbox.
		tabPasswordPanel.addComponent(lblPasswordSettings, tline++, 1, 5, 1, 17, 1);
		this.cbPasswordRequiredForUG = new JABSCheckBox(this.res.getString("cbPasswordRequiredForUG"));
		tabPasswordPanel.addComponent(this.cbPasswordRequiredForUG, tline++, 1, 3, 1);

		this.cbUserMayChangePassword = new JABSCheckBox(this.res.getString("cbUserMayChangePassword"));
		tabPasswordPanel.addComponent(this.cbUserMayChangePassword, tline++, 1, 3, 1);

		this.cbMultipleLogins = new JABSCheckBox(this.res.getString("cbMultipleLogins"));
		tabPasswordPanel.addComponent(this.cbMultipleLogins, tline++, 1, 3, 1);

		JLabel lblPasswordComplex = new JLabel(this.res.getString("lblPasswordComplex"));
		tabPasswordPanel.addComponent(lblPasswordComplex, tline, 1);

		this.spCharacters = new JABSSpinField();
		// The minimum-length spinner accepts values from 0 to 20.
		this.spCharacters.setMinMaxValues(0, 20);
		JLabel lblCharacters = new JLabel(this.res.getString("lblCharacters"));
		this.rbPassword = new RBPassword().createABSRBBtnGroup();
		// This listener lets checkComplexity react whenever the option group changes.
		this.rbPassword.addPropertyChangeListener(new MyRBChangeListener());
		// Option 0 has its own row, option 1 shares the next row with the spinner and its label,
		// and option 2 follows below.
		tabPasswordPanel.addComponent(this.rbPassword.getRBButton(0), tline++, 2, 3, 1);
		tabPasswordPanel.addComponent(this.rbPassword.getRBButton(1), tline, 2, 1, 1);
		tabPasswordPanel.addComponent(this.spCharacters, tline, 3);
		tabPasswordPanel.addAnchoredComponent(lblCharacters, tline++, 4, 17);
		tabPasswordPanel.addComponent(this.rbPassword.getRBButton(2), tline++, 2, 3, 1);

		// add panes to tab
		tab.add(tabBU, this.res.getString("lblBusinessUnit_Text"));
		tab.add(tabAccess, this.res.getString("tabAccess"));
		tab.add(tabPassword, this.res.getString("tabPassword"));
		if (this.hasUserGroupDialogAccess) {
			tab.add(this.tabAccessProfile, this.res.getString("titleTabAccessProfile"));
		}

		// Configuring panelGeneral
		int line = 1;
		panelGeneral.addComponent(this.lblName, line, 1);
		panelGeneral.addComponent(this.txtName, line, 2);
		panelGeneral.addComponent(radioButtonsPanel, line++, 3);
		panelGeneral.addComponent(this.lblDescription, line, 1);
		panelGeneral.addFilledComponent(this.txtDescription, line++, 2, 2, 1, 2);
		panelGeneral.addComponent(this.cbActive, line++, 2);
		panelGeneral.addFilledComponent(this.lblRemark, line++, 1, 3, 1, 2);
		panelGeneral.addFilledComponent(this.txtRemark, line++, 1, 3, 2, 2);
		// The tab pane sits one row below the remark area, spanning three columns.
		panelGeneral.addComponent(tab, line + 1, 1, 3, 2, 17, 1);

		/***********************
		 * End GUI Initialization
		 ***********************/

		// Configuring the whole JUserGroup
		this.setLayout(new BorderLayout());
		add(panelGeneral, BorderLayout.CENTER);
	}

	/**
	 * Compares the database code with the BNL customer code ignoring case; any exception is
	 * handled and yields false.
	 */
	protected boolean isBNL() {
		try {
			return CustomerCode.BNL.getCode().equalsIgnoreCase(ProxyAppServer.getInstance().getDatabaseCode());
		}
		catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		return false;
	}

	/**
	 * Used by the single-task button; the box is both cleared and locked so a single-task group
	 * cannot keep this right.
	 */
	private void disableAndUncheckAllowDeleteFinalInvoices() {
		this.cbAllowDeleteFinalInvoices.setSelected(false);
		this.cbAllowDeleteFinalInvoices.setEnabled(false);
	}

	/**
	 * Reads every module and setting flag once; all of them are read before any control is
	 * created.
	 */
	private void loadModulesAndSystemSettings() {

		// The lease setting is read for the plant of the current business unit and unboxed to a
		// boolean.
		this.isBill5Lease = (boolean) ProxyAppServer.getInstance().getSettingValue(
				ABSSettings.getCurrentBusinessUnit().getPlant(), "BILL5LEASE");

		this.ssContactStatusControl = (byte) ProxyAppServer.getInstance().getIntegerSettingValue("CONTACTSTATUSCONTROL");
		this.settlementActive = ProxyAppServer.getInstance().getBooleanSettingValue("SETTLEMENTACTIVE");

		this.ssExtendedSterilizationFlow = (byte) ProxyAppServer.getInstance().getIntegerSettingValue(
				"EXTENDEDSTERILIZATIONFLOW");

		// Integer settings are narrowed to byte when stored.
		this.ssMinPassLen = (byte) ProxyAppServer.getInstance().getIntegerSettingValue("MINPASSWORDLENGTH");
		this.ssMinPassLenDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("MINPASSWORDLENGTH");
		this.ssPasswordComplexity = (byte) ProxyAppServer.getInstance().getIntegerSettingValue("USEPASSWORDCOMPLEXITY");
		this.ssPasswordComplexityDefault = ProxyAppServer.getInstance().isSettingUsedAsDefault("USEPASSWORDCOMPLEXITY");
		this.changePasswordInMenu = (byte) ProxyAppServer.getInstance().getIntegerSettingValue("CHANGEPASSWORDINMENU");
		this.multipleLoginAllowed = (byte) ProxyAppServer.getInstance().getIntegerSettingValue("MULTIPLELOGINALLOWED");
		this.endOfTheMonthSystemSetting = ProxyAppServer.getInstance().getBooleanSettingValue("ENDOFTHEMONTH");

		this.hasContactManager = ProxyAppServer.getInstance().hasModule(ABSModules.CONTACTMANAGER);
		this.hasVariableServices = ProxyAppServer.getInstance().hasModule(ABSModules.VARIABLESERVICES);
		this.hasSmartBarcodes = ProxyAppServer.getInstance().hasModule(ABSModules.SMARTBARCODES);

		// A failure here is only logged, leaving dialog access disabled so no access-profile tab
		// is built.
		try {
			this.hasUserGroupDialogAccess = ProxyAppServer.getInstance().getAppServerMgr(getDialogInfo())
					.isUserGroupDialogAccessModuleEnabled();
		}
		catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
		this.hasDashBoardModule = ProxyAppServer.getInstance().hasModule(ABSModules.DASHBOARD);
		this.hasMasterAccountManagement = ProxyAppServer.getInstance().hasModule(ABSModules.MASTERACCOUNTMANAGEMENT);
		this.hasBKLBasis = ProxyAppServer.getInstance().hasModule(ABSModules.BKLBASIS);
		this.hasPwbBasis = ProxyAppServer.getInstance().hasModule(ABSModules.PWBBASIS);
		this.hasRAS = ProxyAppServer.getInstance().hasModule(ABSModules.RAS);
		this.hasAccessRights = ProxyAppServer.getInstance().hasModule(ABSModules.ACCESSRIGHTS);
		this.hasORS = ProxyAppServer.getInstance().hasModule(ABSModules.ORS);
		this.hasBillingMethod6 = ProxyAppServer.getInstance().hasModule(ABSModules.BILLINGMETHOD6);
		this.hasAUJCustom = ProxyAppServer.getInstance().hasModule(ABSModules.AUJCUSTOM);
		// A failure is logged and leaves the flag false, so the contract-coefficient box is not
		// placed.
		try {
			this.hasInvoiceFrecvencyMonthlyWithCoefficient = hasInvoiceFrequencyMonthlyWithCoefficient(ABSSettings
					.getCurrentBusinessUnit().getPlant());
		}
		catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
		this.hasFAKTModule = ProxyAppServer.getInstance().hasModule(ABSModules.FAKT);
		this.hasInvoicePerActivity = ProxyAppServer.getInstance().hasModule(ABSModules.INVOICEPERACTIVITY);
		this.hasBM2Excess = ProxyAppServer.getInstance().hasModule(ABSModules.BM2EXCESS);
	}

	/* Validation method */
	@Override
	protected boolean validateObject() {
		// the default validation
		boolean ok = super.validateObject();
		// Later checks, including their dialogs, run only when the default validation passes.
		if (!ok) {
			return ok;
		}
		boolean newPasswordRequired = this.cbPasswordRequiredForUG.isSelected();
		// Only in mode 2, and only when password-required changes from off to on, are the group's
		// users without a password counted.
		if (getMode() == 2 && newPasswordRequired && !this.oldPasswordRequired) {
			// an existing user group is being modified
			int noOfUsers = 0;
			try {
				noOfUsers = ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo())
						.getNumberOfUsersWithNoPasswordSetForUserGroup(this.lastUserGroupID);
			}
			catch (Exception e) {
				ExceptionHandler.handle(e);
				return false;
			}
			// When such users exist the user is asked; Yes updates those users on the server,
			// while No still lets validation continue.
			if (noOfUsers > 0) {
				// we ask if he wants to change all users with no password set into
				// users with mustChangePasswordNextLogin

				int response = JOptionPane.showConfirmDialog(this,
						this.res.getString("msgAskUpdateUsers1") + "\r\n" + this.res.getString("msgAskUpdateUsers2"),
						this.res.getString("msgQuestion"), JOptionPane.YES_NO_OPTION);
				// The update call runs here, before the checks below and before the group itself
				// is stored.
				if (response == JOptionPane.YES_OPTION) {
					// Since the user clicked 'Yes', he wants to execute the
					// action.
					try {
						ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo())
						.updateUsersForChangePasswordNextLogin(this.lastUserGroupID);
					}
					catch (Exception e) {
						ExceptionHandler.handle(e);
						return false;
					}
				}
			}
		}

		// With the access-rights module every validation shows this confirmation, and answering No
		// stops the save.
		if (this.hasAccessRights) {
			int r = JOptionPane.showConfirmDialog(this, this.resA.getString("warningMessage"),
					this.resA.getString("warningTitle"), JOptionPane.YES_NO_OPTION);
			if (r == JOptionPane.NO_OPTION) {
				return false;
			}
		}

		// Except in modes 3 and 5, at least one business unit must be in the table.
		if ((getMode() != 3) && (getMode() != 5)) {
			if (this.buTable.getTableModel().getDataArray().isEmpty()) {
				JOptionPane.showMessageDialog(this, this.res.getString("msgAtLeastOneBuShouldBeAdded"),
						this.res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Enables the review and close boxes only when editing is allowed and the main box is on, and
	 * checks them only when it is on and the group holds that right.
	 */
	private void enableAndSelectContactManagerCheckboxes(final boolean isSelected, final UserGroup userGroup) {
		this.cbAllowContactMgrReview.setEnabled(canEnable() && isSelected);
		this.cbAllowContactMgrReview.setSelected(isSelected && userGroup.isAllowContactMgrReview());
		this.cbAllowContactMgrClose.setEnabled(canEnable() && isSelected);
		this.cbAllowContactMgrClose.setSelected(isSelected && userGroup.isAllowContactMgrClose());
	}

	private class DashRB extends ABSRBBtnGroupModel {

		DashRB() {
			String[] btnLabels = { JUserGroup.this.res.getString("rbDash_Inquiry_Only"),
					JUserGroup.this.res.getString("rbDash_Inquiry_Modify") };
			configureABSRBBtnGroup(btnLabels);
		}
	}

	/**
	 * Three options whose indices 0, 1 and 2 are the complexity values; index 1 is the one that
	 * uses the length spinner.
	 */
	private class RBPassword extends ABSRBBtnGroupModel {
		RBPassword() {
			String[] btnLabels = { JUserGroup.this.res.getString("rbNoChecks"),
					JUserGroup.this.res.getString("rbMinLen"), JUserGroup.this.res.getString("rbUseMS") };
			configureABSRBBtnGroup(false, btnLabels);
		}
	}

	private class MyRBChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			// Only events from the complexity group trigger the spinner update.
			if (evt.getSource() == JUserGroup.this.rbPassword) {
				checkComplexity();
			}
		}
	}

	/**
	 * Builds a three-button group for the access-level rows; buttons 0, 1 and 2 sit under the
	 * three column headers placed in jbInit.
	 */
	private static class AccessRBBtnGroup extends ABSRBBtnGroupModel {
		/** Default constructor... */
		public AccessRBBtnGroup() {
			super();
			String[] btnLabels = new String[3];
			// The label array has three entries but none is set, so the column headers carry the
			// meaning of each button.
			configureABSRBBtnGroup(false, btnLabels);
		}
	}

}
