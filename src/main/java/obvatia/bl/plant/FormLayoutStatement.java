/*
 * A single flag, false until set, that a form layout carries as its statement settings.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * The statement settings of a form layout.
 */
public class FormLayoutStatement extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private boolean chargeStatementHandling;

	public boolean isChargeStatementHandling() {
		return chargeStatementHandling;
	}

	public void setChargeStatementHandling(boolean chargeStatementHandling) {
		this.chargeStatementHandling = chargeStatementHandling;
	}
}
