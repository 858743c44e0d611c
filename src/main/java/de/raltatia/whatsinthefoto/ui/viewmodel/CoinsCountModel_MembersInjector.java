/*
 * Holds a Provider<DatabaseAdapter> and sets the database field of a CoinsCountModel from it.
 * injectMembers throws on a null instance before calling get, while the static injectDatabase
 * writes the field directly and fails only at the write. Each call asks the provider again, so
 * shared instances depend on the provider's scope.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class CoinsCountModel_MembersInjector implements MembersInjector<CoinsCountModel> {
  private final Provider<DatabaseAdapter> databaseProvider;

  public CoinsCountModel_MembersInjector(Provider<DatabaseAdapter> databaseProvider) {
    // Only enforced when assertions are enabled; otherwise a null provider fails later at get.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<CoinsCountModel> create(Provider<DatabaseAdapter> databaseProvider) {
    return new CoinsCountModel_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(CoinsCountModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
  }

  public static void injectDatabase(CoinsCountModel instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
