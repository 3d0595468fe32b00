/*
 * Builds a combo box of all days loaded from the Day table, each drawn with its description in the
 * current language. createComboBox builds the box and loads the days; a failed load is passed to
 * ExceptionHandler.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Day;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The days of the week, shown by their names in the current language.
 */
public class DayComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public DayComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setRenderer(new BasicComboBoxRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Only Day items are translated; other values such as null are passed to the
				// default renderer unchanged.
				Object text = value instanceof Day ? ((Day) value).getDescription(ABSSettings.getCurrentLanguage()) : value;
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
	}

	public static DayComboBox createComboBox(DTODialogInfo dialogInfo) {
		DayComboBox combo = new DayComboBox(dialogInfo);
		try {
			// With null as the second argument, loadAll adds no extra condition, so all days are
			// loaded.
			combo.setItems(combo.loadAll(Day.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		return combo;
	}
}
