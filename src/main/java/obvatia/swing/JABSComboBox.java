package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSComboBoxModel;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;

/**
 * The combo box of the client. Its model is an ABSComboBoxModel (also a table model). The combo boxes of the
 * business objects fill it from the application server: <code>setItems(loadAll(Type.class, criteria))</code>.
 * It has the members of a data-entry field: a subclass that declares ABSDataEntryField is one, and a form refuses to
 * save while such a not-null combo box shows nothing.
 */
public class JABSComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	private final DTODialogInfo dialogInfo;
	private boolean notNull;
	private boolean optimiseCombo;

	public JABSComboBox(DTODialogInfo dialogInfo) {
		super(new ABSComboBoxModel());
		this.dialogInfo = dialogInfo;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	/**
	 * The objects of the class that meet the selection, from the application server.
	 */
	protected Collection loadAll(Class<?> type, SelectionCriteria sc) throws Exception {
		return ProxyAppServer.getInstance().getAppServerMgr(dialogInfo).genericGetAll(sc, type);
	}

	/**
	 * Shows the objects, keeping the selected one (by ID) selected; an empty first entry when the field may stay empty.
	 */
	public void setItems(Collection items) {
		Object selected = getSelectedItem();
		ArrayList list = new ArrayList();
		if (!notNull) {
			list.add(null);
		}
		list.addAll(items);
		((ABSComboBoxModel) getModel()).setDataArray(list);
		setSelectedItem(selected);
	}

	/**
	 * Selects the item equal to the object, or with the same ID when both are business objects.
	 */
	@Override
	public void setSelectedItem(Object object) {
		if (object instanceof PersistentObject) {
			for (int i = 0; i < getItemCount(); i++) {
				Object item = getItemAt(i);
				if (item instanceof PersistentObject && item.getClass() == object.getClass()
						&& ((PersistentObject) item).getID() == ((PersistentObject) object).getID()) {
					super.setSelectedItem(item);
					return;
				}
			}
		}
		super.setSelectedItem(object);
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
		setBackground(notNull ? JABSTextField.NOT_NULL_COLOR : Color.WHITE);
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void setOptimiseCombo(boolean optimiseCombo) {
		this.optimiseCombo = optimiseCombo;
	}

	public boolean isOptimiseCombo() {
		return optimiseCombo;
	}

	public void actionDestroy() {
		removeAllItems();
	}

	public boolean isFilled() {
		return getSelectedItem() != null;
	}

	/**
	 * Shows the objects with an empty first entry when asked, keeping the selected one selected.
	 */
	public void setItems(Collection items, boolean addNull) {
		Object selected = getSelectedItem();
		ArrayList list = new ArrayList();
		if (addNull) {
			list.add(null);
		}
		list.addAll(items);
		((ABSComboBoxModel) getModel()).setDataArray(list);
		setSelectedItem(selected);
	}

	/**
	 * Selects the object, adding it to the items first when they don't hold it (e.g. an inactive one still in use).
	 */
	public void refreshExtraObjectAndSelect(Object object) {
		setSelectedItem(object);
		Object selected = getSelectedItem();
		boolean held = object == null || object.equals(selected) || (object instanceof PersistentObject
				&& selected instanceof PersistentObject && ((PersistentObject) object).getID() == ((PersistentObject) selected).getID());
		if (!held) {
			ABSComboBoxModel model = (ABSComboBoxModel) getModel();
			model.getDataArray().add(object);
			model.fireTableDataChanged();
			setSelectedItem(object);
		}
	}

	/**
	 * Empties the list (the model is not a mutable one).
	 */
	@Override
	public void removeAllItems() {
		((ABSComboBoxModel) getModel()).removeAllRows();
		setSelectedItem(null);
	}

	private String fieldName;
	private String notNullText;
	private String absToolTipText;

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setNotNullColor(Color color) {
		setBackground(color);
	}

	public Color getNotNullColor() {
		return JABSTextField.NOT_NULL_COLOR;
	}

	public void setNotNullText(String text) {
		notNullText = text;
	}

	public String getNotNullText() {
		return notNullText;
	}

	/**
	 * Selects nothing (no event when nothing is selected).
	 */
	public void clearField() {
		if (getSelectedItem() != null) {
			setSelectedItem(null);
		}
	}

	public void setABSToolTipText(String text) {
		absToolTipText = text;
		setToolTipText(text);
	}

	public String getABSToolTipText() {
		return absToolTipText;
	}
}
