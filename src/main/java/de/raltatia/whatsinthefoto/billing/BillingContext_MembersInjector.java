/*
 * Fills the five injected fields of BillingContext (settings, database adapter, tracker, flavour
 * config and the available billing products) from providers stored at construction. injectMembers
 * sets them all in one call. The static inject methods each set one field from a provider the
 * caller passes. The product provider is typed to the app's Product, so BillingContext gets its
 * available products as shop items and not as bare BillingProducts.
 */
package de.raltatia.whatsinthefoto.billing;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

/**
 * Fills the five injected fields of BillingContext; each injection pulls a fresh value from every
 * provider.
 */
public final class BillingContext_MembersInjector implements MembersInjector<BillingContext> {
  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<FlavorConfig> configProvider;

  /**
   * The type argument has to match the Product type that BillingContext's field declares.
   */
  private final Provider<AvailableBillingProducts<Product>> availableBillingProductsProvider;

  public BillingContext_MembersInjector(
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> configProvider,
      Provider<AvailableBillingProducts<Product>> availableBillingProductsProvider) {
    // Each assert runs only when assertions are enabled. Without them, a null provider is stored
    // and surfaces as a NullPointerException on the first injection.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert availableBillingProductsProvider != null;
    this.availableBillingProductsProvider = availableBillingProductsProvider;
  }

  @Override
  public void injectMembers(BillingContext instance) {
    // Rejects a null target before any provider is called, so no provider is asked for a value on
    // a failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set top to bottom. If a provider throws partway, the earlier fields already hold
    // their new values.
    instance.settings = settingsProvider.get();
    instance.databaseAdapter = databaseAdapterProvider.get();
    instance.tracker = trackerProvider.get();
    instance.config = configProvider.get();
    // The billing products are set last, after the settings, database, tracker and config have
    // been filled.
    instance.availableBillingProducts = availableBillingProductsProvider.get();
  }

  public static MembersInjector<BillingContext> create(
      Provider<SettingsStorage> settingsProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> configProvider,
      Provider<AvailableBillingProducts<Product>> availableBillingProductsProvider) {
    // The arguments go to the constructor in its parameter order. Each has a distinct Provider
    // type, so a swap would not compile.
    return new BillingContext_MembersInjector(
        settingsProvider,
        databaseAdapterProvider,
        trackerProvider,
        configProvider,
        availableBillingProductsProvider);
  }

  /**
   * The single-field injectors skip the null check on the target. A null instance fails with a
   * plain NullPointerException instead.
   */
  public static void injectSettings(BillingContext instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectDatabaseAdapter(
      BillingContext instance, Provider<DatabaseAdapter> databaseAdapterProvider) {
    instance.databaseAdapter = databaseAdapterProvider.get();
  }

  public static void injectTracker(BillingContext instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectConfig(BillingContext instance, Provider<FlavorConfig> configProvider) {
    instance.config = configProvider.get();
  }

  /**
   * Sets only the billing products field, leaving the other four as they are.
   */
  public static void injectAvailableBillingProducts(
      BillingContext instance,
      Provider<AvailableBillingProducts<Product>> availableBillingProductsProvider) {
    instance.availableBillingProducts = availableBillingProductsProvider.get();
  }
}
