/*
 * A coded frequency, with code and description inherited, tied to a business unit and a plant. It
 * carries a running number and flags for the default frequency, monthly pricing and monthly
 * pricing with a coefficient. Every setter stores its value without checks. The id-only
 * constructor fills just the inherited ID.
 */
package obvatia.bl.billing;

import obvatia.bl.POCodeDescription;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;

/**
 * How often a customer is invoiced (type 1) or gets a statement (type 2), per business unit.
 */
public class InvoiceFrequency extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private BusinessUnit businessUnit;
	/**
	 * Expected to be 1 or 2, but the setter does not check it, so any other int is stored as is.
	 */
	private int type;
	/**
	 * Kept apart from both the inherited code and the persistent ID.
	 */
	private int invoiceFrequencyNumber;
	/**
	 * Stored as set. Nothing here stops several frequencies of one business unit from all being
	 * marked default.
	 */
	private boolean defaultFrequency;
	private boolean monthlyPrice;
	private Plant plant;
	/**
	 * Set independently of monthlyPrice, and no check ties the two flags together.
	 */
	private boolean monthlyWithCoefficient;

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(BusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getInvoiceFrequencyNumber() {
		return invoiceFrequencyNumber;
	}

	public void setInvoiceFrequencyNumber(int invoiceFrequencyNumber) {
		this.invoiceFrequencyNumber = invoiceFrequencyNumber;
	}

	public boolean isDefaultFrequency() {
		return defaultFrequency;
	}

	public void setDefaultFrequency(boolean defaultFrequency) {
		this.defaultFrequency = defaultFrequency;
	}

	public boolean isMonthlyPrice() {
		return monthlyPrice;
	}

	public void setMonthlyPrice(boolean monthlyPrice) {
		this.monthlyPrice = monthlyPrice;
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public boolean isMonthlyWithCoefficient() {
		return monthlyWithCoefficient;
	}

	public void setMonthlyWithCoefficient(boolean monthlyWithCoefficient) {
		this.monthlyWithCoefficient = monthlyWithCoefficient;
	}

	public InvoiceFrequency() {
	}

	/**
	 * Sets only the inherited ID through setID. Type stays 0, which is neither 1 nor 2, and every
	 * link stays null until its setter runs.
	 */
	public InvoiceFrequency(long id) {
		setID(id);
	}
}
