/*
 * Produces the app-language string by fetching a FlavorConfig from its provider and passing it to
 * FlavorModuleBase.provideAppLanguage; with FlavorModule that config is built anew on each call
 * and the result is fr.
 */
package de.raltatia.whatsinthefoto.flavor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;

import javax.inject.Provider;

/**
 * Dagger factory for the app language, read from the flavor config on each get().
 */
public final class FlavorModuleBase_ProvideAppLanguageFactory implements Factory<String> {
  private final FlavorModuleBase module;

  private final Provider<FlavorConfig> flavorConfigProvider;

  public FlavorModuleBase_ProvideAppLanguageFactory(
      FlavorModuleBase module, Provider<FlavorConfig> flavorConfigProvider) {
    assert module != null;
    this.module = module;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public String get() {
    // The language must not be null: a flavor whose getLanguage returns null makes get() throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAppLanguage(flavorConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      FlavorModuleBase module, Provider<FlavorConfig> flavorConfigProvider) {
    return new FlavorModuleBase_ProvideAppLanguageFactory(module, flavorConfigProvider);
  }

  /** Proxies {@link FlavorModuleBase#provideAppLanguage(FlavorConfig)}. */
  public static String proxyProvideAppLanguage(FlavorModuleBase instance, FlavorConfig flavorConfig) {
    // The same call without the null check, for a caller that already holds a FlavorConfig.
    return instance.provideAppLanguage(flavorConfig);
  }
}
