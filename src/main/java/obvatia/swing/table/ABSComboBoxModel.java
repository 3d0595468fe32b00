/*
 * Lets one list of rows back both a table and a combo box. The rows come from the inherited table
 * model, and every table change is passed on to combo listeners as a change to the whole contents.
 * The selected item is kept apart from the rows, so it need not be one of them.
 */
package obvatia.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The model of a combo box: a list of objects that is also a one-column table model.
 */
public class ABSComboBoxModel extends ABSPOTableModel implements ComboBoxModel<Object> {

	private static final long serialVersionUID = 1L;

	private final List<ListDataListener> listeners = new ArrayList<>();
	private Object selectedItem;

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return getObjectAt(row);
	}

	@Override
	public void fireTableChanged(javax.swing.event.TableModelEvent e) {
		super.fireTableChanged(e);
		// Indexes -1 and -1 mark the whole list as changed, because the table event's row range is
		// not carried over.
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
		// Loops over a copy so that a listener may add or remove listeners while being notified.
		for (ListDataListener l : new ArrayList<>(listeners)) {
			l.contentsChanged(event);
		}
	}

	@Override
	public int getSize() {
		return getRowCount();
	}

	@Override
	public Object getElementAt(int index) {
		return getObjectAt(index);
	}

	@Override
	public void setSelectedItem(Object item) {
		selectedItem = item;
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
		for (ListDataListener l : new ArrayList<>(listeners)) {
			l.contentsChanged(event);
		}
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}

	@Override
	public void addListDataListener(ListDataListener l) {
		listeners.add(l);
	}

	@Override
	public void removeListDataListener(ListDataListener l) {
		listeners.remove(l);
	}
}
