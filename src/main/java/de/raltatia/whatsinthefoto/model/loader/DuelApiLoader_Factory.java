/*
 * Dagger factory that builds a DuelApiLoader from four providers and then runs the members
 * injector over the new instance. The factory itself caches nothing, so each get() constructs a
 * new loader and asks every provider again. create() is a static alias for the constructor that
 * takes the same five arguments.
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

public final class DuelApiLoader_Factory implements Factory<DuelApiLoader> {
  /**
   * Applied after construction to fill any injected fields or methods of DuelApiLoader.
   */
  private final MembersInjector<DuelApiLoader> duelApiLoaderMembersInjector;

  private final Provider<ApiService> apiProvider;

  private final Provider<Mapper> mapperProvider;

  private final Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider;

  private final Provider<UserStorage> userStorageProvider;

  public DuelApiLoader_Factory(
      MembersInjector<DuelApiLoader> duelApiLoaderMembersInjector,
      Provider<ApiService> apiProvider,
      Provider<Mapper> mapperProvider,
      Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider,
      Provider<UserStorage> userStorageProvider) {
    // These asserts only fire when assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException in get().
    assert duelApiLoaderMembersInjector != null;
    this.duelApiLoaderMembersInjector = duelApiLoaderMembersInjector;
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
  public DuelApiLoader get() {
    // Provider order must match the DuelApiLoader constructor: API, mapper, finished-duel storage,
    // user storage. injectMembers runs the injector on the new loader and returns that loader.
    return MembersInjectors.injectMembers(
        duelApiLoaderMembersInjector,
        new DuelApiLoader(
            apiProvider.get(),
            mapperProvider.get(),
            finishedDuelInfoStoreProvider.get(),
            userStorageProvider.get()));
  }

  public static Factory<DuelApiLoader> create(
      MembersInjector<DuelApiLoader> duelApiLoaderMembersInjector,
      Provider<ApiService> apiProvider,
      Provider<Mapper> mapperProvider,
      Provider<FinishedDuelStorage> finishedDuelInfoStoreProvider,
      Provider<UserStorage> userStorageProvider) {
    return new DuelApiLoader_Factory(
        duelApiLoaderMembersInjector,
        apiProvider,
        mapperProvider,
        finishedDuelInfoStoreProvider,
        userStorageProvider);
  }
}
