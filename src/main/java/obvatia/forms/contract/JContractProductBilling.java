package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObjectForCompliancy;
import obvatia.util.ABSDateUtils;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * The billing of a product of a contract: its wash, rent and sales price, the discounts on the wash and rent price and
 * the net prices.
 */
public class JContractProductBilling extends JABSPresentationObjectForCompliancy<ContractProductBilling> {

	private static final long serialVersionUID = 1L;

	private static final int[] PRICE_TYPES = { 1, 2, 4 };

	private ContractPricesContainer pricesContainer;

	public JContractProductBilling(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected void jbInit() throws Exception {
		pricesContainer = new ContractPricesContainer(getDialogInfo(), PRICE_TYPES.length);
		Hashtable<Integer, Integer> priorities = new Hashtable<>();
		for (int type : PRICE_TYPES) {
			pricesContainer.addPriceType(type);
			priorities.put(type, 1);
		}
		pricesContainer.setParentPresObj(this);
		pricesContainer.setSettings(2, priorities, priorities);
		ABSGridBagPanel panel = (ABSGridBagPanel) pricesContainer.createPricesPanel(true);
		panel.addComponent(pricesContainer.labelDiscount, 3, 1);
		panel.addComponent(pricesContainer.labelNetPrice, 4, 1);
		for (int i = 0; i < PRICE_TYPES.length; i++) {
			if (pricesContainer.discountFields[i] != null) {
				pricesContainer.discountFields[i].setPreferredSize(ContractPricesContainer.PREF_SIZE_PRICE);
				pricesContainer.discountFields[i].addPropertyChangeListener("text", e -> setSomethingChanged(true));
				panel.addComponent(pricesContainer.discountFields[i], 3, 2 + i);
				JComponent netField = pricesContainer.netFields[i];
				netField.setName("netPrice" + PRICE_TYPES[i]);
				panel.addFilledComponent(netField, 4, 2 + i);
			}
		}
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	/**
	 * Shows the prices valid today of the product.
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		ContractProductBilling billing = (ContractProductBilling) po;
		try {
			long today = ABSDateUtils.fromDateToLong(new Date(System.currentTimeMillis()));
			for (int type : PRICE_TYPES) {
				billing.setCurrentPrice(type, ProxyAppServer.getInstance().getContractMgr(getDialogInfo()).findPrice(type, billing, today));
			}
			pricesContainer.setContract(billing.getContract());
			pricesContainer.setParentPO(billing);
			pricesContainer.setAccessLevel(getMode() == MODE_INQUIRY ? 1 : getAccessLevel());
			pricesContainer.setParentTitle(billing.toString());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// the discounts are kept in the billing as they are typed
	}

	/**
	 * This billing shows no loss or SRC charge fields, which follow the replacement price.
	 */
	public void refreshLossAndSRCFields() {
		// no such fields here
	}
}
