package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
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
 * A dialog with a list of child objects (add, modify, delete). When it is given the owner's list, it edits a copy:
 * OK hands the changes back, Exit drops them. Otherwise (no list to hand back) each change is stored at once.<br/>
 * The grid is built in this constructor: subclasses must not use their own fields in <code>getColumnNames()</code>.
 */
public abstract class ABSChildListDialog extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	protected JABSChildListPanel listPanel;
	protected JABSButton btnOk;

	private final List handBackList;

	/**
	 * @param handBackList the owner's list, edited in a copy and handed back by OK; null to store each change at once
	 * @param items the items shown when nothing is handed back
	 */
	protected ABSChildListDialog(DTODialogInfo dialogInfo, Frame owner, String title, List handBackList, List items,
			boolean editable) {
		super(dialogInfo, owner);
		this.handBackList = handBackList;
		listPanel = new JABSChildListPanel(dialogInfo, handBackList == null) {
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
			protected void storeItem(PersistentObject item) throws Exception {
				ABSChildListDialog.this.storeItem(item);
			}

			@Override
			protected void removeItem(PersistentObject item) throws Exception {
				ABSChildListDialog.this.removeItem(item);
			}

			@Override
			protected boolean canDelete(PersistentObject item) {
				return ABSChildListDialog.this.canDelete(item);
			}
		};
		listPanel.setName(title);
		listPanel.setItems(handBackList != null ? copy(handBackList) : items);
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

	protected abstract String[] getColumnNames();

	protected abstract Object getValueAt(PersistentObject item, int column);

	protected abstract PersistentObject createItem();

	protected abstract JComponent getEditPanel(PersistentObject item);

	protected abstract boolean mapEditPanelToItem(PersistentObject item);

	protected void storeItem(PersistentObject item) throws Exception {
		// kept in the list
	}

	protected void removeItem(PersistentObject item) throws Exception {
		// kept in the list
	}

	protected boolean canDelete(PersistentObject item) {
		return true;
	}

	/**
	 * Puts the changed list into the owner's list; subclasses tell the owner.
	 */
	protected void handBack(List items) {
		handBackList.clear();
		handBackList.addAll(items);
	}

	@Override
	protected JABSScrollableToolBar buildToolBar() {
		JABSScrollableToolBar toolBar = super.buildToolBar();
		if (handBackList != null) {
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
		dispose();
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
