/*
 * A presentation object for one ContractProductBilling: read-only contract and product fields
 * above a JContractProductBilling panel with its prices and discounts. mapObjectToScreen fills the
 * fields and hands the billing panel the same object with this panel's mode and access level;
 * mapScreenToObject writes nothing back. Change tracking covers both panels: it reports a change
 * when either has one, and clearing it clears the billing panel too.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

/**
 * A product of a contract: the contract, the product and size, and its billing (prices and discounts).
 */
public class JContractProduct extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private JABSRedisplayField txtContract;
	private JABSRedisplayField txtProduct;
	private JContractProductBilling billing;

	public JContractProduct(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		// An empty billing object is in place from the start, so getCurrentObject is not null
		// before a row is shown.
		currentObject = new ContractProductBilling();
	}

	@Override
	protected void jbInit() throws Exception {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
		txtContract = new JABSRedisplayField();
		txtProduct = new JABSRedisplayField();
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JABSLabel(res.getString("lblContract2")), 1, 1);
		panel.addFilledComponent(txtContract, 1, 2);
		panel.addComponent(new JABSLabel(res.getString("colProduct")), 2, 1);
		panel.addFilledComponent(txtProduct, 2, 2);
		billing = new JContractProductBilling(getDialogInfo());
		// The nested billing panel is initialized before it is added, so its fields exist when
		// mapObjectToScreen passes it an object.
		billing.initializePresentationObject();
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
		add(billing, BorderLayout.CENTER);
	}

	public Contract getContract() {
		return ((ContractProductBilling) getCurrentObject()).getContract();
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		ContractProductBilling product = (ContractProductBilling) po;
		// An object without a contract, such as the initial empty one, leaves the fields as they
		// were.
		if (product.getContract() == null) {
			return;
		}
		txtContract.setText(product.getContract().getCode(), product.getContract().getDescription());
		txtProduct.setText(product.getProduct() + " " + product.getSizeDefinition().getCode());
		// The mode and access level are set before the object, because the billing panel reads the
		// mode while it maps the object.
		billing.setMode(getMode());
		billing.setAccessLevel(getAccessLevel());
		billing.setCurrentObject(product);
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// the discounts are kept in the billing as they are typed; the prices are saved with their dialogs
	}

	@Override
	public void setSomethingChanged(boolean somethingChanged) {
		super.setSomethingChanged(somethingChanged);
		// Only a reset is passed down; a true value marks just this panel.
		if (!somethingChanged && billing != null) {
			billing.setSomethingChanged(false);
		}
	}

	@Override
	public boolean isSomethingChanged() {
		// The billing panel is null until jbInit runs, hence the check.
		return super.isSomethingChanged() || billing != null && billing.isSomethingChanged();
	}
}
