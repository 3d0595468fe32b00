/*
 * Table dialog listing transport article codes with their maximum load quantity for one product.
 * The constructor takes the title from the product code and lays out an empty table. Rows appear
 * only after populate is called with MaxLoadQuantityPerTransportArticle objects.
 */
package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.MaxLoadQuantityPerTransportArticle;
import obvatia.bl.product.PlantProductSettings;
import obvatia.forms.JABSDialog;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JScrollPane;

/**
 * Shows how many pieces of a product each transport article holds at most in the plant (load optimizer).
 */
public class MaxLoadQuantityPerTransportArticleDialog extends JABSDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");

	/**
	 * The model is created with the dialog, so populate can be called any time after construction.
	 */
	private final MaxLoadTableModel model = new MaxLoadTableModel();

	public MaxLoadQuantityPerTransportArticleDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject parent,
			PlantProductSettings pps) {
		super(dialogInfo, owner);
		setTitle(res.getString("btnMaxLoadPerTransportArticle") + " " + pps.getProduct().getCode());
		getContentPane().add(new JScrollPane(new JABSTable(model, null)), BorderLayout.CENTER);
		// pack runs on the still empty table, so the dialog size does not adapt to rows given
		// later through populate.
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Each element must be a MaxLoadQuantityPerTransportArticle, because getValueAt casts every
	 * row to it.
	 */
	public void populate(ArrayList rows) {
		model.populate(rows);
	}

	private static class MaxLoadTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int col) {
			return res.getString(col == 0 ? "colTransportArticle" : "colMaxLoadQuantity");
		}

		@Override
		public Class<?> getColumnClass(int col) {
			// Declaring Integer for the second column lets the table treat the quantity as a
			// number, not text.
			return col == 0 ? String.class : Integer.class;
		}

		@Override
		public Object getValueAt(int row, int col) {
			MaxLoadQuantityPerTransportArticle maxLoad = (MaxLoadQuantityPerTransportArticle) getObjectAt(row);
			// Column 0 gives the transport article code, and any other index gives the maximum
			// load quantity.
			return col == 0 ? maxLoad.getTransportArticle().getCode() : maxLoad.getMaxLoadQuantity();
		}
	}
}
