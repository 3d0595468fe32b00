package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.GenericPrice;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A price with its history: the field shows the price valid today; "..." opens the prices with their start dates,
 * in which the user adds a price or deletes one that has not started yet. The prices stay in the field (flags 'I',
 * 'D') until the form saves them.
 */
public class JABSPriceField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final Class<? extends GenericPrice> priceClass;
	private List<GenericPrice> allPrices = new ArrayList<>();
	private GenericPrice persistentObject;

	public JABSPriceField(DTODialogInfo dialogInfo, Class<? extends GenericPrice> priceClass) {
		super(dialogInfo);
		this.priceClass = priceClass;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * The price of the list valid on the date: the one that started last on or before it; null when none has started.
	 */
	public static GenericPrice getValidPrice(List<? extends GenericPrice> prices, Date date) {
		GenericPrice valid = null;
		for (GenericPrice price : prices) {
			if (price.getDbFlag() != 'D' && price.getStartDate() != null && ABSDateUtils.compareSQLDates(price.getStartDate(), date) <= 0
					&& (valid == null || ABSDateUtils.compareSQLDates(price.getStartDate(), valid.getStartDate()) > 0)) {
				valid = price;
			}
		}
		return valid;
	}

	/**
	 * A new price of the field's kind.
	 */
	protected GenericPrice createPrice() {
		try {
			return priceClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public List getAllPrices() {
		return allPrices;
	}

	public void setAllPrices(List prices) {
		allPrices = prices == null ? new ArrayList<>() : new ArrayList<>(prices);
		refresh();
	}

	public GenericPrice getPersistentObject() {
		return persistentObject;
	}

	public void setPersistentObject(GenericPrice price) {
		persistentObject = price;
		setText(price == null ? "" : format(price.getPrice()));
	}

	/**
	 * Shows the price valid today.
	 */
	public void refresh() {
		GenericPrice valid = getValidPrice(allPrices, new Date(System.currentTimeMillis()));
		setPersistentObject(valid != null ? valid : persistentObject != null && allPrices.contains(persistentObject) ? persistentObject : null);
	}

	private static String format(double price) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(price);
	}

	@Override
	public void clearField() {
		allPrices = new ArrayList<>();
		setPersistentObject(null);
	}

	@Override
	public boolean isFilled() {
		return persistentObject != null;
	}

	@Override
	public PriceDialog getDialog() {
		return (PriceDialog) dialog;
	}

	@Override
	public void openDialog() {
		if (dialog != null) {
			dialog.dispose();
		}
		dialog = new PriceDialog();
		super.openDialog();
	}

	/**
	 * The prices of the field: OK hands them back to it, cancel drops the changes.
	 */
	public class PriceDialog extends ABSChildListDialog {

		private static final long serialVersionUID = 1L;

		private JABSDateField dfStartDate;
		private JABSRealTextField txtPrice;

		PriceDialog() {
			super(JABSPriceField.this.getDialogInfo(), JABSPriceField.this.getParentFrame(), res.getString("titlePrices"), false,
					JABSPriceField.this.isEnabled());
			populate(allPrices);
		}

		@Override
		protected String[] getColumnNames() {
			return new String[] { res.getString("colStartDate"), res.getString("colPrice") };
		}

		@Override
		protected Object getValueAt(PersistentObject item, int column) {
			GenericPrice price = (GenericPrice) item;
			return column == 0 ? price.getStartDate() : format(price.getPrice());
		}

		@Override
		protected PersistentObject createItem() {
			GenericPrice price = createPrice();
			price.setStartDate(new Date(System.currentTimeMillis()));
			return price;
		}

		@Override
		protected JComponent getEditPanel(PersistentObject item) {
			GenericPrice price = (GenericPrice) item;
			dfStartDate = new JABSDateField();
			dfStartDate.setNotNull(true);
			dfStartDate.setDate(price.getStartDate());
			txtPrice = new JABSRealTextField(10, 2);
			txtPrice.setPositive(true);
			txtPrice.setValue(price.getPrice());
			return createEditPanel(res.getString("colStartDate"), dfStartDate, res.getString("colPrice"), txtPrice);
		}

		/**
		 * Refuses a missing start date, a negative price and a second price on the same start date.
		 */
		@Override
		protected boolean mapEditPanelToItem(PersistentObject item) {
			Date startDate = dfStartDate.getSQLDate();
			String error = null;
			if (startDate == null) {
				error = res.getString("msgStartDateMissing");
			} else if (txtPrice.getValue() < 0) {
				error = res.getString("msgNegativePrice");
			} else {
				for (Object o : listPanel.getItems()) {
					GenericPrice other = (GenericPrice) o;
					if (other != item && other.getDbFlag() != 'D' && other.getStartDate() != null
							&& ABSDateUtils.compareSQLDates(other.getStartDate(), startDate) == 0) {
						error = res.getString("msgPriceSameStartDate");
					}
				}
			}
			if (error != null) {
				return refuse(error);
			}
			GenericPrice price = (GenericPrice) item;
			price.setStartDate(startDate);
			price.setPrice(txtPrice.getValue());
			return true;
		}

		/**
		 * Only a price that has not started yet may be deleted.
		 */
		@Override
		protected boolean canDelete(PersistentObject item) {
			GenericPrice price = (GenericPrice) item;
			if (price.getDbFlag() == 'I' || ABSDateUtils.compareSQLDates(price.getStartDate(), new Date(System.currentTimeMillis())) > 0) {
				return true;
			}
			return refuse(res.getString("msgPriceStarted"));
		}

		@Override
		protected void handBack(List items) {
			setAllPrices(items);
		}

		/**
		 * Closes the prices and drops their changes.
		 */
		public void actionCancel() {
			dispose();
		}
	}
}
