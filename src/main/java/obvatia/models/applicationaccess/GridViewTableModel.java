/*
 * A read-only two-column table model lists grid views. Column 0 holds each view's description in
 * the current language, and column 1 holds a one-line summary of its filters.
 * getFilterCriteriaAsString walks the view's filters and calls formatViewFilter for each one,
 * which takes the operator labels from a shared ViewFilterTableModel.OperatorRBBtnGroup.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GridViewTableModel extends ABSPOTableModel {
	
	private static final Logger logger = LogManager.getLogger();
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("SelectionCriteria_Res");
	private transient ViewFilterTableModel.OperatorRBBtnGroup btnOperator = new ViewFilterTableModel.OperatorRBBtnGroup();
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		GridView gv = (GridView)getObjectAt(rowIndex);
		switch (columnIndex)
		{
		case 0:
			// This yields null when the view has no description for the current language.
			return gv.getDescription(ABSSettings.getCurrentLanguage()) == null ? null : gv.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 1:
			return getFilterCriteriaAsString(gv);
			
		}
		return null;
	}
	
	/**
	 * Two filters produce "col1 op1 value1 & col2 op2 value2"; a null or empty filter list gives
	 * an empty string, and an exception is logged while the text built so far is still returned.
	 */
	public String getFilterCriteriaAsString(final GridView gv){
		StringBuilder sb = new StringBuilder();
		final List<ViewFilter> viewFilters = gv.getViewFilters();
		try{
			if(viewFilters != null && !viewFilters.isEmpty()){
				// The loop stops one filter short so that only the last filter is formatted with
				// lastOne set to true, leaving no trailing ampersand.
				for(int i=0; i<viewFilters.size() - 1 ; i++){
					formatViewFilter(sb, viewFilters.get(i), false);
				}
				//last will not have an & at the end so..
				formatViewFilter(sb, viewFilters.get(viewFilters.size() - 1), true);
			}
		} catch (final Exception e) {
			logger.error("", e);
		}
		return sb.toString();
	}
	
	/**
	 * An exception inside one filter is logged here, so that filter may add only partial text, and
	 * the caller still goes on to the remaining filters.
	 */
	private void formatViewFilter(final StringBuilder sb, final ViewFilter vf, final boolean lastOne){
		try{
			sb.append(vf.getGridColumn().getUserFriendlyColumnName());
			sb.append(" ");
			sb.append(btnOperator.getOptionText(vf.getOperator()));
			// operators 13 and 14 take no value
			if(vf.getOperator()!= 13 && vf.getOperator() != 14){
				sb.append(" ");
				sb.append(vf.getValue());
			}
			if(!lastOne){
				sb.append(" ");
				sb.append("& ");
			}
			
		} catch (final Exception e){
			logger.error("",e);
		}
	}

	/**
	 * Edits are ignored, and isCellEditable returning false keeps the table from offering them.
	 */
	@Override
	public void setValueAt(Object object, int rowIndex, int columnIndex) {
		// nothing
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex){
		case 0:
			return res.getString("lblDescription");
		case 1:
			return res.getString("lblFilterCriteria");
		
		}
		return "";
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		switch (columnIndex){
		case 0:
			return String.class;
		case 1:
			return String.class;
		}
		return String.class;
	}

	@Override
	public String getColumnProperty(int columnIndex) {
		switch (columnIndex){
		case 0:
			return null;
		case 1:
			return null;
		}
		return null;
	}

}
