package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * The grouping of the sizes that differ only in length (e.g. 50 short, 50 regular, 50 long).
 */
public class SizeGroupingCode extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
