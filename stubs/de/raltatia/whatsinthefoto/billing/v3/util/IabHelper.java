// Stand-in for the store's in-app billing v3 helper (billing.v3.util, missing): billing is available, nothing is owned, no purchase is paid.
package de.raltatia.whatsinthefoto.billing.v3.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no store behind this helper. Setup succeeds, an inventory holds no purchase but a plain
 * price for every SKU asked, and a purchase flow ends unpaid. Only a test may let the next
 * purchase go through, with acceptNextPurchaseForTest. Results come on the main thread after the
 * call returns, as they would from the store.
 */
public class IabHelper {

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final double PLAIN_PRICE = 0.99;

	private static boolean acceptNextPurchase;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Purchase> owned = new ArrayList<>();
	private boolean asyncInProgress;

	/**
	 * The key is ignored here; Google's sample helper checks each purchase's signature with it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * For tests only: the next purchase flow of any helper ends paid.
	 */
	public static void acceptNextPurchaseForTest() {
		acceptNextPurchase = true;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Never fails here, unlike Google's sample helper when billing is unavailable.
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * Results still pending are dropped.
	 */
	public void dispose() {
		handler.removeCallbacksAndMessages(null);
		asyncInProgress = false;
	}

	public boolean isAsyncInProgress() {
		return asyncInProgress;
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener) {
		asyncInProgress = true;
		final boolean paid = acceptNextPurchase;
		acceptNextPurchase = false;
		// No store activity starts here; Google's sample helper starts one, and its result comes
		// through handleActivityResult.
		handler.post(new Runnable() {
			@Override
			public void run() {
				asyncInProgress = false;
				if (paid) {
					Purchase purchase = new Purchase(sku);
					owned.add(purchase);
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
				}
				else {
					listener.onIabPurchaseFinished(
							new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid: " + sku), null);
				}
			}
		});
	}

	/**
	 * No store activity is ever started, so no activity result belongs to this helper.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		asyncInProgress = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				asyncInProgress = false;
				Inventory inventory = new Inventory();
				if (querySkuDetails && moreSkus != null) {
					String price = NumberFormat.getCurrencyInstance().format(PLAIN_PRICE);
					for (String sku : moreSkus) {
						inventory.addSkuDetails(new SkuDetails(sku, price));
					}
				}
				listener.onQueryInventoryFinished(
						new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		asyncInProgress = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				asyncInProgress = false;
				IabResult result;
				if (owned.remove(purchase)) {
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
				}
				else {
					result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
				}
				if (listener != null) {
					listener.onConsumeFinished(purchase, result);
				}
			}
		});
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
