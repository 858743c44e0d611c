/*
 * Supplies the Incentiviser binding to Dagger. Each get pulls a FyberConfig, a DatabaseAdapter and
 * a SettingsStorage from their providers, in that order, passes them to
 * IncentivisingModule.provideIncentiviser, and rejects a null result. The static proxy calls the
 * module method directly with the given arguments and no null check.
 */
package de.raltatia.whatsinthefoto.incentivising;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class IncentivisingModule_ProvideIncentiviserFactory
    implements Factory<Incentiviser> {
  private final IncentivisingModule module;

  private final Provider<FyberConfig> fyberConfigProvider;

  private final Provider<DatabaseAdapter> adapterProvider;

  private final Provider<SettingsStorage> settingsProvider;

  public IncentivisingModule_ProvideIncentiviserFactory(
      IncentivisingModule module,
      Provider<FyberConfig> fyberConfigProvider,
      Provider<DatabaseAdapter> adapterProvider,
      Provider<SettingsStorage> settingsProvider) {
    // Assertions run only when enabled, so without them a null provider fails only at the first
    // get.
    assert module != null;
    this.module = module;
    assert fyberConfigProvider != null;
    this.fyberConfigProvider = fyberConfigProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Incentiviser get() {
    // Whether each call yields a new Incentiviser depends on provideIncentiviser and its scope,
    // not on this factory.
    return Preconditions.checkNotNull(
        module.provideIncentiviser(
            fyberConfigProvider.get(), adapterProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Incentiviser> create(
      IncentivisingModule module,
      Provider<FyberConfig> fyberConfigProvider,
      Provider<DatabaseAdapter> adapterProvider,
      Provider<SettingsStorage> settingsProvider) {
    return new IncentivisingModule_ProvideIncentiviserFactory(
        module, fyberConfigProvider, adapterProvider, settingsProvider);
  }

  /** Proxies {@link IncentivisingModule#provideIncentiviser(FyberConfig, DatabaseAdapter, SettingsStorage)}. */
  public static Incentiviser proxyProvideIncentiviser(
      IncentivisingModule instance,
      FyberConfig fyberConfig,
      DatabaseAdapter adapter,
      SettingsStorage settings) {
    return instance.provideIncentiviser(fyberConfig, adapter, settings);
  }
}
