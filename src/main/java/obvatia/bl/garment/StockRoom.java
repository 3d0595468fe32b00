package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/**
 * A stock room of a plant, for the products of one type of merchandise: the default one of the type, or a specific
 * one that a product can be given.
 */
public class StockRoom extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private Plant plant;
	private int typeOfMerchandise;
	private boolean defaultRoom;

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

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	public int getTypeOfMerchandise() {
		return typeOfMerchandise;
	}

	public void setTypeOfMerchandise(int typeOfMerchandise) {
		this.typeOfMerchandise = typeOfMerchandise;
	}

	public boolean isDefaultRoom() {
		return defaultRoom;
	}

	public void setDefaultRoom(boolean defaultRoom) {
		this.defaultRoom = defaultRoom;
	}

	@Override
	public String toString() {
		return code + " - " + name;
	}
}
