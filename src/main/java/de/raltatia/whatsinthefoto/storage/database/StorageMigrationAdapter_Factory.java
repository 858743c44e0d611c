/*
 * Supplies StorageMigrationAdapter instances to Dagger by taking the app object, the
 * DatabaseAdapter and the Tracker from three providers. get() resolves all three providers on each
 * call, while newStorageMigrationAdapter skips the providers and takes objects that are already
 * built.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class StorageMigrationAdapter_Factory implements Factory<StorageMigrationAdapter> {
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<Tracker> trackerProvider;

  public StorageMigrationAdapter_Factory(
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<Tracker> trackerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later inside get().
    assert appProvider != null;
    this.appProvider = appProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public StorageMigrationAdapter get() {
    // Each call asks every provider again, so whether adapters share dependencies depends on how
    // those providers are scoped.
    return new StorageMigrationAdapter(appProvider.get(), dbProvider.get(), trackerProvider.get());
  }

  public static Factory<StorageMigrationAdapter> create(
      Provider<WhatsInTheFoto> appProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<Tracker> trackerProvider) {
    return new StorageMigrationAdapter_Factory(appProvider, dbProvider, trackerProvider);
  }

  public static StorageMigrationAdapter newStorageMigrationAdapter(
      WhatsInTheFoto app, DatabaseAdapter db, Tracker tracker) {
    return new StorageMigrationAdapter(app, db, tracker);
  }
}
