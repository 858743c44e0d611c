/*
 * Sets AppUpdateReceiver's db and notificationAlarmScheduler fields from Dagger providers.
 * injectMembers checks for a null target and then takes one value from each provider. The static
 * injectDb and injectNotificationAlarmScheduler helpers each set a single field and skip the null
 * check.
 */
package de.raltatia.whatsinthefoto;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Provider;

public final class AppUpdateReceiver_MembersInjector implements MembersInjector<AppUpdateReceiver> {
  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider;

  public AppUpdateReceiver_MembersInjector(
      Provider<DatabaseAdapter> dbProvider,
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later on get().
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert notificationAlarmSchedulerProvider != null;
    this.notificationAlarmSchedulerProvider = notificationAlarmSchedulerProvider;
  }

  @Override
  public void injectMembers(AppUpdateReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the receiver gets a shared or a fresh instance
    // depends on the provider's binding.
    instance.db = dbProvider.get();
    instance.notificationAlarmScheduler = notificationAlarmSchedulerProvider.get();
  }

  public static MembersInjector<AppUpdateReceiver> create(
      Provider<DatabaseAdapter> dbProvider,
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider) {
    return new AppUpdateReceiver_MembersInjector(dbProvider, notificationAlarmSchedulerProvider);
  }

  public static void injectDb(AppUpdateReceiver instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectNotificationAlarmScheduler(
      AppUpdateReceiver instance,
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider) {
    instance.notificationAlarmScheduler = notificationAlarmSchedulerProvider.get();
  }
}
