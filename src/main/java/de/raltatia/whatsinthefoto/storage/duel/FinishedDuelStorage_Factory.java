/*
 * Gives Dagger a FinishedDuelStorage built from a Context provider and a preferences-prefix
 * provider, and pulls both values on each get().
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishedDuelStorage_Factory implements Factory<FinishedDuelStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefsPrefixProvider;

  public FinishedDuelStorage_Factory(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    // Checked only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsPrefixProvider != null;
    this.prefsPrefixProvider = prefsPrefixProvider;
  }

  @Override
  public FinishedDuelStorage get() {
    // Each call builds a new instance, so sharing one depends on the component's scoping.
    return new FinishedDuelStorage(contextProvider.get(), prefsPrefixProvider.get());
  }

  public static Factory<FinishedDuelStorage> create(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    return new FinishedDuelStorage_Factory(contextProvider, prefsPrefixProvider);
  }
}
