package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class StockRoom extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return code + " | " + name;
	}
}
