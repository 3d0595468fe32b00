/*
 * Lets the user set, for one plant product setting, whether the product is billed by BM6. The
 * constructor shows the plant, product group and product read-only, a checkbox preloaded from the
 * setting, and OK and Cancel buttons, then packs and shows the dialog. OK copies the checkbox into
 * the setting and saves it through the product manager as a one-element list; the dialog closes
 * only when that save succeeds. Cancel closes without touching the setting, and actionDestroy
 * drops the reference to it.
 */
package obvatia.forms.billing.bm6;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.ProductGroup;
import obvatia.forms.JABSDialog;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Whether a product of a billing method 6 product group is billed by billing method 6 in the plant.
 */
public class PlantSpecificProductBM6Dialog extends JABSDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");

	private PlantProductSettings pps;
	private final JABSCheckBox cbBilledByBM6;

	public PlantSpecificProductBM6Dialog(DTODialogInfo dialogInfo, PlantProductSettings pps, Plant plant,
			ProductGroup productGroup) throws Exception {
		super(dialogInfo, MainFrame.getInstance(), true);
		this.pps = pps;
		setTitle(res.getString("btnShowPlantProductBM6"));
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		// Rows 0 to 2 hold the read-only fields, so the checkbox goes on row 3.
		addRedisplay(panel, 0, "lblPlant_Text", plant.getCode(), plant.getName());
		addRedisplay(panel, 1, "lblProductGroup_Text", productGroup.getCode(),
				productGroup.getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		addRedisplay(panel, 2, "lblProduct_Text", pps.getProduct().getCode(),
				pps.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		cbBilledByBM6 = new JABSCheckBox(res.getString("cbBilledByBM6"));
		cbBilledByBM6.setSelected(pps.isBilledByBM6());
		// Column 1 lines the checkbox up under the read-only fields, which addRedisplay puts in
		// column 1 with their labels in column 0.
		panel.addComponent(cbBilledByBM6, 3, 1);
		JABSOKButton btnOK = new JABSOKButton(false);
		btnOK.addActionListener(e -> actionSave());
		JABSCancelButton btnCancel = new JABSCancelButton(false);
		btnCancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// The dialog is packed before setLocationRelativeTo so that the final size is used to
		// place it, and showing it is the last step, after every component is added.
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * Adds a label from the resource bundle in column 0 and a read-only code and description field
	 * in column 1 of the given row.
	 */
	private void addRedisplay(ABSGridBagPanel panel, int row, String label, String code, String description) {
		JABSRedisplayField txt = new JABSRedisplayField();
		txt.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txt.setText(code, description);
		panel.addComponent(new JLabel(res.getString(label)), row, 0);
		panel.addComponent(txt, row, 1);
	}

	private void actionSave() {
		// The setting is changed in place before the save, so after a failed save the object the
		// caller passed in already holds the new flag.
		pps.setBilledByBM6(cbBilledByBM6.isSelected());
		ArrayList<PlantProductSettings> lines = new ArrayList<>();
		lines.add(pps);
		try {
			ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).saveOrUpdatePlantProductSettings(lines, false);
			// Dispose is reached only when the save does not throw, so after an error the dialog
			// stays open and the user can retry or cancel.
			dispose();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void actionDestroy() {
		pps = null;
	}
}
