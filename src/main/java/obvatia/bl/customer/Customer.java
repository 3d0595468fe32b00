package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Customer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long number;
	private String name;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
