/*
 * Supplies the app-specific half of the billing setup: configuration and purchase acceptance. The
 * configuration asks for acceptance before consumption and takes the license key and product list
 * from injected objects. The acceptance registry credits the product's coins to the database. It
 * then either marks premium or flags that coins were bought, and logs revenue to the tracker
 * before reporting success.
 */
package de.raltatia.whatsinthefoto.billing;

import android.util.Log;

import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.billing.v3.BillingComponent;
import de.raltatia.whatsinthefoto.billing.v3.IAcceptanceRegistry;
import de.raltatia.whatsinthefoto.billing.v3.IBillingConfiguration;
import de.raltatia.whatsinthefoto.billing.v3.IBillingContext;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;

public class BillingContext implements IBillingContext<Product> {
	@Inject FlavorConfig config;
	@Inject SettingsStorage settings;
	@Inject DatabaseAdapter databaseAdapter;
	@Inject Tracker tracker;
	@Inject AvailableBillingProducts<Product> availableBillingProducts;

	private final IBillingConfiguration<Product> configuration;
	private final IAcceptanceRegistry<Product> acceptanceRegistry;
	private final String publicKey;
	private final String appLanguage;

	public BillingContext() {
		// Injection has to run first, because config and the other fields read below are null
		// until it does.
		Components.getApplicationComponent().inject(this);

		publicKey = config.getPublicLicenseKey();
		appLanguage = config.getLanguage();

		configuration = new IBillingConfiguration<Product>() {
			@Override
			public AcceptanceTime getAcceptanceTime() {
				// BillingComponent therefore records a consumable purchase through accept() first
				// and consumes it with the store only after acceptance succeeds.
				return AcceptanceTime.BEFORE_CONSUMPTION;
			}

			@Override
			public String getPublicKey() {
				return publicKey;
			}

			@Override
			public AvailableBillingProducts<Product> getAvailableProducts() {
				return availableBillingProducts;
			}
		};

		acceptanceRegistry = new IAcceptanceRegistry<Product>() {

			@Override
			public void accept(Purchase purchase, Product product, boolean isRestore,
					BillingComponent.AcceptanceCallback acceptance) {
				Log.d("BillingContext", "registering product " + product.getSku());

				// Coins are added for every accepted product, premium or not.
				databaseAdapter.addCoins(product.getCoins());

				if (product.isPremiumProduct()) {
					settings.premium().set(true);
					tracker.logPremiumRevenue(product.getPriceInDollarCents());
				}
				else {
					settings.setBoughtCoins(true);
					tracker.logCoinsRevenue(product.getPriceInDollarCents());

					// Coin purchases are also logged with the current puzzle's id, the current
					// level and the app language.
					int photoId = databaseAdapter.getCurrentPuzzle().getId();
					int currentLevel = databaseAdapter.getLevel();
					tracker.logPurchaseCoinsInLevel(photoId, currentLevel, appLanguage);
				}

				// Success is reported unconditionally. No path here calls onFailure.
				acceptance.onSuccess();
			}

			@Override
			public boolean isOwningProduct(Product product) {
				boolean isOwning = BillingContext.this.isOwningProduct(product);
				if (isOwning) {
					Log.d("BillingContext", "already owning");
				}
				else {
					Log.d("BillingContext", "not owning");
				}
				return isOwning;
			}
		};
	}

	private boolean isOwningProduct(Product product) {
		// Only premium products count as owned, and only once the premium setting is on. Coin
		// products always report false.
		return settings.isPremium() && product.isPremiumProduct();
	}

	@Override
	public IBillingConfiguration<Product> getConfiguration() {
		return configuration;
	}

	@Override
	public IAcceptanceRegistry<Product> getAcceptanceRegistry() {
		return acceptanceRegistry;
	}

}
