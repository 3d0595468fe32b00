package obvatia.bl.garment;

import obvatia.bl.POCodeDescription;

/**
 * A quality grade of garments; the grade with the highest priority (1) is the default.
 */
public class QualityGrade extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private int priority;

	public QualityGrade() {
	}

	public QualityGrade(long id) {
		setID(id);
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
