/*
 * Gives Dagger a FriendGameStorage built from a Context provider and a preferences-prefix
 * provider, and pulls both values on each get().
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendGameStorage_Factory implements Factory<FriendGameStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefsPrefixProvider;

  public FriendGameStorage_Factory(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    // Checked only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsPrefixProvider != null;
    this.prefsPrefixProvider = prefsPrefixProvider;
  }

  @Override
  public FriendGameStorage get() {
    // Each call builds a new instance with its own empty subject, so sharing one depends on the
    // component's scoping.
    return new FriendGameStorage(contextProvider.get(), prefsPrefixProvider.get());
  }

  public static Factory<FriendGameStorage> create(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    return new FriendGameStorage_Factory(contextProvider, prefsPrefixProvider);
  }
}
