package obvatia.bl.plant;

import obvatia.bl.POCodeDescription;

public class PlantDepartment extends POCodeDescription {

	private static final long serialVersionUID = 1L;
}
