package obvatia.forms.delivery;

import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.product.Product;

/**
 * How the washes of a customer's product-list entry are charged: laundry's own goods (LOG), customer's own goods
 * (COG) or both; no entry charges nothing.
 */
public final class PLPCUtils {

	private PLPCUtils() {
	}

	private static boolean isChargeWashes(ProductListPerCustomer plpc, int chargeWashes) {
		return plpc != null && plpc.getChargeWashes() == chargeWashes;
	}

	public static boolean isChargeWashesLogOnly(ProductListPerCustomer plpc) {
		return isChargeWashes(plpc, ProductListPerCustomer.CHARGE_WASHES_LOG_ONLY);
	}

	public static boolean isChargeWashesCogOnly(ProductListPerCustomer plpc) {
		return isChargeWashes(plpc, ProductListPerCustomer.CHARGE_WASHES_COG_ONLY);
	}

	public static boolean isChargeWashesLogCogSamePrice(ProductListPerCustomer plpc) {
		return isChargeWashes(plpc, ProductListPerCustomer.CHARGE_WASHES_LOG_COG_SAME_PRICE);
	}

	public static boolean isChargeWashesLogCogDistinctPrice(ProductListPerCustomer plpc) {
		return isChargeWashes(plpc, ProductListPerCustomer.CHARGE_WASHES_LOG_COG_DISTINCT_PRICE);
	}

	/**
	 * Whether every wash is charged at the LOG price.
	 */
	public static boolean isChargeWashesForLog(ProductListPerCustomer plpc) {
		return isChargeWashesLogOnly(plpc) || isChargeWashesLogCogSamePrice(plpc);
	}

	/**
	 * Whether the line is of linen or garments whose washes are charged as COG only.
	 */
	public static boolean isPLPCChargeWashesCOGOnlyForGarmentAndLinen(PackingNoteLine pnl, ProductListPerCustomer plpc) {
		return isChargeWashesCogOnly(plpc) && pnl.getProduct() != null
				&& (pnl.getProduct().getTypeOfMerchandise() == 1 || pnl.getProduct().getTypeOfMerchandise() == 2);
	}

	/**
	 * Whether the product is a disposable whose passive stock is recorded, issued from stock when picking from stock
	 * is forced (setting FORCEPICKINGFROMSTOCK = 1).
	 */
	public static boolean isDisposableIssuedFromStock(Product product, int ssForcePickingFromStock) {
		return ssForcePickingFromStock == 1 && product != null && product.getTypeOfMerchandise() == Product.TYPE_SALES
				&& product.isRecordPassiveStock();
	}
}
