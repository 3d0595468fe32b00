/*
 * Stand-in for the application server's ProductMgr: products with their sizes, and the settings of the products per
 * plant.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.MaxLoadQuantityPerTransportArticle;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.bl.product.ProductSize;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WarningException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;

public class ProductMgr extends GenericMgr {

	public ProductMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * A product is saved with its sizes as their flags say.
	 */
	@Override
	public void genericUpdate(PersistentObject po) throws ServerArchipelException {
		if (po instanceof Product) {
			Product product = Store.copy((Product) po);
			product.setSizes(savedChildren(product.getSizes()));
			po = product;
		}
		super.genericUpdate(po);
	}

	/**
	 * The settings in the plant of every product that meets the selection; a product without settings in the plant
	 * gets new, inactive ones. Sales and emblem products only when "includeSales" / "includeEmblems" are true, only
	 * active settings when "productsettings_active" is "Y".
	 */
	public ArrayList<PlantProductSettings> getAllProductsForPlant(long plantID, SelectionCriteria sc) throws ServerArchipelException {
		Plant plant = store().get(plantID, Plant.class);
		if (plant == null) {
			throw new ServerArchipelException("Record not found: Plant " + plantID);
		}
		ArrayList<PlantProductSettings> result = new ArrayList<>();
		for (Product product : store().getAll(Product.class)) {
			int type = product.getTypeOfMerchandise();
			if (type == Product.TYPE_SALES && !isSet(sc, "includeSales") || type == Product.TYPE_EMBLEM && !isSet(sc, "includeEmblems")) {
				continue;
			}
			PlantProductSettings pps = settingsOf(plantID, product.getID());
			if (pps == null) {
				pps = new PlantProductSettings();
				pps.setPlant(plant);
			}
			pps.setProduct(product);
			pps.setDefaultStockroom(defaultStockroom(plantID, type));
			if (matches(pps, sc) && (pps.isActive() || !isSet(sc, "productsettings_active"))) {
				result.add(pps);
			}
		}
		return result;
	}

	private static boolean isSet(SelectionCriteria sc, String field) {
		SelectionCriteria.ConditionObject co = sc == null ? null : sc.getConditionForField(field);
		return co != null && (Boolean.TRUE.equals(co.getValue()) || "Y".equals(co.getValue()));
	}

	private PlantProductSettings settingsOf(long plantID, long productID) {
		for (PlantProductSettings pps : store().getAll(PlantProductSettings.class)) {
			if (pps.getPlant().getID() == plantID && pps.getProduct().getID() == productID) {
				return pps;
			}
		}
		return null;
	}

	/**
	 * The default stock room of the plant for the type of merchandise.
	 */
	private StockRoom defaultStockroom(long plantID, int typeOfMerchandise) {
		for (StockRoom room : store().getAll(StockRoom.class)) {
			if (room.isDefaultRoom() && room.getPlant().getID() == plantID && room.getTypeOfMerchandise() == typeOfMerchandise) {
				return room;
			}
		}
		return null;
	}

	/**
	 * Saves the settings of each line: they replace those of the same product in the plant, or are added. With
	 * <code>activate</code> the products are made active in the plant.
	 */
	public void saveOrUpdatePlantProductSettings(List<PlantProductSettings> lines, boolean activate) throws ServerArchipelException {
		for (PlantProductSettings line : lines) {
			PlantProductSettings pps = Store.copy(line);
			pps.setDbFlag(' ');
			pps.setChangedForUpdate(false);
			if (activate) {
				pps.setActive(true);
			}
			PlantProductSettings stored = settingsOf(pps.getPlant().getID(), pps.getProduct().getID());
			if (stored == null) {
				genericCreate(pps);
			} else {
				pps.setID(stored.getID());
				genericUpdate(pps);
			}
		}
	}

	public ArrayList<MaxLoadQuantityPerTransportArticle> getTransportArticlesPerPlantProduct(long plantID, long productID) {
		ArrayList<MaxLoadQuantityPerTransportArticle> result = new ArrayList<>();
		for (MaxLoadQuantityPerTransportArticle maxLoad : store().getAll(MaxLoadQuantityPerTransportArticle.class)) {
			if (maxLoad.getPlant().getID() == plantID && maxLoad.getProduct().getID() == productID) {
				result.add(maxLoad);
			}
		}
		return result;
	}

	/**
	 * Refuses the removal of a size that has prices.
	 */
	public void canDeleteProductSize(ProductSize ps) throws ServerArchipelException {
		for (GenericPrice price : store().getAll(GenericPrice.class)) {
			if (price.getProductSize() != null && price.getProductSize().getID() == ps.getID()) {
				throw new WarningException("The size " + ps.getCode() + " has prices and can't be removed.");
			}
		}
	}

	/**
	 * The business unit that gets the rent turnover of a product of a customer: the customer's, as "code | description".
	 */
	public String getBusinessUnitRentForPLPC(long customerID, long productID, long sizeDefinitionID, long finishingMethodID)
			throws ServerArchipelException {
		BusinessUnit bu = genericLoad(customerID, Customer.class).getBusinessUnit();
		return bu.getCode() + " | " + bu.getDescription();
	}

	/**
	 * The business unit that processes the product's group; one without ID when the group has none.
	 */
	public BusinessUnit getProcessingBUByProductGroup(long productID, long customerID) throws ServerArchipelException {
		Product product = genericLoad(productID, Product.class);
		ProductGroup group = product.getProductGroup() == null ? null : store().get(product.getProductGroup().getID(), ProductGroup.class);
		return group == null || group.getProcessingBusinessUnit() == null ? new BusinessUnit() : group.getProcessingBusinessUnit();
	}

	/**
	 * The business unit that invoices the customer: the customer's.
	 */
	public BusinessUnit getInvoiceBusinessUnitForProduct(long customerID, long productID, boolean internalCalc, Boolean checkProduct)
			throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		return customer.getBusinessUnit() == null ? new BusinessUnit() : customer.getBusinessUnit();
	}

	/**
	 * With internal calculation: the customer's business unit is charged internally when another one processes.
	 */
	public BusinessUnit getInternalProcessingBusinessUnitForProduct(long processBUID, long customerID, long productID)
			throws ServerArchipelException {
		BusinessUnit own = getInvoiceBusinessUnitForProduct(customerID, productID, true, true);
		return own.getID() == processBUID ? new BusinessUnit() : own;
	}

	/**
	 * The packing group of the product in the plants that hold it (0: none).
	 */
	public int getPackingSequence(long productID) {
		for (PlantProductSettings pps : store().getAll(PlantProductSettings.class)) {
			if (pps.getProduct().getID() == productID && pps.getPackingGroup() != null) {
				return pps.getPackingGroup();
			}
		}
		return 0;
	}
}
