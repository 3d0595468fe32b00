package obvatia.swing;

/**
 * Describes a group of radio buttons: subclasses give the labels in their constructor.
 */
public abstract class ABSRBBtnGroupModel {

	private String[] labels = new String[0];
	private boolean startsAtOne = true;

	/**
	 * The buttons, valued 1, 2, ...
	 */
	protected void configureABSRBBtnGroup(String[] labels) {
		configureABSRBBtnGroup(true, labels);
	}

	/**
	 * The buttons, valued from 1 (startsAtOne) or from 0; a missing label leaves the button without text.
	 */
	protected void configureABSRBBtnGroup(boolean startsAtOne, String[] labels) {
		this.startsAtOne = startsAtOne;
		this.labels = labels;
	}

	public ABSRBBtnGroup createABSRBBtnGroup() {
		String[] texts = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			texts[i] = labels[i] == null ? "" : labels[i];
		}
		return new ABSRBBtnGroup(texts, startsAtOne ? 1 : 0);
	}

	/**
	 * The label of the button with the value; empty for a value the group doesn't have.
	 */
	public String getOptionText(int value) {
		int index = value - (startsAtOne ? 1 : 0);
		return index >= 0 && index < labels.length && labels[index] != null ? labels[index] : "";
	}
}
