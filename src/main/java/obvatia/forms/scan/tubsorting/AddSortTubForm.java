package obvatia.forms.scan.tubsorting;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.bl.scan.tubsorting.SortingRule;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSNumberUtils;

import java.awt.Frame;
import java.util.Collections;

import javax.swing.JOptionPane;

/**
 * Adds a new tub to the workstation for a sorting rule that has no tub free: the user gives its number.
 */
public class AddSortTubForm extends SelectAvailableTubForm {

	private final Frame owner;

	/**
	 * @param touch (no other layout here)
	 */
	public AddSortTubForm(DTODialogInfo dialogInfo, Frame owner, boolean touch, SortingRule rule) {
		super(dialogInfo, owner, Collections.emptyList(), rule);
		this.owner = owner;
	}

	@Override
	protected SortTub askTub() {
		String number = JOptionPane.showInputDialog(owner, getTitle());
		long tubNumber = number == null ? 0 : ABSNumberUtils.toLong(number, 0);
		if (tubNumber <= 0) {
			return null;
		}
		SortTub tub = new SortTub();
		tub.setTubNumber(tubNumber);
		tub.setWorkstationID(ABSSettings.getWorkstationSettings().getID());
		return tub;
	}
}
