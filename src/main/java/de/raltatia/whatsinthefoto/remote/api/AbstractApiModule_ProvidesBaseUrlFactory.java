/*
 * Dagger factory for the base URL named "pvp-api-base-url". On each get() it resolves the env
 * string and passes it to AbstractApiModule.providesBaseUrl, where "prod" selects the live
 * backend. The static proxy skips the env provider.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvidesBaseUrlFactory implements Factory<String> {
  private final AbstractApiModule module;
  private final Provider<String> envProvider;

  public AbstractApiModule_ProvidesBaseUrlFactory(
      AbstractApiModule module,
      Provider<String> envProvider) {
    assert module != null;
    this.module = module;
    assert envProvider != null;
    this.envProvider = envProvider;
  }

  @Override
  public String get() {
    // A null URL from the module throws a NullPointerException with this message; the env provider
    // is resolved again on each call.
    return Preconditions.checkNotNull(
        module.providesBaseUrl(envProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      AbstractApiModule module,
      Provider<String> envProvider) {
    return new AbstractApiModule_ProvidesBaseUrlFactory(module, envProvider);
  }

  /**
   * Proxies {@link AbstractApiModule#providesBaseUrl(String)}.
   */
  public static String proxyProvidesBaseUrl(AbstractApiModule instance, String env) {
    return instance.providesBaseUrl(env);
  }
}
