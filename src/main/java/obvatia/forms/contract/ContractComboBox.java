/*
 * A combo box of the Contract objects that loadAll returns with no criteria. createComboBox builds
 * and fills it at once, and refresh reloads it later.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class ContractComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ContractComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ContractComboBox createComboBox(DTODialogInfo dialogInfo) {
		ContractComboBox comboBox = new ContractComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(Contract.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
