package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The child objects of a business object in a grid with add, modify and delete; a row is edited in a small form.<br/>
 * The changes stay in the objects' flags ('I' new, 'U' changed, 'D' deleted, hidden from the grid) for the owner to
 * save, unless the panel stores each change at once (<code>storeItem</code>, <code>removeItem</code>).
 */
public abstract class JABSChildListPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected final ChildTableModel tableModel = new ChildTableModel();
	protected final JABSTable table;
	protected final JABSButton btnAdd;
	protected final JABSButton btnModify;
	protected final JABSButton btnDelete;

	private final DTODialogInfo dialogInfo;
	private final boolean storeAtOnce;
	private boolean editable = true;

	public JABSChildListPanel(DTODialogInfo dialogInfo, boolean storeAtOnce) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		this.storeAtOnce = storeAtOnce;
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		btnAdd = button(res.getString("btnAdd"), "/obvatia/icons/Add.gif", "btnAdd");
		btnAdd.addActionListener(e -> actionAdd());
		btnModify = button(res.getString("btnModify"), "/obvatia/icons/details.gif", "btnModify");
		btnModify.addActionListener(e -> actionModify());
		btnDelete = button(res.getString("btnDelete"), "/obvatia/icons/No.gif", "btnDelete");
		btnDelete.addActionListener(e -> actionDelete());
		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnAdd);
		buttons.add(btnModify);
		buttons.add(btnDelete);
		table = new JABSTable(tableModel, null);
		table.getSelectionModel().addListSelectionListener(e -> refreshButtons());
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && btnModify.isEnabled()) {
					actionModify();
				}
			}
		});
		add(new JABSScrollableToolBar(buttons), BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		refreshButtons();
	}

	private static JABSButton button(String text, String icon, String name) {
		JABSButton b = new JABSButton(true);
		b.setText(text);
		b.setIcon(ABSIconProvider.getInstance().getImageIcon(icon));
		b.setName(name);
		return b;
	}

	/**
	 * The titles of the columns.
	 */
	protected abstract String[] getColumnNames();

	protected abstract Object getValueAt(PersistentObject item, int column);

	protected abstract PersistentObject createItem();

	/**
	 * The form that edits a row, filled from the item.
	 */
	protected abstract JComponent getEditPanel(PersistentObject item);

	/**
	 * Maps the edit form to the item; a refused entry is told to the user and answers false (the form stays open).
	 */
	protected abstract boolean mapEditPanelToItem(PersistentObject item);

	/**
	 * Stores a new or changed item on the application server when the panel stores each change at once.
	 */
	protected void storeItem(PersistentObject item) throws Exception {
		if (storeAtOnce) {
			item.setDbFlag(' ');
			if (item.getID() <= 0) {
				item.setID(ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericCreate(item));
			} else {
				ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericUpdate(item);
			}
		}
	}

	/**
	 * Deletes an item on the application server when the panel stores each change at once.
	 */
	protected void removeItem(PersistentObject item) throws Exception {
		if (storeAtOnce && item.getID() > 0) {
			ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericDelete(item.getID(), item.getClass());
		}
	}

	/**
	 * The stored children of the parent: the objects of the type whose property (e.g. "customer") is the parent.
	 */
	public List loadChildren(Class<?> type, String parentProperty, long parentID) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition(parentProperty + "_id", 1, parentID, 9);
		try {
			return new ArrayList(ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericGetAll(sc, type));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return new ArrayList();
		}
	}

	/**
	 * Whether the item may be deleted; a refusal is told to the user.
	 */
	protected boolean canDelete(PersistentObject item) {
		return true;
	}

	/**
	 * A form of the given labels and fields, one pair a row.
	 */
	public ABSGridBagPanel createEditPanel(Object... labelsAndFields) {
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		for (int i = 0; i < labelsAndFields.length; i += 2) {
			panel.addComponent(new JLabel((String) labelsAndFields[i]), i / 2 + 1, 1);
			panel.addComponent((Component) labelsAndFields[i + 1], i / 2 + 1, 2);
		}
		return panel;
	}

	/**
	 * Tells the user why the entry is refused; answers false.
	 */
	public boolean refuse(String message) {
		JOptionPane.showMessageDialog(this, message, ABSResourceBundle.getBundle("MainFrame_Res").getString("msgError"),
				JOptionPane.ERROR_MESSAGE);
		return false;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	/**
	 * All items, with those deleted in the grid (flag 'D').
	 */
	public List getItems() {
		return tableModel.getDataArray();
	}

	public void setItems(List items) {
		tableModel.setDataArray(items == null ? new ArrayList() : items);
		refreshButtons();
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

	public JABSTable getTable() {
		return table;
	}

	public PersistentObject getSelectedItem() {
		int row = table.convertViewRowToModelRow(table.getSelectedRow());
		return row < 0 ? null : (PersistentObject) tableModel.getObjectAt(row);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		refreshButtons();
	}

	public boolean isEditable() {
		return editable;
	}

	protected void refreshButtons() {
		boolean selected = table != null && table.getSelectedRow() >= 0;
		btnAdd.setEnabled(editable);
		btnModify.setEnabled(editable && selected);
		btnDelete.setEnabled(editable && selected);
	}

	public void actionAdd() {
		PersistentObject item = createItem();
		if (edit(item)) {
			try {
				item.setDbFlag('I');
				storeItem(item);
				tableModel.getDataArray().add(item);
				tableModel.fireTableDataChanged();
				select(item);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
	}

	public void actionModify() {
		PersistentObject item = getSelectedItem();
		if (item != null && edit(item)) {
			try {
				if (item.getDbFlag() != 'I') {
					item.setDbFlag('U');
				}
				storeItem(item);
				tableModel.fireTableDataChanged();
				select(item);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
	}

	/**
	 * Deletes the selected item after the user confirms it: a new one leaves the list, a stored one is flagged 'D'
	 * (or deleted at once).
	 */
	public void actionDelete() {
		PersistentObject item = getSelectedItem();
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		if (item == null || !canDelete(item) || JOptionPane.showConfirmDialog(this, res.getString("msgDeleteRecord"),
				res.getString("btnDelete"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			if (item.getDbFlag() == 'I' && !storeAtOnce) {
				tableModel.getDataArray().remove(item);
			} else if (storeAtOnce) {
				removeItem(item);
				tableModel.getDataArray().remove(item);
			} else {
				item.setDbFlag('D');
			}
			tableModel.fireTableDataChanged();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		refreshButtons();
	}

	private boolean edit(PersistentObject item) {
		JComponent panel = getEditPanel(item);
		while (JOptionPane.showConfirmDialog(this, panel, getName(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			if (mapEditPanelToItem(item)) {
				return true;
			}
		}
		return false;
	}

	private void select(PersistentObject item) {
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			if (tableModel.getObjectAt(row) == item) {
				int viewRow = table.convertModelRowToViewRow(row);
				if (viewRow >= 0) {
					table.setRowSelectionInterval(viewRow, viewRow);
				}
			}
		}
	}

	/**
	 * The rows of the grid: the items not deleted.
	 */
	protected class ChildTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private List visibleItems() {
			List visible = new ArrayList();
			for (Object o : dataArray) {
				if (((PersistentObject) o).getDbFlag() != 'D') {
					visible.add(o);
				}
			}
			return visible;
		}

		@Override
		public int getRowCount() {
			return visibleItems().size();
		}

		@Override
		public Object getObjectAt(int row) {
			List visible = visibleItems();
			return row >= 0 && row < visible.size() ? visible.get(row) : null;
		}

		@Override
		public int getColumnCount() {
			return getColumnNames().length;
		}

		@Override
		public String getColumnName(int column) {
			return getColumnNames()[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			Object value = getRowCount() == 0 ? null : getValueAt(0, column);
			return value == null ? Object.class : value.getClass();
		}

		@Override
		public Object getValueAt(int row, int column) {
			return JABSChildListPanel.this.getValueAt((PersistentObject) getObjectAt(row), column);
		}
	}
}
