/*
 * Creates FriendGameConnector instances for injection. Each get call fetches the API service and
 * the mapper from their providers and passes them to the constructor; create only wraps the
 * constructor.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;

import javax.inject.Provider;

public final class FriendGameConnector_Factory implements Factory<FriendGameConnector> {
  private final Provider<ApiService> apiProvider;
  private final Provider<Mapper> mapperProvider;

  public FriendGameConnector_Factory(
      Provider<ApiService> apiProvider, Provider<Mapper> mapperProvider) {
    // Checked only when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public FriendGameConnector get() {
    return new FriendGameConnector(apiProvider.get(), mapperProvider.get());
  }

  public static Factory<FriendGameConnector> create(
      Provider<ApiService> apiProvider, Provider<Mapper> mapperProvider) {
    return new FriendGameConnector_Factory(apiProvider, mapperProvider);
  }
}
