/*
 * Shows plant department machine links as six table columns, five taken from each link's machine
 * or system user and one from its timestamp, and merges a new list of links into the current rows
 * by machine ID. The column order is shared by getColumnName, getColumnClass and getValueAtColumn,
 * so a column change must be made in all three. synchroniseWithModel rebuilds objectList, restores
 * visible indexes, then fires a data-changed event.
 */
package obvatia.models.plant;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.plant.PlantDepartmentMachine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class PlantDepartmentMachineTableModel extends ABSPOChildTableModel{
	/**
	 * Must equal the number of cases handled in the three column switches.
	 */
	private static final int COLUMNS = 6;
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Plant_Res");
	
	@Override
	public int getColumnCount() {
		return COLUMNS;
	}
	
	@Override
	public String getColumnName(int col) {
		switch (col) {
		case 0: 	return res.getString("colCode");
		
		case 1: 	return res.getString("Description");
		
		case 2: 	return res.getString("colActive");
		
		case 3: 	return res.getString("colMachineType");
		
		case 4:		return res.getString("System_user");		
		
		case 5:		return res.getString("Timestamp");
		
		default: 	return null;
		}
	}

	@Override
	public Class getColumnClass(int col) {
		switch (col) {
		case 0: 	return String.class;
		
		case 1: 	return String.class;
		
		case 2: 	return Boolean.class;
		
		case 3: 	return String.class;
		
		case 4:		return String.class;		
		
		case 5:		return Timestamp.class;
		
		default: 	return null;
		}
	}		

	@Override
	public Object getValueAtColumn(IPOChild poChild, int col) {
		PlantDepartmentMachine plantDepartmentMachine = (PlantDepartmentMachine)poChild;
		// Casting null succeeds, so a null child yields null for every column.
		if (plantDepartmentMachine == null) {
			return null;
		}
		
		switch (col) {
		case 0: 	return plantDepartmentMachine.getMachine().getCode();
		case 1: 	return plantDepartmentMachine.getMachine().getDescription();
		case 2: 	return plantDepartmentMachine.getMachine().isActive();
		case 3: 	return plantDepartmentMachine.getMachine().getMachinetype().getDescription();
		// The stored user ID is resolved to a name through the app server on each cell read.
		case 4: 	return ProxyAppServer.getInstance().getSysUserName(plantDepartmentMachine.getSystemUserID());
		case 5: 	return plantDepartmentMachine.getTimestamp();

		default: return null;
		}
	}

	@Override
	public void synchroniseWithModel(List newObjectList) throws TableModelConstraintException {
		List mergeObjectList = new ArrayList();		
	
		if(objectList!=null){
			for(PersistentObject po : (List<PersistentObject>) objectList){
				IPOChild poChild = (IPOChild)po;
				
				// Matching is by machine ID, so an existing row stays in the merged list when the
				// new list holds a different object for the same machine.
				if(existMachineInTheList((PlantDepartmentMachine)po, newObjectList)){
					
					setFlagWhenPOChildInList(poChild);
					
					mergeObjectList.add(po);
				}else{
					setFlagWhenPoChildNOTInList(mergeObjectList, po, poChild);					
				}
			}
		}
		
		// Add the new objects whose machine is not yet in the merged list
		this.objectList = mergeObjectList; 
		// Example: rows for machines 1 and 2, new list 2 and 3: row 2 is kept, row 1 goes to the
		// not-in-list handling, and 3 is appended.
		if(newObjectList != null){
			for(PersistentObject po : (List<PersistentObject>) newObjectList){
				if(!existMachineInTheList((PlantDepartmentMachine) po, this.objectList)){
					addObject(po);
				}	
			}	
		}				
		this.restoreVisisbleIndexes();
		
		fireTableDataChanged();
	}


	private static boolean existMachineInTheList(PlantDepartmentMachine po , List<PlantDepartmentMachine> list){
		// An empty list gives false.
		return list.stream().mapToLong(obj -> obj.getMachine().getID()).anyMatch(m -> m == po.getMachine().getID());
	}	
	
		

}
