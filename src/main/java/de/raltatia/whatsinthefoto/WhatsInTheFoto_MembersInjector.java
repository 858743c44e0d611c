/*
 * Fills the four injected fields of WhatsInTheFoto (database, settings, flavour config and SKU
 * registry) from providers passed in at construction. injectMembers sets all four in one call.
 * Each static inject method sets one field from a provider the caller passes. Every assignment
 * calls get() at that moment, so what a field receives depends on the provider's own scoping.
 */
package de.raltatia.whatsinthefoto;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

/**
 * Copies one provider per injected field into WhatsInTheFoto; each injection pulls a fresh value
 * from the provider.
 */
public final class WhatsInTheFoto_MembersInjector implements MembersInjector<WhatsInTheFoto> {
  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  private final Provider<SkuRegistry> skuRegistryProvider;

  public WhatsInTheFoto_MembersInjector(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SkuRegistry> skuRegistryProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // fails later, when injectMembers calls it.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert skuRegistryProvider != null;
    this.skuRegistryProvider = skuRegistryProvider;
  }

  @Override
  public void injectMembers(WhatsInTheFoto instance) {
    // A null target fails with a message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider throws, the fields before it keep their new
    // values and the ones after it keep their old ones.
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.skuRegistry = skuRegistryProvider.get();
  }

  /**
   * The arguments are passed on in the constructor's parameter order.
   */
  public static MembersInjector<WhatsInTheFoto> create(
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SkuRegistry> skuRegistryProvider) {
    return new WhatsInTheFoto_MembersInjector(
        databaseProvider, settingsProvider, flavorConfigProvider, skuRegistryProvider);
  }

  /**
   * Sets only the database field, for callers that inject one field at a time.
   */
  public static void injectDatabase(WhatsInTheFoto instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSettings(WhatsInTheFoto instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectFlavorConfig(
      WhatsInTheFoto instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectSkuRegistry(WhatsInTheFoto instance, Provider<SkuRegistry> skuRegistryProvider) {
    instance.skuRegistry = skuRegistryProvider.get();
  }
}
