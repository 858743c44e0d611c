/*
 * Runs the in-app shop. onCreate builds the product list, shows a ShopFragment and starts billing
 * with this activity as the listener. On successful init, prices come from the app's cached SKU
 * price map, or from a store query when any price is missing, and that query writes its results
 * back to the map. The priced list is published through a BehaviorSubject that the fragment reads
 * via observeProductListAssignment. Clicks arrive through consumeProductClicks and lead to the
 * premium screen, an offerwall or a purchase.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.PurchaseInterface;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Inventory;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.ShopFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class Shop extends WhatsInTheFotoActivity
		implements PurchaseInterface.OnInitBillingListener {

	public static final String EXTRA_SHOW_NOTE = "show_note";

	/**
	 * Separate request codes let a returning offerwall result be told apart from a purchase
	 * result.
	 */
	private static final int OFFERWALL_REQUEST_CODE  = 10002;
	private static final int PURCHASE_REQUEST_CODE   = 10001;

	private AvailableBillingProducts<Product>        products;
	private PurchaseInterface                        purchaseInterface;
	private BehaviorSubject<List<Product>>           productListAssignment;
	private Subscription                             productClickSubscription;

    @Inject Incentiviser incentiviser;

	/**
	 * Passing lessCoinsNote as true makes onCreate show the shop info alert; a missing extra reads
	 * as false.
	 */
	public static Intent obtainIntent(Activity context, boolean lessCoinsNote) {
		Intent intent = new Intent(context, Shop.class);
		intent.putExtra(EXTRA_SHOW_NOTE, lessCoinsNote);
		return intent;
	}

	@Override
	protected void inject(ActivityComponent component) {
		component.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// The subject is created before the fragment is shown and before billing starts, so it
		// exists whenever either side uses it. Because it is a BehaviorSubject, an observer that
		// subscribes after an emission still receives the latest list.
		BillingContext billingContext = new BillingContext();
		products = billingContext.getConfiguration().getAvailableProducts();
		purchaseInterface = getApplicationContext().createPurchaseInterface();
		productListAssignment = BehaviorSubject.create();

		createAndShowFragment();

		purchaseInterface.initialize(this, billingContext, this);

		if(getIntent().getBooleanExtra(EXTRA_SHOW_NOTE, false)) {
			SimpleAlertFragment f = SimpleAlertFragment.newInstance(this, R.string.alertInfoTitle,
					R.string.shopInfo);
			f.show(getSupportFragmentManager(), null);
		}

	}

    @Override
	protected void onResume() {
		super.onResume();

		tracker.logScreenShop();
        // Runs on every return to the foreground, not only on first start.
        incentiviser.refresh(this);
        purchaseInterface.refresh();
	}

	private void createAndShowFragment() {
		ShopFragment f = new ShopFragment();
        f.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onInitSucceeded() {
		// Cached prices are missing for some product, so query them from the store
		if(!setSkuPrices()) {
			// A result counts only if it is a success with a non-null inventory. Products without
			// details keep their old price string, yet the list is still emitted. A success with a
			// null inventory emits and logs nothing.
			purchaseInterface.querySkuDetails(new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inv) {
					if(result.isSuccess() && inv != null) {
						Map<String, String> skuPrices = getApplicationContext().getSkuPrices();
						for(Product product : products) {
							String skuString = product.getSku();
							boolean skuHasDetails = inv.hasDetails(skuString);
							if(skuHasDetails) {
								String price = inv.getSkuDetails(skuString).getPrice();
								skuPrices.put(skuString, price);
								product.setPriceString(price);
							}
						}
						productListAssignment.onNext(products.asList());
					} else if(result.isFailure()) {
						Crashlytics.logException(new Throwable(result.getMessage()));
					}
				}
			});
		}
	}

	@Override
	public void onInitFailed() {
		tracker.logException(new RuntimeException("PurchaseInterface failed on init."));
	}
	
	@Override
	protected Drawable createContentBackgroundDrawable() {
		return null;
	}

	public BehaviorSubject<List<Product>> observeProductListAssignment() {
		return productListAssignment;
	}

	public void consumeProductClicks(Observable<Product> productItemClicks) {
		productClickSubscription = productItemClicks.subscribe(new Action1<Product>() {
			@Override
			public void call(Product product) {
				consumeProduct(product);
			}
		});
	}

	/**
	 * Stops at the first product without a cached price and returns false without emitting. For
	 * example, with three products and cached prices for only the first two, two prices are set,
	 * the third lookup returns null, and onInitSucceeded falls back to the store query.
	 */
	private boolean setSkuPrices() {
		Map<String, String> skuPrices = getApplicationContext().getSkuPrices();
		for(Product product : products) {
			String sku = product.getSku();
			String price = skuPrices.get(sku);
			if(price != null) {
				product.setPriceString(price);
			} else {
				return false;
			}
		}
		productListAssignment.onNext(products.asList());
		return true;
	}

	private void consumeProduct(Product p) {
		// The checks run in this order, so a product that is both premium and SponsorPay opens the
		// premium screen; a null offerwall intent makes the click do nothing.
		if(p.isPremiumProduct()){
			startActivity(Premium.obtainIntent(this));
		} else if(p.isSponsorPay()) {
			Intent offerWallIntent = incentiviser.getOfferwallIntent();
			if(offerWallIntent != null) {
				startActivityForResult(offerWallIntent, OFFERWALL_REQUEST_CODE);
			}
		} else {
			purchaseInterface.purchase(p.getSku(), PURCHASE_REQUEST_CODE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops routing clicks to consumeProduct once the activity is gone. This expects
		// consumeProductClicks to have run, since it is the only place the subscription is
		// assigned.
		if(!productClickSubscription.isUnsubscribed()) {
			productClickSubscription.unsubscribe();
		}
	}

}
