/*
 * Creates DuelEntrance instances for dependency injection. It keeps one provider per constructor
 * argument, and each get call asks every provider for a value and passes the values to the
 * DuelEntrance constructor in the order database, duel storage, settings, flavor config. The
 * static create method only wraps the constructor.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class DuelEntrance_Factory implements Factory<DuelEntrance> {
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<DuelStorage> storageProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;

  public DuelEntrance_Factory(
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelStorage> storageProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    // These asserts reject a null provider only when Java assertions are enabled; otherwise the
    // null shows up later as an exception in get.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  @Override
  public DuelEntrance get() {
    // Nothing is cached here, so each call builds a new DuelEntrance from fresh provider values.
    return new DuelEntrance(
        dbProvider.get(), storageProvider.get(), settingsProvider.get(), flavorConfigProvider.get());
  }

  public static Factory<DuelEntrance> create(
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelStorage> storageProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new DuelEntrance_Factory(dbProvider, storageProvider, settingsProvider, flavorConfigProvider);
  }
}
