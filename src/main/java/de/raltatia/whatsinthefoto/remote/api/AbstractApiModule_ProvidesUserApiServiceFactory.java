/*
 * Dagger factory for UserApiService. get() resolves the base URL and app language and calls
 * providesUserApiService, which is final and delegates to the subclass's createUserApiService.
 * create builds the factory, and the static proxy calls the module method with values the caller
 * supplies.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvidesUserApiServiceFactory implements Factory<UserApiService> {
  private final AbstractApiModule module;
  private final Provider<String> baseUrlProvider;
  private final Provider<String> appLanguageProvider;

  public AbstractApiModule_ProvidesUserApiServiceFactory(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider) {
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert appLanguageProvider != null;
    this.appLanguageProvider = appLanguageProvider;
  }

  @Override
  public UserApiService get() {
    // Both providers are resolved on every call; a null service from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUserApiService(baseUrlProvider.get(), appLanguageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApiService> create(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider) {
    return new AbstractApiModule_ProvidesUserApiServiceFactory(module, baseUrlProvider, appLanguageProvider);
  }

  /**
   * Proxies {@link AbstractApiModule#providesUserApiService(String, String)}.
   */
  public static UserApiService proxyProvidesUserApiService(
      AbstractApiModule instance,
      String baseUrl,
      String appLanguage) {
    // Bypasses the providers, so the caller must supply the base URL and language itself.
    return instance.providesUserApiService(baseUrl, appLanguage);
  }
}
