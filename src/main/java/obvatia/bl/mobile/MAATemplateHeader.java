package obvatia.bl.mobile;

import obvatia.bl.POCodeDescription;

import java.util.ArrayList;

/**
 * A mobile application access template: the functions of the mobile application it allows.
 */
public class MAATemplateHeader extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> functions = new ArrayList<>();

	public ArrayList<String> getFunctions() {
		return functions;
	}

	public void setFunctions(ArrayList<String> functions) {
		this.functions = functions;
	}
}
