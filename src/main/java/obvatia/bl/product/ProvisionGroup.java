/*
 * A provision group carrying only a code, which ProductSize refers to.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;

public class ProvisionGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;

	public String getCode() {
		return code;
	}
}
