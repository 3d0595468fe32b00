package obvatia.bl;

import obvatia.bl.customer.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A business object with a code and a description in each configured language.
 */
public class POCodeMLDescription extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private ArrayList<MLDescription> descriptions = new ArrayList<>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The description in the given language; an empty one when there is none.
	 */
	public MLDescription getDescription(Language language) {
		for (MLDescription d : descriptions) {
			if (d.getLanguage() != null && language != null && d.getLanguage().getID() == language.getID()) {
				return d;
			}
		}
		return new MLDescription(language, "");
	}

	/**
	 * The descriptions in all languages but the given one.
	 */
	public Collection<MLDescription> getForeignDescriptions(Language language) {
		ArrayList<MLDescription> foreign = new ArrayList<>();
		for (MLDescription d : descriptions) {
			if (language == null || d.getLanguage() == null || d.getLanguage().getID() != language.getID()) {
				foreign.add(d);
			}
		}
		return foreign;
	}

	public List<MLDescription> getAllDescriptions() {
		return descriptions;
	}

	public void setAllDescriptions(List<MLDescription> allDescriptions) {
		descriptions = new ArrayList<>();
		if (allDescriptions != null) {
			for (MLDescription d : allDescriptions) {
				addDescription(d);
			}
		}
	}

	/**
	 * Adds the description, replacing the one in the same language.
	 */
	public void addDescription(MLDescription description) {
		if (description == null) {
			return;
		}
		descriptions.removeIf(d -> d.getLanguage() != null && description.getLanguage() != null
				&& d.getLanguage().getID() == description.getLanguage().getID());
		descriptions.add(description);
	}

	@Override
	public String toString() {
		return code == null ? "" : code;
	}
}
