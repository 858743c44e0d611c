/*
 * Dagger factory that builds a new UserStorage on every get() call, taking a fresh context and
 * prefix from its two providers.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStorage_Factory implements Factory<UserStorage> {
  private final Provider<Context> contextProvider;
  private final Provider<String> prefsPrefixProvider;

  public UserStorage_Factory(Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    // The asserts run only when the JVM has assertions enabled; otherwise null providers fail
    // later inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsPrefixProvider != null;
    this.prefsPrefixProvider = prefsPrefixProvider;
  }

  @Override
  public UserStorage get() {  
    return new UserStorage(contextProvider.get(), prefsPrefixProvider.get());
  }

  public static Factory<UserStorage> create(Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {  
    return new UserStorage_Factory(contextProvider, prefsPrefixProvider);
  }
}
