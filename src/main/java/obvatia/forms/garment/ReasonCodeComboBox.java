package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.ReasonCode;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The reason codes that meet a selection (e.g. those of deliveries free of charge).
 */
public class ReasonCodeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	private final boolean onlyActive;

	public ReasonCodeComboBox(DTODialogInfo dialogInfo, boolean onlyActive) {
		super(dialogInfo);
		this.onlyActive = onlyActive;
	}

	/**
	 * An empty combo box, filled by <code>refresh(sc)</code>; the form's name names it.
	 */
	public static ReasonCodeComboBox createComboBox(DTODialogInfo dialogInfo, boolean onlyActive, String formName) {
		ReasonCodeComboBox cmb = new ReasonCodeComboBox(dialogInfo, onlyActive);
		cmb.setName("cmbReasonCode" + formName);
		return cmb;
	}

	public void refresh(SelectionCriteria sc) {
		if (onlyActive) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		try {
			setItems(loadAll(ReasonCode.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
