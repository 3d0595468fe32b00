/*
 * Adds only a link to an emblem template line, which can be set here; everything else comes from
 * GenericPrice.
 */
package obvatia.bl.garment;

import obvatia.bl.customer.GenericPrice;

/**
 * The price of an emblem template line.
 */
public class EmblemTemplateLinePrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private EmblemTemplateLine emblemTemplateLine;

	public void setEmblemTemplateLine(EmblemTemplateLine emblemTemplateLine) {
		this.emblemTemplateLine = emblemTemplateLine;
	}
}
