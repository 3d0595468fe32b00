package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.delivery.DeliveryNoteLinesTable;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSNumberTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Issues non-unique pieces of a product in a size from stock; mode 1: for the selected line of a delivery note, whose
 * delivered quantity grows by the pieces issued.
 */
public class StockReservationPerGradeNUForm {

	private final DTODialogInfo dialogInfo;
	private final Frame owner;
	private final DeliveryNoteLinesTable table;

	public StockReservationPerGradeNUForm(DTODialogInfo dialogInfo, Frame owner, int mode, DeliveryNoteLinesTable table) {
		this.dialogInfo = dialogInfo;
		this.owner = owner;
		this.table = table;
	}

	/**
	 * Asks the pieces to issue (at most the quantity still to deliver) and adds them to the line.
	 */
	public void show(Product product, SizeDefinition size, int quantity, PackingNoteLine pnl) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		panel.addComponent(new JLabel(product.getCode() + " " + size.getCode()), 1, 1, 2, 1);
		JABSNumberTextField txtQuantity = new JABSNumberTextField();
		txtQuantity.setPositive(true);
		txtQuantity.setValue(quantity);
		panel.addComponent(new JLabel(res.getString("lblQuantity_Text")), 2, 1);
		panel.addComponent(txtQuantity, 2, 2);
		if (JOptionPane.showConfirmDialog(owner, panel, res.getString("btnIssue_Text"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			table.changeDeliveredAmountOnSelectedPackingNoteLine((int) Math.min(txtQuantity.getValue(), quantity));
		}
	}

	public void dispose() {
		// the question closes itself
	}
}
