/*
 * Shows and edits, in a grid, the per-plant settings of the products of one product group, taking
 * plant and group from the parent JPlantProductSettings form's combo boxes. populate() reads those
 * combos, lets canChangeRecord settle any unsaved edits, then loads rows from the product manager
 * into the table model. Each cell write through the model flags its row with db flag 'U' and
 * raises somethingChanged, which enables Save and Cancel. actionSave collects the 'U' rows, runs
 * confirmation and validation dialogs, sends them to the server and reloads. Toolbar buttons open
 * side dialogs for the selected row, using selectedRow and sav to carry the selection across the
 * reload that actionCancel performs first.
 */
package obvatia.forms.product;

import obvatia.bl.ABSModules;
import obvatia.bl.customer.Language;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.ProductGroup;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.billing.bm6.PlantSpecificProductBM6Dialog;
import obvatia.models.product.PlantProductSettingsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.ABSSettings;
import obvatia.swing.ABSValidator;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.ABSTableSorter;
import obvatia.swing.table.BooleanCellEditor;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.MyComboBoxCellEditor;
import obvatia.swing.table.NumberCellEditor;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PlantProductSettings1Table extends JABSTablePanel  { 
    //Panel to display Product grid

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");
    //Toolbar manipulations - save and cancell
    private JABSButton btnCancel;
    /**
     * Built in getButtonsToolBarSpecial together with btnCancel; setSomethingChanged switches both
     * on and off at the same time.
     */
    private JABSButton btnSave;
    /**
     * Created only when the BILLINGMETHOD6 module is present and otherwise left null;
     * btnShowFlexfields likewise depends on FLEXFIELDS, so every use of either is null-checked.
     */
    private JABSButton btnShowBM6;
    private JABSButton btnShowFlexfields;
    /**
     * Set by each cell write through the table model, cleared after a save or a discard, and
     * checked by canChangeRecord before any reload.
     */
    private boolean somethingChanged;
    /**
     * Expected to be a JPlantProductSettings: populate, getHeaderForPrint and the dialog openers
     * cast it to read its cmbPlant and cmbProductGroup.
     */
    private JABSPresentationObject parentDataEntryForm;
    protected JCheckBox cbOnlyShowActive;
    /**
     * Plant and product group of the last load: populate(pl, pg) sets them, clearTable nulls them,
     * and canChangeRecord puts them back into the parent's combos when the user cancels.
     */
    private Plant plant;
    private ProductGroup productGroup;
    //Cached comboboxes for the cell editors - created once
    private JABSComboBox putUpTypeComboBox;
    private JABSComboBox packingProductTypeComboBox;
    /**
     * Built from the table model instance, unlike the other combos, and refilled for each edited
     * row by StockroomComboBoxCellEditor.
     */
    private JABSComboBox specificStockroomComboBox;
    
    private JABSComboBox treatmentCheckComboBox;    
    private JABSComboBox codeTapePlacementComboBox;
    private JABSComboBox washComboBox;
    private JABSComboBox suppressOnPackingReportsComboBox;
    /**
     * Last value read from the ADDPRODUCTPERPLANT setting, refreshed in populate().
     */
    private int addProductPerPlantSetting;
    /**
     * Holds the active-only checkbox state as of the last populate(); actionSave flips it on
     * purpose before reloading.
     */
    private boolean showActive;
    private PlantProductSettingsTableModel plantProductsModel;
    /**
     * Side dialogs are kept in fields so the next open, or actionDestroy, can dispose the previous
     * instance first.
     */
    private PlantSpecificProductGroupSettingsForm dlgPlantProductGroup;
    private PlantSpecificProductFlexFieldForm dlgPlantSpecificProductFlexField;
    private PlantSpecificProductBM6Dialog dlgPlantSpecificProductBM6;

	private MaxLoadQuantityPerTransportArticleDialog dlgMaxLoadQtyTranspArticle;
    /**
     * Row object the side dialogs work on; it is captured before actionCancel reloads the grid,
     * because the reload fills the model with newly fetched objects.
     */
    PlantProductSettings selectedRow;
    /**
     * View row index saved by the button handlers and selected again after the reload; it keeps
     * its previous value, starting at 0, when nothing is selected.
     */
    private int sav = 0;
	/**
	 * Set while the toolbar is built and read by checkCodeTapeTemplate at save time; it stays
	 * false until the toolbar exists.
	 */
	private boolean hasAUSCUSTOM;

    public PlantProductSettings1Table(JABSPresentationObject parentDataEntryForm) {
        super(parentDataEntryForm.getDialogInfo(), true, 112); //Add toolbar True
        this.setTitle(res.getString("titleProductTable"));
        this.parentDataEntryForm = parentDataEntryForm;
        setParentPresentationObject(parentDataEntryForm);
        // Each selection change re-evaluates the BM6 and flex field buttons, which can mean up to
        // two server calls per change.
        getTable().getSelectionModel().addListSelectionListener(e -> actionSelectionChanged());
        // setSomethingChanged dereferences btnSave and btnCancel, so the toolbar buttons must
        // already exist by this point; this call starts both disabled.
        setSomethingChanged(false); //init previous values
    }

    /**
     * Enables the BM6 and flex field buttons to suit the selected row; when no object is found at
     * that row, both are disabled.
     */
    public void actionSelectionChanged() {
        // The selection is in view order, which can differ from model order when the grid is
        // sorted, so it is converted before the row object is looked up.
        int row = getTable().convertViewRowToModelRow(getTable().getSelectedRow());
        PlantProductSettings pps = (PlantProductSettings) getTableModel().getObjectAt(row);
        if (pps == null) {
            if (btnShowBM6 != null) {
                btnShowBM6.setEnabled(false);
            }
            if (btnShowFlexfields != null) {
                btnShowFlexfields.setEnabled(false);
            }
            return;
        }
        if (btnShowBM6 != null) {
            btnShowBM6.setEnabled(isPlantProductBM6Enabled(pps));
        }
        if (btnShowFlexfields != null) {
            btnShowFlexfields.setEnabled(isFlexFieldEnabled(row));
        }
    }

    /**
     * Fetches the flex field templates of the PlantProductSettings dialog from the garment manager
     * on every call. Returns true only for a row index of 0 or more when at least one template
     * exists; a server error is reported and yields false.
     */
    private Boolean isFlexFieldEnabled(int row) {
        try {
            List<CharacteristicsTemplate> characteristicTemp = ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).
                    getAllFlexFieldsPerDialog("PlantProductSettings");

            if (row >= 0 && !characteristicTemp.isEmpty()) {
                return true;
            }
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
        }
        return false;
    }

    private boolean isPlantProductBM6Enabled(PlantProductSettings pps) {
        // BM6 applies only to rows whose product has type of merchandise 1, and only when a
        // product group is loaded; the server then decides whether that group is set up for BM6.
        // Any failure is reported and leaves the result false.
        if (pps.getProduct() != null && productGroup != null && pps.getProduct().getTypeOfMerchandise() == 1) {
            boolean isProdGroupSetForBM6 = false;
            try {
                isProdGroupSetForBM6 = ProxyAppServer.getInstance().getBillingMethod6Mgr(getDialogInfo()).isProductGroupSetForBM6(productGroup.getID());
            } catch (Exception ex) {
                ExceptionHandler.handle(ex);
            }
            return isProdGroupSetForBM6;
        }
        return false;
    }

    @Override
    protected void createAddToolPanel() {
        addToolPanel = new JPanel();
        cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_active"));
        cbOnlyShowActive.addItemListener(new ShowActiveListener());
        showActive = false;
        addToolPanel.add(cbOnlyShowActive);
    }

    public void actionPerformed(ActionEvent e) {
        populate();
    }

    @Override
    public void cancelEditing() {
        // Drops the edit in progress, so a value still in the cell editor is not written to the
        // model. If the table refuses to edit the current cell again, the method returns without
        // cancelling anything.
        if (table.isEditing()) {
            if (!table.editCellAt(table.getEditingRow(), table.getEditingColumn())) {
                return;
            }
            table.editingCanceled(null);
        }

    }

    @Override
    public void actionRefreshGrid() {
    }

    @Override
    protected ArrayList<?> getButtonsToolBarSpecial() {
        ArrayList<JButton> listToolBar = new ArrayList<>();
        // Field initializers run only after the superclass constructor returns, so if this method
        // runs during that constructor, res is still null and is loaded here.
        if (res == null) {
            res = ABSResourceBundle.getBundle("PlantProductSettings_Res");
        }
        //save button
        btnSave = new JABSSaveButton(true);
        btnSave.setToolTipText(res.getString("Save"));
        btnSave.setFocusPainted(false);
        btnSave.setTABTraverseable(false);
        btnSave.addActionListener(e -> actionSave());
        //Add an action adapter to primary a Keystoke action
        //F10 (121) for Save
        AbstractAction saveAction = new AbstractAction("save") {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionSave();
            }
        };
        // The binding fires on key release and works anywhere in the focused window, not only when
        // the button has focus.
        btnSave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(121, 0, true), "save");
        btnSave.getActionMap().put(saveAction.getValue(AbstractAction.NAME), saveAction);
        listToolBar.add(btnSave);
        //cancel button
        btnCancel = new JABSCancelButton(true);
        btnCancel.setToolTipText(res.getString("Cancel"));
        btnCancel.setFocusPainted(false);
        btnCancel.setTABTraverseable(false);
        btnCancel.addActionListener(e -> actionCancel());

        AbstractAction cancelAction = new AbstractAction("cancel") {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        };
        //Esc (27) for Cancel
        btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancel");
        // The action name "cancel" links the Esc binding above to this action, in the same way
        // "save" links F10 to the save action.
        btnCancel.getActionMap().put(cancelAction.getValue(AbstractAction.NAME), cancelAction);
        listToolBar.add(btnCancel);
        JABSButton btnCopyPerProductGroup = new JABSButton(true);
        btnCopyPerProductGroup.setText(res.getString("btnCopyPerProductGroup"));
        btnCopyPerProductGroup.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/AddWizard.gif"));
        btnCopyPerProductGroup.addActionListener(e -> actionListenerBtnCopyPerProductGroup());
        btnCopyPerProductGroup.setVisible(true);
        btnCopyPerProductGroup.setAllowsEnabled(!getDialogInfo().isReadOnly());//not allowed for read-only dialogs
        btnCopyPerProductGroup.setEnabled(true); //allow to be enabled
        listToolBar.add(btnCopyPerProductGroup);
// The max load button is added only when the load optimizer module is present and the
// PRODUCTTRANSPORTARTICLES setting is 1; its handler captures the selected row before opening the
// dialog.
int svProductTransportArticles = 0;
		boolean hasLoadOptimizer = ProxyAppServer.getInstance().hasModule(ABSModules.LOADOPTIMIZER);
		svProductTransportArticles = ProxyAppServer.getInstance().getIntegerSettingValue("PRODUCTTRANSPORTARTICLES");
		if (hasLoadOptimizer && svProductTransportArticles == 1) {
		JABSButton btnMaxLoadPerTransportArticle = new JABSButton(true);
		btnMaxLoadPerTransportArticle.setText(res.getString("btnMaxLoadPerTransportArticle"));
		btnMaxLoadPerTransportArticle.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/assemblepack.gif"));
		btnMaxLoadPerTransportArticle.addActionListener(e -> {
			setSelectedRow();
			openMaxLoadPerTransportArticleDialog();
		});
		btnMaxLoadPerTransportArticle.setVisible(true);
		listToolBar.add(btnMaxLoadPerTransportArticle);
		}
        
        // Cached here for checkCodeTapeTemplate, which runs at save time.
        hasAUSCUSTOM = ProxyAppServer.getInstance().hasModule(ABSModules.AUSCUSTOM);

        //BM6 button
        boolean hasBM6 = ProxyAppServer.getInstance().hasModule(ABSModules.BILLINGMETHOD6);
        // The BM6 and flex field buttons start disabled; actionSelectionChanged enables them for a
        // suitable row.
        if (hasBM6) {
            btnShowBM6 = new JABSButton(true);
            btnShowBM6.setText(res.getString("btnShowPlantProductBM6"));
            btnShowBM6.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Add.gif"));
            btnShowBM6.addActionListener(e -> actionListenerBtnShowBM6());
            btnShowBM6.setEnabled(false);
            listToolBar.add(btnShowBM6);
        }
        boolean hasFlexFields = ProxyAppServer.getInstance().hasModule(ABSModules.FLEXFIELDS);
        if (hasFlexFields) {
            btnShowFlexfields = new JABSButton(true);
            btnShowFlexfields.setText(res.getString("btnFlexFields"));
            btnShowFlexfields.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/NewLook/systemsetting4.gif"));
            btnShowFlexfields.addActionListener(e -> actionListenerBtnShowFlexField());
            btnShowFlexfields.setEnabled(false);
            listToolBar.add(btnShowFlexfields);
        }

        return listToolBar;
    }

    /**
     * The toolbar's copy is this table's copy: the settings of the selected product to the other products of its group.
     */
    @Override
    protected void actionCopy() {
        actionListenerBtnCopyPerProductGroup();
    }

    private void actionListenerBtnCopyPerProductGroup() {
        /*open Plant product group dialog*/
        setSelectedRow();
        // The selected object is captured before actionCancel reloads the grid, and the view row
        // index is kept so the same position can be selected again. If unsaved changes exist, the
        // reload first asks the user through canChangeRecord.
        if (table.getSelectedRow() >= 0) {
            sav = table.getSelectedRow();
        }
        actionCancel();
        openPlantSpecificProductGroupDialog();
        if (table != null) {
            // Here the selection is restored after the dialog is built, whereas the flex field and
            // BM6 handlers restore it before opening their dialogs.
            table.setRowSelectionInterval(sav, sav);
        }
    }

    private void actionListenerBtnShowFlexField() {
        setSelectedRow();
        // Uses the same capture and reload steps as the copy handler, then opens the flex field
        // dialog.
        if (table.getSelectedRow() >= 0) {
            sav = table.getSelectedRow();
        }
        actionCancel();
        if (table != null) {
            table.setRowSelectionInterval(sav, sav);
        }
        openFlexFieldsDialog();
    }

    private void actionListenerBtnShowBM6() {
        setSelectedRow();
        // Uses the same capture and reload steps, then opens the BM6 dialog.
        if (table.getSelectedRow() >= 0) {
            sav = table.getSelectedRow();
        }
        actionCancel();
        if (table != null) {
            table.setRowSelectionInterval(sav, sav);
        }
        openPlantSpecificProductBM6Dialog();
    }

    /**
     * Opens the dialog with the plant specific settings per product group.
     */
    public void openPlantSpecificProductGroupDialog() {

        // Any previous group dialog is disposed so that only one is open at a time.
        if (dlgPlantProductGroup != null) {
            dlgPlantProductGroup.dispose();
            dlgPlantProductGroup = null;
        }
        // An existing selectedRow takes precedence, so the row captured by the button handler is
        // used rather than the current selection; the selection is read only while selectedRow is
        // still null.
        if (selectedRow == null) {
            selectedRow = (PlantProductSettings) getSelectedObject();
        }

        // Plant and product group come from the parent's combo boxes rather than from the loaded
        // plant and productGroup fields, and the load optimizer flag comes from the table model.
        dlgPlantProductGroup = new PlantSpecificProductGroupSettingsForm(getDialogInfo(),
                getParentPresentationObject().getParentFrame(),
                getParentPresentationObject(),
                (Plant) ((JPlantProductSettings) getParentPresentationObject()).cmbPlant.getSelectedItem(),
                (ProductGroup) ((JPlantProductSettings) getParentPresentationObject()).cmbProductGroup.getSelectedItem(),
                selectedRow, plantProductsModel.isIsLoadOptimizerActive());
    }

    @Override
    public boolean isColumnSuposeToShow(int columnIndex) {
        // Column visibility is decided entirely by the table model.
        return ((PlantProductSettingsTableModel) getTableModel()).isColumnSuposeToShow(columnIndex);
    }

    public void openMaxLoadPerTransportArticleDialog() {
		if (dlgMaxLoadQtyTranspArticle != null)
			dlgMaxLoadQtyTranspArticle.dispose();
		// Unlike the other openers, this one always reads the current selection and replaces
		// selectedRow; it does nothing when no row is selected.
		selectedRow = (PlantProductSettings) getSelectedObject();
		if (selectedRow != null) {
			dlgMaxLoadQtyTranspArticle = new MaxLoadQuantityPerTransportArticleDialog(getDialogInfo(),
					getParentPresentationObject().getParentFrame(), getParentPresentationObject(), selectedRow);

			ArrayList data = null;
			// The IDs come from the row's own product and plant, not from the parent's combos.
			long productID = selectedRow.getProduct().getID();
			long plantID = selectedRow.getPlant().getID();

			try {
				data = ProxyAppServer.getInstance().getProductMgr(getDialogInfo())
						.getTransportArticlesPerPlantProduct(plantID, productID);
			} catch (Exception e) {
				// On a server failure data stays null and is still passed to the dialog's
				// populate.
				ExceptionHandler.handle(e);
			}
			dlgMaxLoadQtyTranspArticle.populate(data);
			dlgMaxLoadQtyTranspArticle.setVisible(true);
			dlgMaxLoadQtyTranspArticle.requestFocus();

		}
	
}

    @Override
    public Collection getCollection(SelectionCriteria conditions) throws Exception {
        // Rows are not loaded through this method; populate(pl, pg) fetches them directly and
        // fills the model.
        return new java.util.ArrayList();
    }

    @Override
    protected IABSTableModel initTableModel() {
        // The model is subclassed so that each cell write also flags the row and the panel as
        // changed.
        plantProductsModel = new PlantProductSettingsTableModel(getDialogInfo()) {
            @Override
            public void setValueAt(Object value, int row, int col) {
                //Take focus if have a FocusableComponent
                if (PlantProductSettings1Table.this.getTable().isEditing()) {
                    PlantProductSettings1Table.this.getTable().requestFocus();
                }
                super.setValueAt(value, row, col);
                PlantProductSettings pps = (PlantProductSettings) getObjectAt(row);
                if (pps != null) {
                    // Flag 'U' is what actionSave looks for when picking the rows to send; it is
                    // set on every write, even when the new value equals the old one.
                    pps.setDbFlag('U');
                }
                PlantProductSettings1Table.this.setSomethingChanged(true);
            }
        };
        return plantProductsModel;
    }
    
    public PlantProductSettingsTableModel getPlantProductsModel() {
        return plantProductsModel;
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        // Initial columns, given by model index and preferred width; other model columns are not
        // part of this column model.
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 78));//Code
        tcm.addColumn(new TableColumn(1, 125));//Description
        tcm.addColumn(new TableColumn(7, 75));//Stock
        tcm.addColumn(new TableColumn(8, 75));//MnMv
        if (getTableModel().getColumnCount() >= 11) {
            tcm.addColumn(new TableColumn(11, 75));//dlv
        }
        return tcm;
    }
    
    @Override
    public void deleteRecord(long recordId) throws Exception {
    }

    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        //editing is done in the table
        return null;
    }

    //TableModel handling part
    public boolean isSomethingChanged() {
        return somethingChanged;
    }

    /**
     * Save and Cancel are enabled exactly while unsaved changes exist; when toolbar text is shown,
     * the Save label is refreshed as changes start.
     */
    public void setSomethingChanged(boolean somethingChanged) {
        this.somethingChanged = somethingChanged;
        btnSave.setEnabled(somethingChanged);
        btnCancel.setEnabled(somethingChanged);
        if (somethingChanged && ABSSettings.isShowToolbarText()) {
            btnSave.setABSText();
        }
    }

    @Override
    public void populate() {
        
        // Plant and group are read from the parent's combos; without a parent both stay null and
        // populate(pl, pg) clears the grid.
        Plant plant_t = null;
        ProductGroup pg_t = null;
        if (parentDataEntryForm != null) {
            plant_t = (Plant) ((JPlantProductSettings) parentDataEntryForm).cmbPlant.getSelectedItem();
            pg_t = (ProductGroup) ((JPlantProductSettings) parentDataEntryForm).cmbProductGroup.getSelectedItem();
        }
        int addProductPerPlantSettingTemp = ProxyAppServer.getInstance().getIntegerSettingValue("ADDPRODUCTPERPLANT");

        // This test only refreshes the cached setting value and showActive; the reload below runs
        // in every case. cbOnlyShowActive is created in createAddToolPanel.
        if (plant == null || productGroup == null || !plant.equals(plant_t) || !productGroup.equals(pg_t)
                || addProductPerPlantSettingTemp != addProductPerPlantSetting || showActive != cbOnlyShowActive.isSelected()) {
            addProductPerPlantSetting = addProductPerPlantSettingTemp;
            showActive = cbOnlyShowActive.isSelected();
        }
        populate(plant_t, pg_t);

    }
    
    protected boolean canChangeRecord() {
        return canChangeRecord(false);
    }

    /**
     * Returns whether a reload may go ahead. With no unsaved changes it returns true at once.
     * Cancel or closing the dialog returns false and, when setPgAndPlant is set, puts the parent's
     * combos back to the loaded plant and group. No clears the change flag without reloading. Yes
     * saves and returns the result of the save.
     */
    protected boolean canChangeRecord(boolean setPgAndPlant) {
        //Unsaved changes: ask to save, discard or cancel
        if (isSomethingChanged()) {
            int option = JOptionPane.showConfirmDialog(this,
                    res.getString("msgYouMadeSomeChanges"),
                    res.getString("msgConfirmation"),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (JOptionPane.CANCEL_OPTION == option || JOptionPane.CLOSED_OPTION == option) {
                // Restoring the combos keeps the parent's selection matching the rows that remain
                // on screen.
                if (setPgAndPlant && parentDataEntryForm != null) {
                    ((JPlantProductSettings) parentDataEntryForm).cmbProductGroup.setSelectedItem(productGroup);
                    ((JPlantProductSettings) parentDataEntryForm).cmbPlant.setSelectedItem(plant);
                }
                return false;
            }
            if (JOptionPane.NO_OPTION == option) {
                setSomethingChanged(false);
                return true;
            }
            // OK_OPTION and YES_OPTION share the value 0, so this branch handles the Yes answer.
            // actionSave ends with its own populate(), which now finds no changes and reloads;
            // when called from populate(pl, pg), that method then loads again.
            if (JOptionPane.OK_OPTION == option) {
                return actionSave();
            }
        }
        return true;
    }

    /**
     * Populates the table with the product settings of the given plant and
     * product group.
     *
     * @param pl Plant that we have to filter.
     * @param pg product group that we have to filter.
     */
    public void populate(Plant pl, ProductGroup pg) {
        // Unsaved edits are settled first; if the user refuses, both the grid and the fields stay
        // as they were.
        if (!canChangeRecord(true)) {
            return;
        }
        ABSPOTableModel poTM = (ABSPOTableModel) tableModel;
        if (pl != null && pg != null) {
            // The fields are set before the query, so they name the requested plant and group even
            // if loading fails.
            plant = pl;
            productGroup = pg;
            long plantID = pl.getID();
            long productGroupID = pg.getID();
            ArrayList<PlantProductSettings> data;
            try {
                // Conditions saved for this dialog, if any, are extended with the group filter,
                // the active filter when the box is ticked, and the sales and emblem flags.
                SelectionCriteria sc = getSelectionCriteriaFromDB();

                if (sc == null) {
                    sc = new SelectionCriteria();
                }
                sc.addCondition("product.productGroup", 1, productGroupID, 9);
                if (cbOnlyShowActive.isSelected()) {
                    sc.addCondition("productsettings_active", 1, "Y", 9);
                }
                sc.addCondition("includeSales", 1, Boolean.TRUE, 9);
                sc.addCondition("includeEmblems", 1, Boolean.TRUE, 9);

                data = ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).
                        getAllProductsForPlant(plantID, sc);
                poTM.populate(data);
                // When the result is not empty, the first row is selected and, if model column 6
                // is visible, that column is selected as well and the table takes focus.
                if (poTM.getRowCount() != 0) {
                    table.setRowSelectionInterval(0, 0);
                    int viewCol = table.convertColumnIndexToView(6);
                    if (viewCol != -1) {
                        table.setColumnSelectionInterval(viewCol, viewCol);
                        table.requestFocus();
                    }
                }
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
        } else
        {
            // When either argument is null, the grid is emptied and the fields take the given
            // values, which may be null.
            plant = pl;
            productGroup = pg;
            poTM.populate(null);
        }

    }

    /**
     * Installs cell editors and renderers by model column index; each lookup that returns null is
     * skipped.
     */
    @Override
    protected void configureTable()
    {

        // A single numeric editor serves model column 8 here and column 23 at the end of this
        // method.
        NumberCellEditor nce = NumberCellEditor.createNumberCellEditor(6, true);
        table.setCellEditor(8, nce);
        
        table.setNextRowOnEnter(false);
        table.setRequestFocusEnabled(true);

        //For Fulfillment group
        NumberCellEditor nce3 = NumberCellEditor.createNumberCellEditor(1, true);

        // A null value passes. Any other value must be 1, 3 or 4; for example, 2 shows the error,
        // tells the table to take focus back when editing stops, and is rejected. The value is
        // cast to Integer, so the editor must supply an Integer.
        nce3.setValidator(new ABSValidator() {
            @Override
            public boolean validateObject(Object obj) {
                boolean accept = true;
                if (obj != null) {
                    int val = (Integer) obj;
                    accept = val == 1
                            || val == 3
                            || val == 4;

                    if (!accept) {
                        JOptionPane.showMessageDialog(getRootPane(), res.getString("msgFulfillmentGroup"), res.getString(
                                "msgError"), JOptionPane.ERROR_MESSAGE);                        
                        table.setCompFocusWhenEditStop(table);
                    }
                }
                return accept;
            }
                   
        });
        //For Fulfillment pack Size
        TableColumn tc11 = table.getDataModelColumn(18);

        // Model column 18 gets a separate numeric editor without the 1, 3 or 4 rule when the load
        // optimizer is active, and the restricted nce3 otherwise.
        if (tc11 != null) {
            NumberCellEditor nce2 = NumberCellEditor.createNumberCellEditor(4, true);

            if (((PlantProductSettingsTableModel) getTableModel()).isIsLoadOptimizerActive()) {
                tc11.setCellEditor(nce2);
            } else {
                tc11.setCellEditor(nce3);
            }
        }
        //For Minimum Rating
        TableColumn tc = table.getDataModelColumn(20);

        // nce3 is also used for column 18 when the load optimizer is off, so one editor instance
        // can serve both columns.
        if (tc != null) {
            tc.setCellEditor(nce3);
        }
        //Put up Type
        if (putUpTypeComboBox == null) {
            putUpTypeComboBox = PlantProductSettingsTableModel.createPutUpTypeComboBox(getDialogInfo());
        }
        TableColumn puUpTc = table.getDataModelColumn(9);

        if (puUpTc != null) {
            puUpTc.setMinWidth(150);
            MyComboBoxCellEditor editor = new MyComboBoxCellEditor(putUpTypeComboBox);
            puUpTc.setCellEditor(editor);
            puUpTc.setCellRenderer(PlantProductSettingsTableModel.createPutUpTypeRenderer());
        }
        //Packing Product type
        if (packingProductTypeComboBox == null) {
            packingProductTypeComboBox = PlantProductSettingsTableModel.createPackingProductTypeComboBox(getDialogInfo());
        }
        TableColumn pptTc = table.getDataModelColumn(25);

        if (pptTc != null) {
            pptTc.setMinWidth(150);
            MyComboBoxCellEditor editor = new MyComboBoxCellEditor(packingProductTypeComboBox);
            pptTc.setCellEditor(editor);
            pptTc.setCellRenderer(PlantProductSettingsTableModel.createPackingProductTypeRenderer());
        }

        NumberCellEditor nce_pg = NumberCellEditor.createNumberCellEditor(6, true);
        table.setCellEditor(24, nce_pg);
        //Treatment check
        if (treatmentCheckComboBox == null) {
            treatmentCheckComboBox = PlantProductSettingsTableModel.createTreatmentCheckComboBox(getDialogInfo());
        }
        TableColumn treatmentCheckColumn = table.getDataModelColumn(10);

        if (treatmentCheckColumn != null) {
            treatmentCheckColumn.setMinWidth(150);
            MyComboBoxCellEditor editor2 = new MyComboBoxCellEditor(treatmentCheckComboBox);
            treatmentCheckColumn.setCellEditor(editor2);
            treatmentCheckColumn.setCellRenderer(PlantProductSettingsTableModel.createTreatmentCheckRenderer());
        }
        //Code tape placement
        if (codeTapePlacementComboBox == null) {
            codeTapePlacementComboBox = PlantProductSettingsTableModel.createCodeTapeComboBox(getDialogInfo());
        }
        TableColumn codeTapeColumn = table.getDataModelColumn(31);

        if (codeTapeColumn != null) {
            codeTapeColumn.setMinWidth(150);
            MyComboBoxCellEditor editor2 = new MyComboBoxCellEditor(codeTapePlacementComboBox);
            codeTapeColumn.setCellEditor(editor2);
            codeTapeColumn.setCellRenderer(PlantProductSettingsTableModel.createCodeTapeRenderer());
        }
        //Specific Stockroom
        if (specificStockroomComboBox == null) {
            specificStockroomComboBox = ((PlantProductSettingsTableModel) getTableModel()).createSpecificStockroomComboBox(getDialogInfo());
        }
        TableColumn specificStockroomColumn = table.getDataModelColumn(13);

        if (specificStockroomColumn != null) {
            specificStockroomColumn.setMinWidth(150);
            // This column uses the per-row stockroom editor defined below instead of the plain
            // combo editor.
            MyComboBoxCellEditor editor2 = new StockroomComboBoxCellEditor(specificStockroomComboBox);
            specificStockroomColumn.setCellEditor(editor2);
            specificStockroomColumn.setCellRenderer(PlantProductSettingsTableModel.createSpecificStockroomRenderer());
        }

        //Wash process
        if (washComboBox == null) {
            washComboBox = PlantProductSettingsTableModel.createWashProcessComboBox(getDialogInfo());
        }
        TableColumn washColumn = table.getDataModelColumn(16);

        if (washColumn != null) {
            washColumn.setMinWidth(240);
            MyComboBoxCellEditor washEditor = new MyComboBoxCellEditor(washComboBox);
            washColumn.setCellEditor(washEditor);
            washColumn.setCellRenderer(PlantProductSettingsTableModel.createWashProcessRenderer());
        }

        //Suppress on packing list reports
        if (suppressOnPackingReportsComboBox == null) {
            suppressOnPackingReportsComboBox = PlantProductSettingsTableModel.createSuppressOnPackingReportsComboBox(getDialogInfo());
        }
        TableColumn suppressOnPackingReportsColumn = table.getDataModelColumn(34);
        if (suppressOnPackingReportsColumn != null) {
            suppressOnPackingReportsColumn.setMinWidth(150);
            MyComboBoxCellEditor suppressEditor = new MyComboBoxCellEditor(suppressOnPackingReportsComboBox);
            suppressOnPackingReportsColumn.setCellEditor(suppressEditor);
            suppressOnPackingReportsColumn.setCellRenderer(PlantProductSettingsTableModel.createSuppressPackingReportsRenderer());
        }

        //Editor for the boolean columns
        BooleanCellEditor bce = BooleanCellEditor.createBooleanCellEditor();
        table.setCellEditor(15, bce);
        table.setCellEditor(14, bce);
        table.setCellEditor(21, bce);
        table.setCellEditor(33, bce);

        // Model column 23 reuses the numeric editor of column 8.
        TableColumn pps_minApproval = table.getDataModelColumn(23);
        if (pps_minApproval != null) {
            pps_minApproval.setCellEditor(nce);
        }
    }

    /**
     * Refills its combo, for each edited cell, with the stockrooms that fit that row's plant and
     * product type. Assumes the table is a JABSTable whose model is an ABSTableSorter wrapping a
     * PlantProductSettingsTableModel.
     */
    public static class StockroomComboBoxCellEditor extends MyComboBoxCellEditor {
        public StockroomComboBoxCellEditor(JABSComboBox cmbField) {
            super(cmbField);
        }
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            ABSTableSorter model = (ABSTableSorter) ((JABSTable) table).getModel();
            PlantProductSettingsTableModel tableModel = (PlantProductSettingsTableModel) model.getModel();
            // The row parameter is a view index, so it is converted before the row object is read.
            row = ((JABSTable) table).convertViewRowToModelRow(row);
            int typeOfMerchandise = ((PlantProductSettings) tableModel.getObjectAt(row)).getProduct().getTypeOfMerchandise();
            StockRoom defaultStockroom = ((PlantProductSettings) tableModel.getObjectAt(row)).getDefaultStockroom();
            Plant plantAtRow = ((PlantProductSettings) tableModel.getObjectAt(row)).getPlant();
            ((IABSTableModel) ((JABSComboBox) editorComponent).getModel()).
                    setDataArray(tableModel.getSpecificStockroomList(plantAtRow, typeOfMerchandise));
            ((JABSComboBox) editorComponent).setSelectedItem(value);
            // When the current value is not in the refilled list but the row has a default
            // stockroom, the default is appended and the value is selected again. For example, a
            // list of A and B with value C and default C becomes A, B, C, with C selected.
            if (((JABSComboBox) editorComponent).getSelectedItem() == null && defaultStockroom != null) {
                try {
                   List comboList = ((IABSTableModel) ((JABSComboBox) editorComponent).getModel()).getDataArray();
                   comboList.add(defaultStockroom);
                   ((IABSTableModel) ((JABSComboBox) editorComponent).getModel()).setDataArray(comboList);
                } catch (Exception ex) {
                    ExceptionHandler.handle(ex);
                }
                ((JABSComboBox) editorComponent).setSelectedItem(value);
            }
                 
            return editorComponent;
        }
        
    }

    /**
     * Sends each row flagged 'U' to the server after three checks, in this order: confirming
     * activation of inactive or unsaved rows, the code tape template check, and the packing group
     * check. Any refusal returns false and keeps the edits; success clears the change flag and
     * reloads. A server error is shown and returns false.
     */
    protected boolean actionSave() {
            try {
                        // The edit in progress is dropped, not committed, before the rows are
                        // scanned.
                        cancelEditing();
                        StringBuilder notActiveCodes = new StringBuilder("");
                        List<PlantProductSettings> notActivePPS = new ArrayList<>();
                        boolean noPackingGroupCodes = false;
                        ArrayList<PlantProductSettings> lines = new ArrayList<>();
                        for (int i = 0; i < tableModel.getRowCount(); i++) {
                                    PlantProductSettings pps = (PlantProductSettings) tableModel.getObjectAt(i);
                                    if (pps.getDbFlag() == 'U') {
                                                //Collect the changed rows that have to be confirmed as active
                                                if (pps.isChangedForUpdate() && (!pps.isActive() || pps.getID() <= 0)) {
                                                            if (notActiveCodes.length() > 0) {
                                                                        notActiveCodes.append(",");
                                                            }
                                                            notActiveCodes.append(pps.getProduct().getCode());
                                                            notActivePPS.add(pps);
                                                }
                                                //A maximum cart quantity needs a packing group
                                                if (pps.getMaxCartQty() != null && pps.getMaxCartQty().intValue() > 0 && (pps.getPackingGroup() == null || pps.getPackingGroup().intValue() <= 0)) {
                                                            noPackingGroupCodes = true;
                                                }
                                                lines.add(pps);
                                    }
                        }

                        // Returns CLOSED_OPTION (-1) when no row needed confirming, so only an
                        // explicit No answer stops the save here.
                        int option = checkAndGetProductInactiveOption(notActiveCodes, lines);
                        if (option == JOptionPane.NO_OPTION) {
                                    return false;
                        }

                        // Runs after the activation prompt because it reads the active flags that
                        // the prompt may have just set.
                        if (!checkCodeTapeTemplate(notActivePPS, lines)) {
                                    return false;
                        }

                        if (noPackingGroupCodes) {
                                    JOptionPane.showMessageDialog(this, res.getString("msgMaxCartQtyNotZero2"),
                                                            res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
                                    return false;
                        }

                        if (!lines.isEmpty()) {
                                    ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).
                                                            saveOrUpdatePlantProductSettings(lines, 0 == option);
                        }
                        setSomethingChanged(false);
                        // Flipping showActive makes populate()'s comparison see a difference;
                        // populate() then resets it to the checkbox state and reloads, now without
                        // a prompt because the change flag is already cleared.
                        showActive = !showActive;
                        populate();
            } catch (Exception e) {
                        ExceptionHandler.handleWithDialog(e, res.getString("msgCannotSave"));
                        return false;
            }
            return true;
}

    /**
     * With the AUSCUSTOM module, blocks the save if any changed row is active, has type of
     * merchandise 2 and has no code tape placement. The rows collected as inactive or unsaved are
     * then set inactive again, undoing any activation the prompt applied to them.
     */
    private boolean checkCodeTapeTemplate(List<PlantProductSettings> notActivePPS, ArrayList<PlantProductSettings> lines) {
        if (hasAUSCUSTOM && lines.stream().anyMatch(plantProdSetting -> (plantProdSetting.isActive() && plantProdSetting.getProduct().getTypeOfMerchandise() == 2 && plantProdSetting.getCodeTapePlacement() == null))) {
                        JOptionPane.showMessageDialog(this,
                                    res.getString("msgCodeTapeTemplate"),
                                    res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
                        for (PlantProductSettings pps : lines) {
                                    if (notActivePPS.contains(pps)) {
                                                pps.setActive(false);
                                    }
                        }
                        return false;
            }
            return true;
        }

        /**
         * Asks once about all listed codes, naming the loaded plant; a Yes answer activates every
         * changed row, not only the listed ones. Returns the dialog answer, or CLOSED_OPTION when
         * no code was listed.
         */
        private int checkAndGetProductInactiveOption(StringBuilder notActiveCodes, ArrayList<PlantProductSettings> lines) {
            int option = JOptionPane.CLOSED_OPTION;
            if (notActiveCodes.length() > 0) {
                    String message = res.getString("productInactiveMessage1") + " " + notActiveCodes.toString() + " " + res.getString("productInactiveMessage2") + " " + plant.getCode() + " " + res.getString("productInactiveMessage3");
                    option = JOptionPane.showConfirmDialog(this, message, res.getString("msgConfirmation"), JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.YES_OPTION) {
                        for (PlantProductSettings pps : lines) {
                                        pps.setActive(true);
                        }
                }
            }

            return option;
        }

    /**
     * Discards edits by reloading; if the change flag is still set, populate first asks the user,
     * and answering Yes there saves instead of discarding.
     */
    protected void actionCancel() {
        cancelEditing();
        populate();
    }

    protected void setSelectedRow() {
        // Called before each reload so the side dialogs receive the row object from before the
        // reload.
        selectedRow = (PlantProductSettings) this.getSelectedObject();
    }

    @Override
    public boolean actionDestroy(boolean poolJPO) {
        //if any other local variables that have reference to the form to set null
        if (dlgPlantProductGroup != null) {
            dlgPlantProductGroup.dispose();
            dlgPlantProductGroup = null;
        }
        if (dlgPlantSpecificProductBM6 != null) {
            dlgPlantSpecificProductBM6.actionDestroy();
            dlgPlantSpecificProductBM6.dispose();
            dlgPlantSpecificProductBM6 = null;
        }
        return super.actionDestroy(poolJPO);
    }

    @Override
    public ArrayList getHeaderForPrint() {

        // Builds two print header rows, for plant and product group, each with the code and the
        // description in the current language; a missing selection or description gives empty
        // strings. It reads the combos, so it reflects what the parent shows now, which may differ
        // from the loaded data.
        Plant plantForHeader = null;
        ProductGroup pg = null;

        if (parentDataEntryForm != null) {
            plantForHeader = (Plant) ((JPlantProductSettings) parentDataEntryForm).cmbPlant.getSelectedItem();
            pg = (ProductGroup) ((JPlantProductSettings) parentDataEntryForm).cmbProductGroup.getSelectedItem();
        }

        Language lng = ABSSettings.getCurrentLanguage();

        String strPlant1 = "";
        String strPlant2 = "";
        if (plantForHeader != null) {
            strPlant1 = plantForHeader.getCode();
            strPlant2 = plantForHeader.getDescription(lng) != null ? plantForHeader.getDescription(lng).getDescription() : "";
        }

        String strPG1 = "";
        String strPG2 = "";
        if (pg != null) {
            strPG1 = pg.getCode();
            strPG2 = pg.getDescription(lng) != null ? pg.getDescription(lng).getDescription() : "";
        }

        ArrayList header = new ArrayList();
        header.add(new ABSPrintGridHeaderRow(res.getString("lblPlant_Text"), strPlant1, strPlant2));
        header.add(new ABSPrintGridHeaderRow(res.getString("lblProductGroup_Text"), strPG1, strPG2));

        return header;
    }

    @Override
    public void clearTable() {
        // Nulling the fields makes the next populate() treat the selection as new.
        super.clearTable();
        plant = null;
        productGroup = null;
    }

    /**
     * Toggling the box goes through populate(), so unsaved edits are settled before the list is
     * filtered again.
     */
    private class ShowActiveListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent ie) {
            populate();
        }
    }

    public void openPlantSpecificProductBM6Dialog() {
        // Any open BM6 dialog is destroyed and disposed before a new one is built.
        if (dlgPlantSpecificProductBM6 != null) {
            dlgPlantSpecificProductBM6.actionDestroy();
            dlgPlantSpecificProductBM6.dispose();
            dlgPlantSpecificProductBM6 = null;
        }
        if (selectedRow == null) {
            selectedRow = (PlantProductSettings) getSelectedObject();
        }

        // A failure while building the dialog is shown against the parent frame and leaves the
        // field null.
        try {
            dlgPlantSpecificProductBM6 = new PlantSpecificProductBM6Dialog(getDialogInfo(),
                    selectedRow,
                    (Plant) ((JPlantProductSettings) getParentPresentationObject()).cmbPlant.getSelectedItem(),
                    (ProductGroup) ((JPlantProductSettings) getParentPresentationObject()).cmbProductGroup.getSelectedItem());
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.toString(), getParentFrame());
        }
        
    }

   public void openFlexFieldsDialog() {
        // Replaces any open flex field dialog; the plant comes from the parent's combo, and the
        // row comes from selectedRow, which is filled from the selection only when still null.
        if (dlgPlantSpecificProductFlexField != null) {
            dlgPlantSpecificProductFlexField.dispose();
            dlgPlantSpecificProductFlexField = null;
        }
        if (selectedRow == null) {
            selectedRow = (PlantProductSettings) getSelectedObject();
        }
        dlgPlantSpecificProductFlexField = new PlantSpecificProductFlexFieldForm(getDialogInfo(),
                getParentPresentationObject().getParentFrame(),
                getParentPresentationObject(),
                (Plant) ((JPlantProductSettings) getParentPresentationObject()).cmbPlant.getSelectedItem(),
                selectedRow);

    }
}
