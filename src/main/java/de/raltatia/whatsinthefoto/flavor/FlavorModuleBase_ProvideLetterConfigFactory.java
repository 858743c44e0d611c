/*
 * Gives Dagger the keyboard letter config through FlavorModuleBase.provideLetterConfig, which
 * forwards to the flavor's getLetterConfig; for FlavorModule that is a new object returning the 26
 * letters A to Z.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.config.KeyConfig;

/**
 * Dagger factory for the keyboard letters; every get() asks the module anew.
 */
public final class FlavorModuleBase_ProvideLetterConfigFactory implements Factory<KeyConfig> {
  private final FlavorModuleBase module;

  public FlavorModuleBase_ProvideLetterConfigFactory(FlavorModuleBase module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public KeyConfig get() {
    return Preconditions.checkNotNull(
        module.provideLetterConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyConfig> create(FlavorModuleBase module) {
    return new FlavorModuleBase_ProvideLetterConfigFactory(module);
  }

  /** Proxies {@link FlavorModuleBase#provideLetterConfig()}. */
  public static KeyConfig proxyProvideLetterConfig(FlavorModuleBase instance) {
    // Calls the module directly and skips the null check.
    return instance.provideLetterConfig();
  }
}
