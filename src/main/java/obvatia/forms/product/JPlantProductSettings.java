package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.plant.PlantComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings of the products per plant: the plant and the product group chosen above, the grid of their
 * products below (PlantProductSettings1Table), which saves its rows itself.
 */
public class JPlantProductSettings extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");

	PlantComboBox cmbPlant;
	ProductGroupComboBox cmbProductGroup;
	private PlantProductSettings1Table productTable;
	private boolean populating;

	public JPlantProductSettings(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected void jbInit() throws Exception {
		cmbPlant = PlantComboBox.createComboBox(getDialogInfo());
		cmbPlant.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbPlant.setSelectedItem(ABSSettings.getCurrentBusinessUnit().getPlant());
		cmbProductGroup = ProductGroupComboBox.createComboBox(getDialogInfo());
		cmbProductGroup.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		productTable = new PlantProductSettings1Table(this);
		cmbPlant.addActionListener(this::actionSelectionChanged);
		cmbProductGroup.addActionListener(this::actionSelectionChanged);

		JLabel lblPlant = new JLabel(res.getString("lblPlant_Text"));
		lblPlant.setLabelFor(cmbPlant);
		JLabel lblProductGroup = new JLabel(res.getString("lblProductGroup_Text"));
		lblProductGroup.setLabelFor(cmbProductGroup);
		ABSGridBagPanel selectionPanel = new ABSGridBagPanel(getDialogInfo());
		selectionPanel.addComponent(lblPlant, 0, 0);
		selectionPanel.addComponent(cmbPlant, 0, 1);
		selectionPanel.addComponent(lblProductGroup, 1, 0);
		selectionPanel.addComponent(cmbProductGroup, 1, 1);
		JPanel north = new JPanel(new BorderLayout());
		north.add(selectionPanel, BorderLayout.WEST);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(productTable, BorderLayout.CENTER);
	}

	/**
	 * A new plant or product group fills the grid again; the grid may put the old choice back, which is no new choice.
	 */
	private void actionSelectionChanged(ActionEvent e) {
		if (populating) {
			return;
		}
		populating = true;
		try {
			productTable.actionPerformed(e);
		} finally {
			populating = false;
		}
	}

	public PlantProductSettings1Table getProductTable() {
		return productTable;
	}

	/**
	 * Nothing to show: the form holds no object of its own.
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
	}

	/**
	 * Nothing to take: the grid saves the settings.
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
	}
}
