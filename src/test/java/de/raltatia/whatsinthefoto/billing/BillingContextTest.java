/*
 * Buys premium twice through a PurchaseComponent set to accept the next purchase each time. After
 * each main-looper run it checks the premium flag and the coin count in the database.
 */
package de.raltatia.whatsinthefoto.billing;

import static org.junit.Assert.assertEquals;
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
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.TestPuzzles;

/** An accepted premium purchase: premium with its coins, granted once (coin packs and unpaid purchases: SinglePlayTest). */
@RunWith(RobolectricTestRunner.class)
public class BillingContextTest {

    @Test
    public void acceptedPremiumSetsPremiumAndGrantsItsCoinsOnce() throws Exception {
        WhatsInTheFoto app = (WhatsInTheFoto) RuntimeEnvironment.getApplication();
        DatabaseAdapter db = TestPuzzles.imported(app);
        BillingContext billing = new BillingContext();
        // The product is looked up by the registry's premium SKU, so the expected coins follow
        // whatever that product carries.
        Product premium = billing.getConfiguration().getAvailableProducts().findBy(app.getSkuRegistry().getPremium());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseComponent<Product> store = new PurchaseComponent<>(activity, billing);

        IabHelper.acceptNextPurchaseForTest();
        store.launchPurchase("premium", 1);
        // Idling the main looper runs the purchase flow's posted steps before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.settings.isPremium());
        assertEquals(400 + premium.getCoins(), db.getCoinsCount());

        // premium is owned now: bought again, it grants nothing more
        IabHelper.acceptNextPurchaseForTest();
        store.launchPurchase("premium", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The total must stay at 400 plus the product's coins, so a second accepted purchase of
        // premium may add nothing.
        assertEquals(400 + premium.getCoins(), db.getCoinsCount());
    }
}
