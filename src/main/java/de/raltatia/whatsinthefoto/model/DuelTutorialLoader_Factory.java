/*
 * Builds a new DuelTutorialLoader on every get. It fetches the database adapter, user storage, key
 * config and application from their providers at that moment, in constructor order. Nothing is
 * cached, so whether two loaders share these objects depends on the providers' scopes.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class DuelTutorialLoader_Factory implements Factory<DuelTutorialLoader> {
  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  private final Provider<UserStorage> userStorageProvider;

  /**
   * Supplies the KeyConfig, which is passed as the loader's third constructor argument.
   */
  private final Provider<KeyConfig> alphabetProvider;

  private final Provider<WhatsInTheFoto> appProvider;

  public DuelTutorialLoader_Factory(
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<KeyConfig> alphabetProvider,
      Provider<WhatsInTheFoto> appProvider) {
    // Asserts only run when enabled at runtime. Otherwise a null provider passes here and fails
    // later, when get calls it.
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert alphabetProvider != null;
    this.alphabetProvider = alphabetProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public DuelTutorialLoader get() {
    // Each call resolves all four providers afresh, in the order the constructor takes them.
    return new DuelTutorialLoader(
        databaseAdapterProvider.get(),
        userStorageProvider.get(),
        alphabetProvider.get(),
        appProvider.get());
  }

  /**
   * Static way to obtain the factory; it does the same as calling the constructor.
   */
  public static Factory<DuelTutorialLoader> create(
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<KeyConfig> alphabetProvider,
      Provider<WhatsInTheFoto> appProvider) {
    return new DuelTutorialLoader_Factory(
        databaseAdapterProvider, userStorageProvider, alphabetProvider, appProvider);
  }
}
