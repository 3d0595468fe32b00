package obvatia.forms.pwb;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.pwb.LTXSortingMethod;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;

/**
 * The sorting methods of the Laundry Technix sorter; none when the clients' items are not scanned in.
 */
public class LTXSortingMethodComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public LTXSortingMethodComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static LTXSortingMethodComboBox createComboBox(DTODialogInfo dialogInfo) {
		LTXSortingMethodComboBox comboBox = new LTXSortingMethodComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(LTXSortingMethod.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Loads the sorting methods and selects the one at the default position when none is selected; a negative default
	 * (items not scanned in) leaves the list empty.
	 */
	public void refresh(int defaultValue) {
		if (defaultValue < 0) {
			setItems(new ArrayList(), true);
			return;
		}
		refresh();
		int index = defaultValue + (getItemCount() > 0 && getItemAt(0) == null ? 1 : 0);
		if (getSelectedItem() == null && index < getItemCount()) {
			setSelectedIndex(index);
		}
	}
}
