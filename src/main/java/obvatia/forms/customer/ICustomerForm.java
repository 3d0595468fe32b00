package obvatia.forms.customer;

import obvatia.bl.customer.ContactPerson;

import java.util.List;

/**
 * What the customer form offers the dialogs that hand it a list back (JCustomerInner implements it).
 */
public interface ICustomerForm {

	int getMode();

	int getAccessLevel();

	void setSomethingChanged(boolean somethingChanged);

	void setContactPersons(List<ContactPerson> contactPersons);

	void setContracts(List contracts);
}
