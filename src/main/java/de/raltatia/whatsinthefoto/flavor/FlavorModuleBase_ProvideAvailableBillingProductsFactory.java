/*
 * Supplies the shop's product list to Dagger by fetching an Incentiviser and a FyberConfig from
 * their providers and passing both to FlavorModuleBase.provideAvailableBillingProducts. The module
 * asks the incentiviser again each time, so two get() calls can return lists of different length:
 * six products when offers are available and five otherwise.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;

import javax.inject.Provider;

/**
 * Dagger factory for the shop's products; every get() builds a new list from the incentiviser and
 * the Fyber config.
 */
public final class FlavorModuleBase_ProvideAvailableBillingProductsFactory
    implements Factory<AvailableBillingProducts<Product>> {
  private final FlavorModuleBase module;

  private final Provider<Incentiviser> incentiviserProvider;

  private final Provider<FyberConfig> fyberConfigProvider;

  public FlavorModuleBase_ProvideAvailableBillingProductsFactory(
      FlavorModuleBase module,
      Provider<Incentiviser> incentiviserProvider,
      Provider<FyberConfig> fyberConfigProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert incentiviserProvider != null;
    this.incentiviserProvider = incentiviserProvider;
    assert fyberConfigProvider != null;
    this.fyberConfigProvider = fyberConfigProvider;
  }

  @Override
  public AvailableBillingProducts<Product> get() {
    // Both providers are asked before the module runs, so a failing provider stops get() before
    // any list is built; a null list becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAvailableBillingProducts(incentiviserProvider.get(), fyberConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvailableBillingProducts<Product>> create(
      FlavorModuleBase module,
      Provider<Incentiviser> incentiviserProvider,
      Provider<FyberConfig> fyberConfigProvider) {
    return new FlavorModuleBase_ProvideAvailableBillingProductsFactory(
        module, incentiviserProvider, fyberConfigProvider);
  }

  /** Proxies {@link FlavorModuleBase#provideAvailableBillingProducts(Incentiviser, FyberConfig)}. */
  public static AvailableBillingProducts<Product> proxyProvideAvailableBillingProducts(
      FlavorModuleBase instance, Incentiviser incentiviser, FyberConfig fyberConfig) {
    // Skips the providers and the null check; the caller passes both dependencies itself.
    return instance.provideAvailableBillingProducts(incentiviser, fyberConfig);
  }
}
