/*
 * Stores a customer's EDI settings as flat fields on a PersistentObject: a reference to an EDIInfo
 * plus four identifier/value string pairs. The pairs are independent slots, each read and written
 * only through its own getters and setters. Nothing keeps a value paired with a filled identifier
 * or fills the slots in order.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The EDI settings of a customer: the EDI format of its invoices and up to four identifiers with their values.
 */
public class CustomerEDIInfo extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores the given reference as is, so this record sees any later change made to
	 * that EDIInfo object.
	 */
	private EDIInfo ediInfo;
	/**
	 * identifierN and valueN form slot N. No array or map ties them together, so keep the numbers
	 * matched when adding or reading a pair.
	 */
	private String identifier1;
	private String value1;
	private String identifier2;
	private String value2;
	private String identifier3;
	private String value3;
	private String identifier4;
	private String value4;

	public EDIInfo getEdiInfo() {
		return ediInfo;
	}

	public void setEdiInfo(EDIInfo ediInfo) {
		this.ediInfo = ediInfo;
	}

	public String getIdentifier1() {
		return identifier1;
	}

	public void setIdentifier1(String identifier1) {
		this.identifier1 = identifier1;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getIdentifier2() {
		return identifier2;
	}

	public void setIdentifier2(String identifier2) {
		this.identifier2 = identifier2;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getIdentifier3() {
		return identifier3;
	}

	public void setIdentifier3(String identifier3) {
		this.identifier3 = identifier3;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getIdentifier4() {
		return identifier4;
	}

	public void setIdentifier4(String identifier4) {
		this.identifier4 = identifier4;
	}

	public String getValue4() {
		return value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}
}
