package obvatia.forms.contract;

/**
 * Gives the contract's customers its split of invoices per activity.
 */
public class EnforceSplitInvPerActivity extends EnforceCustomerField {
}
