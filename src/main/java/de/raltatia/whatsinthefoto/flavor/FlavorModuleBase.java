/*
 * Dagger module shared by the flavors: each config binding forwards to an abstract getter that the
 * flavor subclass, such as FlavorModule, implements. Because FlavorModule's getters build new
 * anonymous objects on each call, every injection of a config receives a fresh object. Three
 * bindings are built here instead: an empty SkuRegistry, the app language taken from the
 * FlavorConfig binding, and the shop's product list.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import javax.inject.Named;

/**
 * Bindings every flavor shares; the flavor's own values come from the abstract getters. All
 * bindings are unscoped, so each injection asks the flavor again.
 */
@Module
public abstract class FlavorModuleBase {

	@Provides
	FlavorConfig provideFlavorConfig() {
		return getFlavorConfig();
	}

	@Provides
	SkuRegistry provideSkuRegistry() {
		// Each call creates a new registry, so two injected registries share no state.
		return new SkuRegistry();
	}

	@Provides
	ShareChannelConfig provideShareChannelConfig() {
		return getShareChannelConfig();
	}

	@Provides
	AdjustConfig provideAdjustConfig() {
		return getAdjustConfig();
	}

	@Provides
	FacebookConfig provideFacebookConfig() {
		return getFacebookConfig();
	}

	@Provides
	FyberConfig provideFyberConfig() {
		return getFyberConfig();
	}

	@Provides
	KeyConfig provideLetterConfig() {
		return getLetterConfig();
	}

	@Provides
	@Named("app-language")
	String provideAppLanguage(FlavorConfig flavorConfig) {
		return flavorConfig.getLanguage();
	}

	/**
	 * The offer wall row is added only while the incentiviser has offers for this player, as
	 * judged when the list is built.
	 */
	@Provides
	AvailableBillingProducts<Product> provideAvailableBillingProducts(Incentiviser incentiviser, FyberConfig fyberConfig) {
		AvailableBillingProducts<Product> products = new AvailableBillingProducts<>();
		if (incentiviser.isIncentivisingAvailable()) {
			products.add(Product.createSponsorPayProduct());
		}
		// Four coin packs follow the optional offer wall row and premium comes last, so the list
		// gets six entries when offers are available and five otherwise.
		products.add(Product.createCoinsProduct("coins_250", 250, 99, R.string.defaultPriceCoins250));
		products.add(Product.createCoinsProduct("coins_750", 750, 199, R.string.defaultPriceCoins750));
		products.add(Product.createCoinsProduct("coins_2000", 2000, 499, R.string.defaultPriceCoins2000));
		products.add(Product.createCoinsProduct("coins_5000", 5000, 999, R.string.defaultPriceCoins5000));
		products.add(Product.createPremiumProduct());
		return products;
	}

	/**
	 * Each flavor implements these; the matching provides method calls them again on every
	 * injection.
	 */
	protected abstract FlavorConfig getFlavorConfig();

	protected abstract ShareChannelConfig getShareChannelConfig();

	protected abstract AdjustConfig getAdjustConfig();

	protected abstract FacebookConfig getFacebookConfig();

	protected abstract FyberConfig getFyberConfig();

	protected abstract KeyConfig getLetterConfig();
}
