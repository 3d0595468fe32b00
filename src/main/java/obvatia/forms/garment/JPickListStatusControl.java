/*
 * Builds the pick list status screen: a filter bar above a grid of pick lists. The filters are a
 * date-mode radio group with a from/to period, a stock room combo limited to the current plant,
 * and an area combo that exists only when the area setting is on. The search button validates the
 * period and asks the grid to populate itself. The grid receives this form, and
 * getSelectionCriteriaFromFields turns the current filter values into selection criteria. The grid
 * is filled once when the screen is built, using the default period.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.StockRoom;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The pick list status control: the pick lists of the plant created in a period (or on any date), of a stock room
 * and of an area of it (where stock rooms have location areas, USESTOCKROOMLOCATIONAREA 1), in the grid below.
 */
public class JPickListStatusControl extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Marked transient so the bundle stays out of the serialized state of this Swing component.
	 */
	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");

	/** 1 all dates, 2 the period from - to */
	ABSRBBtnGroup rbAll;
	JABSDateField txtDateFrom;
	JABSDateField txtDateTo;
	JABSComboBox cmbStockroom;
	JABSComboBox cmbArea;
	private PickListStatusControlTable tablePanel;

	public JPickListStatusControl(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected void jbInit() throws Exception {
		// The listener reads both date fields, so the first selection is made only after they
		// exist, further down.
		rbAll = new DatesRBBtnGroup().createABSRBBtnGroup();
		rbAll.addPropertyChangeListener("selectedValue", e -> {
			txtDateFrom.setEnabled(rbAll.getSelectedValue() != 1);
			txtDateTo.setEnabled(rbAll.getSelectedValue() != 1);
		});
		txtDateFrom = new JABSDateField();
		txtDateFrom.setName("txtDateFrom");
		// The default period runs from seven days ago through today, with the period option
		// selected.
		txtDateFrom.setDate(Date.valueOf(LocalDate.now().minusDays(7)));
		txtDateTo = new JABSDateField();
		txtDateTo.setName("txtDateTo");
		txtDateTo.setEndDateField();
		txtDateTo.setDate(Date.valueOf(LocalDate.now()));
		rbAll.setSelectedValue(2);

		SelectionCriteria sc = new SelectionCriteria();
		// Stock rooms offered are only those of the plant of the current business unit, matching
		// the plant condition in getSelectionCriteriaFromFields.
		sc.addCondition("plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		cmbStockroom = new JABSComboBox(getDialogInfo());
		cmbStockroom.setName("cmbStockroom");
		cmbStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbStockroom.setItems(ProxyAppServer.getInstance().getStockRoomMgr(getDialogInfo()).genericGetAll(sc, StockRoom.class));

		// Unless the setting equals 1, cmbArea stays null. The layout and
		// getSelectionCriteriaFromFields both check for that before using it.
		if (ProxyAppServer.getInstance().getIntegerSettingValue("USESTOCKROOMLOCATIONAREA") == 1) {
			cmbArea = new JABSComboBox(getDialogInfo());
			cmbArea.setName("cmbArea");
			cmbArea.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			refreshAreas();
			// Every stock room change reloads the areas and clears the area choice, so a stale
			// area of another room is never kept.
			cmbStockroom.addActionListener(e -> refreshAreas());
		}

		JABSButton btnSearch = new JABSButton(res.getString("btnSearch"));
		btnSearch.setName("btnSearch");
		btnSearch.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
		btnSearch.addActionListener(e -> actionSearch());

		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(rbAll, 1, 1, 2, 1);
		panel.addComponent(new JLabel(res.getString("lblDateFrom")), 1, 3);
		panel.addComponent(txtDateFrom, 1, 4);
		panel.addComponent(new JLabel(res.getString("lblDateTo")), 1, 5);
		panel.addComponent(txtDateTo, 1, 6);
		panel.addComponent(new JLabel(res.getString("lblStockRoom")), 2, 1);
		panel.addComponent(cmbStockroom, 2, 2);
		if (cmbArea != null) {
			panel.addComponent(new JLabel(res.getString("lblArea")), 2, 3);
			panel.addComponent(cmbArea, 2, 4);
		}
		panel.addComponent(btnSearch, 2, 6);

		// The grid is given this form, then filled at once so the screen opens with the last
		// week's pick lists.
		tablePanel = new PickListStatusControlTable(this);
		setLayout(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout());
		north.add(panel, BorderLayout.WEST);
		add(north, BorderLayout.NORTH);
		add(tablePanel, BorderLayout.CENTER);
		tablePanel.populate();
	}

	/**
	 * The areas in which the pick lists of the chosen stock room are picked.
	 */
	private void refreshAreas() {
		// With no stock room chosen, -1 is passed in place of an ID. The area list is then emptied
		// of any selection, so no area condition is added until one is picked.
		StockRoom stockRoom = (StockRoom) cmbStockroom.getSelectedItem();
		cmbArea.setItems(ProxyAppServer.getInstance().getStockRoomMgr(getDialogInfo())
				.getPickListAreas(stockRoom == null ? -1 : stockRoom.getID()));
		cmbArea.setSelectedItem(null);
	}

	private void actionSearch() {
		// The grid is refilled only when the period passes validation, so an invalid period leaves
		// the previous rows shown.
		if (validateObject()) {
			tablePanel.populate();
		}
	}

	/**
	 * The selection of the fields: the plant, the stock room and the area when chosen, the period unless all dates are
	 * asked for.
	 */
	public SelectionCriteria getSelectionCriteriaFromFields() {
		// Each condition is added only when its field has a value. With all dates and no stock
		// room, only the plant condition remains.
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("stockRoom.plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		if (cmbStockroom.isFilled()) {
			sc.addCondition("stockRoom_id", 1, ((StockRoom) cmbStockroom.getSelectedItem()).getID(), 9);
		}
		if (cmbArea != null && cmbArea.isFilled()) {
			sc.addCondition("area", 1, cmbArea.getSelectedItem(), 9);
		}
		if (rbAll.getSelectedValue() != 1) {
			sc.addCondition("dateFrom", 1, txtDateFrom.getSQLDate(), 9);
			sc.addCondition("dateTo", 1, txtDateTo.getSQLDate(), 9);
		}
		return sc;
	}

	/**
	 * Refuses a period without both dates, or that ends before it starts.
	 */
	@Override
	protected boolean validateObject() {
		// Option 1 (all dates) skips every date check, since the dates are not used then.
		if (rbAll.getSelectedValue() == 1) {
			return true;
		}
		String msg = null;
		if (txtDateFrom.getSQLDate() == null || txtDateTo.getSQLDate() == null) {
			msg = res.getString("msgEnterPeriod");
		} else if (txtDateFrom.getSQLDate().after(txtDateTo.getSQLDate())) {
			msg = res.getString("msgPeriodEndsBeforeStart");
		}
		if (msg != null) {
			JOptionPane.showMessageDialog(this, msg, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * The screen shows no object of its own: only the selection and the grid.
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// no object
	}

	/**
	 * As with mapObjectToScreen, there is nothing to copy back.
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// no object
	}

	/**
	 * The labels are given in the order of the values noted on rbAll: all dates first, then the
	 * period.
	 */
	private class DatesRBBtnGroup extends ABSRBBtnGroupModel {

		DatesRBBtnGroup() {
			configureABSRBBtnGroup(new String[] { res.getString("rbAllDates"), res.getString("rbPeriod") });
		}
	}
}
