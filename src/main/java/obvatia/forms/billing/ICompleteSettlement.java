package obvatia.forms.billing;

/**
 * A screen from which the settlement of route runs is completed: it is told when the completion has ended.
 */
public interface ICompleteSettlement {

	void actionAfterCompleteSettlement();
}
