/*
 * Supplies DownloadManager instances for Dagger injection from providers of a Context, a
 * DatabaseAdapter and a DuelStorage. Each get call asks all three providers again and builds a new
 * DownloadManager, so this class caches nothing.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class DownloadManager_Factory implements Factory<DownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  public DownloadManager_Factory(Provider<Context> contextProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<DuelStorage> duelStorageProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;
  }

  @Override
  public DownloadManager get() {
    return new DownloadManager(contextProvider.get(), databaseAdapterProvider.get(), duelStorageProvider.get());
  }

  public static Factory<DownloadManager> create(Provider<Context> contextProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider,
      Provider<DuelStorage> duelStorageProvider) {
    // Static entry point that does the same as the constructor.
    return new DownloadManager_Factory(contextProvider, databaseAdapterProvider, duelStorageProvider);
  }
}
