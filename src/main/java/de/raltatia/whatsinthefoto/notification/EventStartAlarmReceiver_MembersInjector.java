/*
 * Supplies EventStartAlarmReceiver with an event adapter and a database adapter from two
 * providers. injectMembers rejects null and then sets both fields, event adapter first. The two
 * static methods each set one field without that check. Provider lookups happen at injection time,
 * not when the injector is built.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class EventStartAlarmReceiver_MembersInjector implements MembersInjector<EventStartAlarmReceiver> {
  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<DatabaseAdapter> databaseAdapterProvider;

  /**
   * Only stores the providers; nothing is resolved until a receiver is injected.
   */
  public EventStartAlarmReceiver_MembersInjector(
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider) {
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
  }

  public static MembersInjector<EventStartAlarmReceiver> create(
      Provider<EventAdapter> eventAdapterProvider,
      Provider<DatabaseAdapter> databaseAdapterProvider) {
    return new EventStartAlarmReceiver_MembersInjector(eventAdapterProvider, databaseAdapterProvider);
  }

  @Override
  public void injectMembers(EventStartAlarmReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection asks both providers again, so a receiver that is injected again may get new
    // instances if the providers are unscoped.
    instance.eventAdapter = eventAdapterProvider.get();
    instance.databaseAdapter = databaseAdapterProvider.get();
  }

  /**
   * Sets only the event adapter and leaves the database adapter field untouched.
   */
  public static void injectEventAdapter(EventStartAlarmReceiver instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectDatabaseAdapter(EventStartAlarmReceiver instance, Provider<DatabaseAdapter> databaseAdapterProvider) {
    instance.databaseAdapter = databaseAdapterProvider.get();
  }
}
