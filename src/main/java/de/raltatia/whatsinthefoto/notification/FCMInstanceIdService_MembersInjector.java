/*
 * Fills the storage and sender fields of an FCMInstanceIdService from their providers.
 * injectMembers sets both fields after a null check on the instance. The static helpers each set
 * one field and do no such check. The create method returns a new injector around the two
 * providers.
 */
package de.raltatia.whatsinthefoto.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMInstanceIdService_MembersInjector implements MembersInjector<FCMInstanceIdService> {
  private final Provider<PushTokenStorage> storageProvider;
  private final Provider<PushTokenSender> senderProvider;

  public FCMInstanceIdService_MembersInjector(
      Provider<PushTokenStorage> storageProvider, Provider<PushTokenSender> senderProvider) {
    // These asserts only reject null providers when JVM assertions are enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert senderProvider != null;
    this.senderProvider = senderProvider;
  }

  public static MembersInjector<FCMInstanceIdService> create(
      Provider<PushTokenStorage> storageProvider, Provider<PushTokenSender> senderProvider) {
    return new FCMInstanceIdService_MembersInjector(storageProvider, senderProvider);
  }

  @Override
  public void injectMembers(FCMInstanceIdService instance) {
    // Passing a null instance raises a NullPointerException with this message, rather than failing
    // on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = storageProvider.get();
    instance.sender = senderProvider.get();
  }

  public static void injectStorage(
      FCMInstanceIdService instance, Provider<PushTokenStorage> storageProvider) {
    instance.storage = storageProvider.get();
  }

  public static void injectSender(
      FCMInstanceIdService instance, Provider<PushTokenSender> senderProvider) {
    instance.sender = senderProvider.get();
  }
}
