package de.raltatia.whatsinthefoto.billing.v3;

/**
 * A product as the billing components see it: its store SKU, its price text and whether a purchase
 * of it gets consumed.
 */
public interface BillingProduct {

	String getSku();

	String getPriceString();

	/**
	 * Consumed purchases can be bought again; the others stay owned once bought.
	 */
	boolean isConsumable();
}
