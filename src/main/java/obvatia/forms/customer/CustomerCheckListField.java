/*
 * Base for fields that hold a list of picked objects. openDialog loads the candidates from the
 * subclass, shows one check box per candidate in three columns, and on OK replaces the selection
 * and fires an action event. setSelectedItems also writes the picked objects' display texts,
 * joined by ", ", as the field text.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSExternalField;
import obvatia.util.ExceptionHandler;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Objects picked for the customer from a list of check boxes; the field shows them.
 */
public abstract class CustomerCheckListField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	/**
	 * Never null: setSelectedItems replaces null with an empty list.
	 */
	private List selectedItems = new ArrayList();

	protected CustomerCheckListField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The objects that may be picked.
	 */
	protected abstract List<?> getCandidates() throws Exception;

	protected abstract String getDisplayText(Object item);

	public List getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(List items) {
		// Copies the given list, so later changes to it do not reach the field; two items with
		// texts A and B show as "A, B".
		selectedItems = items == null ? new ArrayList() : new ArrayList(items);
		setText((String) selectedItems.stream().map(this::getDisplayText).collect(Collectors.joining(", ")));
	}

	private boolean isSelected(Object candidate) {
		for (Object item : selectedItems) {
			// Besides equals, a persistent object of the same class and ID counts as picked, so a
			// freshly loaded candidate matches the stored instance.
			if (item.equals(candidate) || (item instanceof PersistentObject && candidate instanceof PersistentObject
					&& item.getClass() == candidate.getClass() && ((PersistentObject) item).getID() == ((PersistentObject) candidate).getID())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void openDialog() {
		List<?> candidates;
		try {
			candidates = getCandidates();
		} catch (Exception e) {
			// If loading fails no dialog opens and the selection stays as it was.
			ExceptionHandler.handle(e);
			return;
		}
		JPanel panel = new JPanel(new GridLayout(0, 3));
		List<JABSCheckBox> boxes = new ArrayList<>();
		for (Object candidate : candidates) {
			JABSCheckBox box = new JABSCheckBox(getDisplayText(candidate));
			box.setSelected(isSelected(candidate));
			boxes.add(box);
			panel.add(box);
		}
		if (JOptionPane.showConfirmDialog(this, panel, getName(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			List chosen = new ArrayList();
			// boxes and candidates share one order, so index i of one is index i of the other.
			for (int i = 0; i < boxes.size(); i++) {
				if (boxes.get(i).isSelected()) {
					chosen.add(candidates.get(i));
				}
			}
			// Cancel skips this, keeping the selection and firing nothing.
			setSelectedItems(chosen);
			fireActionPerformed();
		}
	}

	@Override
	public void clearField() {
		setSelectedItems(null);
	}
}
