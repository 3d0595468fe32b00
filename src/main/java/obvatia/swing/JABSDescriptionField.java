package obvatia.swing;

import obvatia.bl.MLDescription;

/**
 * The field for the description of an object in the current language.
 */
public class JABSDescriptionField extends JABSStringTextField {

	private static final long serialVersionUID = 1L;

	public MLDescription getDescriptionObject() {
		return new MLDescription(ABSSettings.getCurrentLanguage(), getText());
	}

	public void setDescriptionObject(MLDescription description) {
		setText(description == null ? "" : description.getDescription());
	}
}
