/*
 * Dagger members injector that fills FCMService's two injected fields. It draws them from the
 * providers it was constructed with, either all at once through injectMembers or one field at a
 * time through the static helpers.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;

import javax.inject.Provider;

public final class FCMService_MembersInjector implements MembersInjector<FCMService> {
  private final Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider;

  private final Provider<FriendGameStorage> friendGameStorageProvider;

  public FCMService_MembersInjector(
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider,
      Provider<FriendGameStorage> friendGameStorageProvider) {
    // These asserts only fire when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at its first get call.
    assert notificationAlarmSchedulerProvider != null;
    this.notificationAlarmSchedulerProvider = notificationAlarmSchedulerProvider;
    assert friendGameStorageProvider != null;
    this.friendGameStorageProvider = friendGameStorageProvider;
  }

  public static MembersInjector<FCMService> create(
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider,
      Provider<FriendGameStorage> friendGameStorageProvider) {
    return new FCMService_MembersInjector(
        notificationAlarmSchedulerProvider, friendGameStorageProvider);
  }

  @Override
  public void injectMembers(FCMService instance) {
    // A null instance is rejected up front with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked anew on every call, so whether an instance gets a shared or a fresh
    // object depends on how each provider is scoped.
    instance.notificationAlarmScheduler =
        notificationAlarmSchedulerProvider.get();
    instance.friendGameStorage =
        friendGameStorageProvider.get();
  }

  /**
   * The static single-field helpers set one field alone and skip the null check. A null instance
   * therefore throws a plain NullPointerException at the assignment.
   */
  public static void injectNotificationAlarmScheduler(FCMService instance,
      Provider<NotificationAlarmScheduler> notificationAlarmSchedulerProvider) {
    instance.notificationAlarmScheduler = notificationAlarmSchedulerProvider.get();
  }

  public static void injectFriendGameStorage(FCMService instance,
      Provider<FriendGameStorage> friendGameStorageProvider) {
    instance.friendGameStorage = friendGameStorageProvider.get();
  }
}
