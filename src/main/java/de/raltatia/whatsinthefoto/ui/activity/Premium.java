/*
 * Shows the premium purchase dialog and drives in-app billing for the premium product. onCreate
 * builds a BillingContext, uses the SKU registry to pick the premium Product out of the configured
 * product list, shows PremiumDialogFragment, and then starts billing setup with the screen locked.
 * Once setup succeeds, prices come from the application's SKU price map. If any price is missing
 * there, the premium price is still unknown and the device is online, a SKU details query supplies
 * the prices instead and also writes them into that map. A buy click launches a purchase only
 * after setup has succeeded, and a successful purchase or restore closes the activity.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import de.raltatia.photon.ui.locker.ProgressDialogLocker;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.billing.v3.IBillingListener;
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Inventory;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.billing.v3.util.SkuDetails;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.PremiumDialogFragment;

import java.util.Map;

public class Premium extends WhatsInTheFotoActivity implements PremiumDialogFragment.Listener {

    /**
     * This request code is passed to launchPurchase with the premium SKU.
     */
    private static final int REQUEST_CODE = 10001;

    private PurchaseComponent<Product> purchaseComponent;
    private Product premiumProduct;
    private BillingContext billingContext;
    private AvailableBillingProducts<Product> products;
    private PremiumDialogFragment premiumDialogFragment;

    public static Intent obtainIntent(Activity a) {
        return new Intent(a, Premium.class);
    }

    @Override
    protected void inject(ActivityComponent component) {
        // The component fills this activity's injected fields, including the sound and tracker
        // used below, which Premium does not declare itself.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // These steps must run before initializeBilling, because the billing callbacks read
        // products, premiumProduct and premiumDialogFragment, and setSkuPrices calls setPrice on
        // the fragment.
        billingContext = new BillingContext();
        products = billingContext.getConfiguration().getAvailableProducts();
        SkuRegistry skuRegistry = WhatsInTheFoto.getInstance().getSkuRegistry();

        premiumProduct = products.findBy(skuRegistry.getPremium());

        premiumDialogFragment = PremiumDialogFragment.show(this);

        initializeBilling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The premium screen view is logged on every resume, not only on the first creation.
        tracker.logScreenPremium();
    }

    @Override
    public void onBuyClicked() {
        sound.click();

        try {
            // Before setup succeeds, or after it fails, a click only plays the sound. Any
            // exception from the launch is logged and swallowed, so the dialog stays open.
            if (purchaseComponent.isSetupDoneSuccessfully()) {
                purchaseComponent.launchPurchase(Product.createPremiumProduct().getSku(), REQUEST_CODE);
            }
        } catch (Exception x) {
            Log.e("Premium", "onClick", x);
        }
    }

    /**
     * Returns true only if every product has a cached price. It stops at the first product without
     * one, so products before it are already updated and products after it keep their old price
     * strings. For example, with products A, B and C and cached prices for A and C only, A gets
     * its price, B returns false, and C is never reached.
     */
    private boolean setSkuPrices() {
        Map<String, String> skuPrices = getApplicationContext().getSkuPrices();
        for (Product product : products) {
            String sku = product.getSku();
            String price = skuPrices.get(sku);
            if (price == null) {
                return false;
            }

            product.setPriceString(price);

            // Identity comparison works because premiumProduct was taken from this same products
            // collection in onCreate.
            if (product == premiumProduct) {
                premiumDialogFragment.setPrice(price);
            }
        }

        return true;
    }

    private void initializeBilling() {
        final ProgressDialogLocker premiumLocker = createActivityLocker();
        // The screen stays locked while billing sets up. It is unlocked on setup failure and on
        // every success path, after the query where one is made.
        premiumLocker.lock();

        purchaseComponent = new PurchaseComponent<>(this, billingContext);
        purchaseComponent.setBillingListener(new IBillingListener<Product>() {
            @Override
            public void onBillingSetupFailed(IabResult result) {
                Log.e("Premium", "billing setup failed");
                premiumLocker.unlock();
            }

            @Override
            public void onBillingSetupSuccess() {
                Log.d("Premium", "billing setup success");
                if (!setSkuPrices()) {
                    // The query runs only when the premium price itself is still null. If only
                    // some other product's price is missing, or the device is offline, the screen
                    // unlocks with the prices found so far.
                    if (premiumProduct.getPriceString() == null && WhatsInTheFoto.getInstance().isOnline()) {
                        purchaseComponent.querySkuDetails(new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                // If the query fails or returns no inventory, no price changes,
                                // but the screen is still unlocked below. Products with no details
                                // in the inventory keep their current price string.
                                if (result.isSuccess() && (inv != null)) {
                                    Map<String, String> skuPrices = getApplicationContext().getSkuPrices();

                                    for (Product product : products) {
                                        String sku = product.getSku();

                                        if (inv.hasDetails(sku)) {
                                            SkuDetails skuDetails = inv.getSkuDetails(sku);
                                            String price = skuDetails.getPrice();

                                            product.setPriceString(price);
                                            skuPrices.put(product.getSku(), price);

                                            if (product == premiumProduct) {
                                                premiumDialogFragment.setPrice(price);
                                            }
                                        }
                                    }
                                }

                                premiumLocker.unlock();
                            }
                        });
                    } else {
                        premiumLocker.unlock();
                    }
                } else {
                    premiumLocker.unlock();
                }
            }

            @Override
            public void onPurchaseFailed(IabResult result) {
                // A failed purchase is only logged, so the activity stays open and the buy button
                // can be pressed again.
                Log.e("Premium", "billing purchase failed " + result.getMessage());
            }

            @Override
            public void onPurchaseSuccess(Purchase purchase, Product product, boolean isRestore) {
                Log.d("Premium", "purchase setup success");
                // The activity closes on every successful purchase, including a restore.
                finish();
            }
        });

        bindComponentToLifecycle(purchaseComponent);
    }

    @Nullable
    @Override
    protected Drawable createContentBackgroundDrawable() {
        // Returning null means this screen supplies no content background drawable.
        return null;
    }

}
