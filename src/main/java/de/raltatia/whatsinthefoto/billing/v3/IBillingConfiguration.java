package de.raltatia.whatsinthefoto.billing.v3;

/**
 * Settings of the billing components: when to grant, the store key and the products on sale.
 */
public interface IBillingConfiguration<ProductT extends BillingProduct> {

	AcceptanceTime getAcceptanceTime();

	String getPublicKey();

	AvailableBillingProducts<ProductT> getAvailableProducts();

	/**
	 * When a consumable purchase is granted: before it is consumed at the store or only after the
	 * consumption succeeded.
	 */
	enum AcceptanceTime {
		BEFORE_CONSUMPTION,
		AFTER_CONSUMPTION
	}
}
