/*
 * Connects the FlavorConfig binding to FlavorModuleBase.provideFlavorConfig, which returns what
 * the flavor's getFlavorConfig builds; with FlavorModule that is a new anonymous config per call.
 * The app-language binding takes its input from this same binding.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;

/**
 * Dagger factory for the flavor config; every get() asks the module anew and rejects null results.
 */
public final class FlavorModuleBase_ProvideFlavorConfigFactory implements Factory<FlavorConfig> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideFlavorConfigFactory(FlavorModuleBase module) {
    // Checked only when Java assertions are enabled; otherwise a null module surfaces at the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavorConfig get() {
    return Preconditions.checkNotNull(
        module.provideFlavorConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavorConfig> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideFlavorConfigFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideFlavorConfig()}. */
  public static FlavorConfig proxyProvideFlavorConfig(FlavorModuleBase instance) {
    // Calls the module directly and skips the null check.
    return instance.provideFlavorConfig();
  }
}
