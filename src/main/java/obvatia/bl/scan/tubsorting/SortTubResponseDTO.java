package obvatia.bl.scan.tubsorting;

import java.io.Serializable;

/**
 * The server's choice of a tub for a scanned item: the rule it meets, the tub in use for that rule (or none), and
 * whether the user must confirm the tub because the item brings it to its weight limit.
 */
public class SortTubResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final SortTub sortTub;
	private final SortingRule sortingRule;
	private final boolean userInputRequiredForTub;

	public SortTubResponseDTO(SortTub sortTub, SortingRule sortingRule, boolean userInputRequiredForTub) {
		this.sortTub = sortTub;
		this.sortingRule = sortingRule;
		this.userInputRequiredForTub = userInputRequiredForTub;
	}

	public SortTub getSortTub() {
		return sortTub;
	}

	public SortingRule getSortingRule() {
		return sortingRule;
	}

	public boolean isUserInputRequiredForTub() {
		return userInputRequiredForTub;
	}
}
