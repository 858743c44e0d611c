/*
 * Dagger Factory that builds a new SqlBriteTransaction on each get(), using the BriteDatabase its
 * provider returns at that moment. The static newSqlBriteTransaction builds one directly from a
 * given database.
 */
package de.raltatia.whatsinthefoto.storage.database;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqlBriteTransaction_Factory implements Factory<SqlBriteTransaction> {
  private final Provider<BriteDatabase> databaseProvider;

  public SqlBriteTransaction_Factory(Provider<BriteDatabase> databaseProvider) {  
    // Checked only when Java assertions are enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SqlBriteTransaction get() {  
    return new SqlBriteTransaction(databaseProvider.get());
  }

  public static Factory<SqlBriteTransaction> create(Provider<BriteDatabase> databaseProvider) {  
    return new SqlBriteTransaction_Factory(databaseProvider);
  }

  /** Proxies {@link SqlBriteTransaction#SqlBriteTransaction} */
  public static SqlBriteTransaction newSqlBriteTransaction(BriteDatabase database) {  
    return new SqlBriteTransaction(database);
  }
}
