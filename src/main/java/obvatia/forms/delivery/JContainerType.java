/*
 * Edit form for one container type record. The constructor starts it with a fresh ContainerType as
 * the current object. initialize builds and configures the widgets, jbInit calls it and lays them
 * out row by row, and the two map methods copy values between the widgets and a ContainerType. The
 * weight field widths come from the injected decimals setting, and two licence flags decide
 * whether the maximum-weight and disinfection rows are shown. remove deletes the current object's
 * ID through the delivery manager.
 */
package obvatia.forms.delivery;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.LicenseModuleAvailable;
import obvatia.bl.applicationaccess.SystemSettingValue;
import obvatia.bl.delivery.ContainerType;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JABSDescriptionsGrid;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JContainerType extends JABSPresentationObject {

	/**
	 * Integer digits allowed in each weight field. The total width is this plus decimals, so with
	 * 2 decimals a field holds 6 digits, 2 of them after the point.
	 */
	private static final int MAXIMUM_INTEGER_DIGITS = 4;

	protected JPanel panelMain;
	protected JLabel lblCode;
	protected JABSStringTextField txtCode;
	protected JLabel lblDescription;
	protected JLabel lblTaraWeight;
	protected JABSRealTextField txtTaraWeight;
	/**
	 * Decimal places for manually entered weights, taken from a system setting. initialize reads
	 * it when it builds both weight fields, so it has to be set before then.
	 */
	@SystemSettingValue(settingCode = "WEIGHTDECIMALSMANUALINPUT")
	private int decimals;

	protected JLabel lblMaxTheoreticalWeight;
	/**
	 * The maximum theoretical weight row is shown only when this is true. Both map methods still
	 * copy that value either way.
	 */
	@LicenseModuleAvailable(module = ABSModules.LINEN)
	private boolean hasLinenModule;
	protected JABSRealTextField txtMaxTheoreticalWeight;

	protected JABSCheckBox cbNeedsDisinfection;

	/**
	 * When true, jbInit adds the disinfection checkbox row.
	 */
	@LicenseModuleAvailable(module = ABSModules.KNT)
	private boolean hasContainerModule;
	protected JABSCheckBox cbActive;
	protected JABSDescriptionField txtDescription;
	protected JABSDescriptionsGrid descriptionsGrid;

	protected boolean containerModuleActive;

	public JContainerType(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setCurrentObject(new ContainerType());
	}

	public void remove() throws Exception {
		ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).
				genericDelete(getCurrentObject().getID(), ContainerType.class);
	}

	/**
	 * The grid's descriptions replace all the object's descriptions first, and then the
	 * current-language text is added. Doing it in the other order would lose that text.
	 */
	protected void mapScreenToObject(PersistentObject po) {
		ContainerType ct = (ContainerType) po;
		ct.setCode(txtCode.getText());
		ct.setDefaultTareWeight(txtTaraWeight.getValue());
		ct.setMaxTheoreticalWeight(txtMaxTheoreticalWeight.getValue());
		ct.setDisinfectBeforeDelivery(cbNeedsDisinfection.isSelected());
		ct.setActive(cbActive.isSelected());
		ct.setAllDescriptions(descriptionsGrid.getAllDescriptions());
		ct.addDescription(txtDescription.getDescriptionObject());
	}

	protected void mapObjectToScreen(PersistentObject po) {
		ContainerType ct = (ContainerType) po;
		txtCode.setText(ct.getCode());
		txtTaraWeight.setValue(ct.getDefaultTareWeight());
		txtMaxTheoreticalWeight.setValue(ct.getMaxTheoreticalWeight());
		// Descriptions are split by language: the current language goes to the text field and all
		// the others go to the grid. This mirrors how mapScreenToObject joins them back together.
		txtDescription.setDescriptionObject(ct.getDescription(ABSSettings.getCurrentLanguage()));
		cbNeedsDisinfection.setSelected(ct.isDisinfectBeforeDelivery());
		cbActive.setSelected(ct.isActive());
		// descriptions in all other languages go to the grid
		ArrayList foreignDesc = (ArrayList)ct.getForeignDescriptions(ABSSettings.getCurrentLanguage());
		descriptionsGrid.setAllDescriptions(foreignDesc);
	}

	/**
	 * Mode 2 focuses the description field; any other mode focuses the code field.
	 */
	public JComponent getFocusedComponent(int mode) {
		switch (mode) {
			case 2:
				return txtDescription;
			default:
				return txtCode;
		}
	}

	protected void initialize() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContainerType_Res");

		lblCode = new JLabel(res.getString("lblCode"));
		txtCode = new JABSStringTextField();
		txtCode.setNotNull(true);
		txtCode.setNoOfChars(6);
		txtCode.setName("txtCode");
		txtCode.setUppercase(true);
		txtCode.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
		lblCode.setLabelFor(txtCode);

		lblDescription = new JLabel(res.getString("lblDescription"));
		txtDescription = new JABSDescriptionField();
		txtDescription.setNoOfChars(30);
		txtDescription.setName("txtDescription");
		txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblDescription.setLabelFor(txtDescription);

		lblTaraWeight = new JLabel(res.getString("lblDefault_Tara_Weight"));
		// With decimals = 3, this builds a field of 4 + 3 = 7 digits, 3 of them after the point.
		txtTaraWeight = new JABSRealTextField(MAXIMUM_INTEGER_DIGITS + decimals, decimals);
		txtTaraWeight.setNotNull(true);
		txtTaraWeight.setPositive(true);
		txtTaraWeight.setName("txtTaraWeight");
		txtTaraWeight.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblTaraWeight.setLabelFor(txtTaraWeight);

		lblMaxTheoreticalWeight = new JLabel(res.getString("lblMaxTheoreticalWeight"));
		txtMaxTheoreticalWeight = new JABSRealTextField(MAXIMUM_INTEGER_DIGITS + decimals, decimals);
		txtMaxTheoreticalWeight.setNotNull(true);
		txtMaxTheoreticalWeight.setPositive(true);
		txtMaxTheoreticalWeight.setName("txtMaxTheoreticalWeight");
		txtMaxTheoreticalWeight.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblMaxTheoreticalWeight.setLabelFor(txtMaxTheoreticalWeight);

		cbNeedsDisinfection = new JABSCheckBox(res.getString("lblDisinfectBeforeDelivery"));
		cbNeedsDisinfection.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		cbActive = new JABSCheckBox(res.getString("lblActive"));
		cbActive.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		descriptionsGrid = new JABSDescriptionsGrid(getDialogInfo());
		descriptionsGrid.setDescriptionLength(30);

	}

	protected void jbInit() {

		initialize();

		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(getDialogInfo());

		// Row counter. It moves on only after a row is filled, so skipped optional rows leave no
		// gaps; without the linen module, for example, the disinfection checkbox moves up from row
		// 5 to row 4.
		int index = 1;

		gridBagPanel.addComponent(lblCode, index, 1);
		gridBagPanel.addFilledComponent(txtCode, index++, 2, 1, 1, 2);

		gridBagPanel.addComponent(lblDescription, index, 1);
		gridBagPanel.addComponent(txtDescription, index++, 2, 2, 1);

		gridBagPanel.addComponent(lblTaraWeight, index, 1);
		gridBagPanel.addComponent(txtTaraWeight, index++, 2, 1, 1);

		if (hasLinenModule) {
			gridBagPanel.addComponent(lblMaxTheoreticalWeight, index, 1);
			gridBagPanel.addComponent(txtMaxTheoreticalWeight, index++, 2, 1, 1);
		}

		if (hasContainerModule) {
			gridBagPanel.addComponent(cbNeedsDisinfection, index++, 2, 2, 1);
		}

		gridBagPanel.addComponent(cbActive, index++, 2, 2, 1);

		// The foreign-language grid is shown only when more than one language is configured. It is
		// the last row, so index is not advanced.
		if (ABSSettings.getAllConfiguredLanguages().size() > 1) {
			gridBagPanel.addFilledComponent(descriptionsGrid, index, 1, 3, 7, 1);
		}

		setLayout(new BorderLayout());
		add(gridBagPanel, BorderLayout.CENTER);
	}
}
