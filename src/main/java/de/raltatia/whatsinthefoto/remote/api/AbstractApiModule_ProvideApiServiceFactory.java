/*
 * Dagger factory for ApiService. get() resolves the base URL, the app language and the token
 * provider, then delegates to AbstractApiModule.provideApiService, so a subclass override of that
 * method is what runs. create builds the factory, and the static proxy calls the module method
 * directly.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AbstractApiModule module;
  private final Provider<String> baseUrlProvider;
  private final Provider<String> appLanguageProvider;
  private final Provider<UserTokenProvider> tokenProvider;

  public AbstractApiModule_ProvideApiServiceFactory(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider,
      Provider<UserTokenProvider> tokenProvider) {
    // These asserts guard only when assertions are enabled; otherwise a null provider fails later,
    // in get().
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert appLanguageProvider != null;
    this.appLanguageProvider = appLanguageProvider;
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ApiService get() {
    // All three providers are resolved on each call; a null service from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideApiService(baseUrlProvider.get(), appLanguageProvider.get(), tokenProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      AbstractApiModule module,
      Provider<String> baseUrlProvider,
      Provider<String> appLanguageProvider,
      Provider<UserTokenProvider> tokenProvider) {
    return new AbstractApiModule_ProvideApiServiceFactory(module, baseUrlProvider, appLanguageProvider, tokenProvider);
  }

  /**
   * Proxies {@link AbstractApiModule#provideApiService(String, String, UserTokenProvider)}.
   */
  public static ApiService proxyProvideApiService(
      AbstractApiModule instance,
      String baseUrl,
      String appLanguage,
      Object tokenProvider) {
    // The token provider is typed as Object and cast here, so passing anything other than a
    // UserTokenProvider throws ClassCastException.
    return instance.provideApiService(baseUrl, appLanguage, (UserTokenProvider) tokenProvider);
  }
}
