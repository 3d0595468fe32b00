/*
 * A check list field whose candidates are the month numbers 1 to 12, each shown by its short month
 * name in the default locale.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * The months (1-12) in which the customer is visited.
 */
public class VisitingMonthsField extends CustomerCheckListField {

	private static final long serialVersionUID = 1L;

	public VisitingMonthsField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected List<?> getCandidates() {
		List<Integer> months = new ArrayList<>();
		for (int month = 1; month <= 12; month++) {
			months.add(month);
		}
		return months;
	}

	@Override
	protected String getDisplayText(Object item) {
		// The names array is zero based, so month 1 maps to index 0; for example, 3 gives the
		// third short name.
		return DateFormatSymbols.getInstance().getShortMonths()[(Integer) item - 1];
	}
}
