/*
 * Adds the buying side to BillingComponent for an activity. Setup starts when the activity is
 * created. launchPurchase starts the store's purchase flow and sends successful results to
 * processPurchase. querySkuDetails asks the store for details of every configured SKU. Both skip
 * silently while the helper already has an async operation running.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.app.Activity;
import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseComponent<ProductT extends BillingProduct> extends BillingComponent<ProductT> {

	private static final String TAG = "PurchaseComponent";
	private final Activity activity;

	public PurchaseComponent(Activity activity, IBillingContext<ProductT> billingContext) {
		super(activity, billingContext);
		this.activity = activity;
	}

	// =================================================================================================================
	// BUY
	// =================================================================================================================
	public void launchPurchase(String sku, int requestCode) {
		// If another async operation is running, the request is dropped and no listener hears
		// about it.
		if (!getIabHelper().isAsyncInProgress()) {
			getIabHelper().launchPurchaseFlow(activity, sku, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {
				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					if (result.isSuccess()) {
						// Purchases made here are always passed on as new purchases, never as
						// restores.
						processPurchase(purchase, false);
					}
					else {
						Log.e(TAG, "onIabPurchaseFinished result: " + result.getMessage());

						if (getBillingListener() != null) {
							getBillingListener().onPurchaseFailed(result);
						}
					}
				}
			});
		}
	}

	@Override
	public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
		switch (state) {
			case CREATE: {
				// Setup starts on CREATE. All other states go to the base class, which disposes
				// the helper on DESTROY.
				startSetup();
				break;
			}
			default: super.onActivityStateChanged(activity, state);
		}
	}

	public void querySkuDetails(IabHelper.QueryInventoryFinishedListener listener) {
		if (!getIabHelper().isAsyncInProgress()) {
			// The SKU set, already without null and empty entries, is copied into a list for the
			// query. The true argument asks for item details along with owned purchases.
			List<String> moreSkus = new ArrayList<>(getAvailableProduct().getAvailableSkus());
			getIabHelper().queryInventoryAsync(true, moreSkus, listener);
		}
	}
}
