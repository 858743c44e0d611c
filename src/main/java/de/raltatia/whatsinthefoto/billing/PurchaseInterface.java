package de.raltatia.whatsinthefoto.billing;

import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.whatsinthefoto.billing.v3.IBillingListener;
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

/**
 * Billing for the shop: wraps a PurchaseComponent bound to the activity's lifecycle and reports
 * the outcome of the billing setup to an OnInitBillingListener.
 */
public class PurchaseInterface {

	private static final String TAG = "PurchaseInterface";

	private PurchaseComponent<Product> purchaseComponent;
	private OnInitBillingListener onInitBillingListener;

	/**
	 * Setup starts when the component is bound, so the listener hears back once the store has
	 * answered.
	 */
	public void initialize(LifecycleActivity activity, BillingContext billingContext, OnInitBillingListener listener) {
		// Stored first, since the setup callbacks below read it.
		onInitBillingListener = listener;

		// A second call replaces the component this class talks to.
		purchaseComponent = new PurchaseComponent<>(activity, billingContext);
		purchaseComponent.setBillingListener(new IBillingListener<Product>() {
			@Override
			public void onBillingSetupFailed(IabResult result) {
				Log.e(TAG, "billing setup failed");
				// Only setup outcomes reach the listener; purchase results are only logged.
				onInitBillingListener.onInitFailed();
			}

			@Override
			public void onBillingSetupSuccess() {
				Log.d(TAG, "billing setup success");
				onInitBillingListener.onInitSucceeded();
			}

			@Override
			public void onPurchaseFailed(IabResult result) {
				Log.e(TAG, "billing purchase failed " + result.getMessage());
			}

			@Override
			public void onPurchaseSuccess(Purchase purchase, Product product, boolean isRestore) {
				Log.d(TAG, "purchase success " + product.getSku());
			}
		});

		// Bound only after the billing listener is set, so no setup result can arrive without one.
		activity.bindComponentToLifecycle(purchaseComponent);
	}

	/**
	 * Tells the listener again that billing is ready, so it can bring its prices up to date. Does
	 * nothing while the setup has not succeeded.
	 */
	public void refresh() {
		// initialize must have run; before it purchaseComponent is null.
		if (purchaseComponent.isSetupDoneSuccessfully()) {
			onInitBillingListener.onInitSucceeded();
		}
	}

	public void querySkuDetails(IabHelper.QueryInventoryFinishedListener listener) {
		// Not guarded like purchase, so the query is passed on even when setup has not succeeded.
		purchaseComponent.querySkuDetails(listener);
	}

	/**
	 * Ignored before the billing setup has succeeded.
	 */
	public void purchase(String sku, int requestCode) {
		if (purchaseComponent.isSetupDoneSuccessfully()) {
			purchaseComponent.launchPurchase(sku, requestCode);
		}
	}

	public interface OnInitBillingListener {
		void onInitSucceeded();

		void onInitFailed();
	}
}
