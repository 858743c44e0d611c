/*
 * Gives Dagger a DuelStorage built from a Context provider and a preferences-prefix provider, and
 * pulls both values each time get() is called.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DuelStorage_Factory implements Factory<DuelStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefsPrefixProvider;

  public DuelStorage_Factory(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    // Checked only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsPrefixProvider != null;
    this.prefsPrefixProvider = prefsPrefixProvider;
  }

  @Override
  public DuelStorage get() {
    // Each call builds a new DuelStorage; keeping a single instance is left to how the component
    // scopes this factory.
    return new DuelStorage(contextProvider.get(), prefsPrefixProvider.get());
  }

  public static Factory<DuelStorage> create(
      Provider<Context> contextProvider, Provider<String> prefsPrefixProvider) {
    return new DuelStorage_Factory(contextProvider, prefsPrefixProvider);
  }
}
