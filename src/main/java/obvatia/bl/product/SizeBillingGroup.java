package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * The group of sizes charged alike (special sizes).
 */
public class SizeBillingGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}
}
