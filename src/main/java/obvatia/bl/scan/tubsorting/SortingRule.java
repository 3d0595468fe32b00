package obvatia.bl.scan.tubsorting;

import obvatia.bl.POCodeDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule of tub sorting: the items whose values meet all its components go into one tub.
 */
public class SortingRule extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private ArrayList<SortingRuleComponent> sortingRuleComponentList = new ArrayList<>();

	public List<SortingRuleComponent> getSortingRuleComponentList() {
		return sortingRuleComponentList;
	}
}
