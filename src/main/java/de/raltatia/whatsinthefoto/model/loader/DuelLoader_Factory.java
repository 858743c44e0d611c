/*
 * Dagger factory that builds a DuelLoader from four providers and then runs the members injector
 * over it. Nothing is cached here, so each get() builds a new loader and pulls a new value from
 * every provider. create() is a static alias for the constructor with the same arguments.
 */
package de.raltatia.whatsinthefoto.model.loader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.entity.manager.DownloadManager;
import de.raltatia.whatsinthefoto.model.DuelTutorialLoader;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class DuelLoader_Factory implements Factory<DuelLoader> {
  /**
   * Runs after construction to fill any injected fields or methods of DuelLoader.
   */
  private final MembersInjector<DuelLoader> duelLoaderMembersInjector;

  private final Provider<DuelApiLoader> apiLoaderProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<DuelTutorialLoader> duelTutorialLoaderProvider;

  public DuelLoader_Factory(
      MembersInjector<DuelLoader> duelLoaderMembersInjector,
      Provider<DuelApiLoader> apiLoaderProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<DuelTutorialLoader> duelTutorialLoaderProvider) {
    // Null checks happen only with assertions enabled; otherwise a null provider fails later, when
    // get() calls it.
    assert duelLoaderMembersInjector != null;
    this.duelLoaderMembersInjector = duelLoaderMembersInjector;
    assert apiLoaderProvider != null;
    this.apiLoaderProvider = apiLoaderProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;
    assert duelTutorialLoaderProvider != null;
    this.duelTutorialLoaderProvider = duelTutorialLoaderProvider;
  }

  @Override
  public DuelLoader get() {
    // Arguments must follow the DuelLoader constructor order: API loader, download manager, duel
    // storage, tutorial loader. The same instance is returned after injection.
    return MembersInjectors.injectMembers(
        duelLoaderMembersInjector,
        new DuelLoader(
            apiLoaderProvider.get(),
            downloadManagerProvider.get(),
            duelStorageProvider.get(),
            duelTutorialLoaderProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor with the same five arguments.
   */
  public static Factory<DuelLoader> create(
      MembersInjector<DuelLoader> duelLoaderMembersInjector,
      Provider<DuelApiLoader> apiLoaderProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<DuelTutorialLoader> duelTutorialLoaderProvider) {
    return new DuelLoader_Factory(
        duelLoaderMembersInjector,
        apiLoaderProvider,
        downloadManagerProvider,
        duelStorageProvider,
        duelTutorialLoaderProvider);
  }
}
