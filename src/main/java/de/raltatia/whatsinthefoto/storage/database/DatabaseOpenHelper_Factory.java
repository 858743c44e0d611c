/*
 * Dagger factory for DatabaseOpenHelper: get constructs a new helper from the application provider
 * and passes it through the members injector before returning it.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class DatabaseOpenHelper_Factory implements Factory<DatabaseOpenHelper> {
  private final MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector;

  private final Provider<WhatsInTheFoto> appProvider;

  public DatabaseOpenHelper_Factory(
      MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector,
      Provider<WhatsInTheFoto> appProvider) {
    // These asserts are skipped unless assertions are enabled, so they catch a null argument only
    // in such runs.
    assert databaseOpenHelperMembersInjector != null;
    this.databaseOpenHelperMembersInjector = databaseOpenHelperMembersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public DatabaseOpenHelper get() {
    // The injector runs after the constructor, so any injected fields are set only once
    // construction has finished.
    return MembersInjectors.injectMembers(
        databaseOpenHelperMembersInjector, new DatabaseOpenHelper(appProvider.get()));
  }

  public static Factory<DatabaseOpenHelper> create(
      MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector,
      Provider<WhatsInTheFoto> appProvider) {
    return new DatabaseOpenHelper_Factory(databaseOpenHelperMembersInjector, appProvider);
  }
}
