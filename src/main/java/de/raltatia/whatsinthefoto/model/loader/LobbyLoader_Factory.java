/*
 * Supplies LobbyLoader instances through Dagger's Factory interface. Each get() call asks both
 * providers for a value, constructs the loader with the API loader and the download manager, and
 * then runs the members injector on the new instance. The API-loader provider is typically backed
 * by a LobbyApiLoader factory, so one lobby loader can pull a whole dependency chain.
 */
package de.raltatia.whatsinthefoto.model.loader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.entity.manager.DownloadManager;

import javax.inject.Provider;

public final class LobbyLoader_Factory implements Factory<LobbyLoader> {
  private final MembersInjector<LobbyLoader> lobbyLoaderMembersInjector;
  private final Provider<LobbyApiLoader> apiLoaderProvider;
  private final Provider<DownloadManager> downloadManagerProvider;

  public LobbyLoader_Factory(
      MembersInjector<LobbyLoader> lobbyLoaderMembersInjector,
      Provider<LobbyApiLoader> apiLoaderProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    // The null checks only take effect when JVM assertions are enabled.
    assert lobbyLoaderMembersInjector != null;
    this.lobbyLoaderMembersInjector = lobbyLoaderMembersInjector;
    assert apiLoaderProvider != null;
    this.apiLoaderProvider = apiLoaderProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public LobbyLoader get() {
    // Construction comes before injectMembers, so any injected fields are set on an object whose
    // constructor has already run.
    return MembersInjectors.injectMembers(
        lobbyLoaderMembersInjector,
        new LobbyLoader(apiLoaderProvider.get(), downloadManagerProvider.get()));
  }

  public static Factory<LobbyLoader> create(
      MembersInjector<LobbyLoader> lobbyLoaderMembersInjector,
      Provider<LobbyApiLoader> apiLoaderProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new LobbyLoader_Factory(
        lobbyLoaderMembersInjector, apiLoaderProvider, downloadManagerProvider);
  }
}
