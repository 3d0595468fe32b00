/*
 * Edits the clusters a customer belongs to through the ABSChildListDialog base. createItem links a
 * new entry to the customer by its ID, getEditPanel offers a freshly loaded cluster combo, and
 * mapEditPanelToItem refuses an empty pick or a cluster already listed. The list panel is exposed
 * as customersPerClusterTable so the caller can read the entries.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Cluster;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomersPerCluster;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSChildListPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JComponent;

/**
 * The clusters a customer belongs to. The caller takes the list from <code>customersPerClusterTable</code> when the
 * dialog closes (<code>actionsBeforeClosing</code>).
 */
public class CustomersPerClusterDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	/**
	 * Refers to the same panel as listPanel, set in the constructor.
	 */
	protected JABSChildListPanel customersPerClusterTable;

	private final transient JABSPresentationObject parent;
	private ClusterComboBox cmbCluster;

	public CustomersPerClusterDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject parent) {
		// Editable only when the parent's mode is not 3 and its access level is 0.
		super(dialogInfo, owner, res.getString("titleClusters"), false, parent.getMode() != 3 && parent.getAccessLevel() == 0);
		this.parent = parent;
		// Must run after super, which creates listPanel.
		customersPerClusterTable = listPanel;
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colCode"), res.getString("colDescription") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		Cluster cluster = ((CustomersPerCluster) item).getCluster();
		// Reads the entry's cluster without a null check, so every listed entry needs a cluster.
		return column == 0 ? cluster.getCode() : cluster.getDescription();
	}

	@Override
	protected PersistentObject createItem() {
		CustomersPerCluster cpc = new CustomersPerCluster();
		if (parent.getCurrentObject() instanceof Customer) {
			// Links a Customer built from the ID alone, not the form's own customer object.
			cpc.setCustomer(new Customer(parent.getCurrentObject().getID()));
		}
		return cpc;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		cmbCluster = new ClusterComboBox(getDialogInfo());
		// Loads the clusters on each edit, so the choice reflects the current cluster table.
		cmbCluster.refresh();
		cmbCluster.setSelectedItem(((CustomersPerCluster) item).getCluster());
		return createEditPanel(res.getString("colCluster"), cmbCluster);
	}

	/**
	 * A cluster must be picked, once.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		Cluster cluster = (Cluster) cmbCluster.getSelectedItem();
		if (cluster == null) {
			return refuse(res.getString("msgClusterMissing"));
		}
		for (Object o : listPanel.getItems()) {
			CustomersPerCluster other = (CustomersPerCluster) o;
			// Compares clusters by ID, not by object, and skips the edited entry and entries
			// flagged 'D'. Picking cluster 7 while another live entry holds cluster 7 is refused.
			if (other != item && other.getDbFlag() != 'D' && other.getCluster().getID() == cluster.getID()) {
				return refuse(res.getString("msgClusterExists"));
			}
		}
		((CustomersPerCluster) item).setCluster(cluster);
		return true;
	}
}
