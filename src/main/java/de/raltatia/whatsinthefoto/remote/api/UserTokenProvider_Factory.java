/*
 * Builds UserTokenProvider instances from a provider of the API service and a provider of the
 * token storage. Each get() call constructs a new provider object, so any sharing of one instance
 * has to come from whatever wraps this factory. The static helpers either wrap the two providers
 * or construct directly from ready instances.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTokenProvider_Factory implements Factory<UserTokenProvider> {
  private final Provider<UserApiService> apiProvider;
  private final Provider<UserTokenStorage> storageProvider;

  public UserTokenProvider_Factory(
      Provider<UserApiService> apiProvider, Provider<UserTokenStorage> storageProvider) {
    // These null checks only run when the JVM has assertions enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public UserTokenProvider get() {
    // Both providers are asked again on every call, so the dependencies are whatever they hand out
    // at that moment.
    return new UserTokenProvider(apiProvider.get(), storageProvider.get());
  }

  public static Factory<UserTokenProvider> create(
      Provider<UserApiService> apiProvider, Provider<UserTokenStorage> storageProvider) {
    return new UserTokenProvider_Factory(apiProvider, storageProvider);
  }

  /** Proxies {@link UserTokenProvider#UserTokenProvider(UserApiService, UserTokenStorage)}. */
  public static UserTokenProvider newUserTokenProvider(UserApiService api, UserTokenStorage storage) {
    return new UserTokenProvider(api, storage);
  }
}
