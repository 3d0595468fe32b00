/*
 * Builds a row of radio buttons valued firstValue, firstValue + 1 and so on, and keeps
 * selectedValue in step with the selection, with -1 meaning none. Selecting a button, by the user
 * or through setSelectedValue, reaches changeSelectedValue through the item listener, which fires
 * the selectedValue property change.
 */
package obvatia.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A group of radio buttons with a value each (the first one's value is 1, or 0 where the group counts from zero).
 * A change of the selection fires the property change "selectedValue" with the group as its source.
 */
public class ABSRBBtnGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ArrayList<JRadioButton> buttons = new ArrayList<>();
	private final ButtonGroup group = new ButtonGroup();
	private final int firstValue;
	private int selectedValue = -1;

	ABSRBBtnGroup(String[] labels, int firstValue) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.firstValue = firstValue;
		for (int i = 0; i < labels.length; i++) {
			JRadioButton rb = new JRadioButton(labels[i]);
			int value = firstValue + i;
			rb.addItemListener(e -> {
				// Deselection events also arrive here and are ignored, so only the newly selected
				// button reports its value.
				if (rb.isSelected()) {
					changeSelectedValue(value);
				}
			});
			buttons.add(rb);
			group.add(rb);
			add(rb);
		}
	}

	private void changeSelectedValue(int value) {
		int old = selectedValue;
		selectedValue = value;
		firePropertyChange("selectedValue", old, value);
	}

	public JRadioButton getRBButton(int value) {
		// A value outside the group gives an index out of the list's range and throws.
		return buttons.get(value - firstValue);
	}

	public int getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(int value) {
		int index = value - firstValue;
		// Example with firstValue 1 and three buttons: 3 selects the last button, while 0 or 4
		// clears the selection and sets -1.
		if (index >= 0 && index < buttons.size()) {
			buttons.get(index).setSelected(true);
		} else {
			setSelectedValueNone();
		}
	}

	public void setSelectedValueNone() {
		group.clearSelection();
		changeSelectedValue(-1);
	}

	public void deselectAll() {
		setSelectedValueNone();
	}

	public void addActionListener(ActionListener listener) {
		for (JRadioButton rb : buttons) {
			rb.addActionListener(listener);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (JRadioButton rb : buttons) {
			rb.setEnabled(enabled);
		}
	}

	/**
	 * Removes the action listeners only; the item listeners that track the selection stay.
	 */
	public void actionDestroy() {
		for (JRadioButton rb : buttons) {
			for (ActionListener l : rb.getActionListeners()) {
				rb.removeActionListener(l);
			}
		}
	}
}
