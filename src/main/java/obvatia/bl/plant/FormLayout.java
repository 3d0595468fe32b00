package obvatia.bl.plant;

import obvatia.bl.POCodeDescription;

/**
 * A layout of a printed form; the form type tells which form (e.g. "ST" statement, "IN" invoice, "DN" delivery note).
 */
public class FormLayout extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private String formType;
	private FormLayoutStatement formLayoutStatement;

	public String getFormType() {
		return formType;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public FormLayoutStatement getFormLayoutStatement() {
		return formLayoutStatement;
	}

	public void setFormLayoutStatement(FormLayoutStatement formLayoutStatement) {
		this.formLayoutStatement = formLayoutStatement;
	}
}
