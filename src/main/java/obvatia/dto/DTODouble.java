package obvatia.dto;

import java.io.Serializable;

/**
 * Numbers handed back together by the server: an ID, a whole number, a decimal number and a name.
 */
public class DTODouble implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;
	private final long number;
	private final double number2;
	private final String name;

	public DTODouble(long id, long number, double number2, String name) {
		this.id = id;
		this.number = number;
		this.number2 = number2;
		this.name = name;
	}

	public long getID() {
		return id;
	}

	public long getNumber() {
		return number;
	}

	public double getNumber2() {
		return number2;
	}

	public String getName() {
		return name;
	}
}
