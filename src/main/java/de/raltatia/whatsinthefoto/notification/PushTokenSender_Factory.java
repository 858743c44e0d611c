/*
 * Dagger factory that builds a new PushTokenSender on every get call. Each sender receives its
 * storage and API from the providers the factory was created with.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.ApiService;

import javax.inject.Provider;

public final class PushTokenSender_Factory implements Factory<PushTokenSender> {
  private final Provider<PushTokenStorage> storageProvider;

  private final Provider<ApiService> apiProvider;

  public PushTokenSender_Factory(
      Provider<PushTokenStorage> storageProvider, Provider<ApiService> apiProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public PushTokenSender get() {
    // The factory does no caching, so each get call returns a distinct sender. The storage passed
    // in is whatever its provider returns, which may be a shared instance.
    return new PushTokenSender(storageProvider.get(), apiProvider.get());
  }

  public static Factory<PushTokenSender> create(
      Provider<PushTokenStorage> storageProvider, Provider<ApiService> apiProvider) {
    return new PushTokenSender_Factory(storageProvider, apiProvider);
  }
}
