/*
 * Lets Dagger obtain the Adjust config by calling FlavorModuleBase.provideAdjustConfig, which
 * forwards to the flavor's getAdjustConfig; a null result becomes a NullPointerException.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;

/**
 * Dagger factory for the Adjust config; every get() asks the module anew.
 */
public final class FlavorModuleBase_ProvideAdjustConfigFactory implements Factory<AdjustConfig> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideAdjustConfigFactory(FlavorModuleBase module) {
    // This check runs only when Java assertions are enabled; otherwise a null module fails at the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AdjustConfig get() {
    return Preconditions.checkNotNull(
        module.provideAdjustConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdjustConfig> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideAdjustConfigFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideAdjustConfig()}. */
  public static AdjustConfig proxyProvideAdjustConfig(FlavorModuleBase instance) {
    // Calls the module directly and skips the null check of get().
    return instance.provideAdjustConfig();
  }
}
