/*
 * Edits which machines belong to a plant department. Picking a department in the combo loads it
 * through load and shows its machine links in the table. The choose button queries the machines of
 * the department's plant, preselects those already linked, and hands the confirmed selection to
 * the table model. mapScreenToObject copies the table rows back onto the department, and store
 * updates it on the server and reloads it. enableKeyFields enables either the combo or the button,
 * never both at once.
 */
package obvatia.forms.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Machine;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.PlantDepartmentMachine;
import obvatia.models.plant.PlantDepartmentMachineTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The machines of a plant department: the department is chosen above, its machines are listed below; after Modify
 * the user chooses the department's machines among those of the plant, and saves them with the department.
 */
public class JPlantDepartmentMachines extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Plant_Res");

	PlantDepartmentComboBox cmbPlantDepartment;
	JABSButton btnChooseMachines;
	JABSTable machinesTable;
	private PlantDepartmentMachineTableModel machinesModel;

	public JPlantDepartmentMachines(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		// An empty department serves as current object until one is chosen, so the form has an
		// object before any load.
		setCurrentObject(new PlantDepartment());
	}

	@Override
	protected void jbInit() throws Exception {
		cmbPlantDepartment = PlantDepartmentComboBox.createComboBox(getDialogInfo());
		cmbPlantDepartment.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Every action event of the combo reloads the selected department from the server.
		cmbPlantDepartment.addActionListener(e -> actionDepartmentChanged());
		JLabel lblPlantDepartment = new JLabel(res.getString("lblPlantDepartment"));
		lblPlantDepartment.setLabelFor(cmbPlantDepartment);
		btnChooseMachines = new JABSButton(false);
		btnChooseMachines.setText(res.getString("btnChooseMachines"));
		btnChooseMachines.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Add.gif"));
		btnChooseMachines.setName("btnChooseMachines");
		btnChooseMachines.addActionListener(e -> actionChooseMachines());
		machinesModel = new PlantDepartmentMachineTableModel();
		machinesTable = new JABSTable(machinesModel, null);
		JScrollPane scrollPane = new JScrollPane(machinesTable);
		scrollPane.setPreferredSize(new Dimension(700, 200));

		ABSGridBagPanel selectionPanel = new ABSGridBagPanel(getDialogInfo());
		selectionPanel.addComponent(lblPlantDepartment, 0, 0);
		selectionPanel.addComponent(cmbPlantDepartment, 0, 1);
		selectionPanel.addComponent(btnChooseMachines, 0, 2);
		JPanel north = new JPanel(new BorderLayout());
		north.add(selectionPanel, BorderLayout.WEST);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	private void actionDepartmentChanged() {
		PlantDepartment department = (PlantDepartment) cmbPlantDepartment.getSelectedItem();
		// A null selection, such as an empty combo, leaves the form as it is.
		if (department == null) {
			return;
		}
		loadAndShow(department.getID());
	}

	/**
	 * Loads the department with its machines and makes it the current object.
	 */
	@Override
	public PersistentObject load(long id) throws Exception {
		// The field is assigned directly as well as returned; store passes the result to
		// setCurrentObject once more.
		currentObject = (PlantDepartment) ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericLoad(id,
				PlantDepartment.class);
		return currentObject;
	}

	/**
	 * Saves the department with its machines and shows them as saved.
	 */
	@Override
	public void store() throws Exception {
		ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericUpdate(getCurrentObject());
		// Reloading after the update shows the machines as the server now holds them, rather than
		// as they were sent.
		setCurrentObject(load(getCurrentObject().getID()));
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// The table holds PlantDepartmentMachine links, not plain Machine objects;
		// mapScreenToObject writes the same rows back.
		machinesModel.populate(((PlantDepartment) po).getMachines());
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		((PlantDepartment) po).setMachines(machinesModel.getDataArray());
	}

	/**
	 * The department can be chosen while its machines are not being edited.
	 */
	@Override
	public void enableKeyFields(boolean enabled) {
		cmbPlantDepartment.setEnabled(enabled);
		// The button is the inverse of the combo, so machines can be chosen only while the
		// department itself is locked.
		btnChooseMachines.setEnabled(!enabled);
	}

	/**
	 * Lets the user choose the machines of the plant that the department has; the list shows the choice.
	 */
	private void actionChooseMachines() {
		PlantDepartment department = (PlantDepartment) getCurrentObject();
		SelectionCriteria sc = new SelectionCriteria();
		// Only machines whose plant is the department's own plant are offered.
		sc.addCondition("plant", 1, department.getPlant().getID(), 9);
		List<Machine> machines;
		try {
			// The result is copied into a list so that each machine's index matches its position
			// in the JList below.
			machines = new ArrayList<>(ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericGetAll(sc, Machine.class));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		JList<Machine> list = new JList<>(machines.toArray(new Machine[0]));
		// Linked machines are preselected by comparing ids rather than objects. For R rows and M
		// machines this makes R×M comparisons; for example, 3 links among 10 machines select 3
		// list entries.
		for (int row = 0; row < machinesModel.getRowCount(); row++) {
			long machineID = ((PlantDepartmentMachine) machinesModel.getObjectAt(row)).getMachine().getID();
			for (int i = 0; i < machines.size(); i++) {
				if (machines.get(i).getID() == machineID) {
					list.addSelectionInterval(i, i);
				}
			}
		}
		// Cancel or closing the dialog returns here and leaves the table untouched.
		if (JOptionPane.showConfirmDialog(this, new JScrollPane(list), res.getString("btnChooseMachines"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		// Every selected machine gets a new link object, and the model receives the whole
		// selection, not only the changes.
		List<PlantDepartmentMachine> chosen = new ArrayList<>();
		for (Machine machine : list.getSelectedValuesList()) {
			chosen.add(new PlantDepartmentMachine(machine));
		}
		try {
			machinesModel.synchroniseWithModel(chosen);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
