package obvatia.forms.scan.tubsorting;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.bl.scan.tubsorting.SortingRule;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Picks a free tub for a sorting rule that has none in use: the tub is in use for the rule from now on.
 */
public class SelectAvailableTubForm {

	private final DTODialogInfo dialogInfo;
	private final Frame owner;
	private final List<SortTub> tubs;
	private final SortingRule rule;
	private final List<ISelectSortTubListener> listeners = new ArrayList<>();

	public SelectAvailableTubForm(DTODialogInfo dialogInfo, Frame owner, List<SortTub> tubs, SortingRule rule) {
		this.dialogInfo = dialogInfo;
		this.owner = owner;
		this.tubs = tubs;
		this.rule = rule;
	}

	public void addSelectSortTubListener(ISelectSortTubListener listener) {
		listeners.add(listener);
	}

	protected String getTitle() {
		return ABSResourceBundle.getBundle("Inscan_Res").getString("titleSortingTub") + " - " + rule.getDescription();
	}

	/**
	 * The tub to put in use; null when none is given.
	 */
	protected SortTub askTub() {
		Object[] numbers = tubs.stream().map(SortTub::getTubNumber).toArray();
		Object picked = JOptionPane.showInputDialog(owner, null, getTitle(), JOptionPane.QUESTION_MESSAGE, null, numbers, numbers[0]);
		return picked == null ? null : tubs.get(java.util.Arrays.asList(numbers).indexOf(picked));
	}

	/**
	 * Asks for the tub (modal) and tells the listeners.
	 */
	public void setVisible(boolean visible) {
		SortTub tub = visible ? askTub() : null;
		if (tub == null) {
			return;
		}
		try {
			tub.setSortingRule(rule);
			tub.setStatus(1);
			if (tub.getID() > 0) {
				ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericUpdate(tub);
			} else {
				tub.setID(ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericCreate(tub));
			}
			for (ISelectSortTubListener l : listeners) {
				l.sortTubSelectedEvent(tub);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
