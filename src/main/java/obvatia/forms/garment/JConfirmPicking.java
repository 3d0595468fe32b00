package obvatia.forms.garment;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.PickListLine;
import obvatia.forms.scan.PickingScanForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTable;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Confirms the items picked for a new pick list or one in progress: the picked quantity of each line is entered and
 * confirmed to the server. With the module UNIQUEITEMSERVICE the picked items get their ID codes here as well.
 */
public class JConfirmPicking extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");

	/** shown in a dialog of its own, which closes once the picking is confirmed */
	boolean isSubdialog;
	PickingScanForm panelAssignIDCode;
	private JABSPresentationObjectGeneric parentPresentationObject;
	private PickListStatusControlTable parentDataTable;

	private final JABSRedisplayField txtNumber = new JABSRedisplayField();
	private final JABSRedisplayField txtStockRoom = new JABSRedisplayField();
	private final JABSRedisplayField txtStatus = new JABSRedisplayField();
	private final PickListLinesTableModel linesModel = new PickListLinesTableModel(true);
	private JABSTable tblLines;
	private JABSButton btnConfirmPicking;

	public JConfirmPicking(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setCurrentObject(new PickList());
	}

	@Override
	protected void jbInit() throws Exception {
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JLabel(res.getString("lblNumber")), 1, 1);
		panel.addComponent(txtNumber, 1, 2);
		panel.addComponent(new JLabel(res.getString("lblStockRoom")), 1, 3);
		panel.addComponent(txtStockRoom, 1, 4);
		panel.addComponent(new JLabel(res.getString("lblStatus")), 1, 5);
		panel.addComponent(txtStatus, 1, 6);
		txtNumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		txtStockRoom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtStatus.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

		btnConfirmPicking = new JABSButton(res.getString("btnConfirmPicking"));
		btnConfirmPicking.setName("btnConfirmPicking");
		btnConfirmPicking.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Complete.gif"));
		btnConfirmPicking.addActionListener(e -> actionConfirm());
		tblLines = new JABSTable(linesModel, null);

		setLayout(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout());
		north.add(panel, BorderLayout.WEST);
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(tblLines), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		if (ProxyAppServer.getInstance().hasModule(ABSModules.UNIQUEITEMSERVICE)) {
			panelAssignIDCode = new PickingScanForm(getDialogInfo(), true);
			south.add(panelAssignIDCode, BorderLayout.CENTER);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnConfirmPicking);
		south.add(buttons, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
	}

	/**
	 * Confirms on a copy of the pick list as stored, so that the grid's row changes only once the picking is confirmed.
	 */
	@Override
	public void setCurrentObject(PersistentObject po) {
		try {
			super.setCurrentObject(po.getID() > 0 ? load(po.getID()) : po);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		PickList pl = (PickList) po;
		txtNumber.setText(String.valueOf(pl.getID()));
		txtStockRoom.setText(pl.getStockRoom() == null ? "" : pl.getStockRoom().toString());
		txtStatus.setText(pl.getStatus() == null ? ""
				: pl.getStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		linesModel.populate(pl.getLines());
		btnConfirmPicking.setEnabled(canEnable());
	}

	/**
	 * The picked quantities are entered into the lines of the pick list itself.
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// taken over as entered
	}

	/**
	 * Refuses a line picked less than nothing or more than its quantity.
	 */
	@Override
	protected boolean validateObject() {
		for (PickListLine line : ((PickList) currentObject).getLines()) {
			if (line.getPickedQuantity() < 0 || line.getPickedQuantity() > line.getQuantity()) {
				JOptionPane.showMessageDialog(this, res.getString("msgPickedQuantity") + " " + line.getProduct().getCode()
						+ (line.getSize() == null ? "" : " " + line.getSize().getCode()), res.getString("msgError"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	@Override
	public void store() throws Exception {
		ProxyAppServer.getInstance().getStockRoomMgr(getDialogInfo()).confirmPickedItems((PickList) currentObject);
	}

	private void actionConfirm() {
		if (tblLines.isEditing()) {
			tblLines.getCellEditor().stopCellEditing();
		}
		try {
			if (!saveObject()) {
				return;
			}
			parentDataTable.populate();
			if (isSubdialog) {
				((JDataEntryDialog) parentPresentationObject).actionClose();
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject) {
		this.parentPresentationObject = parentPresentationObject;
	}

	public void setParentDataTable(PickListStatusControlTable parentDataTable) {
		this.parentDataTable = parentDataTable;
	}

	/**
	 * The scanner with which the ID codes are read; none without ID codes to assign.
	 */
	public JPanel getCOMDevicesPanel() {
		return panelAssignIDCode == null ? null : panelAssignIDCode.getCOMDevicesPanel();
	}
}
