/*
 * Creates FriendDuelLoader instances for injection. Each get call fetches the duel storage and the
 * mapper from their providers and passes them to the constructor; create only wraps the
 * constructor.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import javax.inject.Provider;

public final class FriendDuelLoader_Factory implements Factory<FriendDuelLoader> {
  private final Provider<DuelStorage> storageProvider;
  private final Provider<Mapper> mapperProvider;

  public FriendDuelLoader_Factory(
      Provider<DuelStorage> storageProvider, Provider<Mapper> mapperProvider) {
    // Checked only when Java assertions are enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public FriendDuelLoader get() {
    return new FriendDuelLoader(storageProvider.get(), mapperProvider.get());
  }

  public static Factory<FriendDuelLoader> create(
      Provider<DuelStorage> storageProvider, Provider<Mapper> mapperProvider) {
    return new FriendDuelLoader_Factory(storageProvider, mapperProvider);
  }
}
