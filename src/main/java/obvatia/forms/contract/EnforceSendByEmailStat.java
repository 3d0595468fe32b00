package obvatia.forms.contract;

/**
 * Gives the contract's customers its sending of statements by e-mail.
 */
public class EnforceSendByEmailStat extends EnforceCustomerField {
}
