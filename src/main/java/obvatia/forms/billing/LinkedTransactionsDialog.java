/*
 * Opens a read-only view of one accounts-receivable transaction taken from a grid: its number,
 * type, amount and open amount on top, and below them the transactions linked to it. actionOpen
 * copies the grid's debit flag into the panel and forces inquiry mode. The panel loads each
 * transaction by ID from the billing manager, and mapObjectToScreen fills the fields and refills
 * the linked table with getLinkedARTransactions for that ID and flag.
 */
package obvatia.forms.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.ARTransaction;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Date;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * The cash application of a transaction of the grid: for a debit the credits applied to it, for a credit the debit
 * it is applied to. It only shows them; the arrows walk through the grid's transactions.
 */
public class LinkedTransactionsDialog extends JDataEntryDialog {

	private static final long serialVersionUID = 1L;

	public LinkedTransactionsDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
		super(dialogInfo, accessLevel, model, false, true);
		setTitleForm(ABSResourceBundle.getBundle("CustomerFinDetails_Res").getString("titleLinkedTransactions"));
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		return new LinkedTransactionsPanel(getDialogInfo());
	}

	/**
	 * The table panel must be an InvoicePaymentsTable, or the cast throws ClassCastException.
	 * Whatever mode is asked for, the dialog opens in MODE_INQUIRY.
	 */
	@Override
	public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject) {
		((LinkedTransactionsPanel) absPresentationObject).debit = ((InvoicePaymentsTable) tablePanel).isDebitTransaction();
		return super.actionOpen(JABSPresentationObject.MODE_INQUIRY, tablePanel, parentPresentationObject);
	}

	static class LinkedTransactionsPanel extends JABSPresentationObject {

		private static final long serialVersionUID = 1L;

		private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
		/**
		 * Set by the dialog's actionOpen from the grid and passed to getLinkedARTransactions with
		 * each transaction's ID.
		 */
		private boolean debit;
		private JABSRedisplayField txtNumber;
		private JABSRedisplayField txtType;
		private JABSRedisplayField txtAmount;
		private JABSRedisplayField txtOpen;
		/**
		 * One model for the panel's whole life; mapObjectToScreen repopulates it for every
		 * transaction shown.
		 */
		private final LinkedTableModel linked = new LinkedTableModel();

		LinkedTransactionsPanel(DTODialogInfo dialogInfo) {
			super(dialogInfo);
		}

		@Override
		public PersistentObject load(long id) throws Exception {
			// Each row is loaded again by its ID as an ARTransaction, so the panel shows what the
			// billing manager returns, not the grid's object.
			return ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericLoad(id, ARTransaction.class);
		}

		@Override
		protected void jbInit() throws Exception {
			txtNumber = new JABSRedisplayField();
			txtType = new JABSRedisplayField();
			txtAmount = new JABSRedisplayField();
			txtOpen = new JABSRedisplayField();
			for (JABSRedisplayField field : new JABSRedisplayField[] { txtNumber, txtType, txtAmount, txtOpen }) {
				field.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
			}
			ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
			panel.addComponent(new JLabel(res.getString("colNumber")), 1, 1);
			panel.addComponent(txtNumber, 1, 2);
			panel.addComponent(new JLabel(res.getString("colType")), 1, 3);
			panel.addComponent(txtType, 1, 4);
			panel.addComponent(new JLabel(res.getString("colAmount")), 2, 1);
			panel.addComponent(txtAmount, 2, 2);
			panel.addComponent(new JLabel(res.getString("colOpen")), 2, 3);
			panel.addComponent(txtOpen, 2, 4);
			JScrollPane scroll = new JScrollPane(new JABSTable(linked, null));
			scroll.setPreferredSize(new Dimension(450, 150));
			setLayout(new BorderLayout());
			add(panel, BorderLayout.NORTH);
			add(scroll, BorderLayout.CENTER);
		}

		@Override
		protected void mapObjectToScreen(PersistentObject po) {
			ARTransaction at = (ARTransaction) po;
			txtNumber.setText(String.valueOf(at.getInvoiceNumber()));
			txtType.setText(at.getARTransactionType().getDescription());
			// Only the minimum fraction digits follow the currency: with 2 decimals 12.5 shows as
			// 12.50, while a third decimal still shows because the maximum stays at the format's
			// default of 3.
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(at.getCustomer().getCurrency().getInvoiceAmountDecimals());
			txtAmount.setText(format.format(at.getAmount()));
			txtOpen.setText(format.format(at.getAmountOpen()));
			try {
				// A failed lookup goes to ExceptionHandler after the header fields are already
				// filled, and the linked grid keeps its previous rows.
				linked.populate(ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getLinkedARTransactions(at.getID(), debit));
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}

		@Override
		protected void mapScreenToObject(PersistentObject po) {
			// the dialog only shows the transactions
		}

		private class LinkedTableModel extends ABSPOTableModel<ARTransaction> {

			private static final long serialVersionUID = 1L;

			/**
			 * Each entry is both the resource key of a header and, by its position, the column
			 * index that getColumnClass and getValueAt switch on; reordering it means changing
			 * both methods.
			 */
			private final String[] columns = { "colDate", "colNumber", "colType", "colAmount" };

			@Override
			public int getColumnCount() {
				return columns.length;
			}

			@Override
			public String getColumnName(int column) {
				return res.getString(columns[column]);
			}

			@Override
			public Class<?> getColumnClass(int column) {
				// Column 0 is a Date, 1 a Long, 3 a Double and any other index, in practice 2, a
				// String.
				return column == 0 ? Date.class : column == 1 ? Long.class : column == 3 ? Double.class : String.class;
			}

			@Override
			public Object getValueAt(int row, int column) {
				ARTransaction at = (ARTransaction) getObjectAt(row);
				// Same index mapping: 2 gives the type's description, and any index other than 0,
				// 1 and 2 gives the amount.
				return column == 0 ? at.getTransactionDate() : column == 1 ? (Object) at.getInvoiceNumber()
						: column == 2 ? at.getARTransactionType().getDescription() : (Object) at.getAmount();
			}
		}
	}
}
