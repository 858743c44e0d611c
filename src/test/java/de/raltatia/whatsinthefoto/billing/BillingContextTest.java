package de.raltatia.whatsinthefoto.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.TestPuzzles;

/** What the store sells and what an accepted purchase grants: coins for a pack, premium only for premium. */
@RunWith(RobolectricTestRunner.class)
public class BillingContextTest {

    @Test
    public void onlyAcceptedPurchasesGrantAndOnlyPremiumSetsPremium() throws Exception {
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        DatabaseAdapter db = TestPuzzles.imported(app);
        BillingContext billing = new BillingContext();
        AvailableBillingProducts<Product> products = billing.getConfiguration().getAvailableProducts();
        Product pack = products.findBy("coins_750");
        Product premium = products.findBy(app.getSkuRegistry().getPremium());
        assertTrue(pack.isConsumable() && !pack.isPremiumProduct());
        assertTrue(premium.isPremiumProduct() && !premium.isConsumable());
        assertNull(products.findBy("coins_1"));
        assertFalse(products.getAvailableSkus().contains(""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseComponent<Product> store = new PurchaseComponent<>(activity, billing);
        store.launchPurchase("premium", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(billing.settings.isPremium());
        assertEquals(400, db.getCoinsCount());

        IabHelper.acceptNextPurchaseForTest();
        store.launchPurchase("coins_750", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1150, db.getCoinsCount());
        assertFalse(billing.settings.isPremium());
        assertFalse(billing.getAcceptanceRegistry().isOwningProduct(pack));

        IabHelper.acceptNextPurchaseForTest();
        store.launchPurchase("premium", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.settings.isPremium());
        assertEquals(1150 + premium.getCoins(), db.getCoinsCount());

        // premium is owned now: bought again, it grants nothing more
        IabHelper.acceptNextPurchaseForTest();
        store.launchPurchase("premium", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1150 + premium.getCoins(), db.getCoinsCount());
    }
}
