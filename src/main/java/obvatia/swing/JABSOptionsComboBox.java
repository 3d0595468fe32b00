/*
 * Keeps every option added, but gives the combo only the visible ones. The combo's items are
 * rebuilt after each add or visibility change, and the selection is restored by value. The box is
 * marked not null from the start.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.util.ArrayList;

/**
 * A combo box of fixed options, each an int value with a text; options can be hidden.
 */
public class JABSOptionsComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Option> options = new ArrayList<>();
	private int defaultOptionValue = -1;

	public JABSOptionsComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setNotNull(true);
	}

	public void addOption(int value, String text) {
		options.add(new Option(value, text));
		refreshOptions();
	}

	private void refreshOptions() {
		// The selected value is read before setItems replaces the items. If that option is now
		// hidden, setSelectedOption finds no match and clears the selection. Example: options 1, 2
		// and 3 with 2 selected; hiding 2 leaves items 1 and 3 with none selected, so
		// getSelectedOption returns the default, -1 unless set.
		int selected = getSelectedOption();
		ArrayList<Option> visible = new ArrayList<>();
		for (Option o : options) {
			if (o.visible) {
				visible.add(o);
			}
		}
		setItems(visible);
		setSelectedOption(selected);
	}

	public void setOptionVisible(int value, boolean visible) {
		// Every option with that value is changed, since nothing stops two options from sharing a
		// value.
		for (Option o : options) {
			if (o.value == value) {
				o.visible = visible;
			}
		}
		refreshOptions();
	}

	/**
	 * The value of the selected option; the default value when none is selected.
	 */
	public int getSelectedOption() {
		Object selected = getSelectedItem();
		return selected instanceof Option ? ((Option) selected).value : defaultOptionValue;
	}

	public void setSelectedOption(int value) {
		for (int i = 0; i < getItemCount(); i++) {
			Object item = getItemAt(i);
			if (item instanceof Option && ((Option) item).value == value) {
				setSelectedIndex(i);
				return;
			}
		}
		setSelectedItem(null);
	}

	public void setDefaultOptionValue(int defaultOptionValue) {
		this.defaultOptionValue = defaultOptionValue;
	}

	private static class Option {
		private final int value;
		private final String text;
		private boolean visible = true;

		Option(int value, String text) {
			this.value = value;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
