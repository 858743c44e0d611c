/*
 * Gives Dagger the Fyber config through FlavorModuleBase.provideFyberConfig; the product list
 * binding takes it as one of its inputs.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;

/**
 * Dagger factory for the Fyber config; every get() asks the module anew.
 */
public final class FlavorModuleBase_ProvideFyberConfigFactory implements Factory<FyberConfig> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideFyberConfigFactory(FlavorModuleBase module) {
    // Checked only when Java assertions are enabled; otherwise a null module fails at the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FyberConfig get() {
    return Preconditions.checkNotNull(
        module.provideFyberConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FyberConfig> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideFyberConfigFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideFyberConfig()}. */
  public static FyberConfig proxyProvideFyberConfig(FlavorModuleBase instance) {
    // Calls the module directly and skips the null check that get() applies.
    return instance.provideFyberConfig();
  }
}
