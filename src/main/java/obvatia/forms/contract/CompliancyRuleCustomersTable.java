/*
 * Shows, for one contract field, a table of customer compliancy rows and lets the user enforce the
 * contract's rule on selected or all rows, or open a details dialog that depends on the kind of
 * field. Rows pass a filter that drops expired customer contracts and, for group fields, hidden or
 * valueless rows. The host sets the contract, field name, field value, history and compliancy
 * label through setters before populating or enforcing. Enforcement asks a factory for a rule
 * object per row, then refreshes the label and the table while keeping the parent's rule selection
 * and changed flag. Selection changes re-run toolbar enablement.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOContractDeliveryFrequencyCompliancy;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.models.customer.CompliancyRuleCustomersTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.AmountCellRenderer;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.RealCellEditor;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.sql.Date;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CompliancyRuleCustomersTable extends JABSTablePanel implements ListSelectionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Loaded in the constructor and, if still null, again in createActionsAndButtons, which needs
	 * it for the details button text.
	 */
	private transient ABSResourceBundle res;
	protected JABSButton btnEnforceSelected;
	protected JABSButton btnEnforceAll;
	protected JABSButton btnDetails;
    /**
     * Internal name of the contract field shown; it steers row filtering, the choice of details
     * dialog, enforcement and which buttons are enabled.
     */
    protected String currentFieldName;
    /**
     * Passed unchanged to the rule factory and to the rule object on every enforcement.
     */
    private transient Object fieldValue;
    /**
     * Only setDisabledEnforceButtons changes this, and only to true, so once set the enforce
     * buttons stay disabled for this panel.
     */
    private boolean isDisabledEnforceButtons = false;
    private Contract contract;
    /**
     * Handed to the attribute details dialog and to each enforcement rule.
     */
    private List<DTOContractCompliancyDetails> contractCompliancyHistory;
    /**
     * Must be set through setCompliancyyLabel before enforcing or calling refreshCompliancy, since
     * both dereference it.
     */
    private JABSCompliancyLabel label;
    /**
     * The four dialogs are created on first use and reused afterwards, so state passed at
     * construction stays fixed.
     */
    private ContractCompliancyDetailsDialog contractCompliancyDetailsDlg;
    private ProductCompliancyStatusDialog productCompliancyStatusDlg;
    private DeliveryCompliancyStatusDialog deliveryCompliancyStatusDlg;
    private ContractStandardDeliveryHistoryDialog contractStandardDeliveryHistoryDialog;

    public CompliancyRuleCustomersTable(JABSPresentationObject parentPresentationObject) {
    	super(parentPresentationObject.getDialogInfo(), false, 102);
    	res = ABSResourceBundle.getBundle("ContractComponents_Res");
        setAccessLevel(parentPresentationObject.getAccessLevel());
        setParentPresentationObject(parentPresentationObject);

        // Multiple-interval selection lets "enforce selected" act on several rows; registering
        // this panel as listener keeps the buttons in step with the selection.
        setDelFromDatabase(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(this);
        setTitle(res.getString("titleCustomers"));
    }

    @Override
    protected void createActionsAndButtons() {
    	super.createActionsAndButtons();

        if( res == null )
            res = ABSResourceBundle.getBundle("ContractComponents_Res");

        btnEnforceSelected = new JABSButton(true);
        btnEnforceSelected.setName("btnEnforceSelected");
        btnEnforceSelected.setTABTraverseable(false);
        btnEnforceSelected.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/thunderbolt.png"));
        btnEnforceSelected.addActionListener( e -> {
            // An empty selection does nothing; each view index is converted to a model index so
            // the right row is enforced even when the view order differs from the model.
            int[] selectedRows = table.getSelectedRows();
            if (null == selectedRows || 0 == selectedRows.length) {
                return;
            }

            List<DTOCustomerContractCompliancy> list = new ArrayList<>();
            DTOCustomerContractCompliancy ccc = null;
            for (int i = 0; i < selectedRows.length; i++) {
                ccc = tableModel.getObjectAt(table.convertViewRowToModelRow(selectedRows[i]));
                list.add(ccc);
            }
            enforceContractCustomers(currentFieldName, list);
        });

        btnEnforceAll = new JABSButton(true);
        btnEnforceAll.setName("btnEnforceAll");
        btnEnforceAll.setTABTraverseable(false);
        btnEnforceAll.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Process.gif"));
        // Enforces every row currently in the model, which holds only the rows that passed the
        // filter in populate.
        btnEnforceAll.addActionListener( ev -> enforceContractCustomers(currentFieldName, tableModel.getDataArray()));

        btnDetails = new JABSButton(true);
        btnDetails.setName("btnDetails");
        btnDetails.setText(res.getString("btnDetails"));
        btnDetails.setTABTraverseable(false);
        btnDetails.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
        btnDetails.addActionListener( ev -> actionShowDetails());
    }

    protected void actionShowDetails() {
        // Group attributes are checked first, then the standard delivery field; every other field
        // goes to the single-attribute dialog.
        if (IContractFields.isGroupAttribute(currentFieldName)){
            actionShowDetailsGroupAttribute();
        } else if (IContractFields.FIELDS.CPL_DELIVERY.getName().equals(currentFieldName)) {
            actionOpenStandardDeliveryHistoryDialog();
        } else {
            actionShowDetailsAttribute();
        }
    }

    private void actionOpenStandardDeliveryHistoryDialog() {
        try {
            // Uses the first selected row; the details button is only enabled with a selection,
            // and the delivery field's value is cast to the delivery-frequency type.
            DTOCustomerContractCompliancy dtoCustomerContractCompliancy = tableModel.getObjectAt(table.convertViewRowToModelRow(table.getSelectedRow()));
            DTOContractDeliveryFrequencyCompliancy dto = (DTOContractDeliveryFrequencyCompliancy) dtoCustomerContractCompliancy.getFieldValue(IContractFields.FIELDS.CPL_DELIVERY.getName());
            if (this.contractStandardDeliveryHistoryDialog == null) {
                // Built once with the access level and table model current at that time; later
                // opens only refresh the line, customer and product IDs.
                this.contractStandardDeliveryHistoryDialog = new ContractStandardDeliveryHistoryDialog(this.getDialogInfo(),
                        this.getAccessLevel(), this.getTableModel());
            }
            this.contractStandardDeliveryHistoryDialog.setFields(dto.getStandardDeliveryLineID(),
                dto.getCustomerID(), dto.getContractProductID());
            this.contractStandardDeliveryHistoryDialog.actionOpen(this.getMode(), this);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    protected void actionShowDetailsGroupAttribute() {
        if (IContractFields.FIELDS.DELIVERY_GROUP.getName().equals(currentFieldName)){
            openDeliveryCompliancyDialog();
        }else {
            openProductCompliancyDialog();
        }
    }

    private void openDeliveryCompliancyDialog() {
        // If construction fails the error is handled and nothing opens; the field stays null, so
        // the next click tries again.
        if (deliveryCompliancyStatusDlg == null) {
            try {
                deliveryCompliancyStatusDlg = new DeliveryCompliancyStatusDialog(getDialogInfo(),
                    1, tableModel);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
                return;
            }
        }
        ((JDeliveryCompliancyStatus) deliveryCompliancyStatusDlg.getPresentationObject()).setGroupAttribute(currentFieldName);
        ((JDeliveryCompliancyStatus) deliveryCompliancyStatusDlg.getPresentationObject()).setContract(this.contract);
        // Toolkit exclusion keeps this dialog from being blocked by other modal dialogs.
        deliveryCompliancyStatusDlg.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        deliveryCompliancyStatusDlg.actionOpen(2, this);
    }

    private void openProductCompliancyDialog() {
        // Same lazy creation and retry-on-failure pattern as the delivery dialog.
        if (productCompliancyStatusDlg == null) {
            try {
                productCompliancyStatusDlg = new ProductCompliancyStatusDialog(getDialogInfo(),
                		1, tableModel);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
                return;
            }
        }
        ((JProductCompliancyStatus) productCompliancyStatusDlg.getPresentationObject()).setGroupAttribute(currentFieldName);
        ((JProductCompliancyStatus) productCompliancyStatusDlg.getPresentationObject()).setContract(this.contract);
        productCompliancyStatusDlg.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        productCompliancyStatusDlg.actionOpen(2, this);
    }    

	protected void actionShowDetailsAttribute() {
		// The field name given at creation is overwritten by setAttribute on each open, so reuse
		// across fields is fine.
		if( contractCompliancyDetailsDlg == null )
			contractCompliancyDetailsDlg = new ContractCompliancyDetailsDialog(getDialogInfo(), getParentFrame(), getAccessLevel(), currentFieldName);
		contractCompliancyDetailsDlg.setAttribute(currentFieldName);
		contractCompliancyDetailsDlg.setContract(this.contract);
		// Reads the first selected row's model object and fills the dialog with it and the
		// contract history.
		DTOCustomerContractCompliancy dto = tableModel.getObjectAt(table.convertViewRowToModelRow(table.getSelectedRow()));
		contractCompliancyDetailsDlg.populate(dto, contractCompliancyHistory);
		contractCompliancyDetailsDlg.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		contractCompliancyDetailsDlg.setVisible(true);
	}

    private void enforceContractCustomers(String fieldName, List<DTOCustomerContractCompliancy> list) {
        try {
        	// Remembers whether the parent had unsaved changes, because enforcing and refreshing
        	// must not leave the parent marked as changed on their own.
        	boolean isSomethingChanged = label.isSomethingChangedOnPresObj();
        	List<Long> embTempCompliancyUpdateFailedCustomerList = new ArrayList<>();
            for (DTOCustomerContractCompliancy dto : list) {
            	// A ServerArchipelException from any row aborts the loop, so later rows are not
            	// enforced; it is handled in the catch below.
            	processCustomerContract(fieldName, dto);
            	// Customer numbers whose emblem template update failed are collected for one
            	// combined warning.
            	if (dto.isEmbTempCompliancyUpdateFailed()) {
            		embTempCompliancyUpdateFailedCustomerList.add(dto.getNumber());
            	}
            }
            showMessageEmbTempCompliancyUpdateFailed(embTempCompliancyUpdateFailedCustomerList);
            // The rule selection is read before the refresh and written back after it, so the
            // user's choice survives the label refresh and table reload.
            int selectedCompliancyRule = ((JContractCompliancyRule) getParentPresentationObject()).rbCompliancyRule.getSelectedValue();
            label.refreshCompliancy();
            ((JContractCompliancyRule) getParentPresentationObject()).rbCompliancyRule.setSelectedValue(selectedCompliancyRule);
            actionRefresh();
            ((JContractCompliancyRule) getParentPresentationObject()).setSomethingChanged(isSomethingChanged);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

	private void showMessageEmbTempCompliancyUpdateFailed(List<Long> embTempCompliancyUpdateFailedCustomerList) {
		if (!ABSCollectionsUtils.isEmpty(embTempCompliancyUpdateFailedCustomerList)) {
			// Sorts the caller's list in place so numbers appear ascending; MessageFormat inserts
			// the list's text form, e.g. customers 45 and 12 show as [12, 45].
			Collections.sort(embTempCompliancyUpdateFailedCustomerList);
	        JOptionPane.showMessageDialog
	        (this,
	                MessageFormat
	                .format(
	                        res.getString("msgEmbTempCompliancyUpdateFailed"),
	                        embTempCompliancyUpdateFailedCustomerList),
	                        res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
		}
	}

    private void processCustomerContract(String fieldName, DTOCustomerContractCompliancy dto) throws ServerArchipelException {
		try {
			// The factory may return null; then no rule runs, yet the row is still marked
			// compliant below.
			EnforceRuleForField enforceRuleForField = ContractFieldsOperationsFactory.getEnforceRuleForField(fieldName, fieldValue);
			if (enforceRuleForField != null) {
				enforceRuleForField.enforceContractCustomers(this.getDialogInfo(),
						fieldName, dto, fieldValue,
						contractCompliancyHistory,
						contract.getID());
			}
			// Marks the field compliant unless the rule is the emblem-template-group rule and its
			// update failed; e.g. a failed emblem update stores false, any other outcome stores
			// true.
			dto.getFieldCompliancy().put(fieldName, !(enforceRuleForField instanceof EnforceEmblemTemplateGroup && dto.isEmbTempCompliancyUpdateFailed()));
		} catch (IllegalStateException isEx) {
			if (IContractFields.FIELDS.CMB_CUSTOMER_RELATED.getName().equals(fieldName)) {				
				JOptionPane.showMessageDialog
				(this,
						MessageFormat
						.format(
								res.getString("msgCustomerRelatedWillRemainNotCompliant"),
								dto.getNumber()),
								res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
			}
		}
	}

    @Override
    protected ArrayList<JABSButton> getButtonsToolBarStandard() {
        // Toolbar order is details, enforce selected, enforce all.
        ArrayList<JABSButton> tbList = new ArrayList<JABSButton>();
        tbList.add(btnDetails);
        tbList.add(btnEnforceSelected);
        tbList.add(btnEnforceAll);
        return tbList;
    }

	@Override
	public Collection<?> getCollection(SelectionCriteria sc) throws Exception {
		// Instead of loading from the server, re-filters the rows already in the model with the
		// current field name.
		return ((List<DTOCustomerContractCompliancy>) tableModel
				.getDataArray())
				.stream()
				.filter(this::isSupposedToShow)
				.collect(Collectors.toList());
	}

	private boolean isSupposedToShow(DTOCustomerContractCompliancy t) {
		// Rows whose customer contract end date compares below today are dropped; rows without an
		// end date pass this test.
		if (t.getEndDateCustomerContract() != null && ABSDateUtils.compareSQLDates(t.getEndDateCustomerContract(), Date.valueOf(LocalDate.now())) < 0) {
			return false;
		} else if (IContractFields.FIELDS.EMBLEM_TEMPLATE_GROUP.getName().equals(this.currentFieldName) 
				&& "NOTSHOWINCOMPLIANCYTABLE".equals(t.getNotCompliantInfoEmblemTemplate())) {
			return false;
		} else if (IContractFields.FIELDS.WEARER_FUNCTION_GROUP.getName().equals(this.currentFieldName) 
				&& "NOTSHOWINCOMPLIANCYTABLE".equals(t.getNotCompliantInfoWearerFunction())) {
			return false;
		} else if (IContractFields.isGroupAttribute(currentFieldName)){
			// For any other group attribute, only rows with a value for that field are shown.
			return  t.getFieldValue(currentFieldName) != null;
		}		
		return true;
	}

    /**
     * Deleting, opening and data-entry dialogs are unused for this table and do nothing.
     */
    @Override
    public void deleteRecord(long id) throws Exception {
    }

    @Override
    protected void openDialog(int mode) throws Exception {
    }

    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    @Override
    protected IABSTableModel initTableModel() {
        return new CompliancyRuleCustomersTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();

        // Only model columns 0, 1, 6 and 7 are displayed, with widths 100, 200, 100 and 100;
        // column 6 takes the price editor and column 7 the status colouring.
        TableColumn iln = new TableColumn(0, 100);
        tcm.addColumn(iln);
        
        TableColumn nm = new TableColumn(1, 200);
        tcm.addColumn(nm);

        TableColumn lt = new TableColumn(6, 100);
        tcm.addColumn(lt);

        TableColumn ct = new TableColumn(7, 100);
        tcm.addColumn(ct);

        return tcm;
    }

    @Override
    protected void enableDisableToolbarButtons() {
        super.enableDisableToolbarButtons();

        int[] selectedRows = table.getSelectedRows();
        boolean isSelectedRow = !(selectedRows == null || selectedRows.length == 0);

        //enable/disable actions
        boolean hasAccess = (getAccessLevel() == 0) && (getMode() != 3);
        boolean enabled = hasAccess && !isDisabledEnforceButtons;
        btnEnforceSelected.setEnabled(enabled && isSelectedRow);
        btnEnforceAll.setEnabled(enabled);
        // Details needs a selection and one of the listed field kinds, regardless of access level.
        btnDetails.setEnabled(isSelectedRow && (IContractFields.FIELDS.TXT_PREP_CHARGE_PRICE.getName().equals(currentFieldName)
                || IContractFields.FIELDS.TXT_EXCHANGE_CHARGE_PRICE.getName().equals(currentFieldName)
                || IContractFields.FIELDS.CPL_DELIVERY.getName().equals(currentFieldName)
                || IContractFields.isGroupAttribute(currentFieldName)));
    }

	public void setDisabledEnforceButtons() {
		isDisabledEnforceButtons = true;
		enableDisableToolbarButtons();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		enableDisableToolbarButtons();
		
	}

	public void populate(List<DTOCustomerContractCompliancy> allCustomers) {
		// Filtering uses currentFieldName, so setCurrentFieldName should come before populate for
		// group filtering to apply.
		final List<?> filteredList = allCustomers.stream().filter(this::isSupposedToShow).collect(Collectors.toList());
		tableModel.populate(filteredList);
	}

	@Override
	protected void configureTable() {
		// Column 7 holds the compliancy status text, coloured by MyColorCellRenderer.
		table.setCellRenderer( 7, new MyColorCellRenderer());
	}

	private class MyColorCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			// Non-null cells are centred and coloured: text equal to the localized compliant label
			// gets green, any other text red, both with white foreground.
			if( value !=null && res != null ) {
				if (comp instanceof JLabel) {
					((JLabel)comp).setHorizontalAlignment(JLabel.CENTER);
				}

				if (value.equals(res.getString("lblCompliant"))) {
					comp.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
					comp.setForeground(Color.white);
				} 
				else {
					comp.setBackground(ABSStyleProperties.NEW_RED_COLOR);
					comp.setForeground(Color.white);
				}
			}
			return comp;
		}
	}

    public void setCurrentFieldName(String internalName) {
        currentFieldName = internalName;
        // For the three price fields, column 6 gets a decimal editor and amount renderer, both
        // using the contract currency's decimals when one is found; e.g. a currency with 2
        // decimals sets both to 2.
        if( internalName.equals(IContractFields.FIELDS.TXT_PREP_CHARGE_PRICE.getName())
            || internalName.equals(IContractFields.FIELDS.TXT_CASH_DELAY_CHARGE_PRICE.getName()) 
            || internalName.equals(IContractFields.FIELDS.TXT_EXCHANGE_CHARGE_PRICE.getName())) {
            RealCellEditor myRealTextEditor = RealCellEditor.createRealCellEditor(10, 5);
            table.setCellEditor( 6, myRealTextEditor );
            AmountCellRenderer acr= new AmountCellRenderer();
            table.setCellRenderer( 6, acr );
            // The contract must already be set here for price fields, since getContractCurrency
            // dereferences it.
            Currency currency = getContractCurrency(getDialogInfo(), contract);
            if( currency != null ) {
                myRealTextEditor.setNoOfDecimals( currency.getDecimals());
                acr.setFractionDigits( currency.getDecimals());
            }
        }
    }

    public static Currency getContractCurrency(DTODialogInfo dialogInfo, Contract contract) {
		//in case we have master agreement and there is country starts the logic
		Currency currency = null;
		if(contract.getMasterAgreement() != null && contract.getMasterAgreement().getCountry() != null){
			Country c = contract.getMasterAgreement().getCountry();
			try {
				// The country is reloaded from the server to read its default currency; if loading
				// fails the error is only logged and the unreloaded country is used.
				c = (Country) ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).genericLoad(c.getID(), Country.class);
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			}
			currency = c.getDefaultCurrency();	
		}
		else if(null!= contract.getCountry()){		
			Country c = contract.getCountry();
			try {
				c = (Country) ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).genericLoad(c.getID(), Country.class);
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			}
			currency = c.getDefaultCurrency();	
		}

		else if(contract.getMasterAgreement()!= null && contract.getMasterAgreement().getCustomerLink() != null ){
			try {
				// A server failure leaves the currency null after logging.
				currency = ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).getCustomerCurrency(contract.getMasterAgreement().getCustomerLink().getID());
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			}
		}
		else if(contract.getCustomer() != null) {
			currency = contract.getCustomer().getCurrency();	
		}
		return currency;
	}

	public void setFieldValue(Object fieldValue) {
		this.fieldValue = fieldValue;	
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public void setContractHistory(List<DTOContractCompliancyDetails> contractCompliancyHistory) {
		this.contractCompliancyHistory = contractCompliancyHistory;
	}

	public void setCompliancyyLabel(JABSCompliancyLabel label) {
		this.label = label;
	}

	public void refreshCompliancy(List<DTOCustomerContractCompliancy> data) {
		// Replaces the label's data with the given rows, then recomputes its compliancy display.
		label.getDelegate().setData(data);
		label.refreshCompliancy();
	}

}
