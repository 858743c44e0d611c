package de.raltatia.whatsinthefoto.billing.v3;

import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

/**
 * Grants purchased products in the app and tells which non-consumable products are owned already.
 */
public interface IAcceptanceRegistry<ProductT extends BillingProduct> {

	/**
	 * Reports through the callback, so granting may finish after this call returns.
	 */
	void accept(Purchase purchase, ProductT product, boolean isRestore, BillingComponent.AcceptanceCallback callback);

	boolean isOwningProduct(ProductT product);
}
