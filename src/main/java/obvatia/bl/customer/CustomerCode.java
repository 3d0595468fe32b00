package obvatia.bl.customer;

/**
 * The codes of the customers' databases that have their own behaviour (ProxyAppServer.getDatabaseCode()).
 */
public enum CustomerCode {

	BNL("BNL");

	private final String code;

	CustomerCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
