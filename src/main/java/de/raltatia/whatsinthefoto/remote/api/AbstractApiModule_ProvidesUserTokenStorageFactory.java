/*
 * Dagger factory for UserTokenStorage. get() resolves the application Context and calls
 * providesUserTokenStorage, which combines that Context with the subclass's token storage prefix.
 * The static proxy takes the Context directly.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractApiModule_ProvidesUserTokenStorageFactory implements Factory<UserTokenStorage> {
  private final AbstractApiModule module;
  private final Provider<Context> contextProvider;

  public AbstractApiModule_ProvidesUserTokenStorageFactory(
      AbstractApiModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserTokenStorage get() {
    // A null storage from the module throws a NullPointerException with this message; the Context
    // provider is resolved on every call.
    return Preconditions.checkNotNull(
        module.providesUserTokenStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserTokenStorage> create(
      AbstractApiModule module,
      Provider<Context> contextProvider) {
    return new AbstractApiModule_ProvidesUserTokenStorageFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AbstractApiModule#providesUserTokenStorage(Context)}.
   */
  public static UserTokenStorage proxyProvidesUserTokenStorage(
      AbstractApiModule instance,
      Context context) {
    return instance.providesUserTokenStorage(context);
  }
}
