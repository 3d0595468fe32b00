package obvatia.dto;

import java.io.Serializable;

/**
 * A number with its name, e.g. a customer's number and name to show.
 */
public class DTOCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long number;
	private final String name;

	public DTOCode(long number, String name) {
		this.number = number;
		this.name = name;
	}

	@Override
	public String toString() {
		return number + " " + (name == null ? "" : name);
	}
}
