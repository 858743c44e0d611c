/*
 * Gives Dagger the Facebook config through FlavorModuleBase.provideFacebookConfig, which returns
 * what the flavor's getFacebookConfig builds; for FlavorModule that is a new object with no
 * overrides on every call.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

/**
 * Dagger factory for the Facebook config; every get() asks the module anew.
 */
public final class FlavorModuleBase_ProvideFacebookConfigFactory implements Factory<FacebookConfig> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideFacebookConfigFactory(FlavorModuleBase module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public FacebookConfig get() {
    return Preconditions.checkNotNull(
        module.provideFacebookConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookConfig> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideFacebookConfigFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideFacebookConfig()}. */
  public static FacebookConfig proxyProvideFacebookConfig(FlavorModuleBase instance) {
    // Calls the module directly and skips the null check.
    return instance.provideFacebookConfig();
  }
}
