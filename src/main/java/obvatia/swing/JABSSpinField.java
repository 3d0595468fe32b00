package obvatia.swing;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A field for a whole number between a minimum and a maximum, with arrows to step it.
 */
public class JABSSpinField extends JSpinner {

	private static final long serialVersionUID = 1L;

	public JABSSpinField() {
		super(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
	}

	public void setMinMaxValues(int min, int max) {
		SpinnerNumberModel model = (SpinnerNumberModel) getModel();
		model.setMinimum(min);
		model.setMaximum(max);
		if (getIntValue() < min) {
			setIntValue(min);
		} else if (getIntValue() > max) {
			setIntValue(max);
		}
	}

	public int getIntValue() {
		return ((Number) getValue()).intValue();
	}

	public void setIntValue(int value) {
		setValue(value);
	}

	public void clearField() {
		setIntValue(((Number) ((SpinnerNumberModel) getModel()).getMinimum()).intValue());
	}

	public void actionDestroy() {
		// nothing held
	}
}
