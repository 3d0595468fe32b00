package obvatia.models.applicationaccess;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * The filters of a saved grid view; here only its operators.
 */
public class ViewFilterTableModel {

	private ViewFilterTableModel() {
	}

	/**
	 * The operators of a filter, valued 1 to 14; 13 (is empty) and 14 (is not empty) take no value.
	 */
	public static class OperatorRBBtnGroup extends ABSRBBtnGroupModel {

		private static final String[] KEYS = { "rbEqual", "rbNotEqual", "rbLess", "rbLessOrEqual", "rbGreater",
				"rbGreaterOrEqual", "rbContains", "rbNotContains", "rbStartsWith", "rbNotStartsWith", "rbEndsWith",
				"rbNotEndsWith", "rbIsEmpty", "rbIsNotEmpty" };

		public OperatorRBBtnGroup() {
			ABSResourceBundle res = ABSResourceBundle.getBundle("SelectionCriteria_Res");
			String[] labels = new String[KEYS.length];
			for (int i = 0; i < KEYS.length; i++) {
				labels[i] = res.getString(KEYS[i]);
			}
			configureABSRBBtnGroup(labels);
		}
	}
}
