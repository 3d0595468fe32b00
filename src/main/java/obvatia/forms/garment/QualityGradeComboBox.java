/*
 * Combo box of quality grades. createComboBox loads all grades, and setDefaultQualityGrade asks
 * the garment manager for the highest-priority grade ID and selects it. Load failures go to the
 * exception handler.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.QualityGrade;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class QualityGradeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public QualityGradeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static QualityGradeComboBox createComboBox(DTODialogInfo dialogInfo) {
		QualityGradeComboBox comboBox = new QualityGradeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(QualityGrade.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void setSelectedItemByID(long id) {
		// Only the ID is known here, so a grade holding just that ID is passed as the value to
		// select.
		setSelectedItem(new QualityGrade(id));
	}

	/**
	 * Selects the quality grade with the highest priority.
	 */
	public void setDefaultQualityGrade() {
		try {
			setSelectedItemByID(ProxyAppServer.getInstance().getGarmentMgr(getDialogInfo()).getQualityGradeIDWithHighestPriority());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
