package obvatia.bl.billing;

import java.io.Serializable;

/**
 * The selection of the debtors whose statements are generated: number and chain ranges, statement frequency (-1 any),
 * statement and cut-off dates (as milliseconds; 0 none), zero balances, sort order (1 number, 2 name, 3 zip code,
 * 4 route-day-stop, 5 chain and number, 6 chain and name; -1 no statements) and business unit.
 */
public class DTOGenerateStatementsDlgFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long minCustomerNr;
	private final long maxCustomerNr;
	private final String minChainCode;
	private final String maxChainCode;
	private final long frequencyID;
	private final long statementDate;
	private final long cutOffDate;
	private final boolean includeZeroAmount;
	private final int sortOn;
	private final long buID;

	/**
	 * The printer and the statement type (regular or monthly) are kept by the report, not by the selection.
	 */
	public DTOGenerateStatementsDlgFilter(long minCustomerNr, long maxCustomerNr, String minChainCode, String maxChainCode,
			long frequencyID, long statementDate, long cutOffDate, boolean includeZeroAmount, int sortOn, long buID,
			String printerName, int statementType) {
		this.minCustomerNr = minCustomerNr;
		this.maxCustomerNr = maxCustomerNr;
		this.minChainCode = minChainCode;
		this.maxChainCode = maxChainCode;
		this.frequencyID = frequencyID;
		this.statementDate = statementDate;
		this.cutOffDate = cutOffDate;
		this.includeZeroAmount = includeZeroAmount;
		this.sortOn = sortOn;
		this.buID = buID;
	}

	public long getMinCustomerNr() {
		return minCustomerNr;
	}

	public long getMaxCustomerNr() {
		return maxCustomerNr;
	}

	public String getMinChainCode() {
		return minChainCode;
	}

	public String getMaxChainCode() {
		return maxChainCode;
	}

	public long getFrequencyID() {
		return frequencyID;
	}

	public long getStatementDate() {
		return statementDate;
	}

	public long getCutOffDate() {
		return cutOffDate;
	}

	public boolean isIncludeZeroAmount() {
		return includeZeroAmount;
	}

	public int getSortOn() {
		return sortOn;
	}

	public long getBuID() {
		return buID;
	}
}
