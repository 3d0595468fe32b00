/*
 * A table model for statements in a customer's financial details has twelve columns, and column 9
 * is hidden and empty. getValueAt reads each DTOStatement, looks up the system user name through
 * the application server and maps email status codes to text with getEmailStatus. The footer
 * labels column 0 and totals the amount column.
 */
package obvatia.models.billing;

import obvatia.dto.billing.DTOStatement;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

public class StatementsCustomerFinDetailsTableModel extends ABSPOTableModel {
    
    private transient ABSResourceBundle res;
   
    @Override
    public String getColumnName(int columnIndex) {
        
        // The bundle is loaded only here, while getEmailStatus and getColumnFooterValue also read
        // res, so they rely on getColumnName having run at least once before them.
        res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
        
        switch (columnIndex) {
            case 0:
                return res.getString("Date");
            case 1:
                return res.getString("Statement_");
            case 2:
                return res.getString("Status");
            case 3:
                return res.getString("Customer_");
            case 4:
                return res.getString("Customer_Name");
            case 5:
                return res.getString("Amount");
            case 6:
                return res.getString("System_user");
            case 7:
                return res.getString("Timestamp");
            case 8:
                return res.getString("EmailStatus");		
            case 10:
                return res.getString("colPlantCode");
            case 11:
                return res.getString("colPlantName");
          
        }

        return "";
    }
    
    @Override
    public Class getColumnClass(int columnIndex) {
        
        // Columns 9, 10 and 11, along with the text columns, fall through to String.
        switch (columnIndex) {
            case 0:
                return Date.class;            
            case 1:
            case 3:
                return Long.class;            
            case 5:
                return Double.class;
            case 7:
                return Timestamp.class;
            default:
                return String.class;
        }
    }   
    
    @Override
    public int getColumnCount() {
        // The count of 12 includes column 9, which has no name, returns null and is hidden by
        // isColumnSuposeToShow.
        return 12;
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DTOStatement statement = (DTOStatement)getObjectAt(rowIndex);

        switch (columnIndex)  {
            case 0:
                return statement.getInvoiceDate();
            case 1:
                return statement.getInvoiceNumber();
            case 2:
                return statement.getStatusDesc();
            case 3:
                return statement.getDebtorNumber();
            case 4:
                return statement.getDebtorLegalName();
            case 5:
                return statement.getPreBilledAmount();
            case 6:
                // A server lookup runs each time this cell is read.
                return ProxyAppServer.getInstance().getSysUserName(statement.getSystemUserID());
            case 7:
                return statement.getTimestamp();
            case 8:
            	return getEmailStatus(statement.getEmailStatus());
            case 10:
                return statement.getInvoicingPlantCode();
            case 11:
                return statement.getInvoicingPlantName();
          
            default: return null;
        }
    }
	/**
	 * Codes 0 to 4 map to bundle texts, and any other code gives an empty string.
	 */
	public String getEmailStatus(int status) {
		switch(status) {
		case 0:return res.getString("Not_applicable");
		case 1:return res.getString("Ready");
		case 2:return res.getString("Sent");
		case 3:return res.getString("Needs_to_create_PDF");
		case 4:return res.getString("notSentDueToSizeLimit");			
		}
		
		return "";
	}
    
    @Override
    public Object getColumnFooterValue(int columnIndex) {

        // Only column 0 shows the totals label.
        if (columnIndex == 0) {
            return res.getString("Totals");
        }
        //Total amount
        double s = 0;
        switch (columnIndex) {
            case 5:
                // The amounts of all rows are summed, so amounts of 10.5 and 4.5 give 15.0; the
                // cast and unboxing mean every row must have a non-null Double amount.
                int i = 0;
                int r = getRowCount();
                while (i < r) {
                    s += (Double) getValueAt(i++,columnIndex);
                }
                return s;
            case 9:
            	return "";
        }

        return "";
    }
    
    @Override
    public boolean isColumnSuposeToShow(int index) {
        // Column 9 is always hidden, and all other columns defer to the base class.
        if (index == 9) {
            return false;
        } else {
            return super.isColumnSuposeToShow(index);
        }
    }

}
