/*
 * Dagger factory for EventAdapter, which needs only the database provider and uses no members
 * injector.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventAdapter_Factory implements Factory<EventAdapter> {
  private final Provider<DatabaseAdapter> dbProvider;

  public EventAdapter_Factory(Provider<DatabaseAdapter> dbProvider) {
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public EventAdapter get() {
    // A new adapter is built per call; newEventAdapter does the same for a caller that already
    // holds a DatabaseAdapter.
    return new EventAdapter(dbProvider.get());
  }

  public static Factory<EventAdapter> create(Provider<DatabaseAdapter> dbProvider) {
    return new EventAdapter_Factory(dbProvider);
  }

  /** Proxies {@link EventAdapter#EventAdapter(DatabaseAdapter)} */
  public static EventAdapter newEventAdapter(DatabaseAdapter db) {
    return new EventAdapter(db);
  }
}
