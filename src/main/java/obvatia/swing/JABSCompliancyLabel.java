/*
 * A label that counts how many of the delegate's customers have TRUE in their field-compliancy map
 * for the delegate's field name, and shows "compliant of total". The caller fills the Delegate
 * with setData and setFieldName, then calls refreshCompliancy. The label does not refresh on its
 * own.
 */
package obvatia.swing;

import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Tells how many of a contract's customers comply with the rule of one attribute.
 */
public class JABSCompliancyLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final JABSPresentationObject presentationObject;
	/**
	 * Holds the counted data between refreshes; only refreshCompliancy reads it.
	 */
	private final Delegate delegate = new Delegate();

	public JABSCompliancyLabel(JABSPresentationObject presentationObject) {
		this.presentationObject = presentationObject;
		setName("lblCompliancy");
	}

	public boolean isSomethingChangedOnPresObj() {
		return presentationObject.isSomethingChanged();
	}

	public Delegate getDelegate() {
		return delegate;
	}

	public void refreshCompliancy() {
		// A false or absent entry counts as not compliant; for example, 3 TRUE among 5 customers
		// gives 3 and 5.
		long compliant = delegate.data.stream().filter(d -> Boolean.TRUE.equals(d.getFieldCompliancy().get(delegate.fieldName))).count();
		setText(MessageFormat.format(ABSResourceBundle.getBundle("ContractComponents_Res").getString("lblCompliancyCount"), compliant,
				delegate.data.size()));
		// Green only when every customer complies; an empty list gives 0 == 0 and so shows green.
		setForeground(compliant == delegate.data.size() ? ABSStyleProperties.NEW_GREEN_COLOR : ABSStyleProperties.NEW_RED_COLOR);
	}

	/**
	 * The customers and the attribute the label counts.
	 */
	public static class Delegate {

		/**
		 * Starts empty, so a refresh before setData shows a count of zero of zero.
		 */
		private List<DTOCustomerContractCompliancy> data = new ArrayList<>();
		private String fieldName;

		public void setData(List<DTOCustomerContractCompliancy> data) {
			this.data = data;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}
	}
}
