/*
 * Dagger members injector for FriendGamesBadge: it holds a provider of FriendGameStorage and
 * writes a freshly obtained instance into the badge's package-private field. The static helper
 * does the same with a provider passed per call.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;

import javax.inject.Provider;

public final class FriendGamesBadge_MembersInjector implements MembersInjector<FriendGamesBadge> {
  private final Provider<FriendGameStorage> friendGameStorageProvider;

  public FriendGamesBadge_MembersInjector(Provider<FriendGameStorage> friendGameStorageProvider) {
    // A Java assert only checks when assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert friendGameStorageProvider != null;
    this.friendGameStorageProvider = friendGameStorageProvider;
  }

  public static MembersInjector<FriendGamesBadge> create(
      Provider<FriendGameStorage> friendGameStorageProvider) {
    return new FriendGamesBadge_MembersInjector(friendGameStorageProvider);
  }

  @Override
  public void injectMembers(FriendGamesBadge instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.friendGameStorage = friendGameStorageProvider.get();
  }

  public static void injectFriendGameStorage(
      FriendGamesBadge instance, Provider<FriendGameStorage> friendGameStorageProvider) {
    instance.friendGameStorage = friendGameStorageProvider.get();
  }
}
