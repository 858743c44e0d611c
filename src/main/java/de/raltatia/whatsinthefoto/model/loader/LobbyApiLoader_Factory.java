/*
 * Supplies LobbyApiLoader instances through Dagger's Factory interface. Each get() call asks each
 * of the four providers for a value and passes them to the LobbyApiLoader constructor in the order
 * API service, mapper, finished-duel storage and user storage. It then passes the new object
 * through the members injector, so field and method injection runs only after construction.
 * Whether the providers return shared or new objects depends on the providers, not on this class.
 */
package de.raltatia.whatsinthefoto.model.loader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class LobbyApiLoader_Factory implements Factory<LobbyApiLoader> {
  private final MembersInjector<LobbyApiLoader> lobbyApiLoaderMembersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<Mapper> mapperProvider;
  private final Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider;
  private final Provider<UserStorage> userStorageProvider;

  public LobbyApiLoader_Factory(
      MembersInjector<LobbyApiLoader> lobbyApiLoaderMembersInjector,
      Provider<ApiService> apiProvider,
      Provider<Mapper> mapperProvider,
      Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider,
      Provider<UserStorage> userStorageProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null provider is
    // accepted here and fails later, at the first get().
    assert lobbyApiLoaderMembersInjector != null;
    this.lobbyApiLoaderMembersInjector = lobbyApiLoaderMembersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert finishedDuelInfoStoreProvider != null;
    this.finishedDuelInfoStoreProvider = finishedDuelInfoStoreProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public LobbyApiLoader get() {
    // The object is constructed first so its constructor dependencies are set. injectMembers then
    // fills any injected fields or methods on that same instance and returns it.
    return MembersInjectors.injectMembers(
        lobbyApiLoaderMembersInjector,
        new LobbyApiLoader(
            apiProvider.get(),
            mapperProvider.get(),
            finishedDuelInfoStoreProvider.get(),
            userStorageProvider.get()));
  }

  /**
   * Same as calling the constructor. It is exposed as the Factory interface so callers do not
   * depend on this concrete class.
   */
  public static Factory<LobbyApiLoader> create(
      MembersInjector<LobbyApiLoader> lobbyApiLoaderMembersInjector,
      Provider<ApiService> apiProvider,
      Provider<Mapper> mapperProvider,
      Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider,
      Provider<UserStorage> userStorageProvider) {
    return new LobbyApiLoader_Factory(
        lobbyApiLoaderMembersInjector,
        apiProvider,
        mapperProvider,
        finishedDuelInfoStoreProvider,
        userStorageProvider);
  }
}
