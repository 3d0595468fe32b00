/*
 * Shows, in a right-aligned Swing field, the current price of one price kind for a parent price
 * holder, and opens a modal GenericPriceTable dialog that holds the parent's price history. The
 * kind is chosen by the integer type and can be narrowed further by washPriceType. setParentPO
 * decides whether the price applies, may copy a general-list price into a new specific price for
 * an unsaved parent, and renders the current price through setGenericPrice, which sets text,
 * colours, enablement and tooltip. openDialog builds the dialog lazily and, when shouldRefresh is
 * set, reloads prices through refresh and setDataArray, which apply the active-price filters.
 * saveChanges and deletePrice push the resulting current price back to the parent with
 * setCurrentPrice. Module flags and system settings are read once in the constructor, and the
 * calls share parentPO, type, specificPriority, allCustomerPrices and shouldRefresh.
 */
package obvatia.forms.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.systemsettingvalues.PriceControlAccess;
import obvatia.bl.billing.CustomerImageCarePrice;
import obvatia.bl.billing.CustomerMinResValueAmount;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.billing.PLPCInsurancePrice;
import obvatia.bl.billing.SpecialCharge;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractEmbTemp;
import obvatia.bl.contract.ContractEmbTempLine;
import obvatia.bl.contract.ContractEmbTempLinePrice;
import obvatia.bl.contract.ContractEmbTempPrice;
import obvatia.bl.contract.ContractPriceList;
import obvatia.bl.contract.ContractSpecialCharge;
import obvatia.bl.customer.CustomerBgProtectionPrice;
import obvatia.bl.customer.CustomerRentPrice;
import obvatia.bl.customer.CustomerReplacementPrice;
import obvatia.bl.customer.CustomerResidentialRentPrice;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.CustomerSpecialChargePrice;
import obvatia.bl.customer.CustomerWashPrice;
import obvatia.bl.customer.CustomerWeightPrice;
import obvatia.bl.customer.GeneralEmblemPrice;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GeneralRentPrice;
import obvatia.bl.customer.GeneralReplacementPrice;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.customer.GeneralWashPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.GenericRentPrice;
import obvatia.bl.customer.GenericWashPrice;
import obvatia.bl.customer.IPriceParent;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.customer.WeighingCategoryPerCustomer;
import obvatia.bl.garment.EmblemTemplate;
import obvatia.bl.garment.EmblemTemplateLine;
import obvatia.bl.garment.EmblemTemplateLinePrice;
import obvatia.bl.garment.EmblemTemplatePrice;
import obvatia.bl.pwb.ResidentialRent;
import obvatia.dto.contract.DTOContractPriceList;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.JABSDialog;
import obvatia.forms.contract.ContractProductsTable;
import obvatia.forms.contract.GenericPriceTable;
import obvatia.forms.contract.JContractProduct;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ICompliancyComponent;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.plaf.basic.BasicExternalFieldUI;
import obvatia.swing.table.RealCellEditor;
import obvatia.util.ABSCalendar;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

/**
 * This class presents a generic price field
 */
public class JGenericPriceField extends JABSExternalField implements IGenericPriceColors {

    /**
     * Resource bundle for every title, tooltip and message shown here. Being transient, it is left
     * out of default Java serialization.
     */
    protected transient ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");

    /**
     * Not read anywhere in this class. The decimal count given to the table comes from
     * numberFormat instead.
     */
    protected int noOfDecimals;
    /**
     * Created lazily by initDialogs. Null means the dialog has not been built yet, so setters that
     * forward values to the table check it first.
     */
    protected GenericPriceTable priceTable;
    /**
     * The price currently rendered in the field. It is set only through setGenericPrice, and
     * setNotApplicable resets it to null.
     */
    protected GenericPrice genericPrice;
    /**
     * Integer price kind that drives every switch in this class. For example, 1 is wash, 2 rent, 3
     * replacement, 4 sales and 5 weight, as the title keys in setPriceTitle show. Loading and
     * saving can remap it to 104, 105 or 1000 for special sub-kinds.
     */
    protected int type;
    protected NumberFormat numberFormat;
    /**
     * Priority given to prices created or saved here. A value of -1 keeps the field disabled, and
     * refresh clears the table instead of loading anything.
     */
    protected int specificPriority;
    protected String title;
    protected String parentTitle;
    protected int accessLevel;
    /**
     * The filtered list kept for the table. It is assigned only by setOnlyActualDataArray and by
     * setDataArray in only-actual mode, and initDialogs hands it to a newly built table.
     */
    protected List<GenericPrice> dataArray;
    protected IPriceParent parentPO;
    /**
     * Set by setParentPO and saveChanges, and cleared by openDialog once it has reloaded. This
     * way, prices are fetched again only after the parent or the data has changed.
     */
    protected boolean shouldRefresh;
    /**
     * Contract price list of the parent's contract, loaded in initDTOContractPriceList. It stays
     * null when no contract can be found, and verifyBeforeAddAction then allows adding without any
     * check.
     */
    protected DTOContractPriceList dtoContractPriceList;
    /**
     * Set to true only when the user confirms the question in verifyBeforeAddAction.
     * reactivateContractPriceList acts on it, and initDTOContractPriceList resets it.
     */
    protected boolean reactivateContractPriceList;
    /**
     * Whether a general-list price may be copied into a specific price when an unsaved parent is
     * set. It comes from the per-type setting read in isCopyPrices.
     */
    protected boolean copyPrices = false;
    protected boolean hasUnderUse = false;
    /**
     * Sub-kind of wash price. It is 1 by default; 3 loads with type 1000 and 5 loads with type
     * 105, as refresh shows. It also selects the button name and the wash filter.
     */
    protected int washPriceType;
    protected int priceComponent;
    /**
     * True only when setting CHARGEWASHCOGCHG/WEEK is on and CHANGESWEEKRELATEDTOMAX equals 2. It
     * is passed to price applicability checks and wash price creation.
     */
    protected boolean cogEnabled = false;
    protected boolean systemSettingChargeWashChGPerWeek = false;
    /**
     * When set, setDataArray and setOnlyActualDataArray reduce the list through
     * getOnlyActualDataArray, which also saves the reduced list.
     */
    protected boolean bOnlyActualPrice;
    /**
     * A non-zero value overwrites the parent's ID at the start of saveChanges.
     */
    protected long parentID;
    /**
     * Defaults to true when setting PRICEACCESS equals 4. When true, setDataArray replaces the
     * incoming list with the active prices taken from allCustomerPrices.
     */
    protected boolean bOnlyActivePrice = false;
    /**
     * Full, unfiltered price list loaded by refresh. setDataArray filters from this list, not from
     * its argument, so refresh must assign it before calling setDataArray.
     */
    protected List<GenericPrice> allCustomerPrices;
    /**
     * Lets the copy warning in setParentPO appear only once. After the first warning it is set to
     * false, until setShowCopyMsg turns it back on.
     */
    protected boolean showCopyMsg = true;
    protected PricesContainer parentPriceContainer;
    private boolean hasMinResidualValueAmount;
    private boolean hasPriceRatificationModule;
    private boolean hasCustomerInsurancePriceProduct;
    /**
     * Also switches the type 9 title and the kind of price object created for type 9.
     */
    protected boolean hasBudgetProtection;
    /**
     * Loaded once in initializeModulesAndSystemSettings. If loading fails it stays null, and
     * isRatificationUser then returns false.
     */
    protected SysUserProfile currentUser;
    protected boolean hasChargeSpecialSize;

    protected int ssPRICECONTROLACCESS;// System setting PRICECONTROLACCESS
    protected int ssPRICECONTROLYEARSADD;// System setting PRICECONTROLYEARSADD
    protected boolean hasUNFCUSTOM;// Module UNFCUSTOM

    /**
     * Uses wash price type 1 and no parent container, so the default button name is built from the
     * price type.
     */
    public JGenericPriceField(DTODialogInfo dialogInfo, int type) {
        this(dialogInfo, type, 1, null);
    }

    public JGenericPriceField(DTODialogInfo dialogInfo, int type, int washPriceType, PricesContainer parentPriceContainer) {
        super(dialogInfo);
        setHorizontalAlignment(SwingConstants.RIGHT);

        this.type = type;
        this.washPriceType = washPriceType;
        this.parentPriceContainer = parentPriceContainer;

        // Module flags must be read before setPriceTitle, because the type 9 title depends on
        // hasBudgetProtection.
        initializeModulesAndSystemSettings();

        // Throws IllegalArgumentException for types without a title, so an unknown type fails
        // during construction.
        setPriceTitle(type);

        copyPrices = isCopyPrices(type);

        // Needs washPriceType to be set already. For example, a type 2 field with wash type 1 gets
        // the button name "PRICE_RENT".
        setPriceButtonName(washPriceType);
    }

    /**
     * Maps each supported type to a resource title key. Type 9 uses the budget protection label
     * when that module is present and the insurance label otherwise. Any other type, including 6,
     * throws an IllegalArgumentException built from resource text.
     */
    protected void setPriceTitle(int type) {
        switch (type) {
        case 1:
            setTitle(res.getString("Wash_Price_History"));
            break;
        case 2:
            setTitle(res.getString("Rent_Price_History"));
            break;
        case 3:
            setTitle(res.getString("Replacement_Price"));
            break;
        case 4:
            setTitle(res.getString("Sales_Price_History"));
            break;
        case 5:
            setTitle(res.getString("Weight_Price_History"));
            break;
        case 7:
            setTitle(res.getString("Emblem_Price_History"));
            break;
        case 8:
            setTitle(res.getString("Emblem_Template_Price_History"));
            break;
        case 9:
            if (hasBudgetProtection) {
                setTitle(res.getString("BudgetProtection_Price_History"));
            } else {
                setTitle(res.getString("Insurance_Price_History"));
            }
            break;
        case 10:
            setTitle(res.getString("SpecialCharge_Price_History"));
            break;
        case 106:
            setTitle(res.getString("ResidentialRent_Price_History"));
            break;
        case 108:
            setTitle(res.getString("CustomerMinResValueAmount_History"));
            break;
        default:
            throw new IllegalArgumentException(res.getString("Price_type") + type
                    + res.getString("is_not_defined_"));
        }
    }

    /**
     * Reads the copy setting that belongs to the type. Types 2 and 5 both read COPYRENTPRICE.
     * Types 8, 9, 10, 13, 14, 15, 106 and 108 never copy, and any other type throws, like
     * setPriceTitle does.
     */
    protected boolean isCopyPrices(int type) {
        boolean copyPrices = false;
        switch (type) {
        case 1:
            copyPrices = ProxyAppServer.getInstance().getBooleanSettingValue("COPYWASHPRICE");
            break;
        case 2:
            copyPrices = ProxyAppServer.getInstance().getBooleanSettingValue("COPYRENTPRICE");
            break;
        case 3:
            copyPrices = ProxyAppServer.getInstance().getBooleanSettingValue("COPYREPLPRICE");
            break;
        case 4:
            copyPrices = ProxyAppServer.getInstance().getBooleanSettingValue("COPYSALESPRICE");
            break;
        case 5:
            copyPrices = ProxyAppServer.getInstance().getBooleanSettingValue("COPYRENTPRICE");
            break;
        case 7:
            copyPrices = ProxyAppServer.getInstance().getBooleanSettingValue("COPYEMBLEMPRICE");
            break;
        case 8:
        case 9:
        case 10:
        case 13:
        case 14:
        case 15:
        case 106:
        case 108:
            copyPrices = false;
            break;
        default:
            throw new IllegalArgumentException(res.getString("Price_type") + type
                    + res.getString("is_not_defined_"));
        }
        return copyPrices;
    }

    /**
     * Renames the dots button only when the UI is a BasicExternalFieldUI. Any wash type other than
     * 1 takes the wash-specific name whatever the price type is. For example, washPriceType 3
     * gives "PRICE_WASH_CDN", while washPriceType 1 with type 4 gives "PRICE_SALES".
     */
    public void setPriceButtonName(int washPriceType) {
        if (ui instanceof BasicExternalFieldUI) {
            if (washPriceType != 1) {
                ((BasicExternalFieldUI) ui).setDotsButtonName(getButtonWashPriceName(washPriceType));
            } else {
                // A null name, returned for unmapped types, leaves the button name unchanged.
                String buttonName = getPriceButtonName();
                if (buttonName != null) {
                    ((BasicExternalFieldUI) ui).setDotsButtonName("PRICE_" + getPriceButtonName());
                }
            }
        }
    }

    /**
     * Suffix used after "PRICE_" for the button name. It returns null for any type not listed.
     */
    private String getPriceButtonName() {
        switch (type) {
        case 1:
            return "WASH";
        case 2:
            return "RENT";
        case 3:
            return "REPLACEMENT";
        case 4:
            return "SALES";
        case 5:
            return "WEIGHT";
        case 7:
            return "EMBLEM";
        case 8:
            return "EMBLEMTEMPLATE";
        case 9:
            return "INSURANCE";
        case 10:
            return "SPECIALCHARGE";
        case 106:
            return "RENSIDENTIALRENT";
        case 108:
            return "CUSTOMER_MINRESVALUEAMOUNT";
        default:
            break;
        }

        return null;
    }

    /**
     * Wash types 1, and any value without a case, fall back to "PRICE_WASH".
     */
    private String getButtonWashPriceName(int washType) {
        switch (washType) {

        case 2:
            return "PRICE_WASH_COG";

        case 3:
            return "PRICE_WASH_CDN";

        case 4:
            return "PRICE_WASH_SPLITPRICE";

        case 5:
            return "PRICE_WASH_HEAVYSOIL";
        }
        return "PRICE_WASH";
    }

    /**
     * Reads every module flag and system setting this field needs, once per instance, so later
     * decisions do not call the server again.
     */
    protected void initializeModulesAndSystemSettings() {
        hasCustomerInsurancePriceProduct = ProxyAppServer.getInstance()
                .hasModule(ABSModules.CUSTOMERINSURANCEPRICEPRODUCT);
        hasBudgetProtection = ProxyAppServer.getInstance().hasModule(ABSModules.BUDGETPROTECTION);
        hasUnderUse = ProxyAppServer.getInstance().hasModule(ABSModules.UNDERUSE);
        // Both conditions must hold. For example, if the boolean setting is on but
        // CHANGESWEEKRELATEDTOMAX is 1, cogEnabled stays false.
        cogEnabled = ProxyAppServer.getInstance().getBooleanSettingValue("CHARGEWASHCOGCHG/WEEK")
                && ProxyAppServer.getInstance().getIntegerSettingValue("CHANGESWEEKRELATEDTOMAX") == 2;

        systemSettingChargeWashChGPerWeek = ProxyAppServer.getInstance()
                .getBooleanSettingValue("CHARGEWASHCHG/WEEK");

        bOnlyActivePrice = ProxyAppServer.getInstance().getIntegerSettingValue("PRICEACCESS") == 4;

        hasMinResidualValueAmount = ProxyAppServer.getInstance().hasModule(ABSModules.MINRESIDUALVALUEAMOUNT);
        hasPriceRatificationModule = ProxyAppServer.getInstance().hasModule(ABSModules.PRICERATIFICATION);
        hasChargeSpecialSize = ProxyAppServer.getInstance().hasModule(ABSModules.CHARGESPECIALSIZE);

        ssPRICECONTROLACCESS = ProxyAppServer.getInstance().getIntegerSettingValue("PRICECONTROLACCESS");
        ssPRICECONTROLYEARSADD = ProxyAppServer.getInstance().getIntegerSettingValue("PRICECONTROLYEARSADD");
        hasUNFCUSTOM = ProxyAppServer.getInstance().hasModule(ABSModules.UNFCUSTOM);

        // If the user profile cannot be loaded, the error goes to ExceptionHandler and
        // construction continues with currentUser null.
        try {
            currentUser = (SysUserProfile) ProxyAppServer.getInstance()
                    .getApplicationAccessMgr(getDialogInfo())
                    .genericLoad(ProxyAppServer.getInstance().getCurrentSysUserID(), SysUserProfile.class);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    /**
     * Localized name of the price kind, used inside the copy warning in setParentPO. Unknown types
     * throw the same IllegalArgumentException as setPriceTitle.
     */
    protected String getPriceText() {
        switch (type) {
        case 1:
            return res.getString("WASH");
        case 2:
            return res.getString("RENT");
        case 3:
            return res.getString("REPLACEMENT");
        case 4:
            return res.getString("SALES");
        case 5:
            return res.getString("WEIGHT");
        case 7:
            return res.getString("EMBLEM");
        case 8:
            return res.getString("EMBLEMTEMPLATE");
        case 9:
            return res.getString("Insurance");
        case 10:
            return res.getString("SPECIALCHARGE");
        case 106:
            return res.getString("RENSIDENTIALRENT");
        case 108:
            return res.getString("CUSTOMER_MINRESVALUEAMOUNT");
        default:
            throw new IllegalArgumentException(res.getString("Price_type") + type
                    + res.getString("is_not_defined_"));
        }
    }

    /**
     * Builds the modal history dialog. The owner is the enclosing JABSDialog or JFrame, found
     * through the root pane, and the method returns without doing anything when the field is not
     * yet in a root pane. The table receives title, access level, decimals, parent and dataArray,
     * and is sorted by date.
     */
    protected void initDialogs() {
        JRootPane rootPane = getRootPane();
        if (rootPane == null) {
            return;
        }

        Container parent = rootPane.getParent();
        if (parent instanceof JABSDialog) {
            dialog = new JABSDialog(getDialogInfo(), (JABSDialog) parent, true);
        } else if (parent instanceof JFrame) {
            dialog = new JABSDialog(getDialogInfo(), (JFrame) parent, true);
        }

        // On close, refresh reloads the prices and setParentPO works out the current price again.
        // This makes the field text reflect edits made in the dialog, and any errors are reported
        // instead of thrown.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                try {

                    refresh();
                    setParentPO(parentPO);
                } catch (Exception ex) {
                    ExceptionHandler.handle(ex);
                }
            }
        });

        // createPriceTable is public and can be overridden to supply another table. It receives
        // this field as well as the dialog.
        priceTable = createPriceTable((JABSDialog) dialog);
        ((JABSDialog) dialog).setSize(1000, 250);
        ((JABSDialog) dialog).setModal(true);
        ((JABSDialog) dialog).setTitle(title);
        setDialog(dialog);
        priceTable.setTitleLabel(title);
        priceTable.setAccessLevel(accessLevel);
        // Decimals are passed only if a format is already set. setNumberFormat forwards them later
        // otherwise.
        if (numberFormat != null) {
            priceTable.setNoOfDecimals(numberFormat.getMaximumFractionDigits());
        }
        priceTable.setParentPO(parentPO);
        priceTable.setDataArray(dataArray);

        priceTable.sortOnDate();
    }

    /**
     * Factory hook used by initDialogs. It builds the standard GenericPriceTable tied to this
     * field.
     */
    public GenericPriceTable createPriceTable(JABSDialog dialog) {
        return new GenericPriceTable(getDialogInfo(), dialog, this);
    }

    /**
     * A value of -1 disables the field through setEnabled, and refresh then loads no data.
     */
    public void setSpecificPriority(int specificPriority) {
        this.specificPriority = specificPriority;
    }

    /**
     * Opens the history dialog, building it first if needed. Before any reload, the rows currently
     * in the table are copied into a new list and handed to the table as existing prices. The
     * contract price list and the prices are reloaded only when shouldRefresh is set, which is
     * then cleared.
     */
    public void openDialog() {
        if (priceTable == null) {
            initDialogs();
        }
        // A new list is used so that later changes to the model's list do not alter this snapshot.
        // The price objects themselves are shared.
        List<GenericPrice> prices = new ArrayList<GenericPrice>();
        prices.addAll(priceTable.getTableModel().getDataArray());
        priceTable.setExistingPrices(prices);

        RealCellEditor.createRealCellEditor(10, 2);
        priceTable.setOnlyActive(bOnlyActivePrice);
        // A failure to load the contract price list is reported, but prices are still refreshed.
        // In that case dtoContractPriceList stays null.
        if (shouldRefresh) {
            try {
                initDTOContractPriceList();
            } catch (ServerArchipelException e) {
                ExceptionHandler.handle(e);
            }
            refresh();
            shouldRefresh = false;
        }
        priceTable.setLocationRelativeTo(this);
        priceTable.setVisible(true);
    }

    /**
     * Loads the contract price list for the parent's contract, so that verifyBeforeAddAction can
     * check its end date. Each call first clears the previous list and the reactivation flag.
     * Customer special charges never have one.
     */
    private void initDTOContractPriceList() throws ServerArchipelException {
        reactivateContractPriceList = false;
        dtoContractPriceList = null;
        if (getParentPO() instanceof CustomerSpecialCharge) {
            return;
        }
        long contractId = -1;
        // The contract ID comes from the embedded contract template, from the contract special
        // charge, or, for a product-per-customer parent, from the contract shown in the enclosing
        // contract product dialog.
        if (getParentPO() instanceof ContractEmbTempLine) {
            contractId = ((ContractEmbTempLine) getParentPO()).getContractEmbTemp().getContractID();
        } else if (getParentPO() instanceof ContractSpecialCharge) {
            contractId = ((ContractSpecialCharge) getParentPO()).getContractID();
        } else if (getParentPO() instanceof ProductListPerCustomer
                && getParentFrame() instanceof ContractProductsTable.ContractProductDialog) {
            Contract contract = ((JContractProduct) ((JDataEntryDialog) getParentFrame()).getPresentationObjectGeneric()).getContract();
            contractId = contract != null ? contract.getID() : -1;
        }

        // When no contract is found the ID stays at -1, and the server is not queried.
        if (contractId <= 0) {
            return;
        }

        dtoContractPriceList = ProxyAppServer.getInstance()
                .getContractMgr(getDialogInfo())
                .getDTOContractPriceList(type, contractId);
    }

    /**
     * Only the dialog's window title changes here. The table label keeps the value given to
     * setTitle.
     */
    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
        if (dialog != null) {
            ((JABSDialog) dialog).setTitle(parentTitle);
        }
    }

    /**
     * Stored so that initDialogs can apply it to a dialog built later. If the table already
     * exists, its label is updated at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (priceTable != null) {
            priceTable.setTitleLabel(title);
        }
    }

    /**
     * The compliance rule may override the requested state. After that, a specificPriority of -1
     * forces the field disabled whatever the caller asked for.
     */
    public void setEnabled(boolean enabled) {
        enabled = ICompliancyComponent.setEnabled(this, enabled, complianceRuleDTO);
        super.setEnabled(enabled && specificPriority != -1);
    }

    /**
     * Stored for the table and for setGenericPrice, where only access level 0 allows enabling.
     */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        if (priceTable != null) {
            priceTable.setAccessLevel(accessLevel);
        }
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setOnlyActualPrice(boolean bActualPrices) {
        bOnlyActualPrice = bActualPrices;
    }

    public void setOnlyActivePrice(boolean bActivePrice) {
        bOnlyActivePrice = bActivePrice;
    }

    public void setParentID(long id) {
        parentID = id;
    }

    /**
     * For types 1 to 4, keeps all future prices plus the latest price that has already started,
     * within each group. Groups are wash price types for type 1, changes per week for type 2, and
     * a single group for types 3 and 4. The kept prices are marked as new ('I') with this field's
     * priority, user and timestamp, and are saved. Any other type or a null list is returned
     * unchanged. The parent is always cast to ProductListPerCustomer, so that is a precondition.
     */
    public List getOnlyActualDataArray(List dataArray) {

        ArrayList dataArrayActual = new ArrayList();
        Date today = new Date(ABSCalendar.getInstance().getTime().getTime());
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        long sysUserID = ProxyAppServer.getInstance().getCurrentSysUserID();
        int rentType = ((ProductListPerCustomer) getParentPO()).getRentType(hasUnderUse);

        if (dataArray != null
                && type >= 1
                && type <= 4) {

            // Sorting puts each group together with its newest start date first, which the skip
            // logic below depends on.
            if (type == 1) {
                Collections.sort(dataArray, new MyPriceTypeDescendingComparator());
            } else if (type == 2) {
                Collections.sort(dataArray, new MyChangesPerWeekDescendingComparator());
            } else {
                Collections.sort(dataArray, new MyStartDateDescendingComparator());
            }
            // Example with one group, start dates 2030, 2020 and 2010, and today in 2025. The 2030
            // price is future and is kept. The 2020 price is kept and sets skip. The 2010 price is
            // then skipped, because it is in the same group and skip is set.
            Iterator it = dataArray.iterator();
            int extraFieldOnIndex = -1;
            int extraFieldOnIndexAux = -1;
            boolean skip = false;

            while (it.hasNext()) {
                GenericPrice price = (GenericPrice) it.next();
                if (type == 1) {
                    extraFieldOnIndex = ((GenericWashPrice) (Object) price).getPriceType();
                } else if (type == 2) {
                    extraFieldOnIndex = ((GenericRentPrice) price).getChangesPerWeek();
                } else {
                    extraFieldOnIndex = 0;
                }

                // A change of group clears skip, so each group again keeps its future prices and
                // its first started price.
                if (extraFieldOnIndex == extraFieldOnIndexAux && skip) {
                    continue;
                } else if (extraFieldOnIndex != extraFieldOnIndexAux) {
                    skip = false;
                }
                extraFieldOnIndexAux = extraFieldOnIndex;

                if (price.getStartDate().after(today)) {
                    // Future price - So we can add it
                } else {
                    skip = true;
                }

                price.setDbFlag('I');
                price.setPriority(specificPriority);
                price.setSystemUserID(sysUserID);
                price.setTimestamp(timestamp);
                dataArrayActual.add(price);
            }

            // Saving errors are shown in a dialog, and the reduced list is still returned.
            if (!dataArrayActual.isEmpty()) {
                try {
                    saveChanges(dataArrayActual);
                } catch (Exception e) {
                    ExceptionHandler.handleWithDialog(e, "Error saving prices");
                }
            }

            // For rent, rent types 2 and 4 of the parent clear the displayed current price.
            if (type == 2
                    && (rentType == 2
                            || rentType == 4)) {
                setGenericPrice(null);
            }

            return dataArrayActual;
        }

        return dataArray;

    }

    /**
     * Rebuilds the table's data. In only-active mode with a non-null argument, the argument is
     * replaced by the active prices computed from allCustomerPrices using the type-specific
     * filter. In only-actual mode, the reduced list is stored in this.dataArray. The table
     * receives the local list, and a null argument clears it.
     */
    public void setDataArray(List<GenericPrice> dataArray) {
        if (dataArray != null && bOnlyActivePrice) {
            Date today = new Date(System.currentTimeMillis());
            if (type == 2) {
                dataArray = getRENTActivePriceList(allCustomerPrices, today);
            } else if (type == 1) {
                dataArray = getWashActivePriceListByWashPriceType(allCustomerPrices, today);
            } else if (type == 4) {
                dataArray = getSalesActivePriceList(allCustomerPrices, today);
            } else if (type == 3) {
                // Replacement prices are filtered per size billing group only when special-size
                // surcharge pricing applies. Otherwise a single active price is kept.
                if (isSpecialChargePLPC()) {
                    dataArray = getActiveReplacementPriceListForSpecialCharge(allCustomerPrices,
                            today);
                } else {
                    dataArray = getActivePriceList(allCustomerPrices, today);
                }
            } else {
                dataArray = getActivePriceList(allCustomerPrices, today);
            }
        }
        if (bOnlyActualPrice) {
            this.dataArray = getOnlyActualDataArray(dataArray);
        }
        if (priceTable != null) {
            priceTable.setDataArray(dataArray);
            priceTable.sortOnDate();
        }
    }

    /**
     * Applies the active wash filter and then narrows it by washPriceType. Type 1 drops price
     * types 3 and 5, while types 3 and 5 keep only their own price type. Any other wash type, and
     * any field type other than 1, returns the active list without narrowing.
     */
    private List<GenericPrice> getWashActivePriceListByWashPriceType(List<GenericPrice> dataArray,
            Date today) {
        List<GenericPrice> priceList = getWASHActivePriceList(dataArray, today);
        if (priceList != null && type == 1) {
            if (washPriceType == 1) {
                return priceList.stream()
                        .filter(cwp -> (((GenericWashPrice) (Object) cwp).getPriceType() != 3
                                && ((GenericWashPrice) (Object) cwp).getPriceType() != 5))
                        .collect(Collectors.toList());
            } else if (washPriceType == 3) {
                return priceList.stream()
                        .filter(cwp -> ((GenericWashPrice) (Object) cwp).getPriceType() == 3)
                        .collect(Collectors.toList());
            } else if (washPriceType == 5) {
                return priceList.stream()
                        .filter(cwp -> ((GenericWashPrice) (Object) cwp).getPriceType() == 5)
                        .collect(Collectors.toList());
            }
        }
        return priceList;
    }

    /**
     * Stores the list for the table, first reducing and saving it through getOnlyActualDataArray
     * when only-actual mode is on.
     */
    public void setOnlyActualDataArray(List dataArray) {
        if (bOnlyActualPrice) {
            dataArray = getOnlyActualDataArray(dataArray);
        }
        this.dataArray = dataArray;
    }

    /**
     * Binds a new parent. It closes any open dialog, passes the parent to the table, and disables
     * the field when the parent is null or the price kind does not apply. Otherwise it shows the
     * parent's current price and sets shouldRefresh, so the next openDialog reloads the prices.
     */
    public void setParentPO(IPriceParent parentPO) throws Exception {

        closeDialog();
        this.parentPO = parentPO;
        if (priceTable != null) {
            priceTable.setParentPO(parentPO);
        }
        if (parentPO == null
                || !parentPO.isPriceApplicable(type,
                                               hasUnderUse,
                                               (cogEnabled || systemSettingChargeWashChGPerWeek))) {
            disablePriceField();
        } else {
            GenericPrice gp = parentPO.getCurrentPrice(type);
            // A copy is attempted only if copying is enabled, the current price comes from a
            // general price list, and the parent is unsaved (ID -1).
            if (copyPrices
                    && gp != null
                    && gp.getGeneralPriceList() != null
                    && parentPO.getID() == -1) {
                // Only priority 1 fields copy. Other priorities show the "cannot copy" warning
                // once and keep the general price.
                if (specificPriority != 1) {
                    if (showCopyMsg) {
                        JOptionPane.showMessageDialog(this, res.getString("Cannot_copy")
                                + getPriceText()
                                + res.getString("price_n_There_is_no"), res.getString("Warning"),
                                                      JOptionPane.WARNING_MESSAGE);
                        showCopyMsg = false;
                    }
                } else {
                    // The table is built first because createPriceObject uses the table model when
                    // it decides on start dates.
                    if (priceTable == null) {
                        initDialogs();
                    }
                    GenericPrice gp1 = createPriceObject();
                    gp1.setPrice(gp.getPrice());
                    gp1.setStartDate(gp.getStartDate());
                    // The copy never starts before the parent is active. For example, a general
                    // price starting 2020-01-01 for a parent active from 2024-03-01 gives a copy
                    // starting 2024-03-01.
                    if (ABSDateUtils.compareSQLDates(gp.getStartDate(), parentPO.getDateActive()) < 0) {
                        gp1.setStartDate(parentPO.getDateActive());
                    }
                    // The copy becomes both the current price and the parent's only price of this
                    // type, replacing any list already held.
                    parentPO.setCurrentPrice(type, gp1);
                    ArrayList allPrices = new ArrayList();
                    allPrices.add(gp1);
                    parentPO.setAllPrices(type, allPrices);
                    gp = gp1;
                }
            }

            setGenericPrice(gp);
            shouldRefresh = true;
        }
    }

    /**
     * Clears the value and the table data, shows the not-applicable styling, and stops the next
     * openDialog from reloading.
     */
    public void disablePriceField() {
        setNotApplicable();
        setDataArray(null);
        setEnabled(false);
        shouldRefresh = false;
    }

    /**
     * Loads the full price list into allCustomerPrices and the table, showing a wait cursor
     * meanwhile. The cursor is restored in finally, even when loading fails or returns early. Load
     * errors are shown in a dialog.
     */
    public void refresh() {
        try {
            getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // This local type is used only for loading. setDataArray still filters by the field's
            // own type.
            int type = this.type;
            // Heavy soil wash prices are loaded with type 105
            if (this instanceof JGenericWashPriceField
                    && ((JGenericWashPriceField) this).washPriceType == 5) {
                type = 105;
            }
            // CDN wash prices are loaded with type 1000
            if (washPriceType == 3) {
                type = 1000;
            }
            // With no specific priority there is nothing to edit, so the table is emptied.
            if (specificPriority == -1) {
                setDataArray(null);
            } else {
                // A saved parent is always read from the server, because the in-memory list may be
                // stale or incomplete.
                if (((PersistentObject) parentPO).getID() != -1) {
                    allCustomerPrices = ProxyAppServer.getInstance()
                            .getContractMgr(getDialogInfo())
                            .getAllCustomerPrices(type, (PersistentObject) parentPO);
                    setDataArray(allCustomerPrices);
                } else {
                    allCustomerPrices = parentPO.getAllPrices(type);
                    // An unsaved parent normally uses its in-memory prices. For types 4, 3, 9 and
                    // 7, an empty in-memory list falls back to a server query for the same parent.
                    if (ABSCollectionsUtils.isEmpty(allCustomerPrices) && (type == 4
                            || type == 3
                            || type == 9
                            || type == 7)) {
                        allCustomerPrices = ProxyAppServer.getInstance()
                                .getContractMgr(getDialogInfo())
                                .getAllCustomerPrices(type, (PersistentObject) parentPO);
                        setDataArray(allCustomerPrices);
                    } else {
                        setDataArray(parentPO.getAllPrices(type));
                    }
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, res.getString("Cannot_retrieve"));
            return;
        } finally {
            getRootPane().setCursor(Cursor.getDefaultCursor());
        }
    }

    public IPriceParent getParentPO() {
        return parentPO;
    }

    /**
     * The table's decimal count follows the format's maximum fraction digits. A null format is not
     * accepted here once the table exists.
     */
    public void setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
        if (priceTable != null) {
            priceTable.setNoOfDecimals(numberFormat.getMaximumFractionDigits());
        }
    }

    /**
     * Shows the not-applicable state: no price, empty text, disabled field, and the matching
     * background and tooltip.
     */
    public void setNotApplicable() {
        genericPrice = null;
        setText("");
        setEnabled(false);
        setBackground(BK_NOT_APPLICABLE);
        setToolTipText(res.getString("Not_applicable1"));
    }

    /**
     * Renders a price and decides enablement. A null price shows the not-defined state, enabled
     * only at access level 0, with a tooltip that depends on whether a specific priority exists. A
     * non-null price is enabled only at access level 0 when its priority is at least
     * specificPriority. For example, priority 1 against specificPriority 2 leaves the field
     * disabled.
     */
    public void setGenericPrice(GenericPrice genericPrice) {
        this.genericPrice = genericPrice;
        if (genericPrice == null) {
            setText("");
            setEnabled(getAccessLevel() == 0);
            setBackground(BK_PRC_NOT_DEFINED);
            if (specificPriority == -1) {
                setToolTipText(res.getString("There_is_no_specific"));
            } else {
                setToolTipText(res.getString("Price_needs_to_be1"));
            }
        } else {
            // Without a number format the text is not updated, so it keeps its previous value.
            if (numberFormat != null) {
                String priceText = numberFormat.format(genericPrice.getPrice());
                setText(priceText);
            }
            setEnabled(getAccessLevel() == 0 && genericPrice.getPriority() >= specificPriority);
            // For special-size surcharge pricing, the tooltip lists prices per size, loaded by
            // calculatePriceListsForToolTip, with colours for general versus specific prices.
            if ((parentPO instanceof ProductListPerCustomer) && isSpecialChargePLPC()) {
                if (genericPrice.getGeneralPriceList() != null) {
                    setBackground(BK_GENERAL);
                    setForeground(FG_GENERAL);
                } else {
                    setBackground(BK_SPECIFIC);
                    setForeground(FG_SPECIFIC);
                }

                GenericPriceFieldToolTipUtils toolTipUtil = new GenericPriceFieldToolTipUtils();

                setToolTipText(toolTipUtil.initializeToolTipForSpecialSize(calculatePriceListsForToolTip(genericPrice),
                                                                           numberFormat,
                                                                           hasChargeSpecialSize
                                                                                   && ((ProductListPerCustomer) parentPO).getCustomer()
                                                                                           .isUseProdSizeSurchargePricing()));

            } else if ((parentPO instanceof ContractEmbTemp)
                    || (parentPO instanceof ContractEmbTempLine)) {
                setBackground(BK_GENERAL);
                setForeground(FG_GENERAL);
                setToolTipText(res.getString("Contract_Price"));
            } else {
                initializeToolTip(genericPrice);

            }
        }
    }

    /**
     * True only when the special-size module is present, the type is rent, replacement or sales,
     * and the parent's customer uses size-surcharge pricing. It casts the parent to
     * ProductListPerCustomer, so callers must check that type first when the first two conditions
     * can hold.
     */
    protected boolean isSpecialChargePLPC() {
        boolean isPLPCType = type == 2
                || type == 4
                || type == 3;
        return hasChargeSpecialSize
                && isPLPCType
                && ((ProductListPerCustomer) parentPO).getCustomer().isUseProdSizeSurchargePricing();
    }

    /**
     * A price from a general list shows the list's code and description, with the default colours
     * for the default replacement list and the general colours otherwise. A price without a list
     * is customer-specific.
     */
    private void initializeToolTip(GenericPrice genericPrice) {
        if (genericPrice.getGeneralPriceList() != null) {

            if (isDefaultReplacementPriceList(genericPrice)) {

                setBackground(BK_DEFAULT);
                setForeground(FG_DEFAULT);

            } else {

                setBackground(BK_GENERAL);
                setForeground(FG_GENERAL);
            }

            setToolTipText(genericPrice.getGeneralPriceList().getCode()
                    + " "
                    + genericPrice.getGeneralPriceList().getDescription());

        } else {
            setBackground(BK_SPECIFIC);
            setForeground(FG_SPECIFIC);
            setToolTipText(res.getString("Customer_Specific"));
        }
    }

    /**
     * Requires a non-null general price list. It checks that the list is the default one and that
     * its price type is 3.
     */
    public boolean isDefaultReplacementPriceList(GenericPrice genericPrice) {
        return genericPrice.getGeneralPriceList().isDefaultPriceList()
                && genericPrice.getGeneralPriceList().getPriceType() == 3;
    }

    /**
     * Builds the tooltip data. General-list prices get the list's size-specific prices from the
     * server. Customer prices get all of the parent's prices, reduced to today's active prices for
     * rent, sales and replacement, and left unfiltered for other types. Server errors are only
     * logged, and null is returned.
     */
    protected List<GenericPrice> calculatePriceListsForToolTip(GenericPrice genericPrice) {

        List<GenericPrice> genericPricesList = null;

        if (genericPrice.getGeneralPriceList() != null) {
            try {
                genericPricesList = ProxyAppServer.getInstance().getContractMgr(getDialogInfo())
                        .getGeneralSizeSpecialPricesForToolTip(type, genericPrice);
            } catch (ServerArchipelException exception) {
                ExceptionHandler.handleWithLogOnly(exception, "");
            }

        } else {
            try {
                genericPricesList = ProxyAppServer.getInstance()
                        .getContractMgr(getDialogInfo())
                        .getAllCustomerPrices(type, (PersistentObject) parentPO);
                switch (type) {
                case 2:
                    genericPricesList = getRENTActivePriceList(genericPricesList, Date.valueOf(LocalDate.now()));
                    break;
                case 4:
                    genericPricesList = getSalesActivePriceList(genericPricesList, Date.valueOf(LocalDate.now()));
                    break;
                case 3:
                    genericPricesList = getActiveReplacementPriceListForSpecialCharge(genericPricesList,
                            Date.valueOf(LocalDate.now()));
                    break;
                default:
                    break;
                }
            } catch (ServerArchipelException exception) {
                ExceptionHandler.handleWithLogOnly(exception, "");
            }
        }

        return genericPricesList;

    }

    public GenericPrice getGenericPrice() {
        return genericPrice;
    }

    /**
     * Static factory for prices of product-per-customer parents, covering types 1 to 4. Any other
     * parent or type returns null, which lets createNewPriceObject handle the remaining kinds. The
     * module and COG flags are passed in because a static method cannot read the fields.
     */
    public static GenericPrice createPriceObject(DTODialogInfo dialogInfo,
            IPriceParent plpcI,
            int type,
            Date startDate,
            boolean hasUnderUse,
            boolean cogEnabled,
            int washPriceType) {

        if (!(plpcI instanceof ProductListPerCustomer)) {
            return null;
        }
        ProductListPerCustomer plpc = (ProductListPerCustomer) plpcI;
        if (type == 2) {
            CustomerRentPrice rentPrice = new CustomerRentPrice();
            rentPrice.setStartDate(startDate);
            rentPrice.setProductListPerCustomer(plpc);
            // New rent prices start with zero changes per week and invoice frequency number 10.
            rentPrice.setChangesPerWeek(0);
            rentPrice.setInvoiceFrequencyNumber(10);

            if (plpc.getCustomer() != null
                    && plpc.getCustomer().getInvoiceFrequency() != null) {
                long ifID = plpc.getCustomer().getInvoiceFrequency().getID();
                // Only a loaded frequency whose number is 40 or 110 replaces the default 10. If
                // loading fails, the error is logged and 10 is kept.
                if (ifID > 0) {
                    InvoiceFrequency invFreq = new InvoiceFrequency(ifID);
                    try {
                        invFreq = (InvoiceFrequency) ProxyAppServer.getInstance()
                                .getApplicationAccessMgr(dialogInfo)
                                .genericLoad(ifID, InvoiceFrequency.class);
                        if (invFreq.getInvoiceFrequencyNumber() == 40
                                || invFreq.getInvoiceFrequencyNumber() == 110) {
                            rentPrice.setInvoiceFrequencyNumber(invFreq.getInvoiceFrequencyNumber());
                        }
                    } catch (ServerArchipelException ex) {
                        ExceptionHandler.handleWithLogOnly(ex,
                                                           "Failed to load invoice frequency for ID = "
                                                                   + ifID);
                    }
                }
            }
            rentPrice.setTypeOfRent((byte) (plpc.getRentType(hasUnderUse)));
            return rentPrice;
        } else if (type == 3) {
            CustomerReplacementPrice replacePrice = new CustomerReplacementPrice();
            replacePrice.setStartDate(startDate);
            replacePrice.setCustomerID(plpc.getCustomerID());
            replacePrice.setProduct(plpc.getProduct());
            replacePrice.setSizeDefinition(plpc.getSizeDefinition());
            return replacePrice;
        } else if (type == 4) {
            CustomerSalesPrice salesPrice = new CustomerSalesPrice();
            salesPrice.setStartDate(startDate);
            salesPrice.setCustomerID(plpc.getCustomerID());
            salesPrice.setProduct(plpc.getProduct());
            salesPrice.setSizeDefinition(plpc.getSizeDefinition());
            return salesPrice;
        } else if (type == 1) {
            CustomerWashPrice washPrice = new CustomerWashPrice();
            washPrice.setStartDate(startDate);
            washPrice.setProductListPerCustomer(plpc);
            washPrice.setPriceType(washPriceType);
            // COG without LOG forces wash price type 2, overriding the washPriceType passed in.
            if (plpc.isCOGEnabled(cogEnabled) && !plpc.isLOGEnabled()) {
                washPrice.setPriceType(2);
            }
            return washPrice;
        }
        return null;
    }

    /**
     * Chooses the start date and creates a new, unsaved price for this type. The date is today by
     * default. Under price control access, PriceControlAccess derives it from the existing rows
     * and the years-add setting. For a first price of a product-per-customer or weighing-category
     * parent, it is the parent's active date. These date branches read priceTable, so the table
     * must already exist.
     */
    public GenericPrice createNewPriceObject() {
        Date startDate = new java.sql.Date(System.currentTimeMillis());

        if (PriceControlAccess.isUnderPriceControlAccess(type,
                                                         ssPRICECONTROLACCESS,
                                                         hasUNFCUSTOM,
                                                         hasBudgetProtection)) {
            startDate = PriceControlAccess.getStartDate(priceTable.getTableModel().getDataArray(),
                                                        ssPRICECONTROLYEARSADD);
        } else if (parentPO instanceof ProductListPerCustomer) {
            ProductListPerCustomer plpc = (ProductListPerCustomer) parentPO;
            if (priceTable.getTableModel().getRowCount() == 0) {
                if (plpc.getDateActive() != null) {
                    startDate = plpc.getDateActive();
                }
                // Ratification users get the maximum ABS date for the first price of the listed
                // types. A new price from the factory is set to that date again below.
                if (isRatificationUser()
                        && (type == 2
                                || type == 1
                                || type == 3
                                || type == 4
                                || type == 5
                                || type == 104
                                || type == 105
                                || type == 1000)) {
                    startDate = ABSDateUtils.getABSMaxDate();
                }
            }
        } else if (parentPO instanceof WeighingCategoryPerCustomer) {
            WeighingCategoryPerCustomer wcpc = (WeighingCategoryPerCustomer) parentPO;
            if (priceTable.getTableModel().getRowCount() == 0 && wcpc.getDateActive() != null) {
                startDate = wcpc.getDateActive();
            }
        }

        GenericPrice newPrice = createPriceObject(getDialogInfo(),
                                                  parentPO,
                                                  type,
                                                  startDate,
                                                  hasUnderUse,
                                                  cogEnabled,
                                                  washPriceType);

        // Types 1 to 4 with a product-per-customer parent come from the static factory. For
        // ratification users they are then moved to the maximum date and given today's date as the
        // ratification start.
        if (newPrice != null) {
            if (isRatificationUser()
                    && (type == 2
                            || type == 1
                            || type == 3
                            || type == 4
                            || type == 5
                            || type == 104
                            || type == 105
                            || type == 1000)) {
                newPrice.setStartDate(ABSDateUtils.getABSMaxDate());
                newPrice.setRatificationStartDate(Date.valueOf(LocalDate.now()));
            }
            return newPrice;
        } else if (type == 5) {
            CustomerWeightPrice weightPrice = new CustomerWeightPrice();
            weightPrice.setStartDate(startDate);

            weightPrice.setWeighingCategPercustomer((WeighingCategoryPerCustomer) getParentPO());
            weightPrice.setSoil(((WeighingCategoryPerCustomer) getParentPO()).getInvoiceMethod() == 2
                    || ((WeighingCategoryPerCustomer) getParentPO()).getInvoiceMethod() == 4);
            if (isRatificationUser()) {
                weightPrice.setStartDate(ABSDateUtils.getABSMaxDate());
                weightPrice.setRatificationStartDate(Date.valueOf(LocalDate.now()));
            }
            return weightPrice;
        } else if (type == 7) {

            if (parentPO instanceof ContractEmbTempLine) {
                if (((ContractEmbTempLine) parentPO).getProduct() != null) {

                    GeneralEmblemPrice generalEmblemPrice = new GeneralEmblemPrice();

                    generalEmblemPrice.setProduct(((EmblemTemplateLine) getParentPO()).getProduct());
                    generalEmblemPrice.setSizeDefinition(((EmblemTemplateLine) getParentPO()).getSizeDefinition());

                    generalEmblemPrice.setStartDate(startDate);
                    return generalEmblemPrice;

                } else {
                    ContractEmbTempLinePrice emblemTemplateLinePrice = new ContractEmbTempLinePrice();
                    emblemTemplateLinePrice.setStartDate(startDate);
                    emblemTemplateLinePrice.setContractEmbTempLine((ContractEmbTempLine) getParentPO());
                    return emblemTemplateLinePrice;
                }
            }

            EmblemTemplateLinePrice emblemPrice = new EmblemTemplateLinePrice();
            emblemPrice.setStartDate(startDate);
            emblemPrice.setEmblemTemplateLine((EmblemTemplateLine) getParentPO());
            return emblemPrice;
        } else if (type == 8) {
            if (parentPO instanceof ContractEmbTemp) {
                ContractEmbTempPrice emblemTemplatePrice = new ContractEmbTempPrice();
                emblemTemplatePrice.setStartDate(startDate);
                emblemTemplatePrice.setContractEmbTemp((ContractEmbTemp) getParentPO());
                return emblemTemplatePrice;
            } else {
                EmblemTemplatePrice emblemTemplatePrice = new EmblemTemplatePrice();
                emblemTemplatePrice.setStartDate(startDate);
                emblemTemplatePrice.setEmblemTemplate((EmblemTemplate) getParentPO());
                return emblemTemplatePrice;
            }
        } else if (!hasCustomerInsurancePriceProduct && !hasBudgetProtection
                && type == 9) {
            CustomerImageCarePrice custImagePrice = new CustomerImageCarePrice();

            custImagePrice.setStartDate(startDate);
            custImagePrice.setCustomer(((ProductListPerCustomer) getParentPO()).getCustomer());
            custImagePrice.setProduct(((ProductListPerCustomer) getParentPO()).getProduct());
            custImagePrice.setSizeDefinition(((ProductListPerCustomer) getParentPO()).getSizeDefinition());

            return custImagePrice;
        } else if (this.hasCustomerInsurancePriceProduct && this.type == 9) {
            PLPCInsurancePrice plpcInsurancePrice = new PLPCInsurancePrice();
            plpcInsurancePrice.setStartDate(startDate);
            plpcInsurancePrice.setProductListPerCustomer((ProductListPerCustomer) getParentPO());
            return plpcInsurancePrice;
        } else if (this.hasBudgetProtection && this.type == 9) {
            CustomerBgProtectionPrice customerBgProtectionPrice = new CustomerBgProtectionPrice();
            customerBgProtectionPrice.setStartDate(startDate);
            customerBgProtectionPrice.setCustomer(((ProductListPerCustomer) getParentPO()).getCustomer());
            customerBgProtectionPrice.setProduct(((ProductListPerCustomer) getParentPO()).getProduct());
            customerBgProtectionPrice.setSizeDefinition(((ProductListPerCustomer) getParentPO()).getSizeDefinition());
            customerBgProtectionPrice.setPriceComponent(priceComponent);
            return customerBgProtectionPrice;
        } else if (this.type == 10) {
            CustomerSpecialChargePrice cscPrice = new CustomerSpecialChargePrice();
            cscPrice.setStartDate(startDate);
            if (getParentPO() instanceof CustomerSpecialCharge) {
                cscPrice.setCustomerSpecialCharge((CustomerSpecialCharge) getParentPO());
                cscPrice.setCustomer(((CustomerSpecialCharge) getParentPO()).getCustomer());
            }
            cscPrice.setSpecialCharge((SpecialCharge) getParentPO());
            cscPrice.setMinimumAmount(-999.0);
            cscPrice.setMaximumAmount(-999.0);
            return cscPrice;

        } else if (this.type == 4
                && this.parentPO instanceof EmblemTemplateLine) {
            if (this.parentPO instanceof ContractEmbTempLine) {
                GeneralSalesPrice salesPrice = new GeneralSalesPrice();
                salesPrice.setStartDate(startDate);

                long contractID = ((ContractEmbTempLine) getParentPO()).getContractEmbTemp().getContractID();
                ArrayList<GeneralPriceList> generalpriceLists = null;
                try {
                    generalpriceLists = ProxyAppServer.getInstance()
                            .getCustomerMgr(getDialogInfo())
                            .getAllGeneralPriceListForCombo(contractID,
                                                            4);
                } catch (ServerArchipelException e) {
                    ExceptionHandler.handle(e);
                }
                if (generalpriceLists != null && !generalpriceLists.isEmpty()) {
                    salesPrice.setGeneralPriceList(generalpriceLists.get(0));
                }

                salesPrice.setProduct(((EmblemTemplateLine) getParentPO()).getProduct());
                salesPrice.setSizeDefinition(((EmblemTemplateLine) getParentPO()).getSizeDefinition());

                return salesPrice;
            } else {
                CustomerSalesPrice salesPrice = new CustomerSalesPrice();

                salesPrice.setStartDate(startDate);
                salesPrice.setCustomerID(((EmblemTemplateLine) getParentPO()).getCustomerID());
                salesPrice.setProduct(((EmblemTemplateLine) getParentPO()).getProduct());
                salesPrice.setSizeDefinition(((EmblemTemplateLine) getParentPO()).getSizeDefinition());
                return salesPrice;
            }
        } else if (this.type == 106) {
            CustomerResidentialRentPrice rentPrice = new CustomerResidentialRentPrice();
            rentPrice.setStartDate(startDate);
            rentPrice.setCustomer(((ResidentialRent) getParentPO()).getCustomer());
            rentPrice.setProduct(((ResidentialRent) getParentPO()).getProduct());
            rentPrice.setSizeDefinition(((ResidentialRent) getParentPO()).getSizedefinition());
            rentPrice.setFinishingMethod(((ResidentialRent) getParentPO()).getFinishingMethod());
            return rentPrice;
        } else if (this.hasMinResidualValueAmount
                && this.type == 108) {
            CustomerMinResValueAmount custMinResValueAmount = new CustomerMinResValueAmount();
            custMinResValueAmount.setStartDate(startDate);
            custMinResValueAmount.setProductListPerCustomer((ProductListPerCustomer) getParentPO());
            return custMinResValueAmount;
        }
        // No branch matched, for example type 108 without the minimum residual value module.
        return null;
    }

    /**
     * Adds the common fields to a new price: this field's priority, the current user as both
     * editor and creator, the current timestamps, and flag 'I', which deletePrice treats as not
     * yet stored in the database.
     */
    public GenericPrice createPriceObject() {
        GenericPrice newPrice = createNewPriceObject();
        newPrice.setPriority(specificPriority);
        newPrice.setSystemUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
        newPrice.setTimestamp(Timestamp.valueOf(LocalDateTime.now()));
        newPrice.setCreationUserID(newPrice.getSystemUserID());
        newPrice.setCreationTimestamp(Timestamp.valueOf(LocalDateTime.now()));
        newPrice.setDbFlag('I');
        return newPrice;
    }

    /**
     * Returns true when the two prices do not clash. Equal start dates clash. With the
     * special-size module, sales and replacement prices clash only when their size billing groups
     * match, and missing or non-positive groups count as matching. For example, the same date with
     * groups 5 and 7 returns true, while the same date with no groups returns false. The cast of
     * price2 assumes it has the same class as price1.
     */
    public boolean checkOverlap(GenericPrice price1, GenericPrice price2) {
        boolean overlap = ABSDateUtils.compareSQLDates(price1.getStartDate(), price2.getStartDate()) == 0;
        if (hasChargeSpecialSize) {
            long sizeBillingGroupID1 = 0;
            long sizeBillingGroupID2 = 0;
            if (price1 instanceof CustomerSalesPrice) {
                CustomerSalesPrice priceSales1 = (CustomerSalesPrice) price1;
                CustomerSalesPrice priceSales2 = (CustomerSalesPrice) price2;
                sizeBillingGroupID1 = priceSales1.getSizeBillingGroup() != null ? priceSales1.getSizeBillingGroup().getID()
                        : 0;
                sizeBillingGroupID2 = priceSales2.getSizeBillingGroup() != null ? priceSales2.getSizeBillingGroup().getID()
                        : 0;
            }
            if (price1 instanceof CustomerReplacementPrice) {
                CustomerReplacementPrice priceReplacement1 = (CustomerReplacementPrice) price1;
                CustomerReplacementPrice priceReplacement2 = (CustomerReplacementPrice) price2;
                sizeBillingGroupID1 = priceReplacement1.getSizeBillingGroup() != null ? priceReplacement1.getSizeBillingGroup().getID()
                        : 0;
                sizeBillingGroupID2 = priceReplacement2.getSizeBillingGroup() != null ? priceReplacement2.getSizeBillingGroup().getID()
                        : 0;
            }

            overlap = overlap
                    && ((sizeBillingGroupID1 <= 0
                            && sizeBillingGroupID2 <= 0)
                            || sizeBillingGroupID1 == sizeBillingGroupID2);
        }
        return !overlap;
    }

    /**
     * Persists the edited list. A saved parent (ID other than -1) is saved through the contract
     * manager, and today's price is then fetched again. An unsaved parent keeps the list in
     * memory, and the current price is taken from it. Either way the result is shown and stored as
     * the parent's current price. Subclass variants for heavy soil (105), loan rent (104) and CDN
     * wash are stored under their own type codes.
     */
    public void saveChanges(List<GenericPrice> pricesToSave) throws Exception {
        GenericPrice gp = null;
        Date currDate = Date.valueOf(LocalDate.now());
        // A parentID set by setParentID takes precedence over the parent's own ID.
        if (parentID != 0) {
            ((PersistentObject) parentPO).setID(parentID);
        }

        if (((PersistentObject) parentPO).getID() != -1) {

            ProxyAppServer.getInstance()
                    .getContractMgr(getDialogInfo())
                    .saveAllCustomerPrices(type, (PersistentObject) parentPO, pricesToSave);

            // Makes the next openDialog reload from the server.
            shouldRefresh = true;

            // CDN wash prices are looked up with wash price type 3, heavy soil with type 105, and
            // loan rent prices with type 104.
            if (type == 1 && washPriceType == 3) {
                gp = ProxyAppServer.getInstance()
                        .getContractMgr(getDialogInfo())
                        .findCustomerWashPrice((ProductListPerCustomer) parentPO,
                                               ABSDateUtils.fromDateToLong(currDate),
                                               3);

            } else {
                if (type == 1 && washPriceType == 5) {
                    gp = ProxyAppServer.getInstance()
                            .getContractMgr(getDialogInfo())
                            .findPrice(105,
                                       (PersistentObject) parentPO,
                                       ABSDateUtils.fromDateToLong(currDate));

                } else if (this instanceof JGenericRentPriceField
                        && ((JGenericRentPriceField) this).isLoanRentPrice()) {
                    gp = ProxyAppServer.getInstance()
                            .getContractMgr(getDialogInfo())
                            .findPrice(104,
                                       (PersistentObject) parentPO,
                                       ABSDateUtils.fromDateToLong(currDate));
                } else {

                    gp = ProxyAppServer.getInstance()
                            .getContractMgr(getDialogInfo())
                            .findPrice(this.type,
                                       (PersistentObject) parentPO,
                                       ABSDateUtils.fromDateToLong(currDate));
                }
            }

            setGenericPrice(gp);
        } else {
            int type = this.type;
            if (washPriceType == 5) {
                type = 105;
                parentPO.setAllPrices(type, pricesToSave);

            } else if (this instanceof JGenericRentPriceField
                    && ((JGenericRentPriceField) this).isLoanRentPrice()) {
                type = 104;
                parentPO.setAllPrices(type, pricesToSave);
            } else {
                parentPO.setAllPrices(this.type, pricesToSave);
            }

            // If the list is empty, the shown price is kept as it is.
            GenericPrice currPrice = genericPrice;
            if (!ABSCollectionsUtils.isEmpty(pricesToSave)) {
                // The current price is the one with the latest start date on or before today. For
                // example, with starts 2023-01-01, 2024-06-01 and 2099-01-01 and today in 2025,
                // 2024-06-01 is chosen. If every price is in the future, the result is null.
                currPrice = pricesToSave.stream()
                        .filter(gp1 -> ABSDateUtils.compareSQLDates(((GenericPrice) gp1).getStartDate(),
                                                                    currDate) <= 0)
                        .sorted((gp1, gp2) -> ABSDateUtils.compareSQLDates(((GenericPrice) gp2).getStartDate(),
                                                                           ((GenericPrice) gp1).getStartDate()))
                        .findFirst()
                        .orElse(null);
            }

            // A chosen price is raised to this field's priority, so setGenericPrice can enable the
            // field.
            if (currPrice != null && currPrice.getPriority() < this.specificPriority) {
                currPrice.setPriority(this.specificPriority);
            }
            setGenericPrice(currPrice);
        }
        // Uses genericPrice, which was just set by setGenericPrice in either branch, so the
        // parent's current price matches what the field shows.
        int type = this.type;
        if (washPriceType == 5) {
            type = 105;
            parentPO.setCurrentPrice(type, genericPrice);
        } else if (this instanceof JGenericRentPriceField
                && ((JGenericRentPriceField) this).isLoanRentPrice()) {
            type = 104;
            parentPO.setCurrentPrice(type, genericPrice);
        } else {
            parentPO.setCurrentPrice(this.type, genericPrice);
        }
    }

    /**
     * Deletes using the field's own type for both the delete and the lookup.
     */
    public void deletePrice(GenericPrice price) throws Exception {
        deletePrice(price, this.type);
    }

    /**
     * A stored price is deleted on the server with the field's type, and the current price is then
     * looked up again with priceType. An unsaved price is not removed from the parent's list here.
     * Only the current price moves to a neighbouring price, or to null when it was the only one.
     */
    public void deletePrice(GenericPrice price, int priceType) throws Exception {
        Date currDate = new java.sql.Date(System.currentTimeMillis());

        // If price object was saved in database, delete it too
        if (price.getDbFlag() != 'I') {
            ProxyAppServer.getInstance().getContractMgr(getDialogInfo())
                    .deleteCustomerPrice(type, price);
            setGenericPrice(ProxyAppServer.getInstance().getContractMgr(getDialogInfo())
                    .findPrice(priceType,
                               (PersistentObject) parentPO,
                               ABSDateUtils.fromDateToLong(currDate)));
            parentPO.setCurrentPrice(priceType, genericPrice);
        } else {
            // Find the prices when new customer price object is saved in memory
            List allPrice = parentPO.getAllPrices(priceType);
            if (allPrice == null) {
                return;
            }
            // If price to delete is found in the existing price list,
            // set a neighbouring price as the current price
            if (allPrice.contains(price)) {
                // The index is the first price with an equal amount. The neighbour is the previous
                // one, or the next one when the index is 0. For example, in [10.0, 12.0, 15.0],
                // deleting 12.0 selects 10.0, and deleting 10.0 selects 12.0.
                if (allPrice.size() > 1) {
                    Iterator it = allPrice.iterator();
                    int idx = 0;
                    while (it.hasNext()) {
                        GenericPrice pricelist = (GenericPrice) it.next();
                        if (pricelist.getPrice() == price.getPrice()) {
                            break;
                        }
                        idx++;
                    }

                    if (idx == 0) {
                        idx++;
                    } else {
                        idx--;
                    }

                    setGenericPrice((GenericPrice) allPrice.get(idx));
                    parentPO.setCurrentPrice(priceType, genericPrice);
                } else {
                    setGenericPrice(null);
                    parentPO.setCurrentPrice(priceType, genericPrice);
                }
            }
        }
    }

    public void actionDestroy() {
        actionDestroy(false);
    }

    /**
     * Releases the table's resources as well as the field's own.
     */
    public void actionDestroy(boolean jpoPool) {
        super.actionDestroy(jpoPool);
        if (priceTable != null) {
            priceTable.actionDestroy();
        }
    }

    /* ************************************************************************
     * Methods used to get the active prices from a list of prices (they assume
     * the list contains all prices for an item, so not just the active ones,
     * but all of them, even the future ones)
     * ************************************************************************
     */

    /**
     * These methods extract the active price from a list of prices, i.e. the
     * prices defined in the DB
     *
     * @param prices the list of prices to extract from
     * @param today the (relative) current date, from which the price must be
     *            active
     * @return the list of active prices
     */
    public List getActivePriceList(List prices, Date today) {
        // Returns a list holding at most one price: the one with the latest start date on or
        // before today. A null or empty input is returned as it is. For example, starts of 2020,
        // 2024 and 2099 with today in 2025 give [2024].
        if (prices != null && !prices.isEmpty()) {
            List<GenericPrice> activePrices = new ArrayList<>(1);
            GenericPrice dest = null;
            if(!ABSCollectionsUtils.isEmpty(prices)) {
                dest = (GenericPrice) prices.stream()
                        .filter(gp -> ABSDateUtils.compareSQLDates(((GenericPrice) gp).getStartDate(), today) <= 0)
                        .sorted((gp1, gp2) -> ABSDateUtils.compareSQLDates(((GenericPrice) gp2).getStartDate(), ((GenericPrice) gp1).getStartDate()))
                        .findFirst()
                        .orElse(null);
            }

            if (dest != null) {
                activePrices.add(dest);

            }
            return activePrices;
        }
        return prices;
    }

    /**
     * This method extracts the active price from a list of prices, based on the
     * size billing group.
     *
     * @param prices - the list of prices to extract from
     * @param today - the date from which the price should be active
     * @return List of active prices
     */
    public List<GenericPrice> getActiveReplacementPriceListForSpecialCharge(List<GenericPrice> prices,
            Date today) {

        // Sorts the caller's list in place. Ungrouped or equal groups are ordered by newest date,
        // and differing groups by ascending group ID. The first price after sorting is always
        // added, even if it is in the future. After that, a price is added only where the group
        // changes and the price has started. For example, [g1 2030, g1 2020, g2 2021] gives [g1
        // 2030, g2 2021].
        if (prices != null && !prices.isEmpty()) {
            Collections.sort(prices, new MySizeBillingGroupComparatorForReplacement());
            ArrayList<GenericPrice> activePrices = new ArrayList<>();
            CustomerReplacementPrice custReplPrice = (CustomerReplacementPrice) prices.get(0);
            long previousSizeBillingId = custReplPrice.getSizeBillingGroup() != null
                    ? custReplPrice.getSizeBillingGroup().getID() : 0l;

            for (GenericPrice gp : prices) {
                CustomerReplacementPrice crp = (CustomerReplacementPrice) gp;

                if (activePrices.isEmpty()) {
                    activePrices.add(crp);
                }
                long currentSizeBillingGroupId = crp.getSizeBillingGroup() != null
                        ? crp.getSizeBillingGroup().getID() : 0l;

                if (currentSizeBillingGroupId != previousSizeBillingId
                        && ABSDateUtils.compareSQLDates(crp.getStartDate(), today) <= 0) {
                    activePrices.add(crp);
                }

                // The group is tracked even for prices that are not added. So, for a group sorted
                // as g2 2030 then g2 2020, the future price is not added and the older one is
                // skipped as part of the same group.
                previousSizeBillingId = currentSizeBillingGroupId;
            }

            return activePrices;

        }
        return prices;
    }

    /**
     * Sorts the caller's list in place by price type and then by ascending date. It keeps one slot
     * for each wash price type from 1 to 3, and index priceType - 1 selects the slot. Because
     * dates ascend, a later started price overwrites an earlier one: type 1 prices from 2020, 2023
     * and 2099 with today in 2025 leave 2023 in slot 0.
     */
    public List<GenericPrice> getWASHActivePriceList(List prices, Date today) {
        if (prices != null && !prices.isEmpty()) {

            Collections.sort(prices, new MyPriceTypeComparator());

            ArrayList activePrices = new ArrayList(3);
            for (int i = 0; i < 3; i++) {
                activePrices.add(new GenericWashPrice(-1L));
            }
            Iterator it = prices.iterator();
            while (it.hasNext()) {

                GenericWashPrice source = (GenericWashPrice) it.next();
                int index = source.getPriceType() - 1;

                if (ABSDateUtils.compareSQLDates(source.getStartDate(), today) <= 0) {

                    GenericWashPrice dest = (GenericWashPrice) activePrices.get(index);

                    if (dest == null || dest.equals(new GenericPrice(-1L))) {
                        activePrices.set(index, source);
                    } else if (ABSDateUtils.compareSQLDates(dest.getStartDate(), source.getStartDate()) <= 0) {
                        activePrices.set(index, source);
                    }
                }
            }
            // Slots still holding the placeholder built with -1L are removed by comparing against
            // a GenericPrice built the same way. This leaves only the price types that have a
            // started price.
            ArrayList dummyList = new ArrayList();
            dummyList.add(new GenericPrice(-1L));
            activePrices.removeAll(dummyList);

            return activePrices;
        }
        return prices;
    }

    /**
     * Sorts the caller's list in place by ascending changes per week, then size billing group,
     * then newest date. It keeps the first started price of each (changes per week, group) pair.
     * For example, one pair starting 2099, 2024 and 2020 with today in 2025 keeps only 2024.
     */
    public List getRENTActivePriceList(List prices, Date today) {
        if (prices != null && !prices.isEmpty()) {
            Collections.sort(prices, new MyChangesPerWeekDescendingComparator());
            ArrayList activePrices = new ArrayList<>();
            Iterator it = prices.iterator();
            int previousChangesPerWeek = -1;
            // Starting both values at -1 makes the first started price always count as a new pair.
            long previousSizeBillingGroupID = -1;
            while (it.hasNext()) {
                GenericRentPrice source = (GenericRentPrice) it.next();
                if (ABSDateUtils.compareSQLDates(source.getStartDate(), today) <= 0) {
                    long sizeBillingGroupID = source.getSizeBillingGroup() != null
                            ? source.getSizeBillingGroup().getID() : 0l;
                    if (previousChangesPerWeek != source.getChangesPerWeek()
                            || previousSizeBillingGroupID != sizeBillingGroupID) {
                        activePrices.add(source);
                    }
                    previousChangesPerWeek = source.getChangesPerWeek();
                    previousSizeBillingGroupID = sizeBillingGroupID;
                }
            }
            return activePrices;
        }
        return prices;
    }

    public void setShowCopyMsg(boolean b) {
        showCopyMsg = b;
    }

    public int getSpecificPriority() {
        return specificPriority;
    }

    /**
     * The Objects ProductListPerCustomer, from which this Objects received its information, might have changed in the meantime.
     * So the PricePresentationObject will be updated.
     *
     * @param plpcI
     * @param type
     */
    public void refreshPriceObject(IPriceParent plpcI, int type) {
        if (!(plpcI instanceof ProductListPerCustomer) || genericPrice == null) {
            return;
        }
        ProductListPerCustomer plpc = (ProductListPerCustomer) plpcI;
        if (type == 2) {
            if (genericPrice instanceof CustomerRentPrice) {
                ((CustomerRentPrice) genericPrice).setStartDate(plpc.getDateActive());
                ((CustomerRentPrice) genericPrice).setProductListPerCustomer(plpc);
                ((CustomerRentPrice) genericPrice).setTypeOfRent((byte) (plpc.getRentType(hasUnderUse)));
            } else {
                ((GeneralRentPrice) genericPrice).setStartDate(plpc.getDateActive());
                ((GeneralRentPrice) genericPrice).setTypeOfRent((byte) (plpc.getRentType(hasUnderUse)));
            }
        } else if (type == 3) {
            // Replacement updates the parent's own current price object, which may be a different
            // object from genericPrice.
            if (plpc.getCurrentPrice(type) instanceof CustomerReplacementPrice) {
                CustomerReplacementPrice customerReplacementPrice = (CustomerReplacementPrice) plpc.getCurrentPrice(type);
                customerReplacementPrice.setStartDate(plpc.getDateActive());
                customerReplacementPrice.setCustomerID(plpc.getCustomerID());
                customerReplacementPrice.setProduct(plpc.getProduct());
                customerReplacementPrice.setSizeDefinition(plpc.getSizeDefinition());
            } else {
                GeneralReplacementPrice generalReplacementPrice = (GeneralReplacementPrice) plpc.getCurrentPrice(type);
                generalReplacementPrice.setStartDate(plpc.getDateActive());
                generalReplacementPrice.setProduct(plpc.getProduct());
                generalReplacementPrice.setSizeDefinition(plpc.getSizeDefinition());
            }
        } else if (type == 4) {
            if (genericPrice instanceof CustomerSalesPrice) {
                ((CustomerSalesPrice) genericPrice).setStartDate(plpc.getDateActive());
                ((CustomerSalesPrice) genericPrice).setCustomerID(plpc.getCustomerID());
                ((CustomerSalesPrice) genericPrice).setProduct(plpc.getProduct());
                ((CustomerSalesPrice) genericPrice).setSizeDefinition(plpc.getSizeDefinition());
            } else {
                ((GeneralSalesPrice) genericPrice).setStartDate(plpc.getDateActive());
                ((GeneralSalesPrice) genericPrice).setProduct(plpc.getProduct());
                ((GeneralSalesPrice) genericPrice).setSizeDefinition(plpc.getSizeDefinition());
            }

        } else if (type == 1) {
            if (genericPrice instanceof CustomerWashPrice) {
                ((CustomerWashPrice) genericPrice).setStartDate(plpc.getDateActive());
                ((CustomerWashPrice) genericPrice).setProductListPerCustomer(plpc);
                if (plpc.isCOGEnabled(cogEnabled) && !plpc.isLOGEnabled()) {
                    ((CustomerWashPrice) genericPrice).setPriceType(2);
                }
            } else {
                ((GeneralWashPrice) genericPrice).setStartDate(plpc.getDateActive());
                if (plpc.isCOGEnabled(cogEnabled) && !plpc.isLOGEnabled()) {
                    ((GeneralWashPrice) genericPrice).setPriceType(2);
                }
            }
        }
    }

    /**
     * Orders wash prices by ascending price type and then by ascending start date, which
     * getWASHActivePriceList relies on to overwrite each slot with later prices.
     */
    private class MyPriceTypeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            GenericWashPrice gwp1 = (GenericWashPrice) o1;
            GenericWashPrice gwp2 = (GenericWashPrice) o2;
            if (gwp1.getPriceType() == gwp2.getPriceType()) {
                return gwp1.getStartDate().compareTo(gwp2.getStartDate());
            }
            return Integer.compare(gwp1.getPriceType(), gwp2.getPriceType());
        }
    }

    /**
     * Orders by ascending price type with the newest start date first inside each type, so
     * getOnlyActualDataArray meets future prices before the latest started one.
     */
    private class MyPriceTypeDescendingComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            GenericWashPrice gwp1 = (GenericWashPrice) o1;
            GenericWashPrice gwp2 = (GenericWashPrice) o2;
            if (gwp1.getPriceType() == gwp2.getPriceType()) {
                return -1 * gwp1.getStartDate().compareTo(gwp2.getStartDate());
            }
            return Integer.compare(gwp1.getPriceType(), gwp2.getPriceType());
        }
    }

    /**
     * Orders sales prices by ascending volume, then by size billing group (-1 when absent), then
     * by newest start date first. Both arguments are cast to the class of the first, general or
     * customer.
     */
    private class MyVolumeDescendingComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            GenericPrice gp1 = (GenericPrice) o1;
            GenericPrice gp2 = (GenericPrice) o2;
            long sizeBillingGroup1 = -1;
            long sizeBillingGroup2 = -1;
            if (o1 instanceof GeneralSalesPrice) {
                GeneralSalesPrice generalPrice1 = (GeneralSalesPrice) o1;
                GeneralSalesPrice generalPrice2 = (GeneralSalesPrice) o2;
                sizeBillingGroup1 = generalPrice1.getSizeBillingGroup() != null ? generalPrice1.getSizeBillingGroup().getID() : -1;
                sizeBillingGroup2 = generalPrice2.getSizeBillingGroup() != null ? generalPrice2.getSizeBillingGroup().getID() : -1;
            } else {
                CustomerSalesPrice customerPrice1 = (CustomerSalesPrice) o1;
                CustomerSalesPrice customerPrice2 = (CustomerSalesPrice) o2;
                sizeBillingGroup1 = customerPrice1.getSizeBillingGroup() != null ? customerPrice1.getSizeBillingGroup().getID() : -1;
                sizeBillingGroup2 = customerPrice2.getSizeBillingGroup() != null ? customerPrice2.getSizeBillingGroup().getID() : -1;
            }
            int result = 0;
            if (gp1.getVolume() < gp2.getVolume()) {
                result = -1;
            } else if (gp1.getVolume() > gp2.getVolume()) {
                result = 1;
            } else if (sizeBillingGroup1 != sizeBillingGroup2) {
                result = Long.compare(sizeBillingGroup1, sizeBillingGroup2);
            } else {
                result = -1 * gp1.getStartDate().compareTo(gp2.getStartDate());
            }
            return result;
        }
    }

    /**
     * When either group is missing, or both groups are equal, the newest start date comes first.
     * Otherwise the order is by ascending group ID.
     */
    private class MySizeBillingGroupComparatorForReplacement implements Comparator {
        public int compare(Object o1, Object o2) {
            CustomerReplacementPrice crp1 = (CustomerReplacementPrice) o1;
            CustomerReplacementPrice crp2 = (CustomerReplacementPrice) o2;
            if (crp1.getSizeBillingGroup() == null
                    || crp2.getSizeBillingGroup() == null
                    || crp1.getSizeBillingGroup().equals(crp2.getSizeBillingGroup())) {
                return -1 * crp1.getStartDate().compareTo(crp2.getStartDate());
            }
            return Long.compare(crp1.getSizeBillingGroup().getID(), crp2.getSizeBillingGroup().getID());
        }
    }

    /**
     * Despite the name, changes per week are ordered ascending. Ties are broken by size billing
     * group (-1 when absent) and then by newest start date first.
     */
    private class MyChangesPerWeekDescendingComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            GenericRentPrice grp1 = (GenericRentPrice) o1;
            GenericRentPrice grp2 = (GenericRentPrice) o2;
            long sizeBillingGroup1 = grp1.getSizeBillingGroup() != null
                    ? grp1.getSizeBillingGroup().getID() : -1;
            long sizeBillingGroup2 = grp2.getSizeBillingGroup() != null
                    ? grp2.getSizeBillingGroup().getID() : -1;
            if (grp1.getChangesPerWeek() != grp2.getChangesPerWeek()) {
                return Integer.compare(grp1.getChangesPerWeek(), grp2.getChangesPerWeek());
            } else if (sizeBillingGroup1 != sizeBillingGroup2) {
                return Long.compare(sizeBillingGroup1, sizeBillingGroup2);
            }
            return -1 * grp1.getStartDate().compareTo(grp2.getStartDate());
        }
    }

    /**
     * Newest start date first.
     */
    private class MyStartDateDescendingComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            GenericPrice gp1 = (GenericPrice) o1;
            GenericPrice gp2 = (GenericPrice) o2;
            return -1 * gp1.getStartDate().compareTo(gp2.getStartDate());
        }
    }

    /**
     * True only with the price ratification module, a loaded user, and a non-zero ratification
     * authorization.
     */
    public boolean isRatificationUser() {
        return hasPriceRatificationModule
                && currentUser != null
                && currentUser.getRatificationAuthorization() != 0;
    }

    /**
     * Works on a copy, so the caller's order is kept. Sorted by volume, group and newest date, it
     * keeps the first started price of each (volume, group) pair. The previous pair is updated
     * only when a price is added. For example, volume 10 prices starting 2099 and 2024 with today
     * in 2025 keep 2024.
     */
    public List getSalesActivePriceList(List prices, Date today) {
        if (prices != null && !prices.isEmpty()) {
            ArrayList source = new ArrayList(prices);
            Collections.sort(source, new MyVolumeDescendingComparator());
            ArrayList activePrices = new ArrayList();
            Iterator it = source.iterator();
            int prevVolume = -1;
            long prevSizeBillingID = -1;
            long sizeBillingID = -1;
            while (it.hasNext()) {
                GenericPrice price = (GenericPrice) it.next();
                if (price instanceof GeneralSalesPrice) {
                    GeneralSalesPrice generalPrice = (GeneralSalesPrice) price;
                    sizeBillingID = generalPrice.getSizeBillingGroup() != null
                            ? generalPrice.getSizeBillingGroup().getID() : 0l;
                } else {
                    CustomerSalesPrice customerPrice = (CustomerSalesPrice) price;
                    sizeBillingID = customerPrice.getSizeBillingGroup() != null
                            ? customerPrice.getSizeBillingGroup().getID() : 0l;
                }
                if (!(prevVolume == price.getVolume() && sizeBillingID == prevSizeBillingID)
                        && !(ABSDateUtils.compareSQLDates(price.getStartDate(), today) > 0)) {

                    activePrices.add(price);
                    prevVolume = price.getVolume();
                    prevSizeBillingID = sizeBillingID;
                }
            }
            return activePrices;
        }
        return prices;
    }

    /**
     * Same stamped new price as createPriceObject, returned as Object.
     */
    public Object createGeneralPriceObject() {
        return createPriceObject();
    }

    public void setParentPriceContainer(PricesContainer parentPriceContainer) {
        this.parentPriceContainer = parentPriceContainer;
    }

    public int getPriceComponent() {
        return priceComponent;
    }

    public void setPriceComponent(int priceComponent) {
        this.priceComponent = priceComponent;
    }

    /**
     * Runs only after the user accepted reactivation in verifyBeforeAddAction, which sets the flag
     * only when a contract price list was loaded. It writes the contract's end date into the
     * ENDDATE column of that contract price list's row.
     */
    public void reactivateContractPriceList() throws ServerArchipelException {
        if (reactivateContractPriceList) {
            ProxyAppServer.getInstance()
                    .getContractMgr(getDialogInfo())
                    .genericUpdateColumn(ContractPriceList.class,
                                         "CONTRACTPRICELIST",
                                         "ENDDATE",
                                         "CONTRACTPRICELIST_ID",
                                         dtoContractPriceList.getCplID(),
                                         dtoContractPriceList.getContractEndDate());
        }
    }

    /**
     * Decides whether a price may be added against the contract price list. There is no check when
     * no list was loaded or its end date has not passed. If both the list and the contract have
     * ended, an error is shown and the add is refused. If only the list has ended, the user is
     * asked once to reactivate it, and a refusal blocks the add.
     */
    public boolean verifyBeforeAddAction(JABSDialog parentFrame) {
        Date today = new Date(System.currentTimeMillis());
        Date cplEndDate = dtoContractPriceList != null ? dtoContractPriceList.getCplEndDate() : null;

        if (cplEndDate != null && ABSDateUtils.compareSQLDates(cplEndDate, today) < 0) {

            if (ABSDateUtils.compareSQLDates(dtoContractPriceList.getContractEndDate(), today) < 0) {
                JOptionPane.showMessageDialog(parentFrame,
                                              res.getString("msgReasonNotAddPrice"),
                                              res.getString("Error1"),
                                              JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if (!reactivateContractPriceList) {
                // showConfirmDialog returns 0 for YES_OPTION, so only a yes sets the flag. Later
                // calls then skip the question until initDTOContractPriceList clears it.
                reactivateContractPriceList = 0 == JOptionPane.showConfirmDialog(parentFrame,
                                                                                 res.getString("msgReactivateContractPriceList"),
                                                                                 res.getString("Warning"),
                                                                                 JOptionPane.YES_NO_OPTION);
                if (!reactivateContractPriceList) {
                    return false;
                }
            }
        }
        return true;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type here does not redo the title, copy setting or button name chosen in the
     * constructor.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    public List<GenericPrice> getAllCustomerPrices() {
        return allCustomerPrices;
    }

    public boolean isHasPriceRatificationModule() {
        return hasPriceRatificationModule;
    }
}
