package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSChildListPanel;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A dialog with a list of child objects (add, modify, delete). Either each change is stored at once, or the dialog
 * edits a copy of the owner's list (<code>populate</code>): OK hands the changes back, Exit drops them.<br/>
 * The grid is built in this constructor: subclasses must not use their own fields in <code>getColumnNames()</code>.
 */
public abstract class ABSChildListDialog extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	protected JABSChildListPanel listPanel;
	protected JABSButton btnOk;

	private final boolean storeAtOnce;
	private List handBackList;

	protected ABSChildListDialog(DTODialogInfo dialogInfo, Frame owner, String title, boolean storeAtOnce, boolean editable) {
		super(dialogInfo, owner);
		this.storeAtOnce = storeAtOnce;
		listPanel = new JABSChildListPanel(dialogInfo, storeAtOnce) {
			private static final long serialVersionUID = 1L;

			@Override
			protected String[] getColumnNames() {
				return ABSChildListDialog.this.getColumnNames();
			}

			@Override
			protected Object getValueAt(PersistentObject item, int column) {
				return ABSChildListDialog.this.getValueAt(item, column);
			}

			@Override
			protected PersistentObject createItem() {
				return ABSChildListDialog.this.createItem();
			}

			@Override
			protected JComponent getEditPanel(PersistentObject item) {
				return ABSChildListDialog.this.getEditPanel(item);
			}

			@Override
			protected boolean mapEditPanelToItem(PersistentObject item) {
				return ABSChildListDialog.this.mapEditPanelToItem(item);
			}

			@Override
			protected boolean canDelete(PersistentObject item) {
				return ABSChildListDialog.this.canDelete(item);
			}
		};
		listPanel.setName(title);
		listPanel.setEditable(editable);
		try {
			jbInit();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		getContentPane().add(listPanel, BorderLayout.CENTER);
		setTitleDialog(title);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Shows the items: stored at once, or a copy of the owner's list to hand back.
	 */
	public void populate(List items) {
		if (storeAtOnce) {
			listPanel.setItems(items);
		} else {
			handBackList = items == null ? new ArrayList() : items;
			listPanel.setItems(copy(handBackList));
		}
	}

	protected abstract String[] getColumnNames();

	protected abstract Object getValueAt(PersistentObject item, int column);

	protected abstract PersistentObject createItem();

	protected abstract JComponent getEditPanel(PersistentObject item);

	protected abstract boolean mapEditPanelToItem(PersistentObject item);

	protected boolean canDelete(PersistentObject item) {
		return true;
	}

	/**
	 * A form of the given labels and fields, one pair a row.
	 */
	protected ABSGridBagPanel createEditPanel(Object... labelsAndFields) {
		return listPanel.createEditPanel(labelsAndFields);
	}

	/**
	 * Tells the user why the entry is refused; answers false.
	 */
	protected boolean refuse(String message) {
		return listPanel.refuse(message);
	}

	/**
	 * Puts the changed list into the owner's list; subclasses may tell the owner.
	 */
	protected void handBack(List items) {
		handBackList.clear();
		handBackList.addAll(items);
	}

	@Override
	protected JABSScrollableToolBar buildToolBar() {
		JABSScrollableToolBar toolBar = super.buildToolBar();
		if (!storeAtOnce) {
			btnOk = new JABSOKButton(true);
			btnOk.setEnabled(listPanel.isEditable());
			btnOk.addActionListener(e -> actionOk());
			ArrayList<JABSButton> buttons = new ArrayList<>();
			buttons.add(btnOk);
			buttons.add(btnExit);
			toolBar.addButtonsToolBar(buttons, true);
		}
		return toolBar;
	}

	public void actionOk() {
		handBack(listPanel.getItems());
		actionClose();
	}

	/**
	 * A copy of the list and its objects, so that the dialog's edits don't reach the owner before OK.
	 */
	@SuppressWarnings("unchecked")
	protected static List copy(List list) {
		if (list == null) {
			return new ArrayList();
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(new ArrayList(list));
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (List) in.readObject();
			}
		} catch (Exception e) {
			throw new IllegalStateException("The list can't be copied", e);
		}
	}
}
