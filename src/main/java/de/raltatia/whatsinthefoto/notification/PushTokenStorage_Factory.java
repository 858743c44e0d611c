/*
 * Dagger factory that builds a new PushTokenStorage on every get call. Each instance receives the
 * context and the preferences prefix from the providers the factory was created with.
 */
package de.raltatia.whatsinthefoto.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushTokenStorage_Factory implements Factory<PushTokenStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefsPrefixProvider;

  public PushTokenStorage_Factory(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsPrefixProvider != null;
    this.prefsPrefixProvider = prefsPrefixProvider;
  }

  @Override
  public PushTokenStorage get() {
    // Each get call constructs a fresh instance. Any sharing implied by the class's singleton
    // annotation is handled by whatever scopes this factory.
    return new PushTokenStorage(contextProvider.get(), prefsPrefixProvider.get());
  }

  public static Factory<PushTokenStorage> create(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    return new PushTokenStorage_Factory(contextProvider, prefsPrefixProvider);
  }
}
