/*
 * Builds and runs the dialog that generates customer statements and finance charges.
 * initializeMainPanel loads the resource bundle and module flags, creates the controls section by
 * section, places them on a grid and loads the customer bounds from the application server; it
 * then applies defaults in an order where later steps depend on earlier ones. Listeners keep the
 * controls consistent: the action and statement-type groups go through MyRBChangeListener, the
 * layout group through ForLayoutChangeListener, and the checkboxes through statementsAction,
 * financeChargeAction and the customer and chain handlers. The module flags, the date captured at
 * initialization and two flags that limit the monthly Final Run to Test Run switch to once are
 * shared by these paths. actionOk validates the inputs, can delete outstanding finance charges,
 * packs the choices into a DTOGenerateStatementsDlgFilter and starts GenerateStatementsThread.
 */
package obvatia.forms.billing;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.FormPrintConfiguration;
import obvatia.bl.billing.DTOGenerateStatementsDlgFilter;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Chain;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCode;
import obvatia.bl.plant.FormLayout;
import obvatia.forms.ABSReportFormSelectionDialog;
import obvatia.forms.customer.ChainComboBox;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.forms.plant.FormLayoutComboBox;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSCalendar;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * This class represents the form GenerateStatements.
 * This form is used to create statements for those customers which have balances open ( invoices is not payed).
 * This is the same form used to create 'Finance Charge' for the customers.
 */
@SuppressWarnings("serial")
public class GenerateStatementsForm extends ABSReportFormSelectionDialog implements ItemListener {
	/**
	 * Values of the action radio group. They follow the order of its labels (Test Run, Final Run,
	 * Reprint Final), starting at 1, so they are compared with getSelectedValue and also passed to
	 * getRBButton as button positions.
	 */
	public static final int TEST_RUN_ACTION = 1;
	public static final int FINAL_RUN_ACTION = 2;
	public static final int REPRINT_ACTION = 3;

	/**
	 * Values of the reprint sub-group, which exists only with the AUJCUSTOM module. Value 2
	 * (print) is the only one that lets the preview checkbox be used.
	 */
	public static final int REPRINT_STATEMENTS_OPTION_EXPORT_PDF = 1;
	public static final int REPRINT_STATEMENTS_OPTION_PRINT = 2;
	
	/**
	 * Gives the full month name, a comma and the four-digit year for the read-only previous-month
	 * label.
	 */
	public static final String PREV_MONTH_YEAR_PATTERN = "MMMM, yyyy"; //$NON-NLS-1$
	/**
	 * Values of the statement type group. REGULAR_STATEMENT is also what actionOk sends when the
	 * monthly-statement module is absent; a monthly statement runs without a cut-off date or a
	 * frequency.
	 */
	public static final int REGULAR_STATEMENT = 1;
	public static final int MONTHLY_STATEMENT = 2;
	
	/**
	 * Loaded in initializeMainPanel. Every component factory and inner group model reads its
	 * labels from it, so it must be set before createDialogComponents runs.
	 */
	private transient ABSResourceBundle res;
	JABSFaddingLabel titleDateSelection;
	JABSFaddingLabel titleCustomerSelection;
	JABSFaddingLabel titleMiscellaneousSelection;
	JABSFaddingLabel titleFinanceCharges;
	JABSFaddingLabel titleStatements;
	JLabel lblSortOn;
	
	ABSRBBtnGroup btnGroupAction;
	ABSRBBtnGroup btnGroupSortOn;
	ABSRBBtnGroup btnGroupForLayout;
	ABSRBBtnGroup btnGroupStatementType;
	
	/**
	 * Created only when hasAUJCustom is true, and each use in this class is guarded by that flag.
	 */
	private JABSCheckBox cbFinalRunExportPdf;
	private ABSRBBtnGroup btnGroupReprintFinalStatement;
	
	JLabel lblStatementType;
	JLabel lblCutOffDate;
	JABSDateField dfCutOffDate;
	JABSRedisplayDate txtRedisplayCutOffDate;
	JABSStringTextField txtPrevMonthYear;
	
	JLabel lblStatementDate;
	JABSDateField dfStatementDate;
	JABSRedisplayDate txtRedisplayStatementDate;
	
	JLabel lblPrintInvoiceDate;
	JABSDateField dfPrintInvoiceDate;
	JABSRedisplayDate txtRedisplayPrintInvoiceDate;
	
	JLabel lblFromChain;
	ChainComboBox cmbFromChain;	
	JLabel lblToChain;
	ChainComboBox cmbToChain;
	
	
	JLabel lblFromCustomer;
	JABSCheckBox cbAllChains;
	JABSCustomerSearchField srfFromCustomer;
	
	JLabel lblToCustomer;
	JABSCustomerSearchField srfToCustomer;	
	
	JLabel lblStatementFrequency;
	JLabel lblForLayout;
	InvoiceFrequencyComboBox cmbFrequency;
	FormLayoutComboBox cmbLayout;
	  
	JABSCheckBox cbIncludeZeroAmount;
	JABSCheckBox cbPreviewBeforePrint;
	JABSCheckBox cbAllCustomers;
	
	JABSCheckBox cbGenerateFinanceCharge;
	JABSCheckBox cbStatements;
	
	JLabel lblCutOffDateFinance;
	JLabel lblLastGeneratedOn;
	
	JABSDateField dfCutOffDateFinance;
	JABSRedisplayDate txtRedisplayCutOffDateFinance;
	JABSDateField dfRedisplayDateFinance;
	
	/**
	 * Captured once in initializeMainPanel and used as today by the finance-date checks, the
	 * finance-charge default and the previous-month label, so it stays the same while the dialog
	 * is open.
	 */
	private Date currentDate;
	/**
	 * Starts equal to currentDate and is replaced by setCutOffDate. checkFinanceDate writes it
	 * back into the finance cut-off field whenever it rejects a value.
	 */
	private Date lastDateOfPrevMonth;
	private Date prevMonthYearDate;
	
	/**
	 * Lowest and highest customers and debtors of the current business unit, loaded once.
	 * setDebtorFilterForCustomerSearchFields puts the debtor pair into the customer fields for
	 * Test Run and Final Run, and the customer pair for Reprint Final.
	 */
	private Customer minCustomer;
	private Customer maxCustomer;
	private Customer minDebtor;
	private Customer maxDebtor;
	
	/**
	 * When false, the Sort On group is disabled whatever action is selected.
	 */
	boolean isSettingStatementFrequencyUsedAsDefault;
	private String dlgName;
	
	/**
	 * Module flags read once from the application server. Print invoice date controls exist only
	 * when neither statement module is present, and the statement type group exists only with
	 * monthly statements, so these flags also guard each access to those fields.
	 */
	private boolean hasPeriodStatment;
	private boolean hasMonthlyStatement;
	/**
	 * True when the database code matches AMM. In that case Final Run forces the preview checkbox
	 * off and disabled.
	 */
	private boolean isAMM;

	private boolean hasAUJCustom;
	
	/**
	 * This variable is used for setting the action only once when the user comes from the
	 * monthly statement
	 */
	private boolean wasFinalRunMonthlyStm;
	/**
	 * Set to true only in initializeMainPanel and cleared by refreshDialogByStatementType and
	 * refreshDialogItems, so the automatic move from Final Run to Test Run happens at most once
	 * per initialization.
	 */
	private boolean isFirstFinalRunMonthlyStm;

	
	/**
	 * This constructor creates an instance of this class.
	 */
	public GenerateStatementsForm(DTODialogInfo dialogInfo, Frame frame) {
		super (dialogInfo, frame);
		setTitle(res.getString("titleGenerate_Statements"));//$NON-NLS-1$
		dlgName = getDialogName();
	}
	
	/**
	 * This method initialize the form, loading the values of the minimum and the maximum debtor for the
	 * fields From Customer and To Customer.
	 */	
	public void initializeMainPanel(){
		// Must come first, because each component factory and inner group model reads its labels
		// from this bundle.
		res = ABSResourceBundle.getBundle("GenerateStatements_Res"); //$NON-NLS-1$
		
		// Module checks decide which controls are created and placed, so they must run before
		// createDialogComponents.
		hasAUJCustom = ProxyAppServer.getInstance().hasModule(ABSModules.AUJCUSTOM);
		hasPeriodStatment = ProxyAppServer.getInstance().hasModule(ABSModules.PERIODSTATEMENT);
		hasMonthlyStatement = ProxyAppServer.getInstance().hasModule(ABSModules.MONTHLYSTATEMENT);
		
		// lastDateOfPrevMonth gets a provisional value here; setCutOffDate replaces it later in
		// this method.
		currentDate = new Date(System.currentTimeMillis());
		lastDateOfPrevMonth = currentDate;
		wasFinalRunMonthlyStm = false;
		isFirstFinalRunMonthlyStm = true;

		// Components must exist before the panel layout and before the server loads below write
		// into the customer fields.
		Insets aujCustomInsets = createDialogComponents();
		
		addComponentsToMainPanel(aujCustomInsets);
		
		try {
			// Four separate server calls. If one throws, the remaining bounds and the customer
			// fields are left unset, and the exception goes to ExceptionHandler.
			minDebtor = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).
				getMinDebtor(false, true, ABSSettings.getCurrentBusinessUnit().getID());
			
			maxDebtor = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).
				getMaxDebtor(false, true, ABSSettings.getCurrentBusinessUnit().getID());
			
			minCustomer = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).
					getMinCustomer(false, true, ABSSettings.getCurrentBusinessUnit().getID(), false, null); 
			
			maxCustomer = (Customer) ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).
					getMaxCustomer(false, true, ABSSettings.getCurrentBusinessUnit().getID(), false, null); 
			
			// set the debtor information to the customer search fields
			srfFromCustomer.setPersistentObject(minDebtor);
			srfToCustomer.setPersistentObject(maxDebtor);

		}catch (Exception e) {
			ExceptionHandler.handle (e);
		}
		
		// set btnGroupAction default values
		setBtnGroupActionDefaultValues();
		
		// check for AMM 
		isAMM();
		
		// Provisional value; setCutOffDate overwrites it a few steps later.
		dfCutOffDate.setValue(ABSCalendar.getInstance());
		
		// initialize the print invoice date
		if (!hasPeriodStatment && !hasMonthlyStatement) {
			checkPrintInvoiceCopies();
		}
		
		dfCutOffDateFinance.setValue(ABSCalendar.getInstance());
		dfRedisplayDateFinance.setValue(ABSCalendar.getInstance());
		
		// compute cut off date (equals to the last date of  the previous' month)
		setCutOffDate();
		
		// refresh the print invoice date for the new cut off date
		if (!hasPeriodStatment && !hasMonthlyStatement) {
			checkPrintInvoiceCopies();
		}
		
		// Finance charges default to on when the last stored cut-off is more than 25 days back, or
		// when none can be read. Example: a last cut-off on the 31st plus 25 days is the 25th of
		// the next month; on the 26th the comparison is negative and the box is selected, but on
		// the 25th it is not.
		Date lastDate = getLastCutOffDate();
		if (lastDate != null) {
			//database value
			dfRedisplayDateFinance.setDate(lastDate);
			boolean isLessThanCurrentDate = ABSDateUtils.getDatePlusDays(lastDate, 25).compareTo(currentDate) < 0;
			cbGenerateFinanceCharge.setSelected(isLessThanCurrentDate);
		} else {
			// getLastCutOffDate also returns null on a failed server call, so an unreachable
			// billing manager still preselects finance charges.
			dfRedisplayDateFinance.setDate(null);
			cbGenerateFinanceCharge.setSelected(true);
		}		
		
		dfStatementDate.setValue(ABSCalendar.getInstance());
		btnGroupForLayout.setSelectedValue(1);
		
		//  this is the default state (when the dialog is initalized)
		FormPrintConfiguration fpc = PrintingEngineManager.getInstance().hasPrintConfiguration(dlgName, "Statement.rpt", 
				ABSSettings.getWorkstationSettings());
		// With no stored print configuration, preview defaults to off.
		final boolean isPreviewBeforePrintDefaultSelected = (fpc == null)? false : fpc.isPreview();
		
		// For AMM, Final Run turns preview off and disables it; otherwise the stored default is
		// applied.
		if (isAMM && (btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION)) {
			refreshPreviewCheckBox(false);
		} else {
			cbPreviewBeforePrint.setSelected(isPreviewBeforePrintDefaultSelected);
		}
		
		// With AUJCUSTOM, preview is only available for Reprint Final with the print option. This
		// overrides the choice made just above.
		if (hasAUJCustom) {
			boolean isEnabled = btnGroupAction.getSelectedValue() == REPRINT_ACTION &&
				btnGroupReprintFinalStatement.getSelectedValue() == REPRINT_STATEMENTS_OPTION_PRINT;
			cbPreviewBeforePrint.setEnabled(isEnabled);
			cbPreviewBeforePrint.setSelected(isEnabled && isPreviewBeforePrintDefaultSelected);
		}
		
		// Each call pairs a first field with a second one in the order given: cut-off with
		// statement date, finance cut-off with cut-off, and the from/to customer and chain fields.
		linkFromToField (dfCutOffDate, dfStatementDate);
		linkFromToField (dfCutOffDateFinance, dfCutOffDate);
		linkFromToField (srfFromCustomer, srfToCustomer);
		linkFromToField (cmbFromChain, cmbToChain);
		
		// Brings the enabled state of the finance cut-off field into line with the finance
		// preselection made above.
		financeChargeAction();
		
		// The STATEMENTSORTING integer becomes the selected Sort On value. The second call decides
		// whether the user may change it at all.
		int settingStatementFrequency = ProxyAppServer.getInstance().
			getIntegerSettingValue("STATEMENTSORTING");			//$NON-NLS-1$
		
		isSettingStatementFrequencyUsedAsDefault = ProxyAppServer.getInstance().
			isSettingUsedAsDefault("STATEMENTSORTING");	//$NON-NLS-1$

		// validate the finance cut-off date when the field loses the focus
		dfCutOffDateFinance.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) {
			}
			
			// On an invalid date, checkFinanceDate has already reset the field and, with true,
			// shown a warning; focus is pulled back so the user sees the corrected value.
			public void focusLost(FocusEvent e) {
				if (!checkFinanceDate(true)){
					dfCutOffDateFinance.grabFocus();
				}
			}
		});
		
		// Runs last because it reads the action that setBtnGroupActionDefaultValues selected.
		setComponentsDefaultStatus(settingStatementFrequency);
	}
	
	/**
	 * Checks whether the current database belongs to the AMM customer.
	 */
	private void isAMM() {
		try {
			// Case-insensitive comparison. Any failure reading the database code falls back to
			// false, so the AMM preview rule is not applied.
			isAMM = CustomerCode.AMM.getCode().equalsIgnoreCase(ProxyAppServer.getInstance().getDatabaseCode());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			isAMM = false;
		}
	}

	/**
	 * Sets the starting Sort On choice from the setting and action, and starts with all chains and
	 * all customers, so the from/to fields stay locked until the user clears an All box.
	 */
	private void setComponentsDefaultStatus(int settingStatementFrequency) {
		// period statements on test run are sorted by the first option, otherwise the configured sorting is used
		if (hasPeriodStatment && btnGroupAction.getSelectedValue() == TEST_RUN_ACTION) {
			btnGroupSortOn.setSelectedValue(1);
			btnGroupSortOn.setEnabled(false); 
		} else {
			btnGroupSortOn.setSelectedValue(settingStatementFrequency);
			btnGroupSortOn.setEnabled(true); 
		}
		
		// If the setting is not used as a default, the group is disabled even when the branch
		// above enabled it.
		if (!isSettingStatementFrequencyUsedAsDefault) {
			btnGroupSortOn.setEnabled(false); 
		}
		
		cbAllChains.setSelected(true);
		cmbFromChain.setEnabled(false);
		cmbToChain.setEnabled(false);
		
		cbAllCustomers.setSelected(true);
		srfFromCustomer.setEnabled(false);
		srfToCustomer.setEnabled(false);
	}
	
	/**
	 * Returns the last cut off date stored, or null if it cannot be loaded.
	 */
	private Date getLastCutOffDate() {
		Date lastDate;
		try {
			// The server value is a long converted to a date. Any exception, not only a missing
			// value, gives null.
			lastDate = ABSDateUtils.fromLongToDate(ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getMaxCutOffDate());
		} catch (Exception ex) {
			lastDate = null;
		}
		return lastDate;
	}

	/**
	 * Creates all the components of the form GenerateStatements.
	 * Each section is labeled with the following names: GenerateStatements, 
	 * Finance Charges, Date selection, Customer selection and Miscellaneous.
	 */
	private Insets createDialogComponents() {
		// Order matters: createStatementDateSelectionComponents reads btnGroupAction and changes
		// cmbFrequency, so it runs after the statements and customer sections have built them. The
		// returned insets come from createStatementsComponents and are null without AUJCUSTOM.
		createFinanceChargesComponents();
		Insets aujCustomInsets = createStatementsComponents();
		createStatementCustomerSelectionComponents();
		createStatementMiscellaneousSelectionComponents();
		createStatementDateSelectionComponents();
		return aujCustomInsets;
	}

	/**
	 * Picks the starting action from the installed modules. It is Test Run with period statements
	 * and Final Run otherwise. Without either statement module the Test Run button is hidden, and
	 * addStatementsComponents does not place it either.
	 */
	private void setBtnGroupActionDefaultValues() {
		if (hasPeriodStatment) {
			btnGroupAction.setSelectedValue(TEST_RUN_ACTION);
			btnGroupAction.getRBButton(1).setEnabled(true);
		} else if (hasMonthlyStatement) {
			btnGroupAction.setSelectedValue(FINAL_RUN_ACTION);
			// With monthly statements, zero-amount invoices are included by default.
			cbIncludeZeroAmount.setSelected(true);
			btnGroupAction.getRBButton(TEST_RUN_ACTION).setEnabled(true);
		} else {
			btnGroupAction.setSelectedValue(FINAL_RUN_ACTION);
			btnGroupAction.getRBButton(TEST_RUN_ACTION).setVisible(false);
		}
	}
	
	/**
	 * Set the cut off date to the last date of the previous month.
	 */
	private void setCutOffDate() {
		// The day is set to 1 before the month changes. Otherwise a current date on the 31st,
		// moved into a 30-day month, would roll over into the following month.
		Calendar cd = ABSCalendar.getInstance();
		cd.set(Calendar.DATE, 1);
		int currentMonth = cd.get(Calendar.MONTH);
		
		// In January (month 0) the else branch moves to month 11 of the previous year; otherwise
		// it moves to the previous month of the same year. The day then becomes that month's last
		// day, for example 28 or 29 for February.
		if (currentMonth - 1 >= 0) {
			cd.set(Calendar.MONTH, currentMonth - 1);
			cd.set(Calendar.DATE, cd.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			int currentYear = cd.get(Calendar.YEAR);
			cd.set(Calendar.MONTH, currentMonth + 11);
			cd.set(Calendar.YEAR, currentYear - 1);
			cd.set(Calendar.DATE, cd.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		// The same value becomes both cut-off dates and the fallback used by checkFinanceDate.
		lastDateOfPrevMonth = new Date(cd.getTime().getTime());
		dfCutOffDateFinance.setDate(lastDateOfPrevMonth);
		dfCutOffDate.setDate(lastDateOfPrevMonth);
	}
	
	/**
	 * Creates the section for the Date selection.
	 * This section contains: cut off date, statement date, print invoice date and, 
	 * for monthly statements, the statement type.
	 */
	private void createStatementDateSelectionComponents() {
		titleDateSelection = new JABSFaddingLabel();
		titleDateSelection.setText(res.getString("titleDateSelection_Text")); //$NON-NLS-1$
		
		lblCutOffDate = new JLabel();
		lblCutOffDate.setText(res.getString("lblCutOffDateFinance_Text")); //$NON-NLS-1$
		dfCutOffDate = new JABSDateField();
		txtRedisplayCutOffDate = new JABSRedisplayDate();
		// The redisplay field follows dfCutOffDate. The statement-type handlers blank its text and
		// reattach it when the cut-off is restored.
		txtRedisplayCutOffDate.setRedisplayFor(dfCutOffDate);
		
		lblStatementDate = new JLabel();
		lblStatementDate.setText(res.getString("lblStatementDate_Text")); //$NON-NLS-1$
		dfStatementDate = new JABSDateField();
		txtRedisplayStatementDate = new JABSRedisplayDate();
		txtRedisplayStatementDate.setRedisplayFor(dfStatementDate);
		
		// Print invoice date controls are created only when neither statement module is installed,
		// and every later use sits behind the same check.
		if (!hasPeriodStatment && !hasMonthlyStatement) {
			lblPrintInvoiceDate = new JLabel();
			lblPrintInvoiceDate.setText(res.getString("lblPrintInvoiceDate_Text")); //$NON-NLS-1$
			dfPrintInvoiceDate = new JABSDateField();
			txtRedisplayPrintInvoiceDate = new JABSRedisplayDate();
			txtRedisplayPrintInvoiceDate.setRedisplayFor(dfPrintInvoiceDate);
		}
		
		if (hasMonthlyStatement) {
			lblStatementType = new JLabel();
			lblStatementType.setText(res.getString("lblStatementType_Text")); //$NON-NLS-1$
			// Created only with the monthly-statement module. Its changes reach
			// MyRBChangeListener, which calls refreshDialogByStatementType.
			btnGroupStatementType = new StatementTypeRBBtnGroup().createABSRBBtnGroup();
			btnGroupStatementType.addPropertyChangeListener(new MyRBChangeListener());
			
			txtPrevMonthYear = new JABSStringTextField();
			txtPrevMonthYear.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
			txtPrevMonthYear.setEnabled(false);
			
			// Reads btnGroupAction and disables cmbFrequency, which the statements and customer
			// sections have already built. On Test Run only the monthly type is offered, with no
			// cut-off date or frequency.
			if (btnGroupAction.getSelectedValue() == TEST_RUN_ACTION) {
				btnGroupStatementType.setEnabled(false);
				btnGroupStatementType.setSelectedValue(MONTHLY_STATEMENT);
				dfCutOffDate.setEnabled(false);
				cmbFrequency.setEnabled(false);
			} else {
				btnGroupStatementType.setEnabled(true);
				btnGroupStatementType.setSelectedValue(REGULAR_STATEMENT);
			}
		}
	}
	
	/**
	 * Creates the section Statements.
	 * Creates a group of buttons with the following options: 
	 * Test Run, Final Run, Reprint Final.
	 * Creates a group of buttons for sort on, with the following options: 
	 * Customer number, Customer Name,	Zip Code, Route-Day-Stop,
	 * Chain Customer Number, Chain Customer Name.
	 */
	private Insets createStatementsComponents() {
		titleStatements = new JABSFaddingLabel();
		titleStatements.setText(res.getString("titleStatements_Text")); //$NON-NLS-1$
		
		cbStatements = new JABSCheckBox();
		cbStatements.setText(res.getString("titleStatements_Text")); //$NON-NLS-1$
		cbStatements.setSelected(true);
		// Toggling the checkbox enables or disables the whole statements part through
		// statementsAction.
		cbStatements.addActionListener(e -> statementsAction());
		
		btnGroupAction = new ActionRBBtnGroup().createABSRBBtnGroup();
		// Action changes reach MyRBChangeListener, which refreshes sorting, preview, monthly
		// items, AUJ options and the customer search filter.
		btnGroupAction.addPropertyChangeListener(new MyRBChangeListener());
		
		Insets aujCustomInsets = null;
		// AUJ extras are an Export to PDF box under Final Run and an Export/Print choice under
		// Reprint Final. Both stay disabled until the matching action is chosen, and the returned
		// insets indent them under their action.
		if (hasAUJCustom) {
			cbFinalRunExportPdf = new JABSCheckBox();
			cbFinalRunExportPdf.setText(res.getString("exportToPdf")); //$NON-NLS-1$
			cbFinalRunExportPdf.setEnabled(false);
			btnGroupReprintFinalStatement = new ReprintFinalStatementRBBtnGroup().createABSRBBtnGroup();
			btnGroupReprintFinalStatement.setEnabled(false);
			// Switching between export and print re-evaluates the preview checkbox.
			btnGroupReprintFinalStatement.addActionListener(l -> refreshPreviewCheckboxForAUJ());
			aujCustomInsets = new Insets(0, 45, 0, 0);
		}
		
		lblSortOn = new JLabel();
		lblSortOn.setText(res.getString("lblSortOn_Text")); //$NON-NLS-1$
		btnGroupSortOn = new SortOnRBBtnGroup().createABSRBBtnGroup();
		return aujCustomInsets;
	}
	
	/**
	 * Creates the section of miscellaneous.
	 * Creates a checkbox with the option 'Include zero amount invoices'.
	 * Creates a checkbox with 'Preview before Printing' option.
	 */
	private void createStatementMiscellaneousSelectionComponents() {
		titleMiscellaneousSelection = new JABSFaddingLabel();
		titleMiscellaneousSelection.setText(res.getString("titleMiscellaneousSelection_Text")); //$NON-NLS-1$
		
		cbIncludeZeroAmount = new JABSCheckBox();
		cbIncludeZeroAmount.setText(res.getString("cbIncludeZeroAmount_Text")); //$NON-NLS-1$
		cbIncludeZeroAmount.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		cbPreviewBeforePrint = new JABSCheckBox();
		cbPreviewBeforePrint.setText(res.getString("cbPreviewBeforePrint_Text")); //$NON-NLS-1$
		cbPreviewBeforePrint.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
	}
	
	/**
	 * Creates the section of Customer selection.
	 * Creates the fields From Chain and To Chain (with the corresponding labels) to
	 * be used to select the different chains' customer to print statements.
	 * Creates the fields From Customer and To  Customer (with the corresponding labels) to 
	 * be used to select different customers by customer number to print statements. 
	 * This section is completed with a checkbox which allow to select all customers
	 * (for all of them print statement).
	 * Creates a InvoiceFrequencyComoBox to select the frequency to use to print statements.
	 * The section is ended with creates a group of buttons to select one layout or all of them.
	 * If the option Specific layout only is selected the ComboBox Layout is enabled to allow
	 * select an unique layout.
	 */	
	private void createStatementCustomerSelectionComponents() {
		titleCustomerSelection = new JABSFaddingLabel();
		titleCustomerSelection.setText(res.getString("titleCustomerSelection_Text")); //$NON-NLS-1$

		lblFromChain = new JLabel();
		lblFromChain.setText(res.getString("lblFromChain")); //$NON-NLS-1$
		cmbFromChain = ChainComboBox.createComboBox(getDialogInfo());
		cmbFromChain.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		lblToChain = new JLabel();
		lblToChain.setText(res.getString("lblToCustomer_Text")); //$NON-NLS-1$
		cmbToChain = ChainComboBox.createComboBox(getDialogInfo());
		cmbToChain.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		cbAllChains = new JABSCheckBox (res.getString("All")); //$NON-NLS-1$
		// Selecting or clearing All reaches itemStateChanged, which locks the chain combos or
		// fills them with the first and last chain.
		cbAllChains.addItemListener(this);
		
		lblFromCustomer = new JLabel ();
		lblFromCustomer.setText(res.getString("lblFromCustomer_Text")); //$NON-NLS-1$
		srfFromCustomer = new JABSCustomerSearchField(getDialogInfo());
		srfFromCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Search is limited to the default business unit and, at first, to debtors.
		// setDebtorFilterForCustomerSearchFields switches to all customers for Reprint Final.
		srfFromCustomer.setFilterForDefaultBU(true);
		srfFromCustomer.setSearchForDebtor(true);
		// Each change re-checks whether from and to are the same customer, which disables the
		// frequency combo.
		srfFromCustomer.addActionListener(e -> checkCustomerSelection());
		
		lblToCustomer = new JLabel();
		lblToCustomer.setText(res.getString("lblToCustomer_Text")); //$NON-NLS-1$
		srfToCustomer = new JABSCustomerSearchField(getDialogInfo());
		srfToCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		srfToCustomer.setFilterForDefaultBU(true);
		srfToCustomer.setSearchForDebtor(true);
		srfToCustomer.addActionListener(e -> checkCustomerSelection());
		
		cbAllCustomers = new JABSCheckBox (res.getString("All")); //$NON-NLS-1$
		// Clearing All enables the fields. In both cases setCustomerSelectionEnabled resets them
		// to the minimum and maximum debtor.
		cbAllCustomers.addActionListener(e -> setCustomerSelectionEnabled(!cbAllCustomers.isSelected()));
		
		lblStatementFrequency = new JLabel ();
		lblStatementFrequency.setText(res.getString("lblStatementFrequency_Text")); //$NON-NLS-1$
		cmbFrequency = InvoiceFrequencyComboBox.createComboBox(getDialogInfo());
		cmbFrequency.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Fills the frequencies for the current business unit.
		cmbFrequency.refreshStatement(ABSSettings.getCurrentBusinessUnit());
		
		lblForLayout = new JLabel ();
		lblForLayout.setText(res.getString("lblForLayout_Text")); //$NON-NLS-1$
		
		btnGroupForLayout = new ForLayoutRBBtnGroup().createABSRBBtnGroup();
		// ForLayoutChangeListener enables cmbLayout and makes it required only for the
		// specific-layout option.
		btnGroupForLayout.addPropertyChangeListener(new ForLayoutChangeListener());
		
		cmbLayout = FormLayoutComboBox.createComboBox(getDialogInfo());
		cmbLayout.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbLayout.refresh("ST");		 //$NON-NLS-1$
	}

	/**
	 * Creates the section of Finance Charges.
	 * Creates a checkbox, this checkbox is used to generate finance charges for the customers.
	 * When this checkbox is selected the field Cut Off Date is enabled.
	 * Together to the field Cut off Date is present the field last generated on, the last date
	 * in which finance charges was generated.
	 */
	private void createFinanceChargesComponents() {
		titleFinanceCharges = new JABSFaddingLabel();
		titleFinanceCharges.setText(res.getString("titleFinanceCharges_Text")); //$NON-NLS-1$
		
		cbGenerateFinanceCharge = new JABSCheckBox();
		cbGenerateFinanceCharge.setText(res.getString("cbGenerateFinanceCharge_Text")); //$NON-NLS-1$
		// Starts unselected; initializeMainPanel then picks the real default from the last stored
		// cut-off date.
		cbGenerateFinanceCharge.setSelected(false);
		cbGenerateFinanceCharge.addActionListener(e -> financeChargeAction());
		
		lblCutOffDateFinance = new JLabel();
		lblCutOffDateFinance.setText(res.getString("lblCutOffDateFinance_Text")); //$NON-NLS-1$
		dfCutOffDateFinance = new JABSDateField();
		txtRedisplayCutOffDateFinance = new JABSRedisplayDate();
		txtRedisplayCutOffDateFinance.setRedisplayFor(dfCutOffDateFinance);
		
		lblLastGeneratedOn = new JLabel();
		lblLastGeneratedOn.setText(res.getString("lblLastGeneratedOn_Text")); //$NON-NLS-1$
		dfRedisplayDateFinance = new JABSDateField();
		// Read-only display of the last finance cut-off date stored on the server.
		dfRedisplayDateFinance.setEnabled(false);
	}
	
	/**
	 * Adds previously created sections of the form to the main panel.
	 */
	private void addComponentsToMainPanel(Insets aujCustomInsets) {
		// Grid rows: finance charges 1 to 3, statements 4 to 10, date selection 11 to 14, customer
		// selection from 15, then miscellaneous from the row returned by
		// addStatementCustomerSelectionComponents.
		mainPanel = new ABSGridBagPanel(getDialogInfo());
		
		// FinanceCharges
		mainPanel.addFilledComponent(titleFinanceCharges, 1, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		mainPanel.addComponent(cbGenerateFinanceCharge, 2, 1, 4, 1);
		
		mainPanel.addComponent(lblCutOffDateFinance, 3, 1);
		mainPanel.addComponent(dfCutOffDateFinance, 3, 2, 1, 1);
		mainPanel.addComponent(txtRedisplayCutOffDateFinance, 3, 3,  1, 1);
		//last generated 
		mainPanel.addComponent(lblLastGeneratedOn, 3, 5,  1, 1);
		mainPanel.addComponent(dfRedisplayDateFinance, 3, 6,  1, 1);
		
		addStatementsComponents(aujCustomInsets);
		
		addStatementDateSelectionComponents();
		
		int index = addStatementCustomerSelectionComponents();
		
		// Miscellaneous
		mainPanel.addFilledComponent(titleMiscellaneousSelection, index++, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		mainPanel.addComponent(cbIncludeZeroAmount, index++, 2, 2, 1);
		mainPanel.addComponent(cbPreviewBeforePrint, index, 2, 2, 1);
	}

	/**
	 * Lays out customer selection from row 15 and returns the next free row. With the rows used
	 * here that is 21 (chains 16, customers 17, frequency 18, layout 19 and 20), so Miscellaneous
	 * takes rows 21 to 23.
	 */
	private int addStatementCustomerSelectionComponents() {
		// Customer Selection
		mainPanel.addFilledComponent(titleCustomerSelection, 15, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		int index = 16;
		
		// From and To Chain
		mainPanel.addComponent(lblFromChain, index, 1, 2, 1);
		mainPanel.addComponent(cmbFromChain, index, 2, 2, 1);
		mainPanel.addAnchoredComponent(lblToChain, index, 4, GridBagConstraints.CENTER);
		mainPanel.addComponent(cmbToChain, index, 5, 3, 1);
		mainPanel.addComponent(cbAllChains, index++, 8);
		
		// From and To Customer
		mainPanel.addComponent(lblFromCustomer, index, 1);
		mainPanel.addComponent(srfFromCustomer, index, 2, 2, 1);
		mainPanel.addComponent(lblToCustomer, index, 4);
		mainPanel.addComponent(srfToCustomer, index, 5, 3, 1);
		mainPanel.addComponent(cbAllCustomers, index++, 8);
		
		// Statement Frequency
		mainPanel.addComponent(lblStatementFrequency, index, 1);
		mainPanel.addComponent(cmbFrequency, index++, 2, 2, 1);
		
		// For Layout
		mainPanel.addComponent(lblForLayout, index, 1);
		mainPanel.addComponent(btnGroupForLayout.getRBButton(1), index++, 2, 2, 1);
		// The second layout button and cmbLayout share a row, so the combo sits beside the option
		// that enables it.
		mainPanel.addComponent(btnGroupForLayout.getRBButton(2), index, 2, 2, 1);
		mainPanel.addComponent(cmbLayout, index++, 5, 3, 1);
		return index;
	}

	/**
	 * With monthly statements, the statement type buttons take rows 12 and 13, the cut-off moves
	 * to the right of row 12, and the statement date drops to row 14. Otherwise cut-off and
	 * statement date use rows 12 and 13, and row 14 goes to the print invoice date, which exists
	 * only without either module.
	 */
	private void addStatementDateSelectionComponents() {
		// Date Selection
		mainPanel.addFilledComponent(titleDateSelection, 11, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		
		if (hasMonthlyStatement) {
			mainPanel.addComponent(lblStatementType, 12, 1);
			mainPanel.addComponent(btnGroupStatementType.getRBButton(1), 12, 2, 1, 1);
			mainPanel.addComponent(lblCutOffDate, 12, 5, 1, 1);
			mainPanel.addComponent(dfCutOffDate, 12, 6, 1, 1);
			mainPanel.addComponent(txtRedisplayCutOffDate, 12, 7,  2, 1);
			
			mainPanel.addComponent(btnGroupStatementType.getRBButton(2), 13, 2, 1, 1);
			mainPanel.addComponent(txtPrevMonthYear, 13, 3, 1, 1);
			
			mainPanel.addComponent(lblStatementDate, 14, 1);
			mainPanel.addComponent(dfStatementDate, 14, 2, 1, 1);
			mainPanel.addComponent(txtRedisplayStatementDate, 14, 3,  1, 1);
		} else {
			mainPanel.addComponent(lblCutOffDate, 12, 1);
			mainPanel.addComponent(dfCutOffDate, 12, 2, 1, 1);
			mainPanel.addComponent(txtRedisplayCutOffDate, 12, 3,  1, 1);
			
			mainPanel.addComponent(lblStatementDate, 13, 1);
			mainPanel.addComponent(dfStatementDate, 13, 2, 1, 1);
			mainPanel.addComponent(txtRedisplayStatementDate, 13, 3,  1, 1);
		}

		if (!hasPeriodStatment && !hasMonthlyStatement) {
			mainPanel.addComponent(lblPrintInvoiceDate, 14, 1);
			mainPanel.addComponent(dfPrintInvoiceDate, 14, 2, 1, 1);
			mainPanel.addComponent(txtRedisplayPrintInvoiceDate, 14, 3,  1, 1);
		}
	}

	/**
	 * Action buttons stack in column 2 from row 5, one row each, with the AUJ rows between them.
	 * That is at most six rows (5 to 10), the same rows as the six Sort On buttons in column 6.
	 * Test Run is placed only when period or monthly statements are installed.
	 */
	private void addStatementsComponents(Insets aujCustomInsets) {
		mainPanel.addFilledComponent(titleStatements, 4, 1, 8, 1, GridBagConstraints.HORIZONTAL);
		mainPanel.addComponent(cbStatements, 5, 1, 1, 1);
		
		int idx = 5;
		if (hasPeriodStatment || hasMonthlyStatement) {
			mainPanel.addComponent(btnGroupAction.getRBButton(1), idx++, 2, 2, 1);
		}
		
		mainPanel.addComponent(btnGroupAction.getRBButton(2), idx++, 2, 2, 1);
		
		if (hasAUJCustom) {
			// Indented by the AUJ insets so it reads as a sub-option of Final Run.
			mainPanel.addComponent(cbFinalRunExportPdf, idx++, 2, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, aujCustomInsets);
		}
		
		mainPanel.addComponent(btnGroupAction.getRBButton(3), idx++, 2, 2, 1);
		if (hasAUJCustom) {
			mainPanel.addComponent(btnGroupReprintFinalStatement.getRBButton(1), idx++, 2, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, aujCustomInsets);
			mainPanel.addComponent(btnGroupReprintFinalStatement.getRBButton(2), idx, 2, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, aujCustomInsets);
		}
		
		mainPanel.addComponent(lblSortOn, 5, 5);
		mainPanel.addComponent(btnGroupSortOn.getRBButton(1), 5, 6, 3, 1);
		mainPanel.addComponent(btnGroupSortOn.getRBButton(2), 6, 6, 3, 1);
		mainPanel.addComponent(btnGroupSortOn.getRBButton(3), 7, 6, 3, 1);
		mainPanel.addComponent(btnGroupSortOn.getRBButton(4), 8, 6, 3, 1);
		mainPanel.addComponent(btnGroupSortOn.getRBButton(5), 9, 6, 3, 1);
		mainPanel.addComponent(btnGroupSortOn.getRBButton(6), 10, 6, 3, 1);
	}
	
	/*
	 * Disables the frequency selection when the same customer is selected in
	 * both the From and To fields.
	 */
	public void checkCustomerSelection ( ) {
		// Nothing changes while either side is empty.
		if (srfFromCustomer.getSelectedCustomer() == null || srfToCustomer.getSelectedCustomer() == null) {
			return;
		}
		
		// The same customer at both ends means a single customer, so the frequency filter is
		// disabled. Otherwise it is enabled unless the monthly statement type is chosen.
		if (srfFromCustomer.getSelectedCustomer().equals(srfToCustomer.getSelectedCustomer())) {
			cmbFrequency.setEnabled(false);
		} else {
			// for monthly statement we dont want to enable this when we have selected a month
			cmbFrequency.setEnabled(!hasMonthlyStatement || btnGroupStatementType.getSelectedValue() != MONTHLY_STATEMENT);
		}
	}
	
	/**
	 * Enables the field cut off date finance if the checkbox finance charge is selected. If the 
	 * checkbox is not selected the method disables the field cut off date finance.
	 */
	public void financeChargeAction() {
		boolean isSelected = cbGenerateFinanceCharge.isSelected();
		dfCutOffDateFinance.setEnabled(isSelected);
	}
	
	/**
	 * Enables all the fields which are shown under the section GenerateStatemnets every
	 * time the checkbox GenerateStatements is selected. If is not selected all the fields of 
	 * the section GenerateStatements are disabled.
	 */
	public void statementsAction() {
		// Turning statements on re-enables the section, but the customer fields stay locked and
		// All is reselected, so the range starts again at every customer.
		if (cbStatements.isSelected()) {
			setComponentsAvailability(true);
			
			srfFromCustomer.setEnabled(false);
			srfToCustomer.setEnabled(false);
			
			cbAllCustomers.setEnabled(true);
			cbAllCustomers.setSelected(true);
			cmbFrequency.setEnabled(!hasMonthlyStatement || btnGroupStatementType.getSelectedValue() != MONTHLY_STATEMENT);
						
			// Period statements keep Sort On fixed to the first option.
			if (hasPeriodStatment) {
				btnGroupSortOn.setEnabled(false);
				btnGroupSortOn.setSelectedValue(1);
			} else {
				btnGroupSortOn.setEnabled(isSettingStatementFrequencyUsedAsDefault);
			}

			// The layout combo is re-enabled only when Specific Layout Only is selected.
			if (btnGroupForLayout.getRBButton(2).isSelected()) {
				cmbLayout.setEnabled(true);
			}
			
			cbIncludeZeroAmount.setEnabled(true);

			// AMM on Final Run keeps preview off and disabled.
			if (isAMM && (btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION)) {
				refreshPreviewCheckBox(false);
			} else {
				cbPreviewBeforePrint.setEnabled(true);
			}
			
			if (hasAUJCustom) {
				cbFinalRunExportPdf.setEnabled(btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION);
				btnGroupReprintFinalStatement.setEnabled(btnGroupAction.getSelectedValue() == REPRINT_ACTION);
			}
		} else {
			// Turning statements off clears the customer fields and leaves All selected. actionOk
			// then ignores these controls and sends placeholder values.
			setComponentsAvailability(false);
			
			srfFromCustomer.setEnabled(false);
			srfToCustomer.setEnabled(false);
			srfFromCustomer.clearField();
			srfToCustomer.clearField();
			
			cbAllCustomers.setEnabled(false);
			cbAllCustomers.setSelected(true);
			cmbFrequency.setEnabled(false);
			cmbLayout.setEnabled(false);
			
			if (hasAUJCustom) {
				cbFinalRunExportPdf.setEnabled(false);
				btnGroupReprintFinalStatement.setEnabled(false);
			}
			
			cbIncludeZeroAmount.setEnabled(false);
			
			if (isAMM && (btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION)) {
				refreshPreviewCheckBox(false);
			} else {
				cbPreviewBeforePrint.setEnabled(false);
			}
		}
		// The print invoice date follows cbStatements as well as the action.
		if (!hasPeriodStatment && !hasMonthlyStatement) {
			checkPrintInvoiceCopies();
		}
	}
	
	/**
	 * Enables or disables the chain, action, sort, statement-type, date and layout controls
	 * together. Callers then adjust the controls whose state depends on more than this one
	 * checkbox.
	 */
	private void setComponentsAvailability(Boolean isEnabled) {
		cmbFromChain.setEnabled(isEnabled);
		cmbToChain.setEnabled(isEnabled);
		cbAllChains.setEnabled(isEnabled);
		
		// All three action buttons are toggled by position, including Test Run when it is hidden.
		btnGroupAction.getRBButton(1).setEnabled(isEnabled);
		btnGroupAction.getRBButton(2).setEnabled(isEnabled);
		btnGroupAction.getRBButton(3).setEnabled(isEnabled);
		
		btnGroupSortOn.getRBButton(1).setEnabled(isEnabled);
		btnGroupSortOn.getRBButton(2).setEnabled(isEnabled);
		btnGroupSortOn.getRBButton(3).setEnabled(isEnabled);
		btnGroupSortOn.getRBButton(4).setEnabled(isEnabled);
		btnGroupSortOn.getRBButton(5).setEnabled(isEnabled);
		btnGroupSortOn.getRBButton(6).setEnabled(isEnabled);
		
		if (hasMonthlyStatement) {
			btnGroupStatementType.getRBButton(1).setEnabled(isEnabled);
			btnGroupStatementType.getRBButton(2).setEnabled(isEnabled);
		}
		
		dfCutOffDate.setEnabled(isEnabled);
		dfStatementDate.setEnabled(isEnabled);
		
		btnGroupForLayout.getRBButton(1).setEnabled(isEnabled);
		btnGroupForLayout.getRBButton(2).setEnabled(isEnabled);
	}

	/**
	 * Enables the fields print invoice date, this is the only true if the action
	 * selected is final run or reprint final and the checkbox statements is selected. 
	 * If the checkbox statements is not selected the field Print Invoice date is disabled.
	 */
	private void checkPrintInvoiceCopies() {
		if (cbStatements.isSelected()) {
			dfPrintInvoiceDate.setEnabled((btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION) || 
					(btnGroupAction.getSelectedValue() == REPRINT_ACTION));
			
			// When enabled, the field is overwritten on each call with the cut-off date minus 30
			// days; for example, June 30 gives May 31. Without a cut-off date it becomes today, so
			// any manual entry is replaced.
			if (dfPrintInvoiceDate.isEnabled()) {
				if (dfCutOffDate.getSQLDate() != null) {
					dfPrintInvoiceDate.setDate(ABSDateUtils.getDatePlusDays(dfCutOffDate.getSQLDate(), -30));
				} else {
					dfPrintInvoiceDate.setDate(new Date(ABSCalendar.getInstance().getTime().getTime()));
				}
			}
		} else {
			dfPrintInvoiceDate.setEnabled(false);
		}
	}
		
	/*
	 * This method checks that the cut off date entered for Finance Charges is not after
	 * the current date and not more than 31 days before it. Otherwise the date is reset.
	 */
	public boolean checkFinanceDate (boolean showMessage) {
		// An empty field is rejected without a message, even with showMessage true, after the
		// previous month's last day is restored.
		if (dfCutOffDateFinance.getSQLDate() == null) {
			dfCutOffDateFinance.setDate(lastDateOfPrevMonth);
			return false;
		}
		// A date after today is rejected and reset to the previous month's last day, or to
		// currentDate should that value lie after it.
		if (dfCutOffDateFinance.getSQLDate().compareTo(currentDate) > 0){
			if (showMessage) {
				JOptionPane.showMessageDialog(this, res.getString("msgCut_Off_Date_cannot"), res.getString("msgWarning"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			}
			dfCutOffDateFinance.setDate(lastDateOfPrevMonth.compareTo(currentDate) > 0 ? currentDate : lastDateOfPrevMonth);
			return false;
		}
		// The earliest allowed date is 31 days before today. With today on May 15, April 14 is
		// accepted and April 13 is rejected.
		if (dfCutOffDateFinance.getSQLDate().compareTo(ABSDateUtils.getDatePlusDays(currentDate, -31)) < 0) {
			if (showMessage) {
				JOptionPane.showMessageDialog(this, res.getString("msgCut_Off_Date_not_smaller"), res.getString("msgWarning"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			}
			dfCutOffDateFinance.setDate(lastDateOfPrevMonth);
			return false;
		}
		return true;
	}
	
	/*
	 * This method sets the applicable filter for Customer Search.
	 * When Final Run and Test Run options are selected, debtors should be
	 * shown and when we have a Reprint, customer are shown.
	 */
	private void setDebtorFilterForCustomerSearchFields() {
		
		// Reprint works on all customers, while the other actions work on debtors. Both fields are
		// reset to the matching lower and upper bound, replacing any choice the user made.
		if (btnGroupAction.getSelectedValue() == REPRINT_ACTION) {
			srfFromCustomer.setSearchForDebtor(false);
			srfToCustomer.setSearchForDebtor(false);
			
			srfFromCustomer.setPersistentObject(minCustomer);
			srfToCustomer.setPersistentObject(maxCustomer);
		} else {
			srfFromCustomer.setSearchForDebtor(true);
			srfToCustomer.setSearchForDebtor(true);

			srfFromCustomer.setPersistentObject(minDebtor);
			srfToCustomer.setPersistentObject(maxDebtor);
		}
		// to reflect changes on the selectedCustomer object from search engine
		checkCustomerSelection();
	}
	
	/**
	 * Built in createStatementsComponents through createABSRBBtnGroup; res must already be loaded
	 * when the labels are read.
	 */
	private class ActionRBBtnGroup extends ABSRBBtnGroupModel {
		ActionRBBtnGroup() {
			configureABSRBBtnGroup(new String[]{
				res.getString("Test_Run"), //$NON-NLS-1$
				res.getString("Final_Run"), //$NON-NLS-1$
				res.getString("Reprint_Final") //$NON-NLS-1$
			});
		}
	}
	
	/**
	 * Value 1 is export and value 2 is print, matching the REPRINT_STATEMENTS_OPTION constants.
	 */
	private class ReprintFinalStatementRBBtnGroup extends ABSRBBtnGroupModel {
		ReprintFinalStatementRBBtnGroup() {
			configureABSRBBtnGroup(new String[]{
					res.getString("exportToPdf"), //$NON-NLS-1$
					res.getString("print") //$NON-NLS-1$
			});
		}
	}
	
	/**
	 * A button's position is its value, which actionOk sends as the sort code and which the
	 * STATEMENTSORTING setting selects.
	 */
	private class SortOnRBBtnGroup extends ABSRBBtnGroupModel {
		SortOnRBBtnGroup() {
			configureABSRBBtnGroup(new String[]{
				res.getString("Customer_Number"), //$NON-NLS-1$
				res.getString("Customer_Name"),	 //$NON-NLS-1$
				res.getString("Zip_Code"), //$NON-NLS-1$
				res.getString("Route_Day_Stop"),  //$NON-NLS-1$
				res.getString("Chain_Customer_Number"), //$NON-NLS-1$
				res.getString("Chain_Customer_Name") //$NON-NLS-1$
			});
		}
	}
	
	/**
	 * Value 1 means all layouts, and actionOk then sends no layout; value 2 means one specific
	 * layout.
	 */
	private class ForLayoutRBBtnGroup extends ABSRBBtnGroupModel {
		ForLayoutRBBtnGroup() {
			configureABSRBBtnGroup(new String[]{
				res.getString("All"), //$NON-NLS-1$
				res.getString("Specific_Layout_Only") //$NON-NLS-1$
			});
		} 
	}
	
	/**
	 * When All is selected the layout combo box is disabled and cleared; when
	 * Specific Layout Only is selected it is enabled and required.
	 */
	private class ForLayoutChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getSource() == btnGroupForLayout) {
				// Choosing All clears the combo, so no stale layout remains, and drops the
				// required flag.
				if (btnGroupForLayout.getSelectedValue() == 1){
					cmbLayout.setEnabled(false);
					cmbLayout.setNotNull(false);
					cmbLayout.setSelectedItem(null);
				}else{
					cmbLayout.setEnabled(true);
					cmbLayout.setNotNull(true);
				}
			}
		}		
	}
	
	
	/**
	 * Value 1 is regular and value 2 is monthly, matching REGULAR_STATEMENT and MONTHLY_STATEMENT.
	 */
	private class StatementTypeRBBtnGroup extends ABSRBBtnGroupModel {
		StatementTypeRBBtnGroup() {
			configureABSRBBtnGroup(new String[]{
					res.getString("Regular_Statement"), //$NON-NLS-1$
					res.getString("Monthly_Statement") //$NON-NLS-1$
				});
		}
	}
	
	/**
	 * Refreshes the dialog when the selected action or statement type changes.
	 */
	private class MyRBChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
			// Separate instances serve the action group and the statement-type group, so the event
			// source selects the branch.
			if (evt.getSource() == btnGroupAction) {
				// Without statement modules, the print invoice date is recomputed and Sort On is
				// always enabled; with them, Sort On is disabled on Test Run.
				if (!hasPeriodStatment && !hasMonthlyStatement) {
					checkPrintInvoiceCopies();
					btnGroupSortOn.setEnabled(true);
				} else {
					btnGroupSortOn.setEnabled(!(btnGroupAction.getSelectedValue() == TEST_RUN_ACTION));
				}
				
				// for AMM the preview is not available on 'Final Run'
				refreshPreviewCheckBox(!isAMM || (btnGroupAction.getSelectedValue() != FINAL_RUN_ACTION));
				
				if (hasMonthlyStatement) {
					refreshDialogItems();
				}
				
				// AUJ then applies its own preview rule, which overrides the line above.
				if (hasAUJCustom) {
					refreshAUJComponentsForActionSelected();
				}
				
				// Runs last; it ends by re-checking the customer pair it has just set for the new
				// action.
				setDebtorFilterForCustomerSearchFields();
			} else if (evt.getSource() == btnGroupStatementType) {
				refreshDialogByStatementType();
			}
		}		 
        
        /**
         * Monthly shows the previous calendar month, blanks the cut-off date and clears the
         * frequency. Regular restores today's date as the cut-off and re-enables the frequency.
         * Zero-amount invoices are reselected either way.
         */
        private void refreshDialogByStatementType() {
        	cbIncludeZeroAmount.setSelected(true);
			if (btnGroupStatementType.getSelectedValue() == MONTHLY_STATEMENT) {
				// For example, a currentDate in May gives the label for April, with its year, in
				// the default locale.
				prevMonthYearDate = ABSDateUtils.getDatePlusMonths(currentDate, -1);
				txtPrevMonthYear.setText(prevMonthYearDate.toLocalDate().format(DateTimeFormatter.ofPattern(PREV_MONTH_YEAR_PATTERN)));
				
				dfCutOffDate.setEnabled(false);
				dfCutOffDate.setText(" "); //$NON-NLS-1$
				txtRedisplayCutOffDate.setText(" "); //$NON-NLS-1$
				
				// The first time monthly is chosen while Final Run is selected, the action moves
				// to Test Run. wasFinalRunMonthlyStm records this so refreshDialogItems can
				// restore monthly when Final Run is chosen again.
				if (!wasFinalRunMonthlyStm && isFirstFinalRunMonthlyStm && 
						(btnGroupAction.getSelectedValue() == GenerateStatementsForm.FINAL_RUN_ACTION)) {
					btnGroupAction.setSelectedValue(GenerateStatementsForm.TEST_RUN_ACTION);
					wasFinalRunMonthlyStm = true;
					isFirstFinalRunMonthlyStm = false;
				}
				
				cmbFrequency.setEnabled(false);
				// With no selection, actionOk leaves the frequency ID at -1.
				cmbFrequency.setSelectedIndex(-1);
			} else {
				txtPrevMonthYear.setText(" "); //$NON-NLS-1$
				
				dfCutOffDate.setEnabled(true);
				dfCutOffDate.setValue(ABSCalendar.getInstance());
				txtRedisplayCutOffDate.setRedisplayFor(dfCutOffDate);
				
				cmbFrequency.setEnabled(true);
			}
		}

		/**
		 * Runs on each action change when the monthly-statement module is installed.
		 */
		private void refreshDialogItems() {
			cbIncludeZeroAmount.setSelected(true);
			// Zero-amount invoices stay selected and cannot be changed on Reprint Final.
			cbIncludeZeroAmount.setEnabled(btnGroupAction.getSelectedValue() != REPRINT_ACTION);
			
			// on Test Run only the monthly statement type is available
			if (btnGroupAction.getSelectedValue() != TEST_RUN_ACTION) {
				// For Final Run and Reprint Final, the regular type is preselected and the cut-off
				// is reset to today.
				btnGroupStatementType.setEnabled(true);
				btnGroupStatementType.setSelectedValue(REGULAR_STATEMENT);
				
				dfCutOffDate.setEnabled(true);
				dfCutOffDate.setValue(ABSCalendar.getInstance());
				txtRedisplayCutOffDate.setRedisplayFor(dfCutOffDate);
				
				cmbFrequency.setEnabled(true);
				
				// Coming back to Final Run after the automatic switch reselects monthly. Choosing
				// Reprint Final instead clears both flags, so neither the switch nor the restore
				// happens again.
				if (btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION) {
					if (wasFinalRunMonthlyStm) {
						btnGroupStatementType.setSelectedValue(MONTHLY_STATEMENT);
					}
				} else {
					wasFinalRunMonthlyStm = false;
					isFirstFinalRunMonthlyStm = false;
				}
			} else {
				// Test Run forces the monthly type, and its first visit ends the one-time switch.
				btnGroupStatementType.setEnabled(false);
				btnGroupStatementType.setSelectedValue(MONTHLY_STATEMENT);
					
				dfCutOffDate.setEnabled(false);
				dfCutOffDate.setText(" "); //$NON-NLS-1$
				txtRedisplayCutOffDate.setText(" "); //$NON-NLS-1$
				
				cmbFrequency.setEnabled(false);
				cmbFrequency.setSelectedIndex(-1);
				
				isFirstFinalRunMonthlyStm = false;
			}
		}

		/**
		 * Keeps the AUJ sub-options in step with the action: the reprint choice only for Reprint
		 * Final, and the PDF export box only for Final Run.
		 */
		private void refreshAUJComponentsForActionSelected() {
			final boolean isReprintActionSelected = btnGroupAction.getSelectedValue() == REPRINT_ACTION;
			btnGroupReprintFinalStatement.setEnabled(isReprintActionSelected);
			if (isReprintActionSelected) {
				// Reprint defaults to print, and refreshPreviewCheckboxForAUJ below then enables
				// preview.
				btnGroupReprintFinalStatement.setSelectedValue(REPRINT_STATEMENTS_OPTION_PRINT);
			} else {
				btnGroupReprintFinalStatement.deselectAll();
			}
			final boolean isFinalRunActionSelected = btnGroupAction.getSelectedValue() == FINAL_RUN_ACTION;
			cbFinalRunExportPdf.setEnabled(isFinalRunActionSelected);
			if (!isFinalRunActionSelected) {
				// Clearing it keeps actionOk, which always reads this box under AUJ, from sending
				// an export choice for another action.
				cbFinalRunExportPdf.clearField();
			}
			
			refreshPreviewCheckboxForAUJ();
		}
        
	}
	
	/**
	 * Validates in order: finance cut-off, cut-off date (not needed for the monthly type),
	 * statement date, print invoice date when enabled, customer range, layout and chain range. It
	 * shows an error and returns false at the first failure, then builds the filter, starts
	 * GenerateStatementsThread and returns true once the thread is started.
	 */
	public boolean actionOk() {
		String minChainCode = null;
		String maxChainCode = null;
		
		// false here shows no message; the field has already been reset, so a second OK passes
		// this check.
		if (!checkFinanceDate(false)) {
			return false;
		}
	
		if ((dfCutOffDate.getSQLDate() == null)
			&& !(hasMonthlyStatement && btnGroupStatementType.getSelectedValue() == MONTHLY_STATEMENT)) {
			JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if (dfStatementDate.getSQLDate() == null) {
			JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a1"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if (!hasPeriodStatment && !hasMonthlyStatement 
				&& dfPrintInvoiceDate.isEnabled() && dfPrintInvoiceDate.getSQLDate() == null) {
			JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a2"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}

		long minCustomerNr, maxCustomerNr;
		
		if (!cbAllCustomers.isSelected()) {
			if (srfFromCustomer.getSelectedCustomer() == null) { 
				JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a6"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			} else {
				minCustomerNr = srfFromCustomer.getSelectedCustomer().getNumber();
			}
			
		
			if (srfToCustomer.getSelectedCustomer() == null) {
				JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a3"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
				return false;					
			} else {
				maxCustomerNr = srfToCustomer.getSelectedCustomer().getNumber();
			}

			// A range from 1200 to 1100 is rejected; equal numbers, meaning a single customer, are
			// accepted.
			if (maxCustomerNr < minCustomerNr) {
				JOptionPane.showMessageDialog(this, res.getString("Max_customer_should"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}	

		} else {
			// All customers means the range from 0 to 999999999999.
			minCustomerNr = 0;
			maxCustomerNr = 999999999999L;
		}
		// The combo is only enabled when Specific Layout Only is selected and statements are on.
		if (cmbLayout.isEnabled() && (cmbLayout.getSelectedItem() == null)) {	
			JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a4"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			return false;				
		}
		
		if (!cbAllChains.isSelected()) {	
			if (cmbFromChain.getSelectedItem() == null || cmbToChain.getSelectedItem() == null) {	
				JOptionPane.showMessageDialog(this, res.getString("msgYou_should_select_a5"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ 
				return false;				
			}
		}

		long frequencyID = -1;
		Date cutOffDateFinance = null;
		Date printInvoiceDate = null;
		int action, sortOn, statementType;
		Date cutOffDate, statementDate;
		FormLayout layout;
		boolean includeZeroAmount, previewBeforePrint;
	
		if (cbStatements.isSelected()) {
			action = btnGroupAction.getSelectedValue();
			sortOn = btnGroupSortOn.getSelectedValue();
			cutOffDate = dfCutOffDate.getSQLDate();
			statementDate = dfStatementDate.getSQLDate();
			if (hasMonthlyStatement) {
				statementType = btnGroupStatementType.getSelectedValue();
			} else {
				statementType = REGULAR_STATEMENT;
			}
			// The print invoice date is sent only for Final Run or Reprint Final without statement
			// modules; Test Run leaves it null.
			if (action == FINAL_RUN_ACTION || action == REPRINT_ACTION) {
				if (!hasPeriodStatment && !hasMonthlyStatement) {
					printInvoiceDate = dfPrintInvoiceDate.getSQLDate();
				} else {
					printInvoiceDate = null;
				}
			}
			if (!cbAllCustomers.isSelected()) {
				minCustomerNr = srfFromCustomer.getSelectedCustomer().getNumber();
				maxCustomerNr = srfToCustomer.getSelectedCustomer().getNumber();
			} else {
				minCustomerNr = 0;
				maxCustomerNr = 999999999999L;
			}
			
			// A null frequency, such as for the monthly type or when nothing is chosen, keeps the
			// ID at -1.
			InvoiceFrequency frequency = (InvoiceFrequency)cmbFrequency.getSelectedItem();
			if (frequency != null) {
				frequencyID = frequency.getID();
			}
			if (btnGroupForLayout.getSelectedValue() == 1){
				layout = null;
			}else{
				layout = (FormLayout)cmbLayout.getSelectedItem();
			}
			includeZeroAmount = cbIncludeZeroAmount.isSelected(); 
			previewBeforePrint = cbPreviewBeforePrint.isSelected(); 

			// Chain Selection
			if(!cbAllChains.isSelected()){
				// The casts rely on the null check for both chains above.
				minChainCode = ((Chain)cmbFromChain.getSelectedItem()).getCode();
				maxChainCode = ((Chain)cmbToChain.getSelectedItem()).getCode();
			}else{
				minChainCode = null;
				maxChainCode = null;
			}
		} else {
			// A finance-only run sends placeholders: -1 for numbers and statement type, null for
			// dates, chains and layout, and FINAL_RUN_ACTION as the action.
			action = FINAL_RUN_ACTION; 
			sortOn = -1;
			cutOffDate = null;
			statementDate = null;
			printInvoiceDate = null;
			minCustomerNr = -1;
			maxCustomerNr = -1;
			frequencyID = -1;
			layout = null;
			includeZeroAmount = false;
			previewBeforePrint = false;
			minChainCode = null;
			maxChainCode = null;
			statementType = -1;
		}
		
		boolean genFinanceCharge = cbGenerateFinanceCharge.isSelected();
		
		if (genFinanceCharge) {
			cutOffDateFinance = dfCutOffDateFinance.getSQLDate();
		}
		
		try {
			if (genFinanceCharge) {
				// A non-null date means outstanding finance charges exist. The user may delete
				// them, ignore them or cancel, and Cancel is the default button.
				Date minCutOffDate  = ABSDateUtils.fromLongToDate(ProxyAppServer.getInstance()
						.getBillingMgr(getDialogInfo()).existOutstandingFinanceChargesForCustomer());
				if (minCutOffDate != null) {
					Object [] options = {res.getString("msgDelete"), res.getString("msgIgnore"), res.getString("msgCancel")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				    int option = JOptionPane.showOptionDialog(this, 
				    	res.getString("msgDeleteFinanceCharge1") + minCutOffDate + res.getString("msgDeleteFinanceCharge2"),  //$NON-NLS-1$ //$NON-NLS-2$ 
				    	res.getString("msgConfirmation"), //$NON-NLS-1$
				    	JOptionPane.YES_NO_CANCEL_OPTION,
				        JOptionPane.WARNING_MESSAGE, null, options, options[2]);
				    
				    // showOptionDialog returns the index of the chosen option: 0 (Delete) deletes
				    // and continues, 1 (Ignore) continues, and 2 (Cancel) or closing the dialog
				    // aborts.
				    if (JOptionPane.YES_OPTION == option) {
				    	actionDeleteFinanceCharge();
				    } 
				    if (JOptionPane.CANCEL_OPTION == option || JOptionPane.CLOSED_OPTION == option) {
				    	return false;
				    }
				}
			}

			// Disabled while the request is assembled. The finally block re-enables it after the
			// thread has started or a failure has been handled.
			btnOk.setEnabled(false);
		
			boolean shouldExportForFinalRun = false;
			int optionSelectedForReprintForAUJ = -1;
			// The AUJ export and reprint choices are read only with that module; otherwise false
			// and -1 are sent.
			if (hasAUJCustom) {
				shouldExportForFinalRun = cbFinalRunExportPdf.isSelected();
				optionSelectedForReprintForAUJ = btnGroupReprintFinalStatement.getSelectedValue();
			}
			// The printer comes from the workstation print configuration for GenerateStatements
			// and Statement.rpt.
			String printerName = PrintingEngineManager.getInstance().getConfigurationPrinterName("GenerateStatements", "Statement.rpt", ABSSettings.getWorkstationSettings());

			DTOGenerateStatementsDlgFilter generateStatementsDlgFilterDTO = new DTOGenerateStatementsDlgFilter(minCustomerNr, maxCustomerNr, 
					minChainCode, maxChainCode, frequencyID, ABSDateUtils.fromDateToLong(statementDate), 
					ABSDateUtils.fromDateToLong(cutOffDate), includeZeroAmount, sortOn, 
					ABSSettings.getCurrentBusinessUnit().getID(), printerName, statementType);
			
			// Generation runs on its own thread, so true means it has started, not that it has
			// finished.
			new GenerateStatementsThread(getDialogInfo(), generateStatementsDlgFilterDTO, genFinanceCharge, cutOffDateFinance,
					action, layout, previewBeforePrint, printInvoiceDate, isAMM, dlgName, hasAUJCustom, 
					shouldExportForFinalRun, optionSelectedForReprintForAUJ).start();

		} catch (Exception e) {

			// A failure in a server call or in setting up the thread is reported, and returning
			// false keeps the dialog open.
			ExceptionHandler.handle(e);
			return false;
		} finally {
			btnOk.setEnabled(true);
		}

		return true;
	}

	/**
	 * Any failure is reported here and not passed on, so actionOk goes on with generation after a
	 * failed delete.
	 */
	public void actionDeleteFinanceCharge() {
		try {
			ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).removeFinanceChargesForCustomer();
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
	
		// Clearing All enables both combos and selects the first chain as from and the last as to,
		// so the full range is preselected. The size check keeps the to combo from being given
		// index -1.
		if (e.getSource() == cbAllChains){
			if (e.getStateChange() == ItemEvent.SELECTED) {
				cmbFromChain.setEnabled(false);
				cmbFromChain.setSelectedItem(null);
				cmbToChain.setEnabled(false);
				cmbToChain.setSelectedItem(null);
			}else{
				cmbFromChain.setEnabled(true);
				cmbToChain.setEnabled(true);
				cmbFromChain.setSelectedIndex(0);
				if(cmbToChain.getModel().getSize() >= 1){
					cmbToChain.setSelectedIndex(cmbToChain.getModel().getSize()-1);
				}
			}
		}

		// Selecting All disables and empties both customer fields and drops their required flag;
		// clearing All enables them and makes them required.
		if (e.getSource() == cbAllCustomers){
			if (e.getStateChange() == ItemEvent.SELECTED) {
				srfFromCustomer.setEnabled(false);
				srfFromCustomer.setPersistentObject(null);
				srfFromCustomer.setNotNull(false);
				
				srfToCustomer.setEnabled(false);
				srfToCustomer.setPersistentObject(null);
				srfToCustomer.setNotNull(false);
			}else{
				srfFromCustomer.setEnabled(true);
				srfFromCustomer.setNotNull(true);
				
				srfToCustomer.setEnabled(true);
				srfToCustomer.setNotNull(true);
			}
		}
	}
	
	/**
	 * This method enables or disables the fields From Customer and To Customer,
	 * clearing them when disabled, and resets them to the minimum and maximum debtor.
	 */
	private void setCustomerSelectionEnabled (boolean enabled){
		if (!enabled){
			srfFromCustomer.clearField();
			srfToCustomer.clearField();
		}
		
		srfFromCustomer.setEnabled(enabled);
		srfToCustomer.setEnabled(enabled);		
		
		// Runs in both cases, so even disabled fields show the debtor bounds after being cleared.
		srfFromCustomer.setPersistentObject(minDebtor);
		srfToCustomer.setPersistentObject(maxDebtor);		
	}
	
	/**
	 * Preview is allowed only for Reprint Final with the print option.
	 */
	private void refreshPreviewCheckboxForAUJ() {
		boolean isEnabledAndSelected = btnGroupAction.getSelectedValue() == REPRINT_ACTION && 
			btnGroupReprintFinalStatement.getSelectedValue() == REPRINT_STATEMENTS_OPTION_PRINT;
		refreshPreviewCheckBox(isEnabledAndSelected);
	}

	/**
	 * One flag drives both properties, so a disabled preview is never left selected.
	 */
	private void refreshPreviewCheckBox(boolean isEnabledAndSelected) {
		cbPreviewBeforePrint.setSelected(isEnabledAndSelected);
		cbPreviewBeforePrint.setEnabled(isEnabledAndSelected);
	}

}
