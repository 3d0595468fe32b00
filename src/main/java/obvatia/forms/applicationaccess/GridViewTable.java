/*
 * Lists the saved grid views: the base table panel takes its rows from a GridViewTableModel and
 * fills them through getCollection, which fetches every GridView matching the given selection
 * criteria from the application server's access manager.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.GridView;
import obvatia.models.applicationaccess.GridViewTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * The saved views of the grids, each with its filter as text.
 */
public class GridViewTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	public GridViewTable(DTODialogInfo dialogInfo) {
		// A config of 0 sets none of the CONFIG_ADD, CONFIG_MODIFY or CONFIG_COPY flags that
		// UserGroupTable passes.
		super(dialogInfo, false, 0);
		setTitle(ABSResourceBundle.getBundle("SelectionCriteria_Res").getString("titleGridViews"));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new GridViewTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		return ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo()).genericGetAll(sc, GridView.class);
	}
}
