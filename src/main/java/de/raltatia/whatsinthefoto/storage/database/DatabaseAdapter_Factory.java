/*
 * Supplies DatabaseAdapter instances for Dagger. Each get() call asks both providers for their
 * current values and passes them to the adapter's constructor. create wraps the two providers in a
 * new factory, and newDatabaseAdapter calls the constructor directly with ready values.
 */
package de.raltatia.whatsinthefoto.storage.database;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.model.KeyPermutationGenerator;

import javax.inject.Provider;

public final class DatabaseAdapter_Factory implements Factory<DatabaseAdapter> {
  private final Provider<BriteDatabase> dbProvider;
  private final Provider<KeyPermutationGenerator> kpgProvider;

  public DatabaseAdapter_Factory(Provider<BriteDatabase> dbProvider, Provider<KeyPermutationGenerator> kpgProvider) {  
    // These null checks run only when assertions are enabled; otherwise a missing provider shows
    // up later as a failure in get().
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert kpgProvider != null;
    this.kpgProvider = kpgProvider;
  }

  @Override
  public DatabaseAdapter get() {  
    return new DatabaseAdapter(dbProvider.get(), kpgProvider.get());
  }

  public static Factory<DatabaseAdapter> create(Provider<BriteDatabase> dbProvider, Provider<KeyPermutationGenerator> kpgProvider) {  
    return new DatabaseAdapter_Factory(dbProvider, kpgProvider);
  }

  /** Proxies {@link de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter#DatabaseAdapter(com.squareup.sqlbrite.BriteDatabase,de.raltatia.whatsinthefoto.model.KeyPermutationGenerator)} */
  public static DatabaseAdapter newDatabaseAdapter(BriteDatabase db, KeyPermutationGenerator kpg) {  
    return new DatabaseAdapter(db, kpg);
  }
}
