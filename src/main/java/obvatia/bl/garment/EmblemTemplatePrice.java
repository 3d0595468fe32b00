/*
 * Adds only a link to its emblem template, which can be set here; the price data comes from
 * GenericPrice.
 */
package obvatia.bl.garment;

import obvatia.bl.customer.GenericPrice;

/**
 * The price of an emblem template.
 */
public class EmblemTemplatePrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private EmblemTemplate emblemTemplate;

	public void setEmblemTemplate(EmblemTemplate emblemTemplate) {
		this.emblemTemplate = emblemTemplate;
	}
}
