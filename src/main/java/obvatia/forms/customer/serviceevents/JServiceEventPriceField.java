package obvatia.forms.customer.serviceevents;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.ServiceEventPrice;
import obvatia.forms.garment.JABSPriceField;

/**
 * The price the customer pays for a service event: an increase (1) or a decrease (2) of its circulating inventory.
 */
public class JServiceEventPriceField extends JABSPriceField {

	private static final long serialVersionUID = 1L;

	public static final int INCREASE_CIRCULATING_INVENTORY = 1;
	public static final int DECREASE_CIRCULATING_INVENTORY = 2;

	private final int eventType;

	public JServiceEventPriceField(DTODialogInfo dialogInfo, int eventType) {
		super(dialogInfo, ServiceEventPrice.class);
		this.eventType = eventType;
	}

	@Override
	protected GenericPrice createPrice() {
		ServiceEventPrice price = new ServiceEventPrice();
		price.setEventType(eventType);
		return price;
	}
}
