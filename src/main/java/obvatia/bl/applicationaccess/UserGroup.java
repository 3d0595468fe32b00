/*
 * Holds the rights and settings of one user group: boolean permission flags, byte-valued levels,
 * password rules, and three lists that link the group to business units, dialog access and
 * component access. All of it is plain state set and read through accessors. The only logic is the
 * lookup of a dialog's access by its code, which scans allUserGroupDialogAccess. Booleans start
 * false, bytes 0 and lists null, so a new group grants none of the flagged permissions until they
 * are set.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.List;

public class UserGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The name is what toString returns, so it is the text the group shows wherever it is turned
	 * into a string.
	 */
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns null when no name has been set; string concatenation then yields "null", because
	 * Java substitutes that text for a null toString result.
	 */
	@Override
	public String toString() {
		return groupName;
	}

	/**
	 * Free text fields, kept apart from groupName, which alone is used by toString.
	 */
	private String description;
	private String remark;
	private boolean active;
	private boolean singleTask;
	private boolean menuDefined;
	private boolean enableLeaseBuyBack;
	private boolean allowAddInactiveCustCircInv;
	private boolean contactManagerActive;
	private boolean allowContactMgrReview;
	private boolean allowContactMgrClose;
	private boolean allowCredits;
	private boolean allowRouteReturns;
	private boolean allowSmartBarcodes;
	/**
	 * The byte fields hold small codes; a value above 127 cannot be stored without a cast, e.g.
	 * (byte) 200 becomes -56.
	 */
	private byte allowWebRouteCheckIn;
	private boolean allowResetRefMax;
	private boolean invoicedTillDate;
	private boolean allowInvoicePeriodCloseDate;
	private boolean allowContractCoefficient;
	private boolean serviceCharges;
	private boolean allowDeleteFinalInvoices;
	private boolean allowEnterInvoiceDate;
	private byte routeStopAccess;
	private boolean allowChngCustPaymentTerm;
	/**
	 * Each list starts as null, not as an empty list, so readers must check for null before
	 * iterating; the dialog lookup below does.
	 */
	private List<BusinessUnitPerUserGroup> allBusinessUnits;
	private boolean authRightsContract;
	private boolean authRightsPricelist;
	private boolean passwordRequired;
	private boolean passwordChangeAllowed;
	private boolean multipleLoginAllowed;
	/**
	 * As a byte, the minimum length can be at most 127 characters.
	 */
	private byte minPasswordLength;
	private byte passwordComplexity;
	private byte dashboard;
	private byte dashboardWearer;
	private byte dashboardClient;
	private byte dashboardDepartment;
	/**
	 * An entry that refers back to this very group will refer to the new copy after makeCopy,
	 * because serialization keeps shared references within the copied graph; these lists and their
	 * entries are copied with the group.
	 */
	private List<UserGroupDialogAccess> allUserGroupDialogAccess;
	private boolean disablePrintTable;
	private boolean disableExportTable;
	private boolean settlementAdjustments;
	private boolean fullAccessSterilizationRuns;
	private boolean bm6AdvancedFeatures;
	private List<UserAccessRightsList> generalAccessRightsList;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isSingleTask() {
		return singleTask;
	}

	public void setSingleTask(boolean singleTask) {
		this.singleTask = singleTask;
	}

	public boolean isMenuDefined() {
		return menuDefined;
	}

	public boolean isEnableLeaseBuyBack() {
		return enableLeaseBuyBack;
	}

	public void setEnableLeaseBuyBack(boolean enableLeaseBuyBack) {
		this.enableLeaseBuyBack = enableLeaseBuyBack;
	}

	public boolean isAllowAddInactiveCustCircInv() {
		return allowAddInactiveCustCircInv;
	}

	public void setAllowAddInactiveCustCircInv(boolean allowAddInactiveCustCircInv) {
		this.allowAddInactiveCustCircInv = allowAddInactiveCustCircInv;
	}

	public boolean isContactManagerActive() {
		return contactManagerActive;
	}

	public void setContactManagerActive(boolean contactManagerActive) {
		this.contactManagerActive = contactManagerActive;
	}

	public boolean isAllowContactMgrReview() {
		return allowContactMgrReview;
	}

	public void setAllowContactMgrReview(boolean allowContactMgrReview) {
		this.allowContactMgrReview = allowContactMgrReview;
	}

	public boolean isAllowContactMgrClose() {
		return allowContactMgrClose;
	}

	public void setAllowContactMgrClose(boolean allowContactMgrClose) {
		this.allowContactMgrClose = allowContactMgrClose;
	}

	public boolean isAllowCredits() {
		return allowCredits;
	}

	public void setAllowCredits(boolean allowCredits) {
		this.allowCredits = allowCredits;
	}

	public boolean isAllowRouteReturns() {
		return allowRouteReturns;
	}

	public void setAllowRouteReturns(boolean allowRouteReturns) {
		this.allowRouteReturns = allowRouteReturns;
	}

	public boolean isAllowSmartBarcodes() {
		return allowSmartBarcodes;
	}

	public void setAllowSmartBarcodes(boolean allowSmartBarcodes) {
		this.allowSmartBarcodes = allowSmartBarcodes;
	}

	public byte getAllowWebRouteCheckIn() {
		return allowWebRouteCheckIn;
	}

	public void setAllowWebRouteCheckIn(byte allowWebRouteCheckIn) {
		this.allowWebRouteCheckIn = allowWebRouteCheckIn;
	}

	public boolean isAllowResetRefMax() {
		return allowResetRefMax;
	}

	public void setAllowResetRefMax(boolean allowResetRefMax) {
		this.allowResetRefMax = allowResetRefMax;
	}

	public boolean isInvoicedTillDate() {
		return invoicedTillDate;
	}

	public void setInvoicedTillDate(boolean invoicedTillDate) {
		this.invoicedTillDate = invoicedTillDate;
	}

	public boolean isAllowInvoicePeriodCloseDate() {
		return allowInvoicePeriodCloseDate;
	}

	public void setAllowInvoicePeriodCloseDate(boolean allowInvoicePeriodCloseDate) {
		this.allowInvoicePeriodCloseDate = allowInvoicePeriodCloseDate;
	}

	public boolean isAllowContractCoefficient() {
		return allowContractCoefficient;
	}

	public void setAllowContractCoefficient(boolean allowContractCoefficient) {
		this.allowContractCoefficient = allowContractCoefficient;
	}

	/**
	 * Read through hasServiceCharges rather than an is or get accessor, so code that finds
	 * properties by JavaBeans naming does not see it.
	 */
	public boolean hasServiceCharges() {
		return serviceCharges;
	}

	public void setServiceCharges(boolean serviceCharges) {
		this.serviceCharges = serviceCharges;
	}

	public boolean isAllowDeleteFinalInvoices() {
		return allowDeleteFinalInvoices;
	}

	public void setAllowDeleteFinalInvoices(boolean allowDeleteFinalInvoices) {
		this.allowDeleteFinalInvoices = allowDeleteFinalInvoices;
	}

	public boolean isAllowEnterInvoiceDate() {
		return allowEnterInvoiceDate;
	}

	public void setAllowEnterInvoiceDate(boolean allowEnterInvoiceDate) {
		this.allowEnterInvoiceDate = allowEnterInvoiceDate;
	}

	public byte getRouteStopAccess() {
		return routeStopAccess;
	}

	public void setRouteStopAccess(byte routeStopAccess) {
		this.routeStopAccess = routeStopAccess;
	}

	public boolean isAllowChngCustPaymentTerm() {
		return allowChngCustPaymentTerm;
	}

	public void setAllowChngCustPaymentTerm(boolean allowChngCustPaymentTerm) {
		this.allowChngCustPaymentTerm = allowChngCustPaymentTerm;
	}

	/**
	 * Returns the list object held, not a copy; changes made through it change the group.
	 */
	public List<BusinessUnitPerUserGroup> getAllBusinessUnits() {
		return allBusinessUnits;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show here.
	 */
	public void setAllBusinessUnits(List<BusinessUnitPerUserGroup> allBusinessUnits) {
		this.allBusinessUnits = allBusinessUnits;
	}

	public boolean isAuthRightsContract() {
		return authRightsContract;
	}

	public void setAuthRightsContract(boolean authRightsContract) {
		this.authRightsContract = authRightsContract;
	}

	public boolean isAuthRightsPricelist() {
		return authRightsPricelist;
	}

	public void setAuthRightsPricelist(boolean authRightsPricelist) {
		this.authRightsPricelist = authRightsPricelist;
	}

	public boolean isPasswordRequired() {
		return passwordRequired;
	}

	/**
	 * The password fields only store the group's rules; nothing in the class checks a password
	 * against minPasswordLength or passwordComplexity.
	 */
	public void setPasswordRequired(boolean passwordRequired) {
		this.passwordRequired = passwordRequired;
	}

	public boolean isPasswordChangeAllowed() {
		return passwordChangeAllowed;
	}

	public void setPasswordChangeAllowed(boolean passwordChangeAllowed) {
		this.passwordChangeAllowed = passwordChangeAllowed;
	}

	public boolean isMultipleLoginAllowed() {
		return multipleLoginAllowed;
	}

	public void setMultipleLoginAllowed(boolean multipleLoginAllowed) {
		this.multipleLoginAllowed = multipleLoginAllowed;
	}

	public byte getMinPasswordLength() {
		return minPasswordLength;
	}

	public void setMinPasswordLength(byte minPasswordLength) {
		this.minPasswordLength = minPasswordLength;
	}

	public byte getPasswordComplexity() {
		return passwordComplexity;
	}

	public void setPasswordComplexity(byte passwordComplexity) {
		this.passwordComplexity = passwordComplexity;
	}

	/**
	 * The four dashboard bytes are independent values, each 0 until set.
	 */
	public byte getDashboard() {
		return dashboard;
	}

	public void setDashboard(byte dashboard) {
		this.dashboard = dashboard;
	}

	public byte getDashboardWearer() {
		return dashboardWearer;
	}

	public void setDashboardWearer(byte dashboardWearer) {
		this.dashboardWearer = dashboardWearer;
	}

	public byte getDashboardClient() {
		return dashboardClient;
	}

	public void setDashboardClient(byte dashboardClient) {
		this.dashboardClient = dashboardClient;
	}

	public byte getDashboardDepartment() {
		return dashboardDepartment;
	}

	public void setDashboardDepartment(byte dashboardDepartment) {
		this.dashboardDepartment = dashboardDepartment;
	}

	/**
	 * Returns the live list that the lookup searches, or null if it was never set.
	 */
	public List<UserGroupDialogAccess> getAllUserGroupDialogAccess() {
		return allUserGroupDialogAccess;
	}

	/**
	 * Replacing this list changes what getUserGroupDialogAccessForDialogCode can find; a null list
	 * makes every lookup return null.
	 */
	public void setAllUserGroupDialogAccess(List<UserGroupDialogAccess> allUserGroupDialogAccess) {
		this.allUserGroupDialogAccess = allUserGroupDialogAccess;
	}

	public boolean isDisablePrintTable() {
		return disablePrintTable;
	}

	public void setDisablePrintTable(boolean disablePrintTable) {
		this.disablePrintTable = disablePrintTable;
	}

	public boolean isDisableExportTable() {
		return disableExportTable;
	}

	public void setDisableExportTable(boolean disableExportTable) {
		this.disableExportTable = disableExportTable;
	}

	public boolean isSettlementAdjustments() {
		return settlementAdjustments;
	}

	public void setSettlementAdjustments(boolean settlementAdjustments) {
		this.settlementAdjustments = settlementAdjustments;
	}

	public boolean isFullAccessSterilizationRuns() {
		return fullAccessSterilizationRuns;
	}

	public void setFullAccessSterilizationRuns(boolean fullAccessSterilizationRuns) {
		this.fullAccessSterilizationRuns = fullAccessSterilizationRuns;
	}

	public boolean isBm6AdvancedFeatures() {
		return bm6AdvancedFeatures;
	}

	public void setBm6AdvancedFeatures(boolean bm6AdvancedFeatures) {
		this.bm6AdvancedFeatures = bm6AdvancedFeatures;
	}

	/**
	 * Holds UserAccessRightsList entries, each naming a component and whether it is disabled; no
	 * method here searches it, unlike the dialog access list.
	 */
	public List<UserAccessRightsList> getGeneralAccessRightsList() {
		return generalAccessRightsList;
	}

	/**
	 * Stores the reference as given; null is accepted and kept.
	 */
	public void setGeneralAccessRightsList(List<UserAccessRightsList> generalAccessRightsList) {
		this.generalAccessRightsList = generalAccessRightsList;
	}

	/**
	 * The access of the group to the dialog with the code; null when none is defined.
	 */
	public UserGroupDialogAccess getUserGroupDialogAccessForDialogCode(String dialogCode) {
		// Without a list there is nothing to search, so the result is null.
		if (allUserGroupDialogAccess != null) {
			// Scans in list order and returns the first match, so when two entries share a dialog
			// code the earlier one wins.
			for (UserGroupDialogAccess ugda : allUserGroupDialogAccess) {
				// Entries with no dialog are skipped. dialogCode must not be null: it is the
				// receiver of equals, so a null code throws NullPointerException as soon as an
				// entry with a dialog is reached. The match is case-sensitive. For example, with
				// entries for "Customer" and "Invoice", the code "Invoice" returns the second
				// entry and "customer" returns none.
				if (ugda.getDialog() != null && dialogCode.equals(ugda.getDialog().getCode())) {
					return ugda;
				}
			}
		}
		// Reached when no entry matched, which includes an empty list.
		return null;
	}
}
