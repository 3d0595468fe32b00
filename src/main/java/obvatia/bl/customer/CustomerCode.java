package obvatia.bl.customer;

/**
 * The database codes of the installations that have customer-specific behaviour.
 */
public enum CustomerCode {
	BDE("BDE"), LLG("LLG"), BNL("BNL"), SMG("SMG"), AMM("AMM"), LST("LST"), STI("STI"), LTS("LTS");

	private final String code;

	CustomerCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
