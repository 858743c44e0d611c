/*
 * Sets the database field of a LevelCountModel from a stored Provider<DatabaseAdapter>. That field
 * is the one LevelCountModel's constructor reads right after its inject call to build the level
 * stream; if it is still null there, the constructor throws NullPointerException. injectMembers
 * checks the instance first, while injectDatabase writes without a check.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class LevelCountModel_MembersInjector implements MembersInjector<LevelCountModel> {
  private final Provider<DatabaseAdapter> databaseProvider;

  public LevelCountModel_MembersInjector(Provider<DatabaseAdapter> databaseProvider) {
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<LevelCountModel> create(Provider<DatabaseAdapter> databaseProvider) {
    return new LevelCountModel_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(LevelCountModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, not once when the provider is stored.
    instance.database = databaseProvider.get();
  }

  public static void injectDatabase(LevelCountModel instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
