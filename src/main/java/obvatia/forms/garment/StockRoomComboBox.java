/*
 * Fills a combo box with stock rooms loaded without selection criteria. createComboBox loads them
 * immediately, and refresh reloads them, passing a load failure to the exception handler.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.StockRoom;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class StockRoomComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public StockRoomComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static StockRoomComboBox createComboBox(DTODialogInfo dialogInfo) {
		StockRoomComboBox comboBox = new StockRoomComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(StockRoom.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
