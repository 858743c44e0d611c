/*
 * Sets the single db field of GiftAlarmReceiver from a database adapter provider. This happens
 * either through injectMembers with its null check or through the static injectDb.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class GiftAlarmReceiver_MembersInjector implements MembersInjector<GiftAlarmReceiver> {
  /**
   * Stored unresolved; get is called once per injection.
   */
  private final Provider<DatabaseAdapter> dbProvider;

  public GiftAlarmReceiver_MembersInjector(
      Provider<DatabaseAdapter> dbProvider) {
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<GiftAlarmReceiver> create(
      Provider<DatabaseAdapter> dbProvider) {
    return new GiftAlarmReceiver_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(GiftAlarmReceiver instance) {
    // A null receiver throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.db = dbProvider.get();
  }

  /**
   * No null check here. The provider is asked first, and a null instance then fails on the field
   * write.
   */
  public static void injectDb(GiftAlarmReceiver instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }
}
