/*
 * Builds a UserReporter on each get() call from a Context, a UserStorage and an ApiService taken
 * from the three providers stored at construction. create() is a static shortcut for the
 * constructor.
 */
package de.raltatia.whatsinthefoto.model;

import android.content.Context;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import javax.inject.Provider;

public final class UserReporter_Factory implements Factory<UserReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserStorage> userReportsStoreProvider;

  private final Provider<ApiService> apiProvider;

  public UserReporter_Factory(
      Provider<Context> contextProvider,
      Provider<UserStorage> userReportsStoreProvider,
      Provider<ApiService> apiProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored and fails later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userReportsStoreProvider != null;
    this.userReportsStoreProvider = userReportsStoreProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserReporter get() {
    // Each call asks every provider again, so whether two reporters share the same storage or API
    // instance depends on how those providers are bound.
    return new UserReporter(
        contextProvider.get(), userReportsStoreProvider.get(), apiProvider.get());
  }

  public static Factory<UserReporter> create(
      Provider<Context> contextProvider,
      Provider<UserStorage> userReportsStoreProvider,
      Provider<ApiService> apiProvider) {
    return new UserReporter_Factory(contextProvider, userReportsStoreProvider, apiProvider);
  }
}
