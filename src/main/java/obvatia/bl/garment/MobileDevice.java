package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/**
 * A handheld of a plant (Route Assistant) that a driver takes on the route.
 */
public class MobileDevice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private Plant plant;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	@Override
	public String toString() {
		return code;
	}
}
