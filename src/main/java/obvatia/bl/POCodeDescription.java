package obvatia.bl;

/**
 * A business object with a code and a description in one language (the code tables the combo boxes offer).
 */
public class POCodeDescription extends PersistentObject {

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

	@Override
	public String toString() {
		return description == null ? String.valueOf(code) : code + " | " + description;
	}
}
