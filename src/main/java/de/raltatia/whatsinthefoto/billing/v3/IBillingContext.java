package de.raltatia.whatsinthefoto.billing.v3;

/**
 * What the app hands to the billing components: its configuration and the registry that grants
 * purchased products.
 */
public interface IBillingContext<ProductT extends BillingProduct> {

	/**
	 * The products on sale and the grant timing come from here.
	 */
	IBillingConfiguration<ProductT> getConfiguration();

	IAcceptanceRegistry<ProductT> getAcceptanceRegistry();
}
