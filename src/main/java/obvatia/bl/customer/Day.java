package obvatia.bl.customer;

import obvatia.bl.MLDescription;
import obvatia.bl.POCodeMLDescription;

import java.util.ArrayList;

/**
 * A day of the week, with its short code and its name in each language.
 */
public class Day extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;

	private ArrayList<MLDescription> codes = new ArrayList<>();

	/**
	 * The short code of the day in the given language; the code itself when there is none.
	 */
	public MLDescription getCode(Language language) {
		for (MLDescription code : codes) {
			if (code.getLanguage() != null && language != null && code.getLanguage().getID() == language.getID()) {
				return code;
			}
		}
		return new MLDescription(language, getCode());
	}

	public void addCode(MLDescription code) {
		codes.add(code);
	}
}
