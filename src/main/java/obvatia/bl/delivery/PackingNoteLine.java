/*
 * Holds one delivery-note line as plain state. Every setter here stores its argument as given,
 * with no check and no derived value, so the callers must keep the quantities consistent. The
 * lines grid in this document derives the other figures. Ordered is standard plus variation.
 * Balance is ordered minus delivered, or 0 when nothing is ordered. Amount is price times the
 * delivered pieces less the COG pieces. Editing the ordered total in the grid sets variation to
 * the total minus standard and sets to-be-delivered to the total. The nested DtoRQA carries a
 * single number that is fixed at construction.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of a delivery note: the pieces of a product in a size and finishing method to be delivered (standard plus
 * variation) and delivered, the part of them that is customer's own goods (COG), and the prices of the customer's
 * product list. Origin 1: added by hand.
 */
public class PackingNoteLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private PackingNote packingNote;
	/**
	 * Unlike size and finishing method, the grid reads the product's code and description without
	 * a null check, so a line shown there needs a product.
	 */
	private Product product;
	/**
	 * May be null; the grid then shows an empty size code instead of failing.
	 */
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	/**
	 * The ordered pieces are this plus variationAmount; neither value is checked against
	 * toBeDeliveredAmount here.
	 */
	private int standardAmount;
	/**
	 * May be negative, because the grid stores the edited ordered total minus standardAmount: a
	 * standard of 40 edited to 35 gives -5.
	 */
	private int variationAmount;
	private int toBeDeliveredAmount;
	private int deliveredAmount;
	/**
	 * The part of deliveredAmount that is the customer's own goods; the grid charges price only on
	 * the rest, so 20 delivered with 5 COG at 0.30 gives 4.50.
	 */
	private int deliveredCogQty;
	private int origin;
	private int scannedBundles;
	private boolean packingNoteLineDetails;
	private ProductListPerCustomer productListPerCustomer;
	/**
	 * Boxed, so it can be null; the grid then shows an empty amount instead of failing on
	 * unboxing.
	 */
	private Double price;
	private Double priceCOG;
	private ReasonCode freeOfChargeReason;
	private int packingSequence;
	private int pnlIdForPACK;
	private String location;
	private String orderReference;
	private QualityGrade qualityGrade;
	private DtoRQA dtoRQA;
	/**
	 * No setter replaces these lists, so they are never null. The getters return the lists
	 * themselves, and callers fill them in place.
	 */
	private ArrayList<DeliveryScheme> allDeliverySchemes = new ArrayList<>();
	private ArrayList<DeliveryScheme> allDeliverySchemesNonSee = new ArrayList<>();

	/**
	 * Leaves every quantity at 0 and every reference null.
	 */
	public PackingNoteLine() {
	}

	/**
	 * Sets only the persistent ID; every other field keeps its default until set.
	 */
	public PackingNoteLine(long id) {
		setID(id);
	}

	public PackingNote getPackingNote() {
		return packingNote;
	}

	public void setPackingNote(PackingNote packingNote) {
		this.packingNote = packingNote;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}

	public int getStandardAmount() {
		return standardAmount;
	}

	public void setStandardAmount(int standardAmount) {
		this.standardAmount = standardAmount;
	}

	public int getVariationAmount() {
		return variationAmount;
	}

	public void setVariationAmount(int variationAmount) {
		this.variationAmount = variationAmount;
	}

	public int getToBeDeliveredAmount() {
		return toBeDeliveredAmount;
	}

	public void setToBeDeliveredAmount(int toBeDeliveredAmount) {
		this.toBeDeliveredAmount = toBeDeliveredAmount;
	}

	public int getDeliveredAmount() {
		return deliveredAmount;
	}

	public void setDeliveredAmount(int deliveredAmount) {
		this.deliveredAmount = deliveredAmount;
	}

	public int getDeliveredCogQty() {
		return deliveredCogQty;
	}

	public void setDeliveredCogQty(int deliveredCogQty) {
		this.deliveredCogQty = deliveredCogQty;
	}

	public int getOrigin() {
		return origin;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}

	public int getScannedBundles() {
		return scannedBundles;
	}

	public boolean hasPackingNoteLineDetails() {
		return packingNoteLineDetails;
	}

	public ProductListPerCustomer getProductListPerCustomer() {
		return productListPerCustomer;
	}

	public void setProductListPerCustomer(ProductListPerCustomer productListPerCustomer) {
		this.productListPerCustomer = productListPerCustomer;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getPriceCOG() {
		return priceCOG;
	}

	public void setPriceCOG(Double priceCOG) {
		this.priceCOG = priceCOG;
	}

	public ReasonCode getFreeOfChargeReason() {
		return freeOfChargeReason;
	}

	public void setFreeOfChargeReason(ReasonCode freeOfChargeReason) {
		this.freeOfChargeReason = freeOfChargeReason;
	}

	public int getPackingSequence() {
		return packingSequence;
	}

	public void setPackingSequence(int packingSequence) {
		this.packingSequence = packingSequence;
	}

	public void setPnlIdForPACK(int pnlIdForPACK) {
		this.pnlIdForPACK = pnlIdForPACK;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOrderReference() {
		return orderReference;
	}

	public void setOrderReference(String orderReference) {
		this.orderReference = orderReference;
	}

	public QualityGrade getQualityGrade() {
		return qualityGrade;
	}

	public void setQualityGrade(QualityGrade qualityGrade) {
		this.qualityGrade = qualityGrade;
	}

	public DtoRQA getDtoRQA() {
		return dtoRQA;
	}

	public void setDtoRQA(DtoRQA dtoRQA) {
		this.dtoRQA = dtoRQA;
	}

	public List<DeliveryScheme> getAllDeliverySchemes() {
		return allDeliverySchemes;
	}

	public List<DeliveryScheme> getAllDeliverySchemesNonSee() {
		return allDeliverySchemesNonSee;
	}

	/**
	 * The rental quantity agreed (RQA) for the line's product at the distribution point.
	 */
	public static class DtoRQA implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Final and set once by the constructor, so a DtoRQA never changes after it is created.
		 */
		private final long number;

		public DtoRQA(long number) {
			this.number = number;
		}

		public long getNumber() {
			return number;
		}
	}
}
