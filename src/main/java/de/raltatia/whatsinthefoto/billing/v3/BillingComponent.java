/*
 * Base for Play billing components. It wraps an IabHelper built from the context's public key and
 * routes completed purchases through the app's acceptance registry. processPurchase decides per
 * product whether to consume it first, accept it first, skip it as already owned, or just accept
 * it. The order comes from the configured acceptance time. Setup results and successful purchases
 * reach the optional billing listener, and the helper is disposed on activity DESTROY only after a
 * successful setup.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public abstract class BillingComponent<ProductT extends BillingProduct> implements LifecycleComponent,
		IabHelper.OnIabSetupFinishedListener {

	private static final String TAG = "BillingComponent";

	private final IabHelper iabHelper;
	private final IAcceptanceRegistry<ProductT> acceptanceRegistry;
	private final IBillingConfiguration.AcceptanceTime acceptanceTime;
	private final AvailableBillingProducts<ProductT> products;

	private final IBillingConfiguration<ProductT> configuration;

	/**
	 * Set only when onIabSetupFinished gets a successful result. It controls whether dispose runs.
	 */
	private boolean setupDoneSuccessfully;
	/**
	 * Set as soon as startSetup is called, even if setup later fails or throws.
	 */
	private boolean setupStarted;

	private IBillingListener<ProductT> billingListener;

	public BillingComponent(Context context, IBillingContext<ProductT> billingContext) {
		this.iabHelper = new IabHelper(context, billingContext.getConfiguration().getPublicKey());
		this.acceptanceRegistry = billingContext.getAcceptanceRegistry();
		this.configuration = billingContext.getConfiguration();
		this.acceptanceTime = configuration.getAcceptanceTime();
		this.products = configuration.getAvailableProducts();
	}

	@Override
	public void onActivityStateChanged(LifecycleActivity activity, LifecycleState state) {
		switch (state) {
			case DESTROY: {
				// Dispose runs only after a successful setup. Otherwise nothing is released on
				// destroy.
				if (isSetupDoneSuccessfully()) {
					iabHelper.dispose();
				}
				break;
			}
			default: break;
		}
	}

	protected void startSetup() {
		setupStarted = true;

		try {
			// A NullPointerException from the helper's setup is logged and swallowed. In that case
			// setupStarted stays true and no setup result is delivered.
			iabHelper.startSetup(this);
		}
		catch (NullPointerException exception) {
			Log.e(TAG, "startSetup", exception);
		}
	}

	public boolean isSetupDoneSuccessfully() {
		return setupDoneSuccessfully;
	}

	public boolean isSetupStarted() {
		return setupStarted;
	}

	protected void processPurchase(final Purchase purchase, final boolean isRestore) {
		// Purchases whose SKU is not among the configured products are logged and ignored. No
		// listener is notified.
		final ProductT product = products.findBy(purchase.getSku());
		if (product == null) {
			Log.e(TAG, "unknown sku: " + purchase.getSku());
		}
		else if (product.isConsumable()) {
			// Consumables follow the configured order. AFTER_CONSUMPTION consumes first and
			// accepts only after a successful consume. Otherwise the purchase is accepted first
			// and consumed only if acceptance succeeds.
			if (acceptanceTime == IBillingConfiguration.AcceptanceTime.AFTER_CONSUMPTION) {
				consumeAndAccept(purchase, product, isRestore);
			}
			else {
				acceptAndConsume(purchase, product, isRestore);
			}
		}
		else if (acceptanceRegistry.isOwningProduct(product)) {
			Log.d(TAG, "non-consumable product already owned, skipping: " + product.getSku());
		}
		else {
			accept(purchase, product, isRestore);
		}
	}

	private void accept(final Purchase purchase, final ProductT product, final boolean isRestore) {
		acceptanceRegistry.accept(purchase, product, isRestore, new AcceptanceCallback() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "purchase registration succeeded");
				if (billingListener != null) {
					billingListener.onPurchaseSuccess(purchase, product, isRestore);
				}
			}

			@Override
			public void onFailure() {
				Log.e(TAG, "purchase registration failed");
			}
		});
	}

	private void acceptAndConsume(final Purchase purchase, final ProductT product, final boolean isRestore) {
		acceptanceRegistry.accept(purchase, product, isRestore, new AcceptanceCallback() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "purchase registration succeeded, consuming now");

				if (product.isConsumable()) {
					// Consumption is started with no listener, so its result is not checked here.
					iabHelper.consumeAsync(purchase, null);
				}

				if (billingListener != null) {
					billingListener.onPurchaseSuccess(purchase, product, isRestore);
				}
			}

			@Override
			public void onFailure() {
				Log.e(TAG, "purchase registration failed, not consuming");
			}
		});
	}

	private void consumeAndAccept(final Purchase purchase, final ProductT product, final boolean isRestore) {
		iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				// If consumption fails, accept is never called and the listener is not notified.
				if (result.isSuccess()) {
					accept(purchase, product, isRestore);
				}
			}
		});
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lets the helper claim the result of the purchase flow it launched. It returns false for
		// results that belong to other requests.
		return iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// The listener hears the result before setupDoneSuccessfully is updated. If no listener is
		// set, the result only updates the flag.
		if (billingListener != null) {
			if (result.isFailure()) {
				billingListener.onBillingSetupFailed(result);
			}
			else {
				billingListener.onBillingSetupSuccess();
			}
		}

		// The null check guards the flag update. The listener branch above calls the result
		// without it.
		if (result != null && result.isSuccess()) {
			setupDoneSuccessfully = true;
		}
	}

	protected IabHelper getIabHelper() {
		return iabHelper;
	}

	protected AvailableBillingProducts<? extends BillingProduct> getAvailableProduct() {
		return products;
	}

	public void setBillingListener(IBillingListener<ProductT> listener) {
		this.billingListener = listener;
	}

	protected IBillingListener<ProductT> getBillingListener() {
		return billingListener;
	}

	public interface AcceptanceCallback {
		public void onSuccess();
		public void onFailure();
	}
}
