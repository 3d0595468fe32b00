package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/**
 * An invoice frequency defined for a plant; a monthly one may apply a coefficient to the rent.
 */
public class InvoiceFrequency extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Plant plant;
	private boolean monthlyWithCoefficient;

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
}
