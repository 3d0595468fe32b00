/*
 * Dialog editing the plant-specific flex field values of one PlantProductSettings. The constructor
 * asks the garment manager for the templates of the PlantProductSettings dialog, adds one labelled
 * text field per template keyed by template id, and shows itself at the end. OK writes each
 * field's text back into the settings object and saves it through the product manager; Cancel
 * disposes without writing.
 */
package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.PlantProductSettings;
import obvatia.forms.JABSDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The flex fields of a product in a plant: one value per characteristics template of the dialog.
 */
public class PlantSpecificProductFlexFieldForm extends JABSDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");

	private final PlantProductSettings pps;
	/**
	 * LinkedHashMap keeps the template order, and its size gives the next grid row while fields
	 * are added.
	 */
	private final Map<Long, JABSStringTextField> fields = new LinkedHashMap<>();

	public PlantSpecificProductFlexFieldForm(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject parent,
			Plant plant, PlantProductSettings pps) {
		super(dialogInfo, owner, true);
		this.pps = pps;
		setTitle(res.getString("btnFlexFields") + " " + pps.getProduct().getCode() + " " + plant.getCode());
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		try {
			for (CharacteristicsTemplate template : ProxyAppServer.getInstance().getGarmentMgr(dialogInfo)
					.getAllFlexFieldsPerDialog("PlantProductSettings")) {
				JABSStringTextField txt = new JABSStringTextField();
				txt.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
				txt.setText(pps.getFlexFieldValue(template.getID()));
				// fields.size() before the put is the row index; for example, the third template
				// goes to row 2.
				panel.addComponent(new JLabel(template.getDescription()), fields.size(), 0);
				panel.addComponent(txt, fields.size(), 1);
				fields.put(template.getID(), txt);
			}
		} catch (Exception e) {
			// If loading templates fails, the dialog still opens with the fields added before the
			// failure.
			ExceptionHandler.handle(e);
		}
		JABSOKButton btnOK = new JABSOKButton(false);
		btnOK.addActionListener(e -> actionSave());
		JABSCancelButton btnCancel = new JABSCancelButton(false);
		btnCancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		// setVisible comes last, after layout, listeners and size are in place.
		setVisible(true);
	}

	private void actionSave() {
		for (Map.Entry<Long, JABSStringTextField> field : fields.entrySet()) {
			// Values are written into the pps object passed in even if the save below fails, so
			// the caller's object holds the edited text.
			pps.setFlexFieldValue(field.getKey(), field.getValue().getText());
		}
		ArrayList<PlantProductSettings> lines = new ArrayList<>();
		lines.add(pps);
		try {
			// The save takes a list, so the single settings row is wrapped in one; the dialog
			// closes only when the save returns without an exception.
			ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).saveOrUpdatePlantProductSettings(lines, false);
			dispose();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
