package obvatia.swing.table;

import obvatia.util.ABSDateUtils;
import obvatia.util.ITableRowHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Rows are lists indexed by model column, and the per-column lists are indexed the same way.
 * visibleColumns maps a JTable column index to a model index. For example, with four columns and
 * column 1 hidden, visibleColumns is [0, 2, 3], so visible column 1 reads model column 2.
 */
@Deprecated(since = "9.06.00.RELEASE")
public class ABSDefaultTableModel extends AbstractTableModel implements IABSTableModel {

    private static final Logger logger = LogManager.getLogger();

    /** Column names obtained from database and in order they come from databasa query */
    protected ArrayList<String> dbColumnNames = null;

    /** Array of column names. */
    protected ArrayList<String> columnNames = null;
    /** Array of data that is saved in grid. */
    protected List dataArray = null;
    /** Array of column types (classes). */
    protected ArrayList<Class> columnClasses = null;
    /** Array with information is Column visible. */
    protected ArrayList<Boolean> isColumnVisible = null;
    /** Array of indexes which contains index of only visible columns. */
    protected ArrayList<Integer> visibleColumns = null;

    /** Array of column properties used for column identification. */
    protected ArrayList<String> columnProperties = null;

    /** Default column for row identification. */
    protected int idColumn = 0;

    /**
     * This class only clears the flag, in setDataArray.
     */
    protected boolean isAnythingEdited = false;

    /**
     * Konstruktor.
     * 
     *
     *
     */
    public ABSDefaultTableModel() {
        super();

        // All per-column lists must stay the same length, because addColumn appends to each of
        // them together.
        dbColumnNames = new ArrayList();

        columnNames = new ArrayList();
        dataArray = new ArrayList();
        columnClasses = new ArrayList();
        isColumnVisible = new ArrayList();
        visibleColumns = new ArrayList();

        columnProperties = new ArrayList();

    }

    /**
     * Implementace konstruktoru. Vhodné pro použití v případě, že datové pole obsahuje data k zobrazení.
     * 
     * 
     * @param columnNames 
     * @param dataArray 
     *
     */
    public ABSDefaultTableModel(ArrayList<String> columnNames, ArrayList dataArray) {
        this();
        // This replaces the empty list so that addColumn fills it. Every column gets a null DB
        // name, so no DB name can be added later.
        this.columnNames = new ArrayList(columnNames.size());
        for (String name : columnNames) {
            addColumn(null, name, Object.class, true, null);
        }

        if (dataArray == null) {
            this.dataArray = new ArrayList();
        } else {
            // The caller's list is kept as is, so changes the caller makes to it show up in the
            // model without any event.
            this.dataArray = dataArray;
        }
    }

    /**
     * Implementace konstruktoru. Vhodné pro použití v případě, že datové pole obsahuje data k zobrazení.
     *
     * @param columnNames 
     * @param data 
     */
    public ABSDefaultTableModel(Object[] columnNames, Object[][] data) {
        this();
        this.columnNames = new ArrayList(columnNames.length);
        for (int i = 0; i < columnNames.length; i++) {
            addColumn(null, columnNames[i].toString(), Object.class, true, null);
        }

        //always adds all columns

        //for the first time all column are visible
        dataArray = new ArrayList(data.length);

        for (int i = 0; i < data.length; i++) {
            // Each row array is copied into a new ArrayList by addRow.
            addRow(data[i]);
        }
    }

    /**
     * Method that adds column to data model.
     * 
     * 
     * @param dbColumnName Name of column in Database
     * @param columnName Header name of column 
     * @param columnClass Class of column data 
     * @param visible Is column visible ?
     * @param columnProperty Column property - is used for column identification (if header name is changed).
     *
     */
    public void addColumn(String dbColumnName, String columnName, Class columnClass, boolean visible, String columnProperty) {

        // The first column fixes the rule for all others: either every column has a DB name or
        // none does. Duplicates are rejected only for non-null names.
        if (!this.dbColumnNames.isEmpty()) {
            if (this.dbColumnNames.get(0) == null && dbColumnName != null) {
                throw new IllegalArgumentException("DB Column Name is not null and this model is not allowing it!");
            }
            if (this.dbColumnNames.get(0) != null && dbColumnName == null) {
                throw new IllegalArgumentException("DB Column Name was not set!");
            }
            if (dbColumnName != null && this.dbColumnNames.contains(dbColumnName)) {
                throw new IllegalArgumentException("DB Column Name (" + dbColumnName + ")already defined for this grid!");
            }
        }

        dbColumnNames.add(dbColumnName);
        this.columnNames.add(columnName);
        this.columnClasses.add(columnClass);
        this.columnProperties.add(columnProperty);
        this.isColumnVisible.add(visible);

        int i = this.columnNames.size() - 1;
        if (visible) {
            // The new column's model index is size - 1. Columns are only ever appended, so
            // visibleColumns stays in ascending order.
            this.visibleColumns.add(this.columnNames.size() - 1);
        }

        fireTableStructureChanged();
    }

    /**
     * Indicates if column is visible or not
     *
     * @param modelindex index of column in the original model
     * @return true if column is visible 
     */
    public boolean isColumnVisible(int modelindex) {
        return isColumnVisible.get(modelindex);
    }

    /**
     * Returns the position of the column for the "columnName"
     * 
     * 
     * @param columnName 
     * @return 
     *
     */
    @Override
    public int findColumn(String columnName) {
        // Returns the visible index. A name that is missing gives indexOf(-1), which is also -1,
        // and so does a column that exists but is hidden.
        return this.visibleColumns.indexOf(this.columnNames.indexOf(columnName));
    }

    /**
     * Finds the column in the original model.
     * 
     * 
     * @param columnName 
     * @return 
     *
     */
    public int findColumnOriginalPosition(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /**
     * Method returns data array.
     *
     * @return Data array
     */
    @Override
    public List getDataArray() {
        return dataArray;
    }

    /**
     * Method sets a data array.
     * 
     * 
     * @param dataArray 
     *
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setDataArray(List dataArray) {
        this.dataArray = dataArray;
        fireTableDataChanged();

        //Po nastavení dat je třeba tu příznak resetovat
        isAnythingEdited = false;
    }

    /**
     * Returns a data array for a specific row.
     * 
     * 
     * @param row 
     * @return 
     *
     */
    public ArrayList getRowData(int row) {
        return (ArrayList) dataArray.get(row);
    }

    /**
     * Returns row count in a table.
     *
     * @see javax.swing.table.TableModel#getRowCount()
     * @return Row count in a data array
     */
    @Override
    public int getRowCount() {
        try {
            // Returns 0 when dataArray is null, for example after setDataArray(null).
            return dataArray.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns id of a row specified by index .
     * 
     * 
     * @param row 
     * @return 
     *
     */
    @Override
    public long getRowID(int row) {
        try {
            // The id cell must hold a Long. Only an out-of-range row or column is caught and
            // turned into -1; a value of another type still throws.
            Long id = (Long) ((ArrayList) dataArray.get(row)).get(this.idColumn);
            return id.longValue();
        } catch (IndexOutOfBoundsException ex) {
            logger.error("", ex);
            return -1L;
        }
    }

    /**
     * Returns an index in array for a specific id.
     *
     * @param id 
     *
     * @return 
     */
    public int getRowIndex(long id) {
        // This is a linear scan over all rows and returns -1 when no row has the id.
        for (int i = 0; i < getRowCount(); i++) {
            if (id == getRowID(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an index of the row with a specific id.
     * @param rowID 
     *
     * @return 
     */
    @Override
    public int getIndexOf(long rowID) {
        return this.getRowIndex(rowID);
    }

    /**
     * Returns count of columns visible in the grid.
     *
     * @see javax.swing.table.TableModel#getColumnCount()
     * @return Counf of columns in the grid
     */
    @Override
    public int getColumnCount() {
        return visibleColumns.size();
    }

    /**
     * Returns an object specified by row and column.
     * 
     * 
     * @param row Row index in a model (count from 0)
     * @param column Column index in a model (count from 0)
     * @return 
     *
     */
    @Override
    public Object getValueAt(int row, int column) {
        try {
            // Date and Time columns may store Long values, which are converted only on read. The
            // stored value stays a Long, and a value of any other class is returned unchanged.
            int col = visibleColumns.get(column);  //Tady máme skutečné číslo ve sloupcích.

            Object obj = ((ArrayList) dataArray.get(row)).get(col);
            //Proto je nutno kontrolovat podle hodnoty opravdu ..
            if (getColumnClass(column) == java.sql.Date.class && obj != null && obj.getClass() == Long.class)//constant
            {
                obj = ABSDateUtils.fromLongToDate((Long) obj);
            } //Obdobně musíme i kontrolovat čas ..
            else if (getColumnClass(column) == java.sql.Time.class && obj != null && obj.getClass() == Long.class)//constant
            {
                obj = ABSDateUtils.fromLongToTime((Long) obj);
            }

            return obj;
        } catch (IndexOutOfBoundsException ex) {
            logger.error("", ex);
            return null;
        } catch (Exception ex) {
            logger.error("", ex);
            return null;
        }
    }

    /**
     * This method will always use NON modified index (for example when some not visible column is read).
     * 
     * @param row
     * @param column
     * @return 
     */
    public Object getValueAtForNotVisibleColumn(int row, int column) {
        try {

            // Takes a model index directly, so hidden columns can be read. The Long-to-date
            // conversion uses the model column's class for the same reason.
            Object obj = ((ArrayList) dataArray.get(row)).get(column);

            //Proto je nutno kontrolovat podle hodnoty opravdu ..
            if (columnClasses.get(column) == java.sql.Date.class && obj != null && obj.getClass() == Long.class)//constant
            {
                obj = ABSDateUtils.fromLongToDate((Long) obj);
            } //Obdobně musíme i kontrolovat čas ..
            else if (columnClasses.get(column) == java.sql.Time.class && obj != null && obj.getClass() == Long.class)//constant
            {
                obj = ABSDateUtils.fromLongToTime((Long) obj);
            }

            return obj;
        } catch (IndexOutOfBoundsException ex) {
            logger.error("", ex);
            return null;
        } catch (Exception ex) {
            System.out.println("Row=" + row +", column="+ column);
            logger.error("", ex);
            return null;
        }
    }

    /**
     * Sets a value to specific row and column in table array.
     * 
     * 
     * @param aValue 
     * @param row 
     * @param column 
     *
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        try {
            // The cell is written at the model index, but the event is fired with the visible
            // index, which is what a JTable listens for.
            int col = visibleColumns.get(column);  //Tady máme skutečné číslo ve sloupcích.

            ((ArrayList) dataArray.get(row)).set(col, aValue);

            fireTableCellUpdated(row, column);
        } catch (IndexOutOfBoundsException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Returns a column name for specified column index.
     * 
     * 
     * @param column 
     * @return 
     *
     */
    @Override
    public String getColumnName(int column) {
        try {
            int col = visibleColumns.get(column);  //Tady máme skutečné číslo ve sloupcích.
            return columnNames.get(col).toString();
        } catch (Exception ex) {
            // Falls back to AbstractTableModel's spreadsheet-style name when the visible index is
            // out of range.
            return super.getColumnName(column);
        }
    }

    /**
     * Sets a new column name. Note index is the index of column visible on a grid !
     * @param column Visible column index
     * @param newValue New column name (header name)
     */
    public void updateColumnName(int column, String newValue) {
        // No event is fired here, so a header that is already shown keeps the old name until it is
        // repainted.
        columnNames.set(visibleColumns.get(column), newValue);
    }

    /**
     * Returns a DB column name for a specific column index.
     * 
     * 
     * @param column 
     * @return 
     *
     */
    @Override
    public String getDBColumnName(int column) {
        try {
            int col = visibleColumns.get(column);  //Tady máme skutečné číslo ve sloupcích.
            return dbColumnNames.get(col).toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 
     * @param column
     * @return property or null (if specified column is not ok)
     */
    @Override
    public String getColumnProperty(int column) {
        try {
            return columnProperties.get(visibleColumns.get(column));  //Tady máme skutečné číslo ve sloupcích.
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Method that finds index of column according property. Clasic use (when mapping table to iterators 
     * @param property marker 
     * @return index or -1 for not exists column
     */
    public int getColumnIndex(String property) {
        try {
            // Returns a visible index. It is -1 when the property is missing or the column is
            // hidden.
            return this.visibleColumns.indexOf(this.columnProperties.indexOf(property));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns a column name for specified column property.
     * 
     * 
     * @param fieldProperty 
     * @return column name or null if the property is not found
     *
     */
    @Override
    public String getColumnName(String fieldProperty) {
        // This looks up a model index and is not limited to visible columns. An unknown property
        // gives -1, which makes get throw and return null.
        int column = this.columnProperties.indexOf(fieldProperty);
        try {
            return columnNames.get(column).toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns Class type for specified column index.
     * 
     * 
     * @param visibleCol 
     *
     */
    @Override
    public Class getColumnClass(int visibleCol) {
        try {
            int col = visibleColumns.get(visibleCol);  //Tady máme skutečné číslo ve sloupcích.
            return columnClasses.get(col);
        } catch (Exception ex) {
            // An out-of-range index falls back to Object.class.
            return super.getColumnClass(visibleCol);
        }
    }

    /**
     * Sets an index of Id column.
     * 
     * 
     * @param idColumn 
     *
     */
    public void setIdColumn(int idColumn) {
        // This is a model index, applied directly to the row list.
        this.idColumn = idColumn;
    }

    /**
     * Creates an empty row and adds it into data array.
     *
     */
    public void addRow() {
        ArrayList row = new ArrayList(columnNames.size());
        for (int i = 0; i < columnNames.size(); i++) {
            row.add(null);
        }
        addRow(row);
    }

    /**
     * Adds a row predefined in ArrayList into table model.
     * 
     * 
     * @param rowData 
     *
     */
    public void addRow(ArrayList rowData) {
        // The elements are copied so that the model never shares the caller's list.
        ArrayList al = new ArrayList();
        Iterator it = rowData.iterator();
        while (it.hasNext()) {
            Object elem = it.next();
            al.add(elem);
        }

        this.dataArray.add(al);
        // The new row is always the last one.
        fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
    }

    /**
     * Adds a row predefined in array into table model.
     * 
     * 
     * @param rowData 
     *
     */
    public void addRow(Object[] rowData) {
        ArrayList row = new ArrayList(rowData.length);
        for (int i = 0; i < rowData.length; i++) {
            row.add(rowData[i]);
        }
        addRow(row);
    }

    /**
     * We pre-suposed a table with a single object type. This method will add row to the model.
     * 
     * 
     * @param obj 
     *
     */
    @Override
    public void addObject(Object obj) {
        addRow(mapObjectToRow(obj));
    }

    /**
     * We pre-suposed a table with a single object type. This method will add rows to the model.
     * 
     * 
     * @param objects 
     *
     */
    @Override
    public void addObjects(List objects) {
        if (objects != null) {
            Iterator it = objects.iterator();
            while (it.hasNext()) {
                // Mapped rows are added without a per-row event. A single data-changed event
                // follows, and null input is ignored.
                dataArray.add(mapObjectToRow(it.next()));
            }
            fireTableDataChanged();
        }
    }

    /**
     * Removes a row from table model.
     * 
     * @see obvatia.swing.table.IABSTableModel#removeRow(int)
     * 
     * @param row 
     *
     */
    @Override
    public void removeRow(int row) {
        try {
            dataArray.remove(row);
        } catch (IndexOutOfBoundsException ex) {
            logger.error("", ex);
        }
        fireTableRowsDeleted(row, row);
    }

    /**
     * Updates row data.
     * 
     * 
     * @param row 
     * @param rowData 
     *
     */
    protected void updateRow(int row, ArrayList rowData, boolean fire) {
        // The given list is stored itself, not a copy.
        dataArray.set(row, rowData);
        if (fire) {
            fireTableRowsUpdated(row, row);
        }
    }

    public void updateRow(int row, ArrayList rowData) {
        updateRow(row, rowData, true);
    }

    /**
     * Update specific row according the object
     * 
     * 
     * @param row 
     * @param obj 
     *
     */
    @Override
    public void updateObject(int row, Object obj) {
        updateRow(row, mapObjectToRow(obj));
    }

    @Override
    public void updateObjectWithoutFire(int row, Object obj) {
        updateRow(row, mapObjectToRow(obj), false);
    }

    /**
     * Removes all rows from data model array.
     * 
     * @see obvatia.swing.table.IABSTableModel#removeAllRows()
     *
     */
    @Override
    public void removeAllRows() {
        // A new list replaces the old one, so a list obtained earlier from getDataArray no longer
        // reflects the model.
        dataArray = new ArrayList();
        fireTableDataChanged();
    }

    /**
     * Prepares a data array of a table model, adds all objects, here is used a single object type only.
     *
     * @see obvatia.swing.table.IABSTableModel#populate(java.util.Collection)
     * 
     * @param objects 
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    public void populate(Collection objects) {
        // Null input gives an empty model. Both paths go through setDataArray, which also clears
        // isAnythingEdited.
        if (objects == null) {
            setDataArray(new ArrayList());
            return;
        }
        Iterator it = objects.iterator();
        ArrayList allRows = new ArrayList(objects.size());
        while (it.hasNext()) {
            ArrayList al = mapObjectToRow(it.next());
            allRows.add(al);
        }
        setDataArray(allRows);
    }

    /**
     * This method will map the object type to an ArrayList in to an array.
     *
     * @param obj 
     * @return 
     */
    protected ArrayList mapObjectToRow(Object obj) {
        // addObject, addObjects, populate, updateObject and updateObjectWithoutFire all throw this
        // unless a subclass overrides it.
        throw new UnsupportedOperationException("Method mapObjectToRow() not implemented in class " + getClass());
    }

    /**
     * This method will map the row data (ArrayList) back to the object type.
     *
     * @param data 
     * @return 
     */
    public Object mapRowToObject(ArrayList data) {
        throw new UnsupportedOperationException("Method mapRowToObject() not implemented in class " + getClass());
    }

    /**
     * This super method implementation does nothing.
     * To override
     * @return 
     */
    public ITableRowHelper getRowHelper() {
        return null;
    }

    /**
     * All subclasses sholudl do some cast inside ;-)
     *
     * @param row 
     * @return 
     */
    @Override
    public Object getObjectAt(int row) {
        if (row >= 0 && row < dataArray.size()) {
            // Returns the raw row list, not a mapped object. It returns null for an index outside
            // 0..size-1.
            return dataArray.get(row);
        }
        return null;
    }

    @Override
    public boolean isAnythingEdited() {
        return isAnythingEdited;
    }

    /**
     * By default, we support columns at all columns
     */
    @Override
    public boolean isColumnSuposeToShow(int columnIndex) {
        return true;
    }

    /**
     * Default method for getting footer value
     *
     * @param columnIndex 
     * @return 
     */
    @Override
    public Object getColumnFooterValue(int columnIndex) {
        return null;
    }

    /**
     * Returning list of a Objects (in the array list)
     *
     * @return 
     */
    public ArrayList getObjectList() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < dataArray.size(); i++) {
            // Each element is therefore the row list itself.
            list.add(getObjectAt(i));
        }
        return list;
    }
}
