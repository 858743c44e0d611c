/*
 * Callbacks from the billing component: one pair reports how the store setup ended, the other how
 * each purchase ended.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public interface IBillingListener<ProductT extends BillingProduct> {

	void onBillingSetupFailed(IabResult result);

	void onBillingSetupSuccess();

	void onPurchaseFailed(IabResult result);

	void onPurchaseSuccess(Purchase purchase, ProductT product, boolean isRestore);
}
